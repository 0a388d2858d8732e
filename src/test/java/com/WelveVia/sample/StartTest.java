/*
 * Checks startup. Confirming SearchSuccessDialog must set CommonParam.smartGatewayIp and write
 * sgw_info.txt, and a WelveVia frame built afterwards must show the saved gateway's address,
 * serial, plus-v2 type, UTF-8 encoding and registration status. StartupRunnable must show the main
 * frame and have an uncaught exception in any thread written to System.err.
 */
package com.WelveVia.sample;

import static org.junit.Assert.*;

import com.SolroRia.GatewayStandIn;
import com.SolroRia.common.CommonParam;
import com.SolroRia.smartgateway.SearchSgwIpAddress;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class StartTest {
	@ClassRule
	public static final GatewayStandIn sgw = new GatewayStandIn("127.0.0.2", "87654321", "plus-v2", "UTF-8");
	@Rule
	public final TestRule cleanState = GatewayStandIn.CLEAN_STATE;

	/**
	 * This runs before and after each test, so an sgw_info.txt left in the working directory by
	 * another test or run cannot feed a WelveVia frame.
	 */
	@Before
	@After
	public void removeSavedFile() {
		new File("sgw_info.txt").delete();
	}

	@Test
	public void mainWindowShowsTheGatewayChosenAfterTheSearch() throws Exception {
		SearchSgwIpAddress.smartGatewayInfoMap.put(sgw.ip, "87654321");
		SearchSgwIpAddress.smartGatewayEncodeMap.put(sgw.ip, "UTF-8");
		SearchSgwIpAddress.smartGatewayTypeMap.put(sgw.ip, Integer.toString(WelveVia.TYPE_SGW_PLUS_V2));
		SearchSuccessDialog dialog = new SearchSuccessDialog(null, SearchSgwIpAddress.smartGatewayInfoMap);
		dialog.actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, "OK"));
		dialog.dispose();
		assertEquals(sgw.ip, CommonParam.smartGatewayIp);
		assertTrue(new File("sgw_info.txt").isFile());

		// The frame is built after the reset, with the sgw_info.txt written by the dialog still on
		// disk.
		GatewayStandIn.reset();
		WelveVia frame = new WelveVia();
		try {
			assertEquals(sgw.ip, CommonParam.smartGatewayIp);
			assertEquals("87654321", SearchSgwIpAddress.smartGatewayInfoMap.get(sgw.ip));
			assertTrue(WelveVia.IS_SGW_PLUS_V2);
			assertTrue(WelveVia.isUtf8Encode());
			List<String> texts = new ArrayList<String>();
			for (Component c : frame.getContentPane().getComponents())
				if (c instanceof JLabel) texts.add(((JLabel) c).getText().replaceAll("\\s+", " "));
			assertTrue(texts.toString(), texts.contains("IPアドレス： " + sgw.ip));
			assertTrue(texts.toString(), texts.contains("製造番号： 87654321"));
			assertTrue(texts.toString(), texts.contains("登録状況： 未登録"));
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void startShowsTheWindowAndLogsAnUncaughtNullPointer() throws Exception {
		new StartupRunnable().run();
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		try {
			assertTrue(WelveVia.frame.isVisible());
			// System.err is swapped only after the window check. In finally it is restored and the
			// default uncaught exception handler cleared, so neither carries into later tests.
			System.setErr(new PrintStream(log, true, "UTF-8"));
			// The thread dies from an uncaught NullPointerException, and the default handler runs
			// in that thread before it ends, so join returns only after anything the handler
			// writes is in the log.
			Thread thread = new Thread(() -> {
				throw new NullPointerException("lost");
			});
			thread.start();
			thread.join();
		} finally {
			System.setErr(err);
			Thread.setDefaultUncaughtExceptionHandler(null);
			WelveVia.frame.dispose();
		}
		assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("NullPointerException: lost"));
	}
}
