package stubs.web;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.Payments;
import stubs.Req;

/**
 * Stand-in for the payment site's payment session: one payment being made (product, amount,
 * method, payer, custom data), its checks, and what the site does on submit (the processor's
 * approval, the payment id and confirmation number, the database rows). Completed payments are
 * kept in memory for the Online Reports search.
 */
public final class Flow {

	/** Completed payments, oldest first. */
	public static final List<Flow> COMPLETED = Collections.synchronizedList(new ArrayList<>());

	private static final String KEY = "web.flow";

	public final Catalog.Product product;
	/** How the payment was entered: main, cobrand, vt, echeck, bap. */
	public final String entry;
	/** Visa branding on every page. */
	public boolean visa;
	/** Virtual terminal swipe mode from the entry URL. */
	public String swipe = "";
	public BigDecimal amount;
	public boolean amountLocked;
	public String payBy = "";
	/** Board of Equalization: tax/fee account, payment type, tax and interest parts. */
	public String boeAccount = "";
	public String boeType = "";
	/** Bill amount presentment: the parcel looked up and the amount due on it. */
	public String parcel;
	public BigDecimal amountDue;
	public String taxCategory = "";
	public String user;
	public boolean guestChosen;
	public final Map<String, String> payer = new LinkedHashMap<>();
	/** Custom data by caption (the product's CDEs and those given in the entry URL). */
	public final Map<String, String> cdes = new LinkedHashMap<>();
	public final Map<String, String> method = new LinkedHashMap<>();
	public String paymentId;
	public String confirmation;
	public LocalDateTime paidAt;

	public Flow(Catalog.Product product, String entry) {
		this.product = product;
		this.entry = entry;
	}

	/** Starts a new payment in the browser's session (replacing one not finished). */
	public static Flow start(Req req, Catalog.Product product, String entry) {
		Flow f = new Flow(product, entry);
		req.session().put(KEY, f);
		return f;
	}

	/** The payment of this session, or null. */
	public static Flow of(Req req) {
		return (Flow) req.session().get(KEY);
	}

	public BigDecimal fee() {
		return product.fee(payBy, amount);
	}

	public BigDecimal total() {
		return amount.add(fee());
	}

	/** The type shown for the payment: the product's type (BOE: with its payment type). */
	public String typeText() {
		return boeType.isEmpty() ? product.type : product.type + " - " + boeType;
	}

	/** Transaction type the processor books: e-check ED, debit card PN, credit card NA. */
	public String transactionType() {
		return "ec".equals(payBy) ? "ED" : "dc".equals(payBy) ? "PN" : "NA";
	}

	/** Reads dollars and cents as typed; null when good, else the error. */
	public String setAmount(String dollars, String cents) {
		String d = dollars == null ? "" : dollars.trim();
		String c = cents == null ? "" : cents.trim();
		if (!d.matches("\\d{1,7}") || !c.matches("(\\d{2})?")) return "Enter a valid payment amount";
		BigDecimal a = Payments.money(d + "." + (c.isEmpty() ? "00" : c));
		if (a.signum() <= 0) return "Enter a valid payment amount";
		amount = a;
		return null;
	}

	/** The payment methods offered (BOE: by the payment type chosen). */
	public List<String> payByOptions() {
		if (product.boe) return boeType.equals("Credit Card") ? List.of("cc", "dc") : List.of("ec");
		return product.payBy;
	}

	public String setPayBy(String p) {
		if (!payByOptions().contains(p)) return "Select a payment method";
		payBy = p;
		return null;
	}

	public static final String[] PAYER_FIELDS = {"firstName", "lastName", "address1", "cityName", "provinceCd", "postalCd", "dayAreaCode",
			"dayPhone1", "dayPhone2", "email"};

	/** Payer, custom data and payment method from the details form; the errors found (empty = good). */
	public List<String> setDetails(Req req) {
		List<String> errors = new ArrayList<>();
		for (String f : PAYER_FIELDS) payer.put(f, req.p(f).trim());
		if (payer.get("firstName").isEmpty() || payer.get("lastName").isEmpty()) errors.add("Enter your first and last name");
		if (payer.get("address1").isEmpty() || payer.get("cityName").isEmpty()) errors.add("Enter your address");
		if (!Site.STATES.contains(payer.get("provinceCd"))) errors.add("Select your state");
		if (!payer.get("postalCd").matches("\\d{5}(-\\d{4})?")) errors.add("Enter valid Zip Code");
		if (!(payer.get("dayAreaCode") + payer.get("dayPhone1") + payer.get("dayPhone2")).matches("\\d{10}")) errors.add("Enter valid Phone Number");
		if (!payer.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || !payer.get("email").equals(req.p("email2").trim())) {
			errors.add("Enter valid Email Address");
		}
		for (int i = 0; i < product.cdes.size(); i++) {
			Catalog.Cde c = product.cdes.get(i);
			String v = req.p("cde" + i).trim();
			String e = c.check(v);
			if (e != null) errors.add(e);
			cdes.put(c.caption, v);
		}
		method.clear();
		if ("ec".equals(payBy)) {
			String type = req.p("accountType");
			String routing = req.p("routingNumber").trim();
			String account = req.p("accountNumber").trim();
			if (!Site.ACCOUNT_TYPES.containsKey(type)) errors.add("Select an Account Type");
			if (!Payments.routingValid(routing)) errors.add("Enter valid Routing Number");
			if (!account.matches("\\d{5,17}")) errors.add("Enter valid Account Number");
			method.put("accountType", type);
			method.put("routing", routing);
			method.put("account", account);
		} else {
			String number = req.p("ccNumber").replaceAll("[\\s-]", "");
			String month = req.p("expMonth");
			String year = req.p("expYear");
			if (!Payments.luhn(number)) errors.add("Enter valid Card Number");
			else if (!Payments.notExpired(month, year)) errors.add("The card has expired");
			if ("cc".equals(payBy)) {
				String brand = Site.CARD_TYPES.get(req.p("ccType"));
				if (brand == null) errors.add("Select a Card Type");
				else if (Payments.luhn(number) && !brand.equals(Payments.brand(number))) errors.add("The Card Type does not match the Card Number");
				method.put("ccType", req.p("ccType"));
			}
			method.put("number", number);
			method.put("expMonth", month);
			method.put("expYear", year);
		}
		return errors;
	}

	/** The payment is submitted: approved, given its id and confirmation number, written to the database. */
	public synchronized void complete() throws Exception {
		if (paymentId != null) return;
		String id = Payments.newId();
		String name = payer.get("firstName") + " " + payer.get("lastName");
		if ("ec".equals(payBy)) {
			Payments.recordEcheck(id, transactionType(), amount, fee(), method.get("routing"), Site.ACCOUNT_TYPES.get(method.get("accountType")),
					method.get("account"));
		} else {
			Payments.recordCard(id, transactionType(), amount, fee(), name, payer.get("postalCd"), method.get("number"),
					method.get("expMonth"), method.get("expYear"));
		}
		paymentId = id;
		confirmation = Payments.confirmation(id);
		paidAt = LocalDateTime.now();
		COMPLETED.add(this);
		// A co-brand plus payment is booked for settlement and sent as a postback
		stubs.soap.CoBrandPlus.completed(this);
	}

	/** The last digits of the card or account, masked. */
	public String maskedNumber() {
		String n = "ec".equals(payBy) ? method.get("account") : method.get("number");
		return n == null || n.length() < 4 ? "" : "****" + n.substring(n.length() - 4);
	}
}
