/*
 * Runs one SearchSgwIpAddress search on its own thread for the given ending value. When the search
 * returns, it takes a class-wide lock, decrements CommonParam.restThread and removes itself from
 * the shared search-thread list. Other threads may poll getCurrentIpAddress while the search runs.
 */
package com.SolroRia.thread;

import com.WelveVia.common.CommonFunc;
import com.SolroRia.common.CommonParam;
import com.SolroRia.smartgateway.SearchSgwIpAddress;

public class SearchSgwThread extends Thread {

    private int specifyNum;
    private SearchSgwIpAddress thSearchSgwIpAddress;

    /**
     * コンストラクタ<br>
     *
     * @param specfifyNum 探索するIPアドレスの終端の値
     */
    public SearchSgwThread(int specfifyNum) {
        this.specifyNum = specfifyNum;
    }

    @Override
    public void run() {
        // The searcher is created inside run, so it exists only after the thread has started.
        thSearchSgwIpAddress = new SearchSgwIpAddress();
        thSearchSgwIpAddress.searchSgwIp(specifyNum);
        decRestThread();
    }

    /**
     * 実行スレッド数をデクリメント<br>
     * アプリで生成されているスレッド数をデクリメントし、<br>
     * 対象のスレッドをリストから削除する。
     * 同時に終了したスレッドの更新が失われないよう、クラスで排他する。
     */
    private void decRestThread() {
        synchronized (SearchSgwThread.class) {
        CommonParam.restThread--;
        CommonFunc.removeSearchThreadFromList(this);
        }
    }

    /**
     * 現在の探索IPアドレスを取得<br>
     *
     * @return 現在の探索IPアドレス
     */
    public String getCurrentIpAddress() {
        String retStr = null;

        // Before run creates the searcher there is nothing to ask, so callers get null.
        if (thSearchSgwIpAddress != null) {
            retStr = thSearchSgwIpAddress.getCurrentIpAddress();
        }

        return retStr;
    }
}
