package com.WelveVia.sample;

import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * URLのページを表示するウィンドウ (SwingのHTML表示)。
 */
public class WebVeiwOnJFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	private final String url;

	/**
	 * @param url 表示するページ
	 * @param title ウィンドウのタイトル
	 * @param undecorated 枠なしで表示する場合true
	 * @param x 表示位置X
	 * @param y 表示位置Y
	 * @param width 幅
	 * @param height 高さ
	 * @param resizable サイズ変更を許す場合true
	 */
	public WebVeiwOnJFrame(String url, String title, boolean undecorated,
			int x, int y, int width, int height, boolean resizable) {
		super(title);
		this.url = url;
		setUndecorated(undecorated);
		setBounds(x, y, width, height);
		setResizable(resizable);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/** ページを読み込んでウィンドウを表示する */
	public void launchWebView() {
		JEditorPane pane = new JEditorPane();
		pane.setEditable(false);
		try {
			pane.setPage(url);
		} catch (IOException e) {
			pane.setContentType("text/plain");
			pane.setText(url + "\n\n" + e.toString());
		}
		getContentPane().add(new JScrollPane(pane));
		setVisible(true);
	}
}
