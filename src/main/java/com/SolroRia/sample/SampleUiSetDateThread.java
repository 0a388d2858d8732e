/*
 * Runs time setting on a worker thread and posts the result to SampleUiWin on the event dispatch
 * thread: success enables the registration button, and failure re-enables the time-setting button.
 */
package com.SolroRia.sample;

import com.SolroRia.thread.ThreadStart;

import javax.swing.SwingUtilities;

public class SampleUiSetDateThread extends Thread{
	private SampleUiWin activity;
	
	public SampleUiSetDateThread(SampleUiWin act){
		activity = act;
	}
							
	public void run(){
		ThreadStart th = new ThreadStart();
		boolean res = th.setDate();
		
		// 画面の更新はイベントディスパッチスレッドで行う
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
		if(res){
			activity.jLabel1.setText("時刻設定が完了しました.");
			activity.jButton2.setEnabled(true);
		}else{
			activity.jLabel1.setText("失敗しました.");
			activity.jButton1.setEnabled(true);
		}
			}
		});
	}
}
