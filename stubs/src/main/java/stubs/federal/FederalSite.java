// Stand-in for the payment site's federal (IRS) tax payment pages: the entry from the site's home
// page, the sign-in of the federal site (with My Account accounts), and the rules every federal page shares (tax
// types offered, service fees, card types, display formats, the rows written to the payment database).
package stubs.federal;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.Year;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import stubs.Main;
import stubs.Parts;
import stubs.Payments;
import stubs.Req;

public final class FederalSite {

	/** The new federal site answers on this host; the old one on OLD_HOST. */
	static final String NEW_HOST = "ci-server64.example";
	static final String OLD_HOST = "ci-server.example";

	/** Flat service fee of a debit card payment (credit cards and Bill Me Later pay Payments.cardFee). */
	static final BigDecimal DEBIT_FEE = new BigDecimal("2.49");

	/** Tax types per payment type: the tax type, then the payment options offered for it. */
	static final Map<String, String[][]> TAX_TYPES = new LinkedHashMap<>();
	static {
		TAX_TYPES.put("Personal", new String[][] {
				{"1040 Form Series", "Balance Due", "Estimated Tax Payment", "Extension Payment"},
				{"Amended Return 1040X", "Amended Return Balance"}});
		TAX_TYPES.put("Business", new String[][] {
				{"1120 Corporation Income Tax", "Corporate Balance Due", "Corporate Estimated Tax"},
				{"941 Employer Quarterly Tax", "Quarterly Balance Due", "Quarterly Deposit"}});
	}

	static final Map<String, String> COUNTRIES = new LinkedHashMap<>();
	static {
		COUNTRIES.put("US", "United States");
		COUNTRIES.put("CA", "Canada");
		COUNTRIES.put("MX", "Mexico");
		COUNTRIES.put("GB", "United Kingdom");
	}

	static final Map<String, String> STATES = new LinkedHashMap<>();
	static {
		String[] s = {"AL", "Alabama", "AK", "Alaska", "AZ", "Arizona", "AR", "Arkansas", "CA", "California", "CO", "Colorado",
				"CT", "Connecticut", "DE", "Delaware", "DC", "District of Columbia", "FL", "Florida", "GA", "Georgia", "HI", "Hawaii",
				"ID", "Idaho", "IL", "Illinois", "IN", "Indiana", "IA", "Iowa", "KS", "Kansas", "KY", "Kentucky", "LA", "Louisiana",
				"ME", "Maine", "MD", "Maryland", "MA", "Massachusetts", "MI", "Michigan", "MN", "Minnesota", "MS", "Mississippi",
				"MO", "Missouri", "MT", "Montana", "NE", "Nebraska", "NV", "Nevada", "NH", "New Hampshire", "NJ", "New Jersey",
				"NM", "New Mexico", "NY", "New York", "NC", "North Carolina", "ND", "North Dakota", "OH", "Ohio", "OK", "Oklahoma",
				"OR", "Oregon", "PA", "Pennsylvania", "RI", "Rhode Island", "SC", "South Carolina", "SD", "South Dakota",
				"TN", "Tennessee", "TX", "Texas", "UT", "Utah", "VT", "Vermont", "VA", "Virginia", "WA", "Washington",
				"WV", "West Virginia", "WI", "Wisconsin", "WY", "Wyoming"};
		for (int i = 0; i < s.length; i += 2) STATES.put(s[i], s[i + 1]);
	}

	static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July", "August", "September",
			"October", "November", "December"};

	/** Pieces other areas show on the federal pages of a signed-in user (the My Account panel). */
	private static final List<Function<Req, String>> PANEL = new ArrayList<>();

	public static void register() {
		// The site's home page: the federal link opens a notice that the visitor leaves for the IRS pages.
		Parts.add(null, "/", "Online Payments", req -> """
				<div id="federalEntry"><a href="#" onclick="document.getElementById('irsLeave').style.display='block'; return false;">FEDERAL IRS PAYMENTS</a>
				<div id="irsLeave" style="display:none"><p>You are now leaving this page for the federal tax payment pages.</p>
				<form method="get" action="/irs/enter"><input type="submit" name="leave" value="Continue"></form></div></div>""");
		Main.route("/irs/enter", FederalSite::enter);
		FederalDesktop.register();
		FederalMobile.register();
	}

	/** Adds a piece to the account panel shown on the federal pages while a user is signed in. */
	public static synchronized void addPanel(Function<Req, String> piece) {
		PANEL.add(piece);
	}

	/** The signed-in federal user's name (user name), or null. */
	public static String account(Req req) {
		return (String) req.session().get("irs.account");
	}

	/** The signed-in federal user's full name, or null. */
	public static String accountName(Req req) {
		return account(req) == null ? null : (String) req.session().get("irs.accountName");
	}

	static synchronized String panel(Req req) {
		if (account(req) == null) return "";
		StringBuilder html = new StringBuilder();
		for (Function<Req, String> p : PANEL) html.append(p.apply(req)).append('\n');
		return html.toString();
	}

	/** Entering the federal pages from the home page starts a new visit: no sign-in, no payment. */
	private static void enter(Req req) throws Exception {
		req.session().remove("irs.account");
		req.session().remove("irs.accountName");
		req.session().remove("irs.pay");
		req.redirect("/irs/home");
	}

	/**
	 * Signs in with a My Account account (stubs.ewallet.Accounts); null when signed in, else the
	 * message the site shows.
	 */
	static String signIn(Req req, String user, String password) {
		String error = stubs.ewallet.Accounts.signIn(req, user, password);
		if (error != null) return error;
		req.session().put("irs.account", user);
		req.session().put("irs.accountName", stubs.ewallet.Accounts.signedInName(req));
		return null;
	}

	/** The payment being made in this browser (one per site: desktop or mobile). */
	static Pay pay(Req req, String key) {
		return (Pay) req.session().get(key);
	}

	/** One federal payment as it is entered page by page. */
	static final class Pay {
		final Map<String, String> f = new ConcurrentHashMap<>();
		BigDecimal amount;
		BigDecimal fee;
		boolean accepted;
		boolean payerDone;

		String get(String k) {
			return f.getOrDefault(k, "");
		}

		void put(String k, String v) {
			f.put(k, v == null ? "" : v.trim());
		}

		String kind() {
			if (get("payBy").equals("bml")) return "bml";
			if (get("payBy").equals("dc") || get("useCardAs").equals("debit")) return "debit";
			return "credit";
		}

		String cardDesc() {
			if (kind().equals("bml")) return "Bill Me Later";
			String brand = switch (Payments.brand(get("ccNumber"))) {
				case "VI" -> "Visa";
				case "MC" -> "MasterCard";
				case "AX" -> "American Express";
				case "DS" -> "Discover";
				default -> "Card";
			};
			return kind().equals("debit") ? brand + " Debit" : brand;
		}

		String maskedCard() {
			if (kind().equals("bml")) return "";
			String n = get("ccNumber").replaceAll("\\D", "");
			return "*".repeat(Math.max(0, n.length() - 4)) + n.substring(Math.max(0, n.length() - 4));
		}

		String transactionType() {
			return switch (kind()) {
				case "bml" -> "BN";
				case "debit" -> "PN";
				default -> "NA";
			};
		}

		BigDecimal total() {
			return amount.add(fee);
		}

		String fullName() {
			return String.join(" ", nonEmpty(get("firstName"), get("middleName"), get("lastName"), get("suffix")));
		}

		boolean us() {
			return get("countryCd").equals("US");
		}

		String country() {
			return COUNTRIES.getOrDefault(get("countryCd"), get("countryCd"));
		}

		String state() {
			return us() ? get("provinceCd") : get("countyCd");
		}

		String cityStateZip() {
			return get("cityName") + ", " + state() + " " + get("postalCd");
		}

		String phone() {
			String d = get("phoneNum").replaceAll("\\D", "");
			return us() ? "(" + d.substring(0, 3) + ") " + d.substring(3, 6) + " - " + d.substring(6) : d;
		}

		String product() {
			return get("taxType") + ": " + get("option");
		}
	}

	private static List<String> nonEmpty(String... parts) {
		List<String> l = new ArrayList<>();
		for (String p : parts) if (!p.isEmpty()) l.add(p);
		return l;
	}

	/** The fee the site charges for the amount and the way of paying. */
	static BigDecimal fee(BigDecimal amount, String kind) {
		return kind.equals("debit") ? DEBIT_FEE : Payments.cardFee(amount);
	}

	/** An amount with its dollars grouped: $1,234.56. */
	static String grouped(BigDecimal a) {
		return "$" + String.format(Locale.US, "%,.2f", a);
	}

	/** An amount without grouping: $1234.56. */
	static String plain(BigDecimal a) {
		return "$" + Payments.fmt(a);
	}

	/** Takes the tax type chosen on a start page; false when the site does not offer it. */
	static boolean choose(Pay p, String type, String taxType, String option) {
		String[][] list = TAX_TYPES.get(type);
		if (list == null) return false;
		for (String[] t : list) {
			if (!t[0].equals(taxType)) continue;
			for (int i = 1; i < t.length; i++) {
				if (t[i].equals(option)) {
					p.put("paymentType", type);
					p.put("taxType", taxType);
					p.put("option", option);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reads the payment information form: amount, way of paying and its details. Returns the
	 * errors (none: the amount, fee and way of paying are taken into the payment).
	 */
	static List<String> readPayment(Req req, Pay p) {
		List<String> errors = new ArrayList<>();
		String d = req.p("paymentAmount").trim(), c = req.p("paymentCentsAmount").trim();
		BigDecimal amount = null;
		if (!d.matches("\\d{1,7}") || !(c.isEmpty() || c.matches("\\d{1,2}"))) {
			errors.add("Enter a valid payment amount.");
		} else {
			amount = new BigDecimal(d + "." + (c.isEmpty() ? "00" : c.length() == 1 ? c + "0" : c));
			if (amount.signum() <= 0) errors.add("Enter a payment amount greater than zero.");
		}
		String payBy = req.p("payBy");
		Pay n = new Pay();
		n.put("payBy", payBy);
		switch (payBy) {
			case "cc", "dc" -> {
				String number = req.p("ccNumber").replaceAll("[\\s-]", "");
				n.put("ccNumber", number);
				n.put("expMonth", req.p("expMonth"));
				n.put("expYear", req.p("expYear"));
				n.put("useCardAs", payBy.equals("cc") ? req.p("useCardAs") : "debit");
				if (!Payments.luhn(number) || Payments.brand(number).isEmpty()) errors.add("Enter a valid card number.");
				if (!Payments.notExpired(req.p("expMonth"), req.p("expYear"))) errors.add("The card has expired.");
			}
			case "bml" -> {
				try {
					int m = List.of(MONTHS).indexOf(req.p("billMeLaterMonth")) + 1;
					LocalDate born = LocalDate.of(Integer.parseInt(req.p("billMeLaterYear")), m, Integer.parseInt(req.p("billMeLaterDay")));
					if (born.plusYears(18).isAfter(LocalDate.now())) errors.add("Bill Me Later is offered to adults only.");
				} catch (RuntimeException e) {
					errors.add("Enter your date of birth.");
				}
				if (!req.p("bmlLastFourSSN").matches("\\d{4}")) errors.add("Enter the last four digits of your Social Security Number.");
				if (!req.p("bmlEmail").contains("@") || !req.p("bmlEmail").equals(req.p("bmlEmail2"))) errors.add("Enter your email address twice.");
				if (!req.has("acceptESign")) errors.add("Agree to receive documents electronically.");
				if (!req.has("acceptBillMeLater")) errors.add("Read and accept the Bill Me Later terms.");
			}
			default -> errors.add("Choose how you will pay.");
		}
		if (errors.isEmpty()) {
			for (String k : List.of("payBy", "ccNumber", "expMonth", "expYear", "useCardAs")) p.put(k, n.get(k));
			p.amount = amount;
			p.fee = fee(amount, p.kind());
			p.accepted = false;
			p.payerDone = false;
		}
		return errors;
	}

	/** Reads the address, phone and email part of the taxpayer form into the payment; adds errors. */
	static void readPayer(Req req, Pay p, List<String> errors) {
		for (String k : List.of("firstName", "middleName", "lastName", "suffix", "countryCd", "address1", "cityName", "provinceCd",
				"countyCd", "postalCd", "phoneNum", "email")) {
			p.put(k, req.p(k));
		}
		if (p.get("firstName").isEmpty() || p.get("lastName").isEmpty()) errors.add("Enter your first and last name.");
		if (!COUNTRIES.containsKey(p.get("countryCd"))) errors.add("Choose a country.");
		if (p.get("address1").isEmpty() || p.get("cityName").isEmpty()) errors.add("Enter your street address and city.");
		String phone = p.get("phoneNum").replaceAll("\\D", "");
		if (p.us()) {
			if (!STATES.containsKey(p.get("provinceCd"))) errors.add("Choose a state.");
			if (!p.get("postalCd").matches("\\d{5}(-\\d{4})?")) errors.add("Enter a valid ZIP code.");
			if (phone.length() != 10) errors.add("Enter a 10-digit phone number.");
		} else {
			if (p.get("countyCd").isEmpty()) errors.add("Enter your state or province.");
			if (p.get("postalCd").isEmpty()) errors.add("Enter your postal code.");
			if (phone.length() < 6 || phone.length() > 15) errors.add("Enter a valid phone number.");
		}
		if (!p.get("email").contains("@") || !p.get("email").equals(req.p("email2").trim())) errors.add("Enter your email address twice.");
	}

	/** A taxpayer number (SSN or EIN) of 9 digits, the same in both boxes. */
	static boolean validTaxId(String id, String confirm) {
		return id.matches("\\d{9}") && !id.equals("000000000") && id.equals(confirm);
	}

	/** Writes the payment (a payment row and its fee row) and gives it its id and confirmation number. */
	static void record(Pay p) throws Exception {
		String id = Payments.newId();
		if (p.kind().equals("bml")) {
			Payments.recordCard(id, p.transactionType(), p.amount, p.fee, p.fullName(), p.get("postalCd"), "", "", "");
		} else {
			Payments.recordCard(id, p.transactionType(), p.amount, p.fee, p.fullName(), p.get("postalCd"), p.get("ccNumber"),
					p.get("expMonth"), p.get("expYear"));
		}
		p.put("paymentId", id);
		p.put("confirmation", Payments.confirmation(id));
	}

	// ---- HTML pieces shared by the federal pages

	static String errors(List<String> errors) {
		if (errors == null || errors.isEmpty()) return "";
		StringBuilder s = new StringBuilder("<ul class=\"errors\">");
		for (String e : errors) s.append("<li class=\"errortext\">").append(Req.esc(e)).append("</li>");
		return s.append("</ul>").toString();
	}

	static String options(Map<String, String> valueToLabel, String selected, String first) {
		StringBuilder s = new StringBuilder(first == null ? "" : "<option value=\"\">" + first + "</option>");
		valueToLabel.forEach((v, l) -> s.append("<option value=\"").append(Req.esc(v)).append('"')
				.append(v.equals(selected) ? " selected" : "").append('>').append(Req.esc(l)).append("</option>"));
		return s.toString();
	}

	static String range(int from, int to, boolean twoDigits, String first) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = from; from <= to ? i <= to : i >= to; i += from <= to ? 1 : -1) {
			String v = twoDigits ? String.format("%02d", i) : String.valueOf(i);
			m.put(v, v);
		}
		return options(m, null, first);
	}

	static int year() {
		return Year.now().getValue();
	}

	/** An image of a button with the given text (the alt text too). */
	static String img(String alt, String onclick) {
		String svg = "<svg xmlns='http://www.w3.org/2000/svg' width='180' height='36'><rect width='180' height='36' fill='%23dde'/>"
				+ "<text x='10' y='23' font-size='14'>" + alt + "</text></svg>";
		return "<img alt=\"" + Req.esc(alt) + "\" width=\"180\" height=\"36\" style=\"cursor:pointer\" src=\"data:image/svg+xml,"
				+ svg.replace("\"", "'").replace(" ", "%20").replace("<", "%3C").replace(">", "%3E") + "\" onclick=\"" + onclick + "\">";
	}

	/** The card fields and the Bill Me Later fields of a payment information form. */
	static String payFields(boolean useCardAs) {
		String terms = "<p>Bill Me Later is a line of credit. Purchases are billed on a monthly statement; interest is charged on"
				+ " balances not paid by the due date. Read these terms to the end before you accept them.</p>";
		return """
				<div id="cardSection" style="display:none">
				<p><label>Card Number</label> <input type="text" name="ccNumber" size="20" autocomplete="off"></p>
				<p><label>Expiration Date</label> <select name="expMonth">%s</select> <select name="expYear">%s</select></p>
				%s
				</div>
				<div id="bmlSection" style="display:none">
				<p><label>Date of Birth</label> <select name="billMeLaterMonth">%s</select> <select name="billMeLaterDay">%s</select>
				<select name="billMeLaterYear">%s</select></p>
				<p><label>Last 4 digits of your Social Security Number</label> <input type="text" name="bmlLastFourSSN" size="4" maxlength="4"></p>
				<p><label>Email Address</label> <input type="text" name="bmlEmail"> <label>Confirm Email</label> <input type="text" name="bmlEmail2"></p>
				<p><input type="checkbox" name="acceptESign" value="yes"> I agree to receive my statements and notices electronically.</p>
				<div id="termOuter1" tabindex="0" style="height:70px; width:420px; overflow:auto; border:1px solid #999"
				 onscroll="if (this.scrollTop + this.clientHeight >= this.scrollHeight - 2) document.getElementById('acceptBillMeLater').disabled = false;">%s</div>
				<p><input type="checkbox" name="acceptBillMeLater" id="acceptBillMeLater" value="yes" disabled> I have read and accept the Bill Me Later terms.</p>
				</div>
				<script>
				function openPay(k) {
					document.getElementById('payBy').value = k;
					document.getElementById('cardSection').style.display = (k == 'bml') ? 'none' : 'block';
					document.getElementById('bmlSection').style.display = (k == 'bml') ? 'block' : 'none';
					var u = document.getElementById('useCardAsRow');
					if (u) u.style.display = (k == 'cc') ? 'block' : 'none';
					return false;
				}
				</script>""".formatted(
				range(1, 12, true, null), range(year(), year() + 10, false, null),
				useCardAs ? "<p id=\"useCardAsRow\">Use this card as: <input type=\"radio\" name=\"useCardAs\" value=\"credit\" checked> Credit"
						+ " <input type=\"radio\" name=\"useCardAs\" value=\"debit\"> Debit</p>" : "",
				options(months(), null, null), range(1, 31, false, null), range(year() - 18, 1900, false, null), terms.repeat(6));
	}

	private static Map<String, String> months() {
		Map<String, String> m = new LinkedHashMap<>();
		for (String s : MONTHS) m.put(s, s);
		return m;
	}

	/** The address, phone and email fields of a taxpayer form. */
	static String payerFields() {
		return """
				<h3>Mailing Address and Phone Number</h3>
				<p><label>Country</label> <select name="countryCd">%s</select></p>
				<p><label>Street Address</label> <input type="text" name="address1" size="40"></p>
				<p><label>City</label> <input type="text" name="cityName"></p>
				<p><label>State (United States)</label> <select name="provinceCd">%s</select>
				<label>State or Province (other countries)</label> <input type="text" name="countyCd"></p>
				<p><label>ZIP or Postal Code</label> <input type="text" name="postalCd" size="10"></p>
				<p><label>Phone Number</label> <input type="text" name="phoneNum" size="16"></p>
				<h3>Enter your email address twice to receive a payment confirmation</h3>
				<p><input type="text" name="email" size="30"> <input type="text" name="email2" size="30"></p>""".formatted(
				options(COUNTRIES, "US", null), options(STATES, null, "Select a State"));
	}

	static String nameFields() {
		return """
				<p><label>First Name</label> <input type="text" name="firstName"> <label>Middle Name</label> <input type="text" name="middleName" size="6">
				<label>Last Name</label> <input type="text" name="lastName"> <label>Suffix</label> <input type="text" name="suffix" size="4"></p>""";
	}

	static String noticeRadios(Pay p, boolean mobile) {
		String n = p.get("notice");
		return "<h3>Have you received a notice in the mail from the Internal Revenue Service regarding this payment?</h3><p>"
				+ "<input type=\"radio\" name=\"notice\" id=\"notice_yes\" value=\"" + (mobile ? "notice_yes" : "yes") + "\"" + (n.equals("yes") ? " checked" : "") + "> Yes "
				+ "<input type=\"radio\" name=\"notice\" id=\"notice_no\" value=\"" + (mobile ? "notice_no" : "no") + "\"" + (n.equals("no") ? " checked" : "") + "> No</p>";
	}

	/** Reads the notice answer (yes / no, with or without the notice_ prefix); adds an error when missing. */
	static void readNotice(Req req, Pay p, List<String> errors) {
		String n = req.p("notice").replace("notice_", "");
		p.put("notice", n);
		if (!n.equals("yes") && !n.equals("no")) errors.add("Tell us whether you received a notice.");
	}

	private FederalSite() {
	}
}
