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
import java.util.function.Function;

import stubs.Payments;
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

	/** The open flow the request belongs to, at the given step (any step when null); otherwise the session-ended page and null. */
	static Map<String, Object> open(Req req, String step) throws Exception {
		Map<String, Object> f = flow(req);
		if (f == null || !"open".equals(f.get("status")) || (step != null && !step.equals(f.get("step")))) {
			expired(req);
			return null;
		}
		return f;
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

	private static final String[] STEPS = {"PAYMENT INFORMATION", "ACCEPT TERMS", "PAYER INFORMATION", "REVIEW & SUBMIT", "COMPLETE"};

	/** The hosted pages' progress line with the active step marked. */
	static String progress(String active) {
		return progress(STEPS, active);
	}

	static String progress(String[] steps, String active) {
		StringBuilder b = new StringBuilder("<div class=\"progress\">");
		for (String step : steps) {
			b.append("<span class=\"").append(step.equals(active) ? "pcprogresstext_active" : "pcprogresstext").append("\">")
					.append(Req.esc(step)).append("</span> ");
		}
		return b.append("</div>\n").toString();
	}

	/** "$12.50" (no grouping). */
	static String dollars(BigDecimal amount) {
		return "$" + Payments.fmt(amount);
	}

	/** Payment amount, fee (under its label) and total as the hosted pages' amounts table. */
	static String amountsTable(Map<String, Object> f, String feeLabel, Function<BigDecimal, String> money) {
		BigDecimal amount = (BigDecimal) f.get("amount"), fee = (BigDecimal) f.get("fee");
		return """
				<table class="amounts">
				<tr><td>Payment Amount:</td><td><span id="payment_amount">%s</span></td></tr>
				<tr><td>%s:</td><td><span id="service_fee">%s</span></td></tr>
				<tr><td>Total Payment:</td><td><span id="total_payment">%s</span></td></tr>
				</table>
				""".formatted(money.apply(amount), feeLabel, money.apply(fee), money.apply(amount.add(fee)));
	}

	/** Takes the keyed-in card (maskCCNumber, expMonth, expYear) into the flow; the error for its number or date, or null. */
	static String cardError(Req req, Map<String, Object> f) {
		String number = req.p("maskCCNumber").replaceAll("[\\s-]", "");
		f.put("ccNumber", number);
		f.put("expMonth", req.p("expMonth"));
		f.put("expYear", req.p("expYear"));
		if (!number.matches("\\d{13,19}") || !Payments.luhn(number) || Payments.brand(number).isEmpty()) return "Please enter a valid card number.";
		if (!Payments.notExpired(req.p("expMonth"), req.p("expYear"))) return "The card has expired.";
		return null;
	}

	/** Takes the bank account (accountType, routingNumberMask, accountNumberMasked) into the flow; the error for it, or null. */
	static String accountError(Req req, Map<String, Object> f) {
		String routing = req.p("routingNumberMask").trim(), account = req.p("accountNumberMasked").trim();
		f.put("accountType", req.p("accountType"));
		f.put("routing", routing);
		f.put("account", account);
		if (!Payments.routingValid(routing)) return "Please enter a valid routing number.";
		if (!account.matches("\\d{4,17}")) return "Please enter a valid account number.";
		return null;
	}

	/** The error when the re-entered numbers (routingNumber2Mask, accountNumber2Mask) differ from the account taken, or null. */
	static String reentryError(Req req, Map<String, Object> f) {
		return s(f, "routing").equals(req.p("routingNumber2Mask").trim()) && s(f, "account").equals(req.p("accountNumber2Mask").trim())
				? null : "The re-entered numbers do not match.";
	}

	static final String ZIP = "\\d{5}(-\\d{4})?";

	/** The payer form's checks (the flow's keys of street, city, state and zip, and the confirm e-mail field as the form names them). */
	static String payerError(Req req, Map<String, Object> f, String street, String city, String state, String zip, String confirmEmail) {
		if (s(f, "firstName").isEmpty() || s(f, "lastName").isEmpty()) return "Please enter the first and last name.";
		if (s(f, street).isEmpty() || s(f, city).isEmpty() || s(f, state).isEmpty()) return "Please enter the address.";
		if (!s(f, zip).matches(ZIP)) return "Please enter a valid zip code.";
		return emailError(req, f, confirmEmail);
	}

	/** The e-mail address and its confirmation. */
	static String emailError(Req req, Map<String, Object> f, String confirmEmail) {
		if (!s(f, "email").matches("[^@\\s]+@[^@\\s]+")) return "Please enter a valid e-mail address.";
		if (!s(f, "email").equals(req.p(confirmEmail).trim())) return "The e-mail addresses do not match.";
		return null;
	}

	/** The processor's answer: a card must pass the checksum and not be expired, a bank account its routing checksum. */
	static boolean authorized(Map<String, Object> f) {
		return f.get("method").equals("cc") ? Payments.luhn(s(f, "ccNumber")) && Payments.notExpired(s(f, "expMonth"), s(f, "expYear"))
				: Payments.routingValid(s(f, "routing"));
	}

	/** "Card ending in 1111" or "Checking account ending in 6789" (not escaped). */
	static String paidWith(Map<String, Object> f) {
		return f.get("method").equals("cc") ? "Card ending in " + last4(s(f, "ccNumber")) : s(f, "accountType") + " account ending in " + last4(s(f, "account"));
	}

	private Partners() {
	}
}
