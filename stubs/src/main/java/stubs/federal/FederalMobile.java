// Stand-in for the payment site's federal (IRS) tax payment pages for mobile browsers (under /mobile),
// on the new site (host ci-server64.example) and the old one (host ci-server.example), which differ in
// the taxpayer page: tax type, payment option, terms, taxpayer, review and receipt.
package stubs.federal;

import java.util.ArrayList;
import java.util.List;

import stubs.Main;
import stubs.Parts;
import stubs.Req;
import stubs.federal.FederalSite.Pay;

final class FederalMobile {

	private static final String KEY = "irs.mobile";

	static void register() {
		// The federal entry among the payments the mobile home page lists after Make A Payment (menu=pay, stubs.mobile).
		Parts.add(null, "/mobile", "Mobile Payments",
				req -> req.p("menu").equals("pay") ? "<div class=\"federalEntry\"><a href=\"/mobile/irs\">Federal Payments</a></div>" : "");
		Main.route("/mobile/irs", FederalMobile::select);
		Main.route("/mobile/irs/start", FederalMobile::start);
		Main.route("/mobile/irs/payment", FederalMobile::payment);
		Main.route("/mobile/irs/terms", FederalMobile::terms);
		Main.route("/mobile/irs/taxpayer", FederalMobile::taxpayer);
		Main.route("/mobile/irs/review", FederalMobile::review);
		Main.route("/mobile/irs/receipt", FederalMobile::receipt);
	}

	private static boolean old(Req req) {
		return req.host.equals(FederalSite.OLD_HOST);
	}

	private static void show(Req req, String title, String progress, String body) throws Exception {
		req.page(title, "<table class=\"top\"><tr><td class=\"top_title\"><span>Federal Payments</span></td></tr></table>\n"
				+ (progress == null ? "" : "<div class=\"progressBar\">" + progress + "</div>\n") + body);
	}

	private static String q(String s) {
		return java.net.URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8);
	}

	/** Payment type, then its tax types, then the options of the tax type: one step per page. */
	private static void select(Req req) throws Exception {
		String type = req.p("type"), tax = req.p("tax");
		String[][] list = FederalSite.TAX_TYPES.get(type);
		StringBuilder b = new StringBuilder("<div class=\"menu\">\n");
		if (list == null) {
			b.append("<p>Choose the kind of taxes you are paying:</p>\n");
			for (String t : FederalSite.TAX_TYPES.keySet()) {
				b.append("<p><a href=\"/mobile/irs?type=").append(q(t)).append("\">").append(t).append(" Taxes</a></p>\n");
			}
		} else {
			String[] chosen = null;
			for (String[] t : list) if (t[0].equals(tax)) chosen = t;
			if (chosen == null) {
				b.append("<p>").append(type).append(" Taxes: choose the tax type:</p>\n");
				for (String[] t : list) {
					b.append("<p><a href=\"/mobile/irs?type=").append(q(type)).append("&amp;tax=").append(q(t[0])).append("\">")
							.append(Req.esc(t[0])).append("</a></p>\n");
				}
			} else {
				b.append("<p>").append(Req.esc(chosen[0])).append(": choose what you are paying:</p>\n");
				for (int i = 1; i < chosen.length; i++) {
					b.append("<p><a href=\"/mobile/irs/start?type=").append(q(type)).append("&amp;tax=").append(q(chosen[0])).append("&amp;option=")
							.append(q(chosen[i])).append("\">").append(Req.esc(chosen[i])).append("</a></p>\n");
				}
			}
		}
		show(req, "Federal Payments", null, b.append("</div>").toString());
	}

	private static void start(Req req) throws Exception {
		Pay p = new Pay();
		if (!FederalSite.choose(p, req.p("type"), req.p("tax"), req.p("option"))) {
			req.redirect("/mobile/irs");
			return;
		}
		req.session().put(KEY, p);
		req.redirect("/mobile/irs/payment");
	}

	private static void payment(Req req) throws Exception {
		Pay p = FederalSite.pay(req, KEY);
		if (p == null) {
			req.redirect("/mobile/irs");
			return;
		}
		List<String> errors = null;
		if (req.method.equals("POST")) {
			errors = FederalSite.readPayment(req, p);
			if (errors.isEmpty()) {
				req.redirect("/mobile/irs/terms");
				return;
			}
		}
		show(req, "Payment Option", "40%", """
				<h2 id="select">Select Payment Option</h2>
				<p class="product">%s</p>
				%s
				<form method="post" action="/mobile/irs/payment">
				<input type="hidden" name="payBy" id="payBy" value="">
				<h3 id="ccH3"><a href="#" onclick="return openPay('cc')">Credit Card</a></h3>
				<h3 id="dcH3"><a href="#" onclick="return openPay('dc')">Debit Card</a></h3>
				<h3 id="bmlH3"><a href="#" onclick="return openPay('bml')">Bill Me Later</a></h3>
				<p>Payment Amount $ <input type="text" name="paymentAmount" size="7"> . <input type="text" name="paymentCentsAmount" size="2" maxlength="2"></p>
				%s
				<p><input type="submit" id="continue" name="continue" value="Continue"></p>
				</form>""".formatted(Req.esc(p.product()), FederalSite.errors(errors), FederalSite.payFields(true)));
	}

	private static void terms(Req req) throws Exception {
		Pay p = FederalSite.pay(req, KEY);
		if (p == null || p.amount == null) {
			req.redirect(p == null ? "/mobile/irs" : "/mobile/irs/payment");
			return;
		}
		if (req.method.equals("POST")) {
			p.accepted = true;
			req.redirect("/mobile/irs/taxpayer");
			return;
		}
		show(req, "Accept Terms", "60%", """
				<section id="content">
				<p><span>Payment Amount:</span> <span class="fedRev">%s</span></p>
				<p><span>Service Fee:</span> <span class="fedRev">%s</span></p>
				<p><span>Total Payment:</span> <span class="fedRev">%s</span></p>
				<p>The service fee is charged by the payment provider, not by the IRS, and is not refundable.</p>
				<form method="post" action="/mobile/irs/terms"><input type="submit" name="Accept" value="I Accept"></form>
				</section>""".formatted(FederalSite.grouped(p.amount), FederalSite.grouped(p.fee), FederalSite.grouped(p.total())));
	}

	private static void taxpayer(Req req) throws Exception {
		Pay p = FederalSite.pay(req, KEY);
		if (p == null || !p.accepted) {
			req.redirect(p == null ? "/mobile/irs" : "/mobile/irs/terms");
			return;
		}
		boolean old = old(req);
		boolean personal = p.get("paymentType").equals("Personal");
		List<String> errors = null;
		if (req.method.equals("POST")) {
			errors = new ArrayList<>();
			String id, confirm;
			if (personal) {
				FederalSite.readNotice(req, p, errors);
				id = old ? req.p("ssn") : req.p("ssnA") + req.p("ssnB") + req.p("ssnC");
				confirm = old ? req.p("ssnConfirm") : req.p("ssnConfirmA") + req.p("ssnConfirmB") + req.p("ssnConfirmC");
			} else {
				id = req.p("einA") + req.p("einB");
				confirm = req.p("einConfirmA") + req.p("einConfirmB");
				p.put("businessName", req.p("businessName"));
				if (p.get("businessName").isEmpty()) errors.add("Enter the business name.");
			}
			if (!FederalSite.validTaxId(id.trim(), confirm.trim())) {
				errors.add(personal ? "Enter valid Social Security Number." : "Enter valid Employer Identification Number.");
			}
			p.put("taxId", id);
			FederalSite.readPayer(req, p, errors);
			if (errors.isEmpty()) {
				p.payerDone = true;
				req.redirect("/mobile/irs/review");
				return;
			}
		}
		StringBuilder b = new StringBuilder(FederalSite.errors(errors)).append("<form method=\"post\" action=\"/mobile/irs/taxpayer\">\n");
		if (personal) {
			b.append(FederalSite.noticeRadios(p, true)).append("\n<h3>Your Name</h3>").append(FederalSite.nameFields()).append("\n<h3>Social Security Number</h3>\n");
			if (old) {
				b.append("<p><input type=\"text\" id=\"PersonalInfo_SSN\" name=\"ssn\" size=\"11\" maxlength=\"9\"> <label>Confirm</label> "
						+ "<input type=\"password\" id=\"PersonalInfo_SSNConfirm\" name=\"ssnConfirm\" size=\"11\" maxlength=\"9\"></p>\n");
			} else {
				b.append("<p><input type=\"text\" id=\"PersonalInfo_SSNa\" name=\"ssnA\" size=\"3\" maxlength=\"3\"> - "
						+ "<input type=\"text\" id=\"PersonalInfo_SSNb\" name=\"ssnB\" size=\"2\" maxlength=\"2\"> - "
						+ "<input type=\"text\" id=\"PersonalInfo_SSNc\" name=\"ssnC\" size=\"4\" maxlength=\"4\"></p>\n"
						+ "<p><label>Confirm</label> <input type=\"text\" id=\"PersonalInfo_SSNConfirma\" name=\"ssnConfirmA\" size=\"3\" maxlength=\"3\"> - "
						+ "<input type=\"text\" id=\"PersonalInfo_SSNConfirmb\" name=\"ssnConfirmB\" size=\"2\" maxlength=\"2\"> - "
						+ "<input type=\"text\" id=\"PersonalInfo_SSNConfirmc\" name=\"ssnConfirmC\" size=\"4\" maxlength=\"4\"></p>\n");
			}
		} else {
			b.append("<h3>Contact Name</h3>").append(FederalSite.nameFields())
					.append("\n<p><label>Business Name</label> <input type=\"text\" id=\"PersonalInfo_BI\" name=\"businessName\" size=\"30\"></p>\n")
					.append("<h3>Employer Identification Number</h3>\n")
					.append("<p><input type=\"text\" id=\"PersonalInfo_EINa\" name=\"einA\" size=\"2\" maxlength=\"2\"> - "
							+ "<input type=\"text\" id=\"PersonalInfo_EINb\" name=\"einB\" size=\"7\" maxlength=\"7\"></p>\n"
							+ "<p><label>Confirm</label> <input type=\"text\" id=\"PersonalInfo_EINConfirma\" name=\"einConfirmA\" size=\"2\" maxlength=\"2\"> - "
							+ "<input type=\"text\" id=\"PersonalInfo_EINConfirmb\" name=\"einConfirmB\" size=\"7\" maxlength=\"7\"></p>\n");
		}
		b.append(FederalSite.payerFields()).append("\n<p><input type=\"submit\" name=\"continue\" value=\"Continue\"></p>\n</form>");
		show(req, "Taxpayer Information", "70%", b.toString());
	}

	private static void review(Req req) throws Exception {
		Pay p = FederalSite.pay(req, KEY);
		if (p == null || !p.payerDone) {
			req.redirect(p == null ? "/mobile/irs" : "/mobile/irs/taxpayer");
			return;
		}
		if (req.method.equals("POST")) {
			FederalSite.record(p);
			req.session().remove(KEY);
			req.session().put("irs.mobileReceipt", p);
			req.redirect("/mobile/irs/receipt");
			return;
		}
		StringBuilder b = new StringBuilder("<h2>Review Your Payment</h2>\n<ul class=\"review\">\n");
		String[][] rows = {{"firstName", "First Name", p.get("firstName")}, {"middleName", "Middle Name", p.get("middleName")},
				{"lastName", "Last Name", p.get("lastName")}, {"suffix", "Suffix", p.get("suffix")},
				{"streetAd1", "Street Address", p.get("address1")}, {"city", "City", p.get("cityName")}, {"state", "State", p.state()},
				{"zip", "ZIP", p.get("postalCd")}, {"country", "Country", p.country()}, {"phone", "Phone", p.phone()},
				{"email", "Email", p.get("email")}, {"pmtAmt", "Payment Amount", FederalSite.grouped(p.amount)},
				{"convFee", "Service Fee", FederalSite.grouped(p.fee)}, {"totalPmt", "Total Payment", FederalSite.grouped(p.total())},
				{"cardType", "Card Type", p.cardDesc()}};
		for (String[] r : rows) {
			b.append("<li class=\"caption\">").append(r[1]).append("</li><li id=\"").append(r[0]).append("\">").append(Req.esc(r[2])).append("</li>\n");
		}
		b.append("</ul>\n<form method=\"post\" action=\"/mobile/irs/review\"><input type=\"submit\" name=\"submit\" value=\"Submit Payment\"></form>");
		show(req, "Review", "80%", b.toString());
	}

	private static void receipt(Req req) throws Exception {
		Pay p = (Pay) req.session().get("irs.mobileReceipt");
		if (p == null) {
			req.redirect("/mobile/irs");
			return;
		}
		StringBuilder b = new StringBuilder("<p>Thank you. Your payment has been made.</p>\n<table class=\"receipt\">\n");
		String[][] rows = {{"Confirmation Number", p.get("confirmation")}, {"Name", p.fullName()},
				{"Business", p.get("businessName")}, {"Address", p.get("address1")}, {"", p.cityStateZip()}, {"", p.country()},
				{"Phone Number", p.phone()}, {"Email", p.get("email")}, {"Payment Amount", FederalSite.plain(p.amount)},
				{"Service Fee", FederalSite.grouped(p.fee)}, {"Total Payment", FederalSite.grouped(p.total())}, {"Card Type", p.cardDesc()}};
		for (String[] r : rows) {
			if (r[0].equals("Business") && r[1].isEmpty()) continue;
			b.append("<tr><td class=\"col2_out formfieldtext\">").append(r[0]).append("</td><td class=\"col3_out bodytext\">")
					.append(Req.esc(r[1])).append("</td></tr>\n");
		}
		b.append("</table>\n<input type=\"hidden\" name=\"paymentId\" value=\"").append(p.get("paymentId")).append("\">");
		show(req, "Receipt", "100%", b.toString());
	}

	private FederalMobile() {
	}
}
