/*
 * Registers membership on a worker thread. When a server host name is given, that name is
 * registered first, and a failure there skips membership because && short-circuits. With null,
 * only membership runs.
 */
package com.WelveVia.thread;

import com.SolroRia.thread.ThreadStart;

/**
 * 会員登録スレッド。サーバホスト名を指定した場合は、先にサーバ名を登録する。
 */
public class RegistMemberThread extends Thread {

	private final String serverHostName;
	private volatile boolean result = false;

	public RegistMemberThread() {
		this(null);
	}

	public RegistMemberThread(String serverHostName) {
		this.serverHostName = serverHostName;
	}

	@Override
	public void run() {
		ThreadStart th = new ThreadStart();
		result = (serverHostName == null || th.registServerHostName(serverHostName))
				&& th.registMember();
	}

	public boolean getResult() {
		return result;
	}
}
