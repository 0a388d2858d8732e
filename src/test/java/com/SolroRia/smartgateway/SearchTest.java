package com.SolroRia.smartgateway;

import static org.junit.Assert.*;

import com.SolroRia.GatewayStandIn;
import com.WelveVia.sample.WelveVia;

import java.net.InetAddress;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SearchTest {
	private static GatewayStandIn sgw;

	@BeforeClass
	public static void startGateway() throws Exception {
		sgw = new GatewayStandIn("127.0.0.3", "12345678", "sgw", "Shift_JIS");
	}

	@AfterClass
	public static void stopGateway() throws Exception {
		sgw.stop();
	}

	@Before
	@After
	public void reset() {
		GatewayStandIn.reset();
	}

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
