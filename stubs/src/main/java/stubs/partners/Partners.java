// Stand-in for the payment site's partner integrations: shared pieces of the partners' launch pages
// and of the hosted payment pages they lead to (the county tax systems, the Banner gateway,
// PeopleSoft Campus Solutions and the Datatel SOTP test page each have their own file here).
package stubs.partners;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.time.Year;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.Req;

/**
 * Registers the partner pages and holds what they share: the payment flows in progress (found by
 * a token that every form carries, since the hosted pages also run inside another site's frame,
 * where the browser sends no cookies), option lists and amount formats.
 */
public final class Partners {

	private static final Map<String, Map<String, Object>> FLOWS = new ConcurrentHashMap<>();

	public static void register() {
		Megabyte.register();
		CentralBanner.register();
		PeopleSoft.register();
		Datatel.register();
	}

	/** Starts a flow; its token goes into every form and link of the flow ("t"). */
	static String newFlow(Map<String, Object> flow) {
		String token = UUID.randomUUID().toString().replace("-", "");
		flow.put("t", token);
		FLOWS.put(token, flow);
		return token;
	}

	/** The flow the request belongs to, or null (then the page says the session has ended). */
	static Map<String, Object> flow(Req req) {
		String t = req.p("t");
		return t.isEmpty() ? null : FLOWS.get(t);
	}

	static void expired(Req req) throws Exception {
		req.send(400, "text/html; charset=utf-8", "<html><body><span class=\"errortext\">Your payment session has ended. Please start again.</span></body></html>");
	}

	static String hidden(String name, Object value) {
		return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + Req.esc(String.valueOf(value)) + "\">";
	}

	static String s(Map<String, Object> flow, String key) {
		Object v = flow.get(key);
		return v == null ? "" : v.toString();
	}

	/** Options whose value is their label. */
	static String options(List<String> values, String selected) {
		StringBuilder b = new StringBuilder();
		for (String v : values) {
			b.append("<option value=\"").append(Req.esc(v)).append('"').append(v.equals(selected) ? " selected" : "").append('>')
					.append(Req.esc(v)).append("</option>");
		}
		return b.toString();
	}

	static String monthOptions() {
		StringBuilder b = new StringBuilder();
		for (int m = 1; m <= 12; m++) b.append(String.format("<option value=\"%02d\">%02d</option>", m, m));
		return b.toString();
	}

	/** Four-digit years, this year and the next fifteen. */
	static String yearOptions() {
		StringBuilder b = new StringBuilder();
		int y = Year.now().getValue();
		for (int i = 0; i <= 15; i++) b.append("<option value=\"").append(y + i).append("\">").append(y + i).append("</option>");
		return b.toString();
	}

	static final List<String> STATES = List.of("AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID", "IL", "IN",
			"IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ", "NM", "NY", "NC", "ND", "OH", "OK",
			"OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY");

	/** A state list with an empty first option labelled "State". */
	static String stateSelect(String name, String id, String selected) {
		return "<select name=\"" + name + "\"" + (id == null ? "" : " id=\"" + id + "\"") + "><option value=\"\">State</option>"
				+ options(STATES, selected) + "</select>";
	}

	/** US currency with grouping: "$1,234.50". */
	static String usd(BigDecimal amount) {
		return NumberFormat.getCurrencyInstance(Locale.US).format(amount);
	}

	/** The payment site's address, as the partners' systems are configured with it (TEST_SERVER_URL of the settings). */
	static String siteUrl() {
		Properties props = new Properties();
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(System.getProperty("user.home") + "/opay.properties"),
				StandardCharsets.UTF_8)) {
			props.load(in);
		} catch (Exception e) {
			// the default below
		}
		return props.getProperty("TEST_SERVER_URL", "http://ci-server.example:7001").trim();
	}

	/** The last four digits of a number. */
	static String last4(String number) {
		String d = number.replaceAll("\\D", "");
		return d.length() > 4 ? d.substring(d.length() - 4) : d;
	}

	private Partners() {
	}
}
