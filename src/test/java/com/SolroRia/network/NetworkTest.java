/*
 * Checks that Network derives the network number and broadcast address from an address and mask,
 * and rejects malformed input with ValidationException.
 */
package com.SolroRia.network;

import static org.junit.Assert.*;

import org.junit.Test;

public class NetworkTest {
	@Test
	public void networkNumberAndBroadcast() throws Exception {
		Network c = new Network("192.168.1.20", "255.255.255.0");
		assertEquals("192.168.1.0", c.getNetworkNumber());
		assertEquals("192.168.1.255", c.getBroadcastAddress());
		// The 240 mask octet keeps 37 (00100101) as 32, and the broadcast sets the low four bits,
		// giving 32+15 = 47.
		Network n20 = new Network("10.1.37.200", "255.255.240.0");
		assertEquals("10.1.32.0", n20.getNetworkNumber());
		assertEquals("10.1.47.255", n20.getBroadcastAddress());
	}

	@Test
	public void malformedAddressOrMaskIsRejected() {
		String[][] bad = {{"192.168.1", "255.255.255.0"}, {"192.168.1.256", "255.255.255.0"},
				{"192.168.a.1", "255.255.255.0"}, {"192.168.1.1", "255.0.255.0"},
				{"192.168.1.1.", "255.255.255.0"}, {null, "255.255.255.0"}};
		for (String[] b : bad) {
			try {
				new Network(b[0], b[1]);
				fail(b[0] + "/" + b[1] + " accepted");
			} catch (ValidationException expected) {
			}
		}
	}
}
