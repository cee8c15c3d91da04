package stubs.ark;

import static stubs.Req.esc;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stubs.Main;
import stubs.Payments;
import stubs.Req;
import stubs.web.Catalog;
import stubs.web.Flow;

/**
 * Stand-in for the Arkansas payments of the payment site's staging server: the Arkansas product's
 * entry URL (/pc_entry_cobrand.jsp with the amount locked by the URL), the Arkansas Department of
 * Finance and Administration's confirmation page the payment passes to after the site's confirm
 * page, and the receipt shown when the state has recorded it. The terms, details and confirm steps
 * between are the site's classic pages (stubs.web), which hand over to this class at their ends.
 */
public final class Arkansas {

	/** The Arkansas product is offered on the staging server only. */
	static final String HOST = "staging-server.example";
	static final String ENTRY = "arkansas";
	static final String AGENCY = "Arkansas Department of Finance and Administration";
	private static final String CONFIRMED = "ark.confirmed";

	/** Custom data the entry URL carries: {parameter, caption, valid pattern}. */
	private static final String[][] ENTRY_CDES = {{"cde-taxIdNum-1", "Taxpayer ID", "\\d{5,9}"},
			{"cde-App-1", "Application", "EstimatedCorporate|CorporateReturn|CorporateExtension"},
			{"cde-taxYear-2", "Tax Year", "(19|20)\\d{2}"}, {"cde-IDTYPE-3", "ID Type", "\\d{1,6}"},
			{"cde-PYMTYPE-5", "Payment Code", "\\d{1,6}"}, {"cde-ACCTYPE-6", "Account Code", "\\d{1,6}"}};

	static Catalog.Product product;

	static void register() {
		product = Catalog.add("280393631537392302908829872337713337", null, "Arkansas", AGENCY, "Corporate Income Tax");
		// Arkansas' own service fees: cards 2.49% (at least 1.00), e-checks a flat 1.25.
		product.cardFee = Catalog.pct("0.0249", "1.00");
		product.echeckFee = Catalog.flat("1.25");
		product.payBy = List.of("cc", "dc", "ec");
		Main.route(HOST, "/ar/start", Arkansas::start);
		Main.route(HOST, "/ar/ConfirmPayment.aspx", Arkansas::confirmation);
		Main.route(HOST, "/ar/receipt", Arkansas::receipt);
	}

	/**
	 * The site's product entry URL (stubs.web.Entries) asks this first: true when the product is
	 * the Arkansas one on the staging server and the page has been answered.
	 */
	public static boolean entry(Req req, Catalog.Product p) throws Exception {
		if (p == null || p != product || !HOST.equals(req.host)) return false;
		List<String> errors = new ArrayList<>();
		Flow f = new Flow(p, ENTRY);
		for (String[] c : ENTRY_CDES) {
			String v = req.p(c[0]).trim();
			if (!v.matches(c[2])) errors.add("Enter valid " + c[1]);
			f.cdes.put(c[1], v);
		}
		String amount = req.p("paymentAmount").trim();
		if (!amount.matches("\\d{1,7}(\\.\\d{2})?") || Payments.money(amount).signum() <= 0) errors.add("Enter a valid payment amount");
		if (!errors.isEmpty()) {
			req.page("Arkansas Payments", errorTable(errors));
			return true;
		}
		Flow started = Flow.start(req, p, ENTRY);
		started.cdes.putAll(f.cdes);
		started.amount = Payments.money(amount);
		started.amountLocked = "true".equals(req.p("lockAmount"));
		req.session().remove(CONFIRMED);
		if (!started.amountLocked) {
			req.redirect("/pay/amount");
			return true;
		}
		startPage(req, started, null);
		return true;
	}

	/** The site's confirm page (stubs.web.Site) asks this after the payment is made: true when it sent the browser on. */
	public static boolean afterConfirm(Req req, Flow f) throws Exception {
		if (!ENTRY.equals(f.entry)) return false;
		req.redirect("/ar/ConfirmPayment.aspx");
		return true;
	}

	static String errorTable(List<String> errors) {
		if (errors == null || errors.isEmpty()) return "";
		StringBuilder b = new StringBuilder("<table>");
		for (String e : errors) b.append("<tr><td class=\"errortext\">").append(esc(e)).append("</td></tr>");
		return b.append("</table>\n").toString();
	}

	static String money(BigDecimal a) {
		return "$" + Payments.fmt(a);
	}

	static String head(Flow f, String step) {
		return "<div><span class=\"pcprogresstext\"><span>" + esc(step) + "</span></span></div>\n"
				+ "<div><img src=\"/images/make_payment.gif\" alt=\"Make A Payment\"></div>\n"
				+ "<div><span class=\"pay_agencytext\">" + esc(f.product.entity) + "</span><br><span class=\"pay_paymenttext\">"
				+ esc(f.typeText()) + "</span></div>\n";
	}

	/** The payment of this session when it is an Arkansas one, else a redirect home and null. */
	static Flow flow(Req req) throws Exception {
		Flow f = Flow.of(req);
		if (f == null || !ENTRY.equals(f.entry)) {
			req.redirect("/");
			return null;
		}
		return f;
	}

	/** Amount fixed by the entry URL; the payer picks the payment method. */
	static void startPage(Req req, Flow f, List<String> errors) throws Exception {
		StringBuilder payBy = new StringBuilder();
		for (String p : f.payByOptions()) {
			String label = p.equals("ec") ? "Electronic Check" : p.equals("dc") ? "Debit Card" : "Credit Card";
			payBy.append("<input type=\"radio\" name=\"payBy\" value=\"").append(p).append("\"> ").append(label).append(' ');
		}
		req.page("Arkansas Payments", head(f, "Step 2: Payment Amount") + errorTable(errors)
				+ "<div class=\"bodytext\">Your payment amount has been set by the Arkansas Department of Finance and Administration.</div>\n"
				+ "<form method=\"post\" action=\"/ar/start\"><table><tr><td>Payment Amount</td><td>" + money(f.amount) + "</td></tr>\n"
				+ "<tr><td>Pay by</td><td>" + payBy + "</td></tr></table>\n<input type=\"submit\" id=\"continue\" value=\"Continue\"></form>");
	}

	static void start(Req req) throws Exception {
		Flow f = flow(req);
		if (f == null) return;
		if (req.method.equals("POST")) {
			String e = f.setPayBy(req.p("payBy"));
			if (e == null) {
				req.redirect("/pay/terms");
				return;
			}
			startPage(req, f, List.of(e));
			return;
		}
		startPage(req, f, null);
	}

	/** The state's reference for a payment it has recorded, derived from the payment id. */
	static String stateReference(Flow f) {
		return "AR" + f.paidAt.getYear() + "-" + Long.toString(Long.parseLong(f.paymentId) * 31 + 7, 36).toUpperCase();
	}

	/** Arkansas DFA's page: the amount paid to the state and its confirm button. */
	static void confirmation(Req req) throws Exception {
		Flow f = flow(req);
		if (f == null) return;
		if (f.paymentId == null) {
			req.redirect("/pay/confirm");
			return;
		}
		if (req.method.equals("POST")) {
			req.session().put(CONFIRMED, f);
			req.redirect("/ar/receipt");
			return;
		}
		StringBuilder rows = new StringBuilder();
		for (String[] c : ENTRY_CDES) {
			rows.append("<tr><th>").append(esc(c[1])).append("</th><td>").append(esc(f.cdes.get(c[1]))).append("</td></tr>\n");
		}
		req.page("Arkansas Payment Confirmation", """
				<div><span>Arkansas Department of Finance and Administration</span></div>
				<h3>Arkansas Payment Confirmation</h3>
				<form method="post" action="/ar/ConfirmPayment.aspx"><table>
				<tr><th>Payer</th><td>%s</td></tr>
				%s<tr><th>Amount Paid</th><td>%s</td></tr>
				<tr><th>Payment Processor Reference</th><td>%s</td></tr></table>
				<p><span id="ctl00_ClientHTML_labelSubmit">Select Confirm to record your payment of %s with the Arkansas Department of Finance and Administration.</span></p>
				<input type="submit" name="ctl00$ClientHTML$buttonConfirm" id="ctl00_ClientHTML_buttonConfirm" value="Confirm"></form>"""
				.formatted(esc(f.payer.get("firstName") + " " + f.payer.get("lastName")), rows, money(f.amount), esc(f.confirmation),
						money(f.amount)));
	}

	static void row(StringBuilder b, String caption, String value) {
		b.append("<tr><td></td><td>").append(esc(caption)).append("</td><td>").append(esc(value)).append("</td></tr>");
	}

	/** The receipt once the state has recorded the payment. */
	static void receipt(Req req) throws Exception {
		Flow f = flow(req);
		if (f == null) return;
		if (req.session().get(CONFIRMED) != f) {
			req.redirect("/ar/ConfirmPayment.aspx");
			return;
		}
		StringBuilder b = new StringBuilder(head(f, "Step 6: Receipt"));
		b.append("<div><span class=\"confirmationtext\">Your payment has been recorded by the Arkansas Department of Finance and Administration.")
				.append(" Confirmation Number:</span> <span class=\"confirmationtext\">").append(esc(f.confirmation)).append("</span></div>\n")
				.append("<input type=\"hidden\" name=\"paymentId\" value=\"").append(f.paymentId).append("\">\n<table>");
		row(b, "Name", f.payer.get("firstName") + " " + f.payer.get("lastName"));
		row(b, "Address", f.payer.get("address1"));
		row(b, "", f.payer.get("cityName") + ", " + f.payer.get("provinceCd") + " " + f.payer.get("postalCd"));
		row(b, "Phone Number", "(" + f.payer.get("dayAreaCode") + ") " + f.payer.get("dayPhone1") + " - " + f.payer.get("dayPhone2"));
		row(b, "Email Address", f.payer.get("email"));
		b.append("</table>\n<table>");
		String[][] amounts = {{"Payment Type", f.typeText()}, {"Payment Amount", money(f.amount)}, {"Service Fee", money(f.fee())},
				{"Total Payment", money(f.total())}, {"State Reference", stateReference(f)}};
		for (String[] r : amounts) b.append("<tr><td>").append(esc(r[0])).append("</td><td>").append(esc(r[1])).append("</td></tr>");
		for (String[] c : ENTRY_CDES) b.append("<tr><td>").append(esc(c[1])).append("</td><td>").append(esc(f.cdes.get(c[1]))).append("</td></tr>");
		b.append("<tr><td>Paid by</td><td>").append(f.payBy.equals("ec") ? "Electronic Check " : "Card ").append(esc(f.maskedNumber()))
				.append("</td></tr></table>\n<div>Paid on ").append(f.paidAt.withNano(0)).append("</div>");
		req.page("Receipt", b.toString());
	}

	private Arkansas() {
	}
}
