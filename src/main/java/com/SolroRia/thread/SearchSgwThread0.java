/*
 * A SearchSgwThread whose constructors both pass 0 up, so the search ending value is fixed.
 */
package com.SolroRia.thread;

/**
 * SGW探索スレッドクラス(0版)<br>
 * 常に終端値0で探索する。
 */
public class SearchSgwThread0 extends SearchSgwThread {
    /**
     * コンストラクタ<br>
     */
    public SearchSgwThread0() {
        super(0);
    }

    // 引数は無視され、常に0で探索する
    public SearchSgwThread0(int ipaddress_number) {
        super(0);
    }
}
