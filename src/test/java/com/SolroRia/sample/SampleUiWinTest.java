/*
 * Drives SampleUiWin against a gateway that the class rule serves at 127.0.0.8. It checks the
 * window's layout, that disabled buttons ignore presses, and the button chain: a successful time
 * setting enables registration, and a successful registration enables the next step, while a
 * failure leaves the same step open. Each step runs SampleUiSetDateThread or
 * SampleUiRegistMemberThread to completion before the labels and buttons are checked.
 */
package com.SolroRia.sample;

import static org.junit.Assert.*;

import com.SolroRia.GatewayStandIn;
import com.SolroRia.common.CommonParam;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class SampleUiWinTest {
	@ClassRule
	public static final GatewayStandIn sgw = new GatewayStandIn("127.0.0.8", "13572468", "sgw", "Shift_JIS");
	@Rule
	public final TestRule cleanState = GatewayStandIn.CLEAN_STATE;
	private SampleUiWin win;

	@Before
	public void setUp() {
		win = new SampleUiWin();
	}

	@After
	public void tearDown() {
		win.dispose();
	}

	/**
	 * Starting and joining the worker is not enough for the asserts. The empty invokeAndWait
	 * returns only after the events queued before it on the event dispatch thread have run,
	 * including any label or button updates the worker posted.
	 */
	private static void run(Thread thread) throws Exception {
		thread.start();
		thread.join();
		SwingUtilities.invokeAndWait(() -> {});
	}

	@Test
	public void windowHoldsItsButtonsAndLabels() {
		int buttons = 0, labels = 0;
		for (Component c : win.getContentPane().getComponents()) {
			assertTrue(c.toString(), c.getWidth() > 0 && c.getHeight() > 0);
			if (c instanceof JButton) buttons++;
			if (c instanceof JLabel) labels++;
		}
		assertEquals(4, buttons);
		assertEquals(4, labels);
	}

	@Test
	public void disabledButtonsIgnorePresses() {
		// Points any worker at an address where no gateway answers, so a press that was acted on
		// would change a label away from its start text.
		CommonParam.smartGatewayIp = "127.0.0.253";
		for (JButton b : new JButton[] {win.jButton1, win.jButton2})
			b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		assertEquals("未設定", win.jLabel1.getText());
		assertEquals("未設定", win.jLabel2.getText());
		assertFalse(win.jButton1.isEnabled());
	}

	@Test
	public void timeSettingThenRegistrationEnableTheNextStep() throws Exception {
		CommonParam.smartGatewayIp = sgw.ip;
		run(new SampleUiSetDateThread(win));
		assertEquals("時刻設定が完了しました.", win.jLabel1.getText());
		assertTrue(win.jButton2.isEnabled());
		run(new SampleUiRegistMemberThread(win));
		assertEquals("会員登録が完了しました.", win.jLabel2.getText());
		assertTrue(win.jButton3.isEnabled());
		assertFalse(win.jButton2.isEnabled());
	}

	@Test
	public void failedStepsLetTheUserRetry() throws Exception {
		CommonParam.smartGatewayIp = "127.0.0.253";
		run(new SampleUiSetDateThread(win));
		assertEquals("失敗しました.", win.jLabel1.getText());
		assertTrue(win.jButton1.isEnabled());
		assertFalse(win.jButton2.isEnabled());
		run(new SampleUiRegistMemberThread(win));
		assertEquals("失敗しました.", win.jLabel2.getText());
		assertTrue(win.jButton2.isEnabled());
		assertFalse(win.jButton3.isEnabled());
	}
}
