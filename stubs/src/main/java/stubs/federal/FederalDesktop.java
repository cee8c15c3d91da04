// Stand-in for the payment site's federal (IRS) tax payment pages for desktop browsers, in their new
// form (host ci-server64.example) and their old form (host ci-server.example): home page with the
// tax types, payment information, terms, taxpayer information, review and receipt.
package stubs.federal;

import java.util.ArrayList;
import java.util.List;

import stubs.Handler;
import stubs.Main;
import stubs.Req;
import stubs.federal.FederalSite.Pay;

final class FederalDesktop {

	private static final String KEY = "irs.pay";

	static void register() {
		for (String host : new String[] {FederalSite.NEW_HOST, FederalSite.OLD_HOST}) {
			route(host, "/irs/home", FederalDesktop::home);
			route(host, "/irs/login", FederalDesktop::login);
			route(host, "/irs/select", FederalDesktop::select);
			route(host, "/irs/payment", FederalDesktop::payment);
			route(host, "/irs/terms", FederalDesktop::terms);
			route(host, "/irs/taxpayer", FederalDesktop::taxpayer);
			route(host, "/irs/review", FederalDesktop::review);
			route(host, "/irs/receipt", FederalDesktop::receipt);
		}
	}

	private static void route(String host, String path, Handler h) {
		Main.route(host, path, h);
	}

	/** The old pages answer on the old site's host, the new pages on every other. */
	private static boolean old(Req req) {
		return req.host.equals(FederalSite.OLD_HOST);
	}

	private static void show(Req req, String title, String body) throws Exception {
		String menu = old(req)
				? "<div id=\"imcontainer10\"><a href=\"/irs/home\">" + FederalSite.img("Home", "") + "</a></div>"
				: "<div id=\"menu\"><ul><li id=\"home\"><a href=\"/irs/home\">Home</a></li></ul></div>";
		req.page(title, menu + "\n" + FederalSite.panel(req) + "\n" + body);
	}

	private static String breadcrumb(int active) {
		String[] steps = {"Payment Information", "Taxpayer Information", "Submit Payment"};
		StringBuilder s = new StringBuilder("<div class=\"breadcrumb\"><ul>");
		for (int i = 1; i <= 3; i++) {
			s.append("<li class=\"tab step").append(i).append(i == active ? " active" : "").append("\">").append(i).append(". ")
					.append(steps[i - 1]).append("</li>");
		}
		return s.append("</ul></div>").toString();
	}

	private static String back(String to) {
		return "<form method=\"get\" action=\"" + to + "\"><input type=\"submit\" alt=\"Back\" value=\"Back\"></form>";
	}

	// ---- home: sign-in and the tax types

	private static void home(Req req) throws Exception {
		home(req, null);
	}

	private static void home(Req req, String error) throws Exception {
		boolean old = old(req);
		StringBuilder b = new StringBuilder("<div id=\"bannerText2\">Pay Federal Taxes by Credit or Debit Card</div>\n");
		if (error != null) b.append(FederalSite.errors(List.of(error)));
		if (FederalSite.account(req) == null) {
			b.append(old ? """
					<p><a href="#" title="Log In" onclick="document.getElementById('dashLogin').style.display='block'; return false;">Log In</a></p>
					<div id="dashLogin" style="display:none"><form method="post" action="/irs/login">
					<label>User Name</label> <input type="text" name="userName"> <label>Password</label> <input type="password" name="loginAttemptPassword">
					<input type="submit" name="submitDashLogin" value="Log In"></form></div>
					""" : """
					<div class="login"><form method="post" action="/irs/login">
					<label>User Name</label> <input type="text" name="userName"> <label>Password</label> <input type="password" id="loginPassword" name="loginPassword">
					<input type="submit" id="submitLogin" value="Log In"></form></div>
					""");
		}
		b.append("<h2>Get started by selecting a payment type</h2>\n<p>");
		for (String type : FederalSite.TAX_TYPES.keySet()) {
			b.append(FederalSite.img("Pay " + type + " Taxes", "showType('" + type + "')")).append(' ');
		}
		b.append("</p>\n");
		FederalSite.TAX_TYPES.forEach((type, list) -> {
			b.append("<div id=\"type").append(type).append("\" class=\"taxTypes\" style=\"display:none\"><h2>").append(type).append(" Taxes</h2>\n");
			for (String[] t : list) {
				String name = Req.esc(t[0]);
				if (old) {
					b.append("<h3><a href=\"#\" onclick=\"this.parentNode.nextElementSibling.style.display='block'; return false;\">").append(name)
							.append("</a></h3>\n<div class=\"taxOptions\" style=\"display:none\">");
				} else {
					b.append("<div class=\"taxType\"><h3>").append(name).append("</h3></div>\n<div class=\"taxOptions\">");
				}
				for (int i = 1; i < t.length; i++) {
					String hidden = "<input type=\"hidden\" name=\"type\" value=\"" + type + "\"><input type=\"hidden\" name=\"taxType\" value=\""
							+ name + "\"><input type=\"hidden\" name=\"option\" value=\"" + Req.esc(t[i]) + "\">";
					b.append("<form method=\"post\" action=\"/irs/select\">").append(hidden).append("<div class=\"taxOption\">")
							.append(Req.esc(t[i])).append(" <input type=\"submit\" name=\"continue\" value=\"").append(old ? "Select" : "Continue")
							.append("\"></div></form>");
				}
				b.append("</div>\n");
			}
			b.append("</div>\n");
		});
		b.append("""
				<script>
				function showType(t) {
					var d = document.getElementsByClassName('taxTypes');
					for (var i = 0; i < d.length; i++) d[i].style.display = (d[i].id == 'type' + t) ? 'block' : 'none';
				}
				</script>""");
		show(req, "Pay Federal Taxes", b.toString());
	}

	private static void login(Req req) throws Exception {
		String password = old(req) ? req.p("loginAttemptPassword") : req.p("loginPassword");
		String error = FederalSite.signIn(req, req.p("userName").trim(), password);
		if (error == null) {
			req.redirect("/irs/home");
		} else {
			home(req, error);
		}
	}

	private static void select(Req req) throws Exception {
		Pay p = new Pay();
		if (!FederalSite.choose(p, req.p("type"), req.p("taxType"), req.p("option"))) {
			home(req, "Choose a tax type.");
			return;
		}
		req.session().put(KEY, p);
		req.redirect("/irs/payment");
	}

	// ---- payment information

	private static void payment(Req req) throws Exception {
		Pay p = FederalSite.pay(req, KEY);
		if (p == null) {
			req.redirect("/irs/home");
			return;
		}
		List<String> errors = null;
		if (req.method.equals("POST")) {
			errors = FederalSite.readPayment(req, p);
			if (errors.isEmpty()) {
				req.redirect("/irs/terms");
				return;
			}
		}
		boolean old = old(req);
		String links = old ? """
				<h3 id="ccH3"><a href="#" onclick="return openPay('cc')">Credit Card</a></h3>
				<h3 id="bmlH3"><a href="#" onclick="return openPay('bml')">Bill Me Later</a></h3>
				""" : """
				<p><a id="ccH3" href="#" onclick="return openPay('cc')">Credit or Debit Card</a></p>
				<p><a id="dcH3" href="#" onclick="return openPay('dc')">PIN-less Debit Card</a></p>
				<p><a id="bmlH3" href="#" onclick="return openPay('bml')">Bill Me Later</a></p>
				""";
		show(req, "Payment Information", breadcrumb(1) + """
				<div id="page">
				<h2 class="mkpay_payment_text">%s Taxes - %s</h2>
				%s
				<form method="post" action="/irs/payment">
				<h3>How much would you like to pay?</h3>
				<p>$ <input type="text" name="paymentAmount" size="8"> . <input type="text" name="paymentCentsAmount" size="2" maxlength="2"></p>
				<h3>How will you be paying for this?</h3>
				<input type="hidden" name="payBy" id="payBy" value="">
				%s
				%s
				<p><input type="submit" id="continue" name="continue" value="Continue"></p>
				</form>
				</div>""".formatted(p.get("paymentType"), Req.esc(p.product()), FederalSite.errors(errors), links, FederalSite.payFields(!old)));
	}

	// ---- terms

	private static void terms(Req req) throws Exception {
		Pay p = FederalSite.pay(req, KEY);
		if (p == null || p.amount == null) {
			req.redirect(p == null ? "/irs/home" : "/irs/payment");
			return;
		}
		if (req.method.equals("POST")) {
			p.accepted = true;
			req.redirect("/irs/taxpayer");
			return;
		}
		show(req, "Review and Accept Terms", """
				<section id="content">
				<h1>Review and Accept Terms:</h1>
				<h2>Payment</h2><p>%s</p>
				<h2>Service Fee</h2><p>%s</p>
				<h2>Total</h2><p>%s</p>
				<div class="terms"><p>The service fee is charged by the payment provider, not by the IRS, and is not refundable.
				Your payment is credited to the IRS on the day it is made.</p></div>
				<form method="post" action="/irs/terms"><input type="submit" id="Accept" name="Accept" value="Accept"></form>
				%s
				</section>""".formatted(FederalSite.grouped(p.amount), FederalSite.grouped(p.fee), FederalSite.grouped(p.total()),
				back("/irs/payment")));
	}

	// ---- taxpayer information

	private static void taxpayer(Req req) throws Exception {
		Pay p = FederalSite.pay(req, KEY);
		if (p == null || !p.accepted) {
			req.redirect(p == null ? "/irs/home" : "/irs/terms");
			return;
		}
		boolean old = old(req);
		boolean personal = p.get("paymentType").equals("Personal");
		List<String> errors = null;
		boolean taxIdError = false;
		if (req.method.equals("POST")) {
			errors = new ArrayList<>();
			if (personal) {
				FederalSite.readNotice(req, p, errors);
				String ssn = old ? req.p("ssn") : req.p("ssnA") + req.p("ssnB") + req.p("ssnC");
				String confirm = old ? req.p("ssnConfirm") : req.p("ssnConfirmA") + req.p("ssnConfirmB") + req.p("ssnConfirmC");
				taxIdError = !FederalSite.validTaxId(ssn.trim(), confirm.trim());
				p.put("taxId", ssn);
				p.put("taxYear", req.p("taxYear"));
				if (!req.p("taxYear").matches("\\d{4}")) errors.add("Choose the tax year.");
			} else {
				String ein = old ? req.p("ein") : req.p("einA") + req.p("einB");
				String confirm = old ? req.p("einConfirm") : req.p("einConfirmA") + req.p("einConfirmB");
				taxIdError = !FederalSite.validTaxId(ein.trim(), confirm.trim());
				p.put("taxId", ein);
				p.put("businessName", req.p("businessName"));
				if (p.get("businessName").isEmpty()) errors.add("Enter the business name.");
			}
			FederalSite.readPayer(req, p, errors);
			if (errors.isEmpty() && !taxIdError) {
				p.payerDone = true;
				req.redirect("/irs/review");
				return;
			}
		}
		String taxIdMessage = "<li class=\"errortext\">" + (personal ? "Enter valid Social Security Number." : "Enter valid Employer Identification Number.") + "</li>";
		StringBuilder b = new StringBuilder(breadcrumb(2)).append("<div id=\"page\">\n");
		if (old && taxIdError) b.append("<ul class=\"errors\">").append(taxIdMessage).append("</ul>\n");
		b.append(FederalSite.errors(errors)).append("<form method=\"post\" action=\"/irs/taxpayer\">\n");
		if (personal) {
			b.append(FederalSite.noticeRadios(p, false)).append("\n<h3>Your Name</h3>").append(FederalSite.nameFields()).append("\n<h3>Social Security Number</h3>\n");
			if (old) {
				b.append("<p><input type=\"text\" id=\"PersonalInfo_SSN\" name=\"ssn\" size=\"11\" maxlength=\"9\">"
						+ " <label>Confirm</label> <input type=\"password\" id=\"PersonalInfo_SSNConfirm\" name=\"ssnConfirm\" size=\"11\" maxlength=\"9\"></p>\n");
			} else {
				b.append("<div id=\"ssnDiv1\">").append(taxIdError ? taxIdMessage : "")
						.append("<input type=\"text\" id=\"PersonalInfo_SSNa\" name=\"ssnA\" size=\"3\" maxlength=\"3\"> - "
								+ "<input type=\"text\" id=\"PersonalInfo_SSNb\" name=\"ssnB\" size=\"2\" maxlength=\"2\"> - "
								+ "<input type=\"text\" id=\"PersonalInfo_SSNc\" name=\"ssnC\" size=\"4\" maxlength=\"4\"></div>\n"
								+ "<div id=\"ssnDiv2\"><label>Confirm</label> <input type=\"text\" id=\"PersonalInfo_SSNConfirma\" name=\"ssnConfirmA\" size=\"3\" maxlength=\"3\"> - "
								+ "<input type=\"text\" id=\"PersonalInfo_SSNConfirmb\" name=\"ssnConfirmB\" size=\"2\" maxlength=\"2\"> - "
								+ "<input type=\"text\" id=\"PersonalInfo_SSNConfirmc\" name=\"ssnConfirmC\" size=\"4\" maxlength=\"4\"></div>\n");
			}
			String taxYear = "<p><label>Tax Year</label> <select name=\"taxYear\">" + FederalSite.range(FederalSite.year(), 2015, false, "Select")
					+ "</select></p>\n";
			if (!old) b.append(taxYear);
			b.append(FederalSite.payerFields()).append('\n');
			if (old) b.append(taxYear);
		} else {
			b.append("<h3>Contact Name</h3>").append(FederalSite.nameFields()).append("\n<h3>Business</h3>\n")
					.append("<p><label>Business Name</label> <input type=\"text\" id=\"PersonalInfo_BI\" name=\"businessName\" size=\"40\"></p>\n")
					.append("<h3>Employer Identification Number</h3>\n");
			if (taxIdError) b.append("<ul class=\"errors\">").append(taxIdMessage).append("</ul>\n");
			if (old) {
				b.append("<p><input type=\"text\" id=\"PersonalInfo_EIN\" name=\"ein\" size=\"11\" maxlength=\"9\"> <label>Confirm</label> "
						+ "<input type=\"text\" id=\"txtPersonalInfo\" size=\"11\" value=\"\" placeholder=\"Confirm EIN\""
						+ " onfocus=\"this.style.display='none'; var c = document.getElementById('PersonalInfo_EINConfirm'); c.style.display='inline'; c.focus();\">"
						+ "<input type=\"password\" id=\"PersonalInfo_EINConfirm\" name=\"einConfirm\" size=\"11\" maxlength=\"9\" style=\"display:none\"></p>\n");
			} else {
				b.append("<p><input type=\"text\" id=\"PersonalInfo_EINa\" name=\"einA\" size=\"2\" maxlength=\"2\"> - "
						+ "<input type=\"text\" id=\"PersonalInfo_EINb\" name=\"einB\" size=\"7\" maxlength=\"7\"> <label>Confirm</label> "
						+ "<input type=\"text\" id=\"PersonalInfo_EINConfirma\" name=\"einConfirmA\" size=\"2\" maxlength=\"2\"> - "
						+ "<input type=\"text\" id=\"PersonalInfo_EINConfirmb\" name=\"einConfirmB\" size=\"7\" maxlength=\"7\"></p>\n");
			}
			b.append(FederalSite.payerFields()).append('\n');
		}
		b.append("<p><input type=\"submit\" name=\"continue\" value=\"Continue\"></p>\n</form>\n").append(back("/irs/terms")).append("</div>");
		show(req, "Taxpayer Information", b.toString());
	}

	// ---- review and receipt

	/** The "You", amounts and "With" lists of the review and receipt pages. */
	private static String summary(Req req, Pay p, String amountsHeading, String amount) {
		String nameClass = old(req) ? "full-name" : "overflowHidden full-name";
		String business = p.get("businessName").isEmpty() ? "" : "<p class=\"business-name\">" + Req.esc(p.get("businessName")) + "</p>";
		return """
				<h2>You</h2>
				<ul><li class="confirm-name"><p class="%s">%s</p>%s</li>
				<li class="confirm-address"><p>%s</p><p>%s</p><p>%s</p></li>
				<li class="confirm-contact"><p>%s</p><p>%s</p></li></ul>
				<h2>%s</h2>
				<ul><li class="confirm-payment-amount"><p>%s Payment Amount</p><p>%s Service Fee</p></li>
				<li class="confirm-payment-total"><p>%s Total Payment</p></li></ul>
				<h2>With</h2>
				<ul><li class="confirm-card-info"><p>%s</p><p>%s</p></li></ul>""".formatted(nameClass, Req.esc(p.fullName()), business,
				Req.esc(p.get("address1")), Req.esc(p.cityStateZip()), Req.esc(p.country()), Req.esc(p.phone()), Req.esc(p.get("email")),
				amountsHeading, amount, FederalSite.grouped(p.fee), FederalSite.grouped(p.total()), Req.esc(p.cardDesc()), p.maskedCard());
	}

	private static void review(Req req) throws Exception {
		Pay p = FederalSite.pay(req, KEY);
		if (p == null || !p.payerDone) {
			req.redirect(p == null ? "/irs/home" : "/irs/taxpayer");
			return;
		}
		if (req.method.equals("POST")) {
			FederalSite.record(p);
			req.session().remove(KEY);
			req.session().put("irs.receipt", p);
			req.redirect("/irs/receipt");
			return;
		}
		show(req, "Review and Submit Payment", breadcrumb(3) + "<div id=\"page\">\n" + summary(req, p, "Are Paying", FederalSite.grouped(p.amount))
				+ "\n<form method=\"post\" action=\"/irs/review\"><input type=\"submit\" name=\"submit\" value=\"Submit Payment\"></form>\n"
				+ back("/irs/taxpayer") + "</div>");
	}

	private static void receipt(Req req) throws Exception {
		Pay p = (Pay) req.session().get("irs.receipt");
		if (p == null) {
			req.redirect("/irs/home");
			return;
		}
		show(req, "Payment Complete", """
				<div class="pcprogress"><span class="pcprogresstext">PAYMENT</span> <span class="pcprogresstext">TAXPAYER</span>
				<span class="pcprogresstext">SUBMIT</span> <span class="pcprogresstext_active">COMPLETE</span></div>
				<div id="page">
				<p>Thank you. Your payment has been made. Confirmation Number: <span class="confirmationtext">%s</span></p>
				<input type="hidden" name="paymentId" value="%s">
				%s
				</div>""".formatted(p.get("confirmation"), p.get("paymentId"), summary(req, p, "Officially Paid", FederalSite.plain(p.amount))));
	}

	private FederalDesktop() {
	}
}
