/*
 * Sends form posts and plain GETs to one gateway URL. Each request method builds its own
 * HttpClient through createHttpClientWithProxy, runs a single request in execute and shuts that
 * client down afterwards. The charset for both the posted form and the page read back comes from
 * getEncode. The code of the last response is kept in statusCode for getStatusCode.
 */
package com.SolroRia.http;

import com.SolroRia.common.CommonParam;

import java.io.IOException;
import java.net.ProxySelector;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * スマートゲートウェイのCGIページへのHTTPクライアント。
 * 1件のURLに対してPOST/GETし、最後のステータスコードを保持する。
 */
public class SgwHttpClient {

	private final String url;
	/**
	 * Stays -1 until a response arrives; a request that throws leaves the earlier code in place.
	 */
	private int statusCode = -1;

	public SgwHttpClient(String url) {
		this.url = url;
	}

	/**
	 * タイムアウト(ミリ秒)を設定したクライアントを生成する。JVMのプロキシ設定があれば使用する。
	 */
	public static DefaultHttpClient createHttpClientWithProxy(int timeoutMs) {
		DefaultHttpClient client = new DefaultHttpClient();
		// The same value bounds both the connect and each socket read, so a peer that accepts but
		// never answers fails after about timeoutMs.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), timeoutMs);
		HttpConnectionParams.setSoTimeout(client.getParams(), timeoutMs);
		client.setRoutePlanner(new ProxySelectorRoutePlanner(
				client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		return client;
	}

	/**
	 * 組み立て済みのフォーム本文 (例 "A=1&amp;B=設定") をSGWのエンコードでPOSTする。
	 */
	public void doPost(String formBody) throws IOException {
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// Each pair needs an '='; without one, substring(0, -1) throws. Because values are decoded
		// first, "a+b%2Fc" becomes "a b/c" and is encoded only once below.
		for (String pair : formBody.split("&")) {
			int eq = pair.indexOf('=');
			// 値はUTF-8でURLエンコード済みの場合がある (サーバ名など) ので戻してから送る
			formparams.add(new BasicNameValuePair(pair.substring(0, eq),
					URLDecoder.decode(pair.substring(eq + 1), "UTF-8")));
		}
		HttpPost httppost = new HttpPost(url);
		// With the encoding set to Shift_JIS, "設定" is sent as %90%DD%92%E8; with the UTF-8
		// fallback it is sent as %E8%A8%AD%E5%AE%9A.
		httppost.setEntity(new UrlEncodedFormEntity(formparams, getEncode()));
		execute(httppost);
	}

	/**
	 * GETしてレスポンス本文を返す。
	 */
	public String doGet() throws IOException {
		return execute(new HttpGet(url));
	}

	public int getStatusCode() {
		return statusCode;
	}

	private String execute(HttpUriRequest request) throws IOException {
		DefaultHttpClient client = createHttpClientWithProxy(CommonParam.HTTP_CONNECTION_TIMEOUT);
		try {
			HttpResponse res = client.execute(request);
			// The code is stored before the body is read, so it is set even if reading the body
			// then fails; a response without an entity gives "".
			statusCode = res.getStatusLine().getStatusCode();
			return res.getEntity() == null ? "" : EntityUtils.toString(res.getEntity(), getEncode());
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/** SGWのエンコード (未設定の場合はUTF-8) */
	public static String getEncode() {
		String encode = CommonParam.smartGatewayEncode;
		return (encode == null || encode.length() == 0) ? "UTF-8" : encode;
	}
}
