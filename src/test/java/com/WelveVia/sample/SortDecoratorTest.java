/*
 * Checks that SortDecorator, the model SearchResultTable installs, shows the wrapped
 * DefaultTableModel's rows in sorted order without moving them. Reads follow the view's order, and
 * a write at a view row lands on the matching model row.
 */
package com.WelveVia.sample;

import static org.junit.Assert.*;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class SortDecoratorTest {
	@Test
	public void sortsTheRowsOfTheWrappedModelAndWritesThroughTheView() {
		SearchResultTable table = new SearchResultTable();
		SortDecorator view = (SortDecorator) table.getModel();
		assertTrue(table.getColumnModel().getColumn(1).getCellRenderer() instanceof SearchResultTableCellRenderer);
		DefaultTableModel model = view.getTableModel();
		String[] serials = {"B0000002", "C0000003", "A0000001"};
		for (int i = 0; i < 3; i++)
			model.addRow(new Object[] {i + 1, "127.0.0." + (i + 1), false, serials[i], "-", "-", "-", "-", "UTF-8", "-"});
		assertEquals(3, view.getRowCount());

		view.sort(3);
		assertEquals("A0000001", view.getValueAt(0, 3));
		assertEquals("C0000003", view.getValueAt(2, 3));
		// After resort(0), the view shows column 0 descending, with 3 first and 1 last.
		view.resort(0);
		assertEquals(3, view.getValueAt(0, 0));
		assertEquals(1, view.getValueAt(2, 0));

		view.setValueAt(Boolean.TRUE, 0, 2);
		// View row 0 is model row 2 (the row numbered 3), so the write lands there and model row 0
		// keeps false.
		assertEquals(Boolean.TRUE, model.getValueAt(2, 2));
		assertEquals(Boolean.FALSE, model.getValueAt(0, 2));
		assertEquals(3, view.getValueAt(0, 0));
	}
}
