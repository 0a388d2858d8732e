/*
 * Checks SearchSgwIpAddress in two ways. A probe of one host fills the static serial, encoding and
 * type maps only when a gateway answers. calcNetworkAddress must leave in
 * CommonParam.subnetAddress a mask whose bit count equals the prefix length of the local host's
 * own interface address.
 */
package com.SolroRia.smartgateway;

import static org.junit.Assert.*;

import com.SolroRia.GatewayStandIn;
import com.SolroRia.common.CommonParam;
import com.WelveVia.sample.WelveVia;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;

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

		// A host that does not answer gives false and adds no entry, so the map still holds only
		// the gateway found above.
		assertFalse(SearchSgwIpAddress.checkSmartGatewayInfo(InetAddress.getByName("127.0.0.253")));
		assertEquals(1, SearchSgwIpAddress.smartGatewayInfoMap.size());
	}

	@Test
	public void localNetworkTakesThePrefixOfTheLocalHostsOwnAddress() throws Exception {
		String os = System.getProperty("os.name");
		// where a prefix outside 0..32, such as that of an IPv6 address listed first, throws
		System.setProperty("os.name", "Windows 10");
		try {
			new SearchSgwIpAddress().calcNetworkAddress();
		} finally {
			// This is restored in finally, so a throw from calcNetworkAddress cannot leave the
			// changed os.name for later tests.
			System.setProperty("os.name", os);
		}
		InetAddress local = InetAddress.getLocalHost();
		int prefix = -1, bits = 0;
		for (InterfaceAddress a : NetworkInterface.getByInetAddress(local).getInterfaceAddresses())
			if (a.getAddress().equals(local)) prefix = a.getNetworkPrefixLength();
		for (String octet : CommonParam.subnetAddress.split("\\.")) bits += Integer.bitCount(Integer.parseInt(octet));
		assertEquals(prefix, bits);
	}
}
