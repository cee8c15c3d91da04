/*
 * Serves the agency sign-in and payment search pages. Sign-in matches the posted user name
 * (trimmed) and password against each catalog product's reportsUser pair and stores that product's
 * entity in the session. Search filters Flow.COMPLETED under its lock by that entity, amount,
 * confirmation number (ignoring case) and custom-data substring, newest first.
 */
package stubs.web;

import static stubs.Req.esc;

import java.util.ArrayList;
import java.util.List;

import stubs.Main;
import stubs.Payments;
import stubs.Req;

/**
 * Stand-in for the payment site's Online Reports (/reports): an agency's user signs in and finds
 * the agency's completed payments by amount, confirmation number and custom data.
 */
public final class Reports {

	private static final String KEY = "web.reports.agency";

	static void register() {
		Main.route("/reports", Reports::login);
		Main.route("/reports/search", Reports::search);
	}

	static String banner() {
		return "<div><img src=\"/reports/images/banner.jpg\" alt=\"Online Reports\"></div>\n";
	}

	static void login(Req req) throws Exception {
		String error = "";
		if (req.method.equals("POST")) {
			for (Catalog.Product p : Catalog.PRODUCTS) {
				if (p.reportsUser != null && p.reportsUser[0].equals(req.p("username").trim()) && p.reportsUser[1].equals(req.p("password"))) {
					req.session().put(KEY, p.entity);
					req.redirect("/reports/search");
					return;
				}
			}
			error = "<div class=\"errortext\">The user name or password is not correct.</div>\n";
		}
		req.page("Online Reports", banner() + "<div><img src=\"/reports/images/hed_or_login.gif\" alt=\"Log In\"></div>\n" + error + """
				<form method="post" action="/reports"><table><tr><td>User Name</td><td><input name="username"></td></tr>
				<tr><td>Password</td><td><input name="password" type="password"></td></tr></table>
				<input type="submit" value="Continue"></form>""");
	}

	static void search(Req req) throws Exception {
		String agency = (String) req.session().get(KEY);
		if (agency == null) {
			req.redirect("/reports");
			return;
		}
		StringBuilder b = new StringBuilder(banner());
		b.append("<table><tr class=\"heading\"><td>").append(esc(agency)).append("</td></tr></table>\n");
		b.append("""
				<form method="post" action="/reports/search"><table><tr><td>Payment Amount</td><td><input name="amount"></td></tr>
				<tr><td>Confirmation Number</td><td><input name="authcode"></td></tr>
				<tr><td>Identifier</td><td><input name="cde"></td></tr></table>
				<input type="submit" value="Search"></form>
				""");
		if (req.method.equals("POST")) {
			String amount = req.p("amount").trim(), code = req.p("authcode").trim(), cde = req.p("cde").trim();
			List<Flow> found = new ArrayList<>();
			synchronized (Flow.COMPLETED) {
				for (Flow f : Flow.COMPLETED) {
					if (!f.product.entity.equals(agency)) continue;
					if (!amount.isEmpty() && !(amount.matches("[$\\d,.]+") && Payments.money(amount).compareTo(f.amount) == 0)) continue;
					if (!code.isEmpty() && !code.equalsIgnoreCase(f.confirmation)) continue;
					if (!cde.isEmpty() && f.cdes.values().stream().noneMatch(v -> v.contains(cde))) continue;
					found.add(0, f);
				}
			}
			b.append("<table><tr><th>Date/Time</th><th>Status</th><th>Amount</th><th>Payer</th><th>Confirmation Number</th></tr>\n");
			for (Flow f : found) {
				b.append("<tr class=\"search\"><td>").append(f.paidAt.withNano(0)).append("</td><td>Success</td><td>").append(Payments.fmt(f.amount))
						.append("</td><td>").append(esc(f.payer.get("firstName") + " " + f.payer.get("lastName"))).append("</td><td>")
						.append(esc(f.confirmation)).append("</td></tr>\n");
			}
			b.append("</table>\n").append(found.isEmpty() ? "<div>No transactions were found.</div>" : "");
		}
		req.page("Search for Transactions", b.toString());
	}

	private Reports() {
	}
}
