/*
 * SgwStandIn - a stand-in for the Smart Gateway (SGW) device, for trying the setup program on a test LAN.
 * It is written only from what this project's own code reads and posts (SearchSgwIpAddress, CommonFunc,
 * HTMLAnalyzer, ThreadStart, SendMulticastToSgw, the setting dialogs). It is not a rebuild of any device:
 * the pages hold just the markers and inputs the program looks for, and the state lives in memory.
 *
 * Run (JDK 17, single-file source launch, JDK classes only):
 *   java stubs/SgwStandIn.java BIND_IP SERIAL MODEL CHARSET [PORT]
 *   e.g. java stubs/SgwStandIn.java 10.77.0.2 12345678 sgw Shift_JIS
 *        java stubs/SgwStandIn.java 10.77.0.3 87654321 plus-v2 UTF-8
 *
 * HTTP : index.cgi, login.cgi (root/root), admin_set.cgi (logged in), mainte_admin_set.cgi, *_result.cgi etc.
 * UDP  : joins ECHONET Lite 224.0.23.0:3610 and answers each Get (ESV 0x62) with one Get_Res (ESV 0x72).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class SgwStandIn {
	static final List<String> MODELS = List.of("sgw", "plus", "plus-v2", "plus-v3", "plus-v4", "mini");
	static final String SGW_BODY = "<body id=\"body\" onload=\"setScrollPos()\" onunload=\"saveScrollPos()\">";
	static final String MCAST = "224.0.23.0";
	static final int ECHO_PORT = 3610;

	// POSTで受け付けるページと、保存する項目
	static final Map<String, String[]> RESULT_PAGES = Map.of(
		"/time_setting.cgi", new String[] {"TIME_YEAR", "TIME_MON", "TIME_DAY", "TIME_HOUR", "TIME_MIN"},
		"/test_connect_start.cgi", new String[] {},
		"/center_set_result.cgi", new String[] {"HOST", "PORT"},
		"/solar_setting_result.cgi", new String[] {"SOLAR_SETTING"},
		"/yen_conversion_set_result.cgi", new String[] {"CHANGE_YEN"},
		"/co2_conversion_set_result.cgi", new String[] {"CHANGE_CO2"},
		"/pulse_conversion_set_result.cgi", new String[] {"CHANGE_GUS", "CHANGE_WATER"},
		"/remote_setting_result.cgi", new String[] {"ENL_REMOTE"});

	static String serial, model, charset;
	static final Map<String, String> state = new ConcurrentHashMap<>();
	static final Set<String> sessions = ConcurrentHashMap.newKeySet();
	static final SecureRandom random = new SecureRandom();
	static PrintStream out;

	public static void main(String[] args) throws Exception {
		out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		InetAddress bind = null;
		int port = 80;
		try {
			if (args.length < 4 || args.length > 5) throw new IllegalArgumentException("wrong number of arguments");
			if (!args[0].matches("\\d{1,3}(\\.\\d{1,3}){3}")) throw new IllegalArgumentException("BIND_IP must be an IPv4 address");
			bind = InetAddress.getByName(args[0]);
			serial = args[1];
			// プログラムは「ID」の後ろの8文字を読む
			if (!serial.matches("[0-9A-Za-z]{8}")) throw new IllegalArgumentException("SERIAL must be 8 letters or digits");
			model = args[2];
			if (!MODELS.contains(model)) throw new IllegalArgumentException("MODEL must be one of " + MODELS);
			if (args[3].equalsIgnoreCase("Shift_JIS")) charset = "Shift_JIS";
			else if (args[3].equalsIgnoreCase("UTF-8")) charset = "UTF-8";
			else throw new IllegalArgumentException("CHARSET must be Shift_JIS or UTF-8");
			if (args.length == 5) port = Integer.parseInt(args[4]);
			if (port < 1 || port > 65535) throw new IllegalArgumentException("PORT must be 1-65535");
		} catch (Exception e) {
			out.println("error: " + e.getMessage());
			out.println("usage: java stubs/SgwStandIn.java BIND_IP SERIAL MODEL CHARSET [PORT]");
			out.println("  MODEL: " + String.join(", ", MODELS) + "; CHARSET: Shift_JIS or UTF-8; PORT default 80");
			System.exit(2);
		}

		// 初期値
		String[] init = {"STATUS", "未登録", "HOST", "", "PORT", "443", "SOLAR_SETTING", "0", "CHANGE_YEN", "27",
			"CHANGE_CO2", "555", "CHANGE_GUS", "100", "CHANGE_WATER", "100", "ENL_REMOTE", "0"};
		for (int i = 0; i < init.length; i += 2) state.put(init[i], init[i + 1]);

		HttpServer server = null;
		try {
			server = HttpServer.create(new InetSocketAddress(bind, port), 0);
		} catch (IOException e) {
			out.println("error: cannot listen on " + args[0] + ":" + port + " (" + e + ")");
			System.exit(1);
		}
		server.createContext("/", SgwStandIn::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		out.println("SgwStandIn: http://" + args[0] + ":" + port + "/ serial=" + serial + " model=" + model + " charset=" + charset);

		final InetAddress bindAddr = bind;
		Thread mc = new Thread(() -> multicastLoop(bindAddr), "echonet");
		mc.setDaemon(true);
		mc.start();
	}

	/* ---------------- HTTP ---------------- */

	static void handle(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod();
			String path = ex.getRequestURI().getPath();
			Charset cs = requestCharset(ex.getRequestHeaders().getFirst("Content-Type"));
			Map<String, String> form = new LinkedHashMap<>();
			if (ex.getRequestURI().getRawQuery() != null) parseForm(ex.getRequestURI().getRawQuery(), cs, form);
			if (method.equals("POST")) parseForm(new String(ex.getRequestBody().readAllBytes(), cs), cs, form);

			StringBuilder line = new StringBuilder(method + " " + path);
			form.forEach((k, v) -> line.append(' ').append(k).append('=').append(v));
			out.println(line);

			if (method.equals("GET") && path.equals("/index.cgi")) {
				send(ex, 200, indexPage());
			} else if (method.equals("POST") && path.equals("/login.cgi")) {
				if ("root".equals(form.get("USER")) && "root".equals(form.get("PASSWORD"))) {
					String id = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
					sessions.add(id);
					ex.getResponseHeaders().add("Set-Cookie", "SESSIONID=" + id + "; Path=/");
					send(ex, 200, page("ログイン", "<body>", "<p>ログインしました。</p>\n"));
				} else {
					send(ex, 403, page("403 Forbidden", "<body>", "<h1>403 Forbidden</h1>\n<p>ユーザ名またはパスワードが違います。</p>\n"));
				}
			} else if (method.equals("GET") && path.equals("/admin_set.cgi")) {
				if (loggedIn(ex)) send(ex, 200, adminPage(true));
				else send(ex, 403, page("403 Forbidden", "<body>", "<h1>403 Forbidden</h1>\n<p>ログインしてください。</p>\n"));
			} else if (method.equals("GET") && path.equals("/mainte_admin_set.cgi")) {
				send(ex, 200, adminPage(false));
			} else if (method.equals("POST") && RESULT_PAGES.containsKey(path)) {
				for (String key : RESULT_PAGES.get(path)) {
					String v = form.get(key);
					if (v == null) continue;
					// ラジオボタンの値は 0/1 のみ保存する(どれかが必ず checked になるように)
					if ((key.equals("SOLAR_SETTING") || key.equals("ENL_REMOTE")) && !v.equals("0") && !v.equals("1")) continue;
					state.put(key, v);
				}
				if (path.equals("/test_connect_start.cgi")) state.put("STATUS", "登録済み");
				send(ex, 200, page("設定完了", "<body>", "<p>設定しました。</p>\n<p><a href=\"index.cgi\">戻る</a></p>\n"));
			} else {
				send(ex, 404, page("404 Not Found", "<body>", "<h1>404 Not Found</h1>\n"));
			}
		} catch (Exception e) {
			out.println("error: " + e);
		} finally {
			ex.close();
		}
	}

	// Content-Type の charset、なければ起動時の CHARSET
	static Charset requestCharset(String contentType) {
		if (contentType != null) {
			for (String p : contentType.split(";")) {
				p = p.trim();
				if (p.toLowerCase().startsWith("charset=")) {
					try {
						return Charset.forName(p.substring(8).replace("\"", "").trim());
					} catch (Exception e) {
						// 不明な文字コードは既定値で読む
					}
				}
			}
		}
		return Charset.forName(charset);
	}

	// application/x-www-form-urlencoded をデコード(生の日本語が来てもそのまま残る)
	static void parseForm(String text, Charset cs, Map<String, String> form) {
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(decode(k, cs).trim(), decode(v, cs));
		}
	}

	static String decode(String s, Charset cs) {
		try { return URLDecoder.decode(s, cs); } catch (Exception e) { return s; }
	}

	static boolean loggedIn(HttpExchange ex) {
		List<String> cookies = ex.getRequestHeaders().get("Cookie");
		if (cookies == null) return false;
		for (String header : cookies) {
			for (String c : header.split(";")) {
				c = c.trim();
				if (c.startsWith("SESSIONID=") && sessions.contains(c.substring(10))) return true;
			}
		}
		return false;
	}

	static void send(HttpExchange ex, int code, String html) throws IOException {
		byte[] body = html.getBytes(charset);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=" + charset);
		boolean head = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(code, head ? -1 : body.length);
		if (!head) ex.getResponseBody().write(body);
	}

	/* ---------------- pages ---------------- */

	// どのページも <html lang="ja"> で始め、meta で文字コードを宣言する
	static String page(String title, String bodyTag, String inner) {
		return "<html lang=\"ja\">\n<head>\n"
			+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + charset + "\">\n"
			+ "<title>" + title + "</title>\n</head>\n"
			+ bodyTag + "\n" + inner + "</body>\n</html>\n";
	}

	// トップページ: 検索が見る TopPage、SGW の body タグ、ID、会員登録状況、機種ごとの目印
	static String indexPage() {
		String ver = switch (model) {
			case "plus-v2" -> "Ver.2.00";
			case "plus-v3" -> "Ver.3.00";
			case "plus-v4" -> "Ver.4.00";
			default -> "Ver.1.00";
		};
		String time = state.containsKey("TIME_YEAR")
			? state.get("TIME_YEAR") + "/" + state.get("TIME_MON") + "/" + state.get("TIME_DAY") + " "
				+ state.get("TIME_HOUR") + ":" + state.get("TIME_MIN")
			: "未設定";
		StringBuilder s = new StringBuilder();
		s.append("<script type=\"text/javascript\">function setScrollPos(){} function saveScrollPos(){}</script>\n");
		s.append("<div class=\"TopPage\">\n<h1>スマートゲートウェイ</h1>\n<table>\n");
		// 「ID」+2文字の後ろの8文字が製造番号。前後を ASCII にして、文字コード変換で位置がずれないようにする
		s.append("<tr><td>ID: ").append(serial).append("</td></tr>\n");
		s.append("<tr><td>会員登録状況：").append(state.get("STATUS")).append("</td></tr>\n");
		s.append("<tr><td>時刻：").append(esc(time)).append("</td></tr>\n");
		s.append("<tr><td>").append(ver).append("</td></tr>\n</table>\n");
		if (model.startsWith("plus")) s.append("<p><a href=\"smart_meter.cgi\">スマートメーター</a></p>\n");
		if (model.equals("mini")) s.append("<input type=\"hidden\" name=\"WM_NO1\" value=\"1\">\n");
		s.append("<p><a href=\"admin_set.cgi\">管理者設定</a></p>\n</div>\n");
		return page("スマートゲートウェイ", SGW_BODY, s.toString());
	}

	// 設定ページ: HTMLAnalyzer が読む形そのままの input (ラジオは1つずつ label で囲む)
	static String adminPage(boolean full) {
		StringBuilder s = new StringBuilder();
		if (full) {
			s.append("<form method=\"post\" action=\"solar_setting_result.cgi\">\n<p>太陽光発電設定</p>\n");
			radio(s, "SOLAR_SETTING", "なし", "あり");
			s.append("</form>\n<form method=\"post\" action=\"yen_conversion_set_result.cgi\">\n<p>電気料金換算</p>\n");
			text(s, "CHANGE_YEN", "");
			s.append("</form>\n<form method=\"post\" action=\"co2_conversion_set_result.cgi\">\n<p>CO2排出係数</p>\n");
			text(s, "CHANGE_CO2", "");
			s.append("</form>\n<form method=\"post\" action=\"pulse_conversion_set_result.cgi\">\n<p>パルス換算係数</p>\n");
			text(s, "CHANGE_GUS", "");
			text(s, "CHANGE_WATER", "");
			s.append("</form>\n<form method=\"post\" action=\"remote_setting_result.cgi\">\n<p>宅外家電操作設定</p>\n");
			radio(s, "ENL_REMOTE", "許可しない", "許可する");
			s.append("</form>\n");
		}
		s.append("<form method=\"post\" action=\"center_set_result.cgi\">\n<p>接続先サーバ</p>\n");
		text(s, "HOST", " maxlength=\"64\"");
		if (full) text(s, "PORT", "");
		s.append("</form>\n");
		return page(full ? "管理者設定" : "保守設定", "<body>", s.toString());
	}

	static void radio(StringBuilder s, String name, String label0, String label1) {
		String cur = state.get(name);
		String[] labels = {label0, label1};
		for (int i = 0; i < 2; i++) {
			s.append("<label><input type=\"radio\" name=\"").append(name).append("\" value=\"").append(i).append('"')
				.append(cur.equals(String.valueOf(i)) ? " checked" : "").append('>').append(labels[i]).append("</label>\n");
		}
	}

	static void text(StringBuilder s, String name, String extra) {
		s.append("<input type=\"text\" name=\"").append(name).append('"').append(extra)
			.append(" value=\"").append(esc(state.get(name))).append("\">\n");
	}

	static String esc(String v) {
		return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/* ---------------- ECHONET Lite multicast ---------------- */

	static void multicastLoop(InetAddress bind) {
		try {
			InetAddress group = InetAddress.getByName(MCAST);
			// BIND_IP のインタフェースでだけ参加する (127.x.x.x は lo)
			NetworkInterface ni = NetworkInterface.getByInetAddress(bind);
			if (ni == null && bind.isLoopbackAddress()) ni = NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress());
			if (ni == null) throw new IOException("no interface holds " + bind.getHostAddress());
			// 受信: 3610番 (同じ名前空間で2台動かせるよう reuse address)
			MulticastSocket rx = new MulticastSocket(null);
			rx.setReuseAddress(true);
			rx.bind(new InetSocketAddress(ECHO_PORT));
			rx.joinGroup(new InetSocketAddress(group, ECHO_PORT), ni);
			// 送信: BIND_IP に bind して、送信元アドレスをこのスタンドインにする
			MulticastSocket tx = new MulticastSocket(new InetSocketAddress(bind, 0));
			tx.setNetworkInterface(ni);
			out.println("ECHONET Lite: joined " + MCAST + ":" + ECHO_PORT + " on " + ni.getName());

			byte[] buf = new byte[1500];
			while (true) {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				rx.receive(p);
				byte[] d = p.getData();
				// Get要求(ESV 0x62)だけに答える。応答(0x72)には答えない
				if (p.getLength() < 12 || d[0] != 0x10 || d[1] != (byte) 0x81 || d[10] != 0x62) continue;
				byte[] res = {0x10, (byte) 0x81, d[2], d[3], 0x0E, (byte) 0xF0, 0x01, 0x05, (byte) 0xFF, 0x01,
					0x72, 0x01, (byte) 0xD6, 0x04, 0x01, 0x05, (byte) 0xFF, 0x01};
				tx.send(new DatagramPacket(res, res.length, group, ECHO_PORT));
				out.println("UDP " + p.getSocketAddress() + " Get(0x62) TID=" + String.format("%02X%02X", d[2], d[3])
					+ " -> Get_Res(0x72) from " + bind.getHostAddress() + " to " + MCAST + ":" + ECHO_PORT);
			}
		} catch (Exception e) {
			out.println("warning: ECHONET Lite multicast not available (" + e + "); serving HTTP only");
		}
	}
}
