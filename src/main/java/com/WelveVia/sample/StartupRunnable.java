package com.WelveVia.sample;

import com.WelveVia.common.CommonFunc;

/**
 * スタートアップランナブル.
 *
 */
class StartupRunnable implements Runnable {
	public void run() {
		 // 異常終了時の処理
		 Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
		     // This applies to every thread without its own handler. NullPointerExceptions get no
		     // dialog; their stack trace is still printed, since this handler replaces the default
		     // output.
		     @Override
		     public void uncaughtException(Thread t, Throwable e) {
		    	 // NullPointerExceptionが発生した場合、エラーメッセージを表示しない。
		    	 if(!(e instanceof NullPointerException)){
		    		 ShowDialog.showErrorDialog(e);
		    	 }else{
		    		 e.printStackTrace();
		    	 }
		     }
		 });
		// プロパティファイルを読み込む
		try {
			//データファイルから各種パラメータの設定
			CommonFunc.loadProperties();
			String java_version = System.getProperty("java.version");
			System.out.println("Javaバージョン:["+java_version+"]\n");
			//画面を表示
			WelveVia.frame = new WelveVia();
			WelveVia.frame.setVisible(true);

		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
		    // 予期せぬエラーが発生
		    ShowDialog.showErrorDialog(e);
		}

	}
}
