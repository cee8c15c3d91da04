/*
 * Stand-in for the payment site's My Account services that keep an account's scheduled items
 * (AutoPay and Payment Reminders, local and federal): what their pages have in common - the
 * wizard's header, the kind and service steps, the draft, saving and editing an item, the top of
 * the list, and removal.
 */
package stubs.ewallet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import stubs.Req;
import stubs.ewallet.EWallet.Site;

/** One service: its title, its pages (path), its session keys (key), its wizard's steps and the items it keeps. */
final class Wizard<T extends Wizard.Item> {

	/** What an account keeps in a service: its number, site and service. */
	static class Item {
		long id;
		Site site;
		Catalog.Product product;
	}

	private final String title, path, key, first;
	private final String[] localSteps, federalSteps;
	private final AtomicLong ids;
	private final Function<Accounts.Account, List<T>> items;
	private final Supplier<T> create;
	private final UnaryOperator<T> copy;

	/** first: the step after the service (where editing starts); ids: the number before the first item's. */
	Wizard(String title, String path, String key, String first, String[] localSteps, String[] federalSteps, long ids,
			Function<Accounts.Account, List<T>> items, Supplier<T> create, UnaryOperator<T> copy) {
		this.title = title;
		this.path = path;
		this.key = key;
		this.first = first;
		this.localSteps = localSteps;
		this.federalSteps = federalSteps;
		this.ids = new AtomicLong(ids);
		this.items = items;
		this.create = create;
		this.copy = copy;
	}

	List<T> of(Accounts.Account acct, Site site) {
		List<T> all = items.apply(acct), list = new ArrayList<>();
		synchronized (all) {
			for (T t : all) {
				if (t.site == site) list.add(t);
			}
		}
		return list;
	}

	T find(Accounts.Account acct, Site site, String id) {
		for (T t : of(acct, site)) {
			if (String.valueOf(t.id).equals(id)) return t;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	T draft(Req req, Site site) {
		return (T) req.session().get(key + ".draft." + site);
	}

	/** Sends the browser back to the list when a page has nothing (or not enough) to work on; says whether it did. */
	boolean toList(Req req, Site site, boolean nothing) throws IOException {
		if (nothing) req.redirect(site.base + path);
		return nothing;
	}

	// The service's header, the wizard's progress (step n of the site's steps) and the chosen service.
	String header(Site site, int step, T item) {
		StringBuilder h = new StringBuilder(EWallet.img(null, title)).append('\n');
		if (site == Site.LOCAL) {
			h.append("<div class=\"progress\"><span class=\"pcprogresstext\"><span>").append(Req.esc(localSteps[step]))
					.append("</span></span> <span class=\"pcprogresssteps\">Step ").append(step + 1).append(" of ").append(localSteps.length)
					.append("</span></div>\n");
		} else {
			h.append("<ul class=\"steps\">");
			for (int i = 0; i < federalSteps.length; i++) {
				h.append("<li><a class=\"").append(i == step ? "active" : "step").append("\">").append(Req.esc(federalSteps[i])).append("</a></li>");
			}
			h.append("</ul>\n");
		}
		if (item != null && item.product != null) h.append(AutoPays.service(site, item.product));
		return h.toString();
	}

	/** The list page's top: its heading and the buttons that add and delete. */
	StringBuilder listTop(Site site, String heading, String add, String delete) {
		StringBuilder b = new StringBuilder(EWallet.img(null, title)).append("\n<h2>").append(heading).append("</h2>\n");
		b.append("<form method=\"get\" action=\"").append(site.base).append(path).append(site == Site.LOCAL ? "/start" : "/service")
				.append("\" style=\"display:inline\"><input type=\"submit\" name=\"add\" value=\"").append(add).append("\"></form>\n");
		b.append("<form method=\"get\" action=\"").append(site.base).append(path)
				.append("/remove\" style=\"display:inline\"><input type=\"submit\" name=\"delete\" value=\"").append(delete).append("\"></form>\n");
		return b;
	}

	/** Which kind of payment (the local site's first step). */
	void start(Req req, Site site, String heading) throws Exception {
		String b = EWallet.img(null, title) + """
				<h2>%2$s</h2>
				<ul class="kinds">
				<li><a href="%1$s%3$s/service?cat=state">State Payment</a></li>
				<li><a href="%1$s%3$s/service?cat=local">Local Payment</a></li>
				<li><a href="%1$s%3$s/service?cat=educ">Education Payment</a></li>
				<li><a href="/fedacct%3$s/service">Federal Payment</a></li>
				</ul>
				""".formatted(site.base, heading, path);
		EWallet.page(req, site, title, b);
	}

	/**
	 * The service: the local site's lists of the kind chosen, the federal site's tax payments (after
	 * the prompt). A valid choice starts the draft and goes on to the first step; else the error none.
	 */
	void service(Req req, Site site, String none, String prompt) throws Exception {
		String cat = site == Site.FEDERAL ? "federal" : req.p("cat").isEmpty() ? "local" : req.p("cat");
		String error = "";
		if ("POST".equals(req.method)) {
			Catalog.Product p = site == Site.FEDERAL ? Catalog.find(req.p("productId"))
					: Catalog.chosen(cat, req.p("stateCd"), req.p("clientId"), req.p("productId"));
			if (p != null && p.category().equals(cat)) {
				T item = create.get();
				item.site = site;
				item.product = p;
				req.session().put(key + ".draft." + site, item);
				req.redirect(site.base + path + first);
				return;
			}
			error = none;
		}
		StringBuilder b = new StringBuilder(header(site, 0, null)).append(EWallet.error(error));
		if (site == Site.LOCAL) {
			b.append("<form method=\"post\" action=\"").append(site.base).append(path).append("/service?cat=").append(Req.esc(cat)).append("\">\n")
					.append(Catalog.serviceSelects(cat)).append("<input type=\"submit\" name=\"continue\" value=\"Continue\">\n</form>\n");
		} else {
			b.append("<p>").append(prompt).append("</p>\n");
			for (Catalog.Product p : Catalog.of("federal")) {
				b.append("<form name=\"FormName\" method=\"post\" action=\"").append(site.base).append(path).append("/service\">")
						.append(Req.esc(p.fullName())).append(" <input type=\"hidden\" name=\"productId\" value=\"").append(p.id())
						.append("\"><input type=\"submit\" name=\"continue\" value=\"Continue\"></form>\n");
			}
		}
		EWallet.page(req, site, title, b.toString());
	}

	/** Keeps the draft as the account's item (a new one gets its number) and goes on to the last step. */
	void save(Req req, Site site, Accounts.Account acct, T item) throws IOException {
		List<T> all = items.apply(acct);
		synchronized (all) {
			if (item.id == 0) {
				item.id = ids.incrementAndGet();
			} else {
				all.removeIf(t -> t.id == item.id);
			}
			all.add(item);
		}
		req.session().remove(key + ".draft." + site);
		req.session().put(key + ".saved." + site, item);
		req.redirect(site.base + path + "/complete");
	}

	/**
	 * The item the last step shows; null when the browser was sent on instead (by the step's form: to
	 * the list when toDoNext is the list's value, else to the account's home).
	 */
	@SuppressWarnings("unchecked")
	T saved(Req req, Site site, String list) throws IOException {
		T item = (T) req.session().get(key + ".saved." + site);
		if ("POST".equals(req.method) || item == null) {
			req.redirect(site.base + (list.equals(req.p("toDoNext")) || item == null ? path : site == Site.LOCAL ? "/home" : "/dashboard"));
			return null;
		}
		return item;
	}

	/** Edits a copy of the item, from the first step. */
	void edit(Req req, Site site, Accounts.Account acct) throws Exception {
		T item = find(acct, site, req.p("id"));
		if (toList(req, site, item == null)) return;
		req.session().put(key + ".draft." + site, copy.apply(item));
		req.redirect(site.base + path + first);
	}

	/** Removal: the items to tick (check boxes called name), each with its label; error none when none is ticked. */
	void remove(Req req, Site site, Accounts.Account acct, String name, String heading, String none, Function<T, String> label) throws Exception {
		String error = "";
		if ("POST".equals(req.method)) {
			List<Long> ticked = new ArrayList<>();
			for (String id : req.all(name)) {
				T item = find(acct, site, id);
				if (item != null) ticked.add(item.id);
			}
			if (!ticked.isEmpty()) {
				req.session().put(key + ".delete." + site, ticked);
				req.redirect(site.base + path + "/remove/confirm");
				return;
			}
			error = none;
		}
		StringBuilder b = new StringBuilder(EWallet.img(null, title)).append("\n<h2>").append(heading).append("</h2>\n").append(EWallet.error(error));
		b.append("<form method=\"post\" action=\"").append(site.base).append(path).append("/remove\">\n");
		for (T item : of(acct, site)) {
			b.append("<div><input type=\"checkbox\" name=\"").append(name).append("\" value=\"").append(item.id).append("\"> ").append(label.apply(item))
					.append("</div>\n");
		}
		b.append("<input type=\"submit\" name=\"delete\" value=\"Delete\">\n</form>\n");
		EWallet.page(req, site, title, b.toString());
	}

	/** Removal confirmed: the ticked items; the post deletes them, keeps how many went, and goes on to done. */
	@SuppressWarnings("unchecked")
	void removeConfirm(Req req, Site site, Accounts.Account acct, String heading, Function<T, String> label, String done) throws Exception {
		List<Long> ticked = (List<Long>) req.session().get(key + ".delete." + site);
		if (toList(req, site, ticked == null)) return;
		if ("POST".equals(req.method)) {
			List<T> all = items.apply(acct);
			int n;
			synchronized (all) {
				int before = all.size();
				all.removeIf(t -> t.site == site && ticked.contains(t.id));
				n = before - all.size();
			}
			req.session().remove(key + ".delete." + site);
			req.session().put(key + ".deleted." + site, n);
			req.redirect(site.base + path + done);
			return;
		}
		StringBuilder b = new StringBuilder(EWallet.img(null, title)).append("\n<h2>").append(heading).append("</h2>\n<ul>");
		for (Long id : ticked) {
			T item = find(acct, site, String.valueOf(id));
			if (item != null) b.append("<li>").append(label.apply(item)).append("</li>");
		}
		b.append("</ul>\n<form method=\"post\" action=\"").append(site.base).append(path)
				.append("/remove/confirm\"><input type=\"submit\" name=\"delete\" value=\"Delete\"></form>\n");
		EWallet.page(req, site, title, b.toString());
	}
}
