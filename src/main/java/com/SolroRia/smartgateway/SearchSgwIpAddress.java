/*
 * Scans the local IPv4 subnet for gateway devices by pinging each host and then probing its web
 * pages, and records each match's serial number, text encoding and type in three static maps keyed
 * by IP address. calcNetworkAddress must run first, because it stores the local network and
 * broadcast addresses in CommonParam, and searchSgwIp reads them as the inclusive bounds of its
 * octet loops. searchSgwIp takes only the hosts whose last octet matches its spNum and passes each
 * one to checkSmartGatewayInfo, which fills the maps and the CommonParam flags.
 * getAnotherIpAddress separately works out the network and broadcast addresses of every
 * non-loopback IPv4 interface address.
 */
package com.SolroRia.smartgateway;

import com.WelveVia.common.CommonFunc;
import com.WelveVia.common.StringEncoder;
import com.WelveVia.sample.WelveVia;
import com.SolroRia.common.CommonParam;
import com.SolroRia.http.SgwHttpClient;
import com.SolroRia.network.Network;

import java.net.ConnectException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * [機能] スマートゲートウェイのIPアドレス検索クラス
 */
public class SearchSgwIpAddress {
	/** 見つかった SmartGateway のIPアドレスと情報を格納。key=IPアドレス value=SmartGateway情報(SN等) */
	public static Map<String, String> smartGatewayInfoMap = new HashMap<String, String>();

	/** 見つかった SmartGateway のIPアドレスと文字エンコード情報を格納。key=IPアドレス value=文字エンコード情報(SHIFT-JIS or UTF-8) */
	public static Map<String, String> smartGatewayEncodeMap = new HashMap<String, String>();
	/**
	 * Key is the IP address; value is the decimal text of the int that
	 * CommonFunc.getSgwTypeByResString returned for that device's page.
	 */
	public static Map<String, String> smartGatewayTypeMap = new HashMap<String, String>();
	public static boolean isNewVersion = false;

	/**
	 * Passed to createHttpClientWithProxy; checkSmartGatewayInfo then sets the connection and
	 * socket timeouts to 2000 ms on the client's params, while getResponseBody keeps the client as
	 * created.
	 */
	public static final int HTTP_CONNECTION_TIMEOUT = 60000;

	/** 現在接続確認中のIPアドレスを格納 */
	private String currentIpAddress = "";

	/**
	 * [機能] 動作環境から、ネットワークアドレスを算出する
	 */
	public void calcNetworkAddress()
	{
		String mask = "";

		// getSubnetCider falls back to 24 on failure, but this call and the conversion sit outside
		// the try, so an out-of-range prefix on a host that is neither Mac nor Linux throws out of
		// this method.
		int i_subnet = getSubnetCider();

		mask = convertSubnetCIDR2IPv4(i_subnet);
		try {
			InetAddress myHost = InetAddress.getLocalHost();

			String ipAddr = myHost.getHostAddress();
			// Stored before Network is built, so the host address is kept even if the later
			// calculation fails.
			CommonParam.hostAddress = ipAddr;

			Network network = new Network(ipAddr, mask);

			// These three are written only when every step succeeds; after a failure, searchSgwIp
			// still reads whatever values were there before, and it splits them on dots as four
			// octets.
			CommonParam.subnetAddress = mask;
			CommonParam.networkAddress = network.getNetworkNumber().toString();
			CommonParam.broadCastAddress = network.getBroadcastAddress();

			System.out.println("ネットワークアドレス        :" +CommonParam.networkAddress);
			System.out.println("ブロードキャストアドレス:" +CommonParam.broadCastAddress);
		} catch (Exception e) {
			System.out.println("ネットワークアドレスの計算に失敗しました。⇒calcNetworkAddress()");
		}
	}

	/**
	 * Builds one NetworkInfo for each non-loopback IPv4 address on each interface. Each entry
	 * starts from the local host's default mask and switches to the interface's own prefix when
	 * one can be read.
	 */
	public ArrayList<NetworkInfo> getAnotherIpAddress() {
		ArrayList<NetworkInfo> networkInfoList = new ArrayList<NetworkInfo>() ;

		try {
			// ネットワークインターフェイス列挙取得
			Enumeration<NetworkInterface> enumNetIF = NetworkInterface.getNetworkInterfaces();
			int default_i_subnet = getSubnetCider();
			String default_mask = convertSubnetCIDR2IPv4(default_i_subnet);

			if (enumNetIF != null) {
				// Counts only the addresses that pass the filter and serves as the log index; it
				// still advances when the calculation for an address fails.
				int i = 0;

				while ( enumNetIF.hasMoreElements() ) {
					NetworkInterface netIF = enumNetIF.nextElement();

					Enumeration<InetAddress> enumInetAddress = netIF.getInetAddresses();

					while ( enumInetAddress.hasMoreElements() ) {
						InetAddress inetAddr = enumInetAddress.nextElement();
						if (inetAddr instanceof Inet4Address && !inetAddr.isLoopbackAddress()) {
							System.out.println("ネットワークインターフェイス【" + netIF.getDisplayName() + "】");
							System.out.println("ローカルホスト	[" + i + "]:" + inetAddr.toString());
							System.out.println("ドメイン名		[" + i + "]:" + inetAddr.getCanonicalHostName());
							System.out.println("ホスト名 		[" + i + "]:" + inetAddr.getHostName());
							System.out.println("IPアドレス		[" + i + "]:" + inetAddr.getHostAddress());

							//サブネットマスクはデフォルト値を初期値として当てはめる
							String mask = default_mask;
							try {
								// サブネットマスクの取得
								int i_subnet = getSubnetCiderByNetIF(netIF);
								// ネットワークアドレスと、ブロードキャストアドレスの取得
								// 【IPADDRESS/CIDERを元に計算】
								mask = convertSubnetCIDR2IPv4(i_subnet);
							} catch (Exception e) {
							}
							try {
								String ipAddr = inetAddr.getHostAddress();
								Network network = new Network(ipAddr, mask);

								NetworkInfo inetInfo = new NetworkInfo();
								inetInfo.subnetAdress = mask;
								inetInfo.networkAddress = network.getNetworkNumber().toString();
								inetInfo.broadCastAddress = network.getBroadcastAddress();

								// Added only when Network succeeds, so the list can hold fewer
								// entries than there are addresses logged.
								networkInfoList.add(inetInfo);

								System.out.println("サブネットマスク	[" + i + "]:" + inetInfo.subnetAdress);
								System.out.println("ネットワークアドレス	[" + i + "]:" + inetInfo.networkAddress);
								System.out.println("ブロードキャストアドレス	[" + i + "]:" + inetInfo.broadCastAddress);
							} catch (Exception e) {
								System.out.println("ネットワークアドレス [" + i + "]の計算に失敗しました。⇒calcNetworkAddress()");
							}

							i++;
						}
					}
				}
			} else {
				System.out.println("ネットワークインターフェイス未取得");
			}
		} catch ( SocketException e ) {
			// NWインターフェイス取得エラー
			System.out.println("ネットワークインターフェイス取得エラー");
			// getNetworkInterfaces is the only call here that can raise SocketException, so in
			// that case the returned list is empty.
			e.printStackTrace();
		}

		return networkInfoList;
	}

	/*********************************************************************************************
	 ***  スマゲデバイス検索処理  Main Process ***************************************************
	 *********************************************************************************************
	 */
	/**
	 * [機能] スマートゲートウェイのIPアドレスを検索する
	 * @param spNum 担当する４オクテット目の剰余(スレッド番号)
	 * @return 見つかったIPアドレスとシリアル番号のマップ
	 */
	public Map<String, String> searchSgwIp(int spNum)
	{
		// 開始アドレスの設定
		String[] sAry = CommonParam.networkAddress.split("\\.");
		// These parses sit outside any try, so they throw if calcNetworkAddress has not stored a
		// dotted four-octet address.
		int startIP_Octet1 = Integer.parseInt(sAry[0]);
		int startIP_Octet2 = Integer.parseInt(sAry[1]);
		int startIP_Octet3 = Integer.parseInt(sAry[2]);
		int startIP_Octet4 = Integer.parseInt(sAry[3]);
		// 終了アドレスの設定
		String[] eAry = CommonParam.broadCastAddress.split("\\.");
		int endIP_Octet1 = Integer.parseInt(eAry[0]);
		int endIP_Octet2 = Integer.parseInt(eAry[1]);
		int endIP_Octet3 = Integer.parseInt(eAry[2]);
		int endIP_Octet4 = Integer.parseInt(eAry[3]);

		// Each call resets the shared flags. This means a caller starting late clears flags
		// already set by a caller that found a device.
		CommonParam.searchEndFlg = false;
		CommonParam.findSgwForSearching = false;
		boolean hasSmartGatewayInfo = false;

		boolean isMacOS;

		//各オクテットを、サブネットアドレスに従ってループする
		for(int cnt_oct1 = startIP_Octet1; cnt_oct1 <= endIP_Octet1; cnt_oct1++){
			for(int cnt_oct2 = startIP_Octet2; cnt_oct2 <= endIP_Octet2; cnt_oct2++){
				for(int cnt_oct3 = startIP_Octet3; cnt_oct3 <= endIP_Octet3; cnt_oct3++){
					for(int cnt_oct4 = startIP_Octet4; cnt_oct4 <= endIP_Octet4; cnt_oct4++){
						try {
							InetAddress inetAddress = null;
							// チェック対象のIPアドレスを作成
							String checkStrIp = String.valueOf(cnt_oct1) + "." +
							                String.valueOf(cnt_oct2) + "." +
							                String.valueOf(cnt_oct3) + "." +
							                String.valueOf(cnt_oct4);

							// ネットワークアドレスとブロードキャストアドレスはチェックしない
							if( checkStrIp.equals(CommonParam.networkAddress) || checkStrIp.equals(CommonParam.broadCastAddress) ){
								continue;
							}

							//４オクテット目で処理をスレッドに分けているため、幅広く分散
							if(!(cnt_oct4 % CommonParam.THREAD_NUM_SGW_SEARCH == spNum)){
								// If THREAD_NUM_SGW_SEARCH were 4, spNum 1 would take only last
								// octets 1, 5, 9 and so on, so callers with spNum 0 to 3 share
								// each block without overlap.
								continue;
							}

							//対象IPアドレスを開く
							inetAddress = InetAddress.getByName(
									String.valueOf(cnt_oct1) + "." +
									String.valueOf(cnt_oct2) + "." +
									String.valueOf(cnt_oct3) + "." +
									String.valueOf(cnt_oct4)
							);

							// Set before the probe, so getCurrentIpAddress shows the host now
							// being checked.
							currentIpAddress = inetAddress.getHostAddress();
							//SmartGatewayか否かの判定を行う。
							//SmartGatewayであれば、hasSmartGateway=true
							//対象アドレスがSmartGatewayであるとき、
							//	1.IPアドレス
							//	2.シリアル番号
							//	3.文字エンコード(unicode or shiftjis)
							synchronized (this)
							{
								if (checkSmartGatewayInfo(inetAddress)) {
									hasSmartGatewayInfo = true;
								}
							}

						} catch (Exception e) {
							// 例外時は次のアドレスの検索を続行する
						}
					}
					// mac以外ではsgwが見つかった時点で検索終了フラグを立てる
					isMacOS = isMacOS();
					// Checked after each full sweep of the fourth octet. On Windows a find sets
					// both flags, but the loops do not break and keep scanning the remaining
					// blocks.
					if(hasSmartGatewayInfo && !isMacOS){
						//sgwデバイスの検索を終了
						CommonParam.searchEndFlg = true;
						CommonParam.findSgwForSearching = true;
					}
				}
			}
		}

		//sgwデバイスの検索を終了
		CommonParam.searchEndFlg = true;

		// The map is static, so it holds the devices found by every caller, not only by this
		// spNum.
		return smartGatewayInfoMap;
	}

	/**
	 * [機能] 対象アドレスへpingとHTTPで問い合わせ、SmartGatewayであれば情報を格納する
	 * @param inetAddress 対象アドレス
	 * @return SmartGatewayが見つかった場合true
	 */
	public static boolean checkSmartGatewayInfo(InetAddress inetAddress) throws Exception {

		String checkStrIp = inetAddress.getHostAddress();
		boolean hasSmartGatewayInfo = false;

		String sirialNo = "";
		String url = "";
		String baseUrl = "http://" + checkStrIp + "/";
		String encode = "Shift_JIS";
		int type = -1;
		Boolean resIcmp = false;
		// Windows ping takes -n for the count and -w for the wait in milliseconds. Mac and Linux
		// use -c. An exit code of 0 counts as reachable, and waitFor blocks until ping ends.
		String[] command = {"ping", "-n", "2", "-w", "30", inetAddress.getHostAddress()};
		String[] command_for_mac = {"ping", "-c", "2", inetAddress.getHostAddress()};

		boolean isMacOS;
		boolean isLinuxOS;

		try{

			isMacOS = isMacOS();
			isLinuxOS = isLinuxOS();

			if(isMacOS || isLinuxOS){
				resIcmp = new ProcessBuilder(command_for_mac).start().waitFor() == 0;
			}
			else{
				resIcmp = new ProcessBuilder(command).start().waitFor()  == 0;
			}

			// Used only in the log line, showing how many devices had been found before this host.
			int searchResultCount = 0;
			if (smartGatewayInfoMap != null && !smartGatewayInfoMap.isEmpty()) {
				searchResultCount = smartGatewayInfoMap.size();
			}

			if (resIcmp) {
				System.out.println("ICMP OK [" + searchResultCount + "] " + inetAddress.getHostAddress());

				url = baseUrl + "index.cgi";
				DefaultHttpClient httpClient = SgwHttpClient.createHttpClientWithProxy(HTTP_CONNECTION_TIMEOUT);

				HttpParams httpParams = httpClient.getParams();
				HttpConnectionParams.setConnectionTimeout(httpParams , 2000);
				HttpConnectionParams.setSoTimeout(httpParams , 2000);

				try {
					HttpResponse res = null;

					try {
						res = httpClient.execute(new HttpGet(url));
					} catch (Exception e) {
						System.out.println("HTTP NG " + url);
					}

					// index.cgi counts as failed on an exception, a missing entity or a non-200
					// status; index_media.cgi is then tried, and if it fails too, the method
					// returns false.
					if (res == null || res.getEntity() == null || res.getStatusLine().getStatusCode() != 200) {
						url = baseUrl + "index_media.cgi";

						try {
							res = httpClient.execute(new HttpGet(url));
						} catch (Exception e) {
							System.out.println("HTTP NG " + url);
						}

						if (res == null || res.getEntity() == null || res.getStatusLine().getStatusCode() != 200) {
							// The finally block below still shuts down the client on this early
							// return.
							return hasSmartGatewayInfo;
						}

						else{
							System.out.println("リクエストURL: " + url);

							StatusLine resLine = res.getStatusLine();
							System.out.println("ステータス文: " + resLine.toString());

							// EntityUtils.toString with no charset falls back to ISO-8859-1 when
							// the response names none. Re-reading those bytes as UTF-8 recovers
							// UTF-8 text.
							String resStr = new String(EntityUtils.toString(res.getEntity()).getBytes("ISO8859-1"), "UTF-8");
							EntityUtils.consume(res.getEntity());

							// On this path a page counts as a device if it contains media.css. The
							// serial comes from the auth ID in the first table cell, and the
							// encoding is fixed to UTF-8.
							int checkFileForSGW = checkRespBodyForSGWplusMC(resStr);
							if (checkFileForSGW != -1) {
								sirialNo = getSerialNoFromAuthID(resStr);
								encode = "UTF-8";
								type = CommonFunc.getSgwTypeByResString(resStr);
								smartGatewayInfoMap.put(checkStrIp, sirialNo);
								smartGatewayEncodeMap.put(checkStrIp, encode);
								smartGatewayTypeMap.put(checkStrIp, Integer.toString(type));
								hasSmartGatewayInfo = true;
							}
						}
					}

					else{
						System.out.println("リクエストURL: " + url);

						StatusLine resLine = res.getStatusLine();
						System.out.println("ステータス文: " + resLine.toString());

						// A status line such as "HTTP/1.1 200 OK" has 200 after position 0.
						if (resLine != null && resLine.toString().indexOf("200") > 0) {
							//SMGカメラのシリアル番号を取得する為、index.cgiにアクセスし、タイトル情報を取得する。
							//↑この部分のHTMLを直に扱っているため、HTML変更時は修正が必要
							String resStr = EntityUtils.toString(res.getEntity(), "UTF-8");
							EntityUtils.consume(res.getEntity());

							// A body naming Shift_JIS anywhere after its first character is
							// converted by StringEncoder.encodeUtf8ToSjis before the page checks
							// run.
							if ( resStr != null && resStr != "" && resStr.indexOf("Shift_JIS") > 0) {
								resStr = StringEncoder.encodeUtf8ToSjis(resStr);
							}

							//個別ページのチェック TopPageもしくはNotTimeSet文字列が含まれるとSMGカメラになる。
							int checkFile = checkRespBody(resStr);
							//SGWのtopページのチェック
							int checkFileForSGW = checkRespBodyForSGW(resStr);
							//ファイルの中にTopPage or NotTimeSet or <body id="body" onload="setScrollPos()" onunload="saveScrollPos()">が含まれていれば該当ホストはSGWと認識できる
							if (checkFile != -1 || checkFileForSGW != -1) {
								//シリアル番号を取得
								sirialNo = getSerialNoFromStringText(resStr);
								//文字エンコード情報を取得
								encode = getEncodeFromStringText(resStr);
								// The maps are filled only after all three values are read, so a
								// device always has entries in all three maps at once.
								type = CommonFunc.getSgwTypeByResString(resStr);
								//見つかったSmartGatewayカメラの情報を格納
								smartGatewayInfoMap.put(checkStrIp, sirialNo);
								smartGatewayEncodeMap.put(checkStrIp, encode);
								smartGatewayTypeMap.put(checkStrIp, Integer.toString(type));

								hasSmartGatewayInfo = true;
							}
						}

						try {
							// This pause follows only index.cgi answers with status 200, whether
							// or not a device was recognized.
							Thread.sleep(100);
						} catch (Exception e) {
						}
					}
				} catch(SocketTimeoutException ste) {
					System.out.println("[Error]:ソケット接続タイムアウト: " + url);

				} catch(HttpHostConnectException he) {
					System.out.println("[Error]:Http接続できませんでした。: " + url);

				} catch(ConnectTimeoutException cte) {
					System.out.println("[Error]:接続タイムアウト" + url);

				} catch(ConnectException ce) {
					System.out.println("[Error]:接続できませんでした。: " + url);

				} catch(Exception e) {
					// Each of these catches leaves hasSmartGatewayInfo false, because it is set
					// only after the body has been parsed.
					e.printStackTrace();
				} finally {
					// Runs on every path, including the early return, so each probe's client is
					// shut down.
					httpClient.getConnectionManager().shutdown();
				}
			} else {
				System.out.println("ICMP NG [" + searchResultCount + "] " + inetAddress.getHostAddress());
			}

			return hasSmartGatewayInfo;

		} catch (Exception e) {

			// Rethrows errors such as a ping process that cannot start; searchSgwIp catches them
			// and goes on.
			throw e;
		}
	}

	/** [機能] スマートゲートウェイのソース文字列からIDを読み取る
	 * @param resStr スマートゲートウェイのソース文字列
	 * @return 「ID」の後ろに書かれているシリアル番号を返却
	 */
	public static String getSerialNoFromStringText(String resStr) {
		String sirialNo = "";
		try {
			//ソースコード内の<html>タグ内に言語情報を取得
			final String startTag = "<html lang=\"ja\">";
			// Side effect: sets the shared CommonParam.lang from whether the exact tag <html
			// lang="ja"> appears.
			int langIndex = resStr.indexOf(startTag);
			if(langIndex != -1){
				CommonParam.lang = "ja";
			}else{
				CommonParam.lang = "en";
			}

			//ID startTerm
			int firstIndex = resStr.indexOf("ID");

			if (firstIndex != -1) {
				if(CommonParam.lang == "ja"){
					//デバイスIDをソースコード内から取得 *******************************************************************************
					sirialNo = resStr.substring(firstIndex + 4, firstIndex + 4 + 8);
					if((sirialNo != null) && (sirialNo.trim().length() == 7)
					) {
						sirialNo = resStr.substring(firstIndex + 3, firstIndex + 3 + 8);
					}
				}else if(CommonParam.lang == "en"){
					// A page too short for a slice throws StringIndexOutOfBoundsException, which
					// is caught and leaves whatever value was assigned so far.
					sirialNo = resStr.substring(firstIndex + 3, firstIndex + 3 + 8);
				}
			}
		} catch (Exception e) {
		}

		return sirialNo;
	}

	/** [機能] アクティベーション解析で取得した文字からIDを取得
	 * @param resStr スマートゲートウェイのソース文字列
	 * @return 最初の<td>タグ内に書かれている認証IDを返却
	 */
	public static String getAuthIDFromStringText(String resStr) {
		String authID = "";
		try {
			//ID startTerm
			final int firstIndex = resStr.indexOf("<td>");
			// With no <td>, firstIndex is -1 and indexOf treats a negative start as 0, so the
			// check below fails and "" is returned.
			final int lastIndex = resStr.indexOf("</td>", firstIndex);

			if ((firstIndex != -1) && (firstIndex < lastIndex)) {

				//デバイスIDをソースコード内から取得 *******************************************************************************
				authID = resStr.substring(firstIndex + 4, lastIndex);
			}
		} catch (Exception e) {
		}

		return authID;
	}

	/**
	 * [機能]アクティベーション解析で取得した文字からIDを取得しシリアル番号に変換
	 * @param resStr
	 * @return シリアル番号(取得できない場合は"--------")
	 */
	public static String getSerialNoFromAuthID(String resStr) {
		String sirialNo = "--------";
		try {
			String authID = getAuthIDFromStringText(resStr);

			// 枝番以外を画面表示・管理に使う
			if(authID.length() == 39){
				// Only 39-character IDs are used; chars 30 to 33 and 35 to 38 are joined into 8
				// characters, dropping char 34. Any other length keeps "--------".
				sirialNo = authID.substring(30,34) + authID.substring(35,39);
			}
		} catch (Exception e) {
		}

		return sirialNo;
	}

	/** [機能] スマートゲートウェイのソース文字列からエンコード情報を読み取る
	 * @param resStr スマートゲートウェイのソース文字列
	 * @return 文字エンコード文字列
	 * 				UTF-8 or Shift-JIS
	 */
	public static String getEncodeFromStringText(String resStr) {
		String retStr = "Shift_JIS";

		try {
			// Requires "UTF-8" after position 0; a null body, or one without it, yields Shift_JIS.
			if ((resStr != null) && (resStr.indexOf("UTF-8") > 0)) {
				retStr = "UTF-8";
			}
		} catch (Exception e) {
		}

		return retStr;
	}

	/**
	 * [機能] TopPage もしくは NotTimeSet 文字列の位置を返す(見つからなければ-1)
	 * @param resStr
	 * @return
	 */
	private static int checkRespBody(String resStr)
	{
		int res_1 = resStr.indexOf("TopPage");
		int res_2 = resStr.indexOf("NotTimeSet");
		// Returns the larger index, so -1 means neither string was found; for example, TopPage at
		// 120 with NotTimeSet absent gives 120.
		int res = res_1;
		if(res < res_2){
			res = res_2;
		}
		return res;
	}

	//ファイルの中に<body id="body" onload="setScrollPos()" onunload="saveScrollPos()">もしくは<body id="body">が含まれていれば該当ホストはSGWと認識できる
	private static int checkRespBodyForSGW(String resStr)
	{
		int res_for_sgw = resStr.indexOf("<body id=\"body\" onload=\"setScrollPos()\" onunload=\"saveScrollPos()\">");
		int res_for_sgw_en = resStr.indexOf("<body id=\"body\">");
		// Both tags are needed, because the long tag has a space after body and so does not
		// contain <body id="body">; as above, the larger index wins.
		int res = res_for_sgw;
		if(res_for_sgw < res_for_sgw_en){
			res = res_for_sgw_en;
		}
		return res;
	}

	//ファイルの中にmedia.cssが含まれていれば該当ホストはSGWプラスと認識できる
	private static int checkRespBodyForSGWplusMC(String resStr)
	{
		//SGWPlusの media.cssの文字検索
		int res_for_sgw_plus = resStr.indexOf("media.css");

		return res_for_sgw_plus;
	}

	/**
	 * [機能] IPアドレスにGETリクエストを送信
	 * @param myClient
	 * @return
	 */
	private static boolean sendGetRequest(SgwHttpClient myClient)
	{
		// Any exception from doGet becomes false after a log line.
		try {
			myClient.doGet();
		} catch (Exception e) {
			System.out.println("GETリクエストに失敗しました。");
			return false;
		}

		return true;
	}

	/**
	 * [機能] サブネットマスクCIDRをIPv4に変換する
	 * @param subnet
	 * @return
	 */
	private static String convertSubnetCIDR2IPv4(int subnet){

		//初期化
		String ipString="";

		// 0 ≦ NWアドレスprefix ≦ 32

		// 例外処理
		if (!(0 <= subnet && subnet <= 32)){
			//OSがmacやlinuxの場合、例外を発生させない
			if(isMacOS() || isLinuxOS()) {
				System.out.println("[エラー]: 引数(subnet)は 0〜32 までの数値でなければなりません。" + "(" + subnet + ")");
				// On Mac or Linux an out-of-range prefix gives the /24 mask instead of an
				// exception.
				return "255.255.255.0";
			}

			throw new IllegalArgumentException("引数(subnet)は 0〜32 までの数値でなければなりません。"+"("+subnet+")");
		}

		// 0 and 32 also satisfy % 8 == 0 but fall through to the general calculation.
		if(subnet % 8 == 0){
			if(subnet == 8){
				return "255.0.0.0";
			}else if(subnet == 16){
				return "255.255.0.0";
			}else if(subnet == 24){
				return "255.255.255.0";
			}
		}

		StringBuilder subnetBinary;
		//2のsubnet乗-1 を２進数とする
		double pow = Math.pow(2,subnet)-1;
		subnetBinary = new StringBuilder(Long.toBinaryString((long) pow)); //10進→2進
		for(int i = subnetBinary.length() ; i<=32 ; i++){
			subnetBinary.append("0");
		}

		//10進にして「.」を挟んで結合する
		StringBuilder strBuf = new StringBuilder();

		int length = subnetBinary.length();

		for(int i = 8; i <= length ; i += 8){
			strBuf.append(Integer.parseInt(subnetBinary.substring(i - 8, i), 2)).append(".");
		}

		// Removes the trailing dot left after the fourth octet.
		strBuf.setLength(strBuf.length() - 1);
		ipString = strBuf.toString();

		return ipString;
	}

	/**
	 * [機能] サブネットマスクCIDRを取得する
	 * @return
	 */
	private static int getSubnetCider() {
		int thisComputerSubnetMask;
		try {
			InetAddress thiscomputer = InetAddress.getLocalHost();
			NetworkInterface thisNetworkInterface = NetworkInterface.getByInetAddress(thiscomputer);
			// This uses the prefix of the local host's own address, which need not be the
			// interface's first one. Any failure, including no interface for the local host, yields
			// 24, the mask 255.255.255.0 that convertSubnetCIDR2IPv4 also falls back to.
			thisComputerSubnetMask = thisNetworkInterface.getInterfaceAddresses().get(0).getNetworkPrefixLength();
			for (InterfaceAddress interfaceAddress : thisNetworkInterface.getInterfaceAddresses()) {
				if (interfaceAddress.getAddress().equals(thiscomputer)) {
					thisComputerSubnetMask = interfaceAddress.getNetworkPrefixLength();
				}
			}
		} catch (Exception e) {
			System.out.println("サブネットマスクの取得に失敗しました。⇒getSubnetCider()");
			thisComputerSubnetMask = 24;
		}

		return thisComputerSubnetMask;
	}

	/**
	 * [機能] サブネットマスクCIDRを取得する
	 * @param netIF
	 * @return
	 */
	private static int getSubnetCiderByNetIF(NetworkInterface netIF) {
		int thisComputerSubnetMask;
		try {
			NetworkInterface thisNetworkInterface = netIF;
			// Uses the interface's first listed address, which may not be the address being
			// processed.
			thisComputerSubnetMask = thisNetworkInterface.getInterfaceAddresses().get(0).getNetworkPrefixLength();
		} catch (Exception e) {
			System.out.println("サブネットマスクの取得に失敗しました。⇒getSubnetCiderByNetIF()");
			thisComputerSubnetMask = 0;
		}

		return thisComputerSubnetMask;
	}

	/**
	* [機能] HTTPリクエストを送信し、レスポンスボディの取得を行う。
	 * @param requestURL
	 * @return
	 */
	private String getResponseBody(String requestURL)
	{
		// Returns null on any exception, including a host that does not answer, and "" when the
		// response has no entity. The charset is UTF-8 if WelveVia.IS_SGW_PLUS or
		// WelveVia.isUtf8Encode() holds, otherwise SJIS.
		DefaultHttpClient client = SgwHttpClient.createHttpClientWithProxy(HTTP_CONNECTION_TIMEOUT);

		try {
			HttpGet httpget = new HttpGet(requestURL);

			HttpResponse res = null;

			//例外が発生するのは対象サイトにHttpで繋がらなかったとき
			res = client.execute(httpget);

			//エンティティが無い場合はブランクのまま返す
			String responseBody = "";

			if (res.getEntity() != null) {
				if( WelveVia.IS_SGW_PLUS || WelveVia.isUtf8Encode()){
					responseBody = EntityUtils.toString(res.getEntity(), "UTF-8");
				}
				else{
					responseBody = EntityUtils.toString(res.getEntity(), "SJIS");
				}
			}
			EntityUtils.consume(res.getEntity());

			return responseBody;
		} catch(Exception e) {
			e.printStackTrace();

		} finally {
			client.getConnectionManager().shutdown();
		}

		return null;
	}

	public static boolean isMacOS(){

		boolean rtnBoo = false;

		String osname = System.getProperty("os.name");
	    // A case-sensitive substring test on os.name; any name without Mac or Linux falls into the
	    // Windows ping syntax in checkSmartGatewayInfo.
	    if(osname.indexOf("Mac") >= 0){
	    	rtnBoo = true;
	    }

		return rtnBoo;
	}

	public static boolean isLinuxOS(){

		boolean rtnBoo = false;

		String osname = System.getProperty("os.name");
	    if(osname.indexOf("Linux") >= 0){
	    	rtnBoo = true;
	    }

		return rtnBoo;
	}

	/**
	 * Returns "" before this instance's first probe.
	 */
	public String getCurrentIpAddress() {
		return currentIpAddress;
	}

}
