/*
 * A DefaultTableModel for search results with only column 2 editable. A per-cell enabled flag is
 * kept in a map keyed by "row,col" strings.
 */
package com.WelveVia.sample;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class SearchResultTableModel extends DefaultTableModel{

	private static final long serialVersionUID = 1L;

	private JTable table;
	private HashMap _cellEnabled;

	public SearchResultTableModel(JTable tb, String[] columnNames,
			int rowNum) {

		super(columnNames, rowNum);
		_cellEnabled = new HashMap();
		table = tb;
	}

	/**
	 * 列の型を先頭行の値から返す
	 */
	@Override
	public Class getColumnClass(int col) {
		// The type comes from the first row. With no rows elementAt(0) throws, and a null cell
		// throws NullPointerException. JTable uses this type to choose default renderers and
		// editors.
		Vector v = (Vector) dataVector.elementAt(0);
		return v.elementAt(col).getClass();
	}

	/**
	 * 列2のみ編集可能とする
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
		if(col == 2){
			return true;
		}

		return false;
	}

	/**
	 * セルの有効/無効を設定する
	 * @param row 行番号
	 * @param col カラム番号
	 * @param value 有効にする場合true
	 */
	public void setCellEnabled(int row, int col, boolean value) {
		if (value == false){
			// A cell counts as disabled while its key is present; the stored value is never read.
			// Example: setCellEnabled(3, 2, false) stores "3,2", and getCellEnabled(3, 2) then
			// returns false. Keys are raw indices and are not shifted when rows are removed.
			_cellEnabled.put(row + "," + col, "");
		}
		else{
			_cellEnabled.remove(row + "," + col);
		}
	}

	/**
	 * セルの有効/無効を返す
	 * @param row 行番号
	 * @param col カラム番号
	 */
	public boolean getCellEnabled(int row, int col) {
		return !_cellEnabled.containsKey(row + "," + col);
	}
}
