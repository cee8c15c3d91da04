package stubs.ark;

import static stubs.Req.esc;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Year;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.Main;
import stubs.Payments;
import stubs.Req;
import stubs.web.Catalog;
import stubs.web.Site;

/**
 * Stand-in for the payment site's new co-brand plus pages: the products of the "Auto Fee Testing"
 * merchant, listed on the co-brand start page (stubs.web, /start-cobrand.jsp, which hands them
 * here), whose service fee the merchant absorbs in full or in part, or takes out of the amount.
 * Pages: product step (bill number, payment method), payment information (card or bank account and
 * amount), accept terms, payer information, review, and the final page with the confirmation.
 */
public final class NewCoBrandPlus {

	private static final String KEY = "ark.cbplus";
	private static final String ENTITY = "Auto Fee Testing";

	/** How a product's service fee is shared: the merchant absorbs all, absorbs 1.00 of it, or the fee comes out of the amount. */
	enum Rule {
		ABSORBED, PART_ABSORBED, INCLUDED
	}

	private static final Map<String, Rule> RULES = new LinkedHashMap<>();
	/** Payment methods of the product step: "" credit card, vd Visa debit, md MasterCard debit, ec e-check. */
	private static final Map<String, String> METHODS = new LinkedHashMap<>();

	static {
		METHODS.put("", "Credit Card");
		METHODS.put("vd", "Visa Debit Card");
		METHODS.put("md", "MasterCard Debit Card");
		METHODS.put("ec", "Electronic Check");
	}

	/** One payment being made. */
	static final class Pay {
		Catalog.Product product;
		String billNumber;
		String method;
		BigDecimal amount;
		final Map<String, String> account = new LinkedHashMap<>();
		final Map<String, String> payer = new LinkedHashMap<>();
		boolean termsAccepted;
		String paymentId;
		String confirmation;

		Rule rule() {
			return RULES.get(product.id);
		}

		/** The fee the site charges for the method before the merchant's share: cards 2.95% (at least 1.95), debit 3.95, e-check 1.95. */
		BigDecimal grossFee() {
			if (method.equals("ec")) return new BigDecimal("1.95");
			if (!method.isEmpty()) return new BigDecimal("3.95");
			return amount.multiply(new BigDecimal("0.0295")).setScale(2, RoundingMode.HALF_UP).max(new BigDecimal("1.95"));
		}

		/** The service fee the payer is charged. */
		BigDecimal fee() {
			return switch (rule()) {
				case ABSORBED -> BigDecimal.ZERO.setScale(2);
				case PART_ABSORBED -> grossFee().subtract(BigDecimal.ONE).max(BigDecimal.ZERO).setScale(2);
				case INCLUDED -> grossFee();
			};
		}

		/** What goes to the merchant, the fee not included. */
		BigDecimal payment() {
			return rule() == Rule.INCLUDED ? amount.subtract(fee()) : amount;
		}

		BigDecimal total() {
			return payment().add(fee());
		}
	}

	static void register() {
		String[][] products = {{"302200000000000000000000000000000001", "Fully Absorbed Fee Prd", "ABSORBED"},
				{"302200000000000000000000000000000002", "Part Abs Fee SingleAuth Prd", "PART_ABSORBED"},
				{"302200000000000000000000000000000003", "Part Abs Fee DualAuth Prd", "PART_ABSORBED"},
				{"302200000000000000000000000000000004", "FeeIncl BaseAmt SingleAuth Prd", "INCLUDED"}};
		for (String[] p : products) {
			Catalog.Product product = Catalog.add(p[0], null, "California", ENTITY, p[1]);
			product.cobrand = true;
			RULES.put(p[0], Rule.valueOf(p[2]));
		}
		Main.route("/cobrand-plus/start", NewCoBrandPlus::startPost);
		Main.route("/cobrand-plus/payment", NewCoBrandPlus::payment);
		Main.route("/cobrand-plus/terms", NewCoBrandPlus::terms);
		Main.route("/cobrand-plus/payer", NewCoBrandPlus::payer);
		Main.route("/cobrand-plus/review", NewCoBrandPlus::review);
		Main.route("/cobrand-plus/final", NewCoBrandPlus::finalPage);
	}

	/**
	 * The co-brand start page (stubs.web.Entries) asks this first for the product chosen: true when
	 * it is a new co-brand plus product and its step has been shown.
	 */
	public static boolean handles(Req req, Catalog.Product p) throws Exception {
		if (p == null || !RULES.containsKey(p.id)) return false;
		productStep(req, p, null);
		return true;
	}

	// ------------------------------------------------------------------ shared parts

	/** Amounts as the new pages show them: $, grouped thousands, two decimals. */
	static String money(BigDecimal a) {
		return "$" + String.format(Locale.US, "%,.2f", a);
	}

	static String errors(List<String> errors) {
		if (errors == null || errors.isEmpty()) return "";
		StringBuilder b = new StringBuilder("<ul class=\"errors\">");
		for (String e : errors) b.append("<li class=\"errortext\">").append(esc(e)).append("</li>");
		return b.append("</ul>\n").toString();
	}

	/** Progress bar: the steps done and the current one are marked active. */
	static String progress(int current) {
		String[] steps = {"Payment Info", "Accept Terms", "Payer Info", "Review", "Receipt"};
		StringBuilder b = new StringBuilder("<div class=\"progress\">");
		for (int i = 0; i < steps.length; i++) {
			b.append(i <= current ? "<strong class=\"active\">" : "<strong>").append("<span>").append(steps[i]).append("</span></strong> ");
		}
		return b.append("</div>\n").toString();
	}

	static String head(Pay pay, int step) {
		return progress(step) + "<div><span class=\"nl_pay_agencytext\">" + esc(pay.product.entity) + "</span> <span class=\"nl_pay_paymenttext\">"
				+ esc(pay.product.type) + "</span></div>\n";
	}

	/** The payment of this session, or a redirect to the start page and null. */
	static Pay pay(Req req) throws Exception {
		Pay pay = (Pay) req.session().get(KEY);
		if (pay == null) req.redirect("/start-cobrand.jsp");
		return pay;
	}

	// ------------------------------------------------------------------ pages

	static void productStep(Req req, Catalog.Product p, List<String> errs) throws Exception {
		StringBuilder opts = new StringBuilder();
		for (Map.Entry<String, String> m : METHODS.entrySet()) {
			opts.append("<option value=\"").append(m.getKey()).append("\">").append(m.getValue()).append("</option>");
		}
		req.page("Co-Brand Start", errors(errs) + """
				<form method="post" action="/cobrand-plus/start"><input type="hidden" name="productId" value="%s">
				<div>%s</div><table><tr><td>Bill Number (10 digits)</td><td><input name="cde-BillNumb-0" value="%s"></td></tr>
				<tr><td>Pay by</td><td><select id="payBy" name="payBy">%s</select></td></tr></table>
				<input type="submit" value="Continue &gt;&gt;"></form>""".formatted(p.id, esc(p.entity + " -- " + p.type),
				esc(req.p("cde-BillNumb-0")), opts));
	}

	static void startPost(Req req) throws Exception {
		Catalog.Product p = Catalog.byId(req.p("productId"));
		if (p == null || !RULES.containsKey(p.id)) {
			req.redirect("/start-cobrand.jsp");
			return;
		}
		if (!req.method.equals("POST")) {
			productStep(req, p, null);
			return;
		}
		List<String> errs = new ArrayList<>();
		String bill = req.p("cde-BillNumb-0").trim();
		if (!bill.matches("\\d{10}")) errs.add("Enter valid Bill Number (10 digits)");
		if (!METHODS.containsKey(req.p("payBy"))) errs.add("Select a payment method");
		if (!errs.isEmpty()) {
			productStep(req, p, errs);
			return;
		}
		Pay pay = new Pay();
		pay.product = p;
		pay.billNumber = bill;
		pay.method = req.p("payBy");
		req.session().put(KEY, pay);
		req.redirect("/cobrand-plus/payment");
	}

	static String options(List<String> values, String selected) {
		StringBuilder b = new StringBuilder("<option value=\"\">Select</option>");
		for (String v : values) {
			b.append("<option value=\"").append(esc(v)).append('"').append(v.equals(selected) ? " selected" : "").append('>').append(esc(v))
					.append("</option>");
		}
		return b.toString();
	}

	/** Card or bank account (by the method chosen) and the amount. */
	static void payment(Req req) throws Exception {
		Pay pay = pay(req);
		if (pay == null) return;
		List<String> errs = null;
		if (req.method.equals("POST")) {
			errs = new ArrayList<>();
			pay.account.clear();
			if (pay.method.equals("ec")) {
				String type = req.p("accountType"), routing = req.p("routingNumber").trim(), account = req.p("accountNumber").trim();
				if (!Site.ACCOUNT_TYPES.containsKey(type)) errs.add("Select an Account Type");
				if (!Payments.routingValid(routing)) errs.add("Enter valid Routing Number");
				else if (!routing.equals(req.p("routingNumber2").trim())) errs.add("The Routing Numbers do not match");
				if (!account.matches("\\d{5,17}")) errs.add("Enter valid Account Number");
				else if (!account.equals(req.p("accountNumber2").trim())) errs.add("The Account Numbers do not match");
				pay.account.put("accountType", type);
				pay.account.put("routing", routing);
				pay.account.put("number", account);
			} else {
				String number = req.p("PaymentInfo.CCNumber").replaceAll("[\\s-]", "");
				String month = req.p("PaymentInfo.CCExpirationMonth"), year = req.p("PaymentInfo.CCExpirationYear");
				String brand = Payments.brand(number);
				if (!Payments.luhn(number) || brand.isEmpty()) errs.add("Enter valid Card Number");
				else if (!Payments.notExpired(month, year)) errs.add("The card has expired");
				else if (pay.method.equals("vd") && !brand.equals("VI") || pay.method.equals("md") && !brand.equals("MC")) {
					errs.add("The card is not a " + METHODS.get(pay.method));
				}
				pay.account.put("brand", brand);
				pay.account.put("number", number);
				pay.account.put("expMonth", month);
				pay.account.put("expYear", year);
			}
			String d = req.p("paymentAmount").trim(), c = req.p("paymentCentsAmount").trim();
			BigDecimal amount = d.matches("\\d{1,7}") && c.matches("\\d{2}") ? Payments.money(d + "." + c) : BigDecimal.ZERO;
			if (amount.signum() <= 0) errs.add("Enter a valid payment amount");
			else {
				pay.amount = amount;
				if (pay.payment().signum() <= 0) errs.add("The amount must be more than the service fee");
			}
			if (errs.isEmpty()) {
				req.redirect("/cobrand-plus/terms");
				return;
			}
		}
		StringBuilder b = new StringBuilder(head(pay, 0)).append("<span class=\"confirmationtext\">Payment Information</span>\n").append(errors(errs))
				.append("<form method=\"post\" action=\"/cobrand-plus/payment\"><table>\n");
		if (pay.method.equals("ec")) {
			b.append("<tr><td>Account Type</td><td><select name=\"accountType\">").append(options(new ArrayList<>(Site.ACCOUNT_TYPES.keySet()), null))
					.append("</select></td></tr>\n")
					.append("<tr><td>Routing Number</td><td><input type=\"password\" id=\"routingNumberMask\" name=\"routingNumber\"></td></tr>\n")
					.append("<tr><td>Re-enter Routing Number</td><td><input type=\"password\" id=\"routingNumber2Mask\" name=\"routingNumber2\"></td></tr>\n")
					.append("<tr><td>Account Number</td><td><input type=\"password\" id=\"accountNumberMasked\" name=\"accountNumber\"></td></tr>\n")
					.append("<tr><td>Re-enter Account Number</td><td><input type=\"password\" id=\"accountNumber2Mask\" name=\"accountNumber2\"></td></tr>\n");
		} else {
			List<String> months = new ArrayList<>(), years = new ArrayList<>();
			for (int m = 1; m <= 12; m++) months.add(String.format("%02d", m));
			for (int y = Year.now().getValue(); y <= Year.now().getValue() + 15; y++) years.add(String.valueOf(y));
			b.append("<tr><td>").append(METHODS.get(pay.method)).append(" Number</td><td><input id=\"PaymentInfo_CCNumber\" name=\"PaymentInfo.CCNumber\"></td></tr>\n")
					.append("<tr><td>Expiration Date</td><td><select id=\"PaymentInfo_CCExpirationMonth\" name=\"PaymentInfo.CCExpirationMonth\">")
					.append(options(months, null)).append("</select> / <select id=\"PaymentInfo_CCExpirationYear\" name=\"PaymentInfo.CCExpirationYear\">")
					.append(options(years, null)).append("</select></td></tr>\n");
		}
		b.append("<tr><td>Payment Amount</td><td>$<input id=\"paymentAmountsId\" name=\"paymentAmount\" size=\"7\">.")
				.append("<input id=\"paymentCentsAmountsId\" name=\"paymentCentsAmount\" size=\"2\"></td></tr>\n</table>")
				.append("<input type=\"submit\" id=\"continueButton\" value=\"Continue\"></form>");
		req.page("Payment Information", b.toString());
	}

	static void terms(Req req) throws Exception {
		Pay pay = pay(req);
		if (pay == null) return;
		if (pay.amount == null) {
			req.redirect("/cobrand-plus/payment");
			return;
		}
		if (req.method.equals("POST")) {
			pay.termsAccepted = true;
			req.redirect("/cobrand-plus/payer");
			return;
		}
		String feeText = switch (pay.rule()) {
			case ABSORBED -> "The merchant pays the service fee for this payment.";
			case PART_ABSORBED -> "The merchant pays $1.00 of the service fee for this payment.";
			case INCLUDED -> "The service fee is taken out of the amount you entered.";
		};
		req.page("Accept Terms", head(pay, 1) + """
				<span class="confirmationtext">Accept Terms</span>
				<p>%s</p>
				<div>Payment <span id="payment_amount">%s</span></div>
				<div>Service Fee <span id="service_fee">%s</span></div>
				<div>Total Payment <span id="total_payment">%s</span></div>
				<form method="post" action="/cobrand-plus/terms"><input type="submit" id="continue" value="I Accept"></form>"""
				.formatted(esc(feeText), money(pay.payment()), money(pay.fee()), money(pay.total())));
	}

	static String field(String caption, String id, Pay pay) {
		return "<tr><td>" + caption + "</td><td><input id=\"PersonalInfo_" + id + "\" name=\"PersonalInfo." + id + "\" value=\""
				+ esc(pay.payer.getOrDefault(id, "")) + "\"></td></tr>\n";
	}

	static final String[] PAYER_FIELDS = {"FirstName", "LastName", "Street", "City", "Zip", "Phone", "Email"};

	static void payer(Req req) throws Exception {
		Pay pay = pay(req);
		if (pay == null) return;
		if (!pay.termsAccepted) {
			req.redirect("/cobrand-plus/terms");
			return;
		}
		List<String> errs = null;
		if (req.method.equals("POST")) {
			errs = new ArrayList<>();
			for (String f : PAYER_FIELDS) pay.payer.put(f, req.p("PersonalInfo." + f).trim());
			pay.payer.put("State", req.p("provinceCd"));
			if (pay.payer.get("FirstName").isEmpty() || pay.payer.get("LastName").isEmpty()) errs.add("Enter your first and last name");
			if (pay.payer.get("Street").isEmpty() || pay.payer.get("City").isEmpty()) errs.add("Enter your address");
			if (!Site.STATES.contains(pay.payer.get("State"))) errs.add("Select your state");
			if (!pay.payer.get("Zip").matches("\\d{5}(-\\d{4})?")) errs.add("Enter valid Zip Code");
			if (!pay.payer.get("Phone").replaceAll("[\\s().-]", "").matches("\\d{10}")) errs.add("Enter valid Phone Number");
			String email = pay.payer.get("Email");
			if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || !email.equals(req.p("PersonalInfo.ConfirmEmail").trim())) {
				errs.add("Enter valid Email Address");
			}
			if (errs.isEmpty()) {
				req.redirect("/cobrand-plus/review");
				return;
			}
		}
		StringBuilder b = new StringBuilder(head(pay, 2)).append("<span class=\"confirmationtext\">Please enter the payer information</span>\n")
				.append(errors(errs)).append("<form method=\"post\" action=\"/cobrand-plus/payer\"><table>\n")
				.append(field("First Name", "FirstName", pay)).append(field("Last Name", "LastName", pay)).append(field("Street", "Street", pay))
				.append(field("City", "City", pay)).append("<tr><td>State</td><td><select name=\"provinceCd\">")
				.append(options(Site.STATES, pay.payer.get("State"))).append("</select></td></tr>\n").append(field("Zip", "Zip", pay))
				.append(field("Phone", "Phone", pay)).append(field("Email", "Email", pay))
				.append("<tr><td>Confirm Email</td><td><input id=\"PersonalInfo_ConfirmEmail\" name=\"PersonalInfo.ConfirmEmail\"></td></tr>\n")
				.append("</table><input type=\"submit\" id=\"continue\" value=\"Continue\"></form>");
		req.page("Payer Information", b.toString());
	}

	static String phone(Pay pay) {
		String d = pay.payer.get("Phone").replaceAll("\\D", "");
		return "(" + d.substring(0, 3) + ") " + d.substring(3, 6) + "-" + d.substring(6);
	}

	static String paidBy(Pay pay) {
		String n = pay.account.get("number");
		String last = n.substring(Math.max(0, n.length() - 4));
		if (pay.method.equals("ec")) return pay.account.get("accountType") + " account ending " + last;
		String brand = switch (pay.account.get("brand")) {
			case "VI" -> "Visa";
			case "MC" -> "MasterCard";
			case "AX" -> "American Express";
			default -> "Discover";
		};
		return (pay.method.isEmpty() ? brand : METHODS.get(pay.method)) + " ending " + last;
	}

	/** Payment, service fee and total, and the payer; the review also shows how it is paid. */
	static String summary(Pay pay, boolean review) {
		StringBuilder b = new StringBuilder("<div class=\"amounts\">");
		b.append("<div><h2>Payment</h2><p>").append(money(pay.payment())).append("</p></div>");
		b.append("<div><h2>Service Fee</h2><p>").append(money(pay.fee())).append("</p></div>");
		b.append("<div><h2>Total Payment</h2><p>").append(money(pay.total())).append("</p></div></div>\n");
		b.append("<div class=\"confirm-info confirm-info2\"><ul><li>");
		List<String> lines = new ArrayList<>(List.of(pay.payer.get("FirstName") + " " + pay.payer.get("LastName"), pay.payer.get("Street"),
				pay.payer.get("City") + ", " + pay.payer.get("State") + " " + pay.payer.get("Zip"), "United States", phone(pay)));
		if (review) lines.add(paidBy(pay));
		lines.add(pay.payer.get("Email"));
		for (String l : lines) b.append("<p>").append(esc(l)).append("</p>");
		b.append("</li></ul></div>\n");
		b.append("<div>Bill Number ").append(esc(pay.billNumber)).append("</div>\n");
		return b.toString();
	}

	static void review(Req req) throws Exception {
		Pay pay = pay(req);
		if (pay == null) return;
		if (pay.payer.isEmpty()) {
			req.redirect("/cobrand-plus/payer");
			return;
		}
		if (req.method.equals("POST")) {
			complete(pay);
			req.redirect("/cobrand-plus/final");
			return;
		}
		req.page("Review", head(pay, 3) + "<span class=\"confirmationtext\">Please review your payment before you submit it.</span>\n"
				+ summary(pay, true) + "<form method=\"post\" action=\"/cobrand-plus/review\"><input type=\"submit\" class=\"btn-continue\" value=\"Submit Payment\"></form>");
	}

	/** The payment is approved: id, confirmation number and the processor's rows. */
	static synchronized void complete(Pay pay) throws Exception {
		if (pay.paymentId != null) return;
		String id = Payments.newId();
		if (pay.method.equals("ec")) {
			Payments.recordEcheck(id, "ED", pay.payment(), pay.fee(), pay.account.get("routing"), Site.ACCOUNT_TYPES.get(pay.account.get("accountType")),
					pay.account.get("number"));
		} else {
			Payments.recordCard(id, pay.method.isEmpty() ? "NA" : "PN", pay.payment(), pay.fee(), pay.payer.get("FirstName") + " "
					+ pay.payer.get("LastName"), pay.payer.get("Zip"), pay.account.get("number"), pay.account.get("expMonth"), pay.account.get("expYear"));
		}
		pay.paymentId = id;
		pay.confirmation = Payments.confirmation(id);
	}

	static void finalPage(Req req) throws Exception {
		Pay pay = pay(req);
		if (pay == null) return;
		if (pay.paymentId == null) {
			req.redirect("/cobrand-plus/review");
			return;
		}
		req.page("Payment Complete", head(pay, 4) + "<span class=\"confirmationtext\">Thank you. Your payment is complete.</span>\n"
				+ "<div>Confirmation Number <span id=\"confirmation_number\">" + esc(pay.confirmation) + "</span></div>\n" + summary(pay, false)
				+ "<div>Paid by " + esc(paidBy(pay)) + "</div>");
	}

	private NewCoBrandPlus() {
	}
}
