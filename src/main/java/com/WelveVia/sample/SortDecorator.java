/*
 * Presents a DefaultTableModel in sorted order without moving its rows. indexes maps each view row
 * to a model row, and every read and write goes through it; sort and resort reorder only that
 * array. As a listener on the wrapped model, the decorator rebuilds the mapping in model order
 * when rows are added or removed or the structure changes, which drops any sort.
 */
package com.WelveVia.sample;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * 一覧テーブルのモデルを包み、列の値で行を並べ替えて見せるモデル。
 * 行番号は表示順で受け、包んだモデルの行へ読み替える。
 */
public class SortDecorator extends AbstractTableModel implements TableModelListener {

	private static final long serialVersionUID = 1L;

	private final DefaultTableModel realModel;

	/** 表示行 → 包んだモデルの行 */
	private Integer[] indexes = new Integer[0];

	public SortDecorator(TableModel model) {
		// Any other TableModel fails here with a ClassCastException.
		this.realModel = (DefaultTableModel) model;
		this.realModel.addTableModelListener(this);
		allocate();
	}

	/** 包んだモデルを返す */
	public DefaultTableModel getTableModel() {
		return realModel;
	}

	/** 列の昇順に並べ替える */
	public void sort(int column) {
		sortBy(column, false);
	}

	/** 列の降順に並べ替える */
	public void resort(int column) {
		sortBy(column, true);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void sortBy(final int column, final boolean descending) {
		// Arrays.sort on objects is stable, so rows with equal keys keep their previous relative
		// order.
		Arrays.sort(indexes, new Comparator<Integer>() {
			public int compare(Integer a, Integer b) {
				Object va = realModel.getValueAt(a, column);
				Object vb = realModel.getValueAt(b, column);
				int res;
				if (va == null || vb == null) {
					// A null counts as smaller, so nulls come first in ascending order and last in
					// descending order.
					res = (va == null ? 0 : 1) - (vb == null ? 0 : 1);
				} else if (va instanceof Comparable && va.getClass() == vb.getClass()) {
					res = ((Comparable) va).compareTo(vb);
				} else {
					// Mixed types are compared as text. For example, 10 against "9" compares "10"
					// with "9" and puts 10 first.
					res = va.toString().compareTo(vb.toString());
				}
				return descending ? -res : res;
			}
		});
		fireTableDataChanged();
	}

	/** 並びを包んだモデルの行順に戻す */
	private void allocate() {
		indexes = new Integer[realModel.getRowCount()];
		for (int i = 0; i < indexes.length; i++) {
			indexes[i] = i;
		}
	}

	/** 包んだモデルの変更: 行の追加・削除は並びを作り直し、値の更新はそのまま伝える */
	public void tableChanged(TableModelEvent e) {
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			allocate();
			fireTableStructureChanged();
		} else if (e.getType() != TableModelEvent.UPDATE || indexes.length != realModel.getRowCount()) {
			allocate();
			fireTableDataChanged();
		} else {
			// An update with an unchanged row count keeps the current order, so changed values are
			// not re-sorted. All view rows are reported because their model positions are not
			// tracked.
			fireTableRowsUpdated(0, indexes.length - 1);
		}
	}

	public int getRowCount() {
		return indexes.length;
	}

	public int getColumnCount() {
		return realModel.getColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return realModel.getColumnName(column);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return realModel.getColumnClass(column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return realModel.isCellEditable(indexes[row], column);
	}

	public Object getValueAt(int row, int column) {
		return realModel.getValueAt(indexes[row], column);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		realModel.setValueAt(value, indexes[row], column);
	}
}
