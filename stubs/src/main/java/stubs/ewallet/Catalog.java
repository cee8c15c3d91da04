/*
 * Stand-in for the payment site's catalogue of payments that My Account can schedule (AutoPay)
 * or remind of: state, local and education payments by state and agency, and the federal (IRS)
 * payments by form.
 */
package stubs.ewallet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalog {

	/** One payment type of an agency; federal ones are an IRS form (entity) and its payment (name). */
	record Product(String id, String category, String stateCd, String entity, String name) {

		boolean federal() {
			return "federal".equals(category);
		}

		/** How the federal pages name a payment: form and payment, e.g. "941 Employment Tax". */
		String fullName() {
			return entity + " " + name;
		}
	}

	static final Map<String, String> STATES = new LinkedHashMap<>();
	static final List<Product> PRODUCTS = new ArrayList<>();

	static {
		STATES.put("CA", "California");
		STATES.put("TX", "Texas");
		STATES.put("OR", "Oregon");
		add("L100", "local", "CA", "City of Riverside", "Parking Citation");
		add("L101", "local", "CA", "City of Riverside", "Business License");
		add("L110", "local", "CA", "County of Marin", "Property Tax");
		add("L200", "local", "TX", "City of Austin", "Utility Bill");
		add("L201", "local", "TX", "City of Austin", "Parking Citation");
		add("L300", "local", "OR", "City of Salem", "Utility Bill");
		add("S100", "state", "CA", "Franchise Tax Board", "Personal Income Tax");
		add("S200", "state", "TX", "Comptroller of Public Accounts", "Franchise Tax");
		add("E100", "educ", "CA", "Coastal State University", "Tuition");
		add("E101", "educ", "CA", "Coastal State University", "Housing Fee");
		add("E300", "educ", "OR", "Willamette Valley College", "Tuition");
		add("F1040E", "federal", "", "1040", "Estimated Tax");
		add("F1040B", "federal", "", "1040", "Balance Due");
		add("F941", "federal", "", "941", "Employment Tax");
		add("F1120E", "federal", "", "1120", "Estimated Tax");
	}

	private static void add(String id, String category, String stateCd, String entity, String name) {
		PRODUCTS.add(new Product(id, category, stateCd, entity, name));
	}

	static Product find(String id) {
		for (Product p : PRODUCTS) {
			if (p.id().equals(id)) return p;
		}
		return null;
	}

	static List<Product> of(String category) {
		List<Product> list = new ArrayList<>();
		for (Product p : PRODUCTS) {
			if (p.category().equals(category)) list.add(p);
		}
		return list;
	}

	/**
	 * The three dependent lists of a "select service" step (state, agency, payment type) as one
	 * form fragment; the agency and type lists are filled by the script as the choices above change.
	 */
	static String serviceSelects(String category) {
		StringBuilder data = new StringBuilder("[");
		for (Product p : of(category)) {
			if (data.length() > 1) data.append(',');
			data.append("['").append(p.id()).append("','").append(p.stateCd()).append("','").append(js(p.entity())).append("','")
					.append(js(p.name())).append("']");
		}
		data.append(']');
		StringBuilder states = new StringBuilder("<option value=\"\">Select a state</option>");
		for (Map.Entry<String, String> s : STATES.entrySet()) {
			boolean offered = false;
			for (Product p : of(category)) offered |= p.stateCd().equals(s.getKey());
			if (offered) states.append("<option value=\"").append(s.getKey()).append("\">").append(s.getValue()).append("</option>");
		}
		return """
				<table class="service">
				<tr><td>State:</td><td><select name="stateCd" onchange="fillClients()">%s</select></td></tr>
				<tr><td>Payment Entity:</td><td><select name="clientId" onchange="fillProducts()"><option value="">Select an agency</option></select></td></tr>
				<tr><td>Payment Type:</td><td><select name="productId"><option value="">Select a payment type</option></select></td></tr>
				</table>
				<script>
				var PRODUCTS = %s;
				function el(n) { return document.getElementsByName(n)[0]; }
				function reset(sel, label) { sel.innerHTML = ''; sel.add(new Option(label, '')); }
				function fillClients() {
				  var st = el('stateCd').value, cl = el('clientId'), seen = {};
				  reset(cl, 'Select an agency'); reset(el('productId'), 'Select a payment type');
				  PRODUCTS.forEach(function (p) { if (p[1] == st && !seen[p[2]]) { seen[p[2]] = 1; cl.add(new Option(p[2], p[2])); } });
				}
				function fillProducts() {
				  var st = el('stateCd').value, ag = el('clientId').value, pr = el('productId');
				  reset(pr, 'Select a payment type');
				  PRODUCTS.forEach(function (p) { if (p[1] == st && p[2] == ag) pr.add(new Option(p[3], p[0])); });
				}
				</script>
				""".formatted(states, data);
	}

	/** The product a "select service" form names, if its state, agency and type belong together. */
	static Product chosen(String category, String stateCd, String clientId, String productId) {
		Product p = find(productId);
		if (p == null || !p.category().equals(category) || !p.stateCd().equals(stateCd) || !p.entity().equals(clientId)) return null;
		return p;
	}

	private static String js(String s) {
		return s.replace("\\", "\\\\").replace("'", "\\'");
	}

	private Catalog() {
	}
}
