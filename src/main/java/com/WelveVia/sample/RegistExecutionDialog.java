/*
 * Shows a small borderless modal progress dialog while a background task sets the date and then
 * performs member registration, and records whether registration succeeded. The constructor builds
 * the panel and two labels, and creates a SwingWorker that windowOpened starts once the dialog is
 * on screen. The worker runs SetDateThread to completion, sleeps five seconds, then runs
 * RegistMemberThread and stores its result. Its done method hides the dialog, so the caller's
 * setVisible(true) returns, and getRegistMemberResult is read after that.
 */
package com.WelveVia.sample;

import com.WelveVia.common.CommonParam;
import com.WelveVia.thread.RegistMemberThread;
import com.WelveVia.thread.SetDateThread;

import java.awt.Color;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.border.Border;

/**
 * 利用登録処理中画面クラス
 */
public class RegistExecutionDialog extends JDialog
{
	/******************************************************************
	 * 変数定義
	 ******************************************************************/
	//シリアルID
	private static final long serialVersionUID = 1L;

	//LOADINGアイコンの画像ファイル
	private static final String IMG_ICON_LOADING = "res/img/loading.gif";

	//スマートゲートウェイ情報ファイル
	private static final String FILE_SEARCH_SGW_PATH = "res/file/search_sgw.txt";

	//フレーム
	private JFrame frame;

	//SwingWorker
	private SwingWorker<String, String> worker;

	//会員登録結果
	private boolean registMemberResult = false;

	//処理中画面タイトル
	private static final String DIALOG_REGIST_EXECUTION_TITLE = "利用登録確認中";
	//処理中画面幅
	private static final int DIALOG_REGIST_EXECUTION_WIDTH = 440;
	//処理中画面高さ
	private static final int DIALOG_REGIST_EXECUTION_HEIGHT = 115;
	//背景色
	private static final Color DIALOG_REGIST_EXECUTION_BG_COLOR = new Color(0x00000000);
	//境界線色
	private static final Color DIALOG_REGIST_EXECUTION_BORDER_COLOR = new Color(0x00ffffff);
	//フォントカラー
	private static final Color DIALOG_REGIST_EXECUTION_FONT_COLOR = new Color(0x00ffffff);
	//内部境界線幅
	private static final int DIALOG_REGIST_EXECUTION_BORDER_WEIGHT_INSIDE = 0;
	//外部境界線幅
	private static final int DIALOG_REGIST_EXECUTION_BORDER_WEIGHT_OUTSIDE = 2;


	/*******************************************************************
	 * 位置定義
	 *******************************************************************/

	//パネルX
	private static final int POS_DIALOG_REGIST_EXECUTION_PANEL_X = 5;
	//パネルY
	private static final int POS_DIALOG_REGIST_EXECUTION_PANEL_Y = 5;
	//パネル幅
	private static final int POS_DIALOG_REGIST_EXECUTION_PANEL_WIDTH = 430;
	//パネル高さ
	private static final int POS_DIALOG_REGIST_EXECUTION_PANEL_HEIGHT = 105;

	//LOADINGアイコンX
	private static final int POS_DIALOG_REGIST_EXECUTION_LOADING_X = 8;
	//LOADINGアイコンY
	private static final int POS_DIALOG_REGIST_EXECUTION_LOADING_Y = 25;
	//LOADINGアイコン幅
	private static final int POS_DIALOG_REGIST_EXECUTION_LOADING_WIDTH = 420;
	//LOADINGアイコン高さ
	private static final int POS_DIALOG_REGIST_EXECUTION_LOADING_HEIGHT = 20;
	//LOADINGアイコン位置設定
	private static final int POS_DIALOG_REGIST_EXECUTION_LOADING_ALIGN = JLabel.CENTER;

	//メッセージX
	private static final int POS_DIALOG_REGIST_EXECUTION_MSG_X = 8;
	//メッセージY
	private static final int POS_DIALOG_REGIST_EXECUTION_MSG_Y = 65;
	//メッセージ幅
	private static final int POS_DIALOG_REGIST_EXECUTION_MSG_WIDTH = 430;
	//メッセージ高さ
	private static final int POS_DIALOG_REGIST_EXECUTION_MSG_HEIGHT = 20;
	//メッセージ位置設定
	private static final int POS_DIALOG_REGIST_EXECUTION_MSG_ALIGN = JLabel.CENTER;

	//メッセージ
	private static final String DIALOG_REGIST_EXECUTION_MSG = "利用登録確認中";

	/*******************************************************************
	 * メソッド定義
	 *******************************************************************/
	/**
	 * コンストラクタ
	 */
	RegistExecutionDialog(JFrame frame){
		//親フレームを指定
		super(frame);

		//タイトルを指定
		setTitle(DIALOG_REGIST_EXECUTION_TITLE);
		//このフレームのサイズを指定
		setSize(DIALOG_REGIST_EXECUTION_WIDTH, DIALOG_REGIST_EXECUTION_HEIGHT);
		//背景色設定
		this.getContentPane().setBackground(DIALOG_REGIST_EXECUTION_BG_COLOR);
		//基準位置設定
		setLayout(null);
		//サイズ変更不可
		setResizable(false);
		//最小化・最大化・終了なし
		setUndecorated(true);
		// As in the error dialog, centering depends on the 440 by 115 size set above, so this call
		// must stay after setSize.
		this.setLocationRelativeTo(frame);

		//モーダルダイアログ
		this.setModal(true);

		//パネル
		JPanel panel = new JPanel();
		//基準位置設定
		panel.setLayout(null);
		//位置・大きさ設定
		panel.setBounds(
			POS_DIALOG_REGIST_EXECUTION_PANEL_X,
			POS_DIALOG_REGIST_EXECUTION_PANEL_Y,
			POS_DIALOG_REGIST_EXECUTION_PANEL_WIDTH,
			POS_DIALOG_REGIST_EXECUTION_PANEL_HEIGHT
		);
		//背景色設定
		panel.setBackground(DIALOG_REGIST_EXECUTION_BG_COLOR);
		//境界線
		Border outBorder = BorderFactory.createMatteBorder(
				DIALOG_REGIST_EXECUTION_BORDER_WEIGHT_OUTSIDE,
				DIALOG_REGIST_EXECUTION_BORDER_WEIGHT_OUTSIDE,
				DIALOG_REGIST_EXECUTION_BORDER_WEIGHT_OUTSIDE,
				DIALOG_REGIST_EXECUTION_BORDER_WEIGHT_OUTSIDE,
				DIALOG_REGIST_EXECUTION_BORDER_COLOR
		);
		Border inBorder = BorderFactory.createEmptyBorder(
			DIALOG_REGIST_EXECUTION_BORDER_WEIGHT_INSIDE,
			DIALOG_REGIST_EXECUTION_BORDER_WEIGHT_INSIDE,
			DIALOG_REGIST_EXECUTION_BORDER_WEIGHT_INSIDE,
			DIALOG_REGIST_EXECUTION_BORDER_WEIGHT_INSIDE
		);
		// The panel at (5, 5), sized 430 by 105, leaves 5 pixels on each side: 5 + 430 + 5 = 440
		// across and 5 + 105 + 5 = 115 down. The zero-width inner border adds nothing to the
		// 2-pixel white outer line.
		panel.setBorder(BorderFactory.createCompoundBorder(outBorder, inBorder));
		//パネル追加
		this.getContentPane().add(panel);

		//LOADING Gif
		ImageIcon loading = new ImageIcon(
				this.getClass().getClassLoader().getResource(IMG_ICON_LOADING)
		);
		// The alignment set below centers the image horizontally within the label's 420 by 20 box.
		JLabel label_loading = new JLabel(loading);
		//位置・大きさ設定
		label_loading.setBounds(
			POS_DIALOG_REGIST_EXECUTION_LOADING_X,
			POS_DIALOG_REGIST_EXECUTION_LOADING_Y,
			POS_DIALOG_REGIST_EXECUTION_LOADING_WIDTH,
			POS_DIALOG_REGIST_EXECUTION_LOADING_HEIGHT
		);
		//位置設定
		label_loading.setHorizontalAlignment(POS_DIALOG_REGIST_EXECUTION_LOADING_ALIGN);
		//パネルに追加
		panel.add(label_loading);

		//メッセージラベル
		JLabel label_msg = new JLabel(DIALOG_REGIST_EXECUTION_MSG);
		//位置・大きさ設定
		label_msg.setBounds(
			POS_DIALOG_REGIST_EXECUTION_MSG_X,
			POS_DIALOG_REGIST_EXECUTION_MSG_Y,
			POS_DIALOG_REGIST_EXECUTION_MSG_WIDTH,
			POS_DIALOG_REGIST_EXECUTION_MSG_HEIGHT
		);
		//フォントカラーの設定
		label_msg.setForeground(DIALOG_REGIST_EXECUTION_FONT_COLOR);
		//位置設定
		label_msg.setHorizontalAlignment(POS_DIALOG_REGIST_EXECUTION_MSG_ALIGN);
		//パネルに追加
		panel.add(label_msg);

		/** 時刻設定と利用登録をバックグラウンドで実行し、完了後に画面を閉じる */
		final SwingWorker<String, int[]> sw = new SwingWorker<String, int[]>() {
			// This method runs on a SwingWorker background thread, not on the event dispatch
			// thread. The joins and the sleep below therefore block only that thread, and the
			// modal dialog keeps repainting meanwhile.
			@Override
			protected String doInBackground() throws Exception {
				//時刻設定スレッド
				SetDateThread threadDate = new SetDateThread();

				//会員登録スレッド
				RegistMemberThread threadRegist;
				// Both CommonParam values are read once, when the task starts, so later changes to
				// them do not affect this run.
				boolean registServerHost =  CommonParam.registServerHost;
				String serverHostName = CommonParam.serverHostName;

				//会員登録スレッド
				if(registServerHost){
					// The stored host name is passed to the registration thread only when the flag
					// is true.
					threadRegist = new RegistMemberThread(serverHostName);
				}
				else{
					threadRegist = new RegistMemberThread();
				}

				//時刻設定スレッド開始
				threadDate.start();
				//時刻設定スレッド終了待ち
				threadDate.join();

				// Registration starts 5000 ms after the date thread has finished. If the sleep is
				// interrupted, the exception is swallowed and the code goes straight on to
				// registration.
				try {
				//5秒待機
					Thread.sleep(5000);
				} catch (Exception e) {
				}

				//会員登録スレッド開始
				threadRegist.start();
				//会員登録スレッド終了待ち
				threadRegist.join();
				// The field starts as false and is set only here, so if any earlier step throws,
				// the getter still reports false.
				registMemberResult = threadRegist.getResult();
				// The returned value is never read, because done does not call get. For the same
				// reason, an exception thrown above is not surfaced, although done still runs.
				return "";
			}

			@Override
			protected void done() {
				// The done method runs on the event dispatch thread after doInBackground ends.
				// Hiding the modal dialog here is what lets the caller's blocked setVisible(true)
				// return.
				RegistExecutionDialog.this.setVisible(false);
			}

		};

		/** ウインドウリスナークラスを追加 */
		this.addWindowListener(new WindowListener() {

			@Override
			public void windowOpened(WindowEvent arg0) {
				// windowOpened fires the first time the window is made visible, which for this
				// modal dialog happens inside the caller's blocking setVisible(true). Starting the
				// worker here means the work begins while the dialog is already showing. A
				// SwingWorker runs at most once, so showing this instance again would not repeat
				// the work.
				sw.execute();
			}

			// The remaining window events are left empty, since WindowListener requires all seven
			// methods to be implemented.
			@Override
			public void windowIconified(WindowEvent arg0) {
			}

			@Override
			public void windowDeiconified(WindowEvent arg0) {
			}

			@Override
			public void windowDeactivated(WindowEvent arg0) {
			}

			@Override
			public void windowClosing(WindowEvent arg0) {
			}

			@Override
			public void windowClosed(WindowEvent arg0) {
			}

			@Override
			public void windowActivated(WindowEvent arg0) {
			}
		});
	}

	/**
	 * 会員登録の結果 (画面を閉じた後に取得する)
	 */
	public boolean getRegistMemberResult() {
		// Returns false until the background task has stored the registration thread's result.
		return registMemberResult;
	}
}
