package com.SolroRia;

import com.SolroRia.common.CommonParam;
import com.SolroRia.smartgateway.SearchSgwIpAddress;
import com.WelveVia.sample.WelveVia;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

/** Class rule: runs stubs/SgwStandIn.java on ip:80 as a subprocess and keeps its request log. */
public class GatewayStandIn extends ExternalResource {
	/** Rule that clears the static state the jobs read and write, before and after each test. */
	public static final TestRule CLEAN_STATE = new ExternalResource() {
		@Override
		protected void before() {
			reset();
		}

		@Override
		protected void after() {
			reset();
		}
	};

	public final String ip;
	public final List<String> log = new CopyOnWriteArrayList<String>();
	private final String[] args;
	private Process process;

	public GatewayStandIn(String ip, String serial, String model, String charset) {
		this.ip = ip;
		this.args = new String[] {System.getProperty("java.home") + "/bin/java", "stubs/SgwStandIn.java",
				ip, serial, model, charset};
	}

	@Override
	protected void before() throws Exception {
		process = new ProcessBuilder(args).redirectErrorStream(true).start();
		Thread reader = new Thread(() -> {
			try (BufferedReader r = new BufferedReader(
					new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line; (line = r.readLine()) != null;) log.add(line);
			} catch (Exception e) {
				// the process has ended
			}
		});
		reader.setDaemon(true);
		reader.start();
		for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
			try (Socket s = new Socket()) {
				s.connect(new InetSocketAddress(ip, 80), 500);
				return;
			} catch (Exception e) {
				if (!process.isAlive() || System.currentTimeMillis() > end) {
					after();
					throw new IllegalStateException("stand-in did not start on " + ip + ":80 " + log);
				}
			}
		}
	}

	/** Waits up to 5 s for a logged request line that contains every fragment. */
	public boolean logged(String... fragments) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			for (String line : log) {
				boolean all = true;
				for (String f : fragments) all &= line.contains(f);
				if (all) return true;
			}
		}
		return false;
	}

	@Override
	protected void after() {
		process.destroy();
		try {
			process.waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Clears the static state that the jobs read and write, and reads the settings as the start does. */
	public static void reset() {
		CommonParam.smartGatewayIp = "";
		CommonParam.smartGatewayEncode = "";
		CommonParam.smartGatewayType = -1;
		CommonParam.smartGatewaySerialNo = "";
		SearchSgwIpAddress.smartGatewayInfoMap.clear();
		SearchSgwIpAddress.smartGatewayEncodeMap.clear();
		SearchSgwIpAddress.smartGatewayTypeMap.clear();
		if (WelveVia.loginedClient != null) WelveVia.loginedClient.getConnectionManager().shutdown();
		WelveVia.loginedClient = null;
		WelveVia.IS_SGW_PLUS = WelveVia.IS_SGW_PLUS_V2 = WelveVia.IS_SGW_PLUS_V3 = WelveVia.IS_SGW_PLUS_V4 = false;
		com.WelveVia.common.CommonParam.serverHostName = "";
		com.WelveVia.common.CommonParam.registServerHost = false;
		com.WelveVia.common.CommonFunc.loadProperties();
	}
}
