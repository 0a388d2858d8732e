/*
 * Renders cells of the column it is installed on, colouring each row by selection state and by the
 * Boolean in column 2 of the same view row. The same label instance is returned for Integer and
 * String values, so foreground and background are set on every call before the value. A Boolean
 * value gets a fresh JCheckBox instead.
 */
package com.WelveVia.sample;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;

public class SearchResultTableCellRenderer extends DefaultTableCellRenderer{

	private static final long serialVersionUID = 1L;

	// 背景色:白
	private static final Color RAW_BACK_COLOR_0 = Color.WHITE;

	// 背景色:黄色
	private static final Color RAW_BACK_COLOR_1 = Color.YELLOW;

	// 行選択 背景色:青
	private static final Color RAW_BACK_COLOR_2 = new Color(60,105,195);

	// 文字色:黒
	private static final Color RAW_FORE_COLOR_0 = Color.BLACK;

	// 行選択 文字色:白
	private static final Color RAW_FORE_COLOR_1 = Color.WHITE;

	/** JTABLE */
	private JTable myTable;

	/**
	 * セル描画用のコンポーネントを返す
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// The table's model must be a SortDecorator. Column 2 of every row must hold a non-null
		// Boolean, since the cast below is unboxed and null would throw NullPointerException.
		SortDecorator sortModel = (SortDecorator) table.getModel();

		//--------------------------------------------
		// 選択されていない場合
		//--------------------------------------------
		if(!isSelected){
			//--------------------------------------------
			// 宅外設定の値に従って変更する。
			//--------------------------------------------
			if((Boolean) sortModel.getValueAt(row, 2)){
				setBackground(RAW_BACK_COLOR_1);
				setForeground(RAW_FORE_COLOR_0);
			}
			else{
				setBackground(RAW_BACK_COLOR_0);
				setForeground(RAW_FORE_COLOR_0);
			}
		}

		//--------------------------------------------
		// 選択されている場合は背景色と文字色を変更する
		//--------------------------------------------
		else{
			setBackground(RAW_BACK_COLOR_2);
			setForeground(RAW_FORE_COLOR_1);
		}
		// Kept so the checkbox listener can repaint; each call overwrites it with the table being
		// drawn.
		myTable = table;

		//--------------------------------------------
		// チェックボックス
		//--------------------------------------------
		if (value instanceof Boolean) {
			// A new checkbox is built on every call. Its background follows this cell's own value,
			// not column 2.
			JCheckBox chkBox = new JCheckBox();

			chkBox.setSelected(((Boolean) value).booleanValue());
			chkBox.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					// リペイント
					if(myTable != null){
						myTable.repaint();
					}

					return;
				}
			});

			//--------------------------------------------
			// 選択されていない場合
			//--------------------------------------------
			if(!isSelected){
				// Example: an unselected cell holding true is drawn yellow; holding false, white.
				if(((Boolean) value).booleanValue()){
					chkBox.setBackground(RAW_BACK_COLOR_1);
				}
				else{
					chkBox.setBackground(RAW_BACK_COLOR_0);
				}
			}
			//--------------------------------------------
			// 選択されている場合
			//--------------------------------------------
			else{
				chkBox.setBackground(RAW_BACK_COLOR_2);
			}

			return chkBox;
		}

		//--------------------------------------------
		// その他値(整数)
		//--------------------------------------------
		else if (value instanceof Integer) {
			setValue(value);
		}
		//--------------------------------------------
		// その他値(文字)
		//--------------------------------------------
		else{
			// Any value that is neither Boolean nor Integer must be a String or null, or the cast
			// throws ClassCastException; null shows as empty text.
			setValue((String) value);
		}

		return this;
	}//end of getTableCellRendererComponent
}
