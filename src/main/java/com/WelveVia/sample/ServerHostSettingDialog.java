/*
 * Shows a modal, borderless dialog that lists the gateways held in the discovery maps and runs
 * batch jobs on the rows whose checkbox column is ticked: setting the clock, registering the
 * server host name, reading back the host name and serial number, and reading or writing the
 * remote-control option. The table model is the shared state: column 1 holds the IP, column 2 the
 * tick, and columns 3 to 9 receive results that later steps and the log writer read back. Each
 * button creates a SettingExecutionDialog with this dialog and a mode constant and shows it, then
 * clears the ticks. Per-row results are written as "○" or "×" marks, and only rows whose host-name
 * check contains "○" go into the log file.
 */
package com.WelveVia.sample;

import com.WelveVia.common.CommonFunc;
import com.WelveVia.common.CommonParam;
import com.WelveVia.thread.GetServerHostThread;
import com.WelveVia.thread.GetSgwSerialNoThread;
import com.WelveVia.thread.SetDateThread;
import com.WelveVia.thread.SetServerHostThread;
import com.SolroRia.http.HTMLAnalyzer;
import com.SolroRia.http.SgwHttpClient;
import com.SolroRia.smartgateway.SearchSgwIpAddress;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * サーバ機器情報のサーバ名を一括で指定するダイアログ
 *
 */
public class ServerHostSettingDialog extends JDialog implements ActionListener{

	private static final long serialVersionUID = 1L;

	// メインウィンドウのフレーム
	private JFrame frame;

	// ダイアログのタイトル
	private static final String DIALOG_REMOTE_CONTROL_TITLE = "サーバ一括登録設定";

	// ダイアログWindow用の設定項目
	private static final int DIALOG_REMOTE_CONTROL_WIDTH = 600;
	private static final int DIALOG_REMOTE_CONTROL_HEIGHT = 430;
	private static final Color DIALOG_REMOTE_CONTROL_BG_COLOR = new Color(0, 0, 0);
	private static final Color DIALOG_REMOTE_CONTROL_BORDER_COLOR = new Color(255, 255, 255);
	private static final Color DIALOG_REMOTE_CONTROL_FONT_COLOR = new Color(255, 255, 255);

	// 外枠と内枠のサイズ
	private static final int DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_INSIDE = 0;
	private static final int DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_OUTSIDE = 2;

	// フォントスタイル
	private static final String DIALOG_REMOTE_CONTROL_FONT_STYLE_TITLE = "SansSerif";
	private static final String DIALOG_REMOTE_CONTROL_FONT_STYLE_MSG1 = "SansSerif";
	private static final String DIALOG_REMOTE_CONTROL_FONT_STYLE_MSG2 = "SansSerif";

	// フォントの厚さ
	private static final int DIALOG_REMOTE_CONTROL_FONT_WEIGHT_TITLE = Font.BOLD;
	private static final int DIALOG_REMOTE_CONTROL_FONT_WEIGHT_MSG1 = Font.BOLD;
	private static final int DIALOG_REMOTE_CONTROL_FONT_WEIGHT_MSG2 = Font.BOLD;

	// フォントサイズ
	private static final int DIALOG_REMOTE_CONTROL_FONT_SIZE_TITLE = 18;
	private static final int DIALOG_REMOTE_CONTROL_FONT_SIZE_MSG1 = 14;
	private static final int DIALOG_REMOTE_CONTROL_FONT_SIZE_MSG2 = 12;

	// 枠の描画範囲
	private static final int POS_DIALOG_REMOTE_CONTROL_PANEL_X = 5;
	private static final int POS_DIALOG_REMOTE_CONTROL_PANEL_Y = 5;
	private static final int POS_DIALOG_REMOTE_CONTROL_PANEL_WIDTH = DIALOG_REMOTE_CONTROL_WIDTH-10;
	private static final int POS_DIALOG_REMOTE_CONTROL_PANEL_HEIGHT = DIALOG_REMOTE_CONTROL_HEIGHT-10;

	// 宅外家電操作設定の無効／有効フラグ
	public final static int REMOTE_CONTROL_DISABLED = 0;
	public final static int REMOTE_CONTROL_ENABLED = 1;

	/**
	 * Static, so the remote-control choice is shared by every instance and survives closing and
	 * reopening the dialog in the same run; the constructor copies it into the checkbox.
	 */
	public static int remote_control_setting_flag = REMOTE_CONTROL_DISABLED;

	// サーバホスト名
	private JTextField txt_server_host;

	// 一覧テーブル
	private SearchResultTable searchResultTable;

	// 「すべてを選択」「宅外家電操作設定を許可する」チェックボックス
	private JCheckBox jCB_selectAllItem;
	private JCheckBox jCB_remoteControlItem;

	// 一覧テーブルの行データ
	private List<Object[]> searchSgwItemList;
	/**
	 * Set to true on each adjusting selection event and read on the final event; nothing in this
	 * class sets it to false.
	 */
	private boolean is_jump_redy = true;

	// 選択されたIPアドレス
	private String currentIpAddress = "";
	/**
	 * Filled by the selection listener from column 1 of the selected row and read by the
	 * double-click handler to build the maintenance URL.
	 */
	private String selectedIpAddress = "";

	// 内部Webブラウザオブジェクト
	private WebVeiwOnJFrame webVeiwOnJFrame = null;

	// 自動ログ保存
	private JCheckBox jcb_auto_save = null;

	/*
	 **
	 *  初期化処理
	 **
	 */

	/*
	 * コンストラクタ
	 * <pre>
	 * 引数 (JFrame frame) : 検索実行を行うメインJFrame
	 * </pre>
	 */
	public ServerHostSettingDialog(JFrame frame) {

		// The owner frame is passed to JDialog so the modal dialog blocks that frame and can be
		// centred on it.
		super(frame);
		this.frame = frame;

		//
		// JDialogの各種設定
		//
		// タイトル
		setTitle(DIALOG_REMOTE_CONTROL_TITLE);

		// 大きさ
		setSize(DIALOG_REMOTE_CONTROL_WIDTH, DIALOG_REMOTE_CONTROL_HEIGHT);

		// Black content pane and a null layout, so every child below is placed with setBounds in
		// pixels relative to the 600x430 window.
		getContentPane().setBackground(DIALOG_REMOTE_CONTROL_BG_COLOR);

		// 基本レイアウト
		setLayout(null);

		// ウィンドウリサイズ
		setResizable(false);

		// 全体枠非表示
		setUndecorated(true);

		// 親ウィンドウの中央に表示
		setLocationRelativeTo(frame);

		// モーダル化
		setModal(true);

		// Inner panel inset by 5 pixels on each side (590x420) so the 2-pixel white matte border
		// is drawn inside the window edge.
		JPanel panel = new JPanel();
		panel.setLayout(null);
		panel.setBounds(POS_DIALOG_REMOTE_CONTROL_PANEL_X,
				POS_DIALOG_REMOTE_CONTROL_PANEL_Y,
				POS_DIALOG_REMOTE_CONTROL_PANEL_WIDTH,
				POS_DIALOG_REMOTE_CONTROL_PANEL_HEIGHT);

		panel.setBackground(DIALOG_REMOTE_CONTROL_BG_COLOR);

		// 枠線設定
		Border outside = BorderFactory.createMatteBorder(DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_OUTSIDE,
				DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_OUTSIDE,
				DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_OUTSIDE,
				DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_OUTSIDE,
				DIALOG_REMOTE_CONTROL_BORDER_COLOR);

		Border inside =  BorderFactory.createEmptyBorder(DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_INSIDE,
				DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_INSIDE,
				DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_INSIDE,
				DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_INSIDE);

		// The empty inside border has weight 0, so the compound border shows only the white outer
		// line.
		panel.setBorder(BorderFactory.createCompoundBorder(outside, inside));
		getContentPane().add(panel);

		//
		// タイトルラベル
		//

		JLabel label_title = new JLabel(DIALOG_REMOTE_CONTROL_TITLE);
		label_title.setBounds(30, 10, 200, 32);
		label_title.setFont(new Font(DIALOG_REMOTE_CONTROL_FONT_STYLE_TITLE, DIALOG_REMOTE_CONTROL_FONT_WEIGHT_TITLE, DIALOG_REMOTE_CONTROL_FONT_SIZE_TITLE));
		label_title.setForeground(DIALOG_REMOTE_CONTROL_FONT_COLOR);
		panel.add(label_title);

		JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
		separator.setBounds(5, 50, DIALOG_REMOTE_CONTROL_WIDTH - 20, 15);
		panel.add(separator);

		//
		// サーバホスト名入力エリア
		//
		JLabel label_server_host = new JLabel("サーバホスト名: ");
		label_server_host.setBounds(50, 65, 150, 32);
		label_server_host.setFont(new Font(DIALOG_REMOTE_CONTROL_FONT_STYLE_MSG1, DIALOG_REMOTE_CONTROL_FONT_WEIGHT_MSG1, DIALOG_REMOTE_CONTROL_FONT_SIZE_MSG1));
		label_server_host.setForeground(DIALOG_REMOTE_CONTROL_FONT_COLOR);
		panel.add(label_server_host);

		// Starts with the shared host name from CommonParam; registration and checking read the
		// current text at run time, so edits made here take effect without any save step.
		txt_server_host = new JTextField(CommonParam.serverHostName);
		txt_server_host.setBounds(180, 65, 300, 30);
		txt_server_host.setFont(new Font(DIALOG_REMOTE_CONTROL_FONT_STYLE_MSG1, Font.PLAIN, DIALOG_REMOTE_CONTROL_FONT_SIZE_MSG1));
		panel.add(txt_server_host);

		// 自動保存
		jcb_auto_save = new JCheckBox("ログ保存");
		jcb_auto_save.setBounds(495, 65, 90, 30);
		jcb_auto_save.setFont(new Font(DIALOG_REMOTE_CONTROL_FONT_STYLE_MSG2, Font.BOLD, DIALOG_REMOTE_CONTROL_FONT_SIZE_MSG2));
		jcb_auto_save.setBackground(Color.BLACK);
		jcb_auto_save.setForeground(Color.WHITE);
		jcb_auto_save.addActionListener(this);
		jcb_auto_save.setActionCommand("AutoSaveLog");
		// Ticked by default, so a check run writes the log file unless the user clears this box
		// first.
		jcb_auto_save.setSelected(true);
		jcb_auto_save.setEnabled(true);
		panel.add(jcb_auto_save);

		//
		// 時刻一括設定ボタン
		//
		JButton btn_set_time = new JButton("(1) 時刻一括設定");
		btn_set_time.setBounds(15, 370, 180, 35);
		btn_set_time.setFont(new Font(DIALOG_REMOTE_CONTROL_FONT_STYLE_MSG1, DIALOG_REMOTE_CONTROL_FONT_WEIGHT_MSG2, DIALOG_REMOTE_CONTROL_FONT_SIZE_MSG1));
		btn_set_time.addActionListener(this);
		btn_set_time.setActionCommand("SetTime");
		panel.add(btn_set_time);

		//
		// サーバ名一括登録ボタン
		//
		JButton btn_regist_server = new JButton("(2) サーバ名一括登録");
		btn_regist_server.setBounds(205, 370, 180, 35);
		btn_regist_server.setFont(new Font(DIALOG_REMOTE_CONTROL_FONT_STYLE_MSG1, DIALOG_REMOTE_CONTROL_FONT_WEIGHT_MSG2, DIALOG_REMOTE_CONTROL_FONT_SIZE_MSG1));
		btn_regist_server.addActionListener(this);
		btn_regist_server.setActionCommand("RegistServer");
		panel.add(btn_regist_server);

		//
		// サーバ名確認ボタン
		//
		JButton btn_check_server = new JButton("(3) サーバ名登録確認");
		btn_check_server.setBounds(395, 370, 180, 35);
		btn_check_server.setFont(new Font(DIALOG_REMOTE_CONTROL_FONT_STYLE_MSG1, DIALOG_REMOTE_CONTROL_FONT_WEIGHT_MSG2, DIALOG_REMOTE_CONTROL_FONT_SIZE_MSG1));
		btn_check_server.addActionListener(this);
		btn_check_server.setActionCommand("CheckServer");
		panel.add(btn_check_server);

		// 閉じるボタン
		JButton btn_cancel = new JButton("閉じる");
		btn_cancel.setBounds(490, 10, 90, 32);
		btn_cancel.setFont(new Font(DIALOG_REMOTE_CONTROL_FONT_STYLE_MSG1, Font.BOLD, DIALOG_REMOTE_CONTROL_FONT_SIZE_MSG1));
		btn_cancel.addActionListener(this);
		btn_cancel.setActionCommand("Close");
		panel.add(btn_cancel);

		//
		// 一覧テーブル描画
		//======================
		searchResultTable = new SearchResultTable();

		// マウス選択項目(IPアドレスを取得）
		searchResultTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
		  public void valueChanged(ListSelectionEvent e){
		  // Adjusting events only re-arm the flag; the IP is read once the selection settles, so
		  // dragging across rows does not overwrite it repeatedly.
		  if(e.getValueIsAdjusting()){
		  is_jump_redy = true;
		  }
		  else{
		  if(is_jump_redy){
		  int rowIndex = searchResultTable.getSelectedRow();
		  // Reads column 1 of the view model at the selected view row; a row index of -1 (no
		  // selection) is filtered out by the lower bound.
		  if(searchResultTable.getModel().getRowCount() >= rowIndex && rowIndex >= 0 ){
			  Object value = searchResultTable.getModel().getValueAt(rowIndex, 1);
			  if ( null != value ){
				  selectedIpAddress = value.toString();
			  }
		  }

		  }
		  }
		  }
		  });

		  // URL遷移(ダブルクリック)
		  searchResultTable.addMouseListener(new MouseAdapter() {
		   @Override
		   public void mouseClicked(MouseEvent e){
		   // A click count above 1 means a double click; with no row selected yet, the empty IP
		   // blocks opening the browser.
		   if (e.getClickCount() > 1
		   && null != selectedIpAddress
		   && selectedIpAddress.length() > 0
		   )
		   {
			   String url = "http://" + selectedIpAddress + "/mainte_admin_set.cgi";
			   WelveVia.launchWebBrowser(url);
		   	}
		   }
		  });


		// Horizontal BoxLayout wraps the scroll pane so the table fills the 560x230 area; the
		// zero-width struts add no spacing.
		JPanel tableLayoutPane = new JPanel();
		tableLayoutPane.setBounds(15, 105, 560, 230);
		tableLayoutPane.setLayout(new BoxLayout(tableLayoutPane, BoxLayout.X_AXIS));
		tableLayoutPane.add(Box.createHorizontalStrut(0));
		tableLayoutPane.add(new JScrollPane(searchResultTable));
		tableLayoutPane.add(Box.createHorizontalStrut(0));
		panel.add(tableLayoutPane);


		//
		// 全項目選択ラベル (JCHeckBox)
		//
		jCB_selectAllItem = new JCheckBox(": すべてを選択");
		jCB_selectAllItem.setBounds(30, 338, 150, 28);
		jCB_selectAllItem.setFont(new Font(DIALOG_REMOTE_CONTROL_FONT_STYLE_MSG1, Font.BOLD, DIALOG_REMOTE_CONTROL_FONT_SIZE_MSG1));
		jCB_selectAllItem.setForeground(DIALOG_REMOTE_CONTROL_FONT_COLOR);
		jCB_selectAllItem.setBackground(DIALOG_REMOTE_CONTROL_BG_COLOR);
		jCB_selectAllItem.addActionListener(this);
		jCB_selectAllItem.setActionCommand("SelectAllItem");
		panel.add(jCB_selectAllItem);

		//
		// 家電操作設定許可ラベル (JCHeckBox)
		//
		jCB_remoteControlItem = new JCheckBox(": 宅外家電操作設定を許可する");
		jCB_remoteControlItem.setBounds(360, 338, 220, 28);
		jCB_remoteControlItem.setFont(new Font(DIALOG_REMOTE_CONTROL_FONT_STYLE_MSG1, Font.BOLD, DIALOG_REMOTE_CONTROL_FONT_SIZE_MSG2));
		jCB_remoteControlItem.setForeground(DIALOG_REMOTE_CONTROL_FONT_COLOR);
		jCB_remoteControlItem.setBackground(DIALOG_REMOTE_CONTROL_BG_COLOR);
		jCB_remoteControlItem.addActionListener(this);
		jCB_remoteControlItem.setActionCommand("RemoteControlItem");
		// Restores the checkbox from the static flag, so the last choice made in any instance is
		// shown again.
		if (remote_control_setting_flag == REMOTE_CONTROL_ENABLED) {
			jCB_remoteControlItem.setSelected(true);
		} else {
			jCB_remoteControlItem.setSelected(false);
		}
		panel.add(jCB_remoteControlItem);

		// 一覧テーブルを初期化
		initSgwItemTable();
	}

	// 内部WebブラウザのJFrame表示
	private void launchInnerWebBrowser(String requestURL){
		// Opens an 800x600 window at this dialog's screen position, titled as the gateway
		// visualisation page, for the given URL.
		webVeiwOnJFrame = new WebVeiwOnJFrame(requestURL,
				"スマートゲートウェイ　見える化画面",
				false,
				getX(), getY(),
				800, 600,
				true);
		// ウインドウを表示
		webVeiwOnJFrame.launchWebView();
	}


	/*
	 * 各種アクションごとの処理
	 * <pre>
	 * 引数 (ActionEvent ae) : イベントオブジェクト
	 * </pre>
	 */
	public void actionPerformed(ActionEvent ae) {
		// Dispatches on the action command strings set on each button and checkbox in the
		// constructor.
		String cmd = ae.getActionCommand();

		//
		// 時刻一括設定
		//
		if (cmd.equals("SetTime")) {
			// Returns without doing anything when no row is ticked; checkSelectedItem shows the
			// warning itself.
			if ( checkSelectedItem() ) {
				try {
					SettingExecutionDialog setTimeDialog = new SettingExecutionDialog(this,
							SettingExecutionDialog.SET_TIME,
							"スマートゲートウェイの時刻設定を設定しています");
					setTimeDialog.setVisible(true);
				} catch(Exception e) {
					e.printStackTrace();
				}
				// After a batch the select-all box is cleared and false is passed to the table's
				// setEnabledTable, the same call select-all makes with its own state.
				jCB_selectAllItem.setSelected(false);
				searchResultTable.setEnabledTable(false);
			}
		}

		//
		// サーバ名一括登録
		//
		else if (cmd.equals("RegistServer")) {
			// Registration runs three dialogs in order: host name registration, then serial number
			// fetch, then the remote-control setting only when its checkbox is ticked at click
			// time.
			if ( checkSelectedItem() ) {
				try {
					SettingExecutionDialog registNameDialog = new SettingExecutionDialog(this,
					SettingExecutionDialog.REGIST_SERVER,
					"スマートゲートウェイのサーバ名を登録しています");
					registNameDialog.setVisible(true);
				} catch(Exception e) {
					e.printStackTrace();
				}

				// 製造番号取得
				try {
					// A failure in the registration dialog is printed and does not stop the serial
					// number step.
					SettingExecutionDialog serialCheckDialog = new SettingExecutionDialog(this,
							SettingExecutionDialog.CHECK_SGW_SN,
							"スマートゲートウェイの製造番号を確認しています");
					serialCheckDialog.setVisible(true);
				} catch(Exception e) {
					e.printStackTrace();
				}

				// 宅外家電設定
				if( jCB_remoteControlItem.isSelected() ){
					try {
						SettingExecutionDialog remoteRegistDialog = new SettingExecutionDialog(this,
								SettingExecutionDialog.SET_REMOTE_CONTROL,
								"宅外家電操作を設定しています");
						remoteRegistDialog.setVisible(true);
					} catch(Exception e) {
						e.printStackTrace();
					}
				}

				jCB_selectAllItem.setSelected(false);
				searchResultTable.setEnabledTable(false);
			}
		}

		//
		// サーバ名一括確認
		//
		else if (cmd.equals("CheckServer")) {
			// Set only when constructing or showing one of the three dialogs throws; per-row
			// failures inside them appear as "×" marks in the table instead.
			boolean hasError = false;
			if ( checkSelectedItem() ) {

				try {
					SettingExecutionDialog checkNameDialog = new SettingExecutionDialog(this,
							SettingExecutionDialog.CHECK_SERVER,
							"スマートゲートウェイのサーバ名を確認しています");
					checkNameDialog.setVisible(true);
				} catch(Exception e) {
					e.printStackTrace();
					hasError = true;
				}

				// 製造番号取得
				try {
					SettingExecutionDialog checkSerialDialog = new SettingExecutionDialog(this,
							SettingExecutionDialog.CHECK_SGW_SN,
							"スマートゲートウェイの製造番号を確認しています");
					checkSerialDialog.setVisible(true);
				} catch(Exception e) {
					e.printStackTrace();
					hasError = true;
				}

				// 宅外家電設定確認
				try {
					SettingExecutionDialog checkRemoteDialog = new SettingExecutionDialog(this,
							SettingExecutionDialog.CHECK_REMOTE_CONTROL,
							"宅外家電操作設定を確認しています");
					checkRemoteDialog.setVisible(true);
				} catch(Exception e) {
					e.printStackTrace();
					hasError = true;
				}

				jCB_selectAllItem.setSelected(false);
				searchResultTable.setEnabledTable(false);

				// Example: if all three dialogs finish and "ログ保存" is ticked, saveLogFile writes
				// the rows whose column 6 contains "○"; otherwise a warning says nothing was
				// saved.
				if ( hasError ) {
					JOptionPane.showMessageDialog(this, "サーバ名が確認できませんでした．", "確認失敗", JOptionPane.WARNING_MESSAGE );
				} else if( jcb_auto_save.isSelected() ) {
					saveLogFile();
				} else {
					JOptionPane.showMessageDialog(this, "※「自動保存」がチェックされていない為、ログ保存しませんでした．", "注意", JOptionPane.WARNING_MESSAGE );
				}
			}
		}

		//
		// 全項目選択
		//
		else if (cmd.equals("SelectAllItem")) {
			// Select-all simply forwards its checked state to the table, so clearing it passes
			// false.
			boolean isSelected = jCB_selectAllItem.isSelected();
			searchResultTable.setEnabledTable(isSelected);
		}

		//
		// 家電操作設定許可
		//
		else if (cmd.equals("RemoteControlItem")) {
			// Updates the static flag immediately, so the state is kept even if registration is
			// never run.
			boolean isSelected = jCB_remoteControlItem.isSelected();
			if (isSelected) {
				remote_control_setting_flag = REMOTE_CONTROL_ENABLED;
			} else {
				remote_control_setting_flag = REMOTE_CONTROL_DISABLED;
			}
		}

		//
		// ログ保存
		//
		else if (cmd.equals("SaveLog")) {
			confirmToSaveLogFile();
		}

		//
		// 閉じる
		//
		else if (cmd.equals("Close")) {
			// Hides the dialog instead of disposing it.
			setVisible(false);
		}
	}

	// ログ保存の確認ダイアログ
	private void confirmToSaveLogFile() {
		String mes = "ログファイルに保存しますか？";
		String[] selectvalues = new String[] {
				"はい", "いいえ", "ログファイルを開く.."
		};
		// With three custom options the return value is the button index: 0 equals YES_OPTION, 1
		// equals NO_OPTION and 2 equals CANCEL_OPTION, so the third button opens the log; closing
		// the window returns -1 and does nothing.
		int ret = JOptionPane.showOptionDialog(
				this, mes, "確認",
			    JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				selectvalues,
				selectvalues[0]);
		// Windows opens the log in Notepad; macOS and Linux open it through the desktop's
		// associated application.
		if(ret == JOptionPane.YES_OPTION) {
			saveLogFile();
		} else if (ret == JOptionPane.CANCEL_OPTION){
			// ログファイルを開く
			File file = CommonFunc.getLogFile();
			// Windows はメモ帳、それ以外は関連付けアプリで開く
			if( !CommonFunc.isMacOS() &&  !CommonFunc.isLinuxOS() ){
				CommonFunc.launchNotePad(file);
			} else {
				//対応アプリを使ってテキストファイルを開く
				CommonFunc.launchTextEditorWithDesktop( file );
			}
		}
	}

	// 選択項目の確認
	private boolean checkSelectedItem() {

		// テーブルモデルを取得
		DefaultTableModel model = ((SortDecorator)searchResultTable.getModel()).getTableModel();
		// テーブルの行数を取得
		int rawCount = model.getRowCount();
		int checked = 0;
		try {
			// チェックされた行数を数える
			for(int i = 0; i < rawCount; i++) {
				// Column 2 holds a Boolean tick; rows are counted from the underlying model, not
				// the sorted view, so sorting does not affect the count.
				boolean tmpCheck = ((Boolean)model.getValueAt(i, 2)).booleanValue();
				if( tmpCheck == true ) {
					checked++;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		// An empty table or one with no ticks gives 0, shows the warning and returns false; if the
		// loop throws partway, the count reached so far is used.
		if(checked <= 0) {
			JOptionPane.showMessageDialog(this, "処理項目が選択されていません．", "注意", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}


	// 確認結果のログファイル保存
	private void saveLogFile() {
		// A null result means no row qualified or writing failed; a returned path that is not a
		// regular file is treated the same way.
		File logFile = saveLogFileFromTable();
		if(logFile == null || !logFile.isFile()) {
			String mes = "ログ保存できませんでした．";
			String[] selectvalues = new String[] {
					"閉じる", "ログファイルを開く.."
			};
			int ret = JOptionPane.showOptionDialog(
					this, mes, "保存失敗",
				    JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE,
					null,
					selectvalues,
					selectvalues[0]);
			// Any result other than the first button opens the log file, including the second
			// button (1) and closing the window (-1).
			if(ret != JOptionPane.YES_OPTION) {
				// ログファイルを開く
				File file = CommonFunc.getLogFile();
				// Windows はメモ帳、それ以外は関連付けアプリで開く
				if( !CommonFunc.isMacOS() &&  !CommonFunc.isLinuxOS() ){
					CommonFunc.launchNotePad(file);
				} else {
					//対応アプリを使ってテキストファイルを開く
					CommonFunc.launchTextEditorWithDesktop( file );
				}
			}
		} else {
			String mes = "確認結果がログファイルに保存されました．\n\nログファイルを開きますか？";
			// On success the user may open the file just written, with the same per-OS choice of
			// viewer.
			int ret = JOptionPane.showConfirmDialog(this, mes, "成功", JOptionPane.YES_NO_OPTION);
			if(ret == JOptionPane.YES_OPTION) {
				// Windows はメモ帳、それ以外は関連付けアプリで開く
				if( !CommonFunc.isMacOS() &&  !CommonFunc.isLinuxOS() ){
					CommonFunc.launchNotePad(logFile);
				} else {
					//対応アプリを使ってテキストファイルを開く
					CommonFunc.launchTextEditorWithDesktop( logFile );
				}
			}
		}
	}

	// ログファイルの保存
	private File saveLogFileFromTable() {

		// テーブルモデルを取得
		DefaultTableModel model = ((SortDecorator)searchResultTable.getModel()).getTableModel();
		// テーブルの行数を取得
		int rawCount = model.getRowCount();

		try {
			// ログに書き出す行のリスト
			List<String> strArray = new ArrayList<String>();

			// ループ
			for(int i = 0; i < rawCount; i++) {
				// Each log line is server ID, host-name check result, remote-control result and
				// check time, joined with commas.
				String tmpSgwID = (String) model.getValueAt(i, 3);
				String tmpResult = (String) model.getValueAt(i, 6);
				String tmpRemote = (String) model.getValueAt(i, 7);
				String tmpUpdate = (String) model.getValueAt(i, 9);

				// LOG PARAM => sgw-ID, Check, Remote, update-time
				if( checkResult(tmpResult) ) {
					// Example: row ID "ABC123", result "○: srv1", remote "許可する", time t gives
					// "ABC123,○: srv1,許可する,t"; rows showing "▲" or "×" are left out.
					strArray.add( tmpSgwID + "," + tmpResult + "," + tmpRemote +  "," + tmpUpdate );
				}
			}
			// ログの記録
			if(strArray.size() > 0) {
				// Nothing is written when no row passed the check, and null is returned so
				// saveLogFile reports a failure.
				return CommonFunc.writeLogFile(strArray);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * True when the string contains "○" anywhere, which matches both the plain "○" mark and the
	 * "○: name" form; null counts as false.
	 */
	private boolean checkResult(String result) {
		if( result != null && result.indexOf("○") >= 0 ) {
			return true;
		} else {
			return false;
		}
	}

	// 一覧テーブルの初期化
	private void initSgwItemTable() {
		// Rebuilt from the discovery maps each time; the same arrays are added to this list and to
		// the table model.
		searchSgwItemList = new ArrayList<Object[]>();
		// テーブルモデルを取得
		DefaultTableModel model = ((SortDecorator)searchResultTable.getModel()).getTableModel();
		int count = 0;
		// Each entry maps an IP to a device ID; rows are numbered from 1 in the map's iteration
		// order.
		Iterator<Map.Entry<String, String>> entries = SearchSgwIpAddress.smartGatewayInfoMap.entrySet().iterator();
		while( entries.hasNext() ) {
			Map.Entry<String, String> entry = entries.next();
			String tmpSgwIP = entry.getKey();
			String tmpSgwID = entry.getValue();
			// A missing or empty ID is shown as "（不明）" so the server column is never blank.
			if( tmpSgwID == null || tmpSgwID.length() == 0 ) {
				tmpSgwID = "（不明）";
			}
			// May be null when the encode map has no entry for the IP; it is stored in column 8 as
			// is and passed to the getter threads.
			String tmpSgwEncode = SearchSgwIpAddress.smartGatewayEncodeMap.get(tmpSgwIP);
			count++;

			// Ten columns: result columns start as "-", so a row never processed keeps "-" while
			// processed rows get "○", "×" or a value.
			Object result[] = new Object[10];
			result[0] = new Integer(count);		// 通し番号
			result[1] = tmpSgwIP; 	// IPアドレス
			result[2] = false;	// チェック
			result[3] = tmpSgwID;		// サーバ（機器ID or 不明）
			result[4] = "-"; 	// 時刻設定結果
			result[5] = "-"; 	// サーバ名登録結果
			result[6] = "-"; 	// サーバ名確認結果
			result[7] = "-"; 	// 宅外家電操作設定
			result[8] = tmpSgwEncode; 	// ENCODE
			result[9] = "-"; 	// 時刻
			searchSgwItemList.add(result);
			model.addRow(result);
		}

		// レンダラー設定
		DefaultTableColumnModel clmModel = (DefaultTableColumnModel)searchResultTable.getColumnModel();
		// The same renderer class is installed on every column, one instance per column.
		for(int i = 0; i < clmModel.getColumnCount(); i++) {
			TableColumn column = clmModel.getColumn(i);
			column.setCellRenderer(new SearchResultTableCellRenderer());
		}
		searchResultTable.repaint();
	}

	// 日付一括設定
	protected void setDateForSelectedItems() {
		try {
			// テーブルモデルを取得
			DefaultTableModel model = ((SortDecorator)searchResultTable.getModel()).getTableModel();
			// テーブルの行数を取得
			int rawCount = model.getRowCount();

			// ループ
			for(int i = 0; i < rawCount; i++) {
				// Rows are read from the underlying model by model index, so results land in the
				// right row whatever the sort order of the view.
				String tmpSgwIP = (String) model.getValueAt(i, 1);
				boolean tmpCheck = ((Boolean)model.getValueAt(i, 2)).booleanValue();

				// 時刻設定処理
				if( tmpCheck == true && tmpSgwIP != null && tmpSgwIP.length() > 0 ) {
					// Each ticked row with a non-empty IP gets its own SetDateThread, and the loop
					// waits for it before moving to the next row, so devices are handled one at a
					// time.
					boolean result = false;
					//スレッド実行
					SetDateThread thSetDate = new SetDateThread(tmpSgwIP);
					thSetDate.start();

					// スマートゲートウェイからのステータス取得
					try {
						// The result is read after a fixed 2 s wait and the end of the thread, so
						// n checked rows take at least 2n seconds on this thread.
						Thread.sleep( 2000L );
						thSetDate.join();
					} catch(Exception e){}
					// An interrupt during the wait is swallowed and the thread's current result is
					// read anyway.
					result = thSetDate.getResult();

					if(result) {
						model.setValueAt("○", i, 4);
					} else {
						model.setValueAt("×", i, 4);
					}
					searchResultTable.updateUI();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}


	// 選択されたアイテムにサーバ名を登録
	protected void registServerHostForSelectedItems() {
		// The whole loop is inside one try, so an exception on one row skips every row after it.
		try {
			// サーバ名取得
			String hostServerName = txt_server_host.getText();

			// テーブルモデルを取得
			DefaultTableModel model = ((SortDecorator)searchResultTable.getModel()).getTableModel();
			// テーブルの行数を取得
			int rawCount = model.getRowCount();

			// ループ
			for(int i = 0; i < rawCount; i++) {
				// Nothing is registered when the host name field is empty, even for ticked rows.
				String tmpSgwIP = (String) model.getValueAt(i, 1);
				boolean tmpCheck = ((Boolean)model.getValueAt(i, 2)).booleanValue();

				// サーバ名登録処理
				if( tmpCheck == true && tmpSgwIP != null && tmpSgwIP.length() > 0 && hostServerName != null && hostServerName.length() > 0) {
					boolean result = false;
					//スレッド実行
					SetServerHostThread thSetServerHost = new SetServerHostThread(tmpSgwIP, hostServerName);
					thSetServerHost.start();

					try {
						Thread.sleep( 2000L );
						thSetServerHost.join();
					} catch(Exception e){}
					// "○" in column 5 means the thread reported success; "×" covers both a failed
					// request and a false result.
					result = thSetServerHost.getResult();

					if(result) {
						model.setValueAt("○", i, 5);
					} else {
						model.setValueAt("×", i, 5);
					}
					searchResultTable.updateUI();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	// 選択されたアイテムのサーバ名を取得
	protected void getServerHostForSelectedItems() {
		// サーバ名取得
		String hostServerName = txt_server_host.getText();

		// テーブルモデルを取得
		DefaultTableModel model = ((SortDecorator)searchResultTable.getModel()).getTableModel();
		// テーブルの行数を取得
		int rawCount = model.getRowCount();

		// ループ
		for(int i = 0; i < rawCount; i++) {
			// Each row has its own try, so a failure on one row leaves the others to be processed.
			try {

				String tmpSgwIP = (String) model.getValueAt(i, 1);
				boolean tmpCheck = ((Boolean)model.getValueAt(i, 2)).booleanValue();
				// The encode value from column 8 goes to the getter thread with the IP.
				String tmpEncode = (String) model.getValueAt(i, 8);

				// サーバ名取得処理
				if( tmpCheck == true && tmpSgwIP != null && tmpSgwIP.length() > 0 ) {

					String result = null;
					//スレッド実行
					GetServerHostThread thGetServerHost = new GetServerHostThread(tmpSgwIP, tmpEncode);
					thGetServerHost.start();

					try {
						Thread.sleep( 2000L );
						thGetServerHost.join();
					} catch(Exception e){}
					result = thGetServerHost.getResult();

					if(result != null) {
						String mark = "▲: ";
						// Example: field "srv1" and device reply "srv1" give "○: srv1"; reply
						// "srv2" gives "▲: srv2"; no reply gives "×". Only the "○" form is logged
						// later.
						if( hostServerName != null && result.equals(hostServerName) ) {
							mark = "○: ";
						}
						model.setValueAt( mark + result, i, 6);
					} else {
						model.setValueAt("×", i, 6);
					}

					// 取得時刻の記録
					String strNow = CommonFunc.getFormatedDate();
					// The check time is stored in column 9 for every processed row, even when the
					// read failed, and becomes the last log field.
					model.setValueAt(strNow, i, 9);

					searchResultTable.updateUI();

				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 選択されたアイテムのサーバ製造番号を取得
	protected void getSgeSerialNoForSelectedItems() {
		// サーバ名取得
		String hostServerName = txt_server_host.getText();

		// テーブルモデルを取得
		DefaultTableModel model = ((SortDecorator)searchResultTable.getModel()).getTableModel();
		// テーブルの行数を取得
		int rawCount = model.getRowCount();

		// ループ
		for(int i = 0; i < rawCount; i++) {
			// Errors are caught per row, as in the host name check.
			try {

				String tmpSgwIP = (String) model.getValueAt(i, 1);
				boolean tmpCheck = ((Boolean)model.getValueAt(i, 2)).booleanValue();
				// Like registration, this step is skipped for all rows when the host name field is
				// empty.
				String tmpEncode = (String) model.getValueAt(i, 8);

				// 製造番号取得処理
				if( tmpCheck == true && tmpSgwIP != null && tmpSgwIP.length() > 0 && hostServerName != null && hostServerName.length() > 0) {

					String result = null;
					//スレッド実行
					GetSgwSerialNoThread thGetSgwSnThread = new GetSgwSerialNoThread(tmpSgwIP, tmpEncode);
					thGetSgwSnThread.start();

					try {
						Thread.sleep( 2000L );
						thGetSgwSnThread.join();
					} catch(Exception e){}
					result = thGetSgwSnThread.getResult();

					// The serial number replaces the device ID in column 3, so the log and the
					// table show it from then on; no reply shows "（不明）".
					if( result != null ) {
						model.setValueAt(result, i, 3);
					} else {
						model.setValueAt("（不明）", i, 3);
					}
					searchResultTable.updateUI();

				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the current remote-control option from each ticked gateway's admin page and writes a
	 * label into column 7.
	 */
	protected void getRemoteControlSetting() {
		// テーブルモデルを取得
		DefaultTableModel model = ((SortDecorator)searchResultTable.getModel()).getTableModel();
		// テーブルの行数を取得
		int rawCount = model.getRowCount();

		// ループ
		for(int i = 0; i < rawCount; i++) {
			// Rows not selected keep their "-"; a failed read shows "×".
			String result = null;
			try {
				// An exception while fetching or parsing leaves result null, so the row is marked
				// "×" below rather than skipped.
				String tmpSgwIP = (String) model.getValueAt(i, 1);
				boolean tmpCheck = ((Boolean)model.getValueAt(i, 2)).booleanValue();
				if( tmpCheck == true && tmpSgwIP != null && tmpSgwIP.length() > 0 ) {
					// 取得用URLの設定
					String rootURL = "http://" + tmpSgwIP;
					String loginURL = rootURL + "/login.cgi";
					String requestURL = rootURL + "/admin_set.cgi";
					// The device admin page is fetched after logging in through login.cgi with the
					// administrator account of the settings file.
					String responseText =  WelveVia.getResponseWithLogin(loginURL, CommonParam.adminUser, CommonParam.adminPassword, requestURL);
					// The radio value is looked up between an ENL_REMOTE radio input tag and the
					// next closing label tag, starting at offset 0 of the page.
					String startTag = "<input type=\"radio\" name=\"ENL_REMOTE\"";
			    	String endTag = "</label>";
					int positon = 0;
					result = HTMLAnalyzer.getRadioTagOptionValue(responseText, positon, startTag, endTag );
				} else {
					continue;
				}
			} catch( Exception e ){
				e.printStackTrace();
			}

			// OPTION_Value取得
			if( result != null ) {
				// Value "1" is shown as "許可する"; any other non-null value is shown as "許可しない".
				String result_label = "許可しない";
				if ( result.equals("1") ) {
					result_label = "許可する";
				}
				model.setValueAt(result_label, i, 7);
				System.out.println("... 宅外家電操作設定を取得しました [成功]　-> "+result);
			} else {
				model.setValueAt("×", i, 7);
				System.out.println("... 宅外家電操作設定を取得できませんでした [失敗]");
			}
			searchResultTable.updateUI();
		}
	}

	/**
	 * The index is posted as the ENL_REMOTE value and also used to pick the log label, 0 for
	 * "許可しない" and 1 for "許可する".
	 */
	protected void setRemoteCotrolSetting( int index ) {
		// テーブルモデルを取得
		DefaultTableModel model = ((SortDecorator)searchResultTable.getModel()).getTableModel();
		// テーブルの行数を取得
		int rawCount = model.getRowCount();

		// ループ
		String[] items = new String[]{"許可しない", "許可する"};
		for(int i = 0; i < rawCount; i++) {
			try {
				String tmpSgwIP = (String) model.getValueAt(i, 1);
				boolean tmpCheck = ((Boolean)model.getValueAt(i, 2)).booleanValue();

				if( tmpCheck == true && tmpSgwIP != null && tmpSgwIP.length() > 0 ) {

					// POST 用URLの設定
					String requestDeviceControlURL = "http://" + tmpSgwIP + "/remote_setting_result.cgi";
					// Each ticked row is posted separately; "○" in column 7 only means the POST
					// returned status 200 with a body.
					boolean res = requestRemoteCotrolSetting(requestDeviceControlURL, index);

					// 設定結果の反映
					if( res ) {
						model.setValueAt("○", i, 7);
						System.out.println("... 宅外家電操作設定を設定しました [成功]　-> "+items[index]);
					} else {
						model.setValueAt("×", i, 7);
						System.out.println("... 宅外家電操作設定を設定できませんでした [失敗]　-> "+items[index]);
					}
					searchResultTable.updateUI();
				}
			} catch( Exception e ){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts one form field, ENL_REMOTE=index, to the given URL and returns true only for an HTTP
	 * 200 response that has an entity.
	 */
	static boolean requestRemoteCotrolSetting( String requestDeviceControlURL, int index ) {
		// クライアントを取得
		DefaultHttpClient client = null;
		// A logged-in client is reused only when one of the three version flags is set and one is
		// stored; otherwise a new proxy-aware client is built with the shared connection timeout.
		if ( (WelveVia.IS_SGW_PLUS_V2 || WelveVia.IS_SGW_PLUS_V3 || WelveVia.IS_SGW_PLUS_V4) && WelveVia.loginedClient != null) {
			//ログイン済みのクライアントを設定
			client = WelveVia.loginedClient;
		} else {
			//新しくクライアントを作成
			client = SgwHttpClient.createHttpClientWithProxy( com.SolroRia.common.CommonParam.HTTP_CONNECTION_TIMEOUT );
		}

		try {
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			//宅外家電操作設定
			formparams.add(new BasicNameValuePair("ENL_REMOTE", Integer.toString(index)));

			// The form body is URL-encoded as UTF-8.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, "UTF-8");
			// コンテントの作成
			HttpPost httppost = new HttpPost(requestDeviceControlURL);
			//コンテントの設定
			httppost.setEntity(entity);
			// Connection or protocol errors go to the catch and return false.
			HttpResponse res = client.execute(httppost);

			// レスポンスチェック
			if(res.getEntity() == null || res.getStatusLine().getStatusCode() != 200) {
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// The finally block always shuts the client down and clears the stored logged-in
			// client, so within one batch only the first row can reuse it and later rows get new
			// clients.
			client.getConnectionManager().shutdown();
			//ログイン済みクライアントを破棄
			WelveVia.loginedClient = null;
		}

		return true;
	}

}
