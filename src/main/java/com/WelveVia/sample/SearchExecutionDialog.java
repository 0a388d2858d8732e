/*
 * Shows a modal, undecorated progress dialog while an SgwSearchThread runs, and hides the dialog
 * when that thread ends. The constructor lays out a black panel with absolute positions and builds
 * a SwingWorker. It also registers a window listener, so the worker starts only when the dialog is
 * first opened. The worker starts the search thread, publishes it through the volatile myThread
 * field, and joins it. Its done() runs on the event thread and hides the dialog, which releases a
 * caller blocked in setVisible(true). The cancel button reads myThread on the event thread and, if
 * the search is still alive, stops it and sets CommonParam.stopSearchResult.
 */
package com.WelveVia.sample;

import com.WelveVia.thread.SgwSearchThread;
import com.SolroRia.common.CommonParam;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.border.Border;

public class SearchExecutionDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	/** 画像アイコン */
	private static final String IMG_ICON_LOADING = "res/img/loading.gif";

	/** ファイル名 */
	private static final String FILE_SEARCH_SGW_PATH = "res/file/search_sgw.txt";

	private JFrame frame;
	private SwingWorker<String, String> worker;

	/** ダイアログの表示設定 */
	private static final String DIALOG_SEARCH_EXECUTION_TITLE = "スマートゲートウェイを検索しています";
	private static final int DIALOG_SEARCH_EXECUTION_WIDTH = 440;
	private static final int DIALOG_SEARCH_EXECUTION_HEIGHT = 115;
	private static final Color DIALOG_SEARCH_EXECUTION_BG_COLOR = new Color(0, 0, 0);
	private static final Color DIALOG_SEARCH_EXECUTION_BORDER_COLOR = new Color(255, 255, 255);
	private static final Color DIALOG_SEARCH_EXECUTION_FONT_COLOR = new Color(255, 255, 255);
	private static final int DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_INSIDE = 0;
	private static final int DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_OUTSIDE = 2;

	private static final int POS_DIALOG_SEARCH_EXECUTION_PANEL_X = 5;
	private static final int POS_DIALOG_SEARCH_EXECUTION_PANEL_Y = 5;
	private static final int POS_DIALOG_SEARCH_EXECUTION_PANEL_WIDTH = 430;
	private static final int POS_DIALOG_SEARCH_EXECUTION_PANEL_HEIGHT = 105;

	private static final int POS_DIALOG_SEARCH_EXECUTION_LOADING_X = 8;
	private static final int POS_DIALOG_SEARCH_EXECUTION_LOADING_Y = 25;
	private static final int POS_DIALOG_SEARCH_EXECUTION_LOADING_WIDTH = 420;
	private static final int POS_DIALOG_SEARCH_EXECUTION_LOADING_HEIGHT = 20;
	private static final int POS_DIALOG_SEARCH_EXECUTION_LOADING_ALIGN = SwingConstants.CENTER;

	private static final int POS_DIALOG_SEARCH_EXECUTION_MSG_X = 8;
	private static final int POS_DIALOG_SEARCH_EXECUTION_MSG_Y = 65;
	private static final int POS_DIALOG_SEARCH_EXECUTION_MSG_WIDTH = 430;
	private static final int POS_DIALOG_SEARCH_EXECUTION_MSG_HEIGHT = 20;
	private static final int POS_DIALOG_SEARCH_EXECUTION_MSG_ALIGN = SwingConstants.CENTER;
	private static final String DIALOG_SEARCH_EXECUTION_MSG = "スマートゲートウェイを検索しています";

	/** 検索スレッド */
	private volatile SgwSearchThread myThread;

	/**
	 * Parent frame handed to the search thread through setFrame before the thread starts.
	 */
	private JFrame myFrame;

	/** コンストラクタ
	 * 
	 * <li>画面を生成する。
	 * 
	 * @param frame 親フレーム
	 */
	public SearchExecutionDialog(JFrame frame) {
		super(frame);
		this.myFrame= frame;
		this.setTitle(DIALOG_SEARCH_EXECUTION_TITLE);
		this.setSize(DIALOG_SEARCH_EXECUTION_WIDTH, DIALOG_SEARCH_EXECUTION_HEIGHT);
		this.getContentPane().setBackground(DIALOG_SEARCH_EXECUTION_BG_COLOR);
		// Null layout means every component below is placed by its setBounds coordinates alone.
		this.setLayout(null);
		this.setResizable(false);
		// Undecorated can only be set before the dialog is first made displayable, so it is set
		// here in the constructor.
		this.setUndecorated(true);
		this.setLocationRelativeTo(frame);
		// Because the dialog is modal, a caller's setVisible(true) blocks until done() hides the
		// dialog.
		this.setModal(true);

		JPanel panel = new JPanel();

		panel.setLayout(null);
		// Insets the panel 5 px on each side: 5 + 430 + 5 = 440 wide and 5 + 105 + 5 = 115 high,
		// matching the dialog size set above.
		panel.setBounds(POS_DIALOG_SEARCH_EXECUTION_PANEL_X,
						POS_DIALOG_SEARCH_EXECUTION_PANEL_Y,
						POS_DIALOG_SEARCH_EXECUTION_PANEL_WIDTH,
						POS_DIALOG_SEARCH_EXECUTION_PANEL_HEIGHT);
		panel.setBackground(DIALOG_SEARCH_EXECUTION_BG_COLOR);

		Border lineBorder = BorderFactory.createMatteBorder(
			DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_OUTSIDE,
			DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_OUTSIDE,
			DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_OUTSIDE,
			DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_OUTSIDE,
			DIALOG_SEARCH_EXECUTION_BORDER_COLOR);

		Border spaceBorder = BorderFactory.createEmptyBorder(
			DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_INSIDE,
			DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_INSIDE,
			DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_INSIDE,
			DIALOG_SEARCH_EXECUTION_BORDER_WEIGHT_INSIDE);

		// The outer 2 px white line wraps a 0 px empty border, so the panel's content starts right
		// at the line.
		panel.setBorder(BorderFactory.createCompoundBorder(lineBorder, spaceBorder));

		this.getContentPane().add(panel);

		//------------------------------------------------
		// ロードイメージ
		//------------------------------------------------
		ImageIcon loading = new ImageIcon(
							SearchExecutionDialog.this.getClass()
								.getClassLoader().getResource(IMG_ICON_LOADING));
		JLabel label_loading = new JLabel(loading);
		label_loading.setBounds(POS_DIALOG_SEARCH_EXECUTION_LOADING_X,
								POS_DIALOG_SEARCH_EXECUTION_LOADING_Y,
								POS_DIALOG_SEARCH_EXECUTION_LOADING_WIDTH,
								POS_DIALOG_SEARCH_EXECUTION_LOADING_HEIGHT);
		label_loading.setHorizontalAlignment(POS_DIALOG_SEARCH_EXECUTION_LOADING_ALIGN);
		panel.add(label_loading);

		JLabel label_msg = new JLabel(DIALOG_SEARCH_EXECUTION_MSG);
		label_msg.setBounds(POS_DIALOG_SEARCH_EXECUTION_MSG_X,
							POS_DIALOG_SEARCH_EXECUTION_MSG_Y,
							POS_DIALOG_SEARCH_EXECUTION_MSG_WIDTH,
							POS_DIALOG_SEARCH_EXECUTION_MSG_HEIGHT);
		label_msg.setForeground(DIALOG_SEARCH_EXECUTION_FONT_COLOR);
		label_msg.setHorizontalAlignment(POS_DIALOG_SEARCH_EXECUTION_MSG_ALIGN);
		panel.add(label_msg);

		//------------------------------------------------
		// 中止ボタン
		//------------------------------------------------
		JButton btn_cancel = new JButton("中止");
		btn_cancel.setBounds(360, 65, 60, 28);
		btn_cancel.setFont(new Font("検索を中止します", Font.BOLD, 12));
		btn_cancel.addActionListener(this);
		// actionPerformed never reads this command, so any action event sent to this dialog takes
		// the cancel path.
		btn_cancel.setActionCommand("Close");
		panel.add(btn_cancel);

		/**
		 * スレッド実行
		 */
		final SwingWorker<String, int[]> sw = new SwingWorker<String, int[]>(){
			/* (非 Javadoc)
			 * @see javax.swing.SwingWorker#doInBackground()
			 */
			@Override
			protected String doInBackground() throws Exception {
				// スレッド実行
				SgwSearchThread thread = new SgwSearchThread();
				// The search thread gets the parent frame, not this dialog.
				thread.setFrame(myFrame);
				thread.start();
				// Assigned only after start(), so a cancel click in the short gap before this line
				// sees null and does nothing; volatile makes the write visible to the event thread
				// reading it in actionPerformed.
				myThread = thread;
				// join blocks the worker thread, not the event thread. The worker returns only
				// when the search ends, normally or after stopThread, and only then does done()
				// hide the dialog.
				thread.join();

				// 戻り値を戻す
				return "";
			}

			/* (非 Javadoc)
			 * @see javax.swing.SwingWorker#done()
			 */
			@Override
			protected void done() {

				// 本ウィンドウを非表示にする。
				SearchExecutionDialog.this.setVisible(false);
			}

		};

		this.addWindowListener(new WindowListener() {

			// windowOpened fires only the first time the window is made visible, and a SwingWorker
			// can execute only once, so each dialog instance runs at most one search.
			public void windowOpened(WindowEvent e) {
				// 検索を開始する
				sw.execute();
				return;
			}

			// Every other window event is ignored; the dialog closes only through done().
			public void windowClosing(WindowEvent e) {
				return;
			}

			public void windowClosed(WindowEvent e) {
				return;
			}

			public void windowIconified(WindowEvent e) {
				return;
			}

			public void windowDeiconified(WindowEvent e) {
				return;
			}

			public void windowActivated(WindowEvent e) {
				return;
			}

			public void windowDeactivated(WindowEvent e) {
				return;
			}
		});
	}


	/**
	 * Cancel handler, run on the event thread. It only asks the thread to stop; the dialog stays
	 * visible until join returns and done() hides it.
	 */
	public void actionPerformed(ActionEvent e) {

		// Any exception from stopping the thread is printed and swallowed, leaving the dialog up.
		try {
			// スレッドが起動中の場合は中断する
			if ((myThread != null) && (myThread.isAlive())) {
				// The alive check means a click after the search has already finished changes
				// nothing, including the stop flag.
				myThread.stopThread();
				// Set after the stop request, so code reading CommonParam.stopSearchResult can
				// tell a cancelled search from a finished one.
				CommonParam.stopSearchResult = true;
			}
		} catch (Exception ex) {
			// スタックトレース出力
			ex.printStackTrace();
		}

		return;
	}

}
