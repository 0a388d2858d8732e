/*
 * Checks SgwHttpClient against a local JDK HttpServer that records each raw request body and
 * answers with a fixed Shift_JIS page, using 404 for /missing.cgi. A second test checks the
 * timeout against a socket that never answers.
 */
package com.SolroRia.http;

import static org.junit.Assert.*;

import com.SolroRia.common.CommonParam;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.After;
import org.junit.Test;

public class SgwHttpClientTest {
	private HttpServer server;
	private volatile String body;

	/**
	 * Restores the shared encoding so that later tests see the UTF-8 fallback.
	 */
	@After
	public void tearDown() {
		CommonParam.smartGatewayEncode = "";
		if (server != null) server.stop(0);
	}

	private String start() throws Exception {
		// Port 0 lets the OS choose a free port, which is then read back for the base URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int b; (b = in.read()) >= 0;) raw.write(b);
			// ISO-8859-1 maps each byte to one char, so the percent-encoded body is compared
			// exactly.
			body = raw.toString("ISO-8859-1");
			byte[] page = "会員登録状況：登録済み".getBytes("Shift_JIS");
			ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/missing.cgi") ? 404 : 200, page.length);
			ex.getResponseBody().write(page);
			ex.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Test
	public void postsInTheGatewayEncodingAndReadsStatusAndBody() throws Exception {
		String root = start();
		CommonParam.smartGatewayEncode = "Shift_JIS";
		SgwHttpClient client = new SgwHttpClient(root + "/time_setting.cgi");
		client.doPost("TIME_YEAR=2026&SETTING_BTN=設定");
		assertEquals("TIME_YEAR=2026&SETTING_BTN=%90%DD%92%E8", body);
		assertEquals(200, client.getStatusCode());
		// The page is sent without a charset header, so doGet decodes it with the Shift_JIS
		// setting and gets the text back intact.
		assertEquals("会員登録状況：登録済み", client.doGet());

		CommonParam.smartGatewayEncode = "";
		client.doPost("TIME_YEAR=2026&SETTING_BTN=設定");
		// With the setting empty, getEncode falls back to UTF-8, which gives three-byte escapes.
		assertEquals("TIME_YEAR=2026&SETTING_BTN=%E8%A8%AD%E5%AE%9A", body);
		// a value that the caller has URL-encoded already (ThreadStart.registServerHostName) is sent once encoded
		client.doPost("HOST=" + java.net.URLEncoder.encode("a b/c", "UTF-8"));
		assertEquals("HOST=a+b%2Fc", body);

		SgwHttpClient missing = new SgwHttpClient(root + "/missing.cgi");
		missing.doGet();
		assertEquals(404, missing.getStatusCode());
	}

	@Test(timeout = 10000)
	public void timeoutEndsARequestThatIsNeverAnswered() throws Exception {
		// With a backlog of 1 and no accept, the OS completes the connect but no reply ever comes,
		// so only the read timeout can end the request.
		try (ServerSocket silent = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
			DefaultHttpClient client = SgwHttpClient.createHttpClientWithProxy(500);
			long start = System.currentTimeMillis();
			try {
				client.execute(new HttpGet("http://127.0.0.1:" + silent.getLocalPort() + "/index.cgi"));
				fail("answered");
			} catch (java.net.SocketTimeoutException expected) {
			} finally {
				client.getConnectionManager().shutdown();
			}
			long took = System.currentTimeMillis() - start;
			// The bounds allow scheduling slack around the 500 ms timeout while ruling out both an
			// immediate failure and a hang.
			assertTrue("took " + took + " ms", took >= 400 && took < 3000);
		}
	}
}
