/*
 * Checks that encodeUtf8ToSjis replaces six characters in an input that Shift_JIS cannot encode,
 * keeps the rest, and yields text that survives a Shift_JIS round trip.
 */
package com.WelveVia.common;

import static org.junit.Assert.*;

import java.nio.charset.Charset;

import org.junit.Test;

public class StringEncoderTest {
	@Test
	public void replacesWhatShiftJisCannotEncode() throws Exception {
		String in = "ID: 12345678 \uFF5E\u2225\uFF0D\uFFE0\uFFE1\uFFE2 会員登録状況：未登録";
		String out = StringEncoder.encodeUtf8ToSjis(in);
		assertEquals("ID: 12345678 \u301C\u2016\u2212\u00A2\u00A3\u00AC 会員登録状況：未登録", out);
		assertFalse(Charset.forName("Shift_JIS").newEncoder().canEncode(in));
		assertEquals(out, new String(out.getBytes("Shift_JIS"), "Shift_JIS"));
	}
}
