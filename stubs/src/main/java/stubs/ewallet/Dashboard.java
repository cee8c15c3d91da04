/*
 * Stand-in for the payment site's My Account dashboard: the E-Wallet home of the local site, the
 * account dashboard of the federal site, and their Scheduled Payments and My Reminders tabs, which
 * sum up what the account has scheduled.
 */
package stubs.ewallet;

import stubs.Req;
import stubs.ewallet.EWallet.Site;

final class Dashboard {

	static void register() {
		EWallet.route("/home", (req, site, acct) -> home(req, site, acct, "My Account Dashboard"));
		EWallet.route("/dashboard", (req, site, acct) -> home(req, site, acct, "Update Profile"));
		EWallet.route("/scheduled", Dashboard::scheduledTab);
		EWallet.route("/reminders-tab", Dashboard::remindersTab);
	}

	private static String tabs(Site site) {
		return """
				<div class="tabs"><a href="%1$s/home">E-Wallet Home</a> | <a href="%1$s/scheduled">Scheduled Payments</a> | <a href="%1$s/reminders-tab">My Reminders</a></div>
				""".formatted(site.base);
	}

	// The local E-Wallet home and the federal dashboard, which also offers the profile update.
	private static void home(Req req, Site site, Accounts.Account acct, String image) throws Exception {
		String body = EWallet.img(null, "My Account Dashboard") + "\n" + (image.equals("Update Profile") ? EWallet.img(null, image) + "\n" : "")
				+ tabs(site) + """
						<h2>Welcome, %s</h2>
						<p>Your e-mail address: %s</p>
						""".formatted(Req.esc(acct.fullName()), Req.esc(acct.email));
		EWallet.page(req, site, "My Account", body);
	}

	private static void scheduledTab(Req req, Site site, Accounts.Account acct) throws Exception {
		int n = AutoPays.WIZARD.of(acct, site).size();
		String summary = n == 0 ? "No payments are currently scheduled."
				: "You have " + n + " AutoPay" + (n == 1 ? "" : "s") + " scheduled, with " + AutoPays.paymentCount(acct, site)
						+ " payment(s) in all.";
		String body = tabs(site) + """
				<div class="box">
				<div class="boxtitle">My Scheduled Payments</div>
				<div>%s</div>
				<div><div>%s</div></div>
				</div>
				""".formatted(EWallet.imgLink(site.base + "/autopay", null, "Manage Scheduled Payments"), Req.esc(summary));
		EWallet.page(req, site, "Scheduled Payments", body);
	}

	private static void remindersTab(Req req, Site site, Accounts.Account acct) throws Exception {
		int n = Reminders.WIZARD.of(acct, site).size();
		String summary = n == 0 ? "No Payment Reminders are currently scheduled."
				: "You have " + n + " payment reminder" + (n == 1 ? "" : "s") + " set.";
		String body = tabs(site) + """
				<div class="headertext">My Payment Reminders</div>
				<div class="box">
				<div class="boxtitle">Payment Reminders</div>
				<div>%s</div>
				<div><div>%s</div></div>
				</div>
				""".formatted(EWallet.imgLink(site.base + "/reminders", null, "Manage Reminders"), Req.esc(summary));
		EWallet.page(req, site, "My Reminders", body);
	}

	private Dashboard() {
	}
}
