// Stand-in for the CS admin tool's AuthServer merchant pages (the authorization server's merchant
// settings): the create wizard, edit, delete with confirmation and the merchant information reports.
package stubs.csadmin;

import static stubs.Req.esc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import stubs.Main;
import stubs.Req;

/**
 * Merchants are kept in memory for the life of the stand-in. The wizard keeps the merchant being
 * created or edited (a draft) in the browser's session; Save stores it. Every value a page shows is
 * what was entered, or derived from it (short name, Yes/No flags, product code type).
 */
final class Merchants {

	static final String AS = CsAdmin.BASE + "/authserver";
	private static final String WIZARD = AS + "/wizard.jsp";

	static final String[] ISSUERS = {"Visa", "MasterCard", "American Express", "Discover", "Diners Club", "JCB", "Visa Debit",
			"MasterCard Debit", "PINless Debit", "eCheck", "Bill Me Later", "Green Dot"};
	static final String[] PROCESSORS = {"Chase", "North", "Central", "Global", "South", "Vital"};
	static final int CHASE = 0, GLOBAL = 3, VITAL = 5;
	/** Clients of the payment site a merchant can be set up for. */
	private static final String[] CLIENTS = {"Augusta County, VA", "Canyon College, GA", "Central Banner University, FL",
			"Megabyte City, TX", "OPAY Test Client, AL", "Orange County, CA", "Torrance County, NM"};
	private static final String[] STATES = ("AL AK AZ AR CA CO CT DE DC FL GA HI ID IL IN IA KS KY LA ME MD MA MI MN MS MO MT NE NV"
			+ " NH NJ NM NY NC ND OH OK OR PA RI SC SD TN TX UT VT VA WA WV WI WY").split(" ");
	private static final String[] TIME_ZONES = {"-10", "-9", "-8", "-7", "-6", "-5", "-4"};
	private static final String[] CATEGORY_CODES = {"4900", "8211", "8220", "9211", "9222", "9311", "9399"};
	private static final String[] CHECK_BOXES = {"avsMatchRequired", "cvmMatchRequired", "enabled", "irfParticipant"};

	private static final class Merchant {
		final int id;
		Map<String, String> f;

		Merchant(int id, Map<String, String> f) {
			this.id = id;
			this.f = f;
		}
	}

	private static final List<Merchant> MERCHANTS = new ArrayList<>();
	private static int nextId = 1001;

	static void register() {
		Main.route(WIZARD, Merchants::wizard);
		Main.route(AS + "/editMerchant.jsp", Merchants::editPage);
		Main.route(AS + "/deleteMerchant.jsp", Merchants::delete);
		Main.route(AS + "/reports.jsp", req -> req.page("AuthServer Reports Menu", CsAdmin.layout("AuthServer Reports Menu", """
				<div class="menu">
				<p><span class="subhedcsb"><a href="%s/searchMerchantInfo.jsp">Search on Merchant Information</a></span></p>
				</div>
				""".formatted(AS))));
		Main.route(AS + "/searchMerchantInfo.jsp", req -> req.page("Search on Merchant Information",
				CsAdmin.layout("Search on Merchant Information", """
				<div class="menu">
				<p><span class="subhedcsb"><a href="%1$s/report.jsp?report=chaseDivision">Search for Chase Division Number</a></span></p>
				<p><span class="subhedcsb"><a href="%1$s/report.jsp?report=globalTerminal">Search for Global Terminal ID</a></span></p>
				<p><span class="subhedcsb"><a href="%1$s/report.jsp?report=vitalTerminal">Search for Vital Terminal ID</a></span></p>
				</div>
				""".formatted(AS))));
		Main.route(AS + "/report.jsp", Merchants::report);
	}

	// ------------------------------------------------------------------ wizard (create and edit)

	@SuppressWarnings("unchecked")
	private static Map<String, String> draft(Req req) {
		return (Map<String, String>) req.session().computeIfAbsent("csadmin.draft", k -> new LinkedHashMap<String, String>());
	}

	private static void wizard(Req req) throws Exception {
		Map<String, String> d = draft(req);
		if (req.method.equals("GET")) {
			if (req.has("start")) {
				d.clear();
				createPage(req, "");
			} else if (req.p("goto").equals("info")) {
				d.put("back", "summary");
				infoPage(req, d, "");
			} else if (req.p("goto").equals("level3")) {
				d.put("back", "summary");
				level3Page(req, d, "");
			} else {
				req.redirect(AS + "/menu.jsp");
			}
			return;
		}
		boolean back = "summary".equals(d.get("back"));
		switch (req.p("step")) {
			case "create" -> {
				d.clear();
				d.put("mode", "create");
				if (req.p("selection").equals("copy")) {
					Merchant m = find(req.p("copyFrom"));
					if (m == null) {
						createPage(req, "Select the merchant to copy.");
						return;
					}
					d.putAll(m.f);
					d.put("mode", "create");
					d.put("merchantName", "");
				}
				infoPage(req, d, "");
			}
			case "info" -> {
				for (String k : new String[] {"merchantName", "streetAddress", "city", "state", "postalCode", "countryCode", "phoneNumber", "notes"}) {
					d.put(k, req.p(k).trim());
				}
				for (String k : CHECK_BOXES) d.put(k, req.has(k) ? "Yes" : "No");
				String error = d.get("merchantName").isEmpty() ? "Merchant Name is required."
						: nameTaken(d.get("merchantName"), d.get("editId")) ? "A merchant named " + d.get("merchantName") + " already exists."
						: !d.get("postalCode").matches("\\d{5}(-\\d{4})?") ? "Postal Code must be 5 digits (or ZIP+4)."
						: "";
				if (!error.isEmpty()) infoPage(req, d, error);
				else if (back) summaryPage(req, d);
				else shortNamePage(req, d, "");
			}
			case "shortName" -> {
				String client = req.p("client");
				if (!List.of(CLIENTS).contains(client)) {
					shortNamePage(req, d, "Select a client from the list.");
					return;
				}
				d.put("client", client);
				d.put("authType", req.p("authType"));
				d.put("paymentType", req.p("paymentType"));
				d.put("accountType", req.p("accountType"));
				// The short name: client, authorization, payment type and account type.
				d.put("shortName", client + " " + req.p("authType") + "-" + req.p("paymentType") + "-" + req.p("accountType"));
				chainingPage(req, d);
			}
			case "chaining" -> {
				d.put("chainTo", req.p("chainTo"));
				level3Page(req, d, "");
			}
			case "level3" -> {
				for (String k : new String[] {"productCode", "itemDescription", "shipFromZip"}) d.put(k, req.p(k).trim());
				if (!d.get("shipFromZip").isEmpty() && !d.get("shipFromZip").matches("\\d{5}")) {
					level3Page(req, d, "Ship From ZIP must be 5 digits.");
				} else if (back) {
					summaryPage(req, d);
				} else {
					closeTimesPage(req, d);
				}
			}
			case "closeTimes" -> {
				d.put("ccCloseTime", req.p("ccCloseTime"));
				d.put("echeckCloseTime", req.p("echeckCloseTime"));
				processorsPage(req, d, "");
			}
			case "processors" -> {
				d.keySet().removeIf(k -> k.startsWith("issuer"));
				String error = req.all("cardIssuer").isEmpty() ? "Select at least one card issuer." : "";
				for (String k : req.all("cardIssuer")) {
					int issuer = Integer.parseInt(k);
					StringBuilder chosen = new StringBuilder();
					for (String p : req.all("processor" + issuer)) {
						String priority = req.p("priority" + issuer + "-" + p);
						chosen.append(chosen.length() == 0 ? "" : ",").append(p).append(':').append(priority.isEmpty() ? "1" : priority);
					}
					if (chosen.length() == 0) error = "Select a processor for " + ISSUERS[issuer] + ".";
					d.put("issuer" + issuer, chosen.toString());
				}
				if (!error.isEmpty()) processorsPage(req, d, error);
				else processorInfoPage(req, d, "");
			}
			case "processorInfo" -> {
				String error = "";
				for (Map.Entry<String, String> e : processorFields(d).entrySet()) {
					String v = req.p(e.getKey()).trim();
					d.put(e.getKey(), v);
					if (v.isEmpty() && !e.getKey().matches("storeNumber|terminalNumber|merchantLocationNumber")) error = e.getValue() + " is required.";
					if (e.getKey().equals("acquirerBIN") && !v.matches("\\d{6}")) error = "Acquirer BIN must be 6 digits.";
				}
				if (!error.isEmpty()) processorInfoPage(req, d, error);
				else summaryPage(req, d);
			}
			case "edit" -> {
				Merchant m = find(req.p("merchantId"));
				if (m == null) {
					editPage(req, "Select a merchant to edit.");
					return;
				}
				d.clear();
				d.putAll(m.f);
				d.put("mode", "edit");
				d.put("editId", String.valueOf(m.id));
				summaryPage(req, d);
			}
			case "save" -> save(req, d);
			default -> createPage(req, "");
		}
	}

	private static void save(Req req, Map<String, String> d) throws Exception {
		if (d.get("merchantName") == null) {
			req.redirect(AS + "/menu.jsp");
			return;
		}
		Map<String, String> fields = new LinkedHashMap<>(d);
		fields.keySet().removeAll(List.of("mode", "editId", "back"));
		Merchant saved;
		synchronized (MERCHANTS) {
			if (nameTaken(fields.get("merchantName"), d.get("editId"))) {
				summaryPage(req, d);
				return;
			}
			saved = d.get("editId") == null ? null : find(d.get("editId"));
			if (saved == null) {
				saved = new Merchant(nextId++, fields);
				MERCHANTS.add(saved);
			} else {
				saved.f = fields;
			}
		}
		d.clear();
		thankYou(req, saved, "Merchant " + saved.f.get("merchantName") + " has been saved to the database.");
	}

	private static void createPage(Req req, String error) throws Exception {
		req.page("Create AuthServer Merchant", CsAdmin.layout("Create AuthServer Merchant", """
				%s
				<form method="post" action="%s">
				<input type="hidden" name="step" value="create">
				<p><input type="radio" name="selection" id="selectionCreate" value="create"> Create a brand new merchant</p>
				<p><input type="radio" name="selection" id="selectionCopy" value="copy"> Copy the settings of
				<select name="copyFrom">%s</select></p>
				<p><input type="submit" id="continue" value="Continue"></p>
				</form>
				""".formatted(error(error), WIZARD, merchantOptions(false))));
	}

	private static void infoPage(Req req, Map<String, String> d, String error) throws Exception {
		StringBuilder boxes = new StringBuilder();
		String[] labels = {"AVS Match Required", "CVM Match Required", "Enabled", "IRF Participant"};
		for (int i = 0; i < CHECK_BOXES.length; i++) {
			boxes.append("<p><input type=\"checkbox\" id=\"%1$s\" name=\"%1$s\" value=\"Y\"%2$s> %3$s</p>\n"
					.formatted(CHECK_BOXES[i], "Yes".equals(d.get(CHECK_BOXES[i])) ? " checked" : "", labels[i]));
		}
		req.page("Enter AuthServer Merchant Info", CsAdmin.layout("Enter AuthServer Merchant Info", """
				%s
				<form method="post" action="%s">
				<input type="hidden" name="step" value="info">
				<p>Merchant Name: <input type="text" id="merchantName" name="merchantName" value="%s"></p>
				<p>Street Address: <input type="text" name="streetAddress" value="%s"></p>
				<p>City: <input type="text" name="city" value="%s"></p>
				<p>State: <select name="state">%s</select></p>
				<p>Postal Code: <input type="text" name="postalCode" value="%s"></p>
				<p>Country: <select name="countryCode">%s</select></p>
				<p>Phone Number: <input type="text" name="phoneNumber" value="%s"></p>
				%s
				<p>Notes:<br><textarea name="notes" rows="3" cols="40">%s</textarea></p>
				<p><input type="submit" value="Continue"></p>
				</form>
				""".formatted(error(error), WIZARD, v(d, "merchantName"), v(d, "streetAddress"), v(d, "city"),
				options(STATES, d.get("state")), v(d, "postalCode"), options(new String[] {"US", "CA"}, d.get("countryCode")),
				v(d, "phoneNumber"), boxes, v(d, "notes"))));
	}

	private static void shortNamePage(Req req, Map<String, String> d, String error) throws Exception {
		StringBuilder clients = new StringBuilder();
		for (String c : CLIENTS) {
			String call = esc("setClient('" + c + "');");
			clients.append("<div class=\"client\" onselect=\"%1$s\" onclick=\"%1$s\">%2$s</div>\n".formatted(call, esc(c)));
		}
		req.page("Create AuthServer Merchant Short Name", CsAdmin.layout("Create AuthServer Merchant Short Name", """
				%s
				<form method="post" action="%s">
				<input type="hidden" name="step" value="shortName">
				<input type="hidden" name="client" id="client" value="">
				<p>Client: <input type="text" name="searchString" id="clientSearch" oninput="filterClients()" onkeyup="filterClients()">
				 Selected: <span id="clientName"></span></p>
				<div id="clients">
				%s</div>
				<p>Authorization: <input type="radio" name="authType" id="authType-Single" value="Single" checked> Single
				 <input type="radio" name="authType" id="authType-Dual" value="Dual"> Dual</p>
				<p>Payment Type: <input type="radio" name="paymentType" id="paymentType-P" value="P" checked> Payment
				 <input type="radio" name="paymentType" id="paymentType-C" value="C"> Convenience Fee</p>
				<p>Account Type: <input type="radio" name="accountType" id="accountType-Sale" value="Sale" checked> Sale
				 <input type="radio" name="accountType" id="accountType-Debit" value="Debit"> Debit</p>
				<p><input type="submit" value="Continue"></p>
				</form>
				<script>
				function filterClients() {
				  var q = document.getElementById('clientSearch').value.toLowerCase();
				  var list = document.querySelectorAll('#clients div');
				  for (var i = 0; i < list.length; i++)
				    list[i].style.display = list[i].textContent.toLowerCase().indexOf(q) >= 0 ? '' : 'none';
				}
				function setClient(name) {
				  document.getElementById('client').value = name;
				  document.getElementById('clientName').textContent = name;
				}
				</script>
				""".formatted(error(error), WIZARD, clients)));
	}

	private static void chainingPage(Req req, Map<String, String> d) throws Exception {
		StringBuilder chain = new StringBuilder("<option value=\"\">None</option>");
		synchronized (MERCHANTS) {
			for (Merchant m : MERCHANTS) {
				if (!String.valueOf(m.id).equals(d.get("editId"))) {
					chain.append("<option value=\"%s\">%s</option>".formatted(m.id, esc(m.f.get("shortName"))));
				}
			}
		}
		req.page("AuthServer Merchant Chaining", CsAdmin.layout("AuthServer Merchant Chaining", """
				<form method="post" action="%s">
				<input type="hidden" name="step" value="chaining">
				<p>Merchant Short Name: <span id="merchantShortName">%s</span></p>
				<p>Chain to merchant: <select name="chainTo">%s</select></p>
				<p><input type="submit" id="Continue" value="Continue"></p>
				</form>
				""".formatted(WIZARD, v(d, "shortName"), chain)));
	}

	private static void level3Page(Req req, Map<String, String> d, String error) throws Exception {
		req.page("Enter AuthServer Merchant Level 3 Settings", CsAdmin.layout("Enter AuthServer Merchant Level 3 Settings", """
				%s
				<form method="post" action="%s">
				<input type="hidden" name="step" value="level3">
				<p>Product Code: <input type="text" name="productCode" value="%s"></p>
				<p>Item Description: <input type="text" name="itemDescription" value="%s"></p>
				<p>Ship From ZIP: <input type="text" name="shipFromZip" value="%s"></p>
				<p><input type="submit" value="Continue"></p>
				</form>
				""".formatted(error(error), WIZARD, v(d, "productCode"), v(d, "itemDescription"), v(d, "shipFromZip"))));
	}

	private static void closeTimesPage(Req req, Map<String, String> d) throws Exception {
		String[] hours = {"17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"};
		req.page("Batch Close Times", CsAdmin.layout("Enter AuthServer Merchant Credit Card & eCheck Batch Close Times", """
				<form method="post" action="%s">
				<input type="hidden" name="step" value="closeTimes">
				<p>Credit Card batch close time: <select name="ccCloseTime">%s</select></p>
				<p>eCheck batch close time: <select name="echeckCloseTime">%s</select></p>
				<p><input type="submit" value="Continue"></p>
				</form>
				""".formatted(WIZARD, options(hours, d.getOrDefault("ccCloseTime", "21:00")),
				options(hours, d.getOrDefault("echeckCloseTime", "18:00")))));
	}

	private static void processorsPage(Req req, Map<String, String> d, String error) throws Exception {
		StringBuilder rows = new StringBuilder("<tr><th>Card Issuer</th>");
		for (String p : PROCESSORS) rows.append("<th>").append(p).append(" / priority</th>");
		rows.append("</tr>\n");
		boolean fresh = d.keySet().stream().noneMatch(key -> key.startsWith("issuer"));
		for (int k = 0; k < ISSUERS.length; k++) {
			// Without an earlier choice, the first four issuers start on Chase.
			String chosen = fresh ? (k < 4 ? "0:1" : null) : d.get("issuer" + k);
			rows.append("<tr><td><input type=\"checkbox\" id=\"cardIssuer%1$d\" name=\"cardIssuer\" value=\"%1$d\"%2$s> %3$s</td>"
					.formatted(k, chosen != null ? " checked" : "", ISSUERS[k]));
			for (int i = 0; i < PROCESSORS.length; i++) {
				String priority = priorityOf(chosen, i);
				String[] priorities = {"1", "2", "3", "4", "5", "6"};
				rows.append("<td><input type=\"checkbox\" id=\"processor%1$d-%2$d\" name=\"processor%1$d\" value=\"%2$d\"%3$s>"
						.formatted(k, i, priority != null ? " checked" : ""));
				rows.append(" <select id=\"priority%1$d-%2$d\" name=\"priority%1$d-%2$d\">%3$s</select></td>"
						.formatted(k, i, options(priorities, priority)));
			}
			rows.append("</tr>\n");
		}
		req.page("Select Payment Processors", CsAdmin.layout("Select Payment Processors", """
				%s
				<form method="post" action="%s">
				<input type="hidden" name="step" value="processors">
				<table border="1">
				%s</table>
				<p><input type="submit" value="Continue"></p>
				</form>
				""".formatted(error(error), WIZARD, rows)));
	}

	private static void processorInfoPage(Req req, Map<String, String> d, String error) throws Exception {
		StringBuilder fields = new StringBuilder();
		for (Map.Entry<String, String> e : processorFields(d).entrySet()) {
			String name = e.getKey();
			String input = name.equals("timeZoneDifferential") ? "<select name=\"timeZoneDifferential\">" + options(TIME_ZONES, d.get(name)) + "</select>"
					: name.equals("merchantCategoryCode") ? "<select name=\"merchantCategoryCode\">" + options(CATEGORY_CODES, d.get(name)) + "</select>"
					: "<input type=\"text\" name=\"%s\" value=\"%s\">".formatted(name, v(d, name));
			fields.append("<p>").append(esc(e.getValue())).append(": ").append(input).append("</p>\n");
		}
		String names = String.join(", ", processorNames(d));
		String title = "Enter " + (names.isEmpty() ? "" : names + " ") + "Processor Info";
		req.page(title, CsAdmin.layout(title, """
				%s
				<form method="post" action="%s">
				<input type="hidden" name="step" value="processorInfo">
				%s
				<p><input type="submit" value="Continue"></p>
				</form>
				""".formatted(error(error), WIZARD, fields.length() == 0 ? "<p>The chosen processors need no further settings.</p>" : fields)));
	}

	private static void summaryPage(Req req, Map<String, String> d) throws Exception {
		d.remove("back");
		List<String[]> rows = new ArrayList<>();
		rows.add(new String[] {"Merchant Information", "<a href=\"" + WIZARD + "?goto=info\">Edit</a>"}); // row 1
		rows.add(new String[] {"Merchant Name", v(d, "merchantName")});
		rows.add(new String[] {"Street Address", v(d, "streetAddress")});
		rows.add(new String[] {"City", v(d, "city")});
		rows.add(new String[] {"State", v(d, "state")});
		rows.add(new String[] {"Postal Code", v(d, "postalCode")});
		rows.add(new String[] {"Country", v(d, "countryCode")});
		rows.add(new String[] {"Phone Number", v(d, "phoneNumber")});
		rows.add(new String[] {"AVS Match Required", v(d, "avsMatchRequired")});
		rows.add(new String[] {"CVM Match Required", v(d, "cvmMatchRequired")}); // row 10
		rows.add(new String[] {"Enabled", v(d, "enabled")});
		rows.add(new String[] {"IRF Participant", v(d, "irfParticipant")});
		rows.add(new String[] {"Division Number", v(d, "divisionNumber")});
		rows.add(new String[] {"Notes", v(d, "notes")});
		rows.add(new String[] {"Merchant Short Name", v(d, "shortName")});
		rows.add(new String[] {"Client", v(d, "client")});
		rows.add(new String[] {"Authorization", v(d, "authType")});
		rows.add(new String[] {"Payment Type", "C".equals(d.get("paymentType")) ? "Convenience Fee" : "Payment"});
		rows.add(new String[] {"Account Type", v(d, "accountType")});
		rows.add(new String[] {"Chained To", chainName(d.get("chainTo"))}); // row 20
		rows.add(new String[] {"Batch Close Times", "Credit Card " + v(d, "ccCloseTime") + ", eCheck " + v(d, "echeckCloseTime")});
		rows.add(new String[] {"Level 3 Configuration", "<a href=\"" + WIZARD + "?goto=level3\">Edit</a>"}); // row 22
		String productCode = d.getOrDefault("productCode", "");
		rows.add(new String[] {"Level 3 Data", productCode.isEmpty() ? "Not sent" : "Sent"});
		rows.add(new String[] {"Product Code", esc(productCode)}); // row 24
		rows.add(new String[] {"Product Code Type", productCode.matches("\\d+") ? "Numeric" : "Alphanumeric"});
		rows.add(new String[] {"Item Description", v(d, "itemDescription")});
		rows.add(new String[] {"Ship From ZIP", v(d, "shipFromZip")}); // row 27
		rows.add(new String[] {"Payment Processors", ""});
		for (int k = 0; k < ISSUERS.length; k++) {
			String chosen = d.get("issuer" + k);
			if (chosen == null) continue;
			List<String> list = new ArrayList<>();
			for (String pp : chosen.split(",")) {
				String[] pair = pp.split(":");
				list.add(PROCESSORS[Integer.parseInt(pair[0])] + " (priority " + pair[1] + ")");
			}
			rows.add(new String[] {ISSUERS[k], esc(String.join(", ", list))});
		}
		for (Map.Entry<String, String> e : processorFields(d).entrySet()) rows.add(new String[] {e.getValue(), v(d, e.getKey())});
		StringBuilder table = new StringBuilder();
		for (String[] r : rows) {
			table.append("<tr><td><span class=\"bodytxt\">").append(esc(r[0])).append("</span></td><td><span>").append(r[1]).append("</span></td></tr>\n");
		}
		req.page("AuthServer Merchant Summary", CsAdmin.layout("AuthServer Merchant Summary", """
				<table>
				<tbody>
				%s</tbody>
				</table>
				<form method="post" action="%s">
				<input type="hidden" name="step" value="save">
				<p><input type="submit" value="Save"></p>
				</form>
				""".formatted(table, WIZARD)));
	}

	/** The processor setting fields the draft's processors need: name to label, in page order. */
	private static Map<String, String> processorFields(Map<String, String> d) {
		Map<String, String> f = new LinkedHashMap<>();
		for (int p : processors(d)) {
			switch (p) {
				case CHASE -> f.put("divisionNumber", "Chase Division Number");
				case GLOBAL -> f.putIfAbsent("terminalId", "Global Terminal ID");
				case VITAL -> {
					f.putIfAbsent("terminalId", "Vital Terminal ID");
					f.put("acquirerBIN", "Acquirer BIN");
					f.put("agentBankNumber", "Agent Bank Number");
					f.put("agentChainNumber", "Agent Chain Number");
					f.put("merchantNumber", "Merchant Number");
					f.put("storeNumber", "Store Number");
					f.put("terminalNumber", "Terminal Number");
					f.put("timeZoneDifferential", "Time Zone Differential");
					f.put("merchantCategoryCode", "Merchant Category Code");
					f.put("merchantLocationNumber", "Merchant Location Number");
				}
				default -> f.put("processorMerchantId" + p, PROCESSORS[p] + " Merchant ID");
			}
		}
		return f;
	}

	/** The processors chosen for any issuer, by number. */
	private static TreeSet<Integer> processors(Map<String, String> d) {
		TreeSet<Integer> set = new TreeSet<>();
		for (int k = 0; k < ISSUERS.length; k++) {
			String chosen = d.get("issuer" + k);
			if (chosen == null || chosen.isEmpty()) continue;
			for (String pp : chosen.split(",")) set.add(Integer.parseInt(pp.split(":")[0]));
		}
		return set;
	}

	private static List<String> processorNames(Map<String, String> d) {
		List<String> names = new ArrayList<>();
		for (int p : processors(d)) names.add(PROCESSORS[p]);
		return names;
	}

	/** The priority of processor i in an issuer's choice ("0:1,3:2"), null when not chosen. */
	private static String priorityOf(String chosen, int i) {
		if (chosen == null || chosen.isEmpty()) return null;
		for (String pp : chosen.split(",")) {
			String[] pair = pp.split(":");
			if (Integer.parseInt(pair[0]) == i) return pair[1];
		}
		return null;
	}

	// ------------------------------------------------------------------ edit

	private static void editPage(Req req) throws Exception {
		editPage(req, "");
	}

	private static void editPage(Req req, String error) throws Exception {
		StringBuilder list = new StringBuilder();
		synchronized (MERCHANTS) {
			for (Merchant m : MERCHANTS) {
				list.append("<div class=\"selectable\" data-id=\"%d\" onclick=\"pick(this)\">%s</div>\n".formatted(m.id, esc(m.f.get("merchantName"))));
			}
		}
		req.page("Edit AuthServer Merchant", CsAdmin.layout("Edit AuthServer Merchant", """
				%s
				<form method="post" action="%s">
				<input type="hidden" name="step" value="edit">
				<input type="hidden" name="merchantId" id="merchantId" value="">
				<p>Merchant: <input type="text" id="searchString" name="searchString" oninput="filterMerchants()" onkeyup="filterMerchants()">
				 Selected: <span id="selectedName"></span></p>
				<div id="merchants">
				%s</div>
				<p><input type="submit" id="editOrView" value="Edit / View"></p>
				</form>
				<script>
				// Shows the merchants whose name contains the search text; the one named exactly so,
				// else the first shown, is the current entry.
				function filterMerchants() {
				  var q = document.getElementById('searchString').value.toLowerCase();
				  var list = document.querySelectorAll('#merchants div');
				  var current = null;
				  for (var i = 0; i < list.length; i++) {
				    var name = list[i].textContent.toLowerCase();
				    var shown = name.indexOf(q) >= 0;
				    list[i].style.display = shown ? '' : 'none';
				    list[i].className = 'selectable';
				    if (shown && q !== '' && (current === null || name === q)) current = list[i];
				  }
				  if (current !== null) current.className = 'selectable current';
				}
				function pick(div) {
				  document.getElementById('merchantId').value = div.getAttribute('data-id');
				  document.getElementById('selectedName').textContent = div.textContent;
				}
				</script>
				""".formatted(error(error), WIZARD, list)));
	}

	// ------------------------------------------------------------------ delete

	private static void delete(Req req) throws Exception {
		if (req.p("step").equals("confirm")) {
			Merchant m = find(req.p("merchantId"));
			if (m == null) {
				deletePage(req, "Select a merchant to delete.");
				return;
			}
			req.page("Confirm Deletion", CsAdmin.layout("Delete AuthServer Merchant", """
					<p><span class="bodytxt">Confirm deletion.</span></p>
					<p><span class="bodytxt">Merchant %s (ID %d, short name %s) and its processor settings will be removed.</span></p>
					<form method="post" action="%s/deleteMerchant.jsp">
					<input type="hidden" name="step" value="delete">
					<input type="hidden" name="merchantId" value="%d">
					<input type="submit" value="Delete">
					<input type="button" value="Cancel" onclick="location.href='%s/menu.jsp'">
					</form>
					""".formatted(esc(m.f.get("merchantName")), m.id, esc(m.f.get("shortName")), AS, m.id, AS)));
		} else if (req.p("step").equals("delete")) {
			Merchant m;
			synchronized (MERCHANTS) {
				m = find(req.p("merchantId"));
				if (m != null) MERCHANTS.remove(m);
			}
			if (m == null) deletePage(req, "That merchant no longer exists.");
			else thankYou(req, m, "Merchant " + m.f.get("merchantName") + " was deleted from the database.");
		} else {
			deletePage(req, "");
		}
	}

	private static void deletePage(Req req, String error) throws Exception {
		req.page("Delete AuthServer Merchant", CsAdmin.layout("Delete AuthServer Merchant", """
				%s
				<form method="post" action="%s/deleteMerchant.jsp">
				<input type="hidden" name="step" value="confirm">
				<p>Merchant:<br><select name="merchantId" size="8">%s</select></p>
				<p><input type="submit" value="Delete Merchant"></p>
				</form>
				""".formatted(error(error), AS, merchantOptions(true))));
	}

	// ------------------------------------------------------------------ reports

	private static void report(Req req) throws Exception {
		String report = req.p("report");
		String[] kind = switch (report) {
			case "chaseDivision" -> new String[] {"Search for Chase Division Number", "Chase Division Number", String.valueOf(CHASE), "divisionNumber"};
			case "globalTerminal" -> new String[] {"Search for Global Terminal ID", "Global Terminal ID", String.valueOf(GLOBAL), "terminalId"};
			case "vitalTerminal" -> new String[] {"Search for Vital Terminal ID", "Vital Terminal ID", String.valueOf(VITAL), "terminalId"};
			default -> null;
		};
		if (kind == null) {
			req.redirect(AS + "/searchMerchantInfo.jsp");
			return;
		}
		if (!req.method.equals("POST")) {
			req.page("Report Parameters", CsAdmin.layout("Report Parameters", """
					<p><span class="subhedcsb">%s</span></p>
					<form method="post" action="%s/report.jsp">
					<input type="hidden" name="report" value="%s">
					<p>%s: <input type="text" name="param_0" value=""></p>
					<p><input type="submit" value="Continue"></p>
					</form>
					""".formatted(kind[0], AS, report, kind[1])));
			return;
		}
		String value = req.p("param_0").trim();
		int processor = Integer.parseInt(kind[2]);
		StringBuilder rows = new StringBuilder();
		synchronized (MERCHANTS) {
			for (Merchant m : MERCHANTS) {
				if (processors(m.f).contains(processor) && value.equalsIgnoreCase(m.f.getOrDefault(kind[3], "").trim())) {
					rows.append("<tr><td><span>%d</span></td><td><span>%s</span></td><td><span>%s</span></td><td><span>%s</span></td></tr>\n"
							.formatted(m.id, esc(m.f.get("merchantName")), esc(m.f.get(kind[3])), esc(m.f.get("shortName"))));
				}
			}
		}
		if (rows.length() == 0) rows.append("<tr><td colspan=\"4\"><span>No merchant matches.</span></td></tr>");
		req.page("Report", CsAdmin.layout("Report: " + kind[0], """
				<p><span class="bodytxt">%s = %s</span></p>
				<table border="1">
				<thead><tr><th>Merchant ID</th><th>Merchant Name</th><th>%s</th><th>Short Name</th></tr></thead>
				<tbody>
				%s</tbody>
				</table>
				<form method="get" action="%s/reports.jsp"><p><input type="submit" value="Reports Menu"></p></form>
				""".formatted(kind[1], esc(value), kind[1], rows, AS)));
	}

	// ------------------------------------------------------------------ shared pieces

	private static void thankYou(Req req, Merchant m, String message) throws Exception {
		req.page("Thank You!", CsAdmin.layout("Thank You!", """
				<table>
				<tbody>
				<tr><td><span class="bodytxt">AuthServer merchant maintenance</span></td></tr>
				<tr><td><span class="bodytxt">Merchant ID: %d</span></td></tr>
				<tr><td><span class="bodytxt">%s</span></td></tr>
				<tr><td><form method="get" action="%s/menu.jsp"><input type="submit" value="Main Menu"></form></td></tr>
				</tbody>
				</table>
				""".formatted(m.id, esc(message), AS)));
	}

	private static Merchant find(String id) {
		synchronized (MERCHANTS) {
			for (Merchant m : MERCHANTS) {
				if (String.valueOf(m.id).equals(id)) return m;
			}
		}
		return null;
	}

	private static boolean nameTaken(String name, String exceptId) {
		synchronized (MERCHANTS) {
			for (Merchant m : MERCHANTS) {
				if (m.f.get("merchantName").equalsIgnoreCase(name) && !String.valueOf(m.id).equals(exceptId)) return true;
			}
		}
		return false;
	}

	private static String chainName(String id) {
		Merchant m = id == null || id.isEmpty() ? null : find(id);
		return m == null ? "None" : esc(m.f.get("shortName"));
	}

	/** The merchants as options (value = id), labelled with name, and the id when withId. */
	private static String merchantOptions(boolean withId) {
		StringBuilder o = new StringBuilder();
		synchronized (MERCHANTS) {
			for (Merchant m : MERCHANTS) {
				String label = m.f.get("merchantName") + (withId ? " (" + m.id + ")" : "");
				o.append("<option value=\"%d\">%s</option>".formatted(m.id, esc(label)));
			}
		}
		return o.toString();
	}

	static String options(String[] values, String selected) {
		StringBuilder o = new StringBuilder();
		for (String s : values) {
			o.append("<option value=\"%1$s\"%2$s>%1$s</option>".formatted(esc(s), s.equals(selected) ? " selected" : ""));
		}
		return o.toString();
	}

	private static String v(Map<String, String> d, String key) {
		return esc(d.getOrDefault(key, ""));
	}

	static String error(String error) {
		return error.isEmpty() ? "" : "<p><span class=\"error\">" + esc(error) + "</span></p>";
	}

	private Merchants() {
	}
}
