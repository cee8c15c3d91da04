// Stand-in for the Client Connect enterprise portal (http://portal-test.example:9090/enterprise-portal.war):
// its sign-in page, the menu bar of every page (per role and portal), the home pages, and the routing
// to the CSR payment screens (CsrPayments) and the export screens (Exports).
package stubs.portal;

import static stubs.Req.esc;

import java.util.List;
import java.util.Map;

import stubs.Main;
import stubs.Req;

/**
 * The portal answers on one host name under /enterprise-portal.war. The signed-in account and the
 * portal being viewed (Client Connect or Implementations) are kept in the browser's session. The
 * sign-in form is always shown at the portal's address and at /login, signed in or not.
 */
public final class Portal {

	/**
	 * Serves every request under the base path on one host: the sign-in post and logout, two fixed
	 * SVG images, JSON API calls handed to Exports when the operation starts with "export" or
	 * "schedule" and otherwise to CsrPayments, and HTML pages for home and the payment and export
	 * screens. Without a known account in the session, pages redirect to sign-in, while API calls
	 * get status 200 with an error object. Each page passes through frame() and send(), which add
	 * the menu bar for the role and the shared style and script. That script's api() posts form
	 * fields synchronously to /api/ and parses the JSON answer.
	 */
	static final String HOST = "portal-test.example";
	static final String BASE = "/enterprise-portal.war";
	private static final String USER = "portal.user", VIEW = "portal.view";

	public static void register() {
		Main.route(HOST, BASE + "*", Portal::dispatch);
	}

	private static void dispatch(Req req) throws Exception {
		String sub = req.path.substring(BASE.length());
		if (sub.isEmpty() || sub.equals("/") || sub.equals("/login")) {
			if (req.method.equals("POST")) signIn(req);
			else loginPage(req, "");
			return;
		}
		if (sub.startsWith("/images/")) {
			image(req, sub.substring(8));
			return;
		}
		if (sub.equals("/logout")) {
			req.session().remove(USER);
			req.session().remove(VIEW);
			req.redirect(BASE + "/login");
			return;
		}
		PortalData.Account account = account(req);
		if (account == null) {
			if (sub.startsWith("/api/")) req.send(200, "application/json", json(error("Your session has ended. Please sign in again.")));
			else req.redirect(BASE + "/login");
			return;
		}
		if (sub.startsWith("/api/")) {
			String op = sub.substring(5);
			Object answer = op.startsWith("export") || op.startsWith("schedule") ? Exports.api(op, req, account) : CsrPayments.api(op, req, account);
			req.send(200, "application/json; charset=utf-8", json(answer));
			return;
		}
		switch (sub) {
			case "/home" -> {
				req.session().put(VIEW, "cc");
				home(req, account);
			}
			case "/implementations" -> {
				if (account.role().equals(PortalData.OPAY)) req.session().put(VIEW, "impl");
				home(req, account);
			}
			case "/csrMakePayment" -> CsrPayments.page(req, account);
			case "/manageCustomExports" -> Exports.customExportsPage(req, account);
			case "/customExport" -> Exports.editorPage(req, account);
			case "/manageExportSchedules" -> Exports.schedulesPage(req, account);
			case "/exportSchedule" -> Exports.scheduleEditorPage(req, account);
			default -> req.send(404, "text/html", "<html><body><h1>Not Found</h1>" + esc(req.path) + "</body></html>");
		}
	}

	static PortalData.Account account(Req req) {
		Object user = req.session().get(USER);
		return user == null ? null : PortalData.ACCOUNTS.get(user.toString());
	}

	private static void signIn(Req req) throws Exception {
		PortalData.Account a = PortalData.login(req.p("username"), req.p("password"));
		if (a == null) {
			loginPage(req, "The user name or password is not correct.");
			return;
		}
		req.session().put(USER, a.user().toLowerCase());
		req.session().put(VIEW, "cc");
		req.redirect(BASE + "/home");
	}

	private static void loginPage(Req req, String error) throws Exception {
		String body = """
				<div class="login-box">
				<h2>Client Connect</h2>
				<p>Sign in to the enterprise portal.</p>
				<form id="loginForm" method="post" action="%1$s/login" onsubmit="return false;">
				<table>
				<tr><td><label for="username">User name</label></td><td><input type="text" id="username" name="username" size="28"></td></tr>
				<tr><td><label for="edit-pass">Password</label></td><td><input type="password" id="edit-pass" name="password" size="28"></td></tr>
				<tr><td></td><td><input type="Image" alt="Login" src="%1$s/images/login.svg" onclick="doSubmit();"></td></tr>
				</table>
				</form>
				<div class="x-form-invalid-msg">%2$s</div>
				</div>
				<script>function doSubmit() { document.getElementById('loginForm').submit(); }</script>
				""".formatted(BASE, esc(error));
		send(req, "Client Connect - Sign In", body);
	}

	private static void home(Req req, PortalData.Account a) throws Exception {
		boolean impl = "impl".equals(req.session().get(VIEW));
		String body = frame(req, a, """
				<div class="x-panel" id="homePanel">
				<div class="x-panel-header"><span class="x-panel-header-text">%s</span></div>
				<div class="x-panel-body"><p>Welcome, %s.</p><p>%s</p></div>
				</div>
				""".formatted(impl ? "Implementations" : "Dashboard", esc(a.name()),
				impl ? "Set up clients, their products and their exports." : "Your account may take payments for " + a.clients().size()
						+ " client" + (a.clients().size() == 1 ? "" : "s") + "."));
		send(req, "Client Connect", body);
	}

	/** The portal's page: the title bar with the signed-in user, the menu bar, then the content. */
	static String frame(Req req, PortalData.Account a, String content) {
		boolean impl = "impl".equals(req.session().get(VIEW)) && a.role().equals(PortalData.OPAY);
		StringBuilder menu = new StringBuilder("<ul class=\"dropdown\">\n");
		if (a.role().equals(PortalData.OPAY)) {
			menu.append(impl
					? "<li><a id=\"currentPortal\" href=\"" + BASE + "/implementations\">Implementations</a><ul class=\"sub\"><li><a id=\"clientConnect\" href=\""
							+ BASE + "/home\">Client Connect</a></li></ul></li>\n"
					: "<li><a id=\"currentPortal\" href=\"" + BASE + "/home\">Client Connect</a><ul class=\"sub\"><li><a id=\"implementations\" href=\""
							+ BASE + "/implementations\">Implementations</a></li></ul></li>\n");
		} else {
			menu.append("<li><a id=\"currentPortal\" href=\"" + BASE + "/home\">Home</a></li>\n");
		}
		for (String item : menuItems(a.role(), impl)) {
			menu.append("<li>");
			switch (item) {
				case "Exports" -> menu.append(top(item)).append("<ul class=\"sub\"><li><a href=\"" + BASE
						+ "/manageCustomExports\">Manage Custom Exports</a></li><li><a href=\"" + BASE
						+ "/manageExportSchedules\">Manage Export Schedules</a></li></ul>");
				case "Payment Center" -> menu.append(top(item)).append("<ul class=\"sub\"><li><a href=\"" + BASE
						+ "/csrMakePayment\">Make a CSR Payment</a></li></ul>");
				default -> menu.append("<a href=\"" + BASE + (impl ? "/implementations" : "/home") + "\">" + item + "</a>");
			}
			menu.append("</li>\n");
		}
		menu.append("</ul>\n");
		return "<div id=\"portalHeader\"><div class=\"titlebar\"><span class=\"brand\">Enterprise Portal</span><span class=\"userbox\">"
				+ esc(a.name()) + " (" + esc(a.user()) + ") | <a href=\"" + BASE + "/logout\" title=\"Logout\">Logout</a></span></div>\n" + menu
				+ "</div>\n<div id=\"portalContent\">\n" + content + "</div>\n";
	}

	private static String top(String label) {
		return "<a href=\"#\" class=\"top\" onclick=\"return menuOpen(this);\">" + label + "</a>";
	}

	/** The menu entries after the portal entry, by role; the Implementations portal has its own. */
	static List<String> menuItems(String role, boolean impl) {
		if (impl) return List.of("Exports", "Custom Reports", "Manage Clients", "Administration", "My Profile");
		return switch (role) {
			case PortalData.OPAY -> List.of("Reports", "Exports", "Transaction Search", "Back Office", "Administration", "Payment Center", "IVR",
					"Quick Links", "My Profile");
			case PortalData.PSA -> List.of("Reports", "Exports", "Transaction Search", "Administration", "Payment Center", "Quick Links",
					"My Profile");
			default -> List.of("Reports", "Exports", "Transaction Search", "Payment Center", "Quick Links", "My Profile");
		};
	}

	/** Answers with a whole portal page: the common style and script, then the body. */
	static void send(Req req, String title, String body) throws Exception {
		req.send(200, "text/html; charset=utf-8", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>\n<style>"
				+ CSS + "</style>\n<script>" + JS.replace("{{BASE}}", BASE) + "</script>\n</head><body>\n" + body
				+ "\n<div id=\"comboList\" class=\"x-combo-list\" style=\"visibility: hidden; left: 0px; top: 0px;\"><div class=\"x-combo-list-inner\"></div></div>\n</body></html>");
	}

	private static void image(Req req, String name) throws Exception {
		String svg = switch (name) {
			case "login.svg" -> "<svg xmlns='http://www.w3.org/2000/svg' width='90' height='28'><rect width='90' height='28' rx='4' fill='#1d4f7a'/>"
					+ "<text x='45' y='19' font-size='14' text-anchor='middle' fill='#fff' font-family='Arial'>Login</text></svg>";
			case "trigger.svg" -> "<svg xmlns='http://www.w3.org/2000/svg' width='17' height='20'><rect width='17' height='20' fill='#dde6f0' stroke='#99b'/>"
					+ "<path d='M4 8 L13 8 L8.5 13 Z' fill='#345'/></svg>";
			default -> null;
		};
		if (svg == null) req.send(404, "text/plain", "no image");
		else req.send(200, "image/svg+xml", svg);
	}

	/** The answer of an API request that failed. */
	static Map<String, Object> error(String text) {
		return Map.of("ok", false, "error", text);
	}

	/** A value as JSON: maps, lists, strings, numbers, booleans and null. */
	@SuppressWarnings("unchecked")
	static String json(Object o) {
		if (o == null) return "null";
		if (o instanceof Boolean || o instanceof Number) return o.toString();
		if (o instanceof Map<?, ?> m) {
			StringBuilder b = new StringBuilder("{");
			for (Map.Entry<?, ?> e : m.entrySet()) {
				if (b.length() > 1) b.append(',');
				b.append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
			}
			return b.append('}').toString();
		}
		if (o instanceof Iterable<?> l) {
			StringBuilder b = new StringBuilder("[");
			for (Object e : l) {
				if (b.length() > 1) b.append(',');
				b.append(json(e));
			}
			return b.append(']').toString();
		}
		StringBuilder b = new StringBuilder("\"");
		for (char c : o.toString().toCharArray()) {
			switch (c) {
				case '"' -> b.append("\\\"");
				case '\\' -> b.append("\\\\");
				case '\n' -> b.append("\\n");
				case '\r' -> b.append("\\r");
				case '\t' -> b.append("\\t");
				case '<' -> b.append("\\u003c");
				default -> b.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
			}
		}
		return b.append('"').toString();
	}

	static final String TRIGGER = "<img class=\"x-form-trigger\" src=\"" + BASE + "/images/trigger.svg\" alt=\"\">";

	private static final String CSS = """
			body { font-family: Arial, Helvetica, sans-serif; font-size: 13px; margin: 0; background: #f3f6fa; color: #123; }
			.login-box { width: 380px; margin: 180px auto 0; background: #fff; border: 1px solid #9ab; padding: 20px; }
			.x-form-invalid-msg { color: #b00; margin-top: 8px; }
			#portalHeader .titlebar { background: #0f2f4d; color: #fff; padding: 6px 12px; height: 20px; }
			#portalHeader .titlebar .userbox { float: right; }
			#portalHeader .titlebar a { color: #fff; }
			ul.dropdown { list-style: none; margin: 0; padding: 0; background: #1d4f7a; height: 32px; }
			ul.dropdown > li { float: left; position: relative; }
			ul.dropdown > li > a { display: block; padding: 8px 14px; color: #fff; text-decoration: none; }
			ul.dropdown ul.sub { display: none; position: absolute; top: 100%; left: 0; background: #fff; border: 1px solid #789; list-style: none;
				margin: 0; padding: 0; min-width: 220px; z-index: 500; }
			ul.dropdown li:hover > ul.sub, ul.dropdown li.open > ul.sub { display: block; }
			ul.dropdown ul.sub a { display: block; padding: 7px 10px; color: #123; text-decoration: none; }
			#portalContent { padding: 14px; }
			.x-panel { background: #fff; border: 1px solid #9ab; margin-bottom: 10px; }
			.x-panel-header { background: #dfe8f2; padding: 5px 8px; font-weight: bold; }
			.x-panel-body { padding: 8px; }
			.x-form-trigger { vertical-align: middle; cursor: pointer; width: 17px; height: 20px; }
			input.x-form-text { width: 220px; }
			.x-combo-list { position: absolute; z-index: 20000; background: #fff; border: 1px solid #789; max-height: 320px; overflow-y: auto; min-width: 200px; }
			.x-combo-list-item, .client-search-combo-item { padding: 3px 6px; cursor: pointer; white-space: nowrap; }
			.x-combo-list-item:hover, .client-search-combo-item:hover { background: #d9e8fb; }
			.client-search-combo-item h3 { margin: 0; font-size: 13px; }
			.client-search-combo-item span { font-size: 11px; color: #567; }
			.x-btn { display: inline-table; margin: 4px 6px 4px 0; }
			.x-item-disabled { opacity: 0.6; }
			.x-window { position: absolute; left: 50%; top: 60px; transform: translateX(-50%); background: #fff; border: 2px solid #1d4f7a;
				z-index: 1000; min-width: 420px; box-shadow: 0 4px 18px rgba(0,0,0,0.35); }
			.x-window-dlg { position: fixed; top: 200px; z-index: 10000; }
			.x-window-header { background: #1d4f7a; color: #fff; padding: 6px 10px; font-weight: bold; }
			.x-window-body { padding: 10px; }
			.x-window-footer { padding: 6px 10px; text-align: right; }
			ul.x-tab-strip { list-style: none; margin: 0; padding: 0; border-bottom: 1px solid #9ab; height: 28px; }
			ul.x-tab-strip li { float: left; margin-right: 3px; padding: 6px 12px; background: #e4ebf3; cursor: pointer; }
			ul.x-tab-strip li.x-tab-strip-active { background: #fff; font-weight: bold; border: 1px solid #9ab; border-bottom: none; }
			.x-tab-body { padding: 10px; }
			fieldset { border: 1px solid #9ab; margin: 8px 0; }
			.x-grid3 { border: 1px solid #9ab; min-height: 60px; }
			.x-grid3-hd-row td { background: #e4ebf3; font-weight: bold; padding: 4px 6px; }
			.x-grid3-row { border-bottom: 1px solid #e2e8ef; cursor: pointer; }
			.x-grid3-row-selected { background: #cfe1f7; }
			.x-grid3-row-table td { padding: 4px 6px; min-width: 140px; height: 16px; }
			.x-toolbar td { padding: 2px 4px; }
			.x-tree-root-node, .x-tree-root-node ul { list-style: none; padding-left: 14px; margin: 2px 0; }
			.x-tree-node-el a { margin-left: 4px; }
			.ext-el-mask { position: absolute; left: 0; top: 0; width: 100%; height: 100%; background: rgba(160,160,160,0.55); z-index: 20; }
			.x-masked-wrap { position: relative; padding: 6px; }
			.x-msg-error { color: #b00; font-weight: bold; margin: 6px 0; }
			.x-dnac { color: #a40; font-weight: bold; margin: 6px 0; }
			""";

	private static final String JS = """
			var BASE = '{{BASE}}';
			function $(id) { return document.getElementById(id); }
			function esc(s) { return String(s == null ? '' : s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;'); }
			function api(op, data) {
				var x = new XMLHttpRequest();
				x.open('POST', BASE + '/api/' + op, false);
				x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
				var p = [];
				for (var k in data) {
					var v = data[k];
					var list = Array.isArray(v) ? v : [v];
					for (var i = 0; i < list.length; i++) p.push(encodeURIComponent(k) + '=' + encodeURIComponent(list[i] == null ? '' : list[i]));
				}
				x.send(p.join('&'));
				try { return JSON.parse(x.responseText); } catch (e) { return {ok: false, error: 'The server did not answer.'}; }
			}
			function menuOpen(a) {
				var li = a.parentNode, open = li.classList.contains('open');
				var all = document.querySelectorAll('ul.dropdown > li');
				for (var i = 0; i < all.length; i++) all[i].classList.remove('open');
				if (!open) li.classList.add('open');
				return false;
			}
			document.addEventListener('click', function (e) {
				if (e.target.closest && !e.target.closest('ul.dropdown')) {
					var all = document.querySelectorAll('ul.dropdown > li');
					for (var i = 0; i < all.length; i++) all[i].classList.remove('open');
				}
			});
			/* One drop-down list for the whole page: only the open combo's items are in the page. */
			var comboOwner = null;
			function comboOpen(anchor, items, pick, rich) {
				var l = $('comboList'), inner = l.firstChild;
				inner.innerHTML = '';
				items.forEach(function (it, i) {
					var d = document.createElement('div');
					if (rich) {
						d.className = 'client-search-combo-item';
						d.innerHTML = '<h3>' + esc(it.title) + '</h3><span>' + esc(it.sub || '') + '</span>';
					} else {
						d.className = 'x-combo-list-item';
						d.textContent = it;
					}
					d.addEventListener('click', function () { comboClose(); pick(it, i); });
					inner.appendChild(d);
				});
				var r = anchor.getBoundingClientRect();
				l.setAttribute('style', 'visibility: visible; left: ' + Math.round(r.left + window.scrollX) + 'px; top: '
					+ Math.round(r.bottom + window.scrollY) + 'px; width: ' + Math.max(Math.round(r.width) + 20, 240) + 'px;');
				comboOwner = anchor;
			}
			function comboClose() {
				var l = $('comboList');
				if (!l) return;
				l.firstChild.innerHTML = '';
				l.setAttribute('style', 'visibility: hidden; left: 0px; top: 0px;');
				comboOwner = null;
			}
			document.addEventListener('mousedown', function (e) {
				var l = $('comboList');
				if (!l || !comboOwner || l.contains(e.target)) return;
				if (e.target === comboOwner || (e.target.previousElementSibling === comboOwner && e.target.tagName === 'IMG')) return;
				comboClose();
			}, true);
			/* A combo opened by its trigger image (the image right after the input). */
			function trigger(input, items, pick, rich) {
				var img = input.nextElementSibling;
				var open = function () {
					if (input.disabled) return;
					if (comboOwner === input) { comboClose(); return; }
					comboOpen(input, typeof items === 'function' ? items() : items, pick, rich);
				};
				if (img && img.tagName === 'IMG') img.addEventListener('click', open);
				return open;
			}
			/* A client search box: from two letters typed, the clients whose name holds them; sub gives a client's second line. */
			function clientSearch(input, clients, sub, pick) {
				input.addEventListener('input', function () {
					var q = input.value.trim().toLowerCase();
					if (q.length < 2) { comboClose(); return; }
					comboOpen(input, clients.filter(function (c) { return c.name.toLowerCase().indexOf(q) >= 0; })
						.map(function (c) { return {title: c.name, sub: sub(c), client: c}; }), function (it) { input.value = it.title; pick(it.client); }, true);
				});
			}
			/* A message box: buttons is a list of [text, function]. */
			function msgBox(title, text, buttons) {
				var w = document.createElement('div');
				w.className = 'x-window x-window-dlg';
				w.setAttribute('style', 'visibility: visible; left: 50%; top: 200px;');
				w.innerHTML = '<div class="x-window-header"><span class="x-window-header-text">' + esc(title) + '</span></div>'
					+ '<div class="x-window-bwrap"><div class="x-window-body">' + esc(text) + '</div><div class="x-window-footer"></div></div>';
				var foot = w.querySelector('.x-window-footer');
				(buttons || [['OK', null]]).forEach(function (b) {
					var btn = document.createElement('button');
					btn.type = 'button';
					btn.textContent = b[0];
					btn.addEventListener('click', function () { w.parentNode.removeChild(w); if (b[1]) b[1](); });
					foot.appendChild(btn);
				});
				document.body.appendChild(w);
				return w;
			}
			""";

	private Portal() {
	}
}
