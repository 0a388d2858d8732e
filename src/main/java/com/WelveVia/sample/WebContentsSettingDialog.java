/*
 * Shows a borderless, non-modal menu of four buttons; each one reads a current setting from the
 * gateway's admin page, lets the user edit it in a sub-dialog, and posts the new value back over
 * HTTP. actionPerformed maps each button's action command to a set...Setting method, hiding this
 * menu while that flow runs and showing it again afterward. Each set method calls
 * WelveVia.getResponseWithLogin, pulls the current value out with HTMLAnalyzer, opens the matching
 * dialog and range-checks its result before calling the paired request method. The four request
 * methods share WelveVia.loginedClient: each shuts its client down and clears that field in a
 * finally block, so a client serves one post at most.
 */
package com.WelveVia.sample;

import com.SolroRia.common.CommonParam;
import com.SolroRia.http.HTMLAnalyzer;
import com.SolroRia.http.SgwHttpClient;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/* コンテンツ設定メニュー */
public class WebContentsSettingDialog extends JDialog implements ActionListener {

	/**
	 * Built once when the dialog is constructed, so a later change to CommonParam.smartGatewayIp
	 * does not reach this instance; every login, page read and post in the class prefixes its path
	 * with this value.
	 */
	public String rootURL = "http://"+CommonParam.smartGatewayIp;	//コンテンツ設定ルートURL
	private String itemName = "";	//アイテム名

	private static final long serialVersionUID = 1L;
	/**
	 * Kept so each settings sub-dialog gets the application frame as its parent rather than this
	 * menu, which is hidden while those dialogs are shown.
	 */
	private JFrame frame;

	/* ダイアログサイズ */
	private static final String DIALOG_SETTINGS_MENU_TITLE = "Webコンテンツ設定";
	/**
	 * The dialog is 520x350 and the panel sits at (5,5) with size 510x340, so 5+510+5=520 and
	 * 5+340+5=350, which leaves a 5px black margin on every side.
	 */
	private static final int DIALOG_SETTINGS_MENU_WIDTH = 520;
	private static final int DIALOG_SETTINGS_MENU_HEIGHT = 350;
	/**
	 * The four setting buttons share x=100 and width 320, so they span x 100 to 420 inside the
	 * 510-wide panel; each button gets its own y in the constructor.
	 */
	private static final int DIALOG_SETTINGS_MENU_BTN_X = 100;
	private static final int DIALOG_SETTINGS_MENU_BTN_WIDTH = 320;
	private static final int DIALOG_SETTINGS_MENU_BTN_HEIGHT = 48;

	/* ボーダー/背景色 */
	private static final Color DIALOG_SETTINGS_MENU_BG_COLOR = new Color(0,0,0);
	/**
	 * White frame line and white title text drawn on the black background.
	 */
	private static final Color DIALOG_SETTINGS_MENU_BORDER_COLOR = new Color(255,255,255);
	private static final Color DIALOG_SETTINGS_MENU_FONT_COLOR = new Color(255,255,255);

	/* ボーダーサイズ */
	private static final int DIALOG_SETTINGS_MENU_BORDER_WEIGHT_INSIDE = 0;
	/**
	 * The outer 2px matte line draws the visible white frame; the inner empty border has weight 0,
	 * so it adds no padding.
	 */
	private static final int DIALOG_SETTINGS_MENU_BORDER_WEIGHT_OUTSIDE = 2;

	/* フォント */
	private static final String DIALOG_SETTINGS_MENU_FONT_STYLE_TITLE = "SansSerif";
	private static final String DIALOG_SETTINGS_MENU_FONT_STYLE_BTN = "SansSerif";
	private static final int DIALOG_SETTINGS_MENU_FONT_WEIGHT_TITLE = Font.BOLD;

	private static final int DIALOG_SETTINGS_MENU_FONT_SIZE_TITLE = 20;
	private static final int DIALOG_SETTINGS_MENU_FONT_SIZE_BTN = 24;
	private static final Color FONT_COLOR_BTN = new Color(0,0,102);

	private static final int POS_DIALOG_SETTINGS_MENU_PANEL_X = 5;
	private static final int POS_DIALOG_SETTINGS_MENU_PANEL_Y = 5;
	private static final int POS_DIALOG_SETTINGS_MENU_PANEL_WIDTH = 510;
	private static final int POS_DIALOG_SETTINGS_MENU_PANEL_HEIGHT = 340;

	/**
	 * コストラクタ(WEBコンテンツ設定)
	 */
	public WebContentsSettingDialog(JFrame fram) {
		// Passing the frame to super makes it the owner of this dialog, and setLocationRelativeTo
		// centres the dialog on that same frame.
		super(fram);

		this.frame = fram;

		/* ダイアログのタイトルを設定 */
		setTitle(DIALOG_SETTINGS_MENU_TITLE);

		/* ダイアログサイズ */
		setSize(DIALOG_SETTINGS_MENU_WIDTH,DIALOG_SETTINGS_MENU_HEIGHT);

		/* ダイアログ背景色 */
		getContentPane().setBackground(DIALOG_SETTINGS_MENU_BG_COLOR);

		/* レイアウトマネージャ=null */
		setLayout(null);

		/* サイズ変更不可 */
		setResizable(false);

		/* 無枠の設定 */
		setUndecorated(true);

		// 親フレームの中心に配置
		setLocationRelativeTo(fram);

		// 非モーダルで作成
		setModal(false);

		/*********************************************/
		/* パネル                                    */
		/*********************************************/
		JPanel panel = new JPanel();
		// With a null layout, like the dialog's own, each child needs explicit setBounds; a child
		// added without it stays 0x0 and is not drawn.
		panel.setLayout(null);
		panel.setBounds(POS_DIALOG_SETTINGS_MENU_PANEL_X, POS_DIALOG_SETTINGS_MENU_PANEL_Y,
							 POS_DIALOG_SETTINGS_MENU_PANEL_WIDTH, POS_DIALOG_SETTINGS_MENU_PANEL_HEIGHT);
		panel.setBackground(DIALOG_SETTINGS_MENU_BG_COLOR);
		/* パネルにボーダーをセット */
		Border outside = BorderFactory.createMatteBorder(
				DIALOG_SETTINGS_MENU_BORDER_WEIGHT_OUTSIDE, DIALOG_SETTINGS_MENU_BORDER_WEIGHT_OUTSIDE,
				DIALOG_SETTINGS_MENU_BORDER_WEIGHT_OUTSIDE, DIALOG_SETTINGS_MENU_BORDER_WEIGHT_OUTSIDE, DIALOG_SETTINGS_MENU_BORDER_COLOR);
		Border inside = BorderFactory.createEmptyBorder(
				DIALOG_SETTINGS_MENU_BORDER_WEIGHT_INSIDE, DIALOG_SETTINGS_MENU_BORDER_WEIGHT_INSIDE,
				DIALOG_SETTINGS_MENU_BORDER_WEIGHT_INSIDE, DIALOG_SETTINGS_MENU_BORDER_WEIGHT_INSIDE);
		// The compound border paints the outside border outermost and the inside border within it.
		panel.setBorder(BorderFactory.createCompoundBorder(outside, inside));
		getContentPane().add(panel);

		/* タイトルラベルを生成 */
		JLabel label_title = new JLabel(DIALOG_SETTINGS_MENU_TITLE);
		// The title occupies y 10 to 42, the same row as the Close button.
		label_title.setBounds(30, 10, 200, 32);
		label_title.setFont(new Font(DIALOG_SETTINGS_MENU_FONT_STYLE_TITLE, DIALOG_SETTINGS_MENU_FONT_WEIGHT_TITLE, DIALOG_SETTINGS_MENU_FONT_SIZE_TITLE));
		label_title.setForeground(DIALOG_SETTINGS_MENU_FONT_COLOR);
		panel.add(label_title);

		/* セパレータ */
		JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
		// Placed at y=50, just below the title row that ends at y=42, so the separator divides the
		// heading from the button list.
		separator.setBounds(5, 50, 580, 15);
		panel.add(separator);

		/*********************************************/
		/*  コンテンツ設定ボダン                       */
		/*********************************************/
		JButton btn_solar_power = new JButton("太陽光発電設定");
		// The buttons start at y 75, 135, 200 and 265 with height 48, leaving gaps of 12, 17 and
		// 17px; the last ends at 313, inside the panel's height of 340.
		btn_solar_power.setBounds(DIALOG_SETTINGS_MENU_BTN_X, 75,
				DIALOG_SETTINGS_MENU_BTN_WIDTH, DIALOG_SETTINGS_MENU_BTN_HEIGHT);
		btn_solar_power.setFont(new Font(DIALOG_SETTINGS_MENU_FONT_STYLE_BTN, Font.BOLD, DIALOG_SETTINGS_MENU_FONT_SIZE_BTN));
		btn_solar_power.setForeground(FONT_COLOR_BTN);
		btn_solar_power.addActionListener(this);
		// actionPerformed dispatches on this exact string, so a rename here needs the same rename
		// there.
		btn_solar_power.setActionCommand("btn_solar_power");
		panel.add(btn_solar_power);

		/* 電気料金換算設定 */
		JButton btn_elec_rate_conversion = new JButton("電気料金換算設定");
		btn_elec_rate_conversion.setBounds(DIALOG_SETTINGS_MENU_BTN_X, 135,
				DIALOG_SETTINGS_MENU_BTN_WIDTH, DIALOG_SETTINGS_MENU_BTN_HEIGHT);
		btn_elec_rate_conversion.setFont(new Font(DIALOG_SETTINGS_MENU_FONT_STYLE_BTN, Font.BOLD, DIALOG_SETTINGS_MENU_FONT_SIZE_BTN));
		btn_elec_rate_conversion.setForeground(FONT_COLOR_BTN);
		btn_elec_rate_conversion.addActionListener(this);
		btn_elec_rate_conversion.setActionCommand("btn_elec_rate_conversion");
		panel.add(btn_elec_rate_conversion);

		/* CO2排出係数設定 */
		JButton btn_co2_conversion = new JButton("CO2排出係数設定");
		btn_co2_conversion.setBounds(DIALOG_SETTINGS_MENU_BTN_X, 200,
				DIALOG_SETTINGS_MENU_BTN_WIDTH, DIALOG_SETTINGS_MENU_BTN_HEIGHT);
		btn_co2_conversion.setFont(new Font(DIALOG_SETTINGS_MENU_FONT_STYLE_BTN, Font.BOLD, DIALOG_SETTINGS_MENU_FONT_SIZE_BTN));
		btn_co2_conversion.setForeground(FONT_COLOR_BTN);
		btn_co2_conversion.addActionListener(this);
		btn_co2_conversion.setActionCommand("btn_co2_conversion");
		panel.add(btn_co2_conversion);

		/* パルス換算係数設定 */
		JButton btn_pulse_conversion = new JButton("パルス換算係数設定");
		btn_pulse_conversion.setBounds(DIALOG_SETTINGS_MENU_BTN_X, 265,
				DIALOG_SETTINGS_MENU_BTN_WIDTH, DIALOG_SETTINGS_MENU_BTN_HEIGHT);
		btn_pulse_conversion.setFont(new Font(DIALOG_SETTINGS_MENU_FONT_STYLE_BTN, Font.BOLD, DIALOG_SETTINGS_MENU_FONT_SIZE_BTN));
		btn_pulse_conversion.setForeground(FONT_COLOR_BTN);
		btn_pulse_conversion.addActionListener(this);
		btn_pulse_conversion.setActionCommand("btn_pulse_conversion");
		panel.add(btn_pulse_conversion);

		/*********************************************/
		/* ダイアログ終了ボタン                       */
		/*********************************************/
		/* キャンセルボタンを生成 */
		JButton btn_cancel = new JButton("閉じる");
		// Sits at the right end of the title row, spanning x 400 to 490 of the 510-wide panel.
		btn_cancel.setBounds(400, 10, 90, 32);
		btn_cancel.setFont(new Font(DIALOG_SETTINGS_MENU_FONT_STYLE_BTN, Font.BOLD, 16));
		btn_cancel.addActionListener(this);
		// "Close" only hides the dialog and does not dispose it, so the same instance can be shown
		// again.
		btn_cancel.setActionCommand("Close");
		panel.add(btn_cancel);

	}


	/**********************************************************************
	 *  << action >>
	 *          ボタン押下時の処理
	 **********************************************************************/
	@Override
	public void actionPerformed(ActionEvent e) {
		// The returned string is whatever setActionCommand gave the pressed button; a command
		// matching no branch does nothing.
		String cmd = e.getActionCommand();

		/* ダイアログを閉じる */
		if( cmd.equals("Yes" ) ){
			/* ダイアログ終了 */
			setVisible(false);
		}else if(cmd.equals("Close") ){
			/* ダイアログ終了 */
			setVisible(false);
		}else if(cmd.equals("btn_solar_power")){
			// The menu is hidden first so it is not visible behind the settings dialog and the
			// result message. It is shown again once the set method returns, whether or not
			// anything was sent.
			setVisible(false);
			setSolarPowerSetting();
			setVisible(true);
		}else if(cmd.equals("btn_elec_rate_conversion")){
			setVisible(false);
			setElecRateSetting();
			setVisible(true);
		}else if(cmd.equals("btn_co2_conversion")){
			setVisible(false);
			setCo2ConversionSetting();
			setVisible(true);
		}else if(cmd.equals("btn_pulse_conversion")){
			setVisible(false);
			setPulseConversionSetting();
			setVisible(true);
		}
	}


	/**********************************************************************
	 *  << setSolarPowerSetting >>
	 *          太陽光発電設定
	 **********************************************************************/
	private void setSolarPowerSetting(){

		// Overwritten by the dialog's result before any test, so the initial 0 is never used as a
		// setting.
		int res = 0;
		String loginURL = rootURL + "/login.cgi";
		String requestURL = rootURL + "/admin_set.cgi";
		String responseText = null;
		// startTag and endTag mark where HTMLAnalyzer.getRadioTagOptionValue looks in the admin
		// page for the SOLAR_SETTING radio input; positon 0 starts that search at the beginning of
		// the page.
		String startTag = "<input type=\"radio\" name=\"SOLAR_SETTING\"";
		String endTag = "</label>";
		String pvSelected = null;
		int positon = 0;

		/* スマートゲートウェイにログイン */
		responseText = WelveVia.getResponseWithLogin(loginURL,com.WelveVia.common.CommonParam.adminUser,
				com.WelveVia.common.CommonParam.adminPassword,requestURL);

		/* レスポンス文字列内の選択値を取得 */
		pvSelected = HTMLAnalyzer.getRadioTagOptionValue(responseText, positon, startTag, endTag);
		// Printed to standard output for tracing, then passed as-is to SolarPowerSettingDialog as
		// the preselected value.
		System.out.println(pvSelected);

		/*****************************************/
		/* 太陽光発電設定                         */
		/*****************************************/
		SolarPowerSettingDialog dialog = new SolarPowerSettingDialog(this.frame, pvSelected);

		/* ダイアログの表示 */
		dialog.setVisible(true);

		/* 設定値を取得 */
		res = dialog.getSolarPowerSetting();

		// Only 0 and 1 continue, and they double as indexes into items. For example, res=1 posts
		// SOLAR_SETTING=1 and the message shows あり. Any other value skips both the post and the
		// message.
		if(res == 0 || res == 1){

			String chkTitle = "送信成功";
			String chkMessage;
			int icon = JOptionPane.INFORMATION_MESSAGE;
			String items[]={"なし","あり"};

			// The post runs before the message is built, and both messages quote the requested
			// value rather than a value read back from the gateway.
			boolean isSucceeded = requestSolarPowerSetting(res,this.itemName);

			chkMessage = "太陽光発電設定を変更しました。\n\n   "
					+ " ※設定変更要求:　[　"+items[res]+"　]\n\n";

			// On failure the title, the text and the icon are all replaced together.
			if(isSucceeded == false){
				chkTitle = "送信失敗";
				chkMessage = "太陽光発電設定が変更できませんでした。\n\n   "
						+ " ※設定変更要求:　[　"+items[res]+"　]\n\n";
				icon = JOptionPane.WARNING_MESSAGE;
			}

			/* 結果表示 */
			JOptionPane.showMessageDialog(this, chkMessage, chkTitle,icon);
		}
	}

	/**********************************************************************
	 *  << requestSolarPowerSetting >>
	 *          太陽光発電設定 リクエスト
	 **********************************************************************/
	private boolean requestSolarPowerSetting(int index,String item) {
		// Stays false unless the request completes and passes the response check below.
		boolean isSuccess = false;
		DefaultHttpClient httpclient = null;
		HttpResponse res = null;

		String requestDeviceControlURL = rootURL + "/solar_setting_result.cgi";
		// A fresh client is created first. On PLUS_V2 to V4 gateways it is shut down and replaced
		// by the logged-in session if one exists.
		httpclient = SgwHttpClient.createHttpClientWithProxy(CommonParam.HTTP_CONNECTION_TIMEOUT);
		if(WelveVia.IS_SGW_PLUS_V2 || WelveVia.IS_SGW_PLUS_V3 || WelveVia.IS_SGW_PLUS_V4){
			if(WelveVia.loginedClient != null){
				httpclient.getConnectionManager().shutdown();
				httpclient = WelveVia.loginedClient;
			}
		}

		try{
			item = this.itemName;
			/* アイテムコントロール */
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();

			// The only form field sent; it carries the index as decimal text, "0" or "1" from the
			// caller.
			formparams.add(new BasicNameValuePair("SOLAR_SETTING", Integer.toString(index)));

			/* POST送信 */
			UrlEncodedFormEntity entity =
					new UrlEncodedFormEntity(formparams, "UTF-8");

			HttpPost httppost = new HttpPost(requestDeviceControlURL);
			httppost.setEntity(entity);
			// Runs on whichever client was chosen above: the fresh client, or the logged-in one on
			// PLUS V2 to V4 gateways.
			res = httpclient.execute(httppost);
			// Success needs a response entity and status 200. A 200 with no entity, or a 500 with
			// one, returns false.
			if(res.getEntity() != null) {
				/*レスポンスコード判別*/
				if(res.getStatusLine().getStatusCode() == 200){
					isSuccess = true;
				}
			}
		}catch(Exception e){
			// Any exception, such as a failed connection, is printed and the method returns false.
			e.printStackTrace();
		}finally{
			/* コネクション開放 */
			httpclient.getConnectionManager().shutdown();
			// Clearing the shared field after shutdown keeps later requests from picking up a
			// closed client; the next settings flow starts with its own login call.
			WelveVia.loginedClient = null;
		}
		return isSuccess;
	}

	/**********************************************************************
	 *  << setElecRateSetting >>
	 *          電気料金換算設定
	 **********************************************************************/
	private void setElecRateSetting(){

		// Overwritten by the dialog result before the range test.
		int res = 0;
		String loginURL = rootURL + "/login.cgi";
		String requestURL = rootURL + "/admin_set.cgi";
		String responseText = null;
		// getTagAttributeValue is searched for the CHANGE_YEN text input from offset 0.
		String startTag = "<input type=\"text\" name=\"CHANGE_YEN\"";
		String elecRateVal = null;
		int positon = 0;

		/* スマートゲートウェイにログイン */
		responseText = WelveVia.getResponseWithLogin(loginURL,com.WelveVia.common.CommonParam.adminUser,
				com.WelveVia.common.CommonParam.adminPassword,requestURL);

		/* レスポンス文字列内の選択値を取得 */
		elecRateVal = HTMLAnalyzer.getTagAttributeValue(responseText, positon, startTag);
		// Printed for tracing and handed unchanged to ElecRateConversionSetting as the initial
		// value.
		System.out.println(elecRateVal);

		/*****************************************/
		/* 電気料金換算設定                       */
		/*****************************************/
		ElecRateConversionSetting dialog = new ElecRateConversionSetting(this.frame, elecRateVal);

		/* ダイアログの表示 */
		dialog.setVisible(true);

		/* 設定値を取得 */
		res = dialog.getElecRateConversionSetting();

		// Accepts 0 to 99 inclusive. A result of 100, or a negative one, skips the post and shows
		// no message.
		if(0<= res && 99>= res){

			// Sent before the message is composed, and the message echoes the requested integer
			// res.
			boolean isSucceeded = requestElecRateSetting(res);

			String chkTitle = "送信成功";
			String chkMessage = "電気料金換算設定を変更しました。\n\n   "
					+ " ※設定変更要求:　[　"+res+"　]\n\n";
			int icon = JOptionPane.INFORMATION_MESSAGE;

			if(isSucceeded == false){
				chkTitle ="送信失敗";
				chkMessage = "電気料金換算設定が変更できませんでした。\n\n   "
						+ " ※設定変更要求:　[　"+res+"　]\n\n";
				icon = JOptionPane.WARNING_MESSAGE;
			}

			/* 結果表示 */
			JOptionPane.showMessageDialog(this, chkMessage,chkTitle,icon);
		}
	}

	/**********************************************************************
	 *  << requestElecRateSetting >>
	 *          電気料金換算設定 リクエスト(yen_conversion_set_result.cgi)
	 **********************************************************************/
	private boolean requestElecRateSetting(int value) {
		boolean isSuccess = false;
		DefaultHttpClient httpclient = null;
		HttpResponse res = null;

		// Unlike requestSolarPowerSetting, this method never creates a client only to discard it.
		String requestDeviceControlURL = rootURL + "/yen_conversion_set_result.cgi";

		/*認証前、認証後で分別*/
		if(WelveVia.IS_SGW_PLUS_V2 || WelveVia.IS_SGW_PLUS_V3 || WelveVia.IS_SGW_PLUS_V4){
			// On PLUS V2 to V4 gateways the logged-in client is reused when it is set. Otherwise,
			// and on every other gateway type, a new client is made with
			// CommonParam.HTTP_CONNECTION_TIMEOUT.
			if(WelveVia.loginedClient != null){
				httpclient = WelveVia.loginedClient;
			}else{
				/* HTTPクライアント オブジェクトの生成 */
				httpclient = SgwHttpClient.createHttpClientWithProxy(CommonParam.HTTP_CONNECTION_TIMEOUT);
			}
		}else{
			/* HTTPクライアント オブジェクトの生成 */
			httpclient = SgwHttpClient.createHttpClientWithProxy(CommonParam.HTTP_CONNECTION_TIMEOUT);
		}
		try{
			/* アイテムコントロール */
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();

			// Uses the same field name, CHANGE_YEN, that setElecRateSetting read from the admin
			// page, sent as plain decimal text.
			formparams.add(new BasicNameValuePair("CHANGE_YEN", Integer.toString(value)));

			/* POST送信 */
			UrlEncodedFormEntity entity =
					new UrlEncodedFormEntity(formparams, "UTF-8");

			HttpPost httppost = new HttpPost(requestDeviceControlURL);
			httppost.setEntity(entity);
			res = httpclient.execute(httppost);
			// Same success rule as the other requests: an entity must be present and the status
			// must be exactly 200.
			if(res.getEntity() != null) {
				/*レスポンスコード判別*/
				if(res.getStatusLine().getStatusCode() == 200){
					isSuccess = true;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			/* コネクション開放 */
			httpclient.getConnectionManager().shutdown();
			// Shuts down the client even when it is the shared logged-in one, then clears the
			// field so no later call reuses it.
			WelveVia.loginedClient = null;
		}
		return isSuccess;
	}

	/**********************************************************************
	 *  << setCo2ConversionSetting >>
	 *          CO2換算係数設定
	 **********************************************************************/
	private void setCo2ConversionSetting(){


		// Replaced by the dialog's result before use.
		int res = 0;
		String loginURL = rootURL + "/login.cgi";
		String requestURL = rootURL + "/admin_set.cgi";
		String responseText = null;
		// Search target for the current CO2 factor, read from offset 0 of the admin page.
		String startTag = "<input type=\"text\" name=\"CHANGE_CO2\"";
		String co2ConvertVal = null;
		int positon = 0;

		/* スマートゲートウェイにログイン */
		responseText = WelveVia.getResponseWithLogin(loginURL,com.WelveVia.common.CommonParam.adminUser,
				com.WelveVia.common.CommonParam.adminPassword,requestURL);

		/* レスポンス文字列内の選択値を取得 */
		co2ConvertVal = HTMLAnalyzer.getTagAttributeValue(responseText, positon, startTag);
		System.out.println(co2ConvertVal);

		/*****************************************/
		/* CO2換算係数設定                       */
		/*****************************************/
		Co2ConversionSettingDialog dialog = new Co2ConversionSettingDialog(this.frame, co2ConvertVal);

		/* ダイアログの表示 */
		dialog.setVisible(true);

		/* 設定値を取得 */
		res = dialog.getCo2ConversionSetting();

		// Accepts 0 to 999, the thousandths after "0.": a result of 25 is shown as 0.025, while
		// the posted value is the raw integer 25.
		if(0<= res && 999>= res){

			// Posts the integer itself, not the "0." decimal form shown to the user.
			boolean isSucceeded = requestCo2ConversionSetting(res);

			String chkTitle = "送信成功";
			// String.format("%03d", res) pads to three digits, so 7 is shown as 0.007 and 250 as
			// 0.250.
			String chkMessage = "CO2排出係数設定を変更しました。\n\n   "
					+ " ※設定変更要求:　[　0."+String.format("%03d", res)+"　]\n\n";
			int icon = JOptionPane.INFORMATION_MESSAGE;

			if(isSucceeded == false){
				chkTitle = "送信失敗";
				chkMessage = "CO2排出係数設定が変更できませんでした。\n\n   "
						+ " ※設定変更要求:　[　0."+String.format("%03d", res)+"　]\n\n";
				icon = JOptionPane.WARNING_MESSAGE;
			}

			/* 結果表示 */
			JOptionPane.showMessageDialog(this, chkMessage,chkTitle,icon);
		}
	}

	/**********************************************************************
	 *  << requestCo2ConversionSetting >>
	 *          CO2換算係数設定 リクエスト(co2_conversion_set_result.cgi)
	 **********************************************************************/
	private boolean requestCo2ConversionSetting(int value) {
		boolean isSuccess = false;
		DefaultHttpClient httpclient = null;
		HttpResponse res = null;

		/*認証前、認証後で分別*/
		String requestDeviceControlURL = rootURL + "/co2_conversion_set_result.cgi";

		// The same client choice as requestElecRateSetting: reuse the logged-in client on PLUS V2
		// to V4 when it is set, otherwise create a new one.
		if(WelveVia.IS_SGW_PLUS_V2 || WelveVia.IS_SGW_PLUS_V3 || WelveVia.IS_SGW_PLUS_V4){
			if(WelveVia.loginedClient != null){
				httpclient = WelveVia.loginedClient;
			}else{
				/* HTTPクライアント オブジェクトの生成 */
				httpclient = SgwHttpClient.createHttpClientWithProxy(CommonParam.HTTP_CONNECTION_TIMEOUT);
			}
		}else{
			/* HTTPクライアント オブジェクトの生成 */
			httpclient = SgwHttpClient.createHttpClientWithProxy(CommonParam.HTTP_CONNECTION_TIMEOUT);
		}
		try{
			/* アイテムコントロール */
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();

			// CHANGE_CO2 carries the raw thousandths integer, for example "250" for a displayed
			// 0.250.
			formparams.add(new BasicNameValuePair("CHANGE_CO2", Integer.toString(value)));

			/* POST送信 */
			UrlEncodedFormEntity entity =
					new UrlEncodedFormEntity(formparams, "UTF-8");

			HttpPost httppost = new HttpPost(requestDeviceControlURL);
			httppost.setEntity(entity);
			res = httpclient.execute(httppost);
			if(res.getEntity() != null) {
				/*レスポンスコード判別*/
				if(res.getStatusLine().getStatusCode() == 200){
					isSuccess = true;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			/* コネクション開放 */
			httpclient.getConnectionManager().shutdown();
			// Clears the shared client after its connection manager is shut down.
			WelveVia.loginedClient = null;
		}
		return isSuccess;
	}

	/**********************************************************************
	 *  << setPulseConversionSetting >>
	 *          パルス換算係数設定
	 **********************************************************************/
	private void setPulseConversionSetting(){

		int res = 0;
		// Holds the water value; res holds the gas value.
		int res2 = 0;
		String loginURL = rootURL + "/login.cgi";
		String requestURL = rootURL + "/admin_set.cgi";
		String responseText = null;
		// The gas field name is spelled CHANGE_GUS both here and in the posted form, so the two
		// must stay identical.
		String startTag = "<input type=\"text\" name=\"CHANGE_GUS\"";
		String gasVal = null;
		int positon = 0;

		/* スマートゲートウェイにログイン */
		responseText = WelveVia.getResponseWithLogin(loginURL,com.WelveVia.common.CommonParam.adminUser,
				com.WelveVia.common.CommonParam.adminPassword,requestURL);

		/* レスポンス文字列内の選択値を取得 */
		gasVal = HTMLAnalyzer.getTagAttributeValue(responseText, positon, startTag);
		System.out.println(gasVal);
		// Moves the search start past the gas tag so the water lookup begins after it. The tag
		// string is 36 characters long, so a tag found at index 1000 gives positon 1036. If the
		// tag is absent, indexOf returns -1 and positon becomes 35.
		positon = responseText.indexOf(startTag)+startTag.length();

		String startTag2 = "<input type=\"text\" name=\"CHANGE_WATER\"";
		// Reads the CHANGE_WATER input starting from that offset.
		String waterVal = HTMLAnalyzer.getTagAttributeValue(responseText, positon, startTag2);
		System.out.println(waterVal);

		/*****************************************/
		/* パルス換算係数設定                     */
		/*****************************************/
		PulseConversionSettingDialog dialog = new PulseConversionSettingDialog(this.frame, gasVal,waterVal);

		/* ダイアログの表示 */
		dialog.setVisible(true);

		/* ガス設定値を取得 */
		res = dialog.getGasConversionSetting();

		/* 水道設定値を取得 */
		res2 = dialog.getWaterConversionSetting();

		// Both values must be within 0 to 9999. For example, gas 120 with water 10000 sends
		// nothing and shows no message.
		if((res>=0 && res<=9999) && (res2>=0 && res2<=9999)){
			// One call posts both values, so the gateway receives them together and a single
			// success flag covers both.
			boolean isSucceeded = requestPulseConversionSetting(res,res2);

			String chkTitle = "送信成功";
			String chkMessage = "パルス換算係数設定を変更しました。\n\n   "
					+ " ※ガス設定変更要求:　[　"+res+"　]\n   "
					+ " ※水道設定変更要求:　[　"+res2+"　]\n\n";

			int icon = JOptionPane.INFORMATION_MESSAGE;
			if(isSucceeded == false){
				chkTitle = "送信失敗";
				chkMessage = "パルス換算係数設定を変更が変更できませんでした。\n\n   "
						+ " ※ガス設定変更要求:　[　"+res+"　]\n   "
						+ " ※水道設定変更要求:　[　"+res2+"　]\n\n";
				icon = JOptionPane.WARNING_MESSAGE;
			}

			/* 結果表示 */
			JOptionPane.showMessageDialog(this, chkMessage,chkTitle,icon);
		}
	}

	/**********************************************************************
	 *  << requestPulseConversionSetting >>
	 *          パルス換算係数設定 リクエスト(pulse_conversion_set_result.cgi)
	 **********************************************************************/
	private boolean requestPulseConversionSetting(int gasValue,int waterValue) {
		boolean isSuccess = false;
		DefaultHttpClient httpclient = null;
		HttpResponse res = null;


		String requestDeviceControlURL = rootURL + "/pulse_conversion_set_result.cgi";

		// Chooses the client the same way as the other conversion requests.
		if(WelveVia.IS_SGW_PLUS_V2 || WelveVia.IS_SGW_PLUS_V3 || WelveVia.IS_SGW_PLUS_V4){
			if(WelveVia.loginedClient != null){
				httpclient = WelveVia.loginedClient;
			}else{
				/* HTTPクライアント オブジェクトの生成 */
				httpclient = SgwHttpClient.createHttpClientWithProxy(CommonParam.HTTP_CONNECTION_TIMEOUT);
			}
		}else{
			/* HTTPクライアント オブジェクトの生成 */
			httpclient = SgwHttpClient.createHttpClientWithProxy(CommonParam.HTTP_CONNECTION_TIMEOUT);
		}
		try{
			/* アイテムコントロール */
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();

			// Both fields go in one URL-encoded body, gas first and then water, with each value
			// written as decimal text.
			formparams.add(new BasicNameValuePair("CHANGE_GUS", Integer.toString(gasValue)));
			formparams.add(new BasicNameValuePair("CHANGE_WATER", Integer.toString(waterValue)));

			/* POST送信 */
			UrlEncodedFormEntity entity =
					new UrlEncodedFormEntity(formparams, "UTF-8");

			HttpPost httppost = new HttpPost(requestDeviceControlURL);
			httppost.setEntity(entity);
			res = httpclient.execute(httppost);
			// The single status check decides success for both values at once.
			if(res.getEntity() != null) {
				/*レスポンスコード判別*/
				if(res.getStatusLine().getStatusCode() == 200){
					isSuccess = true;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			/* コネクション開放 */
			httpclient.getConnectionManager().shutdown();
			// Clears the shared logged-in client, as every request method here does after it shuts
			// down its client.
			WelveVia.loginedClient = null;
		}
		return isSuccess;
	}
}
