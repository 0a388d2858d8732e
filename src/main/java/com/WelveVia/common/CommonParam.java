package com.WelveVia.common;

public class CommonParam {
	//**********************************************************
	//共通メッセージ
	//**********************************************************
	// アプリタイトル
	public static final String APLI_TITLE = "スマートゲートウェイ　簡単セットアップ";
	
	// アプリバージョン
	public static final String APLI_VERSION = "Ver 2.34";
	
	// アプリのキャプション
	public static final String APLI_COPYRIGHT = "Copyright(c) 2020 Example Corp.";
	
	
	//**********************************************************
	//共通パラメータ
	//**********************************************************
	/**
	 * 接続先サーバホスト名をhostsに登録フラグ
	 * trueは登録する
	 */
	public static boolean registServerHost = false;
	
	/**
	 * 接続先サーバホスト名
	 */
	public static String serverHostName = "";
	
	/**
	 * 全スマートゲートウェイのホスト名をhostsに登録フラグ
	 * trueは登録する
	 */
	public static boolean registAllServerHost = false;
	
	/** 最大検索時間（秒）。0より大きくすること*/
	public static int maxSgwSearchingTime = 60;
	
	/** スマートゲートウェイにログインする管理者のユーザ名とパスワード (設定ファイルから読み込む) */
	public static String adminUser = "";
	/**
	 * Both fields stay empty until loadProperties runs, and are reset to empty when their keys are
	 * missing.
	 */
	public static String adminPassword = "";
	
	/** 配列をファイルに書き込むの区切り */
	public static final String FILE_DELIMITER = "@@";
}
