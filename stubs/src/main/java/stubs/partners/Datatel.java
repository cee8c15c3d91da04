// Stand-in for the Datatel (Colleague) integration: the Datatel SOTP test page
// (https://sotp-test.example/TestSOTP.htm), the payment site's hosted pages it leads to (/sotp/...),
// and the product-settings pages of the payment site's CS admin (/csadmin/products/..., reached
// from the Administrator Tool page) whose card-swipe and manual-entry settings those pages follow.
package stubs.partners;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.Main;
import stubs.Payments;
import stubs.Req;
import stubs.csadmin.CsAdmin;

/**
 * Clients of the payment site have products; a product's settings say which payer fields its
 * payment pages ask for when the card is keyed in (manual entry) or swiped: Required, Optional or
 * Not Visible. Settings edited in CS admin are pending until the product is saved. The SOTP page
 * sends the amount, the payer's address, phone and e-mail and the custom data to the payment site;
 * a keyed-in card payment then follows the product's manual-entry settings.
 */
final class Datatel {

	private static final String ADMIN = CsAdmin.BASE + "/products";
	private static final String SOTP = "/sotp";
	private static final String SOTP_HOST = "sotp-test.example";

	private record Client(String id, String name, String state) {
	}

	private record Product(String id, String clientId, String name, Map<String, String> settings) {
	}

	private static final Map<String, Client> CLIENTS = new LinkedHashMap<>();
	private static final Map<String, Product> PRODUCTS = new ConcurrentHashMap<>();

	/** The setting fields of a product, in page order, with their choices. */
	private static final Map<String, List<String>> SETTINGS = new LinkedHashMap<>();
	private static final List<String> ENTRY = List.of("Required", "Optional", "Not Visible");

	static {
		SETTINGS.put("card_swipe_bahaviour", List.of("Disabled", "Enabled"));
		SETTINGS.put("skip_payer_info_on_card_swipe", List.of("No", "Yes"));
		SETTINGS.put("phone_manual_entry", ENTRY);
		SETTINGS.put("name_manual_entry", ENTRY);
		SETTINGS.put("address_manual_entry", ENTRY);
		SETTINGS.put("name_card_swipe_entry", ENTRY);
		SETTINGS.put("phone_card_swipe_entry", ENTRY);
		SETTINGS.put("address_card_swipe_entry", ENTRY);
		for (Client c : List.of(new Client("1107", "Alder Valley College", "WA"), new Client("1215", "Hartwell Community College", "CA"),
				new Client("1342", "Highland Technical Institute", "OR"), new Client("1518", "Northgate University", "NY"))) {
			CLIENTS.put(c.id(), c);
		}
		product("67157833992844067526326099508984515", "1215", "Student Tuition (SOTP)");
		product("67157833992844067526326099508984599", "1215", "Library Fines");
		product("41880213377650931925318845540918262", "1342", "Student Tuition (SOTP)");
		product("30927716650248813399020746652210931", "1107", "Housing Deposit");
	}

	private static void product(String id, String clientId, String name) {
		Map<String, String> s = new ConcurrentHashMap<>();
		SETTINGS.forEach((k, choices) -> s.put(k, k.endsWith("_swipe_entry") ? "Optional" : choices.get(0)));
		PRODUCTS.put(id, new Product(id, clientId, name, s));
	}

	static void register() {
		CsAdmin.addAdminToolItem(req -> "<p><a href=\"" + ADMIN + "/editProduct.jsp\"><img src=\"" + CsAdmin.BASE
				+ "/images/edit_product.gif\" alt=\"Edit Product\" width=\"120\" height=\"28\"></a> Products of the clients: payment page settings.</p>");
		Main.route(ADMIN + "/editProduct.jsp", Datatel::editProduct);
		Main.route(ADMIN + "/product.jsp", Datatel::productPage);
		Main.route(ADMIN + "/productInfo.jsp", Datatel::productInfo);
		Main.route(SOTP_HOST, "/TestSOTP.htm", Datatel::sotpPage);
		Main.route(SOTP + "/payment", Datatel::card);
		Main.route(SOTP + "/terms", Datatel::terms);
		Main.route(SOTP + "/payer", Datatel::payer);
		Main.route(SOTP + "/submit", Datatel::submit);
	}

	// ------------------------------------------------------------------ CS admin: product settings

	private static void editProduct(Req req) throws Exception {
		StringBuilder letters = new StringBuilder();
		for (char c = 'a'; c <= 'z'; c++) letters.append("<a href=\"").append(ADMIN).append("/editProduct.jsp?letter=").append(c).append("\">").append(c).append("</a> ");
		String letter = req.p("letter"), clientId = req.p("client_id");
		Client chosen = CLIENTS.get(clientId);
		if (chosen != null && letter.isEmpty()) letter = chosen.name().substring(0, 1).toLowerCase();
		StringBuilder content = new StringBuilder("<table class=\"title\"><tr><td class=\"mainhed\">Edit Product</td></tr></table>\n<p>Clients by name: ")
				.append(letters).append("</p>\n");
		if (!letter.isEmpty()) {
			StringBuilder options = new StringBuilder();
			for (Client c : CLIENTS.values()) {
				if (!c.name().toLowerCase().startsWith(letter.toLowerCase())) continue;
				options.append("<option value=\"").append(c.id()).append('"').append(c == chosen ? " selected" : "").append('>')
						.append(Req.esc(c.name() + " - " + c.state())).append("</option>");
			}
			content.append(options.length() == 0 ? "<p>No clients under " + Req.esc(letter) + ".</p>\n" : """
					<form method="get" action="%s/editProduct.jsp"><p>Client <select name="client_id">%s</select>
					<input type="submit" value="Select"></p></form>
					""".formatted(ADMIN, options));
		}
		if (chosen != null) {
			content.append("<table class=\"products\"><tr><th>Product</th><th>Product Id</th><th></th></tr>");
			for (Product p : PRODUCTS.values()) {
				if (!p.clientId().equals(chosen.id())) continue;
				content.append("<tr><td>").append(Req.esc(p.name())).append("</td><td>").append(p.id()).append("</td><td><a href=\"").append(ADMIN)
						.append("/product.jsp?productId=").append(p.id()).append("\">Edit</a></td></tr>");
			}
			content.append("</table>\n");
		}
		req.page("Edit Product", CsAdmin.layout("Product Administration", content.toString()));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> pending(Req req, String productId) {
		return (Map<String, String>) req.session().get("productInfo:" + productId);
	}

	/** A product: its settings, the link to edit them, and Save (which applies edited settings). */
	private static void productPage(Req req) throws Exception {
		Product p = PRODUCTS.get(req.p("productId"));
		if (p == null) {
			req.page("Edit Product", CsAdmin.layout("Edit Product", "<p class=\"errortext\">No such product.</p>"));
			return;
		}
		String message = "";
		Map<String, String> changes = pending(req, p.id());
		if (req.method.equals("POST") && req.has("save")) {
			if (changes != null) {
				p.settings().putAll(changes);
				req.session().remove("productInfo:" + p.id());
				message = "The product has been saved.";
			} else {
				message = "Nothing to save.";
			}
		} else if (changes != null) {
			message = "Product info has been changed. Press Save to apply the changes.";
		}
		StringBuilder rows = new StringBuilder();
		SETTINGS.keySet().forEach(k -> rows.append("<tr><td>").append(caption(k)).append("</td><td>").append(Req.esc(p.settings().get(k))).append("</td></tr>"));
		Client c = CLIENTS.get(p.clientId());
		req.page("Edit Product", CsAdmin.layout("Edit Product", """
				<p>Client: %s - %s<br>Product: %s (%s)</p>
				%s
				<table class="settings">%s</table>
				<p><a href="%s/productInfo.jsp?productId=%s">Edit Product Info &raquo;</a></p>
				<form method="post" action="%s/product.jsp">%s<input type="submit" name="save" value="Save"></form>
				""".formatted(Req.esc(c.name()), c.state(), Req.esc(p.name()), p.id(),
				message.isEmpty() ? "" : "<p class=\"bodytxt\">" + Req.esc(message) + "</p>", rows, ADMIN, p.id(), ADMIN,
				Partners.hidden("productId", p.id()))));
	}

	private static String caption(String setting) {
		return Req.esc(Character.toUpperCase(setting.charAt(0)) + setting.substring(1).replace('_', ' ').replace("bahaviour", "behaviour"));
	}

	/** The product info form; submitting it keeps the changes pending until the product is saved. */
	private static void productInfo(Req req) throws Exception {
		Product p = PRODUCTS.get(req.p("productId"));
		if (p == null) {
			req.page("Edit Product Info", CsAdmin.layout("Edit Product Info", "<p class=\"errortext\">No such product.</p>"));
			return;
		}
		if (req.method.equals("POST")) {
			Map<String, String> changes = new HashMap<>();
			for (Map.Entry<String, List<String>> s : SETTINGS.entrySet()) {
				String v = req.p(s.getKey());
				if (!s.getValue().contains(v)) {
					req.page("Edit Product Info", CsAdmin.layout("Edit Product Info", "<p class=\"errortext\">Not a valid choice for "
							+ caption(s.getKey()) + ".</p>"));
					return;
				}
				changes.put(s.getKey(), v);
			}
			req.session().put("productInfo:" + p.id(), changes);
			req.page("Edit Product Info", CsAdmin.layout("Edit Product Info", """
					<p class="bodytxt">The product info of %s has been changed. It is applied when the product is saved.</p>
					<form method="get" action="%s/product.jsp">%s<input type="submit" value="Done"></form>
					""".formatted(Req.esc(p.name()), ADMIN, Partners.hidden("productId", p.id()))));
			return;
		}
		Map<String, String> current = pending(req, p.id()) != null ? pending(req, p.id()) : p.settings();
		StringBuilder rows = new StringBuilder();
		SETTINGS.forEach((k, choices) -> rows.append("<tr><td>").append(caption(k)).append("</td><td><select name=\"").append(k).append("\">")
				.append(Partners.options(choices, current.get(k))).append("</select></td></tr>\n"));
		req.page("Edit Product Info", CsAdmin.layout("Edit Product Info", """
				<form method="post" action="%s/productInfo.jsp">%s
				<table class="settings">
				<tr><td><span class="subhedcsb">Product Name</span></td><td>%s</td></tr>
				%s</table>
				<input type="submit" value="Submit">
				</form>
				""".formatted(ADMIN, Partners.hidden("productId", p.id()), Req.esc(p.name()), rows)));
	}

	// ------------------------------------------------------------------ the SOTP test page

	private static void sotpPage(Req req) throws Exception {
		if (req.method.equals("POST")) {
			sotpPost(req);
			return;
		}
		StringBuilder cdes = new StringBuilder();
		for (int i = 0; i < 10; i++) cdes.append("<tr><td>Cde").append(i).append("</td><td><input type=\"text\" name=\"Cde").append(i).append("\"></td></tr>\n");
		req.page("SOTP Test", """
				<h1>iPayConnect Standard One-time Payment Rodeo Test</h1>
				<form method="post" action="/TestSOTP.htm">%s
				<table>
				<tr><td>Base Amount</td><td><input type="text" name="BaseAmount"></td></tr>
				<tr><td>Street</td><td><input type="text" name="Street1"></td></tr>
				<tr><td>City</td><td><input type="text" name="City"></td></tr>
				<tr><td>State</td><td><select name="State"><option value="">-- Select --</option>%s</select></td></tr>
				<tr><td>Zip</td><td><input type="text" name="Zip"></td></tr>
				<tr><td>Daytime Phone</td><td><input type="text" name="DaytimePhone"></td></tr>
				<tr><td>E-mail Address</td><td><input type="text" name="EmailAddress"></td></tr>
				<tr><td>Company ID</td><td><input type="text" name="CompanyID"></td></tr>
				<tr><td>User Name</td><td><input type="text" name="UserName"></td></tr>
				%s</table>
				<input type="submit" id="SubmitPayment" name="Submit" value="Submit Payment">
				<input type="submit" id="SubmitCashierPayment" name="Submit" value="Submit Cashier Payment">
				</form>
				""".formatted(Partners.hidden("ProductId", "67157833992844067526326099508984515"), Partners.options(Partners.STATES, ""), cdes));
	}

	/** Sends the request to the payment site and takes the browser to the payment page it answers with. */
	private static void sotpPost(Req req) throws Exception {
		Product p = PRODUCTS.get(req.p("ProductId"));
		BigDecimal amount;
		try {
			amount = Payments.money(req.p("BaseAmount"));
		} catch (NumberFormatException e) {
			amount = BigDecimal.ZERO;
		}
		String error = p == null ? "Unknown product." : amount.signum() <= 0 ? "The base amount must be positive."
				: !req.p("CompanyID").trim().matches("\\d+") ? "The company id must be a number."
						: req.p("Cde0").isBlank() ? "Cde0 (student id) is required." : null;
		if (error != null) {
			req.page("SOTP Test", "<h1>iPayConnect Standard One-time Payment Rodeo Test</h1><p class=\"errortext\">" + Req.esc(error) + "</p>");
			return;
		}
		Map<String, Object> f = new HashMap<>();
		f.put("productId", p.id());
		f.put("settings", new HashMap<>(p.settings()));
		f.put("amount", amount);
		f.put("cashier", req.p("Submit").contains("Cashier"));
		f.put("companyId", req.p("CompanyID").trim());
		f.put("userName", req.p("UserName").trim());
		f.put("address1", req.p("Street1").trim());
		f.put("cityName", req.p("City").trim());
		f.put("provinceCd", req.p("State").trim());
		f.put("postalCd", req.p("Zip").trim());
		f.put("phoneNum", req.p("DaytimePhone").trim());
		f.put("email", req.p("EmailAddress").trim());
		List<String> cdes = new ArrayList<>();
		for (int i = 0; i < 10; i++) cdes.add(req.p("Cde" + i).trim());
		f.put("cdes", cdes);
		f.put("status", "open");
		f.put("step", "card");
		String token = Partners.newFlow(f);
		req.redirect(Partners.siteUrl() + SOTP + "/payment?t=" + token);
	}

	// ------------------------------------------------------------------ the payment site's pages

	private static String e(Map<String, Object> f, String key) {
		return Req.esc(Partners.s(f, key));
	}

	private static String amounts(Map<String, Object> f) {
		return Partners.amountsTable(f, "Service Fee", Partners::dollars);
	}

	private static void card(Req req) throws Exception {
		Map<String, Object> f = Partners.open(req, "card");
		if (f == null) return;
		String error = null;
		if (req.method.equals("POST")) {
			error = Partners.cardError(req, f);
			if (error == null && !req.p("cvvNumber").matches("\\d{3,4}")) error = "Please enter the card's security code.";
			if (error == null) {
				f.put("fee", Payments.cardFee((BigDecimal) f.get("amount")));
				f.put("step", "terms");
				req.page("Accept Terms", Partners.progress("ACCEPT TERMS") + """
						<p><span class="confirmationtext">Review &amp; Accept Terms</span></p>
						%s
						<p class="terms">The service fee is charged by the payment service. By accepting you authorize the total shown.</p>
						<form method="post" action="%s/terms">%s<input type="submit" class="btn-continue" value="I Accept"></form>
						""".formatted(amounts(f), SOTP, Partners.hidden("t", f.get("t"))));
				return;
			}
		}
		req.page("Payment Information", Partners.progress("PAYMENT INFORMATION") + """
				%s
				<p>Payment amount: $%s%s</p>
				<form method="post" action="%s/payment">%s
				<p>Card Number <input type="text" name="maskCCNumber" autocomplete="off"></p>
				<p>Expiration <select name="expMonth">%s</select> <select name="expYear">%s</select>
				Security Code <input type="text" name="cvvNumber" size="4" autocomplete="off"></p>
				<input type="submit" class="btn-continue" value="Continue">
				</form>
				""".formatted(error == null ? "" : "<span class=\"errortext\">" + Req.esc(error) + "</span>", Payments.fmt((BigDecimal) f.get("amount")),
				(Boolean) f.get("cashier") ? " (cashier payment, company " + e(f, "companyId") + ")" : "", SOTP, Partners.hidden("t", f.get("t")),
				Partners.monthOptions(), Partners.yearOptions()));
	}

	private static void terms(Req req) throws Exception {
		Map<String, Object> f = Partners.open(req, "terms");
		if (f == null) return;
		f.put("step", "payer");
		payerPage(req, f, null);
	}

	/** A payer field group's setting; cards here are keyed in, so the manual-entry settings apply. */
	@SuppressWarnings("unchecked")
	private static String entry(Map<String, Object> f, String group) {
		return ((Map<String, String>) f.get("settings")).get(group + "_manual_entry");
	}

	private static String input(Map<String, Object> f, String caption, String name) {
		return "<tr><td>" + caption + "</td><td><input type=\"text\" name=\"" + name + "\" value=\"" + e(f, name) + "\"></td></tr>\n";
	}

	private static void payerPage(Req req, Map<String, Object> f, String error) throws Exception {
		StringBuilder rows = new StringBuilder();
		String name = entry(f, "name"), address = entry(f, "address"), phone = entry(f, "phone");
		if (!name.equals("Not Visible")) {
			String mark = name.equals("Required") ? " *" : "";
			rows.append(input(f, "First Name" + mark, "firstName")).append(input(f, "Middle Name", "middleName"))
					.append(input(f, "Last Name" + mark, "lastName")).append(input(f, "Suffix", "suffix"));
		}
		if (!address.equals("Not Visible")) {
			String mark = address.equals("Required") ? " *" : "";
			rows.append(input(f, "Address" + mark, "address1")).append(input(f, "Address 2", "address2")).append(input(f, "Address 3", "address3"))
					.append(input(f, "City" + mark, "cityName"))
					.append("<tr><td>State" + mark + "</td><td>" + Partners.stateSelect("provinceCd", null, Partners.s(f, "provinceCd")) + "</td></tr>\n")
					.append(input(f, "Zip" + mark, "postalCd"));
		}
		if (!phone.equals("Not Visible")) rows.append(input(f, "Phone" + (phone.equals("Required") ? " *" : ""), "phoneNum"));
		rows.append(input(f, "E-mail *", "email")).append("<tr><td>Confirm E-mail *</td><td><input type=\"text\" name=\"email2\" value=\"")
				.append(e(f, "email")).append("\"></td></tr>\n");
		req.page("Payer Information", Partners.progress("PAYER INFORMATION") + """
				%s
				<form method="post" action="%s/payer">%s
				<table class="form">
				%s</table>
				<input type="submit" class="btn-continue" value="Continue">
				</form>
				""".formatted(error == null ? "" : "<span class=\"errortext\">" + Req.esc(error) + "</span>", SOTP, Partners.hidden("t", f.get("t")), rows));
	}

	private static void payer(Req req) throws Exception {
		Map<String, Object> f = Partners.open(req, "payer");
		if (f == null) return;
		String name = entry(f, "name"), address = entry(f, "address"), phone = entry(f, "phone");
		List<String> fields = new ArrayList<>(List.of("email"));
		if (!name.equals("Not Visible")) fields.addAll(List.of("firstName", "middleName", "lastName", "suffix"));
		if (!address.equals("Not Visible")) fields.addAll(List.of("address1", "address2", "address3", "cityName", "provinceCd", "postalCd"));
		if (!phone.equals("Not Visible")) fields.add("phoneNum");
		for (String k : List.of("firstName", "middleName", "lastName", "suffix", "address1", "address2", "address3", "cityName", "provinceCd", "postalCd",
				"phoneNum")) {
			f.put(k, fields.contains(k) ? req.p(k).trim() : "");
		}
		f.put("email", req.p("email").trim());
		String error = null;
		if (name.equals("Required") && (Partners.s(f, "firstName").isEmpty() || Partners.s(f, "lastName").isEmpty())) error = "Please enter the first and last name.";
		else if (address.equals("Required") && (Partners.s(f, "address1").isEmpty() || Partners.s(f, "cityName").isEmpty()
				|| Partners.s(f, "provinceCd").isEmpty() || Partners.s(f, "postalCd").isEmpty())) error = "Please enter the address.";
		else if (!Partners.s(f, "postalCd").isEmpty() && !Partners.s(f, "postalCd").matches(Partners.ZIP)) error = "Please enter a valid zip code.";
		else if (phone.equals("Required") && Partners.s(f, "phoneNum").isEmpty()) error = "Please enter the phone number.";
		else if (!Partners.s(f, "phoneNum").isEmpty() && Partners.s(f, "phoneNum").replaceAll("\\D", "").length() != 10) error = "Please enter a 10-digit phone number.";
		else error = Partners.emailError(req, f, "email2");
		if (error != null) {
			payerPage(req, f, error);
			return;
		}
		f.put("step", "review");
		StringBuilder payer = new StringBuilder();
		String fullName = (Partners.s(f, "firstName") + " " + Partners.s(f, "middleName") + " " + Partners.s(f, "lastName") + " "
				+ Partners.s(f, "suffix")).replaceAll("\\s+", " ").trim();
		if (!fullName.isEmpty()) payer.append("<tr><td>Name</td><td>").append(Req.esc(fullName)).append("</td></tr>");
		if (!Partners.s(f, "address1").isEmpty()) {
			payer.append("<tr><td>Address</td><td>").append(e(f, "address1")).append(", ").append(e(f, "cityName")).append(", ")
					.append(e(f, "provinceCd")).append(' ').append(e(f, "postalCd")).append("</td></tr>");
		}
		if (!Partners.s(f, "phoneNum").isEmpty()) payer.append("<tr><td>Phone</td><td>").append(e(f, "phoneNum")).append("</td></tr>");
		payer.append("<tr><td>E-mail</td><td>").append(e(f, "email")).append("</td></tr>");
		StringBuilder cdes = new StringBuilder();
		@SuppressWarnings("unchecked")
		List<String> values = (List<String>) f.get("cdes");
		for (int i = 0; i < values.size(); i++) {
			if (!values.get(i).isEmpty()) cdes.append("<tr><td>Custom data ").append(i + 1).append("</td><td>").append(Req.esc(values.get(i))).append("</td></tr>");
		}
		req.page("Review and Submit", Partners.progress("REVIEW & SUBMIT") + """
				%s
				<table class="payer">%s%s<tr><td>Card</td><td>ending in %s</td></tr></table>
				<form method="post" action="%s/submit">%s<input type="submit" class="btn-continue" value="Submit Payment"></form>
				""".formatted(amounts(f), payer, cdes, Partners.last4(Partners.s(f, "ccNumber")), SOTP, Partners.hidden("t", f.get("t"))));
	}

	private static void submit(Req req) throws Exception {
		Map<String, Object> f = Partners.open(req, "review");
		if (f == null) return;
		if (!Payments.luhn(Partners.s(f, "ccNumber")) || !Payments.notExpired(Partners.s(f, "expMonth"), Partners.s(f, "expYear"))) {
			f.put("status", "declined");
			req.page("Payment Declined", "<p><span class=\"errortext\">The card cannot be authorized.</span></p>");
			return;
		}
		String id = Payments.newId();
		f.put("paymentId", id);
		f.put("status", "paid");
		req.page("Payment Complete", Partners.progress("COMPLETE") + """
				<p><span class="confirmationtext">Your payment has been completed successfully. Thank you. Your confirmation number is %s.</span></p>
				%s
				""".formatted(Payments.confirmation(id), amounts(f)));
	}

	private Datatel() {
	}
}
