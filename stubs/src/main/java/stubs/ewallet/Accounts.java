/*
 * Stand-in for the payment site's My Account service: the accounts themselves (e-mail, password,
 * name, address, phone, challenge question), sign-up with the confirmation letter it sends, the
 * confirmation link, and sign-in (the My Account panel of the local site's home page; the other
 * areas' log-in forms sign in here too). The account named by MY_ACCT_* in the suite's settings
 * exists from the start, as a confirmed account.
 */
package stubs.ewallet;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.Main;
import stubs.Req;

public final class Accounts {

	/** The address the site's letters come from. */
	static final String SENDER = "customerservice@acme.example";
	static final String SENDER_NAME = "My Account Customer Service";
	static final String WELCOME = "Thank you for logging in. Enjoy full access to the features of this site and your history will be stored for future reference.";
	private static final String SESSION_KEY = "myacct";

	static final Map<String, String> COUNTRIES = new LinkedHashMap<>();
	static final Map<String, Map<String, String>> PROVINCES = new LinkedHashMap<>();
	static final Map<String, String> QUESTIONS = new LinkedHashMap<>();

	static {
		COUNTRIES.put("US", "United States");
		COUNTRIES.put("CA", "Canada");
		Map<String, String> us = new LinkedHashMap<>();
		for (String s : new String[] {"AZ|Arizona", "CA|California", "NY|New York", "OR|Oregon", "TX|Texas", "WA|Washington"}) {
			us.put(s.substring(0, 2), s.substring(3));
		}
		Map<String, String> ca = new LinkedHashMap<>();
		for (String s : new String[] {"AB|Alberta", "BC|British Columbia", "ON|Ontario", "QC|Quebec"}) {
			ca.put(s.substring(0, 2), s.substring(3));
		}
		PROVINCES.put("US", us);
		PROVINCES.put("CA", ca);
		QUESTIONS.put("1", "What is the name of your first pet?");
		QUESTIONS.put("2", "In what city were you born?");
		QUESTIONS.put("3", "What was the name of your first school?");
	}

	/** A My Account account with what it has scheduled. */
	static final class Account {
		final String email;
		String password;
		String firstName = "", lastName = "", address = "", city = "", country = "", province = "", postalCode = "", phone = "";
		String challengeId = "", challengeResponse = "";
		boolean confirmed;
		String token;
		final List<AutoPays.AutoPay> autopays = Collections.synchronizedList(new ArrayList<>());
		final List<Reminders.Reminder> reminders = Collections.synchronizedList(new ArrayList<>());

		Account(String email, String password) {
			this.email = email;
			this.password = password;
		}

		String fullName() {
			return (firstName + " " + lastName).trim();
		}
	}

	private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();

	/** Whether an account with this e-mail address exists (confirmed or not). */
	public static boolean exists(String email) {
		return email != null && ACCOUNTS.containsKey(email.trim().toLowerCase());
	}

	/** Removes an account (customer service deleting a user profile); true if there was one. */
	public static boolean delete(String email) {
		return email != null && ACCOUNTS.remove(email.trim().toLowerCase()) != null;
	}

	/**
	 * Signs the browser in with the account's e-mail and password. Returns null when signed in,
	 * else the message the site shows.
	 */
	public static String signIn(Req req, String email, String password) {
		Account a = email == null ? null : ACCOUNTS.get(email.trim().toLowerCase());
		if (a == null || !a.password.equals(password)) return "The e-mail address or password you entered is incorrect.";
		if (!a.confirmed) return "Your account is not active yet. Please use the link in the letter we sent to " + a.email + ".";
		req.session().put(SESSION_KEY, a.email);
		return null;
	}

	/** The full name of the signed-in account, or null when the browser is not signed in. */
	public static String signedInName(Req req) {
		Account a = current(req);
		return a == null ? null : a.fullName();
	}

	static Account current(Req req) {
		Object email = req.session().get(SESSION_KEY);
		return email == null ? null : ACCOUNTS.get(email.toString());
	}

	/** The account of the suite's settings (MY_ACCT_USERNAME, _PASSWORD, _FULL_NAME). */
	static void seed() {
		Properties p = new Properties();
		for (Path f : new Path[] {Paths.get(System.getProperty("user.home"), "opay.properties"), Paths.get("src/main/resources/opay.properties")}) {
			if (!Files.isRegularFile(f)) continue;
			try (var in = Files.newBufferedReader(f)) {
				p.load(in);
				break;
			} catch (Exception e) {
				System.out.println("ewallet: could not read " + f + ": " + e);
			}
		}
		String email = p.getProperty("MY_ACCT_USERNAME", "").trim();
		if (email.isEmpty()) return;
		Account a = new Account(email.toLowerCase(), p.getProperty("MY_ACCT_PASSWORD", "").trim());
		String name = p.getProperty("MY_ACCT_FULL_NAME", "").trim();
		int sp = name.lastIndexOf(' ');
		a.firstName = sp < 0 ? name : name.substring(0, sp);
		a.lastName = sp < 0 ? "" : name.substring(sp + 1);
		a.country = "US";
		a.confirmed = true;
		ACCOUNTS.put(a.email, a);
	}

	static void register() {
		Main.route("/myaccount/login", Accounts::login);
		stubs.federal.FederalSite.addPanel(Accounts::fedPanel);
		Main.route("/myaccount/logout", req -> {
			req.session().remove(SESSION_KEY);
			req.redirect("/");
		});
		Main.route("/myaccount/signup", Accounts::signUp);
		Main.route("/myaccount/confirm", Accounts::confirm);
	}

	/* ~~~ Panels ~~~ */

	/** The local site's My Account panel: the sign-in form, or the signed-in account and its links. */
	public static String panel(Req req) {
		Account a = current(req);
		if (a == null) {
			Object err = req.session().remove("myacct.error");
			return """
					<div class="ma_panel" id="myAccountPanel">
					<div class="ma_panel_header">My Account</div>
					%s
					<form method="post" action="/myaccount/login">
					<div>E-mail address: <input type="text" id="search" name="loginEmail"></div>
					<div>Password: <input type="password" id="loginPassword" name="loginPassword"></div>
					<input type="hidden" name="back" value="%s">
					<input type="submit" name="submitLogin" value="Log In">
					</form>
					<div>New to My Account? %s</div>
					</div>
					""".formatted(EWallet.error(err == null ? null : err.toString()), Req.esc(req.path),
					EWallet.imgLink("/myaccount/signup", "submitDashSignup", "Sign Up"));
		}
		return """
				<div class="ma_panel" id="myAccountPanel">
				<div class="ma_panel_text">My Account</div>
				<div class="ma_panel_text">%s</div>
				<div class="ma_panel_text">%s</div>
				<div class="ma_panel_links">%s %s %s <a href="/myaccount/logout">Log Out</a></div>
				</div>
				""".formatted(Req.esc(a.fullName()), Req.esc(WELCOME), EWallet.imgLink("/myaccount/home", "ewalletHome", "E-Wallet Home"),
				EWallet.imgLink("/myaccount/autopay/start", "schedPmt", "Schedule a Payment"),
				EWallet.imgLink("/myaccount/reminders/start", "schedRemind", "Set a Reminder"));
	}

	/**
	 * The federal pages' My Account panel of a signed-in account: its name and the way to its
	 * dashboard (the federal site shows it on its own pages too).
	 */
	static String fedPanel(Req req) {
		Account a = current(req);
		if (a == null) return "";
		return """
				<table class="ma_panel" id="fedAccountPanel"><tr>
				<td class="ma_panel_title">%s</td>
				<td><a id="accountDashboard" href="/fedacct/dashboard">My Account Dashboard</a></td>
				</tr></table>
				""".formatted(Req.esc(a.fullName()));
	}

	// Back to the page the panel was on, signed in or with the panel's message.
	private static void login(Req req) throws Exception {
		String err = signIn(req, req.p("loginEmail"), req.p("loginPassword"));
		if (err != null) req.session().put("myacct.error", err);
		String back = req.p("back");
		req.redirect(back.startsWith("/") && !back.startsWith("//") ? back : "/");
	}

	/* ~~~ Sign-up ~~~ */

	private static void signUp(Req req) throws Exception {
		if (!"POST".equals(req.method)) {
			signUpForm(req, Map.of(), "");
			return;
		}
		Map<String, String> errors = new LinkedHashMap<>();
		String country = req.p("countryCd");
		String province = req.p("provinceCd");
		String email = req.p("email").trim();
		String password = req.p("password1");
		if (!COUNTRIES.containsKey(country)) errors.put("countryCd", "Select your country.");
		required(errors, req, "firstName", "Enter your first name.");
		required(errors, req, "lastName", "Enter your last name.");
		required(errors, req, "address1", "Enter your street address.");
		required(errors, req, "cityName", "Enter your city.");
		if (!PROVINCES.getOrDefault(country, Map.of()).containsKey(province)) {
			errors.put("provinceCd", "Select a state or province of " + COUNTRIES.getOrDefault(country, "your country") + ".");
		}
		String postal = req.p("postalCd").trim();
		boolean postalOk = "CA".equals(country) ? postal.toUpperCase().matches("[A-Z]\\d[A-Z] ?\\d[A-Z]\\d") : postal.matches("\\d{5}(-\\d{4})?");
		if (!postalOk) errors.put("postalCd", "Enter a valid ZIP or postal code.");
		if (!req.p("phoneNum1").matches("\\d{3}") || !req.p("phoneNum2").matches("\\d{3}") || !req.p("phoneNum3").matches("\\d{4}")) {
			errors.put("phoneNum1", "Enter your phone number as 3, 3 and 4 digits.");
		}
		if (!email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")) {
			errors.put("email", "Enter a valid e-mail address.");
		} else if (!email.equalsIgnoreCase(req.p("email2").trim())) {
			errors.put("email2", "The e-mail addresses do not match.");
		} else if (exists(email)) {
			errors.put("email", "An account with this e-mail address already exists.");
		}
		if (password.length() < 8 || !password.matches(".*[A-Za-z].*") || !password.matches(".*\\d.*")) {
			errors.put("password1", "Your password must have at least 8 characters, with letters and digits.");
		} else if (!password.equals(req.p("password2"))) {
			errors.put("password2", "The passwords do not match.");
		}
		if (!QUESTIONS.containsKey(req.p("challengeId"))) errors.put("challengeId", "Select a challenge question.");
		if (req.p("challengeResponse").trim().length() < 2) errors.put("challengeResponse", "Enter the answer to your challenge question.");
		if (!errors.isEmpty()) {
			signUpForm(req, errors, "*Check error(s) below!");
			return;
		}
		Account a = new Account(email.toLowerCase(), password);
		a.firstName = req.p("firstName").trim();
		a.lastName = req.p("lastName").trim();
		a.address = req.p("address1").trim();
		a.city = req.p("cityName").trim();
		a.country = country;
		a.province = province;
		a.postalCode = postal.toUpperCase();
		a.phone = req.p("phoneNum1") + "-" + req.p("phoneNum2") + "-" + req.p("phoneNum3");
		a.challengeId = req.p("challengeId");
		a.challengeResponse = req.p("challengeResponse").trim();
		a.token = UUID.randomUUID().toString().replace("-", "");
		if (ACCOUNTS.putIfAbsent(a.email, a) != null) {
			signUpForm(req, Map.of("email", "An account with this e-mail address already exists."), "*Check error(s) below!");
			return;
		}
		String host = req.exchange.getRequestHeaders().getFirst("Host");
		String link = "http://" + host + "/myaccount/confirm?token=" + a.token;
		WebMail.deliver(SENDER, SENDER_NAME, a.email, "Please confirm your My Account registration",
				"""
						<p>Dear %s,</p>
						<p>Thank you for signing up for My Account. To finish setting up your account, please confirm your registration:</p>
						<p><a href="%s">Click to confirm registration.</a></p>
						<p>If you did not sign up, please ignore this letter.</p>
						<p>My Account Customer Service</p>
						""".formatted(Req.esc(a.fullName()), Req.esc(link)));
		req.page("My Account Sign Up", """
				<h2>My Account Sign Up</h2>
				<p>Thank you, %s. Please check your e-mail to finish setting up your account: we sent a letter to %s.</p>
				<p><a href="/">Back to Online Payments</a></p>
				""".formatted(Req.esc(a.fullName()), Req.esc(a.email)));
	}

	private static void required(Map<String, String> errors, Req req, String field, String message) {
		if (req.p(field).trim().isEmpty()) errors.put(field, message);
	}

	private static void signUpForm(Req req, Map<String, String> errors, String banner) throws Exception {
		String country = req.p("countryCd");
		StringBuilder countries = new StringBuilder("<option value=\"\">Select a country</option>");
		COUNTRIES.forEach((k, v) -> countries.append(option(k, v, k.equals(country))));
		StringBuilder provinces = new StringBuilder("<option value=\"\">Select a state or province</option>");
		PROVINCES.forEach((c, m) -> m.forEach((k, v) -> provinces.append(option(k, v, k.equals(req.p("provinceCd"))))));
		StringBuilder questions = new StringBuilder("<option value=\"\">Select a question</option>");
		QUESTIONS.forEach((k, v) -> questions.append(option(k, v, k.equals(req.p("challengeId")))));
		String body = """
				<h2>My Account Sign Up</h2>
				<div class="error" style="color:#b00">%s</div>
				<form method="post" action="/myaccount/signup">
				<table>
				<tr><td>Country:</td><td><select name="countryCd">%s</select> %s</td></tr>
				<tr><td>First Name:</td><td><input type="text" id="firstName" name="firstName" value="%s"> %s</td></tr>
				<tr><td>Last Name:</td><td><input type="text" id="lastName" name="lastName" value="%s"> %s</td></tr>
				<tr><td>Address:</td><td><input type="text" id="address1" name="address1" value="%s"> %s</td></tr>
				<tr><td>City:</td><td><input type="text" id="cityName" name="cityName" value="%s"> %s</td></tr>
				<tr><td>State/Province:</td><td><select name="provinceCd">%s</select> %s</td></tr>
				<tr><td>ZIP/Postal Code:</td><td><input type="text" id="postalCd" name="postalCd" value="%s"> %s</td></tr>
				<tr><td>Phone:</td><td>(<input type="text" name="phoneNum1" size="3" value="%s">) <input type="text" name="phoneNum2" size="3" value="%s">-<input type="text" name="phoneNum3" size="4" value="%s"> %s</td></tr>
				<tr><td>E-mail Address:</td><td><input type="text" id="email" name="email" value="%s"> %s</td></tr>
				<tr><td>Confirm E-mail Address:</td><td><input type="text" id="email2" name="email2" value="%s"> %s</td></tr>
				<tr><td>Password:</td><td><input type="password" id="password1" name="password1"> %s</td></tr>
				<tr><td>Confirm Password:</td><td><input type="password" id="password2" name="password2"> %s</td></tr>
				<tr><td>Challenge Question:</td><td><select name="challengeId">%s</select> %s</td></tr>
				<tr><td>Answer:</td><td><input type="text" id="challengeResponse" name="challengeResponse" value="%s"> %s</td></tr>
				</table>
				<input type="submit" name="submitDashSignup" value="Continue">
				</form>
				""".formatted(Req.esc(banner), countries, err(errors, "countryCd"), v(req, "firstName"), err(errors, "firstName"),
				v(req, "lastName"), err(errors, "lastName"), v(req, "address1"), err(errors, "address1"), v(req, "cityName"),
				err(errors, "cityName"), provinces, err(errors, "provinceCd"), v(req, "postalCd"), err(errors, "postalCd"),
				v(req, "phoneNum1"), v(req, "phoneNum2"), v(req, "phoneNum3"), err(errors, "phoneNum1"), v(req, "email"),
				err(errors, "email"), v(req, "email2"), err(errors, "email2"), err(errors, "password1"), err(errors, "password2"),
				questions, err(errors, "challengeId"), v(req, "challengeResponse"), err(errors, "challengeResponse"));
		req.page("My Account Sign Up", body);
	}

	private static String option(String value, String label, boolean selected) {
		return "<option value=\"" + Req.esc(value) + "\"" + (selected ? " selected" : "") + ">" + Req.esc(label) + "</option>";
	}

	private static String v(Req req, String name) {
		return Req.esc(req.p(name));
	}

	private static String err(Map<String, String> errors, String field) {
		String m = errors.get(field);
		return m == null ? "" : "<span class=\"fielderror\" style=\"color:#b00\">" + Req.esc(m) + "</span>";
	}

	/* ~~~ Confirmation link ~~~ */

	private static void confirm(Req req) throws Exception {
		String token = req.p("token");
		for (Account a : ACCOUNTS.values()) {
			if (token.length() > 0 && token.equals(a.token)) {
				a.confirmed = true;
				req.page("My Account", """
						<h2>My Account</h2>
						<p>Thank you for completing the My Account set-up process. You can now log in with %s.</p>
						<p><a href="/">Online Payments</a></p>
						""".formatted(Req.esc(a.email)));
				return;
			}
		}
		req.page("My Account", "<h2>My Account</h2><p>This confirmation link is not valid.</p>");
	}

	private Accounts() {
	}
}
