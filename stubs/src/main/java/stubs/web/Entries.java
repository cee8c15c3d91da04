package stubs.web;

import static stubs.Req.esc;

import java.math.BigDecimal;
import java.util.List;

import stubs.Main;
import stubs.Payments;
import stubs.Req;

/**
 * Stand-in for the payment site's other ways into a web payment: the co-brand start page
 * (/start-cobrand.jsp), the product entry URL (/pc_entry_cobrand.jsp: virtual terminal with its
 * payment-device window, bill amount presentment with its parcel lookup), the e-check-only
 * co-brand entry URL with a fixed amount (/echeck/pc_entry_cobrand.jsp) and /echeck.
 */
public final class Entries {

	static void register() {
		Main.route("/start-cobrand.jsp", Entries::cobrand);
		Main.route("/pc_entry_cobrand.jsp", Entries::productEntry);
		Main.route("/echeck/pc_entry_cobrand.jsp", Entries::echeckOnly);
		Main.route("/echeck", req -> req.redirect("/"));
		Main.route("/pay/bap", Entries::bapLookup);
		Main.route("/vt/device", Entries::device);
	}

	/** Co-brand start page: pick a product, then its own fields, then the amount page. */
	static void cobrand(Req req) throws Exception {
		Catalog.Product p = Catalog.byId(req.p("productId"));
		if (p != null && !p.cobrand) p = null;
		// The new co-brand plus products have pages of their own (stubs.ark.NewCoBrandPlus)
		if (stubs.ark.NewCoBrandPlus.handles(req, p)) return;
		if (req.method.equals("POST") && p != null) {
			List<String> errors = new java.util.ArrayList<>();
			Flow f = new Flow(p, "cobrand");
			entryCdes(f, req, errors);
			if (errors.isEmpty()) {
				Flow.start(req, p, "cobrand").cdes.putAll(f.cdes);
				req.redirect("/pay/amount");
				return;
			}
			productStep(req, p, errors);
			return;
		}
		if (p != null) {
			productStep(req, p, null);
			return;
		}
		StringBuilder opts = new StringBuilder("<option value=\"\">Select a product</option>");
		for (Catalog.Product c : Catalog.PRODUCTS) {
			if (c.cobrand) opts.append("<option value=\"").append(c.id).append("\">").append(esc(c.entity + " -- " + c.type)).append("</option>");
		}
		req.page("Co-Brand Start", """
				<form method="get" action="/start-cobrand.jsp"><font>Select a product only to enter at step 2a or step 3</font><br>
				<select name="productId">%s</select> <input type="submit" value="Continue &gt;&gt;"></form>""".formatted(opts));
	}

	static void productStep(Req req, Catalog.Product p, List<String> errors) throws Exception {
		StringBuilder fields = new StringBuilder();
		for (String[] c : p.entryCdes) {
			fields.append("<tr><td>").append(esc(c[1])).append("</td><td><input name=\"").append(c[0]).append("\"></td></tr>");
		}
		req.page("Co-Brand Start", Site.errors(errors) + """
				<form method="post" action="/start-cobrand.jsp"><input type="hidden" name="productId" value="%s">
				<div>%s</div><table>%s</table><input type="submit" value="Continue &gt;&gt;"></form>""".formatted(p.id,
				esc(p.entity + " -- " + p.type), fields));
	}

	/** The custom data a product takes from its entry (co-brand step or URL). */
	static void entryCdes(Flow f, Req req, List<String> errors) {
		for (String[] c : f.product.entryCdes) {
			String v = req.p(c[0]).trim();
			if (!v.matches(c[2])) errors.add("Enter valid " + c[1]);
			f.cdes.put(c[1], v);
		}
	}

	/** Product entry URL: virtual terminal or bill amount presentment products. */
	static void productEntry(Req req) throws Exception {
		Catalog.Product p = Catalog.byId(req.p("productId"));
		// The Arkansas product's entry page on the staging server (stubs.ark.Arkansas)
		if (stubs.ark.Arkansas.entry(req, p)) return;
		if (p != null && p.vt) {
			Flow.start(req, p, "vt").swipe = req.p("swipe");
			req.redirect("/pay/amount");
		} else if (p != null && p.bap) {
			Flow.start(req, p, "bap");
			req.redirect("/pay/bap");
		} else {
			req.page("Payment", "<div class=\"errortext\">This product is not available.</div>");
		}
	}

	/** E-check-only co-brand URL: the amount is fixed by the URL, the payment goes to the terms directly. */
	static void echeckOnly(Req req) throws Exception {
		Catalog.Product p = Catalog.byId(req.p("productId"));
		List<String> errors = new java.util.ArrayList<>();
		if (p == null || !p.payBy.equals(List.of("ec"))) {
			req.page("Payment", "<div class=\"errortext\">This product is not available.</div>");
			return;
		}
		Flow f = new Flow(p, "echeck");
		entryCdes(f, req, errors);
		String amount = req.p("paymentAmount").trim();
		if (!amount.matches("\\d{1,7}(\\.\\d{2})?") || Payments.money(amount).signum() <= 0) errors.add("Enter a valid payment amount");
		if (!errors.isEmpty()) {
			req.page("Payment", Site.errors(errors));
			return;
		}
		Flow started = Flow.start(req, p, "echeck");
		started.cdes.putAll(f.cdes);
		started.amount = Payments.money(amount);
		started.amountLocked = true;
		started.payBy = "ec";
		req.redirect("/pay/terms");
	}

	/** Bill amount presentment: find the bill by parcel number. */
	static void bapLookup(Req req) throws Exception {
		Flow f = Site.flow(req);
		if (f == null) return;
		List<String> errors = null;
		if (req.method.equals("POST")) {
			String parcel = req.p("200907725884521820641556652507265731").trim();
			if (parcel.matches("\\d{4}-\\d{3}-\\d{2}-\\d{3}")) {
				f.parcel = parcel;
				f.amountDue = amountDue(parcel);
				req.redirect("/pay/amount");
				return;
			}
			errors = List.of("No bill was found for this Parcel Number (nnnn-nnn-nn-nnn)");
		}
		req.page("Bill Lookup", Site.head(f, "Step 1: Find Your Bill") + Site.errors(errors) + """
				<form method="post" action="/pay/bap"><table><tr><td>Parcel Number</td>
				<td><input name="200907725884521820641556652507265731"></td></tr></table>
				<input type="submit" name="continue_lookup" value="Find Bill"></form>""");
	}

	/** The amount due on a parcel's bill: 250.00 plus its digits modulo 250000, in cents. */
	static BigDecimal amountDue(String parcel) {
		long n = Long.parseLong(parcel.replace("-", ""));
		return new BigDecimal("250.00").add(BigDecimal.valueOf(n % 250000, 2));
	}

	/** Name of the virtual terminal's payment-device window: the check reader, the card swiper or card entry. */
	static String deviceWindow(Flow f) {
		if (f.payBy.equals("ec")) return "Checking";
		return f.swipe.isEmpty() ? "CardEntry" : "CardSwipe";
	}

	static void device(Req req) throws Exception {
		req.page("Payment Device", req.p("payBy").equals("ec") ? "<div>Insert the check into the reader.</div>"
				: "<div>Swipe the card or type its number.</div>");
	}

	private Entries() {
	}
}
