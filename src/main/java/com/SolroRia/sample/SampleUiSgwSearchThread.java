/*
 * Runs the gateway search on a worker thread, reports the found address or a failure to
 * SampleUiWin on the event dispatch thread, and resets the shared remaining-thread count.
 */
package com.SolroRia.sample;

import com.SolroRia.common.CommonParam;
import com.SolroRia.thread.ThreadStart;

import javax.swing.SwingUtilities;

public class SampleUiSgwSearchThread extends Thread{
	
	private SampleUiWin activity;
	
	public SampleUiSgwSearchThread(SampleUiWin act){
		activity = act;
	}
							
	public void run(){
		ThreadStart th = new ThreadStart();
		String strIp = th.StartThreadSearchSgw();
	
		String [] checkstr = strIp.split("\\.");
		
		// 画面の更新はイベントディスパッチスレッドで行う
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
		if(checkstr.length == 4){			
			activity.jLabel0.setText("検索完了． IPアドレスは  " + strIp + " です．");
			activity.jButton1.setEnabled(true);
		}else{
			activity.jLabel0.setText("失敗しました.");
			activity.jButton0.setEnabled(true);
		}
			}
		});
		CommonParam.restThread = CommonParam.THREAD_NUM_SGW_SEARCH;
	}
	
}
