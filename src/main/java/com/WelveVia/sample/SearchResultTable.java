/*
 * A JTable for search results whose ten column names come from cols. It is backed by a
 * SearchResultTableModel wrapped in a SortDecorator, and the decorator is what getModel returns.
 * Clicking a header toggles sorting for model columns 0 to 4 through the decorator and rewrites
 * the header titles with a [+] or [-] marker. Column 1 is drawn by SearchResultTableCellRenderer,
 * and columns 8 and 9 are held at zero width. Column 2 carries the Boolean flag that
 * setEnabledTable writes and the renderer reads for row colour.
 */
package com.WelveVia.sample;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class SearchResultTable extends JTable {

	private static final long serialVersionUID = 1L;

	/**
	 * Names given to the model at construction and the base text for sort titles;
	 * updateTableHeaders overwrites each entry with the TABLE_HEADER values.
	 */
	protected String cols[] = {"No", "IPアドレス", " ", "製造番号", "時刻設定", "サーバ名登録 ", "サーバ名確認", "宅外操作", "Encode", "更新日時"};

	/**
	 * One flag per model column; the length of 5 limits header sorting to columns 0 to 4. True
	 * means the next click calls sort, false means it calls resort.
	 */
	protected boolean columnSortValues[] = {true, true, true, true, true};

	/** テーブルヘッダー表記 */
	public static String TABLE_HEADER_0 = "No";
	/**
	 * These header names are public and not final, so a value assigned from elsewhere shows up on
	 * the next updateTableHeaders call.
	 */
	public static String TABLE_HEADER_1 = "IPアドレス";
	public static String TABLE_HEADER_2 = " ";
	public static String TABLE_HEADER_3 = "製造番号";
	public static String TABLE_HEADER_4 = "時刻設定";
	public static String TABLE_HEADER_5 = "サーバ名登録";
	public static String TABLE_HEADER_6 = "サーバ名確認";
	public static String TABLE_HEADER_7 = "宅外操作";
	public static String TABLE_HEADER_8 = "Encode";
	public static String TABLE_HEADER_9 = "更新日時";

	private JTableHeader header;
	/**
	 * The model the table actually shows; clear and the cell renderer both cast getModel() to this
	 * type.
	 */
	private final SortDecorator decorator;

	/**
	 * コンストラクタ
	 */
	public SearchResultTable() {
		// デフォルトセットアップ
		super();

		// テーブルモデルを設定
		final SearchResultTableModel model = new SearchResultTableModel(this, cols, 0);
		this.setModel(model);

		// 行の情報を設定
		setRowHeight(20);

		header = this.getTableHeader();
		header.setUpdateTableInRealTime(true);
		// With reordering off, view and model column indices stay equal, which the index-based
		// widths and renderer below rely on.
		header.setReorderingAllowed(false);

		decorator = new SortDecorator(getModel());
		// setModel rebuilds the table columns, so the renderer and the widths are set only after
		// this call.
		this.setModel(decorator);

		DefaultTableColumnModel cmodel = (DefaultTableColumnModel)getColumnModel();

		TableColumn column = cmodel.getColumn(1);

		column.setCellRenderer(new SearchResultTableCellRenderer());

		header.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e){
				TableColumnModel tcm = getColumnModel();
				// A click outside every column gives -1, which stays negative after conversion and
				// is rejected by the range check.
				int vc = tcm.getColumnIndexAtX(e.getX());
				int mc = convertColumnIndexToModel(vc);

				// ソート状態を持たない列は対象外
				if (mc < 0 || mc >= columnSortValues.length) {
					return;
				}

				// Example: the first click on column 3 finds true, calls sort and stores false, so
				// the header reads "製造番号 [+]". The next click calls resort, stores true and shows
				// "[-]".
				if(columnSortValues[mc]){
					decorator.sort(mc);
					columnSortValues[mc] = false;
				}
				else{
					decorator.resort(mc);
					columnSortValues[mc] = true;
				}

				updateColumnHeader(mc);

				SearchResultTable.this.repaint();
				SearchResultTable.this.getThisTable().repaint();
				return;
			}
		});

		getColumnModel().getColumn(0).setMaxWidth(30);
		getColumnModel().getColumn(1).setMaxWidth(100);
		getColumnModel().getColumn(2).setMaxWidth(25);
		getColumnModel().getColumn(3).setMaxWidth(70);
		getColumnModel().getColumn(4).setMaxWidth(65);
		getColumnModel().getColumn(5).setMaxWidth(90);
		getColumnModel().getColumn(6).setMaxWidth(200);
		getColumnModel().getColumn(7).setMaxWidth(60);

		//------------------------------------------------
		// 列8・列9を非表示にする
		//------------------------------------------------
		this.tableHeader.setVisible(true);
		// Min and max width 0 collapse the column on screen while its data stays in the model.
		this.header.getColumnModel().getColumn(8).setMaxWidth(0);
		this.header.getColumnModel().getColumn(8).setMinWidth(0);
		this.getColumnModel().getColumn(8).setMaxWidth(0);
		this.getColumnModel().getColumn(8).setMinWidth(0);
		//------------------------------------------------
		this.header.getColumnModel().getColumn(9).setMaxWidth(0);
		this.header.getColumnModel().getColumn(9).setMinWidth(0);
		this.getColumnModel().getColumn(9).setMaxWidth(0);
		this.getColumnModel().getColumn(9).setMinWidth(0);
		//------------------------------------------------
		return;
	}//end of SearchResultTable

	/**
	 * テーブルをクリアします<br>
	 */
	public void clear() {

		// すべての行を削除する
		SortDecorator model = (SortDecorator)this.getModel();
		// The count is read once because each removal shrinks the model; always removing index 0
		// never runs past the end.
		int rows = model.getRowCount();

		//　現在行数分削除する。
		for (int i = 0; i < rows; i++) {
			// Rows are removed from the wrapped SearchResultTableModel rather than through the
			// decorator.
			model.getTableModel().removeRow(0);
		}
	}

	/**
	 * 設定コントロールの利用可否を変更します
	 *
	 * @param isEnabled 利用可否
	 */
	public void setEnabledTable(boolean isEnabled) {

		TableModel model = getModel();
		int rows = model.getRowCount();

		//　全行の列2に利用可否を設定する。
		for (int i = 0; i < rows; i++) {
			// Written through the decorator at view row i. The renderer colours each row by this
			// column-2 value.
			model.setValueAt(new Boolean(isEnabled),i,2);
		}
		this.repaint();
	}

	/**
	 * ソート順をテーブルのヘッダーに表示します<br>
	 *
	 * @param num
	 */
	private void updateColumnHeader(int num) {

		// Column 2 can be sorted but never receives a marker title.
		if (num == 2) {
			return;
		}

		String title;

		if (columnSortValues[num]) {
			title = cols[num]+ " [-]";
		}
		else{
			title = cols[num]+ " [+]";
		}

		// Resets every title first, so only the clicked column keeps a marker; title was built
		// from cols before this call rewrites cols.
		updateTableHeaders();

		JTableHeader header = getTableHeader();

		// タイトルを取り直す
		if (num > 0) {
			// Only columns 1 to 4 get the marker; column 0 sorts but keeps its plain title.
			header.getColumnModel().getColumn(num).setHeaderValue(title);
		}

		// ヘッダーを再描画する
		header.repaint();

		return;
	}

	/**
	 * 本テーブルを返す<br>
	 *
	 * @return SearchResultTable 本テーブル
	 */
	private SearchResultTable getThisTable() {
		return this;
	}

	/**
	 * テーブルヘッダーを更新します。<br>
	 *
	 */
	public void updateTableHeaders() {

		// テーブルを更新
		JTableHeader header = this.getTableHeader();

		// Header values are set on the header's column model, one per column in order 0 to 9.
		header.getColumnModel().getColumn(0).setHeaderValue(TABLE_HEADER_0);
		header.getColumnModel().getColumn(1).setHeaderValue(TABLE_HEADER_1);
		header.getColumnModel().getColumn(2).setHeaderValue(TABLE_HEADER_2);
		header.getColumnModel().getColumn(3).setHeaderValue(TABLE_HEADER_3);
		header.getColumnModel().getColumn(4).setHeaderValue(TABLE_HEADER_4);
		header.getColumnModel().getColumn(5).setHeaderValue(TABLE_HEADER_5);
		header.getColumnModel().getColumn(6).setHeaderValue(TABLE_HEADER_6);
		header.getColumnModel().getColumn(7).setHeaderValue(TABLE_HEADER_7);
		header.getColumnModel().getColumn(8).setHeaderValue(TABLE_HEADER_8);
		header.getColumnModel().getColumn(9).setHeaderValue(TABLE_HEADER_9);

		// Keeps cols in step with the headers so later sort titles start from the current names.
		cols[0] = TABLE_HEADER_0;
		cols[1] = TABLE_HEADER_1;
		cols[2] = TABLE_HEADER_2;
		cols[3] = TABLE_HEADER_3;
		cols[4] = TABLE_HEADER_4;
		cols[5] = TABLE_HEADER_5;
		cols[6] = TABLE_HEADER_6;
		cols[7] = TABLE_HEADER_7;
		cols[8] = TABLE_HEADER_8;
		cols[9] = TABLE_HEADER_9;
	}
}
