/*
 * Stand-in for the payment site's Payment Reminders service (My Account), local and federal: the
 * list of an account's reminders, the wizard that creates or edits one (service, one-time date or
 * a day of chosen months, terms), and removal. The site words each reminder's date from what was
 * chosen ("June 5, 2031", "12th day of June").
 */
package stubs.ewallet;

import java.time.LocalDate;
import java.time.Year;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

import stubs.Req;
import stubs.ewallet.EWallet.Site;

final class Reminders {

	/** A reminder of one service: on one date, or on a day of each chosen month. */
	static final class Reminder {
		long id;
		Site site;
		Catalog.Product product;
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

	private static final AtomicLong IDS = new AtomicLong(500);
	private static final String[] LOCAL_STEPS = {"Select Service", "Select Date(s)", "Accept Terms", "Complete"};
	private static final String[] FEDERAL_STEPS = {"Select Type", "Select Date(s)", "Accept Terms", "Complete"};

	static List<Reminder> of(Accounts.Account acct, Site site) {
		List<Reminder> list = new ArrayList<>();
		synchronized (acct.reminders) {
			for (Reminder r : acct.reminders) {
				if (r.site == site) list.add(r);
			}
		}
		return list;
	}

	static void register() {
		EWallet.route("/reminders", Reminders::list);
		EWallet.route("/reminders/start", Reminders::start);
		EWallet.route("/reminders/service", Reminders::service);
		EWallet.route("/reminders/dates", Reminders::dates);
		EWallet.route("/reminders/terms", Reminders::terms);
		EWallet.route("/reminders/complete", Reminders::complete);
		EWallet.route("/reminders/edit", Reminders::edit);
		EWallet.route("/reminders/remove", Reminders::remove);
		EWallet.route("/reminders/remove/confirm", Reminders::removeConfirm);
	}

	private static String header(Site site, int step, Reminder r) {
		StringBuilder h = new StringBuilder(EWallet.img(null, "Payment Reminders")).append('\n');
		if (site == Site.LOCAL) {
			h.append("<div class=\"progress\"><span class=\"pcprogresstext\"><span>").append(Req.esc(LOCAL_STEPS[step]))
					.append("</span></span> <span class=\"pcprogresssteps\">Step ").append(step + 1).append(" of ").append(LOCAL_STEPS.length)
					.append("</span></div>\n");
		} else {
			h.append("<ul class=\"steps\">");
			for (int i = 0; i < FEDERAL_STEPS.length; i++) {
				h.append("<li><a class=\"").append(i == step ? "active" : "step").append("\">").append(Req.esc(FEDERAL_STEPS[i])).append("</a></li>");
			}
			h.append("</ul>\n");
		}
		if (r != null && r.product != null) h.append(AutoPays.service(site, r.product));
		return h.toString();
	}

	private static String typeName(Site site, Catalog.Product p) {
		return site == Site.LOCAL ? p.name() : p.fullName();
	}

	private static Reminder draft(Req req, Site site) {
		return (Reminder) req.session().get("rm.draft." + site);
	}

	private static Reminder find(Accounts.Account acct, Site site, String id) {
		for (Reminder r : of(acct, site)) {
			if (String.valueOf(r.id).equals(id)) return r;
		}
		return null;
	}

	/* ~~~ List ~~~ */

	private static void list(Req req, Site site, Accounts.Account acct) throws Exception {
		List<Reminder> rs = of(acct, site);
		StringBuilder b = new StringBuilder(EWallet.img(null, "Payment Reminders")).append("\n<h2>My Payment Reminders</h2>\n");
		b.append("<form method=\"get\" action=\"").append(site.base).append(site == Site.LOCAL ? "/reminders/start" : "/reminders/service")
				.append("\" style=\"display:inline\"><input type=\"submit\" name=\"add\" value=\"Add Reminder\"></form>\n");
		b.append("<form method=\"get\" action=\"").append(site.base)
				.append("/reminders/remove\" style=\"display:inline\"><input type=\"submit\" name=\"delete\" value=\"Delete Reminders\"></form>\n");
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
		String b = EWallet.img(null, "Payment Reminders") + """
				<h2>Set a Payment Reminder</h2>
				<ul class="kinds">
				<li><a href="%1$s/reminders/service?cat=state">State Payment</a></li>
				<li><a href="%1$s/reminders/service?cat=local">Local Payment</a></li>
				<li><a href="%1$s/reminders/service?cat=educ">Education Payment</a></li>
				<li><a href="/fedacct/reminders/service">Federal Payment</a></li>
				</ul>
				""".formatted(site.base);
		EWallet.page(req, site, "Payment Reminders", b);
	}

	private static void service(Req req, Site site, Accounts.Account acct) throws Exception {
		String cat = site == Site.FEDERAL ? "federal" : req.p("cat").isEmpty() ? "local" : req.p("cat");
		String error = "";
		if ("POST".equals(req.method)) {
			Catalog.Product p = site == Site.FEDERAL ? Catalog.find(req.p("productId"))
					: Catalog.chosen(cat, req.p("stateCd"), req.p("clientId"), req.p("productId"));
			if (p != null && p.category().equals(cat)) {
				Reminder r = new Reminder();
				r.site = site;
				r.product = p;
				req.session().put("rm.draft." + site, r);
				req.redirect(site.base + "/reminders/dates");
				return;
			}
			error = "Select the state, agency and payment type of the reminder.";
		}
		StringBuilder b = new StringBuilder(header(site, 0, null)).append(EWallet.error(error));
		if (site == Site.LOCAL) {
			b.append("<form method=\"post\" action=\"").append(site.base).append("/reminders/service?cat=").append(Req.esc(cat)).append("\">\n")
					.append(Catalog.serviceSelects(cat)).append("<input type=\"submit\" name=\"continue\" value=\"Continue\">\n</form>\n");
		} else {
			b.append("<p>Select the federal tax payment to be reminded of:</p>\n");
			for (Catalog.Product p : Catalog.of("federal")) {
				b.append("<form name=\"FormName\" method=\"post\" action=\"").append(site.base).append("/reminders/service\">")
						.append(Req.esc(p.fullName())).append(" <input type=\"hidden\" name=\"productId\" value=\"").append(p.id())
						.append("\"><input type=\"submit\" name=\"continue\" value=\"Continue\"></form>\n");
			}
		}
		EWallet.page(req, site, "Payment Reminders", b.toString());
	}

	private static void dates(Req req, Site site, Accounts.Account acct) throws Exception {
		Reminder r = draft(req, site);
		if (r == null) {
			req.redirect(site.base + "/reminders");
			return;
		}
		String error = "";
		if ("POST".equals(req.method)) {
			error = checkDates(req, site, r);
			if (error.isEmpty()) {
				req.redirect(site.base + "/reminders/terms");
				return;
			}
		}
		StringBuilder b = new StringBuilder(header(site, 1, r)).append(EWallet.error(error));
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
		Reminder r = draft(req, site);
		if (r == null || (r.date == null && !r.repeating)) {
			req.redirect(site.base + "/reminders");
			return;
		}
		if ("POST".equals(req.method) && req.has("accept")) {
			synchronized (acct.reminders) {
				if (r.id == 0) {
					r.id = IDS.incrementAndGet();
				} else {
					acct.reminders.removeIf(x -> x.id == r.id);
				}
				acct.reminders.add(r);
			}
			req.session().remove("rm.draft." + site);
			req.session().put("rm.saved." + site, r);
			req.redirect(site.base + "/reminders/complete");
			return;
		}
		String b = header(site, 2, r) + """
				<p>We will send a reminder to %s on %s.</p>
				<div class="terms">Reminders are a courtesy: a missing or late reminder does not change when a payment is due.</div>
				<form method="post" action="%s/reminders/terms"><input type="submit" name="accept" value="Accept"></form>
				""".formatted(Req.esc(acct.email), Req.esc(r.when()), site.base);
		EWallet.page(req, site, "Payment Reminders", b);
	}

	private static void complete(Req req, Site site, Accounts.Account acct) throws Exception {
		Reminder r = (Reminder) req.session().get("rm.saved." + site);
		if ("POST".equals(req.method) || r == null) {
			req.redirect(site.base + ("paymentReminders".equals(req.p("toDoNext")) || r == null ? "/reminders" : site == Site.LOCAL ? "/home" : "/dashboard"));
			return;
		}
		String b = header(site, 3, r) + """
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

	private static void edit(Req req, Site site, Accounts.Account acct) throws Exception {
		Reminder r = find(acct, site, req.p("id"));
		if (r == null) {
			req.redirect(site.base + "/reminders");
			return;
		}
		req.session().put("rm.draft." + site, r.copy());
		req.redirect(site.base + "/reminders/dates");
	}

	/* ~~~ Removal ~~~ */

	private static void remove(Req req, Site site, Accounts.Account acct) throws Exception {
		String error = "";
		if ("POST".equals(req.method)) {
			List<Long> ids = new ArrayList<>();
			for (String id : req.all("reminder")) {
				Reminder r = find(acct, site, id);
				if (r != null) ids.add(r.id);
			}
			if (!ids.isEmpty()) {
				req.session().put("rm.delete." + site, ids);
				req.redirect(site.base + "/reminders/remove/confirm");
				return;
			}
			error = "Select the reminders to delete.";
		}
		StringBuilder b = new StringBuilder(EWallet.img(null, "Payment Reminders")).append("\n<h2>Delete Payment Reminders</h2>\n")
				.append(EWallet.error(error)).append("<form method=\"post\" action=\"").append(site.base).append("/reminders/remove\">\n");
		for (Reminder r : of(acct, site)) {
			b.append("<div><input type=\"checkbox\" name=\"reminder\" value=\"").append(r.id).append("\"> ")
					.append(Req.esc(typeName(site, r.product))).append(", ").append(Req.esc(r.when())).append("</div>\n");
		}
		b.append("<input type=\"submit\" name=\"delete\" value=\"Delete\">\n</form>\n");
		EWallet.page(req, site, "Payment Reminders", b.toString());
	}

	@SuppressWarnings("unchecked")
	private static void removeConfirm(Req req, Site site, Accounts.Account acct) throws Exception {
		List<Long> ids = (List<Long>) req.session().get("rm.delete." + site);
		if (ids == null) {
			req.redirect(site.base + "/reminders");
			return;
		}
		if ("POST".equals(req.method)) {
			synchronized (acct.reminders) {
				acct.reminders.removeIf(r -> r.site == site && ids.contains(r.id));
			}
			req.session().remove("rm.delete." + site);
			req.redirect(site.base + "/reminders");
			return;
		}
		StringBuilder b = new StringBuilder(EWallet.img(null, "Payment Reminders")).append("\n<h2>Delete these reminders?</h2>\n<ul>");
		for (Long id : ids) {
			Reminder r = find(acct, site, String.valueOf(id));
			if (r != null) b.append("<li>").append(Req.esc(typeName(site, r.product))).append(", ").append(Req.esc(r.when())).append("</li>");
		}
		b.append("</ul>\n<form method=\"post\" action=\"").append(site.base)
				.append("/reminders/remove/confirm\"><input type=\"submit\" name=\"delete\" value=\"Delete\"></form>\n");
		EWallet.page(req, site, "Payment Reminders", b.toString());
	}

	private Reminders() {
	}
}
