package com.WelveVia.sample;

import static org.junit.Assert.*;

import com.SolroRia.GatewayStandIn;
import com.SolroRia.common.CommonParam;
import com.SolroRia.http.HTMLAnalyzer;

import java.lang.reflect.Method;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class WebSettingsTest {
	@ClassRule
	public static final GatewayStandIn sgw = new GatewayStandIn("127.0.0.5", "55667788", "plus-v2", "UTF-8");
	@Rule
	public final TestRule cleanState = GatewayStandIn.CLEAN_STATE;
	private static final String root = "http://" + sgw.ip;

	/**
	 * Logs in as root with the given password and fetches admin_set.cgi; the last step of the
	 * first test expects null when the login fails.
	 */
	private static String settingsPage(String password) {
		return WelveVia.getResponseWithLogin(root + "/login.cgi", "root", password, root + "/admin_set.cgi");
	}

	@Test
	public void webContentsSettingIsReadAfterLoginAndPosted() throws Exception {
		CommonParam.smartGatewayIp = sgw.ip;
		CommonParam.smartGatewayEncode = "UTF-8";
		WelveVia.IS_SGW_PLUS_V2 = true;
		String co2 = "<input type=\"text\" name=\"CHANGE_CO2\"";
		String page = settingsPage("root");
		assertNotNull(page);
		assertTrue(HTMLAnalyzer.getTagAttributeValue(page, 0, co2).matches("\\d+"));
		assertNotNull(WelveVia.loginedClient);

		WebContentsSettingDialog dialog = new WebContentsSettingDialog(null);
		Method request = WebContentsSettingDialog.class.getDeclaredMethod("requestCo2ConversionSetting", int.class);
		request.setAccessible(true);
		// Method.invoke boxes the boolean result, hence assertEquals(true, ...) rather than
		// assertTrue.
		assertEquals(true, request.invoke(dialog, 25));
		dialog.dispose();
		assertNull(WelveVia.loginedClient);
		assertEquals("25", HTMLAnalyzer.getTagAttributeValue(settingsPage("root"), 0, co2));
		// the field holds the three digits after "0."
		Co2ConversionSettingDialog co2Dialog = new Co2ConversionSettingDialog(null, "25");
		assertEquals("025", co2Dialog.text1.getText());
		co2Dialog.dispose();

		GatewayStandIn.reset();
		assertNull(settingsPage("wrong"));
		assertNull(WelveVia.loginedClient);
	}

	@Test
	public void remoteControlSettingIsPostedAndReadBack() throws Exception {
		String radio = "<input type=\"radio\" name=\"ENL_REMOTE\"";
		// Each value is read back from a page fetched after a fresh login, so the page shows what
		// the gateway stored after that post.
		for (int value : new int[] {1, 0}) {
			assertTrue(ServerHostSettingDialog.requestRemoteCotrolSetting(root + "/remote_setting_result.cgi", value));
			assertEquals(Integer.toString(value), HTMLAnalyzer.getRadioTagOptionValue(settingsPage("root"), 0, radio, "</label>"));
		}
		assertFalse(ServerHostSettingDialog.requestRemoteCotrolSetting("http://127.0.0.253/remote_setting_result.cgi", 1));
		// a checked last input with no </label> after it
		assertEquals("1", HTMLAnalyzer.getRadioTagOptionValue(radio + " value=\"0\"></label>" + radio + " value=\"1\" checked>",
				0, radio, "</label>"));
	}
}
