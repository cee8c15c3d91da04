package stubs.info;

import stubs.Main;
import stubs.Parts;
import stubs.Payments;

/**
 * Stand-in for the payment site's information pages (about, help, fees, security, contact) and the
 * menu and footer that link them from the home page and from each other.
 */
public final class InfoPages {

	private static final String MENU = """
			<div class="menu">
			<a href="/about">About Us</a>
			<a href="/help"><img src="/images/help.gif" alt="Help Center"></a>
			<span class="dropdown"><a href="/fees">Service Fees</a> <a href="/help">FAQ</a></span>
			<a href="/security"><img src="/images/lock.gif" alt="Security"></a>
			<a href="/contact">Contact Us</a>
			</div>""";

	private static final String FOOTER = """
			<div class="footer"><a href="/privacy">Privacy Policy</a> <a href="/contact">Contact Us</a></div>""";

	public static void register() {
		Parts.add(null, "/", "Online Payments", req -> MENU);
		page("/about", "About Us", "Online Payments lets taxpayers pay state, local and education bills online.");
		page("/help", "Help Center", "Answers to common questions about online payments.");
		page("/fees", "Service Fees", "Card payments carry a service fee of " + Payments.cardFee(Payments.money("100")) + "% of the amount, at least $"
				+ Payments.cardFee(Payments.money("0")) + ". E-check payments carry a flat fee of $" + Payments.echeckFee(Payments.money("0")) + ".");
		page("/security", "Security", "All payment data is sent over an encrypted connection.");
		page("/contact", "Contact Us", "Customer service answers at 1-800-555-0100 on business days.");
		page("/privacy", "Privacy Policy", "Payer data is used only to process the payment.");
	}

	private static void page(String path, String title, String text) {
		Main.route(path, req -> req.page(title, MENU + "\n<h1>" + title + "</h1>\n<p>" + text + "</p>\n" + FOOTER));
	}

	private InfoPages() {
	}
}
