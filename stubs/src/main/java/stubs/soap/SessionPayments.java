package stubs.soap;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.Year;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.Main;
import stubs.Payments;
import stubs.Req;

/**
 * Stand-in for the payment site's STP-Plus and OBG co-brand pages (/start-cobrand-stp-plus.jsp,
 * /start-cobrand-obg.jsp and the steps behind them): a merchant hands a payer over with a session
 * id (OBG also a private key); the payer enters the payment; the payment completes when the
 * merchant's system posts the STP request for that session to /srv/stp, and then its postback is
 * sent.
 */
public final class SessionPayments {

	/** A product of the STP-Plus or OBG start page, and the fields its product step asks for. */
	static final class Product {
		final String kind;
		final String entity;
		final String type;
		final StpService.Product stp;
		final String[] fields;

		Product(String kind, String entity, String type, StpService.Product stp, String... fields) {
			this.kind = kind;
			this.entity = entity;
			this.type = type;
			this.stp = stp;
			this.fields = fields;
		}

		String label() {
			return entity + " -- " + type;
		}
	}

	static final List<Product> PRODUCTS = new ArrayList<>();

	static {
		product(new Product("stpplus", "MAPLETON STATE", "Property Tax",
				new StpService.Product("410077300011", "4100773", "MAPLETON STATE Property Tax", false, "0.025", "1.00", "1.25", "1.00"),
				"cde-ParcNumb-0", "paymentAmount", "sessionId"));
		product(new Product("stpplus", "MAPLETON STATE", "Business License",
				new StpService.Product("410077300012", "4100773", "MAPLETON STATE Business License", false, "0.025", "1.00", "1.25", "1.00"),
				"cde-LicNumb-0", "paymentAmount", "sessionId"));
		product(new Product("obg", "Ohio Business Gateway", "Credit Card Payments",
				new StpService.Product("410088400021", "4100884", "Ohio Business Gateway Card Payments", false, "0", "0.00", "0.00", "0.00"),
				"cde-UniqId-0", "privateKey", "paymentAmount", "sessionId", "stpRequestCount", "returnUrl", "errorUrl"));
		product(new Product("obg", "Ohio Business Gateway", "Sales Tax",
				new StpService.Product("410088400022", "4100884", "Ohio Business Gateway Sales Tax", false, "0", "0.00", "0.00", "0.00"),
				"cde-UniqId-0", "privateKey", "paymentAmount", "sessionId", "stpRequestCount", "returnUrl", "errorUrl"));
	}

	static void product(Product p) {
		PRODUCTS.add(p);
		StpService.product(p.stp);
	}

	static final Map<String, String> STATES = new LinkedHashMap<>();
	static final Map<String, String> CARD_TYPES = new LinkedHashMap<>();

	static {
		String[] s = {"AL", "Alabama", "AZ", "Arizona", "CA", "California", "CO", "Colorado", "FL", "Florida", "GA", "Georgia", "IL", "Illinois",
				"IN", "Indiana", "KY", "Kentucky", "MN", "Minnesota", "NY", "New York", "OH", "Ohio", "OR", "Oregon", "TX", "Texas", "VA", "Virginia",
				"WA", "Washington"};
		for (int i = 0; i < s.length; i += 2) STATES.put(s[i], s[i + 1]);
		CARD_TYPES.put("VI", "Visa");
		CARD_TYPES.put("MC", "MasterCard");
		CARD_TYPES.put("AX", "American Express");
		CARD_TYPES.put("DS", "Discover");
	}

	/** One payer's payment in the browser's session, until the merchant's STP request completes it. */
	static final class Pay {
		Product product;
		final Map<String, String> start = new LinkedHashMap<>();
		BigDecimal amount;
		String payBy = "cc";
		final Map<String, String> payer = new LinkedHashMap<>();
		String cardType = "";
		String number = "";
		String expMonth = "";
		String expYear = "";
		int requests;
		int maxRequests = 1;
		String paymentId;

		BigDecimal fee() {
			return product.stp.fee(StpService.CARD, amount);
		}
	}

	/** Sessions submitted by the payer and waiting for the merchant's STP request, by session id. */
	static final Map<String, Pay> PENDING = new ConcurrentHashMap<>();

	private static final String KEY = "soap.session-payment";

	public static void register() {
		start("stpplus", "/start-cobrand-stp-plus.jsp");
		start("obg", "/start-cobrand-obg.jsp");
		Main.route("/stpplus/options", SessionPayments::options);
		Main.route("/stpplus/terms", SessionPayments::terms);
		Main.route("/stpplus/details", SessionPayments::details);
		Main.route("/stpplus/confirm", SessionPayments::confirm);
		Main.route("/obg/details", SessionPayments::details);
		Main.route("/obg/confirm", SessionPayments::confirm);
	}

	private static String base(Pay p) {
		return p.product.kind.equals("obg") ? "/obg" : "/stpplus";
	}

	/** The start page: a product, then the fields the merchant hands over for it. */
	private static void start(String kind, String path) {
		Main.route(path, req -> {
			if (req.method.equals("POST") && req.has("step")) {
				Product p = null;
				for (Product x : PRODUCTS) {
					if (x.kind.equals(kind) && x.stp.id.equals(req.p("productId"))) p = x;
				}
				if (p == null) {
					startPage(req, kind, path, "Select a product");
					return;
				}
				if (req.p("step").equals("product")) {
					StringBuilder form = new StringBuilder();
					for (String f : p.fields) {
						form.append("<tr><td>").append(f).append("</td><td><input type=\"text\" name=\"").append(f).append("\" class=\"field\"></td></tr>\n");
					}
					req.page("Co-brand start", """
							<font size="2">Select a product and hit Continue</font>
							<p>%s</p>
							<form method="post" action="%s">
							<input type="hidden" name="step" value="fields"><input type="hidden" name="productId" value="%s">
							<table>
							%s</table>
							<input type="submit" value="Continue >>">
							</form>""".formatted(Req.esc(p.label()), path, p.stp.id, form));
					return;
				}
				String error = begin(req, p);
				if (error != null) {
					startPage(req, kind, path, error);
					return;
				}
				req.redirect(kind.equals("obg") ? "/obg/details" : "/stpplus/options");
				return;
			}
			startPage(req, kind, path, null);
		});
	}

	private static void startPage(Req req, String kind, String path, String error) throws Exception {
		StringBuilder options = new StringBuilder();
		for (Product p : PRODUCTS) {
			if (p.kind.equals(kind)) options.append("<option value=\"").append(p.stp.id).append("\">").append(Req.esc(p.label())).append("</option>\n");
		}
		req.page("Co-brand start", """
				<font size="2">Select a product and hit Continue</font>
				%s<form method="post" action="%s">
				<input type="hidden" name="step" value="product">
				<select name="productId">
				%s</select>
				<input type="submit" value="Continue >>">
				</form>""".formatted(error == null ? "" : "<p class=\"errortext\">" + Req.esc(error) + "</p>\n", path, options));
	}

	/** Checks the handed-over fields and starts the payer's payment; null when good, else the error. */
	private static String begin(Req req, Product product) {
		Pay p = new Pay();
		p.product = product;
		for (String f : product.fields) p.start.put(f, req.p(f).trim());
		String amount = p.start.get("paymentAmount");
		if (!amount.matches("\\d{1,7}(\\.\\d{1,2})?") || Payments.money(amount).signum() <= 0) return "Enter a valid payment amount";
		p.amount = Payments.money(amount);
		if (!p.start.get("sessionId").matches("[A-Za-z0-9]{4,40}")) return "A session id is required";
		if (PENDING.containsKey(p.start.get("sessionId"))) return "Session " + p.start.get("sessionId") + " is in use";
		if (product.kind.equals("stpplus")) {
			String cde = product.fields[0];
			if (!p.start.get(cde).matches("\\d{7,12}")) return "Enter a valid number (7-12 digits)";
		} else {
			if (!p.start.get("cde-UniqId-0").matches("\\d{4,20}")) return "A unique id is required";
			if (!p.start.get("privateKey").matches("[A-Za-z0-9]{4,40}")) return "A private key is required";
			if (!p.start.get("stpRequestCount").matches("[1-9]\\d?")) return "Enter the number of STP requests allowed";
			p.maxRequests = Integer.parseInt(p.start.get("stpRequestCount"));
			if (!p.start.get("returnUrl").matches("https?://\\S+") || !p.start.get("errorUrl").matches("https?://\\S+")) return "Return and error URLs are required";
		}
		req.session().put(KEY, p);
		return null;
	}

	private static Pay pay(Req req) throws Exception {
		Pay p = (Pay) req.session().get(KEY);
		if (p == null || p.paymentId != null || PENDING.containsValue(p)) {
			req.page("Session expired", "<p class=\"errortext\">Your payment session has expired. Start again from the merchant's site.</p>");
			return null;
		}
		return p;
	}

	private static String product(Pay p) {
		return "<p><span class=\"pay_agencytext\">" + Req.esc(p.product.entity) + "</span><br><span class=\"pay_paymenttext\">"
				+ Req.esc(p.product.type) + "</span></p>\n";
	}

	private static String amounts(Pay p) {
		return """
				<tr><td>Payment Amount</td><td>$%s</td></tr>
				<tr><td>Service Fee</td><td><span>$%s</span></td></tr>
				<tr><td>Total Payment</td><td>$%s</td></tr>
				""".formatted(Payments.fmt(p.amount), Payments.fmt(p.fee()), Payments.fmt(p.amount.add(p.fee())));
	}

	private static void options(Req req) throws Exception {
		Pay p = pay(req);
		if (p == null) return;
		if (req.method.equals("POST")) {
			if (req.p("payBy").equals("cc")) {
				p.payBy = "cc";
				req.redirect("/stpplus/terms");
				return;
			}
		}
		req.page("Payment option", product(p) + """
				<div class="bodytext">Select Payment Option, then click "Continue" to proceed with the payment process.</div>
				<form method="post" action="/stpplus/options">
				<table>%s</table>
				<input type="radio" name="payBy" value="cc" id="payBy-cc"><label for="payBy-cc">Credit or debit card</label>
				<input type="submit" id="continue" value="Continue">
				</form>""".formatted(amounts(p)));
	}

	private static void terms(Req req) throws Exception {
		Pay p = pay(req);
		if (p == null) return;
		if (req.method.equals("POST")) {
			req.redirect("/stpplus/details");
			return;
		}
		req.page("Terms", product(p) + """
				<span class="bodytext">This payment service is offered by Northwind Billing Group as authorized by the entity %s. A service fee is charged for each payment.</span>
				<form method="post" action="/stpplus/terms">
				<table>%s</table>
				<input type="submit" id="continue" value="Continue">
				</form>""".formatted(Req.esc(p.product.entity), amounts(p)));
	}

	private static void details(Req req) throws Exception {
		Pay p = pay(req);
		if (p == null) return;
		boolean obg = p.product.kind.equals("obg");
		List<String> errors = new ArrayList<>();
		if (req.method.equals("POST")) {
			for (String f : new String[] {"firstName", "lastName", "address1", "cityName", "provinceCd", "postalCd", "dayAreaCode", "dayPhone1", "dayPhone2"}) {
				p.payer.put(f, req.p(f).trim());
			}
			if (p.payer.get("firstName").isEmpty() || p.payer.get("lastName").isEmpty()) errors.add("Enter your first and last name");
			if (p.payer.get("address1").isEmpty() || p.payer.get("cityName").isEmpty()) errors.add("Enter your address");
			if (!STATES.containsKey(p.payer.get("provinceCd"))) errors.add("Select your state");
			if (!p.payer.get("postalCd").matches("\\d{5}")) errors.add("Enter valid Zip Code");
			String phone = p.payer.get("dayAreaCode") + p.payer.get("dayPhone1") + p.payer.get("dayPhone2");
			if (!obg && !phone.matches("\\d{10}")) errors.add("Enter valid Phone Number");
			p.cardType = req.p("ccType");
			p.number = req.p("ccNumber").replaceAll("[\\s-]", "");
			p.expMonth = req.p("expMonth");
			p.expYear = req.p("expYear");
			if (!CARD_TYPES.containsKey(p.cardType)) errors.add("Select a Card Type");
			if (!Payments.luhn(p.number)) errors.add("Enter valid Card Number");
			else if (!p.cardType.equals(Payments.brand(p.number))) errors.add("The Card Type does not match the Card Number");
			else if (!Payments.notExpired(p.expMonth, p.expYear)) errors.add("The card has expired");
			if (errors.isEmpty()) {
				req.redirect(base(p) + "/confirm");
				return;
			}
		}
		StringBuilder err = new StringBuilder();
		for (String e : errors) err.append("<tr><td class=\"errortext\">").append(Req.esc(e)).append("</td></tr>\n");
		StringBuilder states = new StringBuilder("<option value=\"\">Select</option>");
		STATES.forEach((k, v) -> states.append("<option value=\"").append(k).append("\">").append(v).append("</option>"));
		StringBuilder types = new StringBuilder("<option value=\"\">Select</option>");
		CARD_TYPES.forEach((k, v) -> types.append("<option value=\"").append(k).append("\">").append(v).append("</option>"));
		StringBuilder months = new StringBuilder();
		for (int m = 1; m <= 12; m++) months.append("<option>").append(String.format("%02d", m)).append("</option>");
		StringBuilder years = new StringBuilder();
		for (int y = Year.now().getValue(); y <= Year.now().getValue() + 15; y++) years.append("<option>").append(y).append("</option>");
		String phone = obg ? "" : """
				<tr><td>Phone Number</td><td><input type="text" name="dayAreaCode" size="3"> <input type="text" name="dayPhone1" size="3"> <input type="text" name="dayPhone2" size="4"></td></tr>
				""";
		req.page("Payer details", product(p) + """
				<span class="bodytext">To continue this payment, please fill out the form below.</span>
				<table>%s</table>
				<form method="post" action="%s/details">
				<table>
				%s<tr><td>First Name</td><td><input type="text" name="firstName"></td></tr>
				<tr><td>Last Name</td><td><input type="text" name="lastName"></td></tr>
				<tr><td>Street Address</td><td><input type="text" name="address1"></td></tr>
				<tr><td>Town/City</td><td><input type="text" name="cityName"></td></tr>
				<tr><td>State</td><td><select name="provinceCd">%s</select></td></tr>
				<tr><td>Zip Code</td><td><input type="text" name="postalCd"></td></tr>
				%s<tr><td>Card Type</td><td><select id="ccType" name="ccType">%s</select></td></tr>
				<tr><td>Card Number</td><td><input type="text" id="ccNumber" name="ccNumber"></td></tr>
				<tr><td>Expiration</td><td><select name="expMonth">%s</select> <select name="expYear">%s</select></td></tr>
				</table>
				<input type="submit" id="continue" value="Continue">
				</form>""".formatted(amounts(p), base(p), err, states, phone, types, months, years));
	}

	private static void confirm(Req req) throws Exception {
		Pay p = pay(req);
		if (p == null) return;
		boolean obg = p.product.kind.equals("obg");
		if (req.method.equals("POST") && req.has("submit")) {
			p.requests = 0;
			PENDING.put(p.start.get("sessionId"), p);
			req.session().remove(KEY);
			req.page("Payment submitted", product(p) + """
					<span class="bodytext">Thank you. Your payment of $%s is submitted and completes when %s confirms it.</span>
					<p>Session %s</p>""".formatted(Payments.fmt(p.amount.add(p.fee())), Req.esc(p.product.entity), Req.esc(p.start.get("sessionId"))));
			return;
		}
		Map<String, String> payer = p.payer;
		String phone = obg ? "" : "<tr><td>Phone Number</td><td>(" + Req.esc(payer.get("dayAreaCode")) + ") " + Req.esc(payer.get("dayPhone1")) + " - "
				+ Req.esc(payer.get("dayPhone2")) + "</td></tr>\n";
		req.page("Confirm", product(p) + """
				<span class="bodytext">Please carefully check the information you have provided below, then click Submit.</span>
				<form method="post" action="%s/confirm">
				<table>
				%s<tr><td>First Name</td><td>%s</td></tr>
				<tr><td>Last Name</td><td>%s</td></tr>
				<tr><td>Address</td><td>%s</td></tr>
				<tr><td>Town/City</td><td>%s</td></tr>
				<tr><td>State</td><td>%s</td></tr>
				<tr><td>Zip Code</td><td>%s</td></tr>
				<tr><td>Country</td><td>United States</td></tr>
				%s<tr><td>Card</td><td>%s ************%s</td></tr>
				</table>
				<input type="submit" name="submit" value="Submit">
				</form>""".formatted(base(p), amounts(p), Req.esc(payer.get("firstName")), Req.esc(payer.get("lastName")), Req.esc(payer.get("address1")),
				Req.esc(payer.get("cityName")), Req.esc(payer.get("provinceCd")), Req.esc(payer.get("postalCd")), phone, CARD_TYPES.get(p.cardType),
				StpService.last(p.number, 4)));
	}

	static boolean isPending(String sessionId) {
		return sessionId != null && PENDING.containsKey(sessionId);
	}

	/** The merchant's STP request for a submitted session: books the payment and sends its postback. */
	static synchronized String complete(StpService.Request r, LocalDateTime when) throws Exception {
		Pay p = PENDING.get(r.val("session_id"));
		boolean obg = p.product.kind.equals("obg");
		p.requests++;
		if (p.requests > p.maxRequests) {
			PENDING.remove(r.val("session_id"));
			throw new StpService.Reject("Session " + r.val("session_id") + " allows " + p.maxRequests + " STP request(s)");
		}
		if (obg && !p.start.get("privateKey").equals(r.val("private_key"))) throw new StpService.Reject("Invalid private key for the session");
		if (StpService.amount(r, "payment_amount").compareTo(p.amount) != 0) {
			throw new StpService.Reject("The session's payment amount is " + Payments.fmt(p.amount));
		}
		if (!r.val("first_name").equals(p.payer.get("firstName")) || !r.val("last_name").equals(p.payer.get("lastName"))) {
			throw new StpService.Reject("The payer does not match the session's payer");
		}
		StpService.Paid o = new StpService.Paid();
		o.product = p.product.stp;
		o.method = StpService.CARD;
		o.card(p.cardType, p.expMonth + p.expYear, p.number);
		o.payer(p.payer);
		if (o.phone.isEmpty()) o.phone = r.val("telephone");
		o.email = r.val("email");
		o.cde1 = p.start.get(p.product.fields[0]);
		o.cde9 = p.start.get("sessionId");
		o.amount = p.amount;
		o.fee = p.fee();
		o.id = Payments.newId();
		o.day = when.toLocalDate();
		StpService.writeCharges(o, "NA", o.amount, o.fee, obg ? "OBG" : "STPPLUS", when, null, null, null);
		Payments.recordCard(o.id, "NA", o.amount, o.fee, o.nameOnLog, o.zip, p.number, p.expMonth, p.expYear);
		StpService.PAID.put(o.id, o);
		p.paymentId = o.id;
		PENDING.remove(r.val("session_id"));

		Postback.Message m = new Postback.Message(o, p.product.fields[0], when, p.cardType.equals("DS") ? "DC" : p.cardType, obg ? "OBG" : "STP");
		if (obg) {
			m.add("ccLastFour", o.last4).add("sessionID", r.val("session_id"));
		} else {
			m.add("payment_type", "CC").add("ccLastFour", o.last4).add("sessionID", r.val("session_id")).add("uniqueID", Payments.confirmation(o.id));
		}
		Postback.write(m);
		return o.id;
	}

	private SessionPayments() {
	}
}
