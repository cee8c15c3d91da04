/*
 * Stand-in for the payment site's AutoPay service (My Account scheduled payments), local and
 * federal: the list of an account's autopays, the wizard that creates or edits one (service,
 * payment dates and amounts, terms, payer and card details, confirmation), its view, and removal.
 * Service fees and totals are computed by the site's fee rules; the card is checked (Luhn, brand
 * of the chosen card type, not expired) and shown masked.
 */
package stubs.ewallet;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.Year;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.Payments;
import stubs.Req;
import stubs.ewallet.EWallet.Site;

final class AutoPays {

	/** One scheduled payment of an autopay. */
	record Payment(LocalDate date, BigDecimal amount) {
	}

	/** An autopay: one service, its scheduled payments, how they are paid. */
	static final class AutoPay extends Wizard.Item {
		final List<Payment> payments = new ArrayList<>();
		boolean emailNotify = true;
		String option = "";
		String ticket = "", taxYear = "", item = "";
		String ssn1 = "", ssn2 = "", ssn3 = "";
		String ccType = "", ccNumber = "", expMonth = "", expYear = "";

		AutoPay copy() {
			AutoPay c = new AutoPay();
			c.id = id;
			c.site = site;
			c.product = product;
			c.payments.addAll(payments);
			c.emailNotify = emailNotify;
			c.option = option;
			c.ticket = ticket;
			c.taxYear = taxYear;
			c.item = item;
			c.ssn1 = ssn1;
			c.ssn2 = ssn2;
			c.ssn3 = ssn3;
			c.ccType = ccType;
			c.ccNumber = ccNumber;
			c.expMonth = expMonth;
			c.expYear = expYear;
			return c;
		}

		List<Payment> sorted() {
			List<Payment> list = new ArrayList<>(payments);
			list.sort(Comparator.comparing(Payment::date));
			return list;
		}
	}

	static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/uuuu").withResolverStyle(ResolverStyle.STRICT);
	static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October",
			"November", "December"};
	private static final Map<String, String> CARD_TYPES = new LinkedHashMap<>();
	private static final Map<String, String> OPTIONS = new LinkedHashMap<>();
	private static final BigDecimal DEBIT_FEE = new BigDecimal("3.95");
	private static final BigDecimal LIMIT = new BigDecimal("10000.00");

	static {
		CARD_TYPES.put("VI", "Visa");
		CARD_TYPES.put("MC", "MasterCard");
		CARD_TYPES.put("AX", "American Express");
		CARD_TYPES.put("DS", "Discover");
		OPTIONS.put("cc", "Credit Card");
		OPTIONS.put("dc", "Debit Card");
	}

	static int paymentCount(Accounts.Account acct, Site site) {
		int n = 0;
		for (AutoPay a : WIZARD.of(acct, site)) n += a.payments.size();
		return n;
	}

	/** Service fee of one payment: the card fee for credit cards, a flat fee for debit cards. */
	static BigDecimal fee(AutoPay ap, BigDecimal amount) {
		return "dc".equals(ap.option) ? DEBIT_FEE : Payments.cardFee(amount);
	}

	static String money(BigDecimal amount) {
		return "$" + Payments.fmt(amount);
	}

	static String mask(String number) {
		return number.length() <= 4 ? number : "*".repeat(number.length() - 4) + number.substring(number.length() - 4);
	}

	static void register() {
		EWallet.route("/autopay", AutoPays::list);
		EWallet.route("/autopay/start", AutoPays::start);
		EWallet.route("/autopay/service", AutoPays::service);
		EWallet.route("/autopay/schedule", AutoPays::schedule);
		EWallet.route("/autopay/terms", AutoPays::terms);
		EWallet.route("/autopay/details", AutoPays::details);
		EWallet.route("/autopay/confirm", AutoPays::confirm);
		EWallet.route("/autopay/complete", AutoPays::complete);
		EWallet.route("/autopay/view", AutoPays::view);
		EWallet.route("/autopay/edit", WIZARD::edit);
		EWallet.route("/autopay/remove", AutoPays::remove);
		EWallet.route("/autopay/remove/confirm", AutoPays::removeConfirm);
		EWallet.route("/autopay/remove/done", AutoPays::removeDone);
	}

	/* ~~~ Page parts ~~~ */

	private static final String[] LOCAL_STEPS = {"Select Type", "Schedule Payments", "Accept Terms", "Provide Details", "Confirm and Save",
			"Complete"};
	private static final String[] FEDERAL_STEPS = {"Select Type", "Schedule", "Accept Terms", "Provide Details", "Confirm & Save", "Complete"};
	static final Wizard<AutoPay> WIZARD = new Wizard<>("AutoPay", "/autopay", "ap", "/schedule", LOCAL_STEPS, FEDERAL_STEPS, 1000, a -> a.autopays,
			AutoPay::new, AutoPay::copy);

	static String service(Site site, Catalog.Product p) {
		String agency = site == Site.LOCAL ? p.entity() : "Federal Payment";
		String type = site == Site.LOCAL ? p.name() : p.fullName();
		return "<div class=\"payfor\">Payment for: <span class=\"pay_agencytext\">" + Req.esc(agency) + "</span> - <span class=\"pay_paymenttext\">"
				+ Req.esc(type) + "</span></div>\n";
	}

	// The payments with their fees and totals: the local site lists them in a table after the
	// header table, the federal site in rows after the header row.
	private static String paymentTable(Site site, AutoPay ap) {
		StringBuilder t = new StringBuilder();
		if (site == Site.LOCAL) {
			t.append("<div class=\"payments\">\n<table class=\"ph\"><tr><td><div>Payment Date</div></td><td><div>Payment Amount</div></td>"
					+ "<td><div>Service Fee</div></td><td><div>Total Payment</div></td></tr></table>\n<table class=\"pr\">");
		} else {
			t.append("<table class=\"payments\"><tr><th><div>Payment Date</div></th><th><div>Payment Amount</div></th>"
					+ "<th><div>Service Fee</div></th><th><div>Total Payment</div></th></tr>");
		}
		for (Payment p : ap.sorted()) {
			t.append("<tr><td>").append(MDY.format(p.date())).append("</td><td>").append(money(p.amount())).append("</td><td>")
					.append(money(fee(ap, p.amount()))).append("</td><td>").append(money(p.amount().add(fee(ap, p.amount()))))
					.append("</td></tr>");
		}
		t.append(site == Site.LOCAL ? "</table>\n</div>\n" : "</table>\n");
		return t.toString();
	}

	private static String row(String label, String value) {
		return "<tr><td class=\"col2_out formfieldtext\">" + Req.esc(label) + "</td><td></td><td>" + Req.esc(value) + "</td></tr>\n";
	}

	// What the autopay pays with and for (confirmation and view pages).
	private static String detailRows(Site site, AutoPay ap) {
		StringBuilder t = new StringBuilder("<table class=\"details\">\n");
		if (site == Site.LOCAL) {
			t.append(row("Payment Type", ap.product.name())).append(row("Ticket Number", ap.ticket)).append(row("Tax Year", ap.taxYear))
					.append(row("Item Number", ap.item));
		} else {
			t.append(row("Payment Type", ap.product.fullName())).append(row("Social Security Number", "***-**-" + ap.ssn3))
					.append(row("Tax Year", ap.taxYear));
		}
		t.append(row("Payment Method", OPTIONS.getOrDefault(ap.option, ""))).append(row("Card Type", CARD_TYPES.getOrDefault(ap.ccType, "")))
				.append(row("Card Number", mask(ap.ccNumber))).append(row("Expiration Date", ap.expMonth + "/20" + ap.expYear))
				.append(row("E-mail Notification", ap.emailNotify ? "Yes" : "No"));
		return t.append("</table>\n").toString();
	}

	/* ~~~ List ~~~ */

	private static void list(Req req, Site site, Accounts.Account acct) throws Exception {
		List<AutoPay> aps = WIZARD.of(acct, site);
		StringBuilder b = WIZARD.listTop(site, "My AutoPays", "Add AutoPay", "Delete AutoPay");
		if (site == Site.LOCAL) {
			b.append("<div class=\"list\">\n<table><tr><td><table><tr><td><div>Payment Type</div></td><td><div>Payment Entity</div></td>"
					+ "<td><div>Next Payment</div></td><td><div>Payments</div></td></tr></table></td></tr></table>\n");
			b.append("<table class=\"sep\"><tr><td></td></tr></table>\n");
			for (AutoPay a : aps) {
				b.append("<table><tr><td></td><td></td><td><span>").append(Req.esc(a.product.name())).append("</span></td><td></td><td></td><td><span>")
						.append(Req.esc(a.product.entity())).append("</span></td><td></td><td></td><td><span>")
						.append(MDY.format(a.sorted().get(0).date())).append("</span></td><td></td><td></td><td><span>").append(a.payments.size())
						.append("</span> <a href=\"").append(site.base).append("/autopay/view?id=").append(a.id).append("\">View</a> | <a href=\"")
						.append(site.base).append("/autopay/edit?id=").append(a.id).append("\">Edit</a></td></tr></table>\n");
				b.append("<table class=\"sep\"><tr><td></td></tr></table>\n");
			}
			if (aps.isEmpty()) b.append("<table><tr><td></td><td></td><td><span>You have no scheduled AutoPayments at this time.</span></td></tr></table>\n");
			b.append("</div>\n");
		} else {
			b.append("<table class=\"aplist\"><tr><th><div>Payment Type</div></th><th><div>Next Payment</div></th><th><div>Payments</div></th><th></th></tr>\n");
			for (AutoPay a : aps) {
				b.append("<tr><td>").append(Req.esc(a.product.fullName())).append("</td><td>").append(MDY.format(a.sorted().get(0).date()))
						.append("</td><td>").append(a.payments.size()).append("</td><td><a href=\"").append(site.base).append("/autopay/view?id=")
						.append(a.id).append("\">View</a> | <a href=\"").append(site.base).append("/autopay/edit?id=").append(a.id)
						.append("\">Edit</a></td></tr>\n");
			}
			if (aps.isEmpty()) b.append("<tr><td colspan=\"4\">You have no scheduled AutoPayments at this time.</td></tr>\n");
			b.append("</table>\n");
		}
		EWallet.page(req, site, "AutoPay", b.toString());
	}

	/* ~~~ Wizard ~~~ */

	// Which kind of payment to schedule.
	private static void start(Req req, Site site, Accounts.Account acct) throws Exception {
		WIZARD.start(req, site, "Schedule a Payment");
	}

	private static void service(Req req, Site site, Accounts.Account acct) throws Exception {
		WIZARD.service(req, site, "Select the state, agency and payment type to schedule.", "Select the federal tax payment to schedule:");
	}

	private static void schedule(Req req, Site site, Accounts.Account acct) throws Exception {
		AutoPay ap = WIZARD.draft(req, site);
		if (WIZARD.toList(req, site, ap == null)) return;
		String error = "";
		if ("POST".equals(req.method)) {
			ap.emailNotify = req.has(site == Site.LOCAL ? "emailNotify" : "email_notify");
			String option = req.p(site == Site.LOCAL ? "paymentOption" : "payment_option");
			if (!option.isEmpty()) ap.option = option;
			if (req.has("add")) {
				error = addPayment(req, site, ap);
			} else if (ap.payments.isEmpty()) {
				error = "Add at least one payment.";
			} else if (!OPTIONS.containsKey(ap.option)) {
				error = "Choose how the payments are made.";
			} else {
				req.redirect(site.base + "/autopay/terms");
				return;
			}
		}
		StringBuilder b = new StringBuilder(WIZARD.header(site, 1, ap)).append(EWallet.error(error));
		b.append("<form method=\"post\" action=\"").append(site.base).append("/autopay/schedule\">\n");
		b.append("<h3>Scheduled payments</h3>\n<table class=\"sofar\"><tr><th>Date</th><th>Amount</th></tr>");
		for (Payment p : ap.sorted()) b.append("<tr><td>").append(MDY.format(p.date())).append("</td><td>").append(money(p.amount())).append("</td></tr>");
		b.append("</table>\n<h3>Add a payment</h3>\n");
		if (site == Site.LOCAL) {
			b.append("""
					<div>Payment date: <input type="text" name="futAddPaymentDate" value="" size="10" readonly>
					<button type="button" onclick="dpOpen()">Calendar</button></div>
					<div id="dp" style="display:none"></div>
					<div>Amount: $<input type="text" name="futAddPaymentAmount" size="6">.<input type="text" name="futAddPaymentCentsAmount" size="2"></div>
					""").append(CALENDAR);
		} else {
			b.append("<div>Payment date: <select name=\"month\"><option value=\"\">Month</option>");
			for (int m = 1; m <= 12; m++) b.append("<option value=\"").append(m).append("\">").append(MONTHS[m - 1]).append("</option>");
			b.append("</select> <select name=\"day\"><option value=\"\">Day</option>");
			for (int d = 1; d <= 31; d++) b.append("<option value=\"").append(d).append("\">").append(d).append("</option>");
			b.append("</select> <select name=\"year\"><option value=\"\">Year</option>");
			int y = Year.now().getValue();
			for (int i = y; i <= y + 10; i++) b.append("<option value=\"").append(i).append("\">").append(i).append("</option>");
			b.append("</select></div>\n<div>Amount: $<input type=\"text\" name=\"paymentAmount\" size=\"6\">.<input type=\"text\" name=\"paymentCentsAmount\" size=\"2\"></div>\n");
		}
		b.append("<input type=\"submit\" name=\"add\" value=\"Add\">\n<h3>Payment options</h3>\n");
		String notify = site == Site.LOCAL ? "emailNotify" : "email_notify";
		String opt = site == Site.LOCAL ? "paymentOption" : "payment_option";
		b.append("<div><input type=\"checkbox\" name=\"").append(notify).append("\"").append(ap.emailNotify ? " checked" : "")
				.append("> E-mail me before each payment</div>\n");
		for (Map.Entry<String, String> o : OPTIONS.entrySet()) {
			b.append("<div><input type=\"radio\" name=\"").append(opt).append("\" value=\"").append(o.getKey()).append("\"")
					.append(o.getKey().equals(ap.option) ? " checked" : "").append("> Pay by ").append(o.getValue()).append("</div>\n");
		}
		b.append("<input type=\"submit\" name=\"continue\" value=\"Continue\">\n</form>\n");
		EWallet.page(req, site, "AutoPay", b.toString());
	}

	// Adds the payment the form gives; returns the error to show, or "".
	private static String addPayment(Req req, Site site, AutoPay ap) {
		LocalDate date;
		String dollars, cents;
		try {
			if (site == Site.LOCAL) {
				if (req.p("futAddPaymentDate").isEmpty()) return "Choose the payment date.";
				date = LocalDate.parse(req.p("futAddPaymentDate"), MDY);
				dollars = req.p("futAddPaymentAmount").trim();
				cents = req.p("futAddPaymentCentsAmount").trim();
			} else {
				if (req.p("month").isEmpty() || req.p("day").isEmpty() || req.p("year").isEmpty()) return "Choose the payment date.";
				date = LocalDate.of(Integer.parseInt(req.p("year")), Integer.parseInt(req.p("month")), Integer.parseInt(req.p("day")));
				dollars = req.p("paymentAmount").trim();
				cents = req.p("paymentCentsAmount").trim();
			}
		} catch (RuntimeException e) {
			return "The payment date is not a valid date.";
		}
		if (!date.isAfter(LocalDate.now())) return "The payment date must be in the future.";
		for (Payment p : ap.payments) {
			if (p.date().equals(date)) return "A payment is already scheduled on " + MDY.format(date) + ".";
		}
		if (!dollars.matches("\\d{1,5}") || !(cents.isEmpty() || cents.matches("\\d{2}"))) return "Enter the amount in dollars and two-digit cents.";
		BigDecimal amount = new BigDecimal(dollars + "." + (cents.isEmpty() ? "00" : cents));
		if (amount.signum() <= 0) return "The amount must be more than zero.";
		if (amount.compareTo(LIMIT) > 0) return "A scheduled payment can not be more than " + money(LIMIT) + ".";
		ap.payments.add(new Payment(date, amount));
		return "";
	}

	private static void terms(Req req, Site site, Accounts.Account acct) throws Exception {
		AutoPay ap = WIZARD.draft(req, site);
		if (WIZARD.toList(req, site, ap == null || ap.payments.isEmpty())) return;
		if ("POST".equals(req.method) && req.has("accept")) {
			req.redirect(site.base + "/autopay/details");
			return;
		}
		String b = WIZARD.header(site, 2, ap) + paymentTable(site, ap) + """
				<div class="terms">By accepting, you authorize each payment listed above, with its service fee, to be charged on its date
				to the card you give on the next page. You can change or delete this AutoPay until the day before a payment.</div>
				<form method="post" action="%s/autopay/terms"><input type="submit" name="accept" value="Accept"></form>
				""".formatted(site.base);
		EWallet.page(req, site, "AutoPay", b);
	}

	private static void details(Req req, Site site, Accounts.Account acct) throws Exception {
		AutoPay ap = WIZARD.draft(req, site);
		if (WIZARD.toList(req, site, ap == null || ap.payments.isEmpty())) return;
		String error = "";
		if ("POST".equals(req.method)) {
			error = checkDetails(req, site, ap);
			if (error.isEmpty()) {
				req.redirect(site.base + "/autopay/confirm");
				return;
			}
		}
		StringBuilder b = new StringBuilder(WIZARD.header(site, 3, ap)).append(EWallet.error(error));
		b.append("<form method=\"post\" action=\"").append(site.base).append("/autopay/details\">\n<table class=\"details\">\n");
		if (site == Site.LOCAL) {
			b.append(inputRow("Ticket Number", "50725016939263176560960961509562", ap.ticket))
					.append(inputRow("Tax Year", "50725016939263176560952371574970", ap.taxYear))
					.append(inputRow("Item Number", "745701946183401021636033077049530", ap.item));
		} else {
			b.append("<tr><td class=\"col2_out formfieldtext\">Social Security Number</td><td></td><td>")
					.append(ssnInputs("156", ap.ssn1, ap.ssn2, ap.ssn3)).append("</td></tr>\n")
					.append("<tr><td class=\"col2_out formfieldtext\">Confirm Social Security Number</td><td></td><td>")
					.append(ssnInputs("301", ap.ssn1, ap.ssn2, ap.ssn3)).append("</td></tr>\n")
					.append("<tr><td class=\"col2_out formfieldtext\">Tax Year</td><td></td><td><select name=\"158\"><option value=\"\">Year</option>");
			int y = Year.now().getValue();
			for (int i = y; i >= y - 10; i--) {
				b.append("<option value=\"").append(i).append("\"").append(String.valueOf(i).equals(ap.taxYear) ? " selected" : "").append(">")
						.append(i).append("</option>");
			}
			b.append("</select></td></tr>\n");
		}
		b.append("<tr><td class=\"col2_out formfieldtext\">Card Type</td><td></td><td><select name=\"ccType\"><option value=\"\">Select</option>");
		CARD_TYPES.forEach((k, v) -> b.append("<option value=\"").append(k).append("\"").append(k.equals(ap.ccType) ? " selected" : "")
				.append(">").append(v).append("</option>"));
		b.append("</select></td></tr>\n<tr><td class=\"col2_out formfieldtext\">Card Number</td><td></td><td><input type=\"text\" name=\"ccNumber\" value=\"")
				.append(Req.esc(mask(ap.ccNumber))).append("\"></td></tr>\n");
		b.append("<tr><td class=\"col2_out formfieldtext\">Expiration Date</td><td></td><td><select name=\"expMonth\"><option value=\"\">MM</option>");
		for (int m = 1; m <= 12; m++) {
			String mm = String.format("%02d", m);
			b.append("<option value=\"").append(mm).append("\"").append(mm.equals(ap.expMonth) ? " selected" : "").append(">").append(mm).append("</option>");
		}
		b.append("</select> / <select name=\"expYear\"><option value=\"\">YY</option>");
		int yy = Year.now().getValue() % 100;
		for (int i = yy; i <= yy + 10; i++) {
			String s = String.format("%02d", i);
			b.append("<option value=\"").append(s).append("\"").append(s.equals(ap.expYear) ? " selected" : "").append(">").append(s).append("</option>");
		}
		b.append("</select></td></tr>\n</table>\n<input type=\"submit\" name=\"continue\" value=\"Continue\">\n</form>\n");
		EWallet.page(req, site, "AutoPay", b.toString());
	}

	// A detail field: its label, and in the third cell the value given so far and the input.
	private static String inputRow(String label, String name, String value) {
		return "<tr><td class=\"col2_out formfieldtext\">" + label + "</td><td></td><td>" + Req.esc(value) + " <input type=\"text\" name=\"" + name
				+ "\" value=\"" + Req.esc(value) + "\"></td></tr>\n";
	}

	private static String ssnInputs(String suffix, String a, String b, String c) {
		return "<input type=\"text\" name=\"a" + suffix + "\" size=\"3\" value=\"" + Req.esc(a) + "\">-<input type=\"text\" name=\"b" + suffix
				+ "\" size=\"2\" value=\"" + Req.esc(b) + "\">-<input type=\"text\" name=\"c" + suffix + "\" size=\"4\" value=\"" + Req.esc(c) + "\">";
	}

	// Checks and keeps the details; returns the error to show, or "".
	private static String checkDetails(Req req, Site site, AutoPay ap) {
		String ticket = "", taxYear, item = "", s1 = "", s2 = "", s3 = "";
		if (site == Site.LOCAL) {
			ticket = req.p("50725016939263176560960961509562").trim();
			taxYear = req.p("50725016939263176560952371574970").trim();
			item = req.p("745701946183401021636033077049530").trim();
			if (!ticket.matches("[A-Za-z0-9-]{1,20}")) return "Enter the ticket number (letters, digits and dashes).";
			if (!item.matches("\\d{1,6}")) return "Enter the item number (digits).";
		} else {
			s1 = req.p("a156").trim();
			s2 = req.p("b156").trim();
			s3 = req.p("c156").trim();
			if (!s1.matches("\\d{3}") || !s2.matches("\\d{2}") || !s3.matches("\\d{4}") || s1.equals("000") || s1.equals("666") || s1.startsWith("9")
					|| s2.equals("00") || s3.equals("0000")) {
				return "Enter a valid Social Security Number.";
			}
			if (!s1.equals(req.p("a301").trim()) || !s2.equals(req.p("b301").trim()) || !s3.equals(req.p("c301").trim())) {
				return "The Social Security Numbers do not match.";
			}
			taxYear = req.p("158");
		}
		if (!taxYear.matches("\\d{4}") || Integer.parseInt(taxYear) > Year.now().getValue() || Integer.parseInt(taxYear) < Year.now().getValue() - 10) {
			return "Enter a tax year of the last ten years.";
		}
		String type = req.p("ccType");
		if (!CARD_TYPES.containsKey(type)) return "Select the card type.";
		String number = req.p("ccNumber").replaceAll("[\\s-]", "");
		if (!(ap.ccNumber.length() > 0 && number.equals(mask(ap.ccNumber)))) {
			if (!number.matches("\\d{13,19}") || !Payments.luhn(number)) return "The card number is not valid.";
			if (!Payments.brand(number).equals(type)) return "The card number is not a " + CARD_TYPES.get(type) + " card number.";
		} else {
			number = ap.ccNumber;
			if (!Payments.brand(number).equals(type)) return "The card number is not a " + CARD_TYPES.get(type) + " card number.";
		}
		String month = req.p("expMonth"), year = req.p("expYear");
		if (!month.matches("\\d{2}") || !year.matches("\\d{2}")) return "Select the expiration date.";
		if (!Payments.notExpired(month, year)) return "The card has expired.";
		LocalDate last = ap.sorted().get(ap.payments.size() - 1).date();
		if (java.time.YearMonth.of(2000 + Integer.parseInt(year), Integer.parseInt(month)).isBefore(java.time.YearMonth.from(last))) {
			return "The card expires before the last scheduled payment.";
		}
		ap.ticket = ticket;
		ap.taxYear = taxYear;
		ap.item = item;
		ap.ssn1 = s1;
		ap.ssn2 = s2;
		ap.ssn3 = s3;
		ap.ccType = type;
		ap.ccNumber = number;
		ap.expMonth = month;
		ap.expYear = year;
		return "";
	}

	private static void confirm(Req req, Site site, Accounts.Account acct) throws Exception {
		AutoPay ap = WIZARD.draft(req, site);
		if (WIZARD.toList(req, site, ap == null || ap.ccNumber.isEmpty())) return;
		if ("POST".equals(req.method) && req.has("save")) {
			WIZARD.save(req, site, acct, ap);
			return;
		}
		String b = WIZARD.header(site, 4, ap) + detailRows(site, ap) + paymentTable(site, ap) + """
				<form method="post" action="%s/autopay/confirm"><input type="submit" name="save" value="Save"></form>
				""".formatted(site.base);
		EWallet.page(req, site, "AutoPay", b);
	}

	private static void complete(Req req, Site site, Accounts.Account acct) throws Exception {
		AutoPay ap = WIZARD.saved(req, site, "autopayList");
		if (ap == null) return;
		String b = WIZARD.header(site, 5, ap) + """
				<p>Your AutoPay has been saved: %d payment(s), the first on %s. AutoPay number: %d.</p>
				<form method="post" action="%s/autopay/complete">
				<div><input type="radio" name="toDoNext" value="autopayList" checked> Go to my AutoPay list</div>
				<div><input type="radio" name="toDoNext" value="home"> Go to my account home</div>
				<input type="submit" name="continue" value="Continue">
				</form>
				""".formatted(ap.payments.size(), MDY.format(ap.sorted().get(0).date()), ap.id, site.base);
		EWallet.page(req, site, "AutoPay", b);
	}

	/* ~~~ View ~~~ */

	private static void view(Req req, Site site, Accounts.Account acct) throws Exception {
		AutoPay ap = WIZARD.find(acct, site, req.p("id"));
		if (WIZARD.toList(req, site, ap == null)) return;
		StringBuilder b = new StringBuilder(EWallet.img(null, "AutoPay")).append("\n<h2>AutoPay ").append(ap.id).append("</h2>\n")
				.append(service(site, ap.product)).append(detailRows(site, ap));
		if (site == Site.LOCAL) {
			b.append("<div class=\"viewpayments\">\n<table><tr><td><table><tr><td><div>Payment Date</div></td><td><div>Payment Amount</div></td>"
					+ "<td><div>Service Fee</div></td><td><div>Total Payment</div></td></tr></table></td></tr></table>\n");
			for (Payment p : ap.sorted()) {
				BigDecimal fee = fee(ap, p.amount());
				b.append("<table class=\"sep\"><tr><td></td></tr></table>\n<table><tr><td></td><td></td><td><span>").append(MDY.format(p.date()))
						.append("</span></td><td></td><td></td><td><span>").append(money(p.amount())).append("</span></td><td></td><td></td><td><span>")
						.append(money(fee)).append("</span></td><td></td><td></td><td><span>").append(money(p.amount().add(fee)))
						.append("</span></td></tr></table>\n");
			}
			b.append("</div>\n");
		} else {
			b.append(paymentTable(site, ap));
		}
		b.append("<p><a href=\"").append(site.base).append("/autopay\">Back to my AutoPays</a></p>\n");
		EWallet.page(req, site, "AutoPay", b.toString());
	}

	/* ~~~ Removal ~~~ */

	private static void remove(Req req, Site site, Accounts.Account acct) throws Exception {
		WIZARD.remove(req, site, acct, "autopay", "Delete AutoPays", "Select the AutoPays to delete.",
				a -> Req.esc(site == Site.LOCAL ? a.product.entity() + " - " + a.product.name() : a.product.fullName()) + ", " + a.payments.size()
						+ " payment(s)");
	}

	private static void removeConfirm(Req req, Site site, Accounts.Account acct) throws Exception {
		WIZARD.removeConfirm(req, site, acct, "Delete these AutoPays?", a -> Req.esc(a.product.fullName()) + ", " + a.payments.size() + " payment(s)",
				"/remove/done");
	}

	private static void removeDone(Req req, Site site, Accounts.Account acct) throws Exception {
		Object n = req.session().getOrDefault("ap.deleted." + site, 0);
		String b = EWallet.img(null, "AutoPay") + """
				<p>%s AutoPay(s) deleted.</p>
				<form method="get" action="%s/autopay"><input type="submit" name="done" value="Done"></form>
				""".formatted(n, site.base);
		EWallet.page(req, site, "AutoPay", b);
	}

	/* ~~~ The date picker of the local Schedule Payments step ~~~ */

	private static final String CALENDAR = """
			<script>
			var dpYear, dpMonth;
			var DP_NAMES = ['January', 'February', 'March', 'April', 'May', 'June', 'July', 'August', 'September', 'October', 'November', 'December'];
			function dpPad(n) { return (n < 10 ? '0' : '') + n; }
			function dpOpen() {
			  var t = new Date(); dpYear = t.getFullYear(); dpMonth = t.getMonth();
			  dpDraw(); document.getElementById('dp').style.display = 'block';
			}
			function dpShift(n) {
			  dpMonth += n;
			  if (dpMonth > 11) { dpMonth = 0; dpYear++; }
			  if (dpMonth < 0) { dpMonth = 11; dpYear--; }
			  dpDraw();
			}
			function dpPick(d) {
			  document.getElementsByName('futAddPaymentDate')[0].value = dpPad(dpMonth + 1) + '/' + dpPad(d) + '/' + dpYear;
			  document.getElementById('dp').style.display = 'none';
			}
			function dpDraw() {
			  var first = new Date(dpYear, dpMonth, 1).getDay(), days = new Date(dpYear, dpMonth + 1, 0).getDate();
			  var h = '<table class="dp"><tr><td class="dp_previous" onclick="dpShift(-1)">&lt;</td><td class="dp_caption" colspan="5">'
			      + DP_NAMES[dpMonth] + ' ' + dpYear + '</td><td class="dp_next" onclick="dpShift(1)">&gt;</td></tr>'
			      + '<tr><th>Su</th><th>Mo</th><th>Tu</th><th>We</th><th>Th</th><th>Fr</th><th>Sa</th></tr><tr>';
			  for (var i = 0; i < first; i++) h += '<td></td>';
			  for (var d = 1; d <= days; d++) {
			    var wd = (first + d - 1) % 7;
			    h += '<td class="' + (wd == 0 || wd == 6 ? 'dp_weekend' : 'dp_day') + '" onclick="dpPick(' + d + ')">' + d + '</td>';
			    if (wd == 6 && d < days) h += '</tr><tr>';
			  }
			  document.getElementById('dp').innerHTML = h + '</tr></table>';
			}
			</script>
			""";

	private AutoPays() {
	}
}
