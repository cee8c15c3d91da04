/*
 * Stand-in for the payment site's My Account (e-wallet) area: the sign-in panel of the local site
 * and the account panel of the federal pages, account sign-up and its confirmation, the account
 * dashboard with its tabs, and the AutoPay and Payment Reminders services; plus the web-mail
 * service the site's letters go to.
 * This file registers the pages and holds the page frame they share.
 */
package stubs.ewallet;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import stubs.Main;
import stubs.Parts;
import stubs.Req;

public final class EWallet {

	/** The two account areas: the local site's My Account and the federal site's account pages. */
	enum Site {
		LOCAL("/myaccount"), FEDERAL("/fedacct");

		final String base;

		Site(String base) {
			this.base = base;
		}
	}

	/** A page of the account area; the browser must be signed in. */
	interface AccountPage {
		void handle(Req req, Site site, Accounts.Account acct) throws Exception;
	}

	public static void register() {
		Accounts.seed();
		// The My Account panel of the home page: sign-in (or the signed-in account's links).
		Parts.add(null, "/", "Online Payments", Accounts::panel);
		Accounts.register();
		Dashboard.register();
		AutoPays.register();
		Reminders.register();
		WebMail.register();
	}

	/** Registers an account page under both areas, e.g. "/autopay" as /myaccount/autopay and /fedacct/autopay. */
	static void route(String path, AccountPage page) {
		for (Site site : Site.values()) {
			Main.route(site.base + path, req -> {
				Accounts.Account acct = Accounts.current(req);
				if (acct == null) {
					req.redirect("/");
					return;
				}
				page.handle(req, site, acct);
			});
		}
	}

	/** A page of the account area with the panel of its site on top. */
	static void page(Req req, Site site, String title, String body) throws Exception {
		String panel = site == Site.LOCAL ? Accounts.panel(req) : Accounts.fedPanel(req);
		req.page(title, panel + "\n<div class=\"content\">\n" + body + "\n</div>");
	}

	/** An image with a drawn caption (the site's image buttons and headers). */
	static String img(String name, String alt) {
		String svg = "<svg xmlns='http://www.w3.org/2000/svg' width='190' height='26'><rect width='190' height='26' rx='4' fill='#2b5d8c'/>"
				+ "<text x='8' y='18' font-family='sans-serif' font-size='13' fill='white'>" + Req.esc(alt) + "</text></svg>";
		String src = "data:image/svg+xml;base64," + Base64.getEncoder().encodeToString(svg.getBytes(StandardCharsets.UTF_8));
		return "<img " + (name == null ? "" : "name=\"" + Req.esc(name) + "\" ") + "alt=\"" + Req.esc(alt) + "\" src=\"" + src
				+ "\" width=\"190\" height=\"26\">";
	}

	static String imgLink(String href, String name, String alt) {
		return "<a href=\"" + Req.esc(href) + "\">" + img(name, alt) + "</a>";
	}

	static String error(String message) {
		return message == null || message.isEmpty() ? "" : "<div class=\"error\" style=\"color:#b00\">" + Req.esc(message) + "</div>";
	}

	private EWallet() {
	}
}
