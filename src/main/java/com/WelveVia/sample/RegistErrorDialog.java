/*
 * Builds a fixed-size, borderless, modal error dialog that tells the user registration failed,
 * lists things to check, and waits for an OK press. The constructor does all the work. It sizes
 * the dialog and centers it on the parent frame, then adds one bordered black panel with absolute
 * coordinates. On that panel it places an icon, a title, a separator, three white text labels and
 * an image button. The button sends the action command "OK" to this dialog's own actionPerformed,
 * which hides the dialog, so the caller's setVisible(true) returns. The dialog is hidden but not
 * disposed, so the same instance can be shown again.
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
 * 利用登録失敗画面クラス
 */
public class RegistErrorDialog extends JDialog implements ActionListener
{
	/******************************************************************
	 * 変数定義
	 ******************************************************************/

	//シリアルID
	private static final long serialVersionUID = 1L;

	//利用登録失敗画面タイトル
	private static final String DIALOG_REGIST_ERROR_TITLE = "利用登録失敗";
	//利用登録失敗画面幅
	private static final int DIALOG_REGIST_ERROR_WIDTH = 440;
	//利用登録失敗画面高さ
	private static final int DIALOG_REGIST_ERROR_HEIGHT = 350;
	//背景色
	private static final Color DIALOG_REGIST_ERROR_BG_COLOR = new Color(0x00000000);
	//境界線色
	private static final Color DIALOG_REGIST_ERROR_BORDER_COLOR = new Color(0x00ffffff);
	//フォントカラー
	private static final Color DIALOG_REGIST_ERROR_FONT_COLOR = new Color(0x00ffffff);
	//内部境界線幅
	private static final int DIALOG_REGIST_ERROR_BORDER_WEIGHT_INSIDE = 0;
	//外部境界線幅
	private static final int DIALOG_REGIST_ERROR_BORDER_WEIGHT_OUTSIDE = 2;
	//フォントスタイル（タイトル部）
	private static final String DIALOG_REGIST_ERROR_FONT_STYLE_TITLE = "SansSerif";
	//フォントスタイル（メッセージ１部）
	private static final String DIALOG_REGIST_ERROR_FONT_STYLE_MSG1 = "SansSerif";
	//フォントスタイル（メッセージ２部）
	private static final String DIALOG_REGIST_ERROR_FONT_STYLE_MSG2 = "SansSerif";
	//フォントスタイル（メッセージ３部）
	private static final String DIALOG_REGIST_ERROR_FONT_STYLE_MSG3 = "SansSerif";
	//フォント太さ（タイトル部）
	private static final int DIALOG_REGIST_ERROR_FONT_WEIGHT_TITLE = Font.BOLD;
	//フォント太さ（メッセージ１部）
	private static final int DIALOG_REGIST_ERROR_FONT_WEIGHT_MSG1 = Font.BOLD;
	//フォント太さ（メッセージ２部）
	private static final int DIALOG_REGIST_ERROR_FONT_WEIGHT_MSG2 = Font.BOLD;
	//フォント太さ（メッセージ３部）
	private static final int DIALOG_REGIST_ERROR_FONT_WEIGHT_MSG3 = Font.BOLD;
	//フォントサイズ（タイトル部）
	private static final int DIALOG_REGIST_ERROR_FONT_SIZE_TITLE = 18;
	//フォントサイズ（メッセージ１部）
	private static final int DIALOG_REGIST_ERROR_FONT_SIZE_MSG1 = 14;
	//フォントサイズ（メッセージ２部）
	private static final int DIALOG_REGIST_ERROR_FONT_SIZE_MSG2 = 14;
	//フォントサイズ（メッセージ３部）
	private static final int DIALOG_REGIST_ERROR_FONT_SIZE_MSG3 = 12;



	/*******************************************************************
	 * 位置定義
	 ******************************************************************/

	//パネルX
	private static final int POS_DIALOG_REGIST_ERROR_PANEL_X = 5;
	//パネルY
	private static final int POS_DIALOG_REGIST_ERROR_PANEL_Y = 5;
	//パネル幅
	private static final int POS_DIALOG_REGIST_ERROR_PANEL_WIDTH = 430;
	//パネル高さ
	private static final int POS_DIALOG_REGIST_ERROR_PANEL_HEIGHT = 340;
	//アイコンX
	private static final int POS_DIALOG_REGIST_ERROR_ICON_X = 10;
	//アイコンY
	private static final int POS_DIALOG_REGIST_ERROR_ICON_Y = 10;
	//アイコン幅
	private static final int POS_DIALOG_REGIST_ERROR_ICON_WIDTH = 32;
	//アイコン高さ
	private static final int POS_DIALOG_REGIST_ERROR_ICON_HEIGHT = 32;
	//タイトルX
	private static final int POS_DIALOG_REGIST_ERROR_TITLE_X = 50;
	//タイトルY
	private static final int POS_DIALOG_REGIST_ERROR_TITLE_Y = 10;
	//タイトル幅
	private static final int POS_DIALOG_REGIST_ERROR_TITLE_WIDTH = 200;
	//タイトル高さ
	private static final int POS_DIALOG_REGIST_ERROR_TITLE_HEIGHT = 32;
	//線X
	private static final int POS_DIALOG_REGIST_ERROR_SEPARATOR_X = 5;
	//線Y
	private static final int POS_DIALOG_REGIST_ERROR_SEPARATOR_Y = 50;
	//線幅
	private static final int POS_DIALOG_REGIST_ERROR_SEPARATOR_WIDTH = 420;
	//線高さ
	private static final int POS_DIALOG_REGIST_ERROR_SEPARATOR_HEIGHT = 15;



	//メッセージ１X
	private static final int POS_DIALOG_REGIST_ERROR_MSG1_X = 8;
	//メッセージ１Y
	private static final int POS_DIALOG_REGIST_ERROR_MSG1_Y = 65;
	//メッセージ１幅
	private static final int POS_DIALOG_REGIST_ERROR_MSG1_WIDTH = 420;
	//メッセージ１高さ
	private static final int POS_DIALOG_REGIST_ERROR_MSG1_HEIGHT = 20;
	//メッセージ１揃え方法
	private static final int POS_DIALOG_REGIST_ERROR_MSG1_ALIGN = JLabel.CENTER;
	//メッセージ１
	private static final String DIALOG_REGIST_ERROR_MSG1 = "利用登録が失敗しました";
	//メッセージ２X
	private static final int POS_DIALOG_REGIST_ERROR_MSG2_X = 8;
	//メッセージ２Y
	private static final int POS_DIALOG_REGIST_ERROR_MSG2_Y = 105;
	//メッセージ２幅
	private static final int POS_DIALOG_REGIST_ERROR_MSG2_WIDTH = 420;
	//メッセージ２高さ
	private static final int POS_DIALOG_REGIST_ERROR_MSG2_HEIGHT = 20;
	//メッセージ２揃え方法
	private static final int POS_DIALOG_REGIST_ERROR_MSG2_ALIGN = JLabel.CENTER;
	//メッセージ２
	private static final String DIALOG_REGIST_ERROR_MSG2 = "《  ご確認ください  》";
	//メッセージ３X
	private static final int POS_DIALOG_REGIST_ERROR_MSG3_X = 0;
	//メッセージ３Y
	private static final int POS_DIALOG_REGIST_ERROR_MSG3_Y = 140;
	//メッセージ３幅
	private static final int POS_DIALOG_REGIST_ERROR_MSG3_WIDTH = 400;
	//メッセージ３高さ
	private static final int POS_DIALOG_REGIST_ERROR_MSG3_HEIGHT = 120;
	//メッセージ３揃え方法
	private static final int POS_DIALOG_REGIST_ERROR_MSG3_ALIGN = JLabel.LEFT;
	//メッセージ３
	private static final String DIALOG_REGIST_ERROR_MSG3 = "<html><body><ul><li>「スマートゲートウェイの検索」で、スマートゲートウェイのIPアドレスが取得できていない可能性があります。</li><li>パソコンが接続しているLAN環境と、同じネットワークに<br />スマートゲートウェイが接続されていますか？</li></ul></body></html>";


	//確認ボタンX
	private static final int POS_DIALOG_REGIST_ERROR_BTN_CONFIRM_X = 170;
	//確認ボタンY
	private static final int POS_DIALOG_REGIST_ERROR_BTN_CONFIRM_Y = 280;
	//確認ボタン幅
	private static final int POS_DIALOG_REGIST_ERROR_BTN_CONFIRM_WIDTH = 94;
	//確認ボタン高さ
	private static final int POS_DIALOG_REGIST_ERROR_BTN_CONFIRM_HEIGHT = 49;

	/*******************************************************************
	 * 画像定義
	 *******************************************************************/
	//エラーアイコンの画像ファイル
	private static final String IMG_ICON_RESULT_ERROR1 = "res/img/icon_result_error.png";

	//確認ボタンの画像ファイル
	private static final String IMG_BUTTON_CONFIRM_ON = "res/img/btn_confirm_on.png";
	/**
	 * This image is shown on the button normally. The ON image above serves as both the rollover
	 * and the pressed icon, so the button looks the same when hovered and when held down. All
	 * three paths are class-loader resource names resolved from the classpath root, which is why
	 * they carry no leading slash.
	 */
	private static final String IMG_BUTTON_CONFIRM_OFF = "res/img/btn_confirm_off.png";


	/******************************************************************
	 * コンストラクタ
	 ******************************************************************/
	/**
	 * 利用登録失敗画面クラス
	 */
	RegistErrorDialog(JFrame frame){
		//親フレームを指定
		super(frame);

		//タイトルを指定
		setTitle(DIALOG_REGIST_ERROR_TITLE);
		//このフレームのサイズを指定
		setSize(DIALOG_REGIST_ERROR_WIDTH, DIALOG_REGIST_ERROR_HEIGHT);
		//背景色設定
		this.getContentPane().setBackground(DIALOG_REGIST_ERROR_BG_COLOR);
		//基準位置設定
		setLayout(null);
		//サイズ変更不可
		setResizable(false);
		//最小化・最大化・終了なし
		setUndecorated(true);
		// Centering uses the dialog's current size, so this call has to come after setSize. If it
		// ran earlier, it would center a zero-sized window and the 440 by 350 dialog would extend
		// down and right of center. The setUndecorated call just above must also run before the
		// dialog is first made displayable, or Swing throws IllegalComponentStateException.
		this.setLocationRelativeTo(frame);

		//モーダルダイアログ
		this.setModal(true);

		//パネル
		JPanel panel = new JPanel();
		//基準位置設定
		panel.setLayout(null);
		//位置・大きさ設定
		panel.setBounds(
			POS_DIALOG_REGIST_ERROR_PANEL_X,
			POS_DIALOG_REGIST_ERROR_PANEL_Y,
			POS_DIALOG_REGIST_ERROR_PANEL_WIDTH,
			POS_DIALOG_REGIST_ERROR_PANEL_HEIGHT
		);
		//背景色設定
		panel.setBackground(DIALOG_REGIST_ERROR_BG_COLOR);
		//境界線
		Border outBorder = BorderFactory.createMatteBorder(
				DIALOG_REGIST_ERROR_BORDER_WEIGHT_OUTSIDE,
				DIALOG_REGIST_ERROR_BORDER_WEIGHT_OUTSIDE,
				DIALOG_REGIST_ERROR_BORDER_WEIGHT_OUTSIDE,
				DIALOG_REGIST_ERROR_BORDER_WEIGHT_OUTSIDE,
				DIALOG_REGIST_ERROR_BORDER_COLOR
		);
		// The inner border is zero pixels on every side, so the compound border's insets come from
		// the 2-pixel outer line alone. With the panel's null layout, insets do not shift the
		// children in any case. Each child sits exactly where its setBounds puts it, measured from
		// the panel's top-left corner including the border.
		Border inBorder = BorderFactory.createEmptyBorder(
			DIALOG_REGIST_ERROR_BORDER_WEIGHT_INSIDE,
			DIALOG_REGIST_ERROR_BORDER_WEIGHT_INSIDE,
			DIALOG_REGIST_ERROR_BORDER_WEIGHT_INSIDE,
			DIALOG_REGIST_ERROR_BORDER_WEIGHT_INSIDE
		);
		// The matte border is drawn outermost and the empty border inside it. The panel sits at
		// (5, 5) and is 430 by 340, which leaves a 5-pixel black margin on every side of the 440
		// by 350 dialog: 5 + 430 + 5 = 440 and 5 + 340 + 5 = 350. The white 2-pixel line runs just
		// inside that margin.
		panel.setBorder(BorderFactory.createCompoundBorder(outBorder, inBorder));
		//パネル追加
		this.getContentPane().add(panel);

		//エラーアイコン
		ImageIcon icon = new ImageIcon(
				this.getClass().getClassLoader().getResource(IMG_ICON_RESULT_ERROR1)
		);
		// The icon label is 32 by 32 at (10, 10), and the title label starts at x = 50 with the
		// same y and height. Icon and title therefore share one row with an 8-pixel gap between
		// them (10 + 32 = 42, then 50). The separator starts at y = 50, below that row's bottom
		// edge at 42.
		JLabel label_icon = new JLabel(icon);
		//位置・大きさ設定
		label_icon.setBounds(
			POS_DIALOG_REGIST_ERROR_ICON_X,
			POS_DIALOG_REGIST_ERROR_ICON_Y,
			POS_DIALOG_REGIST_ERROR_ICON_WIDTH,
			POS_DIALOG_REGIST_ERROR_ICON_HEIGHT
		);
		//パネルに追加
		panel.add(label_icon);

		//タイトルラベル
		JLabel label_title = new JLabel(DIALOG_REGIST_ERROR_TITLE);
		//位置・大きさ設定
		label_title.setBounds(
			POS_DIALOG_REGIST_ERROR_TITLE_X,
			POS_DIALOG_REGIST_ERROR_TITLE_Y,
			POS_DIALOG_REGIST_ERROR_TITLE_WIDTH,
			POS_DIALOG_REGIST_ERROR_TITLE_HEIGHT
		);
		//フォント、サイズ、スタイル
		label_title.setFont(
			new Font(
				DIALOG_REGIST_ERROR_FONT_STYLE_TITLE,
				DIALOG_REGIST_ERROR_FONT_WEIGHT_TITLE,
				DIALOG_REGIST_ERROR_FONT_SIZE_TITLE
			)
		);
		//フォントカラーの設定
		label_title.setForeground(DIALOG_REGIST_ERROR_FONT_COLOR);

		//パネルに追加
		panel.add(label_title);


		//区切り線
		JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
		//位置・大きさ設定
		separator.setBounds(
			POS_DIALOG_REGIST_ERROR_SEPARATOR_X,
			POS_DIALOG_REGIST_ERROR_SEPARATOR_Y,
			POS_DIALOG_REGIST_ERROR_SEPARATOR_WIDTH,
			POS_DIALOG_REGIST_ERROR_SEPARATOR_HEIGHT
		);
		//パネルに追加
		panel.add(separator);

		//メッセージ１ラベル
		JLabel label_msg1 = new JLabel(DIALOG_REGIST_ERROR_MSG1);
		//位置・大きさ設定
		label_msg1.setBounds(
			POS_DIALOG_REGIST_ERROR_MSG1_X,
			POS_DIALOG_REGIST_ERROR_MSG1_Y,
			POS_DIALOG_REGIST_ERROR_MSG1_WIDTH,
			POS_DIALOG_REGIST_ERROR_MSG1_HEIGHT
		);
		//フォント、サイズ、スタイル
		label_msg1.setFont(new Font(DIALOG_REGIST_ERROR_FONT_STYLE_MSG1, DIALOG_REGIST_ERROR_FONT_WEIGHT_MSG1, DIALOG_REGIST_ERROR_FONT_SIZE_MSG1));
		//フォントカラーの設定
		label_msg1.setForeground(DIALOG_REGIST_ERROR_FONT_COLOR);
		//位置設定
		label_msg1.setHorizontalAlignment(POS_DIALOG_REGIST_ERROR_MSG1_ALIGN);
		//パネルに追加
		panel.add(label_msg1);


		//メッセージ２ラベル
		JLabel label_msg2 = new JLabel(DIALOG_REGIST_ERROR_MSG2);
		//位置・大きさ設定
		label_msg2.setBounds(
			POS_DIALOG_REGIST_ERROR_MSG2_X,
			POS_DIALOG_REGIST_ERROR_MSG2_Y,
			POS_DIALOG_REGIST_ERROR_MSG2_WIDTH,
			POS_DIALOG_REGIST_ERROR_MSG2_HEIGHT
		);
		//フォント、サイズ、スタイル
		label_msg2.setFont(new Font(DIALOG_REGIST_ERROR_FONT_STYLE_MSG2, DIALOG_REGIST_ERROR_FONT_WEIGHT_MSG2, DIALOG_REGIST_ERROR_FONT_SIZE_MSG2));
		//フォントカラーの設定
		label_msg2.setForeground(DIALOG_REGIST_ERROR_FONT_COLOR);
		//位置設定
		label_msg2.setHorizontalAlignment(POS_DIALOG_REGIST_ERROR_MSG2_ALIGN);
		//パネルに追加
		panel.add(label_msg2);


		//注意メッセージラベル
		JLabel label_msg3 = new JLabel(DIALOG_REGIST_ERROR_MSG3);
		//位置・大きさ設定
		label_msg3.setBounds(POS_DIALOG_REGIST_ERROR_MSG3_X, POS_DIALOG_REGIST_ERROR_MSG3_Y,
												 POS_DIALOG_REGIST_ERROR_MSG3_WIDTH, POS_DIALOG_REGIST_ERROR_MSG3_HEIGHT);
		//フォント、サイズ、スタイル
		label_msg3.setFont(new Font(DIALOG_REGIST_ERROR_FONT_STYLE_MSG3, DIALOG_REGIST_ERROR_FONT_WEIGHT_MSG3, DIALOG_REGIST_ERROR_FONT_SIZE_MSG3));
		//フォントカラーの設定
		label_msg3.setForeground(DIALOG_REGIST_ERROR_FONT_COLOR);
		//位置設定
		label_msg3.setHorizontalAlignment(POS_DIALOG_REGIST_ERROR_MSG3_ALIGN);
		// JLabel treats text that starts with <html> as HTML, so this message is drawn as a
		// bulleted list rather than as a single line. Its box runs from x = 0 to 400 and from y =
		// 140 to 260, ending above the button's top at y = 280. Content that does not fit the 400
		// by 120 box is clipped, because nothing here resizes the label.
		panel.add(label_msg3);



		//確認ボタン画像
		ImageIcon icon_confirm = new ImageIcon(
				this.getClass().getClassLoader().getResource(IMG_BUTTON_CONFIRM_OFF)
		);
		// Both images are loaded once here, and the same rollover icon object is passed to both
		// setRolloverIcon and setPressedIcon below. Border painting and content-area filling are
		// turned off further down, so the button shows only these images within its 94 by 49
		// bounds. Its bottom edge is at 280 + 49 = 329, which stays inside the panel's 340-pixel
		// height.
		ImageIcon rollover_confirm = new ImageIcon(
				this.getClass().getClassLoader().getResource(IMG_BUTTON_CONFIRM_ON)
		);
		//ボタン
		JButton btn_confirm = new JButton(icon_confirm);
		//ロールオーバー時の画像を設定
		btn_confirm.setRolloverIcon(rollover_confirm);
		//押下時の画像を設定
		btn_confirm.setPressedIcon(rollover_confirm);
		//位置・大きさ設定
		btn_confirm.setBounds(
			POS_DIALOG_REGIST_ERROR_BTN_CONFIRM_X,
			POS_DIALOG_REGIST_ERROR_BTN_CONFIRM_Y,
			POS_DIALOG_REGIST_ERROR_BTN_CONFIRM_WIDTH,
			POS_DIALOG_REGIST_ERROR_BTN_CONFIRM_HEIGHT
		);
		//ボタンの枠線を非表示
		btn_confirm.setBorderPainted(false);
		//ボタン背景を描画しない
		btn_confirm.setContentAreaFilled(false);
		//ActionListener登録
		btn_confirm.addActionListener(this);
		//アクションコマンド設定
		btn_confirm.setActionCommand("OK");

		//パネルに追加
		panel.add(btn_confirm);
	}
	/******************************************************************
	 * イベント処理
	 ******************************************************************/
	/**
	 * ActionListenerのイベント受信時に呼び出されるメソッド.
	 *
	 * @param e 発生したイベントを表す ActionEvent オブジェクト
	 */
	public void actionPerformed(ActionEvent e) {

		//アクションコマンドを取得
	    String cmd = e.getActionCommand();

	    //確認ボタン押下時
	    if (cmd.equals("OK")) {
	      //画面を閉じる
	      this.setVisible(false);
	    }
	}

}
