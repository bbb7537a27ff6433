// Stand-in for the maker's content and tracking server at apps.vendor.example:8081, which cannot
// be had here. /AndroidAppCMS/...?appId=N answers XML with one Content element per entry of app N
// in content.tsv beside this file; /AppTracking/Tracker records each install report in reports and
// prints it. start() serves on a free port of 127.0.0.1 and points the JVM's http.proxyHost and
// http.proxyPort at it, so the app reaches it with its own URLs.
package vendorserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class VendorServer {

	static final String[] FIELDS = { "id", "ContentName", "Duration", "DownloadURL", "PreviewURL" };

	/** The tracking reports received, each as its form fields. */
	public static final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

	private final HttpServer server;

	private VendorServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/AndroidAppCMS/", this::content);
		server.createContext("/AppTracking/Tracker", this::track);
		server.start();
	}

	public static VendorServer start() throws IOException {
		VendorServer vendorServer = new VendorServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(vendorServer.server.getAddress().getPort()));
		return vendorServer;
	}

	public void stop() {
		server.stop(0);
	}

	private void content(HttpExchange exchange) throws IOException {
		String appId = form(exchange.getRequestURI().getRawQuery()).get("appId");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Contents>\n");
		for (String line : Files.readAllLines(Paths.get("stubs/vendorserver/content.tsv"))) {
			String[] columns = line.split("\t");
			if (columns[0].equals(appId)) {
				xml.append("<Content>");
				for (int i = 0; i < FIELDS.length; i++) {
					xml.append('<').append(FIELDS[i]).append('>').append(escape(columns[i + 1]))
							.append("</").append(FIELDS[i]).append('>');
				}
				xml.append("</Content>\n");
			}
		}
		answer(exchange, "application/xml", xml.append("</Contents>\n").toString());
	}

	private void track(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> report = form(body);
		reports.add(report);
		System.out.println("Tracking report: " + report);
		answer(exchange, "text/plain", "OK");
	}

	private static Map<String, String> form(String encoded) {
		Map<String, String> fields = new HashMap<>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				String[] nameValue = pair.split("=", 2);
				fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
						nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void answer(HttpExchange exchange, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
