/*
 * Stand-in for the payment site's Payment Reminders service (My Account), local and federal: the
 * list of an account's reminders, the wizard that creates or edits one (service, one-time date or
 * a day of chosen months, terms), and removal. The site words each reminder's date from what was
 * chosen ("June 5, 2031", "12th day of June").
 */
package stubs.ewallet;

import java.time.LocalDate;
import java.time.Year;
import java.util.List;
import java.util.TreeSet;

import stubs.Req;
import stubs.ewallet.EWallet.Site;

final class Reminders {

	/** A reminder of one service: on one date, or on a day of each chosen month. */
	static final class Reminder extends Wizard.Item {
		boolean repeating;
		LocalDate date;
		int day;
		final TreeSet<Integer> months = new TreeSet<>();

		Reminder copy() {
			Reminder c = new Reminder();
			c.id = id;
			c.site = site;
			c.product = product;
			c.repeating = repeating;
			c.date = date;
			c.day = day;
			c.months.addAll(months);
			return c;
		}

		/** The date(s) as the site words them. */
		String when() {
			if (!repeating) return AutoPays.MONTHS[date.getMonthValue() - 1] + " " + date.getDayOfMonth() + ", " + date.getYear();
			StringBuilder m = new StringBuilder();
			for (int month : months) m.append(m.length() == 0 ? "" : ", ").append(AutoPays.MONTHS[month - 1]);
			return day + ordinal(day) + " day of " + m;
		}
	}

	/** The English ordinal suffix of a day: 1st, 2nd, 3rd, 4th ... 11th, 12th, 13th ... 21st. */
	static String ordinal(int n) {
		if (n % 100 >= 11 && n % 100 <= 13) return "th";
		switch (n % 10) {
			case 1: return "st";
			case 2: return "nd";
			case 3: return "rd";
			default: return "th";
		}
	}

	private static final String[] LOCAL_STEPS = {"Select Service", "Select Date(s)", "Accept Terms", "Complete"};
	private static final String[] FEDERAL_STEPS = {"Select Type", "Select Date(s)", "Accept Terms", "Complete"};
	static final Wizard<Reminder> WIZARD = new Wizard<>("Payment Reminders", "/reminders", "rm", "/dates", LOCAL_STEPS, FEDERAL_STEPS, 500,
			a -> a.reminders, Reminder::new, Reminder::copy);

	static void register() {
		EWallet.route("/reminders", Reminders::list);
		EWallet.route("/reminders/start", Reminders::start);
		EWallet.route("/reminders/service", Reminders::service);
		EWallet.route("/reminders/dates", Reminders::dates);
		EWallet.route("/reminders/terms", Reminders::terms);
		EWallet.route("/reminders/complete", Reminders::complete);
		EWallet.route("/reminders/edit", WIZARD::edit);
		EWallet.route("/reminders/remove", Reminders::remove);
		EWallet.route("/reminders/remove/confirm", Reminders::removeConfirm);
	}

	private static String typeName(Site site, Catalog.Product p) {
		return site == Site.LOCAL ? p.name() : p.fullName();
	}

	/* ~~~ List ~~~ */

	private static void list(Req req, Site site, Accounts.Account acct) throws Exception {
		List<Reminder> rs = WIZARD.of(acct, site);
		StringBuilder b = WIZARD.listTop(site, "My Payment Reminders", "Add Reminder", "Delete Reminders");
		if (site == Site.LOCAL) {
			b.append("<div class=\"list\">\n<table><tr><td><table><tr><td><div>Payment Type</div></td><td><div>Reminder Date(s)</div></td>"
					+ "<td></td></tr></table></td></tr></table>\n<table class=\"sep\"><tr><td></td></tr></table>\n");
			for (Reminder r : rs) {
				b.append("<table><tr><td></td><td></td><td><span> ").append(Req.esc(r.product.entity() + " - " + r.product.name()))
						.append(" </span></td><td></td><td></td><td><span>").append(Req.esc(r.when())).append("</span></td><td></td><td></td><td><a href=\"")
						.append(site.base).append("/reminders/edit?id=").append(r.id).append("\">Edit</a></td></tr></table>\n")
						.append("<table class=\"sep\"><tr><td></td></tr></table>\n");
			}
			if (rs.isEmpty()) b.append("<table><tr><td></td><td></td><td><span>You have no scheduled Payment Reminders at this time.</span></td></tr></table>\n");
			b.append("</div>\n");
		} else {
			b.append("<table class=\"rmlist\"><tr><th><div>Payment Type</div></th><th><div>Reminder Date(s)</div></th><th></th></tr>\n");
			for (Reminder r : rs) {
				b.append("<tr><td>IRS - ").append(Req.esc(r.product.fullName())).append("</td><td>").append(Req.esc(r.when())).append("</td><td><a href=\"")
						.append(site.base).append("/reminders/edit?id=").append(r.id).append("\">Edit</a></td></tr>\n");
			}
			if (rs.isEmpty()) b.append("<tr><td colspan=\"3\">You have no scheduled Payment Reminders at this time.</td></tr>\n");
			b.append("</table>\n");
		}
		EWallet.page(req, site, "Payment Reminders", b.toString());
	}

	/* ~~~ Wizard ~~~ */

	private static void start(Req req, Site site, Accounts.Account acct) throws Exception {
		WIZARD.start(req, site, "Set a Payment Reminder");
	}

	private static void service(Req req, Site site, Accounts.Account acct) throws Exception {
		WIZARD.service(req, site, "Select the state, agency and payment type of the reminder.", "Select the federal tax payment to be reminded of:");
	}

	private static void dates(Req req, Site site, Accounts.Account acct) throws Exception {
		Reminder r = WIZARD.draft(req, site);
		if (WIZARD.toList(req, site, r == null)) return;
		String error = "";
		if ("POST".equals(req.method)) {
			error = checkDates(req, site, r);
			if (error.isEmpty()) {
				req.redirect(site.base + "/reminders/terms");
				return;
			}
		}
		StringBuilder b = new StringBuilder(WIZARD.header(site, 1, r)).append(EWallet.error(error));
		b.append("<form method=\"post\" action=\"").append(site.base).append("/reminders/dates\">\n<div>");
		if (site == Site.LOCAL) {
			b.append("<input type=\"radio\" name=\"reminderType\" value=\"2\"").append(r.date != null && !r.repeating ? " checked" : "").append("> ");
		}
		b.append("Remind me once, on ");
		b.append(select("single_month", "Month", 1, 12, r.date == null ? 0 : r.date.getMonthValue(), true)).append(' ')
				.append(select("single_day", "Day", 1, 31, r.date == null ? 0 : r.date.getDayOfMonth(), false)).append(' ');
		int y = Year.now().getValue();
		b.append(select("single_year", "Year", y, y + 10, r.date == null ? 0 : r.date.getYear(), false)).append("</div>\n");
		if (site == Site.LOCAL) {
			b.append("<div><input type=\"radio\" name=\"reminderType\" value=\"3\"").append(r.repeating ? " checked" : "")
					.append("> Remind me every year on day ").append(select("recurring_day", "Day", 1, 31, r.repeating ? r.day : 0, false))
					.append(" of these months:</div>\n<table class=\"months\"><tr>");
			for (int m = 1; m <= 12; m++) {
				b.append("<td>").append(AutoPays.MONTHS[m - 1]).append(" <input type=\"checkbox\" name=\"recurring_month\" value=\"").append(m).append("\"")
						.append(r.repeating && r.months.contains(m) ? " checked" : "").append("></td>");
				if (m == 6) b.append("</tr><tr>");
			}
			b.append("</tr></table>\n");
		}
		b.append("<input type=\"submit\" name=\"continue\" value=\"Continue\">\n</form>\n");
		EWallet.page(req, site, "Payment Reminders", b.toString());
	}

	private static String select(String name, String placeholder, int from, int to, int selected, boolean monthNames) {
		StringBuilder s = new StringBuilder("<select name=\"").append(name).append("\"><option value=\"\">").append(placeholder).append("</option>");
		for (int i = from; i <= to; i++) {
			s.append("<option value=\"").append(i).append("\"").append(i == selected ? " selected" : "").append(">")
					.append(monthNames ? AutoPays.MONTHS[i - 1] : String.valueOf(i)).append("</option>");
		}
		return s.append("</select>").toString();
	}

	// Checks and keeps the chosen date(s); returns the error to show, or "".
	private static String checkDates(Req req, Site site, Reminder r) {
		String type = site == Site.FEDERAL ? "2" : req.p("reminderType");
		if ("2".equals(type)) {
			LocalDate date;
			try {
				date = LocalDate.of(Integer.parseInt(req.p("single_year")), Integer.parseInt(req.p("single_month")), Integer.parseInt(req.p("single_day")));
			} catch (RuntimeException e) {
				return "Choose a valid reminder date.";
			}
			if (!date.isAfter(LocalDate.now())) return "The reminder date must be in the future.";
			r.repeating = false;
			r.date = date;
			r.day = 0;
			r.months.clear();
			return "";
		}
		if ("3".equals(type)) {
			int day;
			try {
				day = Integer.parseInt(req.p("recurring_day"));
			} catch (RuntimeException e) {
				return "Choose the day of the month.";
			}
			TreeSet<Integer> months = new TreeSet<>();
			for (String m : req.all("recurring_month")) {
				int month = Integer.parseInt(m);
				if (month < 1 || month > 12) return "Choose the months.";
				if (day > java.time.Month.of(month).maxLength()) return AutoPays.MONTHS[month - 1] + " has no " + day + ordinal(day) + " day.";
				months.add(month);
			}
			if (day < 1 || day > 31) return "Choose the day of the month.";
			if (months.isEmpty()) return "Choose at least one month.";
			r.repeating = true;
			r.date = null;
			r.day = day;
			r.months.clear();
			r.months.addAll(months);
			return "";
		}
		return "Choose a one-time or a repeating reminder.";
	}

	private static void terms(Req req, Site site, Accounts.Account acct) throws Exception {
		Reminder r = WIZARD.draft(req, site);
		if (WIZARD.toList(req, site, r == null || (r.date == null && !r.repeating))) return;
		if ("POST".equals(req.method) && req.has("accept")) {
			WIZARD.save(req, site, acct, r);
			return;
		}
		String b = WIZARD.header(site, 2, r) + """
				<p>We will send a reminder to %s on %s.</p>
				<div class="terms">Reminders are a courtesy: a missing or late reminder does not change when a payment is due.</div>
				<form method="post" action="%s/reminders/terms"><input type="submit" name="accept" value="Accept"></form>
				""".formatted(Req.esc(acct.email), Req.esc(r.when()), site.base);
		EWallet.page(req, site, "Payment Reminders", b);
	}

	private static void complete(Req req, Site site, Accounts.Account acct) throws Exception {
		Reminder r = WIZARD.saved(req, site, "paymentReminders");
		if (r == null) return;
		String b = WIZARD.header(site, 3, r) + """
				<p>Your payment reminder has been saved.</p>
				<table class="summary">
				<tr><td><span>Payment Type:</span></td><td><span>%s</span></td></tr>
				<tr><td><span>Reminder Date(s):</span></td><td><span>%s</span></td></tr>
				</table>
				<form method="post" action="%s/reminders/complete">
				<div><input type="radio" name="toDoNext" value="paymentReminders" checked> Go to my payment reminders</div>
				<div><input type="radio" name="toDoNext" value="home"> Go to my account home</div>
				<input type="submit" name="continue" value="Continue">
				</form>
				""".formatted(Req.esc(typeName(site, r.product)), Req.esc(r.when()), site.base);
		EWallet.page(req, site, "Payment Reminders", b);
	}

	/* ~~~ Removal ~~~ */

	private static void remove(Req req, Site site, Accounts.Account acct) throws Exception {
		WIZARD.remove(req, site, acct, "reminder", "Delete Payment Reminders", "Select the reminders to delete.", Reminders::label);
	}

	private static void removeConfirm(Req req, Site site, Accounts.Account acct) throws Exception {
		WIZARD.removeConfirm(req, site, acct, "Delete these reminders?", Reminders::label, "");
	}

	private static String label(Reminder r) {
		return Req.esc(typeName(r.site, r.product)) + ", " + Req.esc(r.when());
	}

	private Reminders() {
	}
}
