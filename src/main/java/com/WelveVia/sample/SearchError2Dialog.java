/*
 * Builds a fixed-layout, modal, borderless progress dialog that shows an animated loading image
 * above a centered white message saying the gateway search is running. The constructor lays out
 * one bordered panel on a black background, using the same border and margin scheme as
 * SearchError1Dialog. No button or listener is added, so once shown the dialog stays up until
 * setVisible(false) or dispose is called on it from outside this class. Because it is modal, a
 * setVisible(true) call blocks until then.
 */
package com.WelveVia.sample;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.border.Border;

public class SearchError2Dialog extends JDialog {
	private static final long serialVersionUID = 1L;

	/* ********************************
	 * フィールド
	 * ********************************
	 */
	/* 定数値 */
	//LOADINGアイコンファイル
	private static final String IMG_ICON_LOADING = "res/img/loading.gif";
	//SGW検索用ファイルのパス
	private static final String FILE_SEARCH_SGW_PATH = "res/file/search_sgw.txt";
	// Our main frame instance.
	private JFrame frame;
	//検索処理
	@SuppressWarnings("unused")
	private SwingWorker<String, String> worker;
	
	/* ダイアログ固有情報の設定 */
	//タイトル
	private static final String DIALOG_SEARCH_ERROR2_TITLE = "スマートゲートウェイを検索しています";

	//サイズ
	private static final int DIALOG_SEARCH_ERROR2_WIDTH  = 440;
	/**
	 * The panel at y 5 with height 105 ends at 110, leaving 5 pixels below it, which matches the
	 * side margins from 5 + 430 + 5 = 440.
	 */
	private static final int DIALOG_SEARCH_ERROR2_HEIGHT = 115;

	//色
	private static final Color DIALOG_SEARCH_ERROR2_BG_COLOR     = new Color(  0,  0,  0);
	private static final Color DIALOG_SEARCH_ERROR2_BORDER_COLOR = new Color(255,255,255);
	private static final Color DIALOG_SEARCH_ERROR2_FONT_COLOR   = new Color(255,255,255);

	//境界線
	private static final int DIALOG_SEARCH_ERROR2_BORDER_WEIGHT_INSIDE  = 0;
	private static final int DIALOG_SEARCH_ERROR2_BORDER_WEIGHT_OUTSIDE = 2;


	/* コンテンツの配置設定 */
	//パネル
	private static final int POS_DIALOG_SEARCH_ERROR2_PANEL_X      = 5;
	private static final int POS_DIALOG_SEARCH_ERROR2_PANEL_Y      = 5;
	private static final int POS_DIALOG_SEARCH_ERROR2_PANEL_WIDTH  = 430;
	private static final int POS_DIALOG_SEARCH_ERROR2_PANEL_HEIGHT = 105;

	//検索中アニメーション
	private static final int POS_DIALOG_SEARCH_ERROR2_LOADING_X      = 8;
	private static final int POS_DIALOG_SEARCH_ERROR2_LOADING_Y      = 25;
	private static final int POS_DIALOG_SEARCH_ERROR2_LOADING_WIDTH  = 420;
	private static final int POS_DIALOG_SEARCH_ERROR2_LOADING_HEIGHT = 20;
	/**
	 * CENTER places an image narrower than the 420-pixel label in the middle of the panel.
	 */
	private static final int POS_DIALOG_SEARCH_ERROR2_LOADING_ALIGN  = JLabel.CENTER;

	//メッセージ
	private static final int POS_DIALOG_SEARCH_ERROR2_MSG_X      = 8;
	private static final int POS_DIALOG_SEARCH_ERROR2_MSG_Y      = 65;
	private static final int POS_DIALOG_SEARCH_ERROR2_MSG_WIDTH  = 430;
	private static final int POS_DIALOG_SEARCH_ERROR2_MSG_HEIGHT = 20;
	private static final int POS_DIALOG_SEARCH_ERROR2_MSG_ALIGN  = JLabel.CENTER;
	private static final String DIALOG_SEARCH_ERROR2_MSG = "スマートゲートウェイを検索しています";

	/* ********************************
	 * コンストラクタ
	 * ********************************
	 */
	//コンストラクタ
	SearchError2Dialog(JFrame frame){
		super(frame);
		this.setTitle(DIALOG_SEARCH_ERROR2_TITLE);
		this.setSize(DIALOG_SEARCH_ERROR2_WIDTH,DIALOG_SEARCH_ERROR2_HEIGHT);
		this.getContentPane().setBackground(DIALOG_SEARCH_ERROR2_BG_COLOR);
		this.setLayout(null);
		this.setResizable(false);
		this.setUndecorated(true);	//枠なし
		// This comes after setSize so the centering uses the final 440 by 115 size, and
		// setUndecorated above has to run before the dialog becomes displayable.
		this.setLocationRelativeTo(frame);	//フレームの中央に設置
		this.setModal(true);

		//パネル
		JPanel panel = new JPanel();
		panel.setLayout(null);
		panel.setBounds(POS_DIALOG_SEARCH_ERROR2_PANEL_X,
						POS_DIALOG_SEARCH_ERROR2_PANEL_Y,
						POS_DIALOG_SEARCH_ERROR2_PANEL_WIDTH,
						POS_DIALOG_SEARCH_ERROR2_PANEL_HEIGHT);
		panel.setBackground(DIALOG_SEARCH_ERROR2_BG_COLOR);
		Border outside = BorderFactory.createMatteBorder(DIALOG_SEARCH_ERROR2_BORDER_WEIGHT_OUTSIDE,
														 DIALOG_SEARCH_ERROR2_BORDER_WEIGHT_OUTSIDE,
														 DIALOG_SEARCH_ERROR2_BORDER_WEIGHT_OUTSIDE,
														 DIALOG_SEARCH_ERROR2_BORDER_WEIGHT_OUTSIDE,
														 DIALOG_SEARCH_ERROR2_BORDER_COLOR);
		Border inside  = BorderFactory.createEmptyBorder(DIALOG_SEARCH_ERROR2_BORDER_WEIGHT_INSIDE,
														 DIALOG_SEARCH_ERROR2_BORDER_WEIGHT_INSIDE,
														 DIALOG_SEARCH_ERROR2_BORDER_WEIGHT_INSIDE,
														 DIALOG_SEARCH_ERROR2_BORDER_WEIGHT_INSIDE);
		panel.setBorder(BorderFactory.createCompoundBorder(outside, inside));
		this.getContentPane().add(panel);

		//検索中アニメーション
		ImageIcon icon = new ImageIcon(this.getClass().getClassLoader().getResource(IMG_ICON_LOADING));
		JLabel label_loading = new JLabel(icon);
		label_loading.setBounds(POS_DIALOG_SEARCH_ERROR2_LOADING_X,
							 	POS_DIALOG_SEARCH_ERROR2_LOADING_Y,
							 	POS_DIALOG_SEARCH_ERROR2_LOADING_WIDTH,
							 	POS_DIALOG_SEARCH_ERROR2_LOADING_HEIGHT);
		label_loading.setHorizontalAlignment(POS_DIALOG_SEARCH_ERROR2_LOADING_ALIGN);
	 	panel.add(label_loading);

		//メッセージ
		JLabel label_msg = new JLabel(DIALOG_SEARCH_ERROR2_MSG);
		label_msg.setBounds(POS_DIALOG_SEARCH_ERROR2_MSG_X,
							 POS_DIALOG_SEARCH_ERROR2_MSG_Y,
							 POS_DIALOG_SEARCH_ERROR2_MSG_WIDTH,
							 POS_DIALOG_SEARCH_ERROR2_MSG_HEIGHT);
			// No font is set, so this label uses the look-and-feel default font, unlike the
			// explicit fonts in SearchError1Dialog; only the color is changed to white so the text
			// shows on the black background.
			label_msg.setForeground(DIALOG_SEARCH_ERROR2_FONT_COLOR);
		label_msg.setHorizontalAlignment(POS_DIALOG_SEARCH_ERROR2_MSG_ALIGN);
			panel.add(label_msg);

	}
    
}
