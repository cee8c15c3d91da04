// Stand-in for the county property-tax partners: the Megabyte tax system's test launcher
// (/migration/megabyte-test), the Orange County tax collector's launcher (/migration/orangecounty-test),
// and the payment site's hosted pages both lead to (payment information, terms, payer information,
// confirmation, receipt, and the page that ends a declined payment).
package stubs.partners;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import stubs.Main;
import stubs.Payments;
import stubs.Req;

/**
 * A launcher posts the bills to pay; the site shows them with the amount, takes a card or a bank
 * account, the terms, the payer, and authorizes at the confirmation. A county's product allows a
 * number of authorization attempts per payment: a decline with attempts left returns to the
 * payment information page with the error, the last one ends the payment.
 */
final class Megabyte {

	private static final String PAY = "/migration/pay";

	/** Authorization attempts per payment, by county; counties not listed allow DEFAULT_ATTEMPTS. */
	private static final Map<String, Integer> ATTEMPTS = Map.of("TULARE", 1, "KINGS", 1);
	private static final int DEFAULT_ATTEMPTS = 3;

	/** Orange County roll types by code. */
	private static final Map<String, String> ROLL_TYPES = Map.of("A", "Secured", "U", "UnSecured", "S", "Supplemental", "P", "Prior Year");

	static void register() {
		Main.route("/migration/megabyte-test", Megabyte::megabyteLauncher);
		Main.route("/migration/orangecounty-test", Megabyte::orangeCountyLauncher);
		Main.route(PAY + "/megabyte", req -> rejectable(req, Megabyte::startMegabyte));
		Main.route(PAY + "/orangecounty", req -> rejectable(req, Megabyte::startOrangeCounty));
		Main.route(PAY + "/info", Megabyte::info);
		Main.route(PAY + "/terms", Megabyte::terms);
		Main.route(PAY + "/payer", Megabyte::payer);
		Main.route(PAY + "/confirm", Megabyte::confirm);
	}

	// ------------------------------------------------------------------ launchers

	private static void megabyteLauncher(Req req) throws Exception {
		req.page("Megabyte Property Tax - Test", """
				<form method="post" action="%s/megabyte">
				<table id="TableTax">
				<tr><td colspan="2"><strong>Megabyte Property Tax System - Payment Test</strong></td></tr>
				<tr><td>County</td><td><input type="text" id="COUNTY" name="COUNTY"></td></tr>
				<tr><td>Total Amount</td><td><input type="text" id="TOTAL_AMOUNT" name="TOTAL_AMOUNT"></td></tr>
				<tr><td>Payment Method</td><td><select id="PAYMENT_METHOD" name="PAYMENT_METHOD">%s</select></td></tr>
				<tr><td>Items (XML)</td><td><textarea id="ITEMS" name="ITEMS" rows="8" cols="90"></textarea></td></tr>
				<tr><td></td><td><input type="submit" id="accessSystem" value="Access Payment System"></td></tr>
				</table>
				</form>
				""".formatted(PAY, Partners.options(List.of("CC", "EC", "1001", "1002"), "CC")));
	}

	private static void orangeCountyLauncher(Req req) throws Exception {
		req.page("Orange County Treasurer-Tax Collector - Test", "<table id=\"Table2\">\n"
				+ ocForm(ONE_BILL, "CC", "N", "Text49", "Text50", "Text51", "Text52", "Text53", "Text54", "Text55", "Text58", "Text59", "Submit5")
				+ ocForm(ONE_BILL, "EC", "N", "text1", "text2", "text3", "text4", "text5", "text6", "text7", "text10", "text8", "submit1")
				+ ocForm(CART, "CC", "Y", "Text11", "Text12", "Text13", "Text14", "Text15", "Text16", "Text38", "Text19", "Text20", "Text21", "Text22",
						"Text23", "Submit2")
				+ ocForm(CART, "EC", "Y", "Text24", "Text25", "Text26", "Text27", "Text28", "Text37", "Text29", "Text31", "Text32", "Text33", "Text35",
						"Text36", "Submit3")
				+ "</table>\n");
	}

	/** The launcher's one-bill form; the card and the e-check form differ in their ids, hidden values and wording. */
	private static final String ONE_BILL = """
			<tr><td><strong>Pay by %s - one bill</strong>
			<form method="post" action="%s/orangecounty">%s
			APN <input type="text" id="%s" name="APN"> Suffix <input type="text" id="%s" name="APN_SUFFIX">
			Tax Year <input type="text" id="%s" name="TAX_YEAR"> Due Date <input type="text" id="%s" name="DUE_DATE">
			Roll Type <input type="text" id="%s" name="ROLL_TYPE"> Installment <input type="text" id="%s" name="INSTALLMENT">
			Amount <input type="text" id="%s" name="TAX_AMOUNT"> Display APN <input type="text" id="%s" name="DISPLAY_APN">
			Display TDN <input type="text" id="%s" name="DISPLAY_TDN">
			<input type="submit" id="%s" value="Pay by %s">
			</form></td></tr>
			""";

	/** The launcher's cart form, likewise. */
	private static final String CART = """
			<tr><td><strong>Pay by %s - cart (values separated by _)</strong>
			<form method="post" action="%s/orangecounty">%s
			Roll Types <input type="text" id="%s" name="ROLL_TYPE"> Parcels / TC Refs <input type="text" id="%s" name="APN">
			Suffixes <input type="text" id="%s" name="APN_SUFFIX"> Tax Years <input type="text" id="%s" name="TAX_YEAR">
			Tax Default Numbers <input type="text" id="%s" name="TAX_DEFAULT_NUMBER"> Installments <input type="text" id="%s" name="INSTALLMENT">
			Dates Due <input type="text" id="%s" name="DUE_DATE"> Amounts Due <input type="text" id="%s" name="TAX_AMOUNT_DUE">
			Display Parcels <input type="text" id="%s" name="DISPLAY_APN"> Display TDNs <input type="text" id="%s" name="DISPLAY_TDN">
			Item Count <input type="text" id="%s" name="ITEM_COUNT"> Total <input type="text" id="%s" name="TAX_AMOUNT">
			<input type="submit" id="%s" value="Pay Cart by %s">
			</form></td></tr>
			""";

	/** One of the forms with its field ids in page order (the submit button's last). */
	private static String ocForm(String form, String payType, String cart, String... ids) {
		boolean cc = payType.equals("CC");
		List<Object> args = new ArrayList<>(List.of(cc ? "Debit or Credit Card" : "E-Check", PAY,
				Partners.hidden("PAY_TYPE", payType) + Partners.hidden("CART", cart)));
		args.addAll(List.of(ids));
		args.add(cc ? "Card" : "E-Check");
		return form.formatted(args.toArray());
	}

	// ------------------------------------------------------------------ start of a payment

	/** The Megabyte launcher's post: county, total, method and the bills as XML. */
	private static void startMegabyte(Req req) throws Exception {
		List<String[]> items = new ArrayList<>();
		BigDecimal sum = BigDecimal.ZERO;
		boolean negative = false;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(req.p("ITEMS"))));
			NodeList list = doc.getElementsByTagName("Item");
			for (int i = 0; i < list.getLength(); i++) {
				Element e = (Element) list.item(i);
				BigDecimal due = Payments.money(text(e, "AmtDue"));
				sum = sum.add(due);
				items.add(new String[] {text(e, "Asmt"), text(e, "Taxyear"), text(e, "Installment"), Partners.usd(due)});
				if (due.signum() < 0) negative = true;
			}
		} catch (Exception e) {
			throw new Rejected("The items could not be read.");
		}
		if (negative) throw new Rejected("An item has a negative amount due.");
		BigDecimal total;
		try {
			total = Payments.money(req.p("TOTAL_AMOUNT"));
		} catch (NumberFormatException e) {
			throw new Rejected("The total amount is not a number.");
		}
		if (items.isEmpty()) throw new Rejected("No items to pay.");
		if (total.compareTo(sum) != 0) throw new Rejected("The total amount does not match the items.");
		if (req.p("COUNTY").isBlank()) throw new Rejected("No county.");
		String method = req.p("PAYMENT_METHOD").equals("EC") ? "ec" : "cc";
		Map<String, Object> f = new HashMap<>();
		f.put("kind", "MB");
		f.put("county", req.p("COUNTY").trim());
		f.put("method", method);
		f.put("amount", total);
		f.put("items", items);
		start(req, f);
	}

	/** One of the Orange County launcher's four forms: one bill or a cart, card or e-check. */
	private static void startOrangeCounty(Req req) throws Exception {
		boolean cart = req.p("CART").equals("Y");
		int n = 1;
		if (cart) {
			try {
				n = Integer.parseInt(req.p("ITEM_COUNT").trim());
			} catch (NumberFormatException e) {
				throw new Rejected("The item count is not a number.");
			}
			if (n < 1) throw new Rejected("The cart is empty.");
		}
		String[] rolls = segments(req.p("ROLL_TYPE"), n, cart), apns = segments(req.p("APN"), n, cart),
				years = segments(req.p("TAX_YEAR"), n, cart), inst = segments(req.p("INSTALLMENT"), n, cart),
				dues = segments(req.p("DUE_DATE"), n, cart), shownApns = segments(req.p("DISPLAY_APN"), n, cart),
				shownTdns = segments(req.p("DISPLAY_TDN"), n, cart),
				amounts = cart ? segments(req.p("TAX_AMOUNT_DUE"), n, true) : new String[] {req.p("TAX_AMOUNT")};
		if (rolls == null || apns == null || years == null || inst == null || dues == null || shownApns == null || shownTdns == null
				|| amounts == null) {
			throw new Rejected("Each bill of the cart needs one value in every field.");
		}
		List<String[]> items = new ArrayList<>();
		BigDecimal sum = BigDecimal.ZERO;
		for (int i = 0; i < n; i++) {
			String roll = ROLL_TYPES.get(rolls[i].trim().toUpperCase());
			if (roll == null) throw new Rejected("Unknown roll type " + rolls[i] + ".");
			if (apns[i].isBlank()) throw new Rejected("A parcel number is missing.");
			if (!years[i].trim().matches("\\d{4}")) throw new Rejected("A tax year is not valid.");
			BigDecimal due;
			try {
				due = Payments.money(amounts[i]);
			} catch (NumberFormatException e) {
				throw new Rejected("An amount due is not a number.");
			}
			if (due.signum() <= 0) throw new Rejected("An amount due is not positive.");
			sum = sum.add(due);
			items.add(new String[] {roll, shownApns[i].trim(), years[i].trim(), shownTdns[i].trim(), inst[i].trim(), dues[i].trim(),
					Partners.usd(due)});
		}
		BigDecimal total = sum;
		if (cart) {
			try {
				total = Payments.money(req.p("TAX_AMOUNT"));
			} catch (NumberFormatException e) {
				throw new Rejected("The total is not a number.");
			}
			if (total.compareTo(sum) != 0) throw new Rejected("The total does not match the amounts due.");
		}
		Map<String, Object> f = new HashMap<>();
		f.put("kind", "OC");
		f.put("county", "Orange");
		f.put("method", req.p("PAY_TYPE").equals("EC") ? "ec" : "cc");
		f.put("amount", total);
		f.put("items", items);
		start(req, f);
	}

	private static void start(Req req, Map<String, Object> f) throws Exception {
		f.put("attempts", 0);
		f.put("maxAttempts", ATTEMPTS.getOrDefault(Partners.s(f, "county").toUpperCase(), DEFAULT_ATTEMPTS));
		f.put("status", "open");
		Partners.newFlow(f);
		infoPage(req, f, null);
	}

	/** n values separated by '_' (a blank field of a cart: n blanks); null when the count differs. */
	private static String[] segments(String value, int n, boolean cart) {
		if (!cart) return new String[] {value};
		if (value.isBlank()) {
			String[] blanks = new String[n];
			java.util.Arrays.fill(blanks, "");
			return blanks;
		}
		String[] parts = value.split("_", -1);
		return parts.length == n ? parts : null;
	}

	private static String text(Element e, String tag) {
		NodeList l = e.getElementsByTagName(tag);
		return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
	}

	/** A launcher's request the site does not take. */
	static final class Rejected extends Exception {
		Rejected(String message) {
			super(message);
		}
	}

	/** Runs a handler; a rejected request gets a page with the reason. */
	static void rejectable(Req req, stubs.Handler handler) throws Exception {
		try {
			handler.handle(req);
		} catch (Rejected r) {
			req.send(400, "text/html; charset=utf-8", "<!DOCTYPE html><html><body><h2>Payment request rejected</h2><span class=\"errortext\">"
					+ Req.esc(r.getMessage()) + "</span></body></html>");
		}
	}

	// ------------------------------------------------------------------ pages of the flow

	private static void info(Req req) throws Exception {
		Map<String, Object> f = Partners.open(req, null);
		if (f == null) return;
		if (!req.method.equals("POST")) {
			infoPage(req, f, null);
			return;
		}
		String error = null;
		if (f.get("method").equals("cc")) {
			String number = req.p("ccNumber").replaceAll("[\\s-]", "");
			if (!number.matches("\\d{13,19}")) error = "Please enter a valid card number.";
			else if (!req.p("ccExpMonth").matches("\\d{2}") || !req.p("ccExpYear").matches("\\d{4}")) error = "Please select the expiration date.";
			f.put("ccNumber", number);
			f.put("expMonth", req.p("ccExpMonth"));
			f.put("expYear", req.p("ccExpYear"));
		} else {
			String routing = req.p("routingNumber").trim(), account = req.p("accountNumber").trim();
			if (!routing.matches("\\d{9}")) error = "The routing number must have 9 digits.";
			else if (!account.matches("\\d{4,17}")) error = "Please enter a valid account number.";
			else if (!routing.equals(req.p("routingNumber2").trim()) || !account.equals(req.p("accountNumber2").trim())) {
				error = "The re-entered numbers do not match.";
			}
			f.put("accountType", req.p("accountType"));
			f.put("routing", routing);
			f.put("account", account);
		}
		if (error != null) {
			infoPage(req, f, error);
			return;
		}
		BigDecimal amount = (BigDecimal) f.get("amount");
		f.put("fee", f.get("method").equals("cc") ? Payments.cardFee(amount) : Payments.echeckFee(amount));
		f.put("step", "terms");
		termsPage(req, f);
	}

	private static void terms(Req req) throws Exception {
		Map<String, Object> f = Partners.open(req, "terms");
		if (f == null) return;
		f.put("step", "payer");
		payerPage(req, f, null);
	}

	private static void payer(Req req) throws Exception {
		Map<String, Object> f = Partners.open(req, "payer");
		if (f == null) return;
		for (String k : new String[] {"firstName", "lastName", "street", "city", "zip", "phone", "email"}) f.put(k, req.p(k).trim());
		f.put("state", req.p("provinceCd"));
		String error = Partners.payerError(req, f, "street", "city", "state", "zip", "confirmEmail");
		if (error != null) {
			payerPage(req, f, error);
			return;
		}
		f.put("step", "confirm");
		confirmPage(req, f);
	}

	/** Authorization: a card must pass the processor's checks, a bank account its routing checksum. */
	private static void confirm(Req req) throws Exception {
		Map<String, Object> f = Partners.flow(req);
		if (f == null) {
			Partners.expired(req);
			return;
		}
		if ("paid".equals(f.get("status"))) {
			finalPage(req, f);
			return;
		}
		if (!"open".equals(f.get("status")) || !"confirm".equals(f.get("step"))) {
			failPage(req);
			return;
		}
		boolean approved = f.get("method").equals("cc")
				? Payments.luhn(Partners.s(f, "ccNumber")) && !Payments.brand(Partners.s(f, "ccNumber")).isEmpty()
						&& Payments.notExpired(Partners.s(f, "expMonth"), Partners.s(f, "expYear"))
				: Payments.routingValid(Partners.s(f, "routing")) && Partners.s(f, "account").matches("\\d{4,17}");
		if (approved) {
			String id = Payments.newId();
			f.put("paymentId", id);
			f.put("confirmation", Payments.confirmation(id));
			f.put("status", "paid");
			finalPage(req, f);
			return;
		}
		int attempts = (Integer) f.get("attempts") + 1;
		f.put("attempts", attempts);
		if (attempts >= (Integer) f.get("maxAttempts")) {
			f.put("status", "failed");
			failPage(req);
			return;
		}
		f.put("step", "info");
		f.put("declined", true);
		infoPage(req, f, null);
	}

	// ------------------------------------------------------------------ rendering

	private static String header(Map<String, Object> f) {
		String agency = f.get("kind").equals("OC") ? "Orange County Treasurer-Tax Collector" : Req.esc(Partners.s(f, "county")) + " County Property Tax";
		return "<div class=\"agency\"><span class=\"agencyname\">" + agency + "</span></div>\n";
	}

	@SuppressWarnings("unchecked")
	private static String itemsTable(Map<String, Object> f) {
		List<String[]> items = (List<String[]>) f.get("items");
		StringBuilder b = new StringBuilder("<table class=\"items\" border=\"1\">");
		b.append(f.get("kind").equals("OC")
				? "<tr><th>Roll Type</th><th>Parcel Number</th><th>Tax Year</th><th>Tax Default Number</th><th>Installment</th><th>Due Date</th><th>Amount</th></tr>"
				: "<tr><th>Assessment</th><th>Tax Year</th><th>Installment</th><th>Amount Due</th></tr>");
		for (String[] item : items) {
			b.append("<tr valign=\"middle\">");
			for (String cell : item) b.append("<td><div>").append(Req.esc(cell == null ? "" : cell)).append("</div></td>");
			b.append("</tr>");
		}
		return b.append("</table>\n").toString();
	}

	private static String amountsTable(Map<String, Object> f) {
		return Partners.amountsTable(f, "Service Fee", Partners::usd);
	}

	private static String payerTable(Map<String, Object> f) {
		return """
				<table class="payer">
				<tr><td>Name</td><td>%s %s</td></tr>
				<tr><td>Street Address</td><td>%s</td></tr>
				<tr><td>City</td><td>%s</td></tr>
				<tr><td>State</td><td>%s</td></tr>
				<tr><td>Zip Code</td><td>%s</td></tr>
				<tr><td>Phone</td><td>%s</td></tr>
				<tr><td>Email</td><td>%s</td></tr>
				</table>
				""".formatted(e(f, "firstName"), e(f, "lastName"), e(f, "street"), e(f, "city"), e(f, "state"), e(f, "zip"), e(f, "phone"), e(f, "email"));
	}

	private static String method(Map<String, Object> f) {
		return Req.esc(Partners.paidWith(f));
	}

	private static String e(Map<String, Object> f, String key) {
		return Req.esc(Partners.s(f, key));
	}

	private static void infoPage(Req req, Map<String, Object> f, String error) throws Exception {
		boolean cc = f.get("method").equals("cc");
		String errors = "";
		if (error != null || Boolean.TRUE.equals(f.remove("declined"))) {
			errors = "<div class=\"errors\"><span class=\"errortext\">Check error(s) below!</span><br><span class=\"errortext\">"
					+ (error != null ? Req.esc(error)
							: cc ? "Your card cannot be authorized. Please check the card information or use another card."
									: "Your bank account cannot be authorized. Please check the account information.")
					+ "</span></div>\n";
		}
		f.put("step", "info");
		BigDecimal amount = (BigDecimal) f.get("amount");
		req.page("Payment Information", header(f) + Partners.progress("PAYMENT INFORMATION") + errors + """
				<div class="amount">Payment Amount: <span>%s</span></div>
				%s
				<form method="post" action="%s/info">%s
				<p>Amount Due <input type="text" id="paymentAmountDue" name="paymentAmountDue" value="%s" readonly></p>
				<div id="ccSection" style="display:%s">
				<p>Card Number <input type="text" id="PaymentInfo_CCNumber" name="ccNumber" autocomplete="off"></p>
				<p>Expiration <select id="PaymentInfo_CCExpirationMonth" name="ccExpMonth">%s</select>
				<select id="PaymentInfo_CCExpirationYear" name="ccExpYear">%s</select></p>
				</div>
				<div id="echeckSection" style="display:%s">
				<p>Account Type <select name="accountType" id="accountType">%s</select></p>
				<p>Routing Number <input type="text" id="routingNumberMask" name="routingNumber" autocomplete="off">
				Account Number <input type="text" id="accountNumberMasked" name="accountNumber" autocomplete="off"></p>
				<p>Re-enter Routing Number <input type="text" id="routingNumber2Mask" name="routingNumber2" autocomplete="off">
				Re-enter Account Number <input type="text" id="accountNumber2Mask" name="accountNumber2" autocomplete="off"></p>
				</div>
				<input type="submit" id="continueButton" class="btn-continue" value="Continue">
				</form>
				""".formatted(Partners.usd(amount).substring(1), itemsTable(f), PAY, Partners.hidden("t", f.get("t")), Payments.fmt(amount),
				cc ? "block" : "none", Partners.monthOptions(), Partners.yearOptions(), cc ? "none" : "block",
				Partners.options(List.of("Checking", "Savings"), "Checking")));
	}

	private static void termsPage(Req req, Map<String, Object> f) throws Exception {
		req.page("Accept Terms", header(f) + Partners.progress("ACCEPT TERMS") + """
				<p><span class="confirmationtext">Review &amp; Accept Terms</span></p>
				%s
				<p class="terms">The service fee is charged by the payment service, not by the county. By accepting you authorize the
				payment of the total shown.</p>
				<form method="post" action="%s/terms">%s
				<input type="submit" id="continue" value="I Accept">
				</form>
				""".formatted(amountsTable(f), PAY, Partners.hidden("t", f.get("t"))));
	}

	private static void payerPage(Req req, Map<String, Object> f, String error) throws Exception {
		req.page("Payer Information", header(f) + Partners.progress("PAYER INFORMATION") + """
				<p><span class="confirmationtext">Please enter the payer information below.</span></p>
				%s
				<form method="post" action="%s/payer">%s
				<table class="form">
				<tr><td>First Name</td><td><input type="text" id="PersonalInfo_FirstName" name="firstName" value="%s"></td></tr>
				<tr><td>Last Name</td><td><input type="text" id="PersonalInfo_LastName" name="lastName" value="%s"></td></tr>
				<tr><td>Street</td><td><input type="text" id="PersonalInfo_Street" name="street" value="%s"></td></tr>
				<tr><td>City</td><td><input type="text" id="PersonalInfo_City" name="city" value="%s"></td></tr>
				<tr><td>State</td><td>%s</td></tr>
				<tr><td>Zip</td><td><input type="text" id="PersonalInfo_Zip" name="zip" value="%s"></td></tr>
				<tr><td>Phone</td><td><input type="text" id="PersonalInfo_Phone" name="phone" value="%s"></td></tr>
				<tr><td>E-mail</td><td><input type="text" id="PersonalInfo_Email" name="email" value="%s"></td></tr>
				<tr><td>Confirm E-mail</td><td><input type="text" id="PersonalInfo_ConfirmEmail" name="confirmEmail"></td></tr>
				</table>
				<input type="submit" id="continue" value="Continue">
				</form>
				""".formatted(error == null ? "" : "<span class=\"errortext\">" + Req.esc(error) + "</span>", PAY, Partners.hidden("t", f.get("t")),
				e(f, "firstName"), e(f, "lastName"), e(f, "street"), e(f, "city"), Partners.stateSelect("provinceCd", "PersonalInfo_State",
						Partners.s(f, "state")), e(f, "zip"), e(f, "phone"), e(f, "email")));
	}

	private static void confirmPage(Req req, Map<String, Object> f) throws Exception {
		req.page("Review and Submit", header(f) + Partners.progress("REVIEW & SUBMIT") + """
				<p><span class="nl_pay_agencytext">Property Tax Payment Information</span></p>
				%s%s
				<p>Payment method: %s</p>
				%s
				<form method="post" action="%s/confirm">%s
				<input type="submit" class="btn-continue" value="Submit Payment">
				</form>
				""".formatted(amountsTable(f), payerTable(f), method(f), itemsTable(f), PAY, Partners.hidden("t", f.get("t"))));
	}

	private static void finalPage(Req req, Map<String, Object> f) throws Exception {
		req.page("Payment Complete", header(f) + Partners.progress("COMPLETE") + """
				<p><span class="confirmationtext">Thank you. Your payment has been processed.</span></p>
				<table class="receipt"><tr class="nl_linear_row"><td>Confirmation Number:</td><td class="nl_linear_pay_paymenttext">%s</td></tr></table>
				%s%s
				<p>Payment method: %s</p>
				%s
				""".formatted(e(f, "confirmation"), amountsTable(f), payerTable(f), method(f), itemsTable(f)));
	}

	private static void failPage(Req req) throws Exception {
		req.page("Payment Not Completed", """
				<p><span class="errortext">We have encountered an error with this transaction. The payment could not be authorized and
				has not been made.</span></p>
				""");
	}

	private Megabyte() {
	}
}
