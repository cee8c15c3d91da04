/*
 * Registers the payment pages and walks one session Flow through them: select starts the Flow, BOE
 * products add the tax/fee account and payment type pages, then come amount, terms, the sign-in
 * and tax category steps chosen by afterTerms, details, confirm and receipt. The later pages fetch
 * the session's Flow, redirecting home without one, and redirect back when an earlier step's data
 * is missing. A good post is stored on the Flow before redirecting onward, a bad one redisplays
 * the page with errors. Confirm calls Flow.complete.
 */
package stubs.web;

import static stubs.Req.esc;

import java.math.BigDecimal;
import java.time.Year;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.Main;
import stubs.Parts;
import stubs.Payments;
import stubs.Req;

/**
 * Stand-in for the payment site's classic web payment pages: the LOCAL / STATE / EDUCATION
 * PAYMENTS links of the home page, the Visa-branded start page, and the steps every web payment
 * walks (select service, amount, accept terms, guest or My Account sign-in, tax category, details,
 * confirm, receipt), plus the Board of Equalization tax/fee and payment type pages.
 */
public final class Site {

	public static final List<String> STATES = Arrays.asList("AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID", "IL",
			"IN", "IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ", "NM", "NY", "NC", "ND", "OH", "OK",
			"OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY");
	/** E-check account types: label -> code stored with the payment. */
	public static final Map<String, String> ACCOUNT_TYPES = new LinkedHashMap<>();
	/** Card types: label -> brand the card number must be of. */
	public static final Map<String, String> CARD_TYPES = new LinkedHashMap<>();
	/** BOE payment types. */
	public static final List<String> BOE_TYPES = Arrays.asList("Credit Card", "Checking", "Savings");
	/** Payment methods: code -> label. */
	public static final Map<String, String> PAY_BY = new LinkedHashMap<>();

	static {
		ACCOUNT_TYPES.put("Checking", "C");
		ACCOUNT_TYPES.put("Savings", "S");
		ACCOUNT_TYPES.put("Business Checking", "BC");
		ACCOUNT_TYPES.put("Business Savings", "BS");
		CARD_TYPES.put("Visa", "VI");
		CARD_TYPES.put("MasterCard", "MC");
		CARD_TYPES.put("American Express", "AX");
		CARD_TYPES.put("Discover", "DS");
		PAY_BY.put("cc", "Credit Card");
		PAY_BY.put("dc", "Debit Card");
		PAY_BY.put("ec", "Electronic Check");
	}

	public static void register() {
		Parts.add(null, "/", "Online Payments", req -> """
				<div><a href="/pay/select?class=local">LOCAL PAYMENTS</a> <a href="/pay/select?class=state">STATE PAYMENTS</a> \
				<a href="/pay/select?class=educ">EDUCATION PAYMENTS</a></div>""");
		Main.route("/visa", Site::visaHome);
		Main.route("/pay/select", Site::select);
		Main.route("/pay/taxfee", Site::taxFee);
		Main.route("/pay/boetype", Site::boeType);
		Main.route("/pay/amount", Site::amount);
		Main.route("/pay/terms", Site::terms);
		Main.route("/pay/auth", Site::auth);
		Main.route("/pay/taxcat", Site::taxCategory);
		Main.route("/pay/details", Site::details);
		Main.route("/pay/confirm", Site::confirm);
		Main.route("/pay/receipt", Site::receipt);
		for (String img : new String[] {"/images/visa.gif", "/images/make_payment.gif", "/reports/images/banner.jpg",
				"/reports/images/hed_or_login.gif"}) {
			Main.route(img, Site::image);
		}
		Entries.register();
		Reports.register();
	}

	// ------------------------------------------------------------------ shared parts of the pages (web and mobile)

	static String money(BigDecimal a) {
		return "$" + Payments.fmt(a);
	}

	/** Progress step, Visa logo when branded, and the product (agency and payment type). */
	static String head(Flow f, String step) {
		return "<div><span class=\"pcprogresstext\"><span>" + esc(step) + "</span></span></div>\n" + (f.visa ? visaLogo() : "")
				+ (f.product.bap ? "<div><img src=\"/images/make_payment.gif\" alt=\"Make A Payment\"></div>\n" : "")
				+ "<div><span class=\"pay_agencytext\">" + esc(f.product.entity) + "</span><br><span class=\"pay_paymenttext\">"
				+ esc(f.typeText()) + "</span></div>\n";
	}

	static String visaLogo() {
		return "<div><img src=\"/images/visa.gif\" alt=\"Visa\"></div>\n";
	}

	public static String errors(List<String> errors) {
		if (errors == null || errors.isEmpty()) return "";
		StringBuilder b = new StringBuilder("<table>");
		for (String e : errors) b.append("<tr><td class=\"errortext\">").append(esc(e)).append("</td></tr>");
		return b.append("</table>\n").toString();
	}

	public static String options(Iterable<String> values, String selected, boolean empty) {
		StringBuilder b = new StringBuilder(empty ? "<option value=\"\">Select</option>" : "");
		for (String v : values) {
			b.append("<option value=\"").append(esc(v)).append('"').append(v.equals(selected) ? " selected" : "").append('>').append(esc(v))
					.append("</option>");
		}
		return b.toString();
	}

	/** The payment of this session, or a redirect to the home page when there is none. */
	static Flow flow(Req req) throws Exception {
		Flow f = Flow.of(req);
		if (f == null) req.redirect("/");
		return f;
	}

	/** The step that follows the accepted terms, the sign-in, the tax category. */
	static String afterTerms(Flow f) {
		if (f.entry.equals("main") && !f.product.boe && f.user == null && !f.guestChosen) return "/pay/auth";
		if (!f.product.taxCategories.isEmpty() && f.taxCategory.isEmpty()) return "/pay/taxcat";
		return "/pay/details";
	}

	// ------------------------------------------------------------------ pages

	static void visaHome(Req req) throws Exception {
		req.page("Visa Online Payments", visaLogo() + """
				<div><a href="/pay/select?class=local&amp;brand=visa">LOCAL PAYMENTS</a> \
				<a href="/pay/select?class=state&amp;brand=visa">STATE PAYMENTS</a> \
				<a href="/pay/select?class=educ&amp;brand=visa">EDUCATION PAYMENTS</a></div>""");
	}

	static void select(Req req) throws Exception {
		String cls = req.p("class");
		boolean visa = req.p("brand").equals("visa");
		List<String> errors = null;
		if (req.method.equals("POST")) {
			Catalog.Product p = Catalog.byId(req.p("combineId"));
			if (p != null && cls.equals(p.cls) && p.state.equals(req.p("stateCd")) && p.entity.equals(req.p("clientId"))) {
				Flow f = Flow.start(req, p, "main");
				f.visa = visa;
				req.redirect(p.boe ? "/pay/taxfee" : "/pay/amount");
				return;
			}
			errors = List.of("Select a state, an agency and a payment type");
		}
		java.util.LinkedHashSet<String> states = new java.util.LinkedHashSet<>();
		String data = products(cls, states);
		req.page("Select Service", "<div><span class=\"pcprogresstext\"><span>Step 1: Select Service</span></span></div>\n" + (visa ? visaLogo() : "")
				+ errors(errors) + """
				<form method="post" action="/pay/select"><input type="hidden" name="class" value="%s"><input type="hidden" name="brand" value="%s">
				<table><tr><td>State</td><td><select name="stateCd" onchange="states()">%s</select></td></tr>
				<tr><td>Agency</td><td><select name="clientId" onchange="agencies()"><option value="">Select</option></select></td></tr>
				<tr><td>Payment Type</td><td><select name="combineId"><option value="">Select</option></select></td></tr></table>
				<input type="submit" id="continue_s2" value="Continue"></form>
				<script>
				var P = [%s], F = document.forms[0];
				function fill(sel, list) { sel.length = 1; list.forEach(function (o) { sel.add(new Option(o[0], o[1])); }); }
				function states() {
				  var seen = {}, list = [];
				  P.forEach(function (p) { if (p[0] == F.stateCd.value && !seen[p[1]]) { seen[p[1]] = 1; list.push([p[1], p[1]]); } });
				  fill(F.clientId, list); fill(F.combineId, []);
				}
				function agencies() {
				  fill(F.combineId, P.filter(function (p) { return p[0] == F.stateCd.value && p[1] == F.clientId.value; })
				    .map(function (p) { return [p[2], p[3]]; }));
				}
				</script>""".formatted(esc(cls), visa ? "visa" : "", options(states, null, true), data));
	}

	/** The section's products as JavaScript rows [state, agency, type, id]; their states are added to states. */
	public static String products(String cls, java.util.Set<String> states) {
		StringBuilder data = new StringBuilder();
		for (Catalog.Product p : Catalog.inSection(cls)) {
			states.add(p.state);
			data.append("[").append(js(p.state)).append(',').append(js(p.entity)).append(',').append(js(p.type)).append(',').append(js(p.id))
					.append("],");
		}
		return data.toString();
	}

	/** A JavaScript string literal. */
	static String js(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\u003c").replace(">", "\\u003e") + "\"";
	}

	static void taxFee(Req req) throws Exception {
		Flow f = flow(req);
		if (f == null) return;
		List<String> errors = null;
		if (req.method.equals("POST")) {
			String acct = req.p("8425379293369860461118737543441676473").replaceAll("[\\s-]", "");
			if (acct.matches("\\d{8,12}")) {
				f.boeAccount = acct;
				req.redirect("/pay/boetype");
				return;
			}
			errors = List.of("Enter valid Account Number");
		}
		req.page("Tax/Fee", head(f, "Step 2: Tax/Fee Account") + errors(errors) + """
				<form method="post" action="/pay/taxfee"><table><tr><td>Account Number</td>
				<td><input name="8425379293369860461118737543441676473"></td></tr></table>
				<input type="submit" id="continue" value="Continue"></form>""");
	}

	static void boeType(Req req) throws Exception {
		Flow f = flow(req);
		if (f == null) return;
		List<String> errors = null;
		if (req.method.equals("POST")) {
			if (BOE_TYPES.contains(req.p("productId"))) {
				f.boeType = req.p("productId");
				req.redirect("/pay/amount");
				return;
			}
			errors = List.of("Select a Payment Type");
		}
		req.page("Payment Type", head(f, "Step 2: Payment Type") + errors(errors) + """
				<form method="post" action="/pay/boetype"><table><tr><td class="col2_in formfieldtext">Payment Type</td>
				<td><select name="productId">%s</select></td></tr></table>
				<input type="submit" id="continue" value="Continue"></form>""".formatted(options(BOE_TYPES, null, true)));
	}

	static void amount(Req req) throws Exception {
		Flow f = flow(req);
		if (f == null) return;
		List<String> errors = new java.util.ArrayList<>();
		if (req.method.equals("POST")) {
			String e;
			if (f.product.boe) {
				e = boeAmount(f, req);
			} else if (f.product.bap) {
				e = req.p("diffAmt").equals("full") ? null : f.setAmount(req.p("paymentAmount"), req.p("paymentCentsAmount"));
				if (e == null && req.p("diffAmt").equals("full")) f.amount = f.amountDue;
				else if (e == null && f.amount.compareTo(f.amountDue) > 0) e = "The amount may not be more than the amount due";
			} else {
				e = f.setAmount(req.p("paymentDollarAmount"), req.p("paymentCentsAmount"));
			}
			if (e != null) errors.add(e);
			e = f.setPayBy(req.p("payBy"));
			if (e != null) errors.add(e);
			if (errors.isEmpty()) {
				req.redirect("/pay/terms");
				return;
			}
		}
		String fields;
		if (f.product.boe) {
			fields = """
					<tr><td>Tax</td><td>$<input name="a302186245663569322297778949449316537" size="7">.<input name="b302186245663569322297778949449316537" size="2"></td></tr>
					<tr><td>Interest</td><td>$<input name="a6668610561768739243718625247303039160" size="7">.<input name="b6668610561768739243718625247303039160" size="2"></td></tr>
					<tr><td>Total</td><td>$<input name="paymentDollarAmount" size="7">.<input name="paymentCentsAmount" size="2"></td></tr>""";
		} else if (f.product.bap) {
			fields = """
					<tr><td>Parcel Number_out</td><td>%s</td></tr><tr><td>Amount Due</td><td>%s</td></tr>
					<tr><td><input type="radio" name="diffAmt" value="full" checked> Amount due</td>
					<td><input type="radio" name="diffAmt" value="partial"> Other amount: $<input name="paymentAmount" size="7">.<input name="paymentCentsAmount" size="2"></td></tr>"""
					.formatted(esc(f.parcel), money(f.amountDue));
		} else {
			fields = "<tr><td>Amount</td><td>$<input name=\"paymentDollarAmount\" size=\"7\">.<input name=\"paymentCentsAmount\" size=\"2\"></td></tr>";
		}
		StringBuilder payBy = new StringBuilder();
		for (String p : f.payByOptions()) {
			payBy.append("<input type=\"radio\" name=\"payBy\" value=\"").append(p).append("\"> ").append(PAY_BY.get(p)).append(' ');
		}
		String text = f.entry.equals("vt") ? "Enter the Payment Amount, including any penalties or interest"
				: "Enter your Payment Amount, including any penalties or interest";
		req.page("Enter Amount", head(f, "Step 2: Enter Amount") + "<div class=\"bodytext\">" + text + "</div>\n" + errors(errors)
				+ "<form method=\"post\" action=\"/pay/amount\"><table>" + fields + "\n<tr><td>Pay by</td><td>" + payBy + "</td></tr></table>\n"
				+ "<input type=\"submit\" id=\"continue\" value=\"Continue\"></form>");
	}

	/** BOE: the amount is the tax plus the interest; a total typed as well must agree. */
	static String boeAmount(Flow f, Req req) {
		String td = req.p("a302186245663569322297778949449316537").trim(), tc = req.p("b302186245663569322297778949449316537").trim();
		String id = req.p("a6668610561768739243718625247303039160").trim(), ic = req.p("b6668610561768739243718625247303039160").trim();
		for (String d : new String[] {td, id}) if (!d.matches("\\d{0,7}")) return "Enter valid Tax and Interest amounts";
		for (String c : new String[] {tc, ic}) if (!c.matches("(\\d{2})?")) return "Enter valid Tax and Interest amounts";
		BigDecimal tax = Payments.money((td.isEmpty() ? "0" : td) + "." + (tc.isEmpty() ? "00" : tc));
		BigDecimal interest = Payments.money((id.isEmpty() ? "0" : id) + "." + (ic.isEmpty() ? "00" : ic));
		BigDecimal sum = tax.add(interest);
		if (sum.signum() <= 0) return "Enter valid Tax and Interest amounts";
		if (!req.p("paymentDollarAmount").trim().isEmpty()) {
			String e = f.setAmount(req.p("paymentDollarAmount"), req.p("paymentCentsAmount"));
			if (e != null) return e;
			if (f.amount.compareTo(sum) != 0) return "The Total must equal the Tax plus the Interest";
		}
		f.amount = sum;
		f.cdes.put("Tax Amount", money(tax));
		f.cdes.put("Interest Amount", money(interest));
		return null;
	}

	/** Payment Type, Payment Amount, Service Fee and Total Payment rows; captions and values in spans when asked. */
	public static String amounts(Flow f, boolean spans, boolean feeSpan) {
		String[][] rows = {{"Payment Type", f.typeText()}, {"Payment Amount", money(f.amount)}, {"Service Fee", money(f.fee())},
				{"Total Payment", money(f.total())}};
		StringBuilder b = new StringBuilder("<table>");
		for (String[] r : rows) {
			boolean span = spans || (feeSpan && r[0].equals("Service Fee"));
			b.append("<tr><td>").append(spans ? "<span>" + esc(r[0]) + "</span>" : esc(r[0])).append("</td><td>")
					.append(span ? "<span>" + esc(r[1]) + "</span>" : esc(r[1])).append("</td></tr>");
		}
		return b.append("</table>\n").toString();
	}

	static void terms(Req req) throws Exception {
		Flow f = flow(req);
		if (f == null) return;
		if (f.amount == null) {
			req.redirect("/pay/amount");
			return;
		}
		if (req.method.equals("POST")) {
			req.redirect(afterTerms(f));
			return;
		}
		req.page("Accept Terms", head(f, "Step 3: Accept Terms") + """
				<span class="bodytext">This payment service is offered by Official Payments Corporation as authorized by the entity you are paying. \
				A service fee is charged for this service.</span>
				""" + amounts(f, true, false) + """
				<form method="post" action="/pay/terms"><input type="submit" id="continue" value="I Accept"></form>""");
	}

	static void auth(Req req) throws Exception {
		Flow f = flow(req);
		if (f == null) return;
		List<String> errors = null;
		if (req.method.equals("POST")) {
			if (req.has("continueAsGuest")) {
				f.guestChosen = true;
				req.redirect(afterTerms(f));
				return;
			}
			// Signs in with My Account (stubs.ewallet), as the home page's panel does.
			String error = stubs.ewallet.Accounts.signIn(req, req.p("username"), req.p("password"));
			if (error == null) {
				f.user = req.p("username").trim();
				req.redirect(afterTerms(f));
				return;
			}
			errors = List.of(error);
		}
		req.page("Provide Details", head(f, "Step 4: Provide Details") + errors(errors) + """
				<form method="post" action="/pay/auth"><input type="submit" name="continueAsGuest" value="Continue as Guest"></form>
				<form method="post" action="/pay/auth"><div>My Account</div>
				<input id="search" name="username"> <input id="loginPassword" name="password" type="password">
				<input type="submit" name="submitDashLogin" value="Sign In"></form>""");
	}

	static void taxCategory(Req req) throws Exception {
		Flow f = flow(req);
		if (f == null) return;
		List<String> errors = null;
		if (req.method.equals("POST")) {
			if (f.product.taxCategories.contains(req.p("32687574316830708708573052649863353"))) {
				f.taxCategory = req.p("32687574316830708708573052649863353");
				req.redirect("/pay/details");
				return;
			}
			errors = List.of("Select a Tax Category");
		}
		req.page("Provide Details", head(f, "Step 4: Provide Details") + errors(errors) + """
				<form method="post" action="/pay/taxcat"><table><tr><td>Tax Category</td>
				<td><select name="32687574316830708708573052649863353">%s</select></td></tr></table>
				<input type="submit" id="continue" value="Continue"></form>""".formatted(options(f.product.taxCategories, null, true)));
	}

	/** A caption and its field: a table row (table, the web pages) or two divs (the mobile pages). */
	static String cell(boolean table, String caption, String field) {
		return table ? "<tr><td>" + caption + "</td><td>" + field + "</td></tr>\n" : "<div>" + caption + "</div><div>" + field + "</div>\n";
	}

	static String input(boolean table, String label, String name, Flow f) {
		return cell(table, label, "<input name=\"" + name + "\" value=\"" + esc(f.payer.getOrDefault(name, "")) + "\">");
	}

	/** The details form's payer fields, filled with what was entered; address and email give their captions. */
	public static String payerFields(Flow f, boolean table, String address, String email) {
		return input(table, "First Name", "firstName", f) + input(table, "Last Name", "lastName", f) + input(table, address, "address1", f)
				+ input(table, "Town/City", "cityName", f)
				+ cell(table, "State", "<select name=\"provinceCd\">" + options(STATES, f.payer.get("provinceCd"), true) + "</select>")
				+ input(table, "Zip Code", "postalCd", f)
				+ cell(table, "Country", "<select name=\"countryCd\"><option value=\"US\" selected>United States</option></select>")
				+ cell(table, "Phone Number", "(<input name=\"dayAreaCode\" size=\"3\" value=\"" + esc(f.payer.getOrDefault("dayAreaCode", ""))
						+ "\">) <input name=\"dayPhone1\" size=\"3\" value=\"" + esc(f.payer.getOrDefault("dayPhone1", ""))
						+ "\"> - <input name=\"dayPhone2\" size=\"4\" value=\"" + esc(f.payer.getOrDefault("dayPhone2", "")) + "\">")
				+ input(table, email, "email", f) + cell(table, "Confirm " + email, "<input name=\"email2\">");
	}

	/** The product's custom data fields (cde0, cde1, ...), filled with what was entered. */
	public static String cdeFields(Flow f, boolean table) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < f.product.cdes.size(); i++) {
			Catalog.Cde c = f.product.cdes.get(i);
			String v = f.cdes.get(c.caption);
			StringBuilder field = new StringBuilder();
			if (c.kind.equals("text")) {
				field.append("<input class=\"field\" name=\"cde").append(i).append("\" value=\"").append(esc(v == null ? "" : v)).append("\">");
			} else if (c.kind.equals("select")) {
				field.append("<select name=\"cde").append(i).append("\">").append(options(c.options, v, false)).append("</select>");
			} else {
				String checked = v == null ? c.options.get(c.options.size() - 1) : v;
				for (String o : c.options) {
					field.append("<input type=\"radio\" name=\"cde").append(i).append("\" value=\"").append(esc(o)).append('"')
							.append(o.equals(checked) ? " checked" : "").append("> ").append(esc(o)).append(' ');
				}
			}
			b.append(cell(table, esc(c.caption), field.toString()));
		}
		return b.toString();
	}

	/** The payment method's fields: the bank account (e-check), or the card (with its type for a credit card). */
	public static String methodFields(Flow f, boolean table) {
		if (f.payBy.equals("ec")) {
			return cell(table, "Account Type", "<select name=\"accountType\">" + options(ACCOUNT_TYPES.keySet(), null, true) + "</select>")
					+ cell(table, "Routing Number", "<input id=\"routingNumber\" name=\"routingNumber\">")
					+ cell(table, "Account Number", "<input id=\"accountNumber\" name=\"accountNumber\">");
		}
		String type = f.payBy.equals("cc")
				? cell(table, "Card Type", "<select id=\"ccType\" name=\"ccType\">" + options(CARD_TYPES.keySet(), null, true) + "</select>") : "";
		java.util.List<String> months = new java.util.ArrayList<>(), years = new java.util.ArrayList<>();
		for (int m = 1; m <= 12; m++) months.add(String.format("%02d", m));
		for (int y = Year.now().getValue(); y <= Year.now().getValue() + 15; y++) years.add(String.valueOf(y));
		return type + cell(table, "Card Number", "<input id=\"ccNumber\" name=\"ccNumber\">") + cell(table, "Expiration Date", "<select name=\"expMonth\">"
				+ options(months, null, false) + "</select> / <select name=\"expYear\">" + options(years, null, false) + "</select>");
	}

	static void details(Req req) throws Exception {
		Flow f = flow(req);
		if (f == null) return;
		if (f.amount == null) {
			req.redirect("/pay/amount");
			return;
		}
		List<String> errors = null;
		if (req.method.equals("POST")) {
			errors = f.setDetails(req);
			// The CDE products' own rules (stubs.mobile.CdeProducts): more errors, or an error page of their own
			String cdeError = stubs.mobile.CdeProducts.check(f, errors);
			if (cdeError != null) {
				req.page("Error", cdeError);
				return;
			}
			if (errors.isEmpty()) {
				req.redirect("/pay/confirm");
				return;
			}
		}
		StringBuilder b = new StringBuilder(head(f, "Step 4: Provide Details"));
		b.append("<span class=\"bodytext\">To continue this payment, please fill out the form below.</span>\n").append(errors(errors))
				.append(amounts(f, false, false)).append("<form method=\"post\" action=\"/pay/details\"><table>\n");
		b.append(payerFields(f, true, "Address", "Email Address")).append(cdeFields(f, true)).append(methodFields(f, true));
		b.append("</table><input type=\"submit\" id=\"continue\" value=\"Continue\"></form>\n");
		if (f.entry.equals("vt")) {
			// The virtual terminal opens its payment-device window next to the form.
			b.append("<script>window.open('/vt/device?payBy=").append(f.payBy).append("', '").append(Entries.deviceWindow(f)).append("');</script>\n");
		}
		req.page("Provide Details", b.toString());
	}

	/** Rows of the custom data, tax category, tax/fee account and payment method; account gives the bank account's caption. */
	public static String paymentDetails(Flow f, String account) {
		StringBuilder b = new StringBuilder("<table>");
		if (f.parcel != null) row(b, "Parcel Number_out", f.parcel);
		if (!f.taxCategory.isEmpty()) row(b, "Tax Category", f.taxCategory);
		if (!f.boeAccount.isEmpty()) row(b, "Tax/Fee Account Number", f.boeAccount);
		for (Map.Entry<String, String> e : f.cdes.entrySet()) row(b, e.getKey(), e.getValue());
		row(b, "Payment Method", PAY_BY.get(f.payBy));
		if (f.payBy.equals("ec")) {
			row(b, "Account Type", f.method.get("accountType"));
			row(b, "Routing Number", f.method.get("routing"));
			row(b, account, f.maskedNumber());
		} else {
			if (f.method.containsKey("ccType")) row(b, "Card Type", f.method.get("ccType"));
			row(b, "Card Number", f.maskedNumber());
		}
		return b.append("</table>\n").toString();
	}

	static void row(StringBuilder b, String caption, String value) {
		b.append("<tr><td>").append(esc(caption)).append("</td><td>").append(esc(value)).append("</td></tr>");
	}

	static void confirm(Req req) throws Exception {
		Flow f = flow(req);
		if (f == null) return;
		if (f.payer.isEmpty()) {
			req.redirect("/pay/details");
			return;
		}
		if (req.method.equals("POST")) {
			f.complete();
			// An Arkansas payment goes on to the state's confirmation page (stubs.ark.Arkansas)
			if (stubs.ark.Arkansas.afterConfirm(req, f)) return;
			req.redirect("/pay/receipt");
			return;
		}
		StringBuilder b = new StringBuilder(head(f, "Step 5: Confirm"));
		b.append("<span class=\"bodytext\">Please carefully check the information you have provided below before you submit the payment.</span>\n<table>");
		payerRows(b, f, "Email Address");
		b.append("</table>\n").append(amounts(f, false, true)).append(paymentDetails(f, "Account Number"));
		b.append("<form method=\"post\" action=\"/pay/confirm\"><input type=\"submit\" name=\"submit\" value=\"Submit Payment\"></form>");
		req.page("Confirm", b.toString());
	}

	/** The payer's rows of the confirm page; email gives the email's caption. */
	public static void payerRows(StringBuilder b, Flow f, String email) {
		row(b, "First Name", f.payer.get("firstName"));
		row(b, "Last Name", f.payer.get("lastName"));
		row(b, "Address", f.payer.get("address1"));
		row(b, "Town/City", f.payer.get("cityName"));
		row(b, "State", f.payer.get("provinceCd"));
		row(b, "Zip Code", f.payer.get("postalCd"));
		row(b, "Country", "United States");
		row(b, "Phone Number", phone(f));
		row(b, email, f.payer.get("email"));
	}

	static String phone(Flow f) {
		return "(" + f.payer.get("dayAreaCode") + ") " + f.payer.get("dayPhone1") + " - " + f.payer.get("dayPhone2");
	}

	/** The payer's name, address, phone and email on the receipt; email gives the email's caption. */
	public static String payerBlock(Flow f, String email) {
		StringBuilder b = new StringBuilder();
		b.append("<table><tr><td></td><td>Name</td><td>").append(esc(f.payer.get("firstName") + " " + f.payer.get("lastName"))).append("</td></tr>");
		b.append("<tr><td></td><td>Address</td><td>").append(esc(f.payer.get("address1"))).append("</td></tr>");
		b.append("<tr><td></td><td></td><td>").append(esc(f.payer.get("cityName") + ", " + f.payer.get("provinceCd") + " " + f.payer.get("postalCd")))
				.append("</td></tr><tr><td></td><td></td><td>United States</td></tr>");
		b.append("<tr><td></td><td>Phone Number</td><td>").append(esc(phone(f))).append("</td></tr>");
		b.append("<tr><td></td><td>").append(email).append("</td><td>").append(esc(f.payer.get("email"))).append("</td></tr></table>\n");
		return b.toString();
	}

	static void receipt(Req req) throws Exception {
		Flow f = flow(req);
		if (f == null) return;
		if (f.paymentId == null) {
			req.redirect("/pay/confirm");
			return;
		}
		StringBuilder b = new StringBuilder(head(f, "Step 6: Receipt"));
		b.append("<div><span class=\"confirmationtext\">Your payment has been received. Confirmation Number:</span> <span class=\"confirmationtext\">")
				.append(esc(f.confirmation)).append("</span></div>\n<input type=\"hidden\" name=\"paymentId\" value=\"").append(f.paymentId).append("\">\n");
		b.append(payerBlock(f, "Email Address")).append(amounts(f, false, false)).append(paymentDetails(f, "Account Number"));
		b.append("<div>Paid on ").append(f.paidAt.withNano(0)).append("</div>");
		req.page("Receipt", b.toString());
	}

	/** A 1x1 transparent GIF for the logos and banners. */
	static void image(Req req) throws Exception {
		byte[] gif = java.util.Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");
		req.exchange.getResponseHeaders().set("Content-Type", "image/gif");
		req.exchange.sendResponseHeaders(200, gif.length);
		try (java.io.OutputStream out = req.exchange.getResponseBody()) {
			out.write(gif);
		}
	}

	private Site() {
	}
}
