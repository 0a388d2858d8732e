/*
 * Shows a borderless, modal success dialog that lists each smart gateway found (IP address to
 * serial number) as a radio button, then records the one the user picks. The constructor sizes the
 * dialog from the map size and builds one button per map entry in the map's iteration order, with
 * the first one preselected. actionPerformed later reads the selected button's own text back to
 * recover the IP and serial number, so the label format built in the constructor and the bracket
 * parsing on OK must stay in step. On OK it copies the choice's encoding, type, IP and serial
 * number into CommonParam static fields, writes every gateway held in SearchSgwIpAddress's maps to
 * a text file, and hides the dialog.
 */
package com.WelveVia.sample;

import com.WelveVia.common.CommonFunc;
import com.SolroRia.common.CommonParam;
import com.SolroRia.smartgateway.SearchSgwIpAddress;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/*
 * 検索結果ダイアログのクラス
 */
public class SearchSuccessDialog extends JDialog implements ActionListener {
	// デフォルトシリアルバージョンID
	private static final long serialVersionUID = 1L;
	// フレーム
	private JFrame frame;
	// IPアドレス
	private String sgw_ip;
	// "検索結果"の文字列
	private static final String DIALOG_SEARCH_SUCCESS_TITLE			= "検索結果";
	// 検索結果（IPアドレスと製造番号）の間の区切り文字列
	private static final String DIALOG_SEARCH_RESULT_DELIMITER		= "　/　";

	// ダイアログのサイズ
	private static final int DIALOG_SEARCH_SUCCESS_WIDTH			= 440;
	/**
	 * Base height fits one gateway row; the constructor adds 15 pixels for each extra gateway.
	 */
	private static final int DIALOG_SEARCH_SUCCESS_HEIGHT			= 200;

	// ダイアログの背景色
	private static final Color DIALOG_SEARCH_SUCCESS_BG_COLOR		= new Color( 0, 0, 0);
	// ダイアログのフチ色
	private static final Color DIALOG_SEARCH_SUCCESS_BORDER_COLOR	= new Color( 255, 255, 255);

	// フチの太さ（内側）
	private static final int DIALOG_SEARCH_SUCCESS_BORDER_WEIGHT_INSIDE	= 0;
	// フチの太さ（外側）
	private static final int DIALOG_SEARCH_SUCCESS_BORDER_WEIGHT_OUTSIDE = 2;

	// フォントの種類
	private static final String DIALOG_SEARCH_SUCCESS_FONT_STYLE_TITLE	= "SansSerif";
	private static final String DIALOG_SEARCH_SUCCESS_FONT_STYLE_MSG1	= "SansSerif";
	private static final String DIALOG_SEARCH_SUCCESS_FONT_STYLE_MSG2	= "SansSerif";
	// フォントの太さ
	private static final int DIALOG_SEARCH_SUCCESS_FONT_WEIGHT_TITLE	= Font.BOLD;
	private static final int DIALOG_SEARCH_SUCCESS_FONT_WEIGHT_MSG1		= Font.BOLD;
	private static final int DIALOG_SEARCH_SUCCESS_FONT_WEIGHT_MSG2		= Font.BOLD;
	// フォントのサイズ
	private static final int DIALOG_SEARCH_SUCCESS_FONT_SIZE_TITLE		= 18;
	private static final int DIALOG_SEARCH_SUCCESS_FONT_SIZE_MSG1		= 14;
	private static final int DIALOG_SEARCH_SUCCESS_FONT_SIZE_MSG2		= 12;
	// フォントの色
	private static final Color DIALOG_SEARCH_SUCCESS_FONT_COLOR		= new Color( 255, 255, 255);

	// ダイアログ内パネルの位置・サイズ
	private static final int POS_DIALOG_SEARCH_SUCCESS_PANEL_X			= 5;
	private static final int POS_DIALOG_SEARCH_SUCCESS_PANEL_Y			= 5;
	private static final int POS_DIALOG_SEARCH_SUCCESS_PANEL_WIDTH		= 430;
	/**
	 * The panel is inset 5 pixels on each side: 430 = 440 - 2*5 and 190 = 200 - 2*5, and its
	 * height grows with the dialog.
	 */
	private static final int POS_DIALOG_SEARCH_SUCCESS_PANEL_HEIGHT		= 190;

	// アイコンの位置・サイズ
	private static final int POS_DIALOG_SEARCH_SUCCESS_ICON_X			= 10;
	private static final int POS_DIALOG_SEARCH_SUCCESS_ICON_Y			= 10;
	private static final int POS_DIALOG_SEARCH_SUCCESS_ICON_WIDTH		= 32;
	private static final int POS_DIALOG_SEARCH_SUCCESS_ICON_HEIGHT		= 32;

	// タイトルの位置・サイズ
	private static final int POS_DIALOG_SEARCH_SUCCESS_TITLE_X			= 50;
	private static final int POS_DIALOG_SEARCH_SUCCESS_TITLE_Y			= 10;
	private static final int POS_DIALOG_SEARCH_SUCCESS_TITLE_WIDTH		= 200;
	private static final int POS_DIALOG_SEARCH_SUCCESS_TITLE_HEIGHT		= 32;

	// セパレータの位置・サイズ
	private static final int POS_DIALOG_SEARCH_SUCCESS_SEPARATOR_X		= 5;
	private static final int POS_DIALOG_SEARCH_SUCCESS_SEPARATOR_Y		= 50;
	private static final int POS_DIALOG_SEARCH_SUCCESS_SEPARATOR_WIDTH	= 420;
	private static final int POS_DIALOG_SEARCH_SUCCESS_SEPARATOR_HEIGHT	= 15;

	// 説明文１の位置・サイズ
	private static final int POS_DIALOG_SEARCH_SUCCESS_MSG1_X			= 36;
	private static final int POS_DIALOG_SEARCH_SUCCESS_MSG1_Y			= 65;
	private static final int POS_DIALOG_SEARCH_SUCCESS_MSG1_WIDTH		= 430;
	private static final int POS_DIALOG_SEARCH_SUCCESS_MSG1_HEIGHT		= 20;

	// 説明文１
	private static final String DIALOG_SEARCH_SUCCESS_MSG1				= "スマートゲートウェイが見つかりました";

	// 説明文２の位置・サイズ
	private static final int POS_DIALOG_SEARCH_SUCCESS_MSG2_X			= 30;
	/**
	 * The first radio button row sits at y 95, and each later row is 15 pixels lower.
	 */
	private static final int POS_DIALOG_SEARCH_SUCCESS_MSG2_Y			= 95;
	private static final int POS_DIALOG_SEARCH_SUCCESS_MSG2_WIDTH		= 430;
	private static final int POS_DIALOG_SEARCH_SUCCESS_MSG2_HEIGHT		= 20;
	private static final int POS_DIALOG_SEARCH_SUCCESS_MSG2_ALIGN		= SwingConstants.CENTER;

	// 全角ブランク
	private static final String ZENKAKU_SPACE 							= "　";

	// OKボタンの位置・サイズ
	private static final int POS_DIALOG_SEARCH_SUCCESS_BTN_CONFIRM_X	= 170;
	/**
	 * Base y for one gateway; the constructor adds the same extra height as the dialog, so the
	 * button stays below the last radio row.
	 */
	private static final int POS_DIALOG_SEARCH_SUCCESS_BTN_CONFIRM_Y	= 130;
	private static final int POS_DIALOG_SEARCH_SUCCESS_BTN_CONFIRM_WIDTH = 94;
	private static final int POS_DIALOG_SEARCH_SUCCESS_BTN_CONFIRM_HEIGHT = 49;


	// 使用しているイメージファイル
	private static final String IMG_ICON_RESULT_SUCCESS		= "res/img/icon_result_success.png";
	private static final String IMG_BUTTON_CONFIRM_ON 		= "res/img/btn_confirm_on.png";
	private static final String IMG_BUTTON_CONFIRM_OFF 		= "res/img/btn_confirm_off.png";

	// 保存ファイルのファイル情報
	private static final String FILE_SEARCH_SGW_PATH		= "sgw_info.txt";

	//マップのサイズ
	int mapSize = 0;
	//選択したラジオボタンのグループリスト
	List<JRadioButton> radioBtnList = new ArrayList<JRadioButton>();
	//選択したSgwのIPプラス製造番号
	String selectedSgwInfo = "";
	/*
	 * ダイアログを生成するコンストラクタ
	 * 引数1 frame:親フレーム
	 * 引数2 smartGatewayInfoMap:検索されたスマートゲートウェイ情報（IPアドレス→製造番号）
	 */
	SearchSuccessDialog( JFrame frame, Map<String, String> smartGatewayInfoMap){
		super( frame);
		// mapSize is kept in a field because actionPerformed uses it as the loop bound over
		// radioBtnList, so it must equal the number of buttons built here.
		mapSize = smartGatewayInfoMap.size();
		int additionalY_axis = 0;
		if(mapSize >= 2){
			// The extra height matches the 15-pixel step between radio rows. For 3 gateways it is
			// 30, so the dialog becomes 230 high, the panel 220, and the OK button moves from y
			// 130 to y 160. For 0 or 1 gateway it stays 0.
			additionalY_axis = (mapSize - 1) * 15;
		}
		// ダイアログタイトルの設定
		this.setTitle( DIALOG_SEARCH_SUCCESS_TITLE);
		// サイズの設定
		this.setSize( DIALOG_SEARCH_SUCCESS_WIDTH, DIALOG_SEARCH_SUCCESS_HEIGHT + additionalY_axis);
		// 背景の設定
		this.getContentPane().setBackground( DIALOG_SEARCH_SUCCESS_BG_COLOR);
		// 絶対座標で配置するためレイアウトにnullを指定
		this.setLayout( null);
		// サイズ変更を不可とする
		this.setResizable( false);
		// フレームなしダイアログ表示を設定
		this.setUndecorated( true);
		// ダイアログの表示位置を設定
		this.setLocationRelativeTo( frame);
		// モーダルダイアログ（ダイアログが閉じるまで操作不可）
		this.setModal( true);

		// パネルを生成
		JPanel panel = new JPanel();
		// レイアウトにnullを指定
		panel.setLayout( null);
		// パネルの位置&サイズを設定
		panel.setBounds( POS_DIALOG_SEARCH_SUCCESS_PANEL_X, POS_DIALOG_SEARCH_SUCCESS_PANEL_Y,
				POS_DIALOG_SEARCH_SUCCESS_PANEL_WIDTH, POS_DIALOG_SEARCH_SUCCESS_PANEL_HEIGHT + additionalY_axis);
		// 背景の設定
		panel.setBackground( DIALOG_SEARCH_SUCCESS_BG_COLOR);
		// パネルのフチ・色の設定
		Border outside = BorderFactory.createMatteBorder(
				DIALOG_SEARCH_SUCCESS_BORDER_WEIGHT_OUTSIDE,
				DIALOG_SEARCH_SUCCESS_BORDER_WEIGHT_OUTSIDE,
				DIALOG_SEARCH_SUCCESS_BORDER_WEIGHT_OUTSIDE,
				DIALOG_SEARCH_SUCCESS_BORDER_WEIGHT_OUTSIDE,
				DIALOG_SEARCH_SUCCESS_BORDER_COLOR);
		Border inside = BorderFactory.createEmptyBorder( DIALOG_SEARCH_SUCCESS_BORDER_WEIGHT_INSIDE,
				DIALOG_SEARCH_SUCCESS_BORDER_WEIGHT_INSIDE,
				DIALOG_SEARCH_SUCCESS_BORDER_WEIGHT_INSIDE,
				DIALOG_SEARCH_SUCCESS_BORDER_WEIGHT_INSIDE);
		// The border is a 2-pixel white matte outline around a zero-width empty inner border, so
		// no padding is added inside.
		panel.setBorder(BorderFactory.createCompoundBorder(outside, inside));
		// パネルをダイアログ上に追加
		this.getContentPane().add(panel);

		// アイコンを生成
		ImageIcon icon = new ImageIcon(this.getClass().getClassLoader().getResource( IMG_ICON_RESULT_SUCCESS));
		// アイコンラベルを生成
		JLabel label_icon = new JLabel( icon);
		// アイコンの位置&サイズを指定
		label_icon.setBounds( POS_DIALOG_SEARCH_SUCCESS_ICON_X, POS_DIALOG_SEARCH_SUCCESS_ICON_Y,
				POS_DIALOG_SEARCH_SUCCESS_ICON_WIDTH, POS_DIALOG_SEARCH_SUCCESS_ICON_HEIGHT);
		// パネル上にアイコンを追加
		panel.add( label_icon);

		// "検索結果"を表示
		JLabel label_title = new JLabel( DIALOG_SEARCH_SUCCESS_TITLE);
		label_title.setBounds( POS_DIALOG_SEARCH_SUCCESS_TITLE_X, POS_DIALOG_SEARCH_SUCCESS_TITLE_Y,
				POS_DIALOG_SEARCH_SUCCESS_TITLE_WIDTH, POS_DIALOG_SEARCH_SUCCESS_TITLE_HEIGHT);
		// フォントの設定
		label_title.setFont( new Font( DIALOG_SEARCH_SUCCESS_FONT_STYLE_TITLE, DIALOG_SEARCH_SUCCESS_FONT_WEIGHT_TITLE,
				DIALOG_SEARCH_SUCCESS_FONT_SIZE_TITLE));
		// フォントカラーの設定
		label_title.setForeground( DIALOG_SEARCH_SUCCESS_FONT_COLOR);
		panel.add( label_title);

		// セパレータを生成
		JSeparator separator = new JSeparator( SwingConstants.HORIZONTAL);
		// セパレータの位置&サイズを指定
		separator.setBounds( POS_DIALOG_SEARCH_SUCCESS_SEPARATOR_X, POS_DIALOG_SEARCH_SUCCESS_SEPARATOR_Y,
				POS_DIALOG_SEARCH_SUCCESS_SEPARATOR_WIDTH, POS_DIALOG_SEARCH_SUCCESS_SEPARATOR_HEIGHT);
		// パネル上にセパレータを追加
		panel.add( separator);

		// 説明文1を表示
		JLabel label_explanation1 = new JLabel( DIALOG_SEARCH_SUCCESS_MSG1);
		label_explanation1.setBounds( POS_DIALOG_SEARCH_SUCCESS_MSG1_X, POS_DIALOG_SEARCH_SUCCESS_MSG1_Y,
				POS_DIALOG_SEARCH_SUCCESS_MSG1_WIDTH, POS_DIALOG_SEARCH_SUCCESS_MSG1_HEIGHT);
		// フォントの設定
		label_explanation1.setFont( new Font( DIALOG_SEARCH_SUCCESS_FONT_STYLE_MSG1,
				DIALOG_SEARCH_SUCCESS_FONT_WEIGHT_MSG1,
				DIALOG_SEARCH_SUCCESS_FONT_SIZE_MSG1));
		// フォントカラーの設定
		label_explanation1.setForeground( DIALOG_SEARCH_SUCCESS_FONT_COLOR);
		panel.add( label_explanation1);

		//スマートゲートウェイが見つかりましたの下の表示内容
		Iterator<Entry<String, String>> entries = smartGatewayInfoMap.entrySet().iterator();
		List<String> smartGatewayInformationList = new ArrayList<>();
		while (entries.hasNext()) {
            Entry<String, String> entry = entries.next();
            // Each entry is stored as its toString() form, which for the standard map entries is
            // key=value, so it is split again on "=" below.
            smartGatewayInformationList.add(entry.toString());
		}
		// IPアドレスと製造番号が1件以上ある場合はラジオボタンで表示
		if(mapSize > 0){
			// The group makes the buttons mutually exclusive. Because the first button starts
			// selected, exactly one is selected when OK is pressed if any exist.
			ButtonGroup btnGroup = new ButtonGroup();
			int replacedListSize = smartGatewayInformationList.size();
			for (int i = 0; i < replacedListSize; i++) {
				String oneOfSgwInformation = smartGatewayInformationList.get(i).toString();
				String sgwIP = "（不明）";
				String sgwID = "（不明）";
				try{
					// With limit 0, trailing empty pieces are dropped. For "a=" the array holds
					// only "a", so reading index 1 throws. The empty catch then leaves sgwIP as
					// "a" and sgwID as the "（不明）" placeholder.
					String[] smartGetwayInfoArray = oneOfSgwInformation.split( "=", 0);
					sgwIP = smartGetwayInfoArray[0];
					sgwID = smartGetwayInfoArray[1];
				}catch(Exception e){
				}

				// The full-width " / " separator goes between the IP and serial parts of the
				// label. The bracket parsing on OK does not depend on it.
				String space = DIALOG_SEARCH_RESULT_DELIMITER;
				if(i == 0){
					radioBtnList.add(new JRadioButton("IPアドレス："+ "["+ sgwIP  + "]" + space + "製造番号：" + "[" + sgwID + "]" + ZENKAKU_SPACE, true));
				} else {

					radioBtnList.add(new JRadioButton("IPアドレス："+ "["+ sgwIP  + "]" + space + "製造番号：" + "[" + sgwID + "]" + ZENKAKU_SPACE));
				}
				//ラジオボタンの背景が透明にする
				radioBtnList.get(i).setOpaque(false);
				// 説明文2の位置&サイズを指定
				radioBtnList.get(i).setBounds( POS_DIALOG_SEARCH_SUCCESS_MSG2_X,
						POS_DIALOG_SEARCH_SUCCESS_MSG2_Y + 15*i,
						400, POS_DIALOG_SEARCH_SUCCESS_MSG2_HEIGHT);
				// フォントの設定
				radioBtnList.get(i).setFont( new Font( DIALOG_SEARCH_SUCCESS_FONT_STYLE_MSG2,
						DIALOG_SEARCH_SUCCESS_FONT_WEIGHT_MSG2,
						DIALOG_SEARCH_SUCCESS_FONT_SIZE_MSG2));
				// フォントカラーの設定
				radioBtnList.get(i).setForeground( DIALOG_SEARCH_SUCCESS_FONT_COLOR);
				//ラジオボタングループにラジオボタンを登録
				btnGroup.add(radioBtnList.get(i));
				// ラジオボタンをパネル上に追加
				panel.add( radioBtnList.get(i));
			}
		}

		// OKボタンの画像を生成
		ImageIcon icon_confirm = new ImageIcon(this.getClass().getClassLoader().getResource( IMG_BUTTON_CONFIRM_OFF));
		// マウスカーソルを重ねた場合の画像を生成
		ImageIcon rollover_confirm = new ImageIcon(this.getClass().getClassLoader().getResource( IMG_BUTTON_CONFIRM_ON));
		// The same "on" image serves as both the rollover and the pressed icon, and the plain icon
		// is shown otherwise.
		JButton btn_confirm = new JButton( icon_confirm);
		btn_confirm.setRolloverIcon( rollover_confirm);
		btn_confirm.setPressedIcon( rollover_confirm);
		// ボタンの位置・サイズを指定
		btn_confirm.setBounds( POS_DIALOG_SEARCH_SUCCESS_BTN_CONFIRM_X, POS_DIALOG_SEARCH_SUCCESS_BTN_CONFIRM_Y + additionalY_axis,
				POS_DIALOG_SEARCH_SUCCESS_BTN_CONFIRM_WIDTH, POS_DIALOG_SEARCH_SUCCESS_BTN_CONFIRM_HEIGHT);
		// ボタン枠なし
		btn_confirm.setBorderPainted( false);
		// ボタン内部塗りつぶしなし
		btn_confirm.setContentAreaFilled( false);
		// イベントを追加
		btn_confirm.addActionListener(this);
		// アクションコマンドをセット
		btn_confirm.setActionCommand( "OK");
		// ボタンをパネル上に追加
		panel.add( btn_confirm);
	}

	/*
	 * ボタン押下時の処理
	 */
	@Override
	public void actionPerformed( ActionEvent e){
		// アクションコマンドを取得
		String cmd = e.getActionCommand();
		// OKボタンを押下した場合
		if( cmd.equals("OK")){
			// These stay empty if no button is selected, for example when the map was empty and no
			// buttons exist.
			String selectedSgwIp = "";
			String selectedSgwSerialNo = "";
			//ラジオボタンの選択状態判断
			for(int j = 0;j < mapSize; j++){
				// The group allows at most one selected button, so at most one pass through this
				// block assigns the results.
				if(radioBtnList.get(j).isSelected()){
					selectedSgwInfo = radioBtnList.get(j).getText();
					System.out.println("選択したラジオボタン" + selectedSgwInfo);
					// The bracket is escaped because replaceAll takes a regular expression. This
					// strips the "IPアドレス：[" prefix, so the IP now runs up to the first "]".
					String tempSelectedSgwIp = selectedSgwInfo.replaceAll("IPアドレス：\\[", "");
					int index = tempSelectedSgwIp.indexOf("]");
					selectedSgwIp = tempSelectedSgwIp.substring(0,index);
					tempSelectedSgwIp = tempSelectedSgwIp.substring( index +1, tempSelectedSgwIp.length());
					int start_index = tempSelectedSgwIp.indexOf("[");
					int end_index = tempSelectedSgwIp.indexOf("]");
					selectedSgwSerialNo = tempSelectedSgwIp.substring( start_index +1, end_index);
				}
			}
			//選択したSgwのエンコード設定
			String encode = SearchSgwIpAddress.smartGatewayEncodeMap.get(selectedSgwIp);
			// The lookup uses the parsed IP as the key. If that key is absent or empty, encode is
			// null, and it is still assigned.
			CommonParam.smartGatewayEncode = encode;
			//選択したSgwのタイプ設定
			String type = SearchSgwIpAddress.smartGatewayTypeMap.get(selectedSgwIp);
			// The type is applied only when present and non-empty. A value that is not a number
			// fails the parse, the exception is swallowed, and the previous
			// CommonParam.smartGatewayType is kept.
			if(type != null && type.length() > 0){
				try {
					CommonParam.smartGatewayType = Integer.parseInt(type);
				} catch (Exception e1) {
				}
			}
			// Only URISyntaxException is caught here, the checked exception CommonFunc.writeFile
			// declares.
			try {
				//選択した情報を取得
				String saveString = selectedSgwInfo + "," +encode;
				//すべてのSgw情報を保存する
				//Mapの値を全部取得
				Iterator<Entry<String, String>> entries = SearchSgwIpAddress.smartGatewayInfoMap.entrySet().iterator();
				while (entries.hasNext()) {
		            Entry<String, String> entry = entries.next();
		            String tmpSgwIP = entry.getKey();
		            String tmpSgwID = entry.getValue();
		            String tmpSgwEncode = SearchSgwIpAddress.smartGatewayEncodeMap.get(tmpSgwIP);
		            String tmpSgwType = SearchSgwIpAddress.smartGatewayTypeMap.get(tmpSgwIP);
		            // The saved text is the selected label plus its encoding, followed by one
		            // "@@ip,id,encode,type" record per known gateway, e.g.
		            // "<label>,e@@ip1,id1,e1,t1@@ip2,id2,e2,t2". A missing lookup appears as the
		            // text null.
		            saveString = saveString +  "@@" + tmpSgwIP + "," + tmpSgwID + "," + tmpSgwEncode + "," + tmpSgwType;
				}

				CommonFunc.writeFile( FILE_SEARCH_SGW_PATH, saveString);
			} catch (URISyntaxException e1) {
				// The failure is only printed, and execution continues, so the selection below is
				// still stored and the dialog still closes.
				e1.printStackTrace();
			}
			// The chosen IP and serial number are published only after the file write has been
			// attempted, and the two flags are then cleared before the dialog hides.
			CommonParam.smartGatewayIp = selectedSgwIp;
			CommonParam.smartGatewaySerialNo = selectedSgwSerialNo;
			CommonParam.searchEndFlg = false;
			CommonParam.findSgwForSearching = false;
			// ダイアログを非表示とする
			this.setVisible( false);
		}
	}

}
