package com.WelveVia.sample;

import static org.junit.Assert.*;

import com.SolroRia.GatewayStandIn;
import com.SolroRia.smartgateway.SearchSgwIpAddress;

import java.lang.reflect.Field;

import javax.swing.table.DefaultTableModel;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class ServerHostTest {
	@ClassRule
	public static final GatewayStandIn sgw = new GatewayStandIn("127.0.0.6", "99887766", "sgw", "Shift_JIS");
	@Rule
	public final TestRule cleanState = GatewayStandIn.CLEAN_STATE;

	@Test
	public void batchRegistersAndChecksTheSelectedGateways() throws Exception {
		SearchSgwIpAddress.smartGatewayInfoMap.put(sgw.ip, "");
		SearchSgwIpAddress.smartGatewayEncodeMap.put(sgw.ip, "Shift_JIS");
		SearchSgwIpAddress.smartGatewayInfoMap.put("127.0.0.9", "12121212");
		com.WelveVia.common.CommonParam.serverHostName = "srv.example";
		ServerHostSettingDialog dialog = new ServerHostSettingDialog(null);
		Field field = ServerHostSettingDialog.class.getDeclaredField("searchResultTable");
		field.setAccessible(true);
		SearchResultTable table = (SearchResultTable) field.get(dialog);
		DefaultTableModel model = ((SortDecorator) table.getModel()).getTableModel();
		// The model's row order is not fixed here, so the gateway's row is found by its address in
		// column 1, and the other row is 1 - row.
		int row = sgw.ip.equals(model.getValueAt(0, 1)) ? 0 : 1;
		assertEquals("（不明）", model.getValueAt(row, 3));
		table.setEnabledTable(true);
		// a selected gateway that does not answer shows ×, one not selected keeps -
		dialog.getRemoteControlSetting();
		assertEquals("×", model.getValueAt(1 - row, 7));
		// Deselects the unanswering row through column 2 and resets its cell, so the later checks
		// can see that the row is left alone.
		model.setValueAt(false, 1 - row, 2);
		model.setValueAt("-", 1 - row, 7);

		dialog.registServerHostForSelectedItems();
		assertEquals("○", model.getValueAt(row, 5));
		dialog.getServerHostForSelectedItems();
		assertEquals("○: srv.example", model.getValueAt(row, 6));
		dialog.getRemoteControlSetting();
		assertEquals("許可しない", model.getValueAt(row, 7));
		assertEquals("-", model.getValueAt(1 - row, 7));
		// Switches remote control on directly, so the next read must show the changed value rather
		// than the earlier one.
		ServerHostSettingDialog.requestRemoteCotrolSetting("http://" + sgw.ip + "/remote_setting_result.cgi", 1);
		dialog.getRemoteControlSetting();
		assertEquals("許可する", model.getValueAt(row, 7));
		// the login takes the administrator account of the settings file
		com.WelveVia.common.CommonParam.adminPassword = "changed";
		dialog.getRemoteControlSetting();
		assertEquals("×", model.getValueAt(row, 7));
		assertTrue(sgw.logged("POST /login.cgi USER=root PASSWORD=changed"));
		dialog.getSgeSerialNoForSelectedItems();
		assertEquals("99887766", model.getValueAt(row, 3));
		dialog.dispose();
	}
}
