/*
 * Gathers the program's shared constants and process-wide state: substrings for recognizing
 * gateway HTML pages and their variants, CGI paths, display labels and timeouts, plus mutable
 * static fields that the search, time-setting and registration code read and write. Every member
 * is static, so no instance is needed and every thread sees the same values.
 * SampleUiSgwSearchThread writes restThread back to the full thread count after each search.
 */
package com.SolroRia.common;

import java.util.List;

public class CommonParam {

	// HTMLファイル検索判定用
	public static final String SEARCH_STR_HTMLFILE_1 = 
		"TopPage";
	public static final String SEARCH_STR_HTMLFILE_2 = 
		"NotTimeSet";
	public static final String SEARCH_STR_HTMLFILE_3 =
		"href=\"media.css\"";

	// SGWの画面判定用
	public static final String SEARCH_STR_HTMLFILE_FOR_SGW = 
		"<body id=\"body\" onload=\"setScrollPos()\" onunload=\"saveScrollPos()\">";
	/**
	 * Matches only a body tag with no other attributes, so it does not match the scroll-handler
	 * body tag above; the two strings tell the pages apart.
	 */
	public static final String SEARCH_STR_HTMLFILE_FOR_SGW_EN = 
		"<body id=\"body\">";
	public static final String SEARCH_STR_HTMLFILE_FOR_SGW_MINI = 
		"WM_NO1";
	public static final String SEARCH_STR_HTMLFILE_FOR_SGW_PLUS = 
		"smart_meter.cgi";
	/**
	 * The trailing dot keeps version markers distinct: "Ver.2." matches "Ver.2.1" but not
	 * "Ver.21".
	 */
	public static final String SEARCH_STR_HTMLFILE_FOR_SGW_PLUS_V2 = 
		"Ver.2.";
	public static final String SEARCH_STR_HTMLFILE_FOR_SGW_PLUS_V3 = 
		"Ver.3.";
	public static final String SEARCH_STR_HTMLFILE_FOR_SGW_PLUS_V4 =
		"Ver.4.";
	/**
	 * A substring of SEARCH_STR_HTMLFILE_3, so any page matching that constant also matches this
	 * one.
	 */
	public static final String SEARCH_STR_HTMLFILE_FOR_SGW_PLUS_MC =
		"media.css";
	public static final String SEARCH_STR_HTMLFILE_FOR_TWS_7M =
		"TWS-7M";
	

	// SGWのIPアドレス
	public static String hostAddress = "";
	public static String networkAddress = "";
	public static String broadCastAddress = "";
	public static String smartGatewayIp = "";
	
	// SGWのシリアル番号
	public static String smartGatewaySerialNo = "";
	// 登録対象SGWのシリアル番号
	public static String checkedSerialNo = "";
	// SGWのエンコード情報
	public static String smartGatewayEncode = "";
	// SGWのステータス
	public static String smartGatewayStatus = "";
	// SGWのソフトタイプ
	public static int smartGatewayType = -1;
	// SGWのシステム言語タイプ
	public static String lang = "";
	// CGIパラメータ:会員登録画面
	public static final String CGI_FILENAME_REGIST_MEMB = "/test_connect_start.cgi";
	// CGIパラメータ:時刻設定画面
	public static final String CGI_FILENAME_TIME_SET = "/time_setting.cgi";
	// CGIパラメータ:ログイン画面
	public static final String CGI_FILENAME_LOGIN = "/login.cgi";
	// SGW検索 スレッドの総数
	public static int THREAD_NUM_SGW_SEARCH = 127;
	// SGWインナーアドレス範囲
	public static final int MAX_HOST_NUM = 254;
	// NIC情報 Loop回数
	public static int i_subnet = 0;
	public static String subnetAddress = "";
	// 画面フラグ
	public static boolean searchEndFlg = false;
	public static boolean findSgwForSearching = false;
	// 検索結果判定フラグ
	public static boolean checkSearchResult = true;
	public static boolean continueSearchResult = false;
	public static boolean stopSearchResult = false;
	/**
	 * Static fields initialize in textual order, so this reads 127 because THREAD_NUM_SGW_SEARCH
	 * is declared above; moved above it, the qualified reference would still compile but read 0.
	 */
	public static int restThread = CommonParam.THREAD_NUM_SGW_SEARCH;
	// スレッドの最大待ち時間
	public static long MAX_WAIT_TIME = 60;
	/**
	 * Fixed wait values 20, 30 and 60; the non-final MAX_WAIT_TIME above starts equal to
	 * MAX_WAIT_TIME_2 and can be reassigned.
	 */
	public static final long MAX_WAIT_TIME_0 = 20;
	public static final long MAX_WAIT_TIME_1 = 30;
	public static final long MAX_WAIT_TIME_2 = 60;
	public static final long THREAD_WAIT_TIME = 30;
	
	// CGIパラメータ:SGW設定結果画面
	public static final String CGI_FILENAME_REGIST_SRV = "/center_set_result.cgi";
	// プロラプサーバ接続先ホスト名
	public static final String BROUTE_SERVER_HOST_NAME = "broute-server.example";
	
	public static final String SPACE = "  ";
	public static final String IP_ADDRESS_LBL = "IPアドレス：";
	public static final String SERIAL_NUMBER_LBL = "製造番号：";
	public static final String REGIST_STATUS_LBL = "登録状況：";
	public static final String ADMIN_PASSWORD = "ADMIN_PASSWORD_PLACEHOLDER";
	public static final String SGW_REGIST_STATUS_LBL = "会員登録状況：";
	public static final String SGW_REGIST_STATUS_LBL_EN = "Registration status:";
	public static final String SGW_CONNECTION_STATUS_LBL = "通知サーバ接続状況：";

	public static final String WEB_TOP_CGI = "/index_web.cgi";
	public static final String SMART_METER_CGI = "/smart_set.cgi";
	
	// 設定中のスマートメーターの値があるかないか使用する外部ブラウザを決める
	public static boolean useExternalBrowser = false;
	
	// スマートメーターの値があるかないかを判定します
	public static boolean hasSmartMeterValue = false;
	
	// 認証のID
	public static String authorizationId;
	// 認証のパスワード
	public static String authorizationPassword;
	
	// 連動処理管理関連
	public static boolean checkingCommTest = false;
	public static boolean checkingAuthorization = false;
	/**
	 * Null until assigned, as are authorizationId and authorizationPassword, unlike the other
	 * string fields, which start as empty strings.
	 */
	public static List<Thread> listSearchThread;

	// AMRサーバBルート接続モード
	public static boolean isLowSecurityMode = false;
	
	/**
	 * A compile-time constant, so classes that test it get the value inlined and must be
	 * recompiled when it changes.
	 */
	public static final boolean useOkHttpClient = false;
	public static final int HTTP_CONNECTION_TIMEOUT = 5000; // 5 sec
}
