// Stand-in for the payment site's pages for mobile browsers (under /mobile): the mobile home page's
// Make A Payment and My Account Log In links, the mobile sign-in, and the local, state and education
// payment steps (select service, amount, accept terms, tax category, three-step details form, confirm,
// receipt). It sells the products of the site's catalog (stubs.web.Catalog) with the same fee rules
// and the same payment session and processor (stubs.web.Flow, stubs.Payments) as the web pages.
package stubs.mobile;

import static stubs.Req.esc;
import static stubs.web.Site.amounts;
import static stubs.web.Site.errors;
import static stubs.web.Site.options;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.Main;
import stubs.Parts;
import stubs.Req;
import stubs.web.Catalog;
import stubs.web.Flow;
import stubs.web.Site;

public final class MobileSite {

	private static final String FLOW = "mobile.flow";
	private static final Map<String, String> SECTIONS = new LinkedHashMap<>();

	static {
		SECTIONS.put("state", "State Payments");
		SECTIONS.put("local", "Local Payments");
		SECTIONS.put("educ", "Education Payments");
	}

	public static void register() {
		CdeProducts.register();
		Parts.add(null, "/mobile", "Mobile Payments", MobileSite::menu);
		Main.route("/mobile/login", MobileSite::login);
		Main.route("/mobile/select", MobileSite::select);
		Main.route("/mobile/amount", MobileSite::amount);
		Main.route("/mobile/terms", MobileSite::terms);
		Main.route("/mobile/taxcat", MobileSite::taxCategory);
		Main.route("/mobile/details", MobileSite::details);
		Main.route("/mobile/confirm", MobileSite::confirm);
		Main.route("/mobile/receipt", MobileSite::receipt);
	}

	// ------------------------------------------------------------------ shared parts of the pages

	/** The mobile home page's menu; after Make A Payment it lists the payment sections. */
	static String menu(Req req) {
		String user = stubs.ewallet.Accounts.signedInName(req);
		StringBuilder b = new StringBuilder("<div class=\"mobileMenu\">");
		if (user != null) b.append("<div>Signed in as ").append(esc(user)).append("</div>");
		b.append("<div><a name=\"Make A Payment\" href=\"/mobile?menu=pay\">Make A Payment</a></div>");
		b.append("<div><a name=\"My Account Log In\" href=\"/mobile/login\">My Account Log In</a></div>");
		if (req.p("menu").equals("pay")) {
			for (Map.Entry<String, String> s : SECTIONS.entrySet()) {
				b.append("<div><a href=\"/mobile/select?class=").append(s.getKey()).append("\">").append(s.getValue()).append("</a></div>");
			}
		}
		return b.append("</div>").toString();
	}

	static void show(Req req, String title, String progress, String body) throws Exception {
		req.page(title, "<div class=\"header\"><a href=\"/mobile\">Mobile Payments</a></div>\n"
				+ (progress == null ? "" : "<div class=\"progressBar\">" + progress + "</div>\n") + body);
	}

	/** The product block: entity and payment type. */
	static String product(Flow f) {
		return "<table><tr><td><div><b>Payment Entity</b></div><div>" + esc(f.product.entity) + "</div></td></tr>"
				+ "<tr><td><b>Payment Type</b><div>" + esc(f.typeText()) + "</div></td></tr></table>\n";
	}

	/** The mobile payment of this session, or a redirect to the mobile home page. */
	static Flow flow(Req req) throws Exception {
		Flow f = (Flow) req.session().get(FLOW);
		if (f == null) req.redirect("/mobile");
		return f;
	}

	// ------------------------------------------------------------------ pages

	static void login(Req req) throws Exception {
		List<String> errors = null;
		if (req.method.equals("POST")) {
			// Signs in with My Account (stubs.ewallet), as the web pages do.
			String error = stubs.ewallet.Accounts.signIn(req, req.p("userName"), req.p("loginAttemptPassword"));
			if (error == null) {
				req.redirect("/mobile");
				return;
			}
			errors = List.of(error);
		}
		show(req, "My Account Log In", null, errors(errors) + """
				<form method="post" action="/mobile/login">
				<div>E-mail Address</div><div><input type="text" id="userName" name="userName"></div>
				<div>Password</div><div><input type="password" id="loginAttemptPassword" name="loginAttemptPassword"></div>
				<div><input type="submit" id="login" value="Log In"></div>
				</form>""");
	}

	/**
	 * State list; a state shows its agencies, each with its payment types; an agency chosen leaves
	 * only its own types. A payment type starts the payment.
	 */
	static void select(Req req) throws Exception {
		String cls = req.p("class");
		if (!SECTIONS.containsKey(cls)) {
			req.redirect("/mobile?menu=pay");
			return;
		}
		List<String> errors = null;
		if (req.method.equals("POST")) {
			Catalog.Product p = Catalog.byId(req.p("productId"));
			if (p != null && cls.equals(p.cls) && p.state.equals(req.p("stateCd"))) {
				req.session().put(FLOW, new Flow(p, "mobile"));
				req.redirect("/mobile/amount");
				return;
			}
			errors = List.of("Select a state and a payment type");
		}
		java.util.LinkedHashSet<String> states = new java.util.LinkedHashSet<>();
		String data = Site.products(cls, states);
		show(req, SECTIONS.get(cls), null, "<div class=\"title\">" + SECTIONS.get(cls) + "</div>\n" + errors(errors) + """
				<form method="post" action="/mobile/select"><input type="hidden" name="class" value="%s"><input type="hidden" name="productId" value="">
				<div id="stateDiv"><span>Select State:</span> <select name="stateCd" onchange="agencies(null)">%s</select></div>
				<div id="choices"></div>
				</form>
				<script>
				var P = [%s], F = document.forms[0];
				function button(type, value, onclick) {
				  var b = document.createElement('input'); b.type = type; b.setAttribute('value', value); b.onclick = onclick;
				  var d = document.createElement('div'); d.appendChild(b); return d;
				}
				function agencies(only) {
				  var box = document.getElementById('choices'), seen = {};
				  box.innerHTML = '';
				  P.forEach(function (p) {
				    if (p[0] != F.stateCd.value || (only != null && p[1] != only)) return;
				    if (!seen[p[1]]) {
				      seen[p[1]] = 1;
				      var agency = p[1];
				      box.appendChild(button('button', agency, function () { agencies(agency); }));
				    }
				    box.appendChild(button('submit', p[2], function () { F.productId.value = p[3]; }));
				  });
				}
				</script>""".formatted(esc(cls), options(states, null, true), data));
	}

	static void amount(Req req) throws Exception {
		Flow f = flow(req);
		if (f == null) return;
		List<String> errors = new ArrayList<>();
		if (req.method.equals("POST")) {
			String e = f.setAmount(req.p("paymentDollarAmount"), req.p("paymentCentsAmount"));
			if (e != null) errors.add(e);
			e = f.setPayBy(req.p("payBy"));
			if (e != null) errors.add(e);
			if (errors.isEmpty()) {
				req.redirect("/mobile/terms");
				return;
			}
		}
		StringBuilder payBy = new StringBuilder();
		for (String p : f.payByOptions()) {
			payBy.append("<div><input type=\"radio\" name=\"payBy\" value=\"").append(p).append("\"> ").append(Site.PAY_BY.get(p)).append("</div>");
		}
		show(req, "Payment Amount", "40%", product(f) + errors(errors) + """
				<form method="post" action="/mobile/amount">
				<div>Payment Amount</div>
				<div>$<input type="text" name="paymentDollarAmount" size="7"> . <input type="text" name="paymentCentsAmount" size="2" maxlength="2"></div>
				<div>Pay by</div>
				%s
				<div><input type="submit" id="continue" value="Continue"></div>
				</form>""".formatted(payBy));
	}

	static void terms(Req req) throws Exception {
		Flow f = flow(req);
		if (f == null) return;
		if (f.amount == null) {
			req.redirect("/mobile/amount");
			return;
		}
		if (req.method.equals("POST")) {
			req.redirect(f.product.taxCategories.isEmpty() ? "/mobile/details" : "/mobile/taxcat");
			return;
		}
		show(req, "Accept Terms", "50%", product(f) + amounts(f, true, false) + """
				<div>This payment service is offered by Official Payments Corporation as authorized by the entity you are paying. \
				A service fee is charged for this service.</div>
				<form method="post" action="/mobile/terms"><input type="submit" id="continue" value="I Accept"></form>""");
	}

	static void taxCategory(Req req) throws Exception {
		Flow f = flow(req);
		if (f == null) return;
		List<String> errors = null;
		if (req.method.equals("POST")) {
			String c = req.p("32687574316830708708573052649863353");
			if (f.product.taxCategories.contains(c)) {
				f.taxCategory = c;
				req.redirect("/mobile/details");
				return;
			}
			errors = List.of("Select a Tax Category");
		}
		show(req, "Tax Category", "50%", product(f) + errors(errors) + """
				<form method="post" action="/mobile/taxcat"><div>Tax Category</div>
				<div><select name="32687574316830708708573052649863353">%s</select></div>
				<div><input type="submit" id="continue" value="Continue"></div></form>""".formatted(options(f.product.taxCategories, null, true)));
	}

	/** Three steps on one form: payer, the product's own data, the payment method; the third Continue submits. */
	static void details(Req req) throws Exception {
		Flow f = flow(req);
		if (f == null) return;
		if (f.amount == null) {
			req.redirect("/mobile/amount");
			return;
		}
		List<String> errors = null;
		if (req.method.equals("POST")) {
			errors = f.setDetails(req);
			String page = CdeProducts.check(f, errors);
			if (page != null) {
				show(req, "Error", null, page);
				return;
			}
			if (errors.isEmpty()) {
				req.redirect("/mobile/confirm");
				return;
			}
		}
		StringBuilder b = new StringBuilder(product(f)).append(errors(errors));
		b.append("<form method=\"post\" action=\"/mobile/details\">\n<div class=\"step\" id=\"step1\">\n");
		b.append(Site.payerFields(f, false, "Street", "E-mail")).append("</div>\n");
		b.append("<div class=\"step\" id=\"step2\" style=\"display:none\">\n");
		if (f.product.cdes.isEmpty()) b.append("<div>No further information is needed for this payment.</div>\n");
		b.append(Site.cdeFields(f, false));
		b.append("</div>\n<div class=\"step\" id=\"step3\" style=\"display:none\">\n").append(Site.methodFields(f, false));
		b.append("</div>\n<div><input type=\"button\" id=\"continue\" value=\"Continue\" onclick=\"next()\"></div>\n</form>\n");
		b.append("""
				<script>
				var step = 1;
				function next() {
				  if (step == 3) { document.forms[0].submit(); return; }
				  step++;
				  document.getElementById('step' + step).style.display = 'block';
				}
				</script>""");
		show(req, "Provide Details", "60%", b.toString());
	}

	static void confirm(Req req) throws Exception {
		Flow f = flow(req);
		if (f == null) return;
		if (f.payer.isEmpty() || f.method.isEmpty()) {
			req.redirect("/mobile/details");
			return;
		}
		if (req.method.equals("POST")) {
			f.complete();
			req.redirect("/mobile/receipt");
			return;
		}
		StringBuilder b = new StringBuilder("<div>Please check your payment before you submit it.</div>\n<table>");
		Site.payerRows(b, f, "E-mail");
		b.append("</table>\n").append(amounts(f, false, true)).append(product(f)).append(Site.paymentDetails(f, "Bank Account"));
		b.append("<form method=\"post\" action=\"/mobile/confirm\"><input type=\"submit\" value=\"Submit\"></form>");
		show(req, "Confirm", "90%", b.toString());
	}

	static void receipt(Req req) throws Exception {
		Flow f = flow(req);
		if (f == null) return;
		if (f.paymentId == null) {
			req.redirect("/mobile/confirm");
			return;
		}
		StringBuilder b = new StringBuilder("<div><span class=\"confirmationtext_title\">Confirmation #</span> <span class=\"confirmationnumber\">")
				.append(esc(f.confirmation)).append("</span></div>\n<input type=\"hidden\" name=\"paymentId\" value=\"").append(f.paymentId)
				.append("\">\n");
		b.append(Site.payerBlock(f, "E-mail")).append(amounts(f, false, false)).append(product(f)).append(Site.paymentDetails(f, "Bank Account"));
		b.append("<div>Paid on ").append(f.paidAt.withNano(0)).append("</div>");
		show(req, "Receipt", null, b.toString());
	}

	private MobileSite() {
	}
}
