/*
 * Prints the stack trace, then shows the throwable's text in an error message box over
 * WelveVia.frame.
 */
package com.WelveVia.sample;

import javax.swing.JOptionPane;

/**
 * 予期せぬエラーを利用者に知らせるダイアログ。
 */
public class ShowDialog {

	public static void showErrorDialog(Throwable e) {
		e.printStackTrace();
		JOptionPane.showMessageDialog(WelveVia.frame,
				"予期せぬエラーが発生しました。\n\n" + e.toString(),
				"エラー", JOptionPane.ERROR_MESSAGE);
	}
}
