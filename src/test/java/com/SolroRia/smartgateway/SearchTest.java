package com.SolroRia.smartgateway;

import static org.junit.Assert.*;

import com.SolroRia.GatewayStandIn;
import com.WelveVia.sample.WelveVia;

import java.net.InetAddress;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class SearchTest {
	@ClassRule
	public static final GatewayStandIn sgw = new GatewayStandIn("127.0.0.3", "12345678", "sgw", "Shift_JIS");
	@Rule
	public final TestRule cleanState = GatewayStandIn.CLEAN_STATE;

	@Test
	public void probeOfOneHostRecordsTheGatewayItFinds() throws Exception {
		assertTrue(SearchSgwIpAddress.checkSmartGatewayInfo(InetAddress.getByName(sgw.ip)));
		assertEquals("12345678", SearchSgwIpAddress.smartGatewayInfoMap.get(sgw.ip));
		assertEquals("Shift_JIS", SearchSgwIpAddress.smartGatewayEncodeMap.get(sgw.ip));
		assertEquals(Integer.toString(WelveVia.TYPE_SGW), SearchSgwIpAddress.smartGatewayTypeMap.get(sgw.ip));

		assertFalse(SearchSgwIpAddress.checkSmartGatewayInfo(InetAddress.getByName("127.0.0.253")));
		assertEquals(1, SearchSgwIpAddress.smartGatewayInfoMap.size());
	}
}
