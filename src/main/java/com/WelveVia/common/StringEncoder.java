/*
 * Swaps each of the six table characters for its paired character one after another; null stays
 * null.
 */
package com.WelveVia.common;

/**
 * UTF-8(Windows系の変換表)で読んだ文字列を、Shift_JISで表せる文字に置き換える。
 */
public class StringEncoder {

	// Windows系の変換表で得られる文字 → Shift_JIS(JIS X 0208)の変換表の文字
	private static final char[][] SJIS_CHARS = {
		{'\uFF5E', '\u301C'},	// ～ → 〜
		{'\u2225', '\u2016'},	// ∥ → ‖
		{'\uFF0D', '\u2212'},	// － → −
		{'\uFFE0', '\u00A2'},	// ￠ → ¢
		{'\uFFE1', '\u00A3'},	// ￡ → £
		{'\uFFE2', '\u00AC'},	// ￢ → ¬
	};

	/**
	 * Shift_JISで符号化できない上記の文字を置き換えた文字列を返す。それ以外の文字はそのまま。
	 */
	public static String encodeUtf8ToSjis(String str) {
		if (str == null) {
			return null;
		}
		String rtnStr = str;
		// No target character is also a source, so the order of the pairs does not change the
		// result.
		for (char[] pair : SJIS_CHARS) {
			rtnStr = rtnStr.replace(pair[0], pair[1]);
		}
		return rtnStr;
	}
}
