/*
 * Fetches the registered server host name for one IP through ThreadStart in run. result stays null
 * until run stores it, and volatile makes that value visible to the reading thread.
 */
package com.WelveVia.thread;

import com.SolroRia.thread.ThreadStart;

/**
 * 登録済みサーバ名の取得スレッド
 */
public class GetServerHostThread extends Thread {

	private final ThreadStart threadStart;
	private final String encode;
	private volatile String result = null;

	public GetServerHostThread(String ip, String encode) {
		this.threadStart = new ThreadStart(ip);
		this.encode = encode;
	}

	@Override
	public void run() {
		result = threadStart.getServerHostNameByHttpURLConnection(encode);
	}

	public String getResult() {
		return result;
	}
}
