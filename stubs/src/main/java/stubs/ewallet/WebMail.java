/*
 * Stand-in for the web-mail service at https://gmail.com/ where the letters of the payment site
 * arrive (the My Account confirmation letter). Letters wait in the mailbox of their address; a
 * mailbox is opened by its first sign-in, whose password becomes the mailbox's password, and
 * later sign-ins must give the same one. Signed in, the start page is the inbox (newest letter
 * first); a letter can be read and deleted.
 */
package stubs.ewallet;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import stubs.Main;
import stubs.Req;

final class WebMail {

	private static final String HOST = "gmail.com";

	record Letter(long id, String from, String fromName, String to, String subject, String html, LocalDateTime received) {
	}

	private static final Map<String, List<Letter>> BOXES = new ConcurrentHashMap<>();
	private static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
	private static final AtomicLong IDS = new AtomicLong(1);
	private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MMM d, h:mm a");

	/** Puts a letter in the mailbox of its address. */
	static void deliver(String from, String fromName, String to, String subject, String html) {
		List<Letter> box = BOXES.computeIfAbsent(to.toLowerCase(), k -> new ArrayList<>());
		synchronized (box) {
			box.add(0, new Letter(IDS.getAndIncrement(), from, fromName, to.toLowerCase(), subject, html, LocalDateTime.now()));
		}
	}

	static void register() {
		Main.route(HOST, "/", WebMail::start);
		Main.route(HOST, "/signin", WebMail::signIn);
		Main.route(HOST, "/signout", req -> {
			req.session().remove("mail.user");
			req.redirect("/");
		});
		Main.route(HOST, "/letter", WebMail::letter);
		Main.route(HOST, "/delete", WebMail::delete);
	}

	private static String user(Req req) {
		Object u = req.session().get("mail.user");
		return u == null ? null : u.toString();
	}

	private static void start(Req req) throws Exception {
		String user = user(req);
		if (user == null) {
			signInForm(req, "");
			return;
		}
		List<Letter> box = BOXES.computeIfAbsent(user, k -> new ArrayList<>());
		StringBuilder b = new StringBuilder("<div class=\"mailtop\">Mail - ").append(Req.esc(user)).append(" <a href=\"/signout\">Sign out</a></div>\n");
		b.append("<h2>Inbox</h2>\n<table class=\"inbox\">\n");
		synchronized (box) {
			for (Letter l : box) {
				b.append("<tr><td><a href=\"/letter?id=").append(l.id()).append("\"><span email=\"").append(Req.esc(l.from())).append("\" name=\"")
						.append(Req.esc(l.fromName())).append("\">").append(Req.esc(l.fromName())).append("</span></a></td><td>")
						.append(Req.esc(l.subject())).append("</td><td>").append(SHOWN.format(l.received())).append("</td></tr>\n");
			}
			if (box.isEmpty()) b.append("<tr><td>No letters in your inbox.</td></tr>\n");
		}
		b.append("</table>\n");
		req.page("Inbox - " + user, b.toString());
	}

	private static void signInForm(Req req, String error) throws Exception {
		req.page("Sign in - Mail", """
				<h2>Sign in</h2>
				%s
				<form method="post" action="/signin">
				<div>Email: <input type="text" name="Email" value="%s"></div>
				<div>Password: <input type="password" name="Passwd"></div>
				<div><input type="checkbox" name="PersistentCookie" value="yes" checked> Stay signed in</div>
				<input type="submit" name="signIn" value="Sign in">
				</form>
				""".formatted(EWallet.error(error), Req.esc(req.p("Email"))));
	}

	private static void signIn(Req req) throws Exception {
		String email = req.p("Email").trim().toLowerCase();
		String password = req.p("Passwd");
		if (!email.matches("[a-z0-9._%+-]+@[a-z0-9.-]+\\.[a-z]{2,}")) {
			signInForm(req, "Enter a valid email address.");
			return;
		}
		if (password.length() < 8) {
			signInForm(req, "Wrong password. Try again.");
			return;
		}
		// putIfAbsent makes the first sign-in to an address set its password, so any address of
		// valid form with a password of at least 8 characters opens a mailbox here, unlike Gmail,
		// where the account must already exist and sign-in checks the password it was created
		// with.
		String known = PASSWORDS.putIfAbsent(email, password);
		if (known != null && !known.equals(password)) {
			signInForm(req, "Wrong password. Try again.");
			return;
		}
		req.session().put("mail.user", email);
		req.redirect("/");
	}

	private static Letter find(String user, String id) {
		List<Letter> box = BOXES.get(user);
		if (box == null) return null;
		synchronized (box) {
			for (Letter l : box) {
				if (String.valueOf(l.id()).equals(id)) return l;
			}
		}
		return null;
	}

	// One letter, under the toolbar that can take it back to the inbox or delete it.
	private static void letter(Req req) throws Exception {
		String user = user(req);
		Letter l = user == null ? null : find(user, req.p("id"));
		if (l == null) {
			req.redirect("/");
			return;
		}
		req.page(l.subject() + " - Mail", """
				<div id=":5">
				  <div class="mailtop">Mail - %s</div>
				  <div>
				    <div>
				      <div>
				        <div class="subject"><h2>%s</h2></div>
				        <div class="toolbar">
				          <div><a href="/">Back to Inbox</a></div>
				          <div>From: %s &lt;%s&gt;</div>
				          <div><div><div role="button" title="Delete" style="cursor:pointer" onclick="document.forms['del'].submit()">Delete</div></div></div>
				        </div>
				      </div>
				    </div>
				  </div>
				</div>
				<form name="del" method="post" action="/delete"><input type="hidden" name="id" value="%d"></form>
				<div class="letter">%s</div>
				""".formatted(Req.esc(user), Req.esc(l.subject()), Req.esc(l.fromName()), Req.esc(l.from()), l.id(), l.html()));
	}

	private static void delete(Req req) throws Exception {
		String user = user(req);
		List<Letter> box = user == null ? null : BOXES.get(user);
		if (box != null) {
			synchronized (box) {
				// Delete removes the letter for good in this stub, while Gmail's Delete moves it
				// to Trash.
				box.removeIf(l -> String.valueOf(l.id()).equals(req.p("id")));
			}
		}
		req.redirect("/");
	}

	private WebMail() {
	}
}
