/*
 * Checks member registration against a gateway served at 127.0.0.4. RegistExecutionDialog must
 * return true once the gateway has logged both a time_setting.cgi post and a
 * test_connect_start.cgi post, with index.cgi then reporting 登録済み, and it must return false once
 * the gateway address is empty. RegistMemberThread, given a server host, must post that host to
 * center_set_result.cgi before registration starts.
 */
package com.WelveVia.sample;

import static org.junit.Assert.*;

import com.SolroRia.GatewayStandIn;
import com.SolroRia.common.CommonParam;
import com.SolroRia.http.SgwHttpClient;
import com.WelveVia.common.CommonFunc;
import com.WelveVia.thread.RegistMemberThread;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class RegistrationTest {
	@ClassRule
	public static final GatewayStandIn sgw = new GatewayStandIn("127.0.0.4", "11223344", "sgw", "Shift_JIS");
	@Rule
	public final TestRule cleanState = GatewayStandIn.CLEAN_STATE;

	private static boolean runDialog() {
		RegistExecutionDialog dialog = new RegistExecutionDialog(null);
		dialog.setVisible(true);
		dialog.dispose();
		return dialog.getRegistMemberResult();
	}

	@Test(timeout = 60000)
	public void registrationSetsTheTimeThenRegisters() throws Exception {
		CommonParam.smartGatewayIp = sgw.ip;
		CommonParam.smartGatewayEncode = "Shift_JIS";
		assertTrue(runDialog());
		assertTrue(sgw.logged("POST /time_setting.cgi TIME_YEAR=", "SETTING_BTN=設定"));
		assertTrue(sgw.logged("POST /test_connect_start.cgi", "YES_BTN=はい"));
		String index = new SgwHttpClient("http://" + sgw.ip + "/index.cgi").doGet();
		assertEquals("登録済み", CommonFunc.getSgwRegistrationStatus(index));

		// An empty address leaves the dialog no gateway to reach, so its result must turn false.
		CommonParam.smartGatewayIp = "";
		assertFalse(runDialog());
	}

	@Test
	public void serverHostIsRegisteredFirstWhenGiven() throws Exception {
		CommonParam.smartGatewayIp = sgw.ip;
		RegistMemberThread thread = new RegistMemberThread("srv.example");
		thread.start();
		thread.join();
		assertTrue(thread.getResult());
		String page = new SgwHttpClient("http://" + sgw.ip + "/mainte_admin_set.cgi").doGet();
		// The maintenance page must show the host the thread posted as the value of the HOST
		// input.
		assertTrue(page, page.contains("name=\"HOST\" maxlength=\"64\" value=\"srv.example\""));
		assertTrue(sgw.logged("GET /mainte_admin_set.cgi"));
		// Holds the indexes, in the gateway's request log, of the last host post naming
		// srv.example and the last registration start; -1 means none was found, and the
		// registration must come after the host.
		int host = -1, regist = -1;
		for (int i = 0; i < sgw.log.size(); i++) {
			if (sgw.log.get(i).startsWith("POST /center_set_result.cgi") && sgw.log.get(i).contains("HOST=srv.example")) host = i;
			if (sgw.log.get(i).startsWith("POST /test_connect_start.cgi")) regist = i;
		}
		assertTrue(sgw.log.toString(), host >= 0 && regist > host);
	}
}
