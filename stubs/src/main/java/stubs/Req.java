package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;

/**
 * One request to a stand-in and its answer: the parameters of the query and of a form body,
 * the browser's session (a cookie), and helpers to answer with a page, a redirect or a body.
 */
public final class Req {

	private static final Map<String, Map<String, Object>> SESSIONS = new ConcurrentHashMap<>();

	public final HttpExchange exchange;
	public final String method;
	/** Host name without the port, lower case. */
	public final String host;
	public final String path;
	/** Raw request body (form or XML). */
	public final String body;
	private final Map<String, List<String>> params = new LinkedHashMap<>();
	private String sessionId;

	private Req(HttpExchange exchange) throws IOException {
		this.exchange = exchange;
		this.method = exchange.getRequestMethod();
		String h = exchange.getRequestHeaders().getFirst("Host");
		this.host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
		this.path = exchange.getRequestURI().getPath();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		exchange.getRequestBody().transferTo(buf);
		this.body = buf.toString(StandardCharsets.UTF_8);
		parse(exchange.getRequestURI().getRawQuery());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(body);
	}

	private void parse(String s) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
			String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
			params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
		}
	}

	/** The first value of a parameter, "" when absent. */
	public String p(String name) {
		List<String> v = params.get(name);
		return v == null ? "" : v.get(0);
	}

	/** Every value of a parameter (checkboxes, repeated fields). */
	public List<String> all(String name) {
		List<String> v = params.get(name);
		return v == null ? new ArrayList<>() : v;
	}

	public boolean has(String name) {
		return params.containsKey(name);
	}

	/** The browser's session, kept in memory and found again by its cookie. */
	public Map<String, Object> session() {
		if (sessionId == null) {
			String cookies = exchange.getRequestHeaders().getFirst("Cookie");
			if (cookies != null) {
				for (String c : cookies.split(";\\s*")) {
					if (c.startsWith("SID=") && SESSIONS.containsKey(c.substring(4))) sessionId = c.substring(4);
				}
			}
			if (sessionId == null) {
				sessionId = UUID.randomUUID().toString();
				SESSIONS.put(sessionId, new ConcurrentHashMap<>());
				exchange.getResponseHeaders().add("Set-Cookie", "SID=" + sessionId + "; Path=/");
			}
		}
		return SESSIONS.get(sessionId);
	}

	/** Answers 200 with an HTML page around the given body. */
	public void page(String title, String bodyHtml) throws IOException {
		send(200, "text/html; charset=utf-8", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title)
				+ "</title></head><body>\n" + bodyHtml + "\n</body></html>");
	}

	public void redirect(String location) throws IOException {
		exchange.getResponseHeaders().set("Location", location);
		send(302, "text/plain", "");
	}

	public void send(int status, String contentType, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** HTML-escapes a value for text and attributes. */
	public static String esc(String s) {
		if (s == null) return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	static void dispatch(HttpExchange exchange) throws IOException {
		try {
			Req req = new Req(exchange);
			Handler h = Main.find(req.host, req.path);
			if (h == null) {
				System.out.println("404 " + req.method + " " + req.host + req.path);
				req.send(404, "text/html", "<html><body><h1>Not Found</h1>" + esc(req.path) + "</body></html>");
			} else {
				h.handle(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				byte[] b = ("<html><body><h1>Server Error</h1>" + esc(String.valueOf(e)) + "</body></html>").getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(500, b.length);
				exchange.getResponseBody().write(b);
			} catch (IOException ignored) {
				// the answer had already started
			}
		} finally {
			exchange.close();
		}
	}

	/** Every parameter with its first value. */
	public Map<String, String> params() {
		Map<String, String> m = new HashMap<>();
		params.forEach((k, v) -> m.put(k, v.get(0)));
		return m;
	}
}
