/*
 * Runs the search through ThreadStart with the frame from setFrame, which must be called before
 * start for the search to receive it. Afterwards the shared thread counter is reset to its
 * configured count. stopThread only sets the shared stop flag.
 */
package com.WelveVia.thread;

import com.SolroRia.common.CommonParam;
import com.SolroRia.thread.ThreadStart;

import javax.swing.JFrame;

/**
 * スマートゲートウェイ検索スレッド
 */
public class SgwSearchThread extends Thread {

	private JFrame frame;

	public void setFrame(JFrame frame) {
		this.frame = frame;
	}

	@Override
	public void run() {
		new ThreadStart().StartThreadSearchSgw(frame);
		// 次の検索のためにスレッド数を戻す
		CommonParam.restThread = CommonParam.THREAD_NUM_SGW_SEARCH;
	}

	/**
	 * 検索の中止を要求する。検索ループが終了するかどうかを利用者に確認する。
	 */
	public void stopThread() {
		CommonParam.stopSearchResult = true;
	}
}
