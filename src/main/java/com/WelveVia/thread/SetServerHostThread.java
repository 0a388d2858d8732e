/*
 * Registers one host name at one IP through ThreadStart in run. result stays false until that call
 * returns, and volatile makes it visible to the reader.
 */
package com.WelveVia.thread;

import com.SolroRia.thread.ThreadStart;

/**
 * サーバ名登録スレッド
 */
public class SetServerHostThread extends Thread {

	private final ThreadStart threadStart;
	private final String hostName;
	private volatile boolean result = false;

	public SetServerHostThread(String ip, String hostName) {
		this.threadStart = new ThreadStart(ip);
		this.hostName = hostName;
	}

	@Override
	public void run() {
		result = threadStart.registServerHostName(hostName);
	}

	public boolean getResult() {
		return result;
	}
}
