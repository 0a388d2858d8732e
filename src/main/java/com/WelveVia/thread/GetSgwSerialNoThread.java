/*
 * Fetches the serial number of the gateway at one IP through ThreadStart in run. result stays null
 * until run stores it, and volatile makes it visible to the reader.
 */
package com.WelveVia.thread;

import com.SolroRia.thread.ThreadStart;

/**
 * 製造番号の取得スレッド
 */
public class GetSgwSerialNoThread extends Thread {

	private final ThreadStart threadStart;
	private final String encode;
	private volatile String result = null;

	public GetSgwSerialNoThread(String ip, String encode) {
		this.threadStart = new ThreadStart(ip);
		this.encode = encode;
	}

	@Override
	public void run() {
		result = threadStart.getSgwSerialNo(encode);
	}

	public String getResult() {
		return result;
	}
}
