// Stand-in for PeopleSoft Campus Solutions (http://peoplesoft-host.example:8000/psp/hrcs9/...): its sign-in,
// the portal menus to Self Service > Campus Finances > Make a Payment, the payment pages inside the
// portal's TargetContent frame, and the payment site's hosted pages the frame is handed to
// (/sso/peoplesoft/..., on the payment site), which hand the result back to PeopleSoft.
package stubs.partners;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.Main;
import stubs.Payments;
import stubs.Req;

/**
 * PeopleSoft shows amounts with a decimal comma. A student enters the amount to pay and a tender
 * (card or e-check); PeopleSoft sends the amount, tender and its return address to the payment
 * site, which adds its service fee, takes the payment and returns fee, total and status;
 * PeopleSoft then posts the payment to the student's account.
 */
final class PeopleSoft {

	private static final String HOST = "peoplesoft-host.example";
	private static final String PSP = "/psp/hrcs9";
	private static final String PAYMENT = "/psc/hrcs9/EMPLOYEE/HRMS/c/SSF_PAYMENT.GBL";
	private static final String SSO = "/sso/peoplesoft";

	/** PeopleSoft's user accounts: user id to password. */
	private static final Map<String, String> USERS = Map.of("psuser", "pspass", "student01", "Campus#01");

	/** PeopleSoft's payment transactions by reference. */
	private static final Map<String, Map<String, Object>> PAYMENTS = new ConcurrentHashMap<>();

	static void register() {
		// The sign-in in this stub accepts only the fixed accounts in USERS, and a failed attempt
		// just redirects back to the form with an error flag. PeopleSoft itself checks its own
		// user store.
		Main.route(HOST, PSP + "/", PeopleSoft::signInPage);
		Main.route(HOST, PSP + "/signin", PeopleSoft::signIn);
		Main.route(HOST, PSP + "/EMPLOYEE/HRMS/*", PeopleSoft::portal);
		Main.route(HOST, PAYMENT, PeopleSoft::payment);
		Main.route(SSO + "/start", PeopleSoft::siteStart);
		Main.route(SSO + "/info", PeopleSoft::siteInfo);
		Main.route(SSO + "/terms", PeopleSoft::siteTerms);
		Main.route(SSO + "/payer", PeopleSoft::sitePayer);
		Main.route(SSO + "/submit", PeopleSoft::siteSubmit);
	}

	// ------------------------------------------------------------------ PeopleSoft portal

	private static String psPage(String content) {
		return "<div class=\"pshead\"><b>PeopleSoft Campus Solutions</b></div>\n" + content;
	}

	private static void signInPage(Req req) throws Exception {
		if (req.p("signin").equals("form") || !req.p("error").isEmpty()) {
			req.page("Oracle PeopleSoft Sign-in", psPage("""
					%s
					<form method="post" action="%s/signin">
					<p>User ID <input type="text" name="userid"></p>
					<p>Password <input type="password" name="pwd"></p>
					<p><input type="submit" value="Sign In"></p>
					</form>
					""".formatted(req.p("error").isEmpty() ? "" : "<p class=\"PSERROR\">Your User ID and/or Password are invalid.</p>", PSP)));
			return;
		}
		req.page("Oracle PeopleSoft", psPage("""
				<p><a href="%s/?cmd=login&amp;signin=form">Sign in to PeopleSoft</a></p>
				""".formatted(PSP)));
	}

	private static void signIn(Req req) throws Exception {
		String user = req.p("userid").trim();
		// An unknown user id gives a null password here, so equals is false and the sign-in fails
		// the same way as a wrong password. The stub has no lockout or other account rules.
		if (!req.p("pwd").equals(USERS.get(user))) {
			req.redirect(PSP + "/?cmd=login&error=1");
			return;
		}
		req.session().put("psUser", user);
		req.redirect(PSP + "/EMPLOYEE/HRMS/h/?tab=DEFAULT");
	}

	/** The portal pages: home, Self Service, Campus Finances, and Make a Payment with its content frame. */
	private static void portal(Req req) throws Exception {
		Object user = req.session().get("psUser");
		if (user == null) {
			req.redirect(PSP + "/?cmd=login");
			return;
		}
		String menu = req.path.substring((PSP + "/EMPLOYEE/HRMS/").length());
		String base = PSP + "/EMPLOYEE/HRMS/c/";
		String signedIn = "<p>Signed in as " + Req.esc(user.toString()) + "</p>\n";
		switch (menu) {
			case "c/SELF_SERVICE" -> req.page("Self Service", psPage(signedIn + "<p><a href=\"" + base + "CAMPUS_FINANCES\">Campus Finances</a></p>"));
			case "c/CAMPUS_FINANCES" -> req.page("Campus Finances", psPage(signedIn + "<p><a href=\"" + base + "MAKE_PAYMENT\">Make a Payment</a></p>"));
			case "c/MAKE_PAYMENT" -> req.page("Make a Payment", psPage(signedIn + """
					<iframe name="TargetContent" id="TargetContent" src="%s" width="100%%" height="900" frameborder="0"></iframe>
					""".formatted(PAYMENT)));
			default -> req.page("Home", psPage(signedIn + "<p><a href=\"" + base + "SELF_SERVICE\">Self Service</a></p>"));
		}
	}

	private static String title(String text) {
		return "<p><span class=\"PAPAGETITLE\">" + Req.esc(text) + "</span></p>\n";
	}

	/** An amount with PeopleSoft's decimal comma: "125,50". */
	private static String comma(BigDecimal amount) {
		return Payments.fmt(amount).replace('.', ',');
	}

	/** The pages inside the frame, by step. */
	private static void payment(Req req) throws Exception {
		// A payment under way is found by its reference (the payment site's return comes through
		// another site's page, so the session cookie may not come with it); a new one needs the
		// signed-in user.
		Map<String, Object> p = PAYMENTS.get(req.p("ref"));
		Object user = p != null ? p.get("user") : req.session().get("psUser");
		if (user == null) {
			req.page("Sign in", "<p class=\"PSERROR\">Your session has ended. Please sign in again.</p>");
			return;
		}
		switch (req.p("page")) {
			case "method" -> {
				BigDecimal amount;
				try {
					amount = Payments.money(req.p("PAYOUT_AMT$0").trim().replace(".", "").replace(',', '.'));
				} catch (NumberFormatException e) {
					amount = BigDecimal.ZERO;
				}
				if (amount.signum() <= 0) {
					amountPage(req, "Enter a payment amount greater than zero.");
					return;
				}
				p = new HashMap<>();
				String ref = Payments.newId();
				p.put("ref", ref);
				p.put("user", user);
				p.put("amount", amount);
				PAYMENTS.put(ref, p);
				req.page("Select Payment Method", title("Select Payment Method") + """
						<form name="method" method="post" action="%s?page=confirm">%s
						<p>Payment Method <select name="SSF_SS_PMT_WRK_TENDER_CATEGORY"><option value="CC">Credit Card</option>
						<option value="EC">Electronic Check</option></select></p>
						</form>
						<p><a href="#" onclick="document.forms['method'].submit(); return false;">Next</a></p>
						""".formatted(PAYMENT, Partners.hidden("ref", ref)));
			}
			case "confirm" -> {
				if (p == null) {
					amountPage(req, "Please start the payment again.");
					return;
				}
				String tender = req.p("SSF_SS_PMT_WRK_TENDER_CATEGORY").equals("EC") ? "EC" : "CC";
				p.put("tender", tender);
				String back = "http://" + req.exchange.getRequestHeaders().getFirst("Host") + PAYMENT + "?page=return";
				req.page("Confirm Payment", title("Confirm Payment") + """
						<p><span class="PSTEXT">Your payment of %s will be made on the payment site by %s.</span></p>
						<form name="handoff" method="post" action="%s%s/start">%s%s%s%s
						</form>
						<p><a href="#" onclick="document.forms['handoff'].submit(); return false;">Continue to Make Payment</a></p>
						""".formatted(comma((BigDecimal) p.get("amount")), tender.equals("CC") ? "credit card" : "electronic check",
						Partners.siteUrl(), SSO, Partners.hidden("ref", p.get("ref")), Partners.hidden("amount", Payments.fmt((BigDecimal) p.get("amount"))),
						Partners.hidden("tender", tender), Partners.hidden("returnUrl", back)));
			}
			case "return" -> {
				if (p == null || !"APPROVED".equals(req.p("status"))) {
					req.page("Payment Not Made", title("Payment Result") + "<p><span class=\"PSERROR\">The payment was not made.</span></p>");
					return;
				}
				BigDecimal fee = Payments.money(req.p("fee")), total = Payments.money(req.p("total"));
				if (total.compareTo(((BigDecimal) p.get("amount")).add(fee)) != 0) {
					req.page("Payment Not Made", title("Payment Result") + "<p><span class=\"PSERROR\">The amounts returned do not match.</span></p>");
					return;
				}
				p.put("fee", fee);
				p.put("total", total);
				p.put("paymentId", req.p("paymentId"));
				req.page("Submit Payment", title("Submit Payment") + """
						<table class="PSLEVEL1GRID">
						<tr><td>Payment Amount</td></tr>
						<tr><td><span id="SF_PAYMENT_WRK_PAYMENT_AMT">%s</span></td></tr>
						<tr><td>Convenience Fee</td></tr>
						<tr><td><span id="SF_PAYMENT_WRK_CONV_FEE">%s</span></td></tr>
						<tr><td>Total</td></tr>
						<tr><td><span id="SF_PAYMENT_WRK_TOTAL_AMT">%s</span></td></tr>
						</table>
						<form name="post" method="post" action="%s?page=result">%s</form>
						<p><a href="#" onclick="document.forms['post'].submit(); return false;">Submit</a></p>
						""".formatted(comma((BigDecimal) p.get("amount")), comma(fee), comma(total), PAYMENT, Partners.hidden("ref", p.get("ref"))));
			}
			case "result" -> {
				if (p == null || p.get("total") == null) {
					amountPage(req, "Please start the payment again.");
					return;
				}
				// Posting here only sets a flag in the in-memory PAYMENTS map, and the page always
				// reports "Successfully Posted". Real PeopleSoft would record the payment on the
				// student's account in its financials.
				p.put("posted", true);
				req.page("Payment Result", title("Payment Result") + """
						<p><span class="PSTEXT">Your payment has been accepted.</span></p>
						<table class="PSLEVEL1GRID">
						<tr><td>Payment Amount</td></tr>
						<tr><td><span id="SF_PAYMENT_WRK_PAYMENT_AMT_SF2">%s</span></td></tr>
						<tr><td>Transaction Status</td></tr>
						<tr><td><span id="SF_PAYMENT_WRK_POST_STATUS">Successfully Posted</span></td></tr>
						<tr><td>Payment Reference</td></tr>
						<tr><td><span id="SF_PAYMENT_WRK_REFERENCE">%s</span></td></tr>
						</table>
						""".formatted(comma((BigDecimal) p.get("total")), Req.esc(Partners.s(p, "paymentId"))));
			}
			default -> amountPage(req, null);
		}
	}

	private static void amountPage(Req req, String error) throws Exception {
		req.page("Make a Payment", title("Make a Payment") + """
				%s
				<form name="amount" method="post" action="%s?page=method">
				<table class="PSLEVEL1GRID">
				<tr><th>Charge</th><th>Payment Amount</th></tr>
				<tr><td>Tuition and Fees</td><td><input type="text" name="PAYOUT_AMT$0" id="PAYOUT_AMT$0" oninput="document.getElementById('GRAND_TOTAL').textContent=''"></td></tr>
				</table>
				</form>
				<p><a href="#" onclick="grandTotal(); return false;">Calculate Grand Total</a> Grand Total: <span id="GRAND_TOTAL"></span></p>
				<p><a href="#" onclick="document.forms['amount'].submit(); return false;">Next</a></p>
				<script>
				function grandTotal() {
					var v = document.getElementById('PAYOUT_AMT$0').value.replace(/\\./g, '').replace(',', '.');
					var n = parseFloat(v);
					document.getElementById('GRAND_TOTAL').textContent = isNaN(n) ? '0,00' : n.toFixed(2).replace('.', ',');
				}
				</script>
				""".formatted(error == null ? "" : "<p class=\"PSERROR\">" + Req.esc(error) + "</p>", PAYMENT));
	}

	// ------------------------------------------------------------------ the payment site's pages in the frame

	private static String e(Map<String, Object> f, String key) {
		return Req.esc(Partners.s(f, key));
	}

	/** PeopleSoft's hand-off: amount, tender, reference and where to return. */
	private static void siteStart(Req req) throws Exception {
		BigDecimal amount;
		try {
			amount = Payments.money(req.p("amount"));
		} catch (NumberFormatException e) {
			amount = BigDecimal.ZERO;
		}
		if (amount.signum() <= 0 || req.p("ref").isEmpty() || !req.p("returnUrl").startsWith("http")) {
			Partners.expired(req);
			return;
		}
		Map<String, Object> f = new HashMap<>();
		f.put("amount", amount);
		f.put("method", req.p("tender").equals("EC") ? "ec" : "cc");
		f.put("ref", req.p("ref"));
		f.put("returnUrl", req.p("returnUrl"));
		f.put("status", "open");
		Partners.newFlow(f);
		infoPage(req, f, null);
	}

	private static void infoPage(Req req, Map<String, Object> f, String error) throws Exception {
		f.put("step", "info");
		String[] amount = Payments.fmt((BigDecimal) f.get("amount")).split("\\.");
		String section = f.get("method").equals("cc") ? """
				<div id="ccSection">
				<p>Card Number <input type="text" name="maskCCNumber" autocomplete="off"></p>
				<p>Expiration <select name="expMonth">%s</select> <select name="expYear">%s</select>
				Security Code <input type="text" name="cvvNumber" size="4" autocomplete="off"></p>
				</div>
				""".formatted(Partners.monthOptions(), Partners.yearOptions()) : """
				<div id="echeckSection">
				<p>Account Type <select name="accountType">%s</select></p>
				<p>Routing Number <input type="text" name="routingNumberMask" autocomplete="off">
				Re-enter <input type="text" name="routingNumber2Mask" autocomplete="off"></p>
				<p>Account Number <input type="text" name="accountNumberMasked" autocomplete="off">
				Re-enter <input type="text" name="accountNumber2Mask" autocomplete="off"></p>
				</div>
				""".formatted(Partners.options(List.of("Checking", "Savings"), "Checking"));
		req.page("Payment Information", Partners.progress("PAYMENT INFORMATION") + """
				%s
				<form method="post" action="%s/info">%s
				<p>Payment Amount $<input type="text" name="paymentDollarAmount" value="%s" size="8" readonly>.<input type="text"
				name="paymentCentsAmount" value="%s" size="2" readonly></p>
				%s
				<input type="submit" id="continueButton" value="Continue">
				</form>
				""".formatted(error == null ? "" : "<span class=\"errortext\">" + Req.esc(error) + "</span>", SSO, Partners.hidden("t", f.get("t")),
				amount[0], amount[1], section));
	}

	private static void siteInfo(Req req) throws Exception {
		Map<String, Object> f = Partners.open(req, "info");
		if (f == null) return;
		String error = null;
		if (f.get("method").equals("cc")) {
			error = Partners.cardError(req, f);
			if (error == null && !req.p("cvvNumber").matches("\\d{3,4}")) error = "Please enter the card's security code.";
		} else {
			error = Partners.accountError(req, f);
			if (error == null) error = Partners.reentryError(req, f);
		}
		if (error != null) {
			infoPage(req, f, error);
			return;
		}
		BigDecimal amount = (BigDecimal) f.get("amount");
		f.put("fee", f.get("method").equals("cc") ? Payments.cardFee(amount) : Payments.echeckFee(amount));
		f.put("step", "terms");
		req.page("Accept Terms", Partners.progress("ACCEPT TERMS") + """
				<p><span class="confirmationtext">Review &amp; Accept Terms</span></p>
				%s
				<p class="terms">The convenience fee is charged by the payment service. By accepting you authorize the total shown.</p>
				<form method="post" action="%s/terms">%s<input type="submit" id="continue" value="I Accept"></form>
				""".formatted(amounts(f), SSO, Partners.hidden("t", f.get("t"))));
	}

	private static String amounts(Map<String, Object> f) {
		return Partners.amountsTable(f, "Convenience Fee", Partners::dollars);
	}

	private static void siteTerms(Req req) throws Exception {
		Map<String, Object> f = Partners.open(req, "terms");
		if (f == null) return;
		f.put("step", "payer");
		payerPage(req, f, null);
	}

	private static final String[] PAYER = {"firstName", "middleName", "lastName", "address1", "cityName", "provinceCd", "postalCd", "phoneNum", "email"};

	private static void payerPage(Req req, Map<String, Object> f, String error) throws Exception {
		req.page("Payer Information", Partners.progress("PAYER INFORMATION") + """
				%s
				<form method="post" action="%s/payer">%s
				<table class="form">
				<tr><td>First Name</td><td><input type="text" name="firstName" value="%s"></td></tr>
				<tr><td>Middle Name</td><td><input type="text" name="middleName" value="%s"></td></tr>
				<tr><td>Last Name</td><td><input type="text" name="lastName" value="%s"></td></tr>
				<tr><td>Address</td><td><input type="text" name="address1" value="%s"></td></tr>
				<tr><td>City</td><td><input type="text" name="cityName" value="%s"></td></tr>
				<tr><td>State</td><td>%s</td></tr>
				<tr><td>Zip</td><td><input type="text" name="postalCd" value="%s"></td></tr>
				<tr><td>Phone</td><td><input type="text" name="phoneNum" value="%s"></td></tr>
				<tr><td>E-mail</td><td><input type="text" name="email" value="%s"></td></tr>
				<tr><td>Confirm E-mail</td><td><input type="text" name="email2"></td></tr>
				</table>
				<input type="submit" id="continue" value="Continue">
				</form>
				""".formatted(error == null ? "" : "<span class=\"errortext\">" + Req.esc(error) + "</span>", SSO, Partners.hidden("t", f.get("t")),
				e(f, "firstName"), e(f, "middleName"), e(f, "lastName"), e(f, "address1"), e(f, "cityName"),
				Partners.stateSelect("provinceCd", null, Partners.s(f, "provinceCd")), e(f, "postalCd"), e(f, "phoneNum"), e(f, "email")));
	}

	private static void sitePayer(Req req) throws Exception {
		Map<String, Object> f = Partners.open(req, "payer");
		if (f == null) return;
		for (String k : PAYER) f.put(k, req.p(k).trim());
		String error = Partners.payerError(req, f, "address1", "cityName", "provinceCd", "postalCd", "email2");
		if (error != null) {
			payerPage(req, f, error);
			return;
		}
		f.put("step", "review");
		req.page("Review and Submit", Partners.progress("REVIEW & SUBMIT") + """
				%s
				<table class="payer">
				<tr><td>Name</td><td>%s</td></tr>
				<tr><td>Street Address</td><td>%s</td></tr>
				<tr><td>City</td><td>%s</td></tr>
				<tr><td>State</td><td>%s</td></tr>
				<tr><td>Zip Code</td><td>%s</td></tr>
				<tr><td>Phone</td><td>%s</td></tr>
				<tr><td>Email</td><td>%s</td></tr>
				<tr><td>Payment Method</td><td>%s</td></tr>
				</table>
				<form method="post" action="%s/submit">%s<input type="submit" class="btn-continue" value="Submit Payment"></form>
				""".formatted(amounts(f), Req.esc((Partners.s(f, "firstName") + " " + Partners.s(f, "middleName") + " " + Partners.s(f, "lastName"))
				.replaceAll("\\s+", " ")), e(f, "address1"), e(f, "cityName"), e(f, "provinceCd"), e(f, "postalCd"), e(f, "phoneNum"), e(f, "email"),
				Req.esc(Partners.paidWith(f)), SSO, Partners.hidden("t", f.get("t"))));
	}

	/** Authorizes, then hands fee, total and status back to PeopleSoft in the same frame. */
	private static void siteSubmit(Req req) throws Exception {
		Map<String, Object> f = Partners.open(req, "review");
		if (f == null) return;
		// The approval comes from checksum and expiry checks alone. No processor is contacted, so
		// any card or routing number that passes those checks is approved with a new payment id.
		boolean approved = Partners.authorized(f);
		BigDecimal amount = (BigDecimal) f.get("amount"), fee = (BigDecimal) f.get("fee");
		String id = approved ? Payments.newId() : "";
		f.put("status", approved ? "paid" : "declined");
		String q = "&ref=" + enc(Partners.s(f, "ref")) + "&status=" + (approved ? "APPROVED" : "DECLINED") + "&paymentId=" + enc(id) + "&fee="
				+ Payments.fmt(fee) + "&total=" + Payments.fmt(amount.add(fee));
		req.redirect(Partners.s(f, "returnUrl") + q);
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	private PeopleSoft() {
	}
}
