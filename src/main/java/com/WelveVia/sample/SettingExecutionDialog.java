/*
 * Shows a small, borderless, modal progress dialog with a loading animation and a message while
 * one gateway setting operation runs on a SwingWorker background thread. The constructor builds
 * the panel and adds a window listener. Only when the dialog opens does the listener start the
 * worker, which casts the owner dialog to ServerHostSettingDialog and calls the method the type
 * code selects. When the work ends, done() hides the dialog, which ends the modal wait of whatever
 * code showed it, and reports any failure through ShowDialog.
 */
package com.WelveVia.sample;

import java.awt.Color;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.border.Border;

/*
 * スマートゲートウェイ設定中ダイアログのクラス
 */
public class SettingExecutionDialog extends JDialog{
	// デフォルトシリアルバージョンID
	private static final long serialVersionUID = 1L;
	//　設定項目の定数を定義する
	// "時刻同期"
	public static final int	SET_TIME             = 0;
	// "遠隔監視サーバーホスト"
	public static final int	REGIST_SERVER        = 1;
	// "現在のサーバーホスト"
	public static final int	CHECK_SERVER         = 2;
	// "SGWシリアル番号"
	public static final int	CHECK_SGW_SN         = 3;
	// "遠隔制御設定"
	public static final int	SET_REMOTE_CONTROL   = 4;
	// "現在の遠隔制御設定"
	public static final int	CHECK_REMOTE_CONTROL = 5;

	// 使用しているイメージファイル
	// ローディングアイコン
	private static final String IMG_ICON_LOADING		= "res/img/loading.gif";

	// 保存ファイルのファイル情報
	private static final String FILE_SEARCH_SGW_PATH		= "res/file/search_sgw.txt";

	// 親フレーム
	private JFrame frame;

	// 処理作業用のスレッド
	private SwingWorker<String, String> worker;

	// "スマートゲートウェイを設定しています"文字列
	private static final String DIALOG_SEARCH_EXECUTION_TITLE	= "スマートゲートウェイを設定しています";

	// ダイアログのサイズ
	private static final int DIALOG_SEARCH_EXECUTION_WIDTH		= 440;
	/**
	 * The panel is inset 5 pixels on each side: 430 = 440 - 10 and 105 = 115 - 10.
	 */
	private static final int DIALOG_SEARCH_EXECUTION_HEIGHT		= 115;

	// ダイアログの背景色
	private static final Color DIALOG_SEARCH_EXECUTION_BG_COLOR	= new Color( 0, 0, 0);
	// ダイアログのフチ色
	private static final Color DIALOG_SEARCH_EXECUTION_BORDER_COLOR = new Color( 255, 255, 255);
	// フォントカラー
	private static final Color DIALOG_SEARCH_EXECUTION_FONT_COLOR	= new Color( 255, 255, 255);

	// フチの太さ（内側）
	private static final int DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_INSIDE	= 0;
	// フチの太さ（外側）
	private static final int DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_OUTSIDE = 2;

	// ダイアログ内パネルの位置・サイズ
	private static final int POS_DIALOG_SEARCH_EXECUTION_PANEL_X			= 5;
	private static final int POS_DIALOG_SEARCH_EXECUTION_PANEL_Y			= 5;
	private static final int POS_DIALOG_SEARCH_EXECUTION_PANEL_WIDTH		= 430;
	private static final int POS_DIALOG_SEARCH_EXECUTION_PANEL_HEIGHT		= 105;

	// ローディングの位置・サイズ
	private static final int POS_DIALOG_SEARCH_EXECUTION_LOADING_X			= 8;
	private static final int POS_DIALOG_SEARCH_EXECUTION_LOADING_Y			= 25;
	private static final int POS_DIALOG_SEARCH_EXECUTION_LOADING_WIDTH		= 420;
	private static final int POS_DIALOG_SEARCH_EXECUTION_LOADING_HEIGHT		= 20;
	/**
	 * The loading label spans almost the full panel width, and its icon is centered horizontally
	 * within that span.
	 */
	private static final int POS_DIALOG_SEARCH_EXECUTION_LOADING_ALIGN		= SwingConstants.CENTER;

	// 説明文１の位置・サイズ
	private static final int POS_DIALOG_SEARCH_EXECUTION_MSG_X			= 8;
	private static final int POS_DIALOG_SEARCH_EXECUTION_MSG_Y			= 65;
	private static final int POS_DIALOG_SEARCH_EXECUTION_MSG_WIDTH		= 430;
	private static final int POS_DIALOG_SEARCH_EXECUTION_MSG_HEIGHT		= 20;
	private static final int POS_DIALOG_SEARCH_EXECUTION_MSG_ALIGN		= SwingConstants.CENTER;

	// 説明文
	private static final String DIALOG_SEARCH_EXECUTION_MSG				= "スマートゲートウェイを設定しています";

	/*
	 * ダイアログを生成するコンストラクタ
	 * 引数1 dialog:親ダイアログ
	 * 引数2 type:設定項目
	 * 引数3 mes:メッセージ
	 */
	public SettingExecutionDialog( JDialog dialog, int type, String mes){
		//　親ダイアログを指定
		super( dialog);

		// ダイアログタイトルの設定
		this.setTitle( mes);
		// サイズの設定
		this.setSize( DIALOG_SEARCH_EXECUTION_WIDTH, DIALOG_SEARCH_EXECUTION_HEIGHT);
		// 背景の設定
		this.getContentPane().setBackground( DIALOG_SEARCH_EXECUTION_BG_COLOR);
		// 絶対座標で配置するためレイアウトにnullを指定
		this.setLayout( null);
		// サイズ変更を不可とする
		this.setResizable( false);
		// フレームなしダイアログ表示を設定
		this.setUndecorated( true);
		// ダイアログの表示位置を設定
		this.setLocationRelativeTo( dialog);
		//　モーダルダイアログ
		this.setModal(true);

		// パネルを生成
		JPanel panel = new JPanel();
		// レイアウトにnullを指定
		panel.setLayout( null);
		// パネルの位置&サイズを設定
		panel.setBounds( POS_DIALOG_SEARCH_EXECUTION_PANEL_X, POS_DIALOG_SEARCH_EXECUTION_PANEL_Y,
				POS_DIALOG_SEARCH_EXECUTION_PANEL_WIDTH, POS_DIALOG_SEARCH_EXECUTION_PANEL_HEIGHT);
		// 背景の設定
		panel.setBackground( DIALOG_SEARCH_EXECUTION_BG_COLOR);
		// パネルのフチ・色の設定
		Border outside = BorderFactory.createMatteBorder(
				DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_OUTSIDE,
				DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_OUTSIDE,
				DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_OUTSIDE,
				DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_OUTSIDE,
				DIALOG_SEARCH_EXECUTION_BORDER_COLOR);
		// The border is a 2-pixel white matte outline with a zero-width empty inner border, so no
		// padding is added.
		Border inside = BorderFactory.createEmptyBorder( DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_INSIDE,
				DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_INSIDE,
				DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_INSIDE,
				DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_INSIDE);
		panel.setBorder(BorderFactory.createCompoundBorder(outside, inside));
		// パネルをダイアログ上に追加
		this.getContentPane().add(panel);

		// ローディングアイコンを生成
		ImageIcon loading = new ImageIcon(this.getClass().getClassLoader().getResource( IMG_ICON_LOADING));
		// アイコンラベルを生成
		JLabel label_loading = new JLabel( loading);
		// アイコンの位置&サイズを指定
		label_loading.setBounds( POS_DIALOG_SEARCH_EXECUTION_LOADING_X, POS_DIALOG_SEARCH_EXECUTION_LOADING_Y,
				POS_DIALOG_SEARCH_EXECUTION_LOADING_WIDTH, POS_DIALOG_SEARCH_EXECUTION_LOADING_HEIGHT);
		// アイコンを真ん中に配置
		label_loading.setHorizontalAlignment(SwingConstants.CENTER);
		// パネル上にアイコンを追加
		panel.add( label_loading);

		// 説明文を追加
		JLabel label_msg = new JLabel( mes);
		// 説明文の位置&サイズを設定
		label_msg.setBounds( POS_DIALOG_SEARCH_EXECUTION_MSG_X, POS_DIALOG_SEARCH_EXECUTION_MSG_Y,
				POS_DIALOG_SEARCH_EXECUTION_MSG_WIDTH, POS_DIALOG_SEARCH_EXECUTION_MSG_HEIGHT);
		// フォントカラーを設定
		label_msg.setForeground( DIALOG_SEARCH_EXECUTION_FONT_COLOR);
		label_msg.setHorizontalAlignment(SwingConstants.CENTER);   // 真ん中に文字を配置を設定
		// 説明文をパネル上に追加
		panel.add( label_msg);

		// マルチスレッド処理用のスレッドを生成
		final SwingWorker<String, int[]> sw = new SwingWorker<String, int[]>(){
			// doInBackground runs off the event dispatch thread, so the selected
			// ServerHostSettingDialog method runs there too. If the owner is not a
			// ServerHostSettingDialog, the cast throws, and that failure surfaces through get() in
			// done().
			@Override
			protected String doInBackground() throws Exception{
				// An exception is passed on to the worker, and done() shows it to the user after
				// hiding the dialog.
				try{
					// Type codes are matched against the public constants. SET_TIME (0) and any
					// other value not in 1 to 5 fall through to default, which synchronizes the
					// time.
					switch(type)
					{
					// 遠隔監視サーバーホスト登録
					case REGIST_SERVER:
						((ServerHostSettingDialog) dialog).registServerHostForSelectedItems();
						break;
					// 遠隔監視サーバーホスト取得
					case CHECK_SERVER:
						((ServerHostSettingDialog) dialog).getServerHostForSelectedItems();
						break;
					// シリアル番号取得
					case CHECK_SGW_SN:
						((ServerHostSettingDialog) dialog).getSgeSerialNoForSelectedItems();
						break;
					// 遠隔制御設定
					case SET_REMOTE_CONTROL:
						((ServerHostSettingDialog) dialog).setRemoteCotrolSetting(ServerHostSettingDialog.REMOTE_CONTROL_ENABLED);
						// This path always enables remote control; no other value is passed from
						// here.
						break;
					// 遠隔制御設定取得
					case CHECK_REMOTE_CONTROL:
						((ServerHostSettingDialog) dialog).getRemoteControlSetting();
						break;
					// 時刻同期
					default:
						((ServerHostSettingDialog) dialog).setDateForSelectedItems();
						break;
					}
				}catch(Exception e ){
					// Rethrowing keeps the original exception as the worker's failure, so get() in
					// done() wraps it in an ExecutionException.
					throw e;
				}

				// The result itself is not used; done() calls get() only to learn of a failure.
				return "";
			}

			// done() runs on the event dispatch thread after doInBackground returns or throws, so
			// it can safely hide the dialog.
			@Override
			protected void done(){
				// ダイアログを非表示とする
				SettingExecutionDialog.this.setVisible( false);
				try{
					get();
				}catch(Exception e){
					// get() wraps a background failure in an ExecutionException, so the cause is
					// the real error. The exception itself is shown when there is no cause, as
					// with a CancellationException.
					ShowDialog.showErrorDialog(e.getCause() != null ? e.getCause() : e);
				}
			}
		};
		// ウインドウイベントリスナーを生成
		this.addWindowListener( new WindowListener(){
			// 設定中ダイアログ（モーダル）を表示した後、マルチスレッド処理を実行する
			@Override
			public void windowOpened(WindowEvent e){
				// 処理を実行する
				sw.execute();
			}

			// The six remaining callbacks are empty because WindowListener requires all seven.
			// Swing fires windowOpened only the first time the window is shown, so the worker
			// executes once per dialog.
			@Override
			public void windowClosing(WindowEvent e) {}
			@Override
			public void windowClosed(WindowEvent e) {}
			@Override
			public void windowIconified(WindowEvent e) {}
			@Override
			public void windowDeiconified(WindowEvent e) {}
			@Override
			public void windowActivated(WindowEvent e) {}
			@Override
			public void windowDeactivated(WindowEvent e) {}
		});
	}
}
