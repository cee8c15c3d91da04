package stubs.web;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.Payments;

/**
 * Stand-in for the payment site's product catalog: the services it takes payments for (state,
 * agency, payment type, the section of the site that lists them), each with its own service-fee
 * rules per payment method and the custom data elements (CDEs) its details form asks for. The web
 * pages (stubs.web) and the mobile pages use this one table.
 */
public final class Catalog {

	/** A service-fee rule: the fee for an amount. */
	public interface Fee {
		BigDecimal of(BigDecimal amount);
	}

	/** A percentage of the amount, at least min. */
	public static Fee pct(String rate, String min) {
		return a -> a.multiply(new BigDecimal(rate)).setScale(2, RoundingMode.HALF_UP).max(new BigDecimal(min));
	}

	/** The same fee for any amount. */
	public static Fee flat(String fee) {
		return a -> new BigDecimal(fee).setScale(2, RoundingMode.HALF_UP);
	}

	/** Steps: up to 100.00 -> low, up to 500.00 -> mid, above that a percentage. */
	public static Fee tiered(String low, String mid, String rate) {
		return a -> a.compareTo(new BigDecimal("100")) <= 0 ? new BigDecimal(low)
				: a.compareTo(new BigDecimal("500")) <= 0 ? new BigDecimal(mid)
				: a.multiply(new BigDecimal(rate)).setScale(2, RoundingMode.HALF_UP);
	}

	/** The processor's standard rules (stubs.Payments). */
	public static final Fee STD_CARD = Payments::cardFee;
	public static final Fee STD_ECHECK = Payments::echeckFee;

	/** A custom data element of a product's details form. */
	public static final class Cde {
		public final String caption;
		/** text, select or radio */
		public final String kind;
		/** Valid values (regular expression) of a text CDE; null = optional, anything. */
		public final String pattern;
		public final List<String> options;

		Cde(String caption, String kind, String pattern, List<String> options) {
			this.caption = caption;
			this.kind = kind;
			this.pattern = pattern;
			this.options = options;
		}

		/** null when the value is good, else the error text. */
		public String check(String value) {
			String v = value == null ? "" : value.trim();
			if (kind.equals("text")) {
				return pattern == null || v.matches(pattern) ? null : "Enter valid " + caption;
			}
			return options.contains(v) ? null : "Select " + caption;
		}
	}

	public static Cde text(String caption, String pattern) {
		return new Cde(caption, "text", pattern, Collections.emptyList());
	}

	public static Cde select(String caption, String... options) {
		return new Cde(caption, "select", null, Arrays.asList(options));
	}

	/** Radio buttons; the last option is checked at first. */
	public static Cde radio(String caption, String... options) {
		return new Cde(caption, "radio", null, Arrays.asList(options));
	}

	/** One service of the catalog. */
	public static final class Product {
		public final String id;
		/** Section of the site that lists it: local, state, educ; null = reached by its own entry URL only. */
		public final String cls;
		public final String state;
		public final String entity;
		public final String type;
		public Fee cardFee = STD_CARD;
		public Fee echeckFee = STD_ECHECK;
		/** payBy values offered: cc credit card, dc debit card, ec electronic check. */
		public List<String> payBy = Arrays.asList("cc", "dc", "ec");
		public final List<Cde> cdes = new ArrayList<>();
		/** Tax categories asked for on a page of their own before the details (empty = none). */
		public List<String> taxCategories = Collections.emptyList();
		/** Listed on the co-brand start page. */
		public boolean cobrand;
		/** Board of Equalization style: tax/fee account and payment type pages, tax plus interest amount. */
		public boolean boe;
		/** Bill amount presentment: the amount due is looked up by parcel number first. */
		public boolean bap;
		/** Virtual terminal product (entered by the clerk at its own URL). */
		public boolean vt;
		/** Custom data given on the co-brand product step or in the entry URL: {parameter, caption, valid pattern}. */
		public final List<String[]> entryCdes = new ArrayList<>();
		/** The Online Reports user of the agency (user name, password); null = none. */
		public String[] reportsUser;

		Product(String id, String cls, String state, String entity, String type) {
			this.id = id;
			this.cls = cls;
			this.state = state;
			this.entity = entity;
			this.type = type;
		}

		Product fees(Fee card, Fee echeck) {
			this.cardFee = card;
			this.echeckFee = echeck;
			return this;
		}

		Product cde(Cde c) {
			cdes.add(c);
			return this;
		}

		Product payBy(String... p) {
			this.payBy = Arrays.asList(p);
			return this;
		}

		/** The service fee for a payment method and amount. */
		public BigDecimal fee(String payBy, BigDecimal amount) {
			return ("ec".equals(payBy) ? echeckFee : cardFee).of(amount).setScale(2, RoundingMode.HALF_UP);
		}

		/** State::Entity::Type */
		public String key() {
			return state + "::" + entity + "::" + type;
		}
	}

	public static final List<Product> PRODUCTS = new ArrayList<>();

	/** Adds a product; another area may add its own products the same way. */
	public static synchronized Product add(String id, String cls, String state, String entity, String type) {
		Product p = new Product(id, cls, state, entity, type);
		PRODUCTS.add(p);
		return p;
	}

	public static synchronized Product byId(String id) {
		for (Product p : PRODUCTS) {
			if (p.id.equals(id)) return p;
		}
		return null;
	}

	public static synchronized Product byKey(String state, String entity, String type) {
		for (Product p : PRODUCTS) {
			if (p.state.equals(state) && p.entity.equals(entity) && p.type.equals(type)) return p;
		}
		return null;
	}

	/** The products a section (local, state, educ) lists, in catalog order. */
	public static synchronized List<Product> inSection(String cls) {
		List<Product> list = new ArrayList<>();
		for (Product p : PRODUCTS) {
			if (cls.equals(p.cls)) list.add(p);
		}
		return list;
	}

	/** Tax years a product's year list offers: 2010 up to this year, newest first. */
	public static String[] taxYears() {
		List<String> years = new ArrayList<>();
		for (int y = Year.now().getValue(); y >= 2010; y--) years.add(String.valueOf(y));
		return years.toArray(new String[0]);
	}

	private static final String YEAR = "(19|20)\\d{2}";

	static {
		// ---- local
		add("301100000000000000000000000000000001", "local", "Virginia", "Augusta County", "Personal Property Tax")
				.fees(STD_CARD, STD_ECHECK)
				.cde(text("Ticket Number (1-5 digits)", "\\d{1,5}"))
				.cde(text("Tax Year (yyyy)", YEAR));
		add("301100000000000000000000000000000002", "local", "Kentucky", "Louisville / Jefferson County Revenue Commission",
				"Jefferson County Insurance Premiums Tax")
				.fees(pct("0.0229", "1.95"), flat("1.25"))
				.cde(text("Account Number", "\\d{6,10}"))
				.cde(text("Tax Period Ending Date (mm/dd/yyyy)", "(0[1-9]|1[0-2])/(0[1-9]|[12]\\d|3[01])/\\d{4}"))
				.cde(text("SSN", "\\d{3}-?\\d{2}-?\\d{4}"));
		add("301100000000000000000000000000000003", "local", "Kentucky", "Louisville / Jefferson County Revenue Commission",
				"Delinquent City of Louisville Property Tax")
				.fees(pct("0.0229", "1.95"), flat("1.25"))
				.cde(text("Tax Year", YEAR))
				.cde(text("District Number", "\\d{1,3}"))
				.cde(text("Parcel Number", "\\d{7,12}"))
				.cde(text("Bill Number", "\\d{5,10}"))
				.cde(text("Business Name or Name", ".*\\S.*"));
		// ---- state
		Product mn = add("301200000000000000000000000000000001", "state", "Minnesota", "Minnesota Department of Revenue - Business Taxes",
				"Business Taxes")
				.fees(pct("0.0235", "1.00"), flat("1.50"))
				.cde(text("Tax Payer ID", "\\d{7}"))
				.cde(text("Tax Period End Month (mm)", "0[1-9]|1[0-2]"))
				.cde(text("Tax Period End Day (dd)", "0[1-9]|[12]\\d|3[01]"))
				.cde(text("Tax Period End Year (yyyy)", YEAR))
				.cde(select("Tax Type", "Original Return", "Amended Return", "Estimated Payment"));
		mn.taxCategories = Arrays.asList("Sales and Use Tax", "Withholding Tax", "Corporate Franchise Tax");
		Product ftb = add("301200000000000000000000000000000002", "state", "California", "Franchise Tax Board",
				"Extension Payment - Filing Individually")
				.fees(pct("0.023", "1.00"), flat("0.00"))
				.cde(select("Tax Form", "Form 3519 - Extension", "Form 540-ES - Estimated Tax", "Form 540 - Return"))
				.cde(text("Tax Year", YEAR))
				.cde(text("SSN part 1 (3 digits)", "\\d{3}"))
				.cde(text("SSN part 2 (2 digits)", "\\d{2}"))
				.cde(text("SSN part 3 (4 digits)", "\\d{4}"))
				.cde(radio("Joint Return", "Yes", "No"));
		ftb.reportsUser = new String[] {"ftb.reports", "Reports#2024"};
		Product boe = add("301200000000000000000000000000000003", "state", "California", "Board of Equalization", "Tax/Fee")
				.fees(pct("0.023", "1.00"), flat("0.00"))
				.cde(text("SSN part 1 (3 digits)", "\\d{3}"))
				.cde(text("SSN part 2 (2 digits)", "\\d{2}"))
				.cde(text("SSN part 3 (4 digits)", "\\d{4}"))
				.cde(text("Taxpayer ID (9 digits)", "\\d{9}"));
		boe.boe = true;
		// ---- education
		add("301300000000000000000000000000000001", "educ", "California", "Tom's University", "Tuition")
				.fees(flat("4.95"), flat("0.00"))
				.cde(text("Student ID", "[A-Za-z0-9]{6,12}"));
		// ---- co-brand start page
		Product eg = add("302100000000000000000000000000000001", null, "California", "EGTest4", "Property Tax")
				.cde(text("Parcel Number", "\\d{7,12}"))
				.cde(select("Tax Year", taxYears()))
				.cde(text("Account Number", "\\d{4,12}"));
		eg.cobrand = true;
		Product eugene = add("302100000000000000000000000000000002", null, "California", "EugeneCoBrandPlus", "Property Tax")
				.fees(pct("0.0195", "1.50"), flat("0.95"));
		eugene.cobrand = true;
		eugene.entryCdes.add(new String[] {"cde-PropNumb-0", "Property Number", "\\d{7}"});
		// ---- virtual terminal, e-check only co-brand, bill amount presentment (own entry URLs)
		Product vt = add("124197802971640822531717662293883587", null, "California", "MB Alpine", "Fees VT")
				.fees(tiered("1.75", "3.50", "0.02"), flat("1.00"))
				.cde(text("Invoice Number (optional)", "\\d{0,10}"))
				.cde(text("Account Number", "\\d{4,12}"))
				.cde(text("Customer First Name", ".*\\S.*"));
		vt.vt = true;
		add("5582796447621321511679386449452", null, "California", "Riverbend Water District", "Water Service")
				.fees(flat("0.00"), flat("0.50")).payBy("ec")
				.entryCdes.add(new String[] {"cde-TestCDE-0", "Test CDE", "\\d{1,10}"});
		Product bap = add("200907725884521820641556553723017923", null, "California", "Bayview County Tax Collector",
				"Secured Property Tax")
				.fees(STD_CARD, STD_ECHECK);
		bap.bap = true;
	}

	private Catalog() {
	}
}
