/*
 * Builds the main window from fixed-position buttons and three labels that show the selected
 * gateway's IP, serial number and registration status. The selection lives in static fields of
 * com.SolroRia.common.CommonParam. At startup, restoreSgwInfo fills these fields and the search
 * maps from the save file. updateDisplay then derives the IS_SGW_PLUS flags from the type, fetches
 * the status with a GET to index.cgi and refreshes the labels. actionPerformed routes button
 * commands to the search, registration and setting flows. getResponseWithLogin logs in and keeps
 * the logged-in client in loginedClient.
 */
package com.WelveVia.sample;

import com.WelveVia.common.CommonFunc;
import com.WelveVia.common.CommonParam;
import com.SolroRia.http.HTMLAnalyzer;
import com.SolroRia.http.SgwHttpClient;
import com.SolroRia.smartgateway.SearchSgwIpAddress;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 簡単セットアップのメイン画面
 */
public class WelveVia extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;

	/** メイン画面 */
	static WelveVia frame;

	/** SGWの型 (CommonFunc.getSgwTypeByResString) */
	public static final int TYPE_SGW = 0;
	/**
	 * updateDisplay compares com.SolroRia.common.CommonParam.smartGatewayType, parsed from the
	 * saved type map, against these codes.
	 */
	public static final int TYPE_SGW_PLUS = 1;
	public static final int TYPE_SGW_PLUS_V2 = 2;
	public static final int TYPE_SGW_PLUS_V3 = 3;
	public static final int TYPE_SGW_PLUS_V4 = 4;
	public static final int TYPE_SGW_PLUS_MC = 5;
	public static final int TYPE_SGW_MINI = 6;

	/** 選択中のSGWの型 */
	public static boolean IS_SGW_PLUS = false;
	/**
	 * updateDisplay sets these flags. IS_SGW_PLUS is true for PLUS, PLUS_MC and the three
	 * versioned PLUS types; SGW, MINI or an unknown type leave every flag false.
	 */
	public static boolean IS_SGW_PLUS_V2 = false;
	public static boolean IS_SGW_PLUS_V3 = false;
	public static boolean IS_SGW_PLUS_V4 = false;

	/** ログイン済みのクライアント (getResponseWithLogin が残し、設定リクエストが破棄する) */
	public static DefaultHttpClient loginedClient = null;

	// 検索結果の保存ファイル (SearchSuccessDialog が書き込む)
	private static final String FILE_SEARCH_SGW_PATH = "sgw_info.txt";

	// 画面の表示設定
	private static final int FRAME_WIDTH = 500;
	/**
	 * Content-pane size in pixels. With the null layout, each component below is placed by
	 * absolute bounds inside it.
	 */
	private static final int FRAME_HEIGHT = 520;
	private static final Color FRAME_BG_COLOR = new Color(0, 0, 0);
	private static final Color FRAME_FONT_COLOR = new Color(255, 255, 255);
	private static final String FRAME_FONT_STYLE = "SansSerif";
	/**
	 * All buttons share this x, width and height, and differ only in the y passed to addButton.
	 */
	private static final int BTN_X = 90;
	private static final int BTN_WIDTH = 320;
	private static final int BTN_HEIGHT = 40;

	private JLabel label_ip;
	private JLabel label_serial;
	private JLabel label_status;

	/**
	 * コンストラクタ
	 */
	public WelveVia() throws InterruptedException {
		// The constructor ends with updateDisplay(true). Building the frame therefore reads the
		// save file and, when an IP was saved, can wait on a GET to the gateway.
		super(CommonParam.APLI_TITLE);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		getContentPane().setBackground(FRAME_BG_COLOR);
		getContentPane().setPreferredSize(new Dimension(FRAME_WIDTH, FRAME_HEIGHT));
		setLayout(null);
		setResizable(false);

		JLabel label_title = createLabel(CommonParam.APLI_TITLE, 20, 10, 460, 32, Font.BOLD, 20);
		getContentPane().add(label_title);

		JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
		separator.setBounds(5, 50, FRAME_WIDTH - 10, 15);
		getContentPane().add(separator);

		label_ip = createLabel("", 40, 60, 420, 22, Font.BOLD, 14);
		label_serial = createLabel("", 40, 85, 420, 22, Font.BOLD, 14);
		label_status = createLabel("", 40, 110, 420, 22, Font.BOLD, 14);
		getContentPane().add(label_ip);
		getContentPane().add(label_serial);
		getContentPane().add(label_status);

		addButton("スマートゲートウェイの検索", "Search", 145);
		addButton("利用登録", "Regist", 195);
		addButton("Webコンテンツ設定", "WebContents", 245);
		addButton("宅外家電操作設定", "RemoteControl", 295);
		addButton("サーバ一括登録設定", "ServerHost", 345);
		addButton("終了", "Exit", 395);

		getContentPane().add(createLabel(CommonParam.APLI_VERSION, 20, 460, 460, 20, Font.PLAIN, 12));
		getContentPane().add(createLabel(CommonParam.APLI_COPYRIGHT, 20, 482, 460, 20, Font.PLAIN, 12));

		// pack sizes the frame from the content pane's preferred 500×520 before
		// setLocationRelativeTo(null) centres it on screen.
		pack();
		setLocationRelativeTo(null);

		// 前回選択したSGWと検索結果を読み込んで表示
		updateDisplay(true);
	}

	private JLabel createLabel(String text, int x, int y, int width, int height, int weight, int size) {
		JLabel label = new JLabel(text);
		label.setBounds(x, y, width, height);
		label.setFont(new Font(FRAME_FONT_STYLE, weight, size));
		label.setForeground(FRAME_FONT_COLOR);
		return label;
	}

	private void addButton(String text, String cmd, int y) {
		JButton btn = new JButton(text);
		btn.setBounds(BTN_X, y, BTN_WIDTH, BTN_HEIGHT);
		btn.setFont(new Font(FRAME_FONT_STYLE, Font.BOLD, 18));
		btn.addActionListener(this);
		btn.setActionCommand(cmd);
		getContentPane().add(btn);
	}

	/**
	 * 画面を起動する
	 */
	public static void main(String[] args) {
		// Hands start-up to StartupRunnable on the Swing event thread.
		SwingUtilities.invokeLater(new StartupRunnable());
	}

	/**
	 * 選択中のSGWの表示を更新する
	 * @param isStartup 起動時はtrue: 保存ファイルから前回の選択と検索結果を読み込む
	 */
	public void updateDisplay(boolean isStartup) {
		// Restoring must come first, because at startup the type, IP and serial read below come
		// from the save file.
		if (isStartup) {
			restoreSgwInfo();
		}
		int type = com.SolroRia.common.CommonParam.smartGatewayType;
		// For example, type 4 sets IS_SGW_PLUS_V4 and IS_SGW_PLUS, while type 1 or 5 sets only
		// IS_SGW_PLUS.
		IS_SGW_PLUS_V2 = (type == TYPE_SGW_PLUS_V2);
		IS_SGW_PLUS_V3 = (type == TYPE_SGW_PLUS_V3);
		IS_SGW_PLUS_V4 = (type == TYPE_SGW_PLUS_V4);
		IS_SGW_PLUS = (type == TYPE_SGW_PLUS || type == TYPE_SGW_PLUS_MC
				|| IS_SGW_PLUS_V2 || IS_SGW_PLUS_V3 || IS_SGW_PLUS_V4);

		String ip = com.SolroRia.common.CommonParam.smartGatewayIp;
		String status = "";
		// An empty IP skips the request and leaves the status empty. ip must not be null, or
		// length() throws.
		if (ip.length() > 0) {
			try {
				status = CommonFunc.getSgwRegistrationStatus(new SgwHttpClient("http://" + ip + "/index.cgi").doGet());
			} catch (Exception e) {
				System.out.println("... 登録状況を取得できませんでした [通信失敗]　-> " + ip);
			}
			// A failed request and an empty parse result both show as （不明）.
			if (status == null || status.length() == 0) {
				status = "（不明）";
			}
		}
		// Stored in the shared parameters; empty when no IP is selected.
		com.SolroRia.common.CommonParam.smartGatewayStatus = status;

		String space = com.SolroRia.common.CommonParam.SPACE;
		label_ip.setText(com.SolroRia.common.CommonParam.IP_ADDRESS_LBL + space + ip);
		label_serial.setText(com.SolroRia.common.CommonParam.SERIAL_NUMBER_LBL + space
				+ com.SolroRia.common.CommonParam.smartGatewaySerialNo);
		label_status.setText(com.SolroRia.common.CommonParam.REGIST_STATUS_LBL + space + status);
	}

	/**
	 * 保存ファイルから選択中のSGWと検索結果を読み込む。
	 * 形式: 選択したラジオボタンの文字列,エンコード@@IP,製造番号,エンコード,型@@…
	 */
	private void restoreSgwInfo() {
		// If reading fails, contents stays empty and split gives one empty item. The loop is then
		// skipped and the bracket search returns early, so the earlier selection is kept.
		String contents = "";
		try {
			contents = CommonFunc.readFile(FILE_SEARCH_SGW_PATH);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String[] items = contents.split(CommonParam.FILE_DELIMITER);
		// Index 0 holds the selection, so the search results start at 1.
		for (int i = 1; i < items.length; i++) {
			String[] info = items[i].split(",", -1);
			// The -1 limit keeps empty trailing fields, so an item counts only when it has exactly
			// four fields; any other item is skipped.
			if (info.length == 4) {
				SearchSgwIpAddress.smartGatewayInfoMap.put(info[0], info[1]);
				putIfWritten(SearchSgwIpAddress.smartGatewayEncodeMap, info[0], info[2]);
				putIfWritten(SearchSgwIpAddress.smartGatewayTypeMap, info[0], info[3]);
			}
		}
		String selected = items[0];
		int ipStart = selected.indexOf("[");
		int ipEnd = selected.indexOf("]");
		int serialStart = selected.indexOf("[", ipEnd + 1);
		int serialEnd = selected.indexOf("]", serialStart + 1);
		if (ipStart < 0 || ipEnd < 0 || serialStart < 0 || serialEnd < 0) {
			return;
		}
		String ip = selected.substring(ipStart + 1, ipEnd);
		com.SolroRia.common.CommonParam.smartGatewayIp = ip;
		com.SolroRia.common.CommonParam.smartGatewaySerialNo = selected.substring(serialStart + 1, serialEnd);
		// Takes the text after the last comma; with no comma, lastIndexOf is -1 and the whole
		// entry is taken.
		String encode = selected.substring(selected.lastIndexOf(",") + 1);
		com.SolroRia.common.CommonParam.smartGatewayEncode = "null".equals(encode) ? "" : encode;
		try {
			// The type is looked up by the restored IP. A missing or non-numeric entry throws, the
			// exception is caught, and the previous type stays.
			com.SolroRia.common.CommonParam.smartGatewayType = Integer.parseInt(SearchSgwIpAddress.smartGatewayTypeMap.get(ip));
		} catch (Exception e) {
		}
	}

	// 値がない場合、保存ファイルには "null" と書かれる
	private static void putIfWritten(Map<String, String> map, String key, String value) {
		// Skipping "null" leaves any value already stored under that key.
		if (!"null".equals(value)) {
			map.put(key, value);
		}
	}

	/**
	 * 選択中のSGWのエンコードがUTF-8かどうか
	 */
	public static boolean isUtf8Encode() {
		// An empty setting gives false here, although SgwHttpClient.getEncode uses UTF-8 in that
		// case.
		return "UTF-8".equalsIgnoreCase(com.SolroRia.common.CommonParam.smartGatewayEncode);
	}

	/**
	 * ログインしてから requestURL のページを取得する。
	 * ログインしたクライアントは loginedClient に残す。
	 * @return ページの本文 (失敗した場合はnull)
	 */
	public static String getResponseWithLogin(String loginURL, String user, String password, String requestURL) {
		// A fresh client is made on each call. On success it replaces loginedClient; on every
		// failure path it is shut down and null is returned.
		DefaultHttpClient client = SgwHttpClient.createHttpClientWithProxy(
				com.SolroRia.common.CommonParam.HTTP_CONNECTION_TIMEOUT);
		try {
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("USER", user));
			formparams.add(new BasicNameValuePair("PASSWORD", password));
			HttpPost httppost = new HttpPost(loginURL);
			// The credentials are always form-encoded as UTF-8, whatever the gateway encoding.
			httppost.setEntity(new UrlEncodedFormEntity(formparams, "UTF-8"));
			// The login reply is read to the end so its connection is freed for the next request
			// on the same client. Its status is not checked; only the following GET decides
			// success.
			EntityUtils.consume(client.execute(httppost).getEntity());

			HttpResponse res = client.execute(new HttpGet(requestURL));
			String body = res.getEntity() == null ? null
					: EntityUtils.toString(res.getEntity(), SgwHttpClient.getEncode());
			// Success needs a 200 and a body; on failure the earlier loginedClient is left
			// untouched.
			if (res.getStatusLine().getStatusCode() != 200 || body == null) {
				client.getConnectionManager().shutdown();
				return null;
			}
			// The replaced client is shut down first, so its connections are closed.
			if (loginedClient != null) {
				loginedClient.getConnectionManager().shutdown();
			}
			loginedClient = client;
			return body;
		} catch (Exception e) {
			System.out.println("... SGWにログインできませんでした [通信失敗]　-> " + loginURL);
			client.getConnectionManager().shutdown();
			return null;
		}
	}

	/**
	 * デスクトップのWebブラウザでURLを開く。開けない環境ではアプリ内のウィンドウで表示する。
	 */
	public static void launchWebBrowser(String url) {
		try {
			// Falls back to the in-app window when browsing is unsupported or throws, for example
			// on a URL that is not a valid URI.
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		new WebVeiwOnJFrame(url, "スマートゲートウェイ　見える化画面", false, 0, 0, 800, 600, true).launchWebView();
	}

	/**
	 * ボタン押下時の処理
	 */
	public void actionPerformed(ActionEvent e) {
		// The commands are the strings given to addButton; any other command is ignored.
		String cmd = e.getActionCommand();
		if (cmd.equals("Search")) {
			searchSgw();
		} else if (cmd.equals("Regist")) {
			registMember();
		} else if (cmd.equals("WebContents")) {
			new WebContentsSettingDialog(this).setVisible(true);
		} else if (cmd.equals("RemoteControl")) {
			setRemoteControl();
		} else if (cmd.equals("ServerHost")) {
			new ServerHostSettingDialog(this).setVisible(true);
		} else if (cmd.equals("Exit")) {
			System.exit(0);
		}
	}

	/**
	 * スマートゲートウェイの検索
	 */
	private void searchSgw() {
		// ネットワークに接続していない場合
		if (new SearchSgwIpAddress().getAnotherIpAddress().isEmpty()) {
			CustomDialog dialog = new CustomDialog(this);
			dialog.errorDialog();
			dialog.setVisible(true);
			return;
		}
		new SearchExecutionDialog(this).setVisible(true);
		// The result map is read as soon as the search dialog's setVisible returns; an empty map
		// means no gateway was found.
		if (SearchSgwIpAddress.smartGatewayInfoMap.isEmpty()) {
			new SearchError1Dialog(this).setVisible(true);
		} else {
			// OKで選択したSGWが CommonParam に入る
			new SearchSuccessDialog(this, SearchSgwIpAddress.smartGatewayInfoMap).setVisible(true);
			// The labels are refreshed from the shared parameters without rereading the save file.
			updateDisplay(false);
		}
	}

	/**
	 * 利用登録 (時刻設定と会員登録)
	 */
	private void registMember() {
		RegistExecutionDialog dialog = new RegistExecutionDialog(this);
		dialog.setVisible(true);
		// The result is read after setVisible returns and chooses between the success and error
		// dialogs.
		if (dialog.getRegistMemberResult()) {
			new RegistSuccessDialog(this).setVisible(true);
		} else {
			new RegistErrorDialog(this).setVisible(true);
		}
	}

	/**
	 * 宅外家電操作設定
	 */
	private void setRemoteControl() {
		// Logs in with the admin account, then reads admin_set.cgi to find the current ENL_REMOTE
		// radio value.
		String rootURL = "http://" + com.SolroRia.common.CommonParam.smartGatewayIp;
		String responseText = getResponseWithLogin(rootURL + "/login.cgi", CommonParam.adminUser, CommonParam.adminPassword,
				rootURL + "/admin_set.cgi");
		String current = null;
		// If the login fails, current stays null and the dialog is given null.
		if (responseText != null) {
			current = HTMLAnalyzer.getRadioTagOptionValue(responseText, 0,
					"<input type=\"radio\" name=\"ENL_REMOTE\"", "</label>");
		}
		RemoteControlSettingDialog dialog = new RemoteControlSettingDialog(this, current);
		dialog.setVisible(true);
		int res = dialog.getRemoteControlSetting();
		// Any other result sends nothing.
		if (res == ServerHostSettingDialog.REMOTE_CONTROL_DISABLED || res == ServerHostSettingDialog.REMOTE_CONTROL_ENABLED) {
			// items is indexed by res, so a result of 0 shows 許可しない and 1 shows 許可する.
			String items[] = {"許可しない", "許可する"};
			boolean isSucceeded = ServerHostSettingDialog.requestRemoteCotrolSetting(
					rootURL + "/remote_setting_result.cgi", res);
			if (isSucceeded) {
				JOptionPane.showMessageDialog(this, "宅外家電操作設定を変更しました。\n\n    ※設定変更要求:　[　"
						+ items[res] + "　]\n\n", "送信成功", JOptionPane.INFORMATION_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(this, "宅外家電操作設定が変更できませんでした。\n\n    ※設定変更要求:　[　"
						+ items[res] + "　]\n\n", "送信失敗", JOptionPane.WARNING_MESSAGE);
			}
		}
	}
}
