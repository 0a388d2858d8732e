/*
 * Sets the gateway clock through ThreadStart in run, either for a given IP or through the
 * no-argument ThreadStart. result stays false until run stores the outcome.
 */
package com.WelveVia.thread;

import com.SolroRia.thread.ThreadStart;

/**
 * 時刻設定スレッド
 */
public class SetDateThread extends Thread {

	private final ThreadStart threadStart;
	private volatile boolean result = false;

	/** 選択中のスマートゲートウェイ */
	public SetDateThread() {
		threadStart = new ThreadStart();
	}

	public SetDateThread(String ip) {
		threadStart = new ThreadStart(ip);
	}

	@Override
	public void run() {
		result = threadStart.setDate();
	}

	public boolean getResult() {
		return result;
	}
}
