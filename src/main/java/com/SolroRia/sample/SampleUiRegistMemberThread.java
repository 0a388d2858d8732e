/*
 * Runs member registration off the event dispatch thread, then posts the result to SampleUiWin:
 * success disables the register button and enables exit, and failure re-enables register so it can
 * be retried.
 */
package com.SolroRia.sample;

import com.SolroRia.thread.ThreadStart;

import javax.swing.SwingUtilities;

public class SampleUiRegistMemberThread extends Thread{
	
	private SampleUiWin activity;
	
	public SampleUiRegistMemberThread(SampleUiWin act){
		activity = act;
	}
							
	public void run(){
		ThreadStart th = new ThreadStart();
		boolean res = th.registMember();
		
		// 画面の更新はイベントディスパッチスレッドで行う
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
		if(res){
			activity.jLabel2.setText("会員登録が完了しました.");
			activity.jButton2.setEnabled(false);
			activity.jButton3.setEnabled(true);
		}else{
			activity.jLabel2.setText("失敗しました.");
			activity.jButton2.setEnabled(true);
		}
			}
		});
	}
	
}
