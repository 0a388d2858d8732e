/*
 * Builds a fixed-layout, modal, borderless dialog that reports a failed search for the gateway
 * device. It shows an error icon, a title, a divider, two centered message lines, an HTML bulleted
 * list of things to check and an image-only OK button. The constructor places every component at
 * absolute coordinates taken from the constants, all inside one bordered panel. The dialog is its
 * own listener for the button, and actionPerformed hides it on the OK command, which also releases
 * a caller blocked in the modal setVisible(true).
 */
package com.WelveVia.sample;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;

/**
 * Being its own ActionListener lets the OK button send clicks straight back to this instance
 * without a separate listener object.
 */
public class SearchError1Dialog extends JDialog implements ActionListener{
	private static final long serialVersionUID = 1L;

	/* ********************************
	 * フィールド
	 * ********************************
	 */
	private JFrame frame;

	/* ダイアログ固有情報の設定 */
	//タイトル
	private static final String DIALOG_SEARCH_ERROR1_TITLE = "検索結果";

	//サイズ
	private static final int DIALOG_SEARCH_ERROR1_WIDTH  = 440;
	/**
	 * The panel below sits at (5,5) and is 430 by 340, so 5 + 430 + 5 = 440 and 5 + 340 + 5 = 350,
	 * leaving an even 5-pixel black margin around the border.
	 */
	private static final int DIALOG_SEARCH_ERROR1_HEIGHT = 350;

	//色
	private static final Color DIALOG_SEARCH_ERROR1_BG_COLOR     = new Color(  0,  0,  0);
	private static final Color DIALOG_SEARCH_ERROR1_BORDER_COLOR = new Color(255,255,255);
	private static final Color DIALOG_SEARCH_ERROR1_FONT_COLOR   = new Color(255,255,255);

	//境界線
	private static final int DIALOG_SEARCH_ERROR1_BORDER_WEIGHT_INSIDE  = 0;
	/**
	 * With an inner empty border of 0, the compound border adds no padding, so only the 2-pixel
	 * outer white line takes space inside the panel.
	 */
	private static final int DIALOG_SEARCH_ERROR1_BORDER_WEIGHT_OUTSIDE = 2;

	//フォント：スタイル
	private static final String DIALOG_SEARCH_ERROR1_FONT_STYLE_TITLE = "SansSerif";
	private static final String DIALOG_SEARCH_ERROR1_FONT_STYLE_MSG1   = "SansSerif";
	private static final String DIALOG_SEARCH_ERROR1_FONT_STYLE_MSG2   = "SansSerif";
	private static final String DIALOG_SEARCH_ERROR1_FONT_STYLE_MSG3   = "SansSerif";

	//フォント：ウェイト（0:標準, 1:太字, 2:斜体）
	private static final int DIALOG_SEARCH_ERROR1_FONT_WEIGHT_TITLE = Font.BOLD;
	private static final int DIALOG_SEARCH_ERROR1_FONT_WEIGHT_MSG1   = Font.BOLD;
	private static final int DIALOG_SEARCH_ERROR1_FONT_WEIGHT_MSG2   = Font.BOLD;
	private static final int DIALOG_SEARCH_ERROR1_FONT_WEIGHT_MSG3   = Font.BOLD;

	//フォント：サイズ
	private static final int DIALOG_SEARCH_ERROR1_FONT_SIZE_TITLE = 18;
	private static final int DIALOG_SEARCH_ERROR1_FONT_SIZE_MSG1   = 14;
	private static final int DIALOG_SEARCH_ERROR1_FONT_SIZE_MSG2   = 14;
	private static final int DIALOG_SEARCH_ERROR1_FONT_SIZE_MSG3   = 12;

	/* コンテンツの配置設定 */
	//パネル
	private static final int POS_DIALOG_SEARCH_ERROR1_PANEL_X      = 5;
	private static final int POS_DIALOG_SEARCH_ERROR1_PANEL_Y      = 5;
	private static final int POS_DIALOG_SEARCH_ERROR1_PANEL_WIDTH  = 430;
	/**
	 * Components stack in one column: title at y 10, separator at 50, first message at 65, second
	 * at 105, list from 140 to 260 and button from 280 to 329, all within this panel height of
	 * 340.
	 */
	private static final int POS_DIALOG_SEARCH_ERROR1_PANEL_HEIGHT = 340;

	//アイコン
	private static final int POS_DIALOG_SEARCH_ERROR1_ICON_X      = 10;
	private static final int POS_DIALOG_SEARCH_ERROR1_ICON_Y      = 10;
	private static final int POS_DIALOG_SEARCH_ERROR1_ICON_WIDTH  = 32;
	private static final int POS_DIALOG_SEARCH_ERROR1_ICON_HEIGHT = 32;

	//タイトル
	private static final int POS_DIALOG_SEARCH_ERROR1_TITLE_X      = 50;
	private static final int POS_DIALOG_SEARCH_ERROR1_TITLE_Y      = 10;
	private static final int POS_DIALOG_SEARCH_ERROR1_TITLE_WIDTH  = 200;
	private static final int POS_DIALOG_SEARCH_ERROR1_TITLE_HEIGHT = 32;

	//セパレータ
	private static final int POS_DIALOG_SEARCH_ERROR1_SEPARATOR_X      = 5;
	private static final int POS_DIALOG_SEARCH_ERROR1_SEPARATOR_Y      = 50;
	private static final int POS_DIALOG_SEARCH_ERROR1_SEPARATOR_WIDTH  = 420;
	private static final int POS_DIALOG_SEARCH_ERROR1_SEPARATOR_HEIGHT = 15;

	//メッセージ１：失敗理由エラーメッセージ
	private static final int POS_DIALOG_SEARCH_ERROR1_MSG1_X      = 8;
	private static final int POS_DIALOG_SEARCH_ERROR1_MSG1_Y      = 65;
	private static final int POS_DIALOG_SEARCH_ERROR1_MSG1_WIDTH  = 420;
	private static final int POS_DIALOG_SEARCH_ERROR1_MSG1_HEIGHT = 20;
	/**
	 * A width of 420 from x 8 ends at 428, inside the 430-pixel panel, so CENTER puts the text
	 * near the panel's middle.
	 */
	private static final int POS_DIALOG_SEARCH_ERROR1_MSG1_ALIGN  = JLabel.CENTER;
	private static final String DIALOG_SEARCH_ERROR1_MSG1 = "スマートゲートウェイが見つかりません";

	//メッセージ２：確認要求メッセージ
	private static final int POS_DIALOG_SEARCH_ERROR1_MSG2_X      = 8;
	private static final int POS_DIALOG_SEARCH_ERROR1_MSG2_Y      = 105;
	private static final int POS_DIALOG_SEARCH_ERROR1_MSG2_WIDTH  = 420;
	private static final int POS_DIALOG_SEARCH_ERROR1_MSG2_HEIGHT = 20;
	private static final int POS_DIALOG_SEARCH_ERROR1_MSG2_ALIGN  = JLabel.CENTER;
	private static final String DIALOG_SEARCH_ERROR1_MSG2 = "《  ご確認ください  》";

	//メッセージ３：原因等考えられること
	private static final int POS_DIALOG_SEARCH_ERROR1_MSG3_X      = 0;
	private static final int POS_DIALOG_SEARCH_ERROR1_MSG3_Y      = 140;
	private static final int POS_DIALOG_SEARCH_ERROR1_MSG3_WIDTH  = 400;
	private static final int POS_DIALOG_SEARCH_ERROR1_MSG3_HEIGHT = 120;
	private static final int POS_DIALOG_SEARCH_ERROR1_MSG3_ALIGN  = JLabel.LEFT;
	/**
	 * The html prefix makes JLabel render this string as HTML, so the ul draws bullets and each br
	 * forces a line break; as plain text it would be a single line truncated to the label's
	 * 400-pixel width.
	 */
	private static final String DIALOG_SEARCH_ERROR1_MSG3 =
		"<html><body><ul>"                                                         +
		"<li>スマートゲートウェイのLANが点灯/点滅していますか？"               +
		"<br />消灯している場合は、LANケーブルが接続されていないか、"           +
		"<br />LANケーブルの接続先相手の機器の電源がOFF状態である"             +
		"<br />可能性があります。</li>"                                         +
		"<li>操作端末とスマートゲートウェイが同じネットワークに"               +
		"<br />接続されていますか？</li>"                                       +
		"</ul></body></html>";

	//OKボタン
	private static final int POS_DIALOG_SEARCH_ERROR1_BTN_CONFIRM_X      = 170;
	/**
	 * x 170 plus width 94 ends at 264, putting the button's center at 217, about the middle of the
	 * 430-pixel panel.
	 */
	private static final int POS_DIALOG_SEARCH_ERROR1_BTN_CONFIRM_Y      = 280;
	private static final int POS_DIALOG_SEARCH_ERROR1_BTN_CONFIRM_WIDTH  = 94;
	private static final int POS_DIALOG_SEARCH_ERROR1_BTN_CONFIRM_HEIGHT = 49;

	/*画像ファイルファイル */
	//アイコン
	private static final String IMG_ICON_RESULT_ERROR1 = "res/img/icon_result_error.png";
	//ボタン
	private static final String IMG_BUTTON_CONFIRM_ON     = "res/img/btn_confirm_on.png";
	private static final String IMG_BUTTON_CONFIRM_OFF = "res/img/btn_confirm_off.png";

	/* ********************************
	 * コンストラクタ
	 * ********************************
	 */
	//コンストラクタ
	SearchError1Dialog(JFrame frame){
		super(frame);
		// setUndecorated below removes the title bar, so this title is not drawn there;
		// label_title shows the same text inside the panel instead.
		this.setTitle(DIALOG_SEARCH_ERROR1_TITLE);
		this.setSize(DIALOG_SEARCH_ERROR1_WIDTH,DIALOG_SEARCH_ERROR1_HEIGHT);
		this.getContentPane().setBackground(DIALOG_SEARCH_ERROR1_BG_COLOR);
		// A null layout makes each setBounds call take effect exactly; a layout manager would
		// override those coordinates.
		this.setLayout(null);
		this.setResizable(false);
		// setUndecorated only works before the dialog becomes displayable, which is why it runs
		// here in the constructor before the dialog is shown.
		this.setUndecorated(true);	//枠なし
		// This comes after setSize so the centering uses the final 440 by 350 size; calling it
		// earlier would center a zero-sized window and offset the dialog.
		this.setLocationRelativeTo(frame);	//フレームの中央に設置
		// Modal means setVisible(true) blocks the calling code and input to the owner frame until
		// actionPerformed hides the dialog.
		this.setModal(true);

		//パネル
		JPanel panel = new JPanel();
		panel.setLayout(null);
		panel.setBounds(POS_DIALOG_SEARCH_ERROR1_PANEL_X,
						POS_DIALOG_SEARCH_ERROR1_PANEL_Y,
						POS_DIALOG_SEARCH_ERROR1_PANEL_WIDTH,
						POS_DIALOG_SEARCH_ERROR1_PANEL_HEIGHT);
		panel.setBackground(DIALOG_SEARCH_ERROR1_BG_COLOR);
		Border outside = BorderFactory.createMatteBorder(DIALOG_SEARCH_ERROR1_BORDER_WEIGHT_OUTSIDE,
														 DIALOG_SEARCH_ERROR1_BORDER_WEIGHT_OUTSIDE,
														 DIALOG_SEARCH_ERROR1_BORDER_WEIGHT_OUTSIDE,
														 DIALOG_SEARCH_ERROR1_BORDER_WEIGHT_OUTSIDE,
														 DIALOG_SEARCH_ERROR1_BORDER_COLOR);
		Border inside  = BorderFactory.createEmptyBorder(DIALOG_SEARCH_ERROR1_BORDER_WEIGHT_INSIDE,
														 DIALOG_SEARCH_ERROR1_BORDER_WEIGHT_INSIDE,
														 DIALOG_SEARCH_ERROR1_BORDER_WEIGHT_INSIDE,
														 DIALOG_SEARCH_ERROR1_BORDER_WEIGHT_INSIDE);
		panel.setBorder(BorderFactory.createCompoundBorder(outside, inside));
		this.getContentPane().add(panel);

		//アイコン
		ImageIcon icon = new ImageIcon(this.getClass().getClassLoader().getResource(IMG_ICON_RESULT_ERROR1));
		JLabel label_icon = new JLabel(icon);
		label_icon.setBounds(POS_DIALOG_SEARCH_ERROR1_ICON_X,
							 POS_DIALOG_SEARCH_ERROR1_ICON_Y,
							 POS_DIALOG_SEARCH_ERROR1_ICON_WIDTH,
							 POS_DIALOG_SEARCH_ERROR1_ICON_HEIGHT);
		panel.add(label_icon);

		//タイトル
		JLabel label_title = new JLabel(DIALOG_SEARCH_ERROR1_TITLE);
		label_title.setBounds(POS_DIALOG_SEARCH_ERROR1_TITLE_X,
							  POS_DIALOG_SEARCH_ERROR1_TITLE_Y,
							  POS_DIALOG_SEARCH_ERROR1_TITLE_WIDTH,
							  POS_DIALOG_SEARCH_ERROR1_TITLE_HEIGHT);
		label_title.setFont(new Font(DIALOG_SEARCH_ERROR1_FONT_STYLE_TITLE,DIALOG_SEARCH_ERROR1_FONT_WEIGHT_TITLE,DIALOG_SEARCH_ERROR1_FONT_SIZE_TITLE));
		label_title.setForeground(DIALOG_SEARCH_ERROR1_FONT_COLOR);
		panel.add(label_title);

		//セパレータ
		JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
		separator.setBounds(POS_DIALOG_SEARCH_ERROR1_SEPARATOR_X,
							POS_DIALOG_SEARCH_ERROR1_SEPARATOR_Y,
							POS_DIALOG_SEARCH_ERROR1_SEPARATOR_WIDTH,
							POS_DIALOG_SEARCH_ERROR1_SEPARATOR_HEIGHT);
		panel.add(separator);

		//メッセージ１：失敗理由エラーメッセージ
		JLabel label_msg1 = new JLabel(DIALOG_SEARCH_ERROR1_MSG1);
		label_msg1.setBounds(POS_DIALOG_SEARCH_ERROR1_MSG1_X,
							  POS_DIALOG_SEARCH_ERROR1_MSG1_Y,
							  POS_DIALOG_SEARCH_ERROR1_MSG1_WIDTH,
							  POS_DIALOG_SEARCH_ERROR1_MSG1_HEIGHT);
		label_msg1.setFont(new Font(DIALOG_SEARCH_ERROR1_FONT_STYLE_MSG1,DIALOG_SEARCH_ERROR1_FONT_WEIGHT_MSG1,DIALOG_SEARCH_ERROR1_FONT_SIZE_MSG1));
		label_msg1.setForeground(DIALOG_SEARCH_ERROR1_FONT_COLOR);
		label_msg1.setHorizontalAlignment(POS_DIALOG_SEARCH_ERROR1_MSG1_ALIGN);
		panel.add(label_msg1);

		//メッセージ２：確認要求メッセージ
		JLabel label_msg2 = new JLabel(DIALOG_SEARCH_ERROR1_MSG2);
		label_msg2.setBounds(POS_DIALOG_SEARCH_ERROR1_MSG2_X,
							  POS_DIALOG_SEARCH_ERROR1_MSG2_Y,
							  POS_DIALOG_SEARCH_ERROR1_MSG2_WIDTH,
							  POS_DIALOG_SEARCH_ERROR1_MSG2_HEIGHT);
		label_msg2.setFont(new Font(DIALOG_SEARCH_ERROR1_FONT_STYLE_MSG2,DIALOG_SEARCH_ERROR1_FONT_WEIGHT_MSG2,DIALOG_SEARCH_ERROR1_FONT_SIZE_MSG2));
		label_msg2.setForeground(DIALOG_SEARCH_ERROR1_FONT_COLOR);
		label_msg2.setHorizontalAlignment(POS_DIALOG_SEARCH_ERROR1_MSG2_ALIGN);
		panel.add(label_msg2);

		//メッセージ３：原因等考えられること
		JLabel label_msg3 = new JLabel(DIALOG_SEARCH_ERROR1_MSG3);
		label_msg3.setBounds(POS_DIALOG_SEARCH_ERROR1_MSG3_X,
							 POS_DIALOG_SEARCH_ERROR1_MSG3_Y,
							 POS_DIALOG_SEARCH_ERROR1_MSG3_WIDTH,
							 POS_DIALOG_SEARCH_ERROR1_MSG3_HEIGHT);
		label_msg3.setFont(new Font(DIALOG_SEARCH_ERROR1_FONT_STYLE_MSG3,DIALOG_SEARCH_ERROR1_FONT_WEIGHT_MSG3,DIALOG_SEARCH_ERROR1_FONT_SIZE_MSG3));
		label_msg3.setForeground(DIALOG_SEARCH_ERROR1_FONT_COLOR);
		label_msg3.setHorizontalAlignment(POS_DIALOG_SEARCH_ERROR1_MSG3_ALIGN);
		panel.add(label_msg3);

		//OKボタン
		ImageIcon icon_confirm 	   	  	= new ImageIcon(this.getClass().getClassLoader().getResource(IMG_BUTTON_CONFIRM_OFF));
		// The ON image serves both the rollover and pressed states below, while the OFF image is
		// the resting look.
		ImageIcon rollover_confirm 	   	= new ImageIcon(this.getClass().getClassLoader().getResource(IMG_BUTTON_CONFIRM_ON));

		JButton btn_confirm = new JButton(icon_confirm);
		btn_confirm.setRolloverIcon(rollover_confirm);
		btn_confirm.setPressedIcon(rollover_confirm);
		btn_confirm.setBounds(POS_DIALOG_SEARCH_ERROR1_BTN_CONFIRM_X,
							  POS_DIALOG_SEARCH_ERROR1_BTN_CONFIRM_Y,
							  POS_DIALOG_SEARCH_ERROR1_BTN_CONFIRM_WIDTH,
							  POS_DIALOG_SEARCH_ERROR1_BTN_CONFIRM_HEIGHT);
		// Turning off the border and the content fill leaves only the icon drawn, so no default
		// button look appears over the black panel.
		btn_confirm.setBorderPainted(false);
		btn_confirm.setContentAreaFilled(false);
		btn_confirm.addActionListener(this);
		// This string must match the "OK" test in actionPerformed; changing one without the other
		// leaves the button doing nothing.
		btn_confirm.setActionCommand("OK");
		panel.add(btn_confirm);

	}

	/*
	 * ********************************
	 * イベントリスナ
	 * ********************************
	 */
	public void actionPerformed(ActionEvent e){
		// The only listener registration in this class sets the command to "OK"; any other command
		// falls through and leaves the dialog open.
		String cmd = e.getActionCommand();
		if (cmd.equals("OK")){
			// Hiding rather than disposing keeps the dialog and its components, so the same
			// instance can be shown again with setVisible(true).
			this.setVisible(false);
		}
	}


}
