/*
 * Static helpers shared across the application, with no state of their own: every value they keep
 * lives in static fields of CommonParam and com.SolroRia.common.CommonParam. loadProperties copies
 * settings from conf/conf.properties into those fields, and getSgwTypeByResString sorts a
 * gateway's HTTP response into a device type by searching it for marker strings. The thread-list
 * methods manage the shared list com.SolroRia.common.CommonParam.listSearchThread;
 * addSearchThreadList does nothing until getSearchThreadList or clearSearchThreadList has created
 * that list. The remaining methods read and write UTF-8 files, append to a daily CSV log, check
 * the JVM and OS, and open files in an external editor.
 */
package com.WelveVia.common;

import com.WelveVia.sample.WelveVia;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonFunc {
	/**
	 * 共通設定ファイルの設定値を読み込み
	 */
	public static void loadProperties() {
		Properties properties = new Properties();
		try {
			// The relative path resolves against the working directory; if the file is missing,
			// only its message is printed, and every CommonParam field keeps its current value.
			try (FileInputStream in = new FileInputStream("conf/conf.properties")) {
				properties.load(in);
			}
			
			// 接続先サーバホスト名をhostsに登録フラグ
			String prop = properties.getProperty("RegistServerHost", "false");
			// getProperty is given a default, so prop is not null here; an empty value leaves the
			// flag unchanged, and any value other than "true" (in any letter case) sets it false.
			if (prop != null && prop.length() > 0) {
				if (prop.toLowerCase().equals("true")) {
					CommonParam.registServerHost = true;
				}
				else {
					CommonParam.registServerHost = false;
				}
			}
			
			// 接続先サーバホスト名
			prop = properties.getProperty("ServerHostName", "");
			// A missing or empty ServerHostName keeps the earlier host name.
			if (prop != null && prop.length() > 0) {
				CommonParam.serverHostName = prop;
			}
			
			// 全スマートゲートウェイのホスト名をhostsに登録する
			prop = properties.getProperty("RegistAllServerHost", "false");
			if (prop != null && prop.length() > 0) {
				if (prop.toLowerCase().equals("true")) {
					CommonParam.registAllServerHost = true;
				}
				else {
					CommonParam.registAllServerHost = false;
				}
			}
			
			// 最大検査時間
			prop = properties.getProperty("MaxSgwSearchingTime", "60");
			// isNumber also accepts decimals, so "1.5" passes the check, parseInt throws, and the
			// old value is kept and still copied to MAX_WAIT_TIME; "-5" parses and is stored as
			// is.
			if (prop != null && prop.length() > 0 && isNumber(prop)) {
				try {
					CommonParam.maxSgwSearchingTime = Integer.parseInt(prop);
				}
				catch(Exception ex) {
				}

				// 最大検査時間（秒）
				com.SolroRia.common.CommonParam.MAX_WAIT_TIME = CommonParam.maxSgwSearchingTime;
			}
			
			// スマートゲートウェイの管理者アカウント
			CommonParam.adminUser = properties.getProperty("AdminUser", "");
			// Unlike the settings above, AdminUser and AdminPassword are assigned even when their
			// keys are absent, which sets both fields to empty strings.
			CommonParam.adminPassword = properties.getProperty("AdminPassword", "");
		}
		catch (FileNotFoundException e) {
			System.out.println(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 文字列は数字かどうかチェック
	 * @param num
	 * @return
	 */
	public static boolean isNumber(String num) {
		// The pattern is an optional minus, optional digits, an optional dot, then at least one
		// digit: "60", "-3", ".5" and "1.25" match, while "1.", "+1" and "1,000" do not.
		String regex = "^\\-?[0-9]*\\.?[0-9]+$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(num);
		return m.find();
	}
	
	/**
	 * ファイル読み込み
	 * @param file_path
	 * @return
	 * @throws URISyntaxException
	 */
	public static String readFile(String file_path) throws URISyntaxException {
		StringBuilder buf = new StringBuilder();
		BufferedReader br = null;
		String line = null;

		// ファイルの存在確認
		File file = new File(file_path);
		// A missing file gives an empty string rather than an exception, so callers cannot tell it
		// apart from an empty file.
		if (!file.exists()) {
			return "";
		}

		try {
			// Lines are appended as read, with no separator added between them.
			// ファイル読み込み
			file = new File(file_path);
			// Decoding is fixed to UTF-8; if reading fails partway, the lines read so far are
			// still returned.
			br = new BufferedReader( new InputStreamReader( new FileInputStream( file ) , "UTF-8" ) );
			
			while ((line = br.readLine()) != null) {
				buf.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if(br != null) br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String contents = buf.toString();
		
		return contents;
	}
	
	/**
	 * 文字列をファイルに書き込む
	 * @param file_path
	 * @param contents
	 * @throws URISyntaxException
	 */
	public static void writeFile(String file_path, String contents) throws URISyntaxException {
		try {
			File file = new File(file_path);
			// createNewFile makes an empty file only when none exists; the FileOutputStream below
			// then replaces any existing content rather than appending.
			file.createNewFile(); // 新規作成

			// A directory or read-only path leads to the IOException below, which, like every
			// other failure here, is printed and swallowed, so the caller gets no signal that the
			// write failed.
			if (file.exists() && file.isFile() && file.canWrite()) {
			} else {
				throw new IOException("ファイルに書き込めません");
			}

			PrintWriter pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8")));
			pw.write(contents);
			pw.close();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 文字列の中から「会員登録状況」フィールドの値を取得
	 * @param resStr
	 * @return
	 */
	public static String getSgwRegistrationStatus(String resStr) {
		// Returns null for null input or when neither label is found after position 0; the
		// Japanese label is tried before the English one.
		String ret = null; 
		if (resStr != null) {
			int index = resStr.indexOf("会員登録状況：");
			int index_en = resStr.indexOf("Registration status:");
			if(index > 0) {
				int firstIndex = index + "会員登録状況：".length();
				int lastIndex = resStr.indexOf("<", firstIndex);
				// The value normally runs from just after the label to the next "<"; when the
				// notification-server label follows, the end moves to three characters before that
				// label instead.
				if(resStr.indexOf("通知サーバ接続状況：", firstIndex) > 0) {
					// 「通知サーバ接続状況：」の3文字手前までを値とする
					lastIndex = resStr.indexOf("通知サーバ接続状況：", firstIndex) - 3;
				}
				
				ret = resStr.substring(firstIndex, lastIndex);
				
				ret = ret.trim();
				
			}
			else if(index_en > 0) {
				int firstIndex = index_en + "Registration status:".length();
				int lastIndex = resStr.indexOf("<", firstIndex);
				
				ret = resStr.substring(firstIndex, lastIndex);
				
				ret = ret.trim();
				
			}
		}
		
		return ret;
	}
	
	/**
	 * Responseの文字列よりSGWの型を取得する
	 * @param resStr
	 * @return SGW型
	 */
	public static int getSgwTypeByResString(String resStr) {
		// All seven markers are searched before any decision, so resStr must not be null; the
		// checks below run in order, and the first match wins.
		int checkSgw = checkRespBodyForSGW(resStr);
		int checkSgwMini = checkRespBodyForSGWmini(resStr);
		int checkSgwPlus = checkRespBodyForSGWplus(resStr);
		int checkSgwPlusV2 = checkRespBodyForSGWplusV2(resStr);
		int checkSgwPlusV3 = checkRespBodyForSGWplusV3(resStr);
		int checkSgwPlusMC = checkRespBodyForSGWplusMC(resStr);
		int checkSgwPlusV4 = checkRespBodyForSGWplusV4(resStr);

		// 順番に検証し、該当するSGWタイプを返す
		{
			// SGWを検証
			if(checkSgw >= 0 && checkSgwMini < 0 && checkSgwPlus < 0) {
				return WelveVia.TYPE_SGW;
			}
		}

		{
			if(checkSgw >= 0 && checkSgwPlus >= 0) {
				// SGWプラスを検証
				// バージョン2の場合
				if(checkSgwPlusV2 > 0 && checkSgwPlusV4 < 0) {
					return WelveVia.TYPE_SGW_PLUS_V2;
				}
				// バージョン3の場合
				else if(checkSgwPlusV3 > 0) {
					return WelveVia.TYPE_SGW_PLUS_V3;
				}
				// バージョンMCの場合
				else if(checkSgwPlusMC > 0) {
					return WelveVia.TYPE_SGW_PLUS_MC;
				}
				// バージョン4の場合
				else if(checkSgwPlusV4 > 0) {
					return WelveVia.TYPE_SGW_PLUS_V4;
				}
				// バージョンがわからない場合
				else {
					return WelveVia.TYPE_SGW_PLUS;
				}
			}
		}
		
		{
			// SGWプラスを検証
			// バージョンMCの場合
			if(checkSgwPlusMC > 0) {
				return WelveVia.TYPE_SGW_PLUS_MC;
			}
		}
		
		{
			// SGWマイニを検証
			if(checkSgw >= 0) {
				return WelveVia.TYPE_SGW_MINI;
			}
		}
		
		// その他
		return -1;
	}
	
	private static int checkRespBodyForSGW(String resStr) {
		int res_for_sgw = resStr.indexOf("<body id=\"body\" onload=\"setScrollPos()\" onunload=\"saveScrollPos()\">");
		return res_for_sgw;
	}
	
	private static int checkRespBodyForSGWmini(String resStr) {
		// 文字列に「WM_NO1」があるかどうか
		int res_for_sgw_mini = resStr.indexOf("WM_NO1");
		return res_for_sgw_mini;
	}
	
	private static int checkRespBodyForSGWplus(String resStr) {
		int res_for_sgw_plus = resStr.indexOf("smart_meter.cgi");
		return res_for_sgw_plus;
	}
	
	private static int checkRespBodyForSGWplusV2(String resStr) {
		int res_for_sgw_plus = resStr.indexOf("Ver.2.");
		return res_for_sgw_plus;
	}
	
	private static int checkRespBodyForSGWplusV3(String resStr) {
		int res_for_sgw_plus = resStr.indexOf("Ver.3.");
		return res_for_sgw_plus;
	}
	
	private static int checkRespBodyForSGWplusMC(String resStr) {
		int res_for_sgw_plus = resStr.indexOf("media.css");
		return res_for_sgw_plus;
	}
	
	/**
	 * Gives the position of "Ver.4." or, when that is absent, of "TWS-7M"; it is -1 only when
	 * neither occurs.
	 */
	private static int checkRespBodyForSGWplusV4(String resStr) {
		int res_for_sgw_plus = resStr.indexOf("Ver.4.");
		if(res_for_sgw_plus >= 0) {
			
		}
		else {
			res_for_sgw_plus = resStr.indexOf("TWS-7M");
		}
		return res_for_sgw_plus;
	}
	
	/**
	 * Java JREのバージョンの制限を確認する
	 * @return
	 */
	public static boolean checkSupportedJavaVersion() {
		double d_version = 0.0;
		
		// JREバージョン番号取得
		String java_version = System.getProperty("java.version");
		
		// Only the first three characters are parsed: "1.8.0_292" gives 1.8 and passes, "1.7.0_80"
		// gives 1.7 and fails, and "11.0.2" gives "11." and then 11.0 and passes; a version string
		// shorter than three characters, such as "17", throws in substring and lands in the catch,
		// which returns true.
		try {
			// バージョン番号の値チェック
			d_version = CommonFunc.parseDouble(java_version.substring(0, 3));
			
			// JREのバージョン番号は1.8未満かどうか
			if(d_version < 1.8) return false;
			else return true;
		}
		catch(Exception e) {
			return true;
		}
	}
	
	/**
	 * Oracle製のJava HotSpot以外のJREかどうかを確認する
	 * @return
	 */
	public static boolean checkOpenJava() {
		
		// JREベンダー取得
		String java_vendor = System.getProperty("java.vendor");
		// JREベンダーURL取得
		String java_vendor_url = System.getProperty("java.vendor.url");
		// JVM名取得
		String jvn_name = System.getProperty("java.vm.name");
		
		// Returns false only when the vendor and vendor URL both contain "oracle" (in any letter
		// case) and the VM name contains "Java HotSpot(TM)" (matched case-sensitively); any null
		// property or exception gives true.
		try {
			// Oracle製のJava HotSpot(TM)以外の場合
			if(java_vendor == null ||
					(!java_vendor.toLowerCase().contains("oracle")) ||
					(java_vendor_url == null) ||
					(!java_vendor_url.toLowerCase().contains("oracle")) ||
					(jvn_name == null) ||
					(!jvn_name.contains("Java HotSpot(TM)"))) return true;
			
			return false;
		}
		catch(Exception e) {
			return true;
		}
	}
	
	/**
	 * 指定された数字文字列を解析して、double型に変換する。<br />
	 * 「,」は除去しておく
	 * 
	 * @param num
	 *            数字文字列
	 * @return double型に変換した数字
	 */
	public static double parseDouble(String num) {
		// Null and unparsable text both give 0.0, so a result of 0.0 does not show whether the
		// input was "0"; commas are removed first, so "1,234.5" becomes 1234.5.
		if (num == null) {
			return 0.0;
		}

		try {
			String tmpNum = num;
			if (tmpNum.indexOf(",") >= 0) {
				// 「,」を除去する
				tmpNum = tmpNum.replace(",", "");
			}

			double n = Double.parseDouble(tmpNum);
			return n;
		}
		catch (NumberFormatException e) {
			return 0.0;
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return 0.0;
	}
	
	
	/*****************************************************
	 * スレッドリストの操作
	 *****************************************************/
	/**
	 * サーチスレッドリストを取得
	 * @return
	 */
	public static List<Thread> getSearchThreadList() {
		// Returns the shared list object itself, creating it on first use, so changes made by the
		// caller are seen by every other method here.
		CommonFunc.createSearchThreadList();
		return com.SolroRia.common.CommonParam.listSearchThread;
	}
	
	/**
	 * スレッドリストを新規作成
	 */
	private static void createSearchThreadList() {
		if (com.SolroRia.common.CommonParam.listSearchThread == null) {
			com.SolroRia.common.CommonParam.listSearchThread = new ArrayList<Thread>();
		}
	}
	
	/**
	 * サーチスレッドリストにスレッドを追加
	 * @param thread
	 */
	public static void addSearchThreadList(Thread thread) {
		// Duplicates are ignored; nothing is added while the shared list has not been created.
		if (thread != null && com.SolroRia.common.CommonParam.listSearchThread != null && !com.SolroRia.common.CommonParam.listSearchThread.contains(thread)) {
			try {
				com.SolroRia.common.CommonParam.listSearchThread.add(thread);
			}
			catch(Exception e) {
			}
		}
	}
	
	/**
	 * スレッドリストに登録されているスレッドを削除
	 * @param thread
	 * @return
	 */
	public static boolean removeSearchThreadFromList(Thread thread) {
		// Gives true when the thread was absent or the list was null as well; false only if remove
		// threw.
		if (thread != null && com.SolroRia.common.CommonParam.listSearchThread != null && com.SolroRia.common.CommonParam.listSearchThread.contains(thread)) {
			try {
				com.SolroRia.common.CommonParam.listSearchThread.remove(thread);
			}
			catch(Exception e) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * スレッドリストを全て停止・クリア
	 * @return
	 */
	public static boolean clearSearchThreadList() {
		// Live threads are interrupted before the list is emptied; afterwards the list is
		// recreated if needed, so on success it exists and is empty.
		if (com.SolroRia.common.CommonParam.listSearchThread != null && !com.SolroRia.common.CommonParam.listSearchThread.isEmpty()) {
			try {
				stopAllSearchThreadList();
				com.SolroRia.common.CommonParam.listSearchThread.clear();
			}
			catch(Exception e) {
				return false;
			}
		}
		CommonFunc.createSearchThreadList();
		return true;
	}
	
	/**
	 * スレッドリストのスレッドを全て停止
	 * @return
	 */
	public static boolean stopAllSearchThreadList() {
		// interrupt only requests a stop, so threads may still be running when this returns, and
		// the list itself is left unchanged; a concurrent change to the list during the loop
		// throws and gives false.
		try {
			if (com.SolroRia.common.CommonParam.listSearchThread != null) {
				for (Thread th : com.SolroRia.common.CommonParam.listSearchThread) {
					if (th !=null && th.isAlive()) {
						th.interrupt();
					}
				}
				return true;
			}
			else {
				return true;
			}
		}
		catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * スレッドリストの最後のスレッドを取得
	 * @return
	 */
	public static Thread getLastSgwSearchThread() {
		if (com.SolroRia.common.CommonParam.listSearchThread != null && !com.SolroRia.common.CommonParam.listSearchThread.isEmpty()) {
			// The last element is the thread added most recently, since add appends to the end;
			// null is returned when the list is missing or empty.
			int index = com.SolroRia.common.CommonParam.listSearchThread.size() - 1;
			return com.SolroRia.common.CommonParam.listSearchThread.get(index);
		}
		else {
			return null;
		}
	}
	
	
	/*****************************************************
	 * ログ関連
	 *****************************************************/
	public static String getFormatedDate() {
		Calendar cal = Calendar.getInstance();
		// Seconds resolution, using the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return sdf.format(cal.getTime());
	}
	
	/**
	 * ログファイルを取得
	 * @return
	 */
	public static File getLogFile() {
		// The log goes in log/ under the working directory, named by the day's date, so each
		// calendar day has its own file.
		String filePath = new File(".").getAbsoluteFile().getParent();

		// ファイル名を生成
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStamp = sdf.format(cal.getTime());
		String fileName = filePath + "/log/" + dateStamp + ".csv";

		File rtnFile = new File(fileName);
		File parFile = rtnFile.getParentFile();

		// 親フォルダを作成
		if (!parFile.exists() || !parFile.isDirectory()) {
			try {
				// mkdirs reports failure through its return value rather than an exception, so a
				// folder that cannot be created shows up later as writeLogFile's isFile check
				// failing.
				parFile.mkdirs();
			} catch (Exception e) {
				return null;
			}
		}

		if (!rtnFile.exists()) {
			try {
				rtnFile.createNewFile();
			} catch (Exception e) {
				return null;
			}
		}

		return rtnFile;
	}

	/**
	 * Appends each string as its own line in the platform default encoding; returns the log file,
	 * or null when it cannot be opened or written.
	 */
	public static File writeLogFile(List<String> strArray) {
		try {
			File file = CommonFunc.getLogFile();

			if (file != null && file.isFile() && file.canWrite()) {
				// true:追記する false:新規作成
				BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));

				for(String logLine : strArray) {
					bw.write(logLine);
					bw.newLine();
				}

				bw.close();

				return file;
			} else {
				System.out.println("ファイルに書き込めません");
			}
		} catch (IOException e) {
			System.out.println(e);
		}

		return null;
	}
	
	public static void launchNotePad(File file) {
		Runtime r = Runtime.getRuntime();
		try {
			// Runs a program named "notePad", which works only where the system can find an
			// executable of that name.
			r.exec(new String[] { "notePad", file.getAbsolutePath() });
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	public static void launchTextEditorWithDesktop(File file) {
		try {
			// getDesktop throws where the platform has no desktop, so it is called inside the try.
			Desktop desktop = Desktop.getDesktop();
			if (desktop.isDesktopSupported()) {
				// open hands the file to the application the system associates with its type.
				desktop.open(file);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * OSがmacOSかどうか
	 * @return
	 */
	public static boolean isMacOS() {
		boolean rtnBoo = false;
		String osname = System.getProperty("os.name");
		// Matches the case-sensitive substring "Mac" anywhere in os.name.
		if(osname.indexOf("Mac") >= 0) {
			rtnBoo = true;
		}
		
		return rtnBoo;
	}
	
	/**
	 * OSがLinuxかどうか
	 * @return
	 */
	public static boolean isLinuxOS() {
		boolean rtnBoo = false;
		String osname = System.getProperty("os.name");
		// Matches the case-sensitive substring "Linux" in os.name.
		if(osname.indexOf("Linux") >= 0) {
			rtnBoo = true;
		}
		
		return rtnBoo;
	}
	
	
	public static String convertInputStreamToString(InputStream is, String encode) {
		try {
			// Reads in 512-character chunks until end of stream; the stream is not closed here, so
			// the caller still owns it, and an unknown encoding name raises an IOException and
			// returns null.
			InputStreamReader reader = new InputStreamReader(is, encode);
			StringBuilder builder = new StringBuilder();
			char[] buffer = new char[512];
			int read;
			while ((read = reader.read(buffer)) >= 0) {
				builder.append(buffer, 0, read);
			}
			return builder.toString();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return null;
		}
	}
}
