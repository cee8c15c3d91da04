package stubs.soap;

import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import stubs.Db;
import stubs.Main;
import stubs.Payments;
import stubs.Req;

/**
 * Stand-in for the payment site's simple transaction processing endpoints /srv/stp and /srv/tstp:
 * a merchant's system posts a plain XML <payment> (no SOAP envelope) to pay, refund or void, and
 * the site answers 200 with a <payment> carrying the result and the payment id. Payments are
 * approved by the processor's rules (stubs.Payments) and the products' own fee rules, and written
 * to the settlement table uFileTransactions and the OPAY payment tables.
 */
public final class StpService {

	/** A product that takes STP payments, with its own fees; dual: the fee is a separate charge. */
	static final class Product {
		final String id;
		final String client;
		final String name;
		final boolean dual;
		final String cardRate;
		final String cardMin;
		final String debitFee;
		final String echeckFee;

		Product(String id, String client, String name, boolean dual, String cardRate, String cardMin, String debitFee, String echeckFee) {
			this.id = id;
			this.client = client;
			this.name = name;
			this.dual = dual;
			this.cardRate = cardRate;
			this.cardMin = cardMin;
			this.debitFee = debitFee;
			this.echeckFee = echeckFee;
		}

		BigDecimal fee(String method, BigDecimal amount) {
			switch (method) {
				case ECHECK:
					return new BigDecimal(echeckFee);
				case DEBIT:
					return new BigDecimal(debitFee);
				default:
					return amount.multiply(new BigDecimal(cardRate)).setScale(2, RoundingMode.HALF_UP).max(new BigDecimal(cardMin));
			}
		}

		/** The agency's court/office id in the settlement file. */
		String court() {
			return "CT" + id.substring(id.length() - 5);
		}
	}

	static final String CARD = "card";
	static final String DEBIT = "debit";
	static final String ECHECK = "echeck";

	static final Map<String, Product> PRODUCTS = new LinkedHashMap<>();

	static {
		product(new Product("310045200011", "3100452", "Sampletown Utility Billing", false, "0.025", "1.00", "1.25", "1.00"));
		product(new Product("310045200022", "3100452", "Sampletown Property Tax", true, "0.0195", "2.00", "2.50", "1.50"));
		product(new Product("310045200033", "3100452", "Sampletown Parking Citations", false, "0.025", "1.00", "1.25", "1.00"));
	}

	static void product(Product p) {
		PRODUCTS.put(p.id, p);
	}

	/** A payment taken, kept for its refunds and voids. */
	static final class Paid {
		String id;
		Product product;
		String method;
		/** Account type in the settlement file: V M A D for cards, EC ES EBC EBS for e-checks. */
		String accountType;
		String firstName = "";
		String lastName = "";
		String address = "";
		String city = "";
		String state = "";
		String zip = "";
		String country = "";
		String phone = "";
		String email = "";
		String expDate = "";
		String numberInfo = "";
		String last4 = "";
		String nameOnLog = "";
		String cde1 = "";
		String cde9 = "";
		BigDecimal amount;
		BigDecimal fee;
		BigDecimal refundedAmount = BigDecimal.ZERO;
		BigDecimal refundedFee = BigDecimal.ZERO;
		boolean voided;
		LocalDate day;
		String transactionNumber;

		/** The payer's name, address and phone from the payer step's fields (firstName, address1, cityName, ...). */
		void payer(Map<String, String> payer) {
			firstName = payer.get("firstName");
			lastName = payer.get("lastName");
			address = payer.get("address1");
			city = payer.get("cityName");
			state = payer.get("provinceCd");
			zip = payer.get("postalCd");
			country = "US";
			phone = payer.get("dayAreaCode") + payer.get("dayPhone1") + payer.get("dayPhone2");
			nameOnLog = firstName + " " + lastName;
		}

		/** A card payment: account type V M A D by the card's brand, its expiry (MMYYYY) and last four digits. */
		void card(String brand, String exp, String number) {
			accountType = switch (brand) {
				case "VI" -> "V";
				case "MC" -> "M";
				case "AX" -> "A";
				default -> "D";
			};
			expDate = exp;
			last4 = last(number, 4);
			numberInfo = "************" + last4;
		}
	}

	static final Map<String, Paid> PAID = new ConcurrentHashMap<>();

	/** A request the site turns down: answered 200 with result ERROR and this text. */
	static final class Reject extends Exception {
		Reject(String text) {
			super(text);
		}
	}

	/** A parsed request: the fields of its transaction (only those present) and its custom data. */
	static final class Request {
		final Map<String, String> t = new LinkedHashMap<>();
		final Map<String, String> cdes = new LinkedHashMap<>();

		String get(String name) {
			return t.get(name);
		}

		String val(String name) {
			String v = t.get(name);
			return v == null ? "" : v;
		}
	}

	public static void register() {
		Main.route("/srv/stp", req -> answer(req, false));
		Main.route("/srv/tstp", req -> answer(req, true));
	}

	private static void answer(Req req, boolean tstp) throws Exception {
		String requestId = "";
		String xml;
		try {
			Request r = parse(req.body);
			requestId = r.val("request_id");
			String id = tstp ? tstp(r, LocalDateTime.now()) : stp(r, LocalDateTime.now());
			xml = response(requestId, "SUCCESS", "APPROVED", "Transaction approved", id);
		} catch (Reject e) {
			xml = response(requestId, "ERROR", "DECLINED", e.getMessage(), "");
		}
		System.out.println((tstp ? "TSTP " : "STP ") + xml);
		req.send(200, "text/xml; charset=utf-8", xml);
	}

	static String response(String requestId, String result, String response, String text, String paymentId) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<payment><request_id>" + Req.esc(requestId) + "</request_id><result>" + result
				+ "</result><response>" + response + "</response><response_text>" + Req.esc(text) + "</response_text><payment_id>"
				+ Req.esc(paymentId) + "</payment_id></payment>";
	}

	static Request parse(String body) throws Reject {
		Request r = new Request();
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(body)));
			Element root = doc.getDocumentElement();
			if (!root.getTagName().equals("payment")) throw new Reject("Not a payment request: " + root.getTagName());
			NodeList children = root.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node n = children.item(i);
				if (!(n instanceof Element)) continue;
				Element e = (Element) n;
				if (e.getTagName().equals("transaction")) {
					NodeList fields = e.getChildNodes();
					for (int j = 0; j < fields.getLength(); j++) {
						if (fields.item(j) instanceof Element) r.t.put(((Element) fields.item(j)).getTagName(), fields.item(j).getTextContent().trim());
					}
				} else if (e.getTagName().equals("cde")) {
					r.cdes.put(e.getAttribute("name"), e.getAttribute("value"));
				}
			}
		} catch (Reject e) {
			throw e;
		} catch (Exception e) {
			throw new Reject("Malformed request: " + e.getMessage());
		}
		return r;
	}

	/** /srv/stp: a browser session's payment, a refund or void, or a payment. */
	static String stp(Request r, LocalDateTime when) throws Exception {
		if (SessionPayments.isPending(r.val("session_id"))) return SessionPayments.complete(r, when);
		if (!r.val("cc_request_type").isEmpty()) return reverse(r, when);
		Product p = product(r);
		if (!p.client.equals(r.val("client_id"))) throw new Reject("Client " + r.val("client_id") + " does not offer product " + p.id);
		return pay(r, p, r.val("cc_type_cd"), "STP", when);
	}

	/** /srv/tstp: a payment (the card type follows from the number), or REFUND of a payment. */
	static String tstp(Request r, LocalDateTime when) throws Exception {
		if ("REFUND".equals(r.get("cc_request_type"))) return tstpRefund(r, when);
		if (!r.val("cc_request_type").isEmpty()) throw new Reject("Unknown request type " + r.val("cc_request_type"));
		Product p = product(r);
		String brand = Payments.brand(r.val("cc_num"));
		String type = switch (brand) {
			case "DS" -> "DC";
			case "" -> "";
			default -> brand;
		};
		return pay(r, p, type, "TSTP", when);
	}

	private static Product product(Request r) throws Reject {
		Product p = PRODUCTS.get(r.val("product_id"));
		if (p == null) throw new Reject("Unknown product " + r.val("product_id"));
		return p;
	}

	/** Checks and books a payment; returns its payment id. */
	static String pay(Request r, Product p, String ccType, String api, LocalDateTime when) throws Exception {
		Paid o = new Paid();
		o.product = p;
		BigDecimal amount = amount(r, "payment_amount");
		if (amount.signum() <= 0) throw new Reject("Enter a payment amount");
		String number = r.val("cc_num").replaceAll("\\D", "");
		switch (ccType) {
			case "EC":
				o.method = ECHECK;
				break;
			case "MD":
			case "VD":
				o.method = DEBIT;
				break;
			case "MC":
			case "VI":
			case "AX":
			case "DC":
				o.method = CARD;
				break;
			default:
				throw new Reject("Unknown card type " + ccType);
		}
		String routing = r.val("routing_num");
		String account = r.val("account_num");
		if (o.method.equals(ECHECK)) {
			if (!Payments.routingValid(routing)) throw new Reject("Invalid routing number");
			if (!account.matches("\\d{4,17}")) throw new Reject("Invalid account number");
			o.accountType = switch (r.val("account_type")) {
				case "C" -> "EC";
				case "S" -> "ES";
				case "BC" -> "EBC";
				case "BS" -> "EBS";
				default -> throw new Reject("Unknown account type " + r.val("account_type"));
			};
			o.numberInfo = "*****" + last(account, 5);
		} else {
			if (!Payments.luhn(number)) throw new Reject("Invalid card number");
			String brand = switch (ccType) {
				case "VI", "VD" -> "VI";
				case "MC", "MD" -> "MC";
				case "AX" -> "AX";
				default -> "DS";
			};
			if (!brand.equals(Payments.brand(number))) throw new Reject("Card type " + ccType + " does not match the card number");
			if (r.get("cc_last_four") != null && !r.val("cc_last_four").equals(last(number, 4))) throw new Reject("Last four digits do not match the card number");
			String exp = r.val("exp_date");
			if (!exp.matches("(0[1-9]|1[0-2])\\d{4}") || YearMonth.of(Integer.parseInt(exp.substring(2)), Integer.parseInt(exp.substring(0, 2)))
					.isBefore(YearMonth.from(when))) {
				throw new Reject("The card has expired");
			}
			o.card(brand, exp, number);
		}
		BigDecimal fee = p.fee(o.method, amount);
		if (r.get("conv_fee_amount") != null && amount(r, "conv_fee_amount").compareTo(fee) != 0) {
			throw new Reject("The service fee for " + Payments.fmt(amount) + " is " + Payments.fmt(fee));
		}
		if (r.get("total_amount") != null && amount(r, "total_amount").compareTo(amount.add(fee)) != 0) {
			throw new Reject("The total must be " + Payments.fmt(amount.add(fee)));
		}
		o.amount = amount;
		o.fee = fee;
		o.firstName = r.val("first_name");
		o.lastName = r.val("last_name");
		if (o.firstName.isEmpty() || o.lastName.isEmpty()) throw new Reject("Enter the payer's first and last name");
		o.address = r.val("address1");
		o.city = r.val("city_name");
		o.state = r.val("state_cd");
		o.zip = r.get("postal_cd") != null ? r.val("postal_cd") : r.val("billing_postal_cd");
		o.country = r.get("country_cd") != null ? r.val("country_cd") : "US";
		o.phone = r.val("telephone");
		o.email = r.val("email");
		List<String> cdeValues = new ArrayList<>(r.cdes.values());
		o.cde1 = cdeValues.size() > 0 ? cdeValues.get(0) : "";
		o.cde9 = cdeValues.size() > 1 ? cdeValues.get(1) : "";
		o.nameOnLog = r.get("cc_name") != null && !r.val("cc_name").isEmpty() ? r.val("cc_name") : o.firstName + " " + o.lastName;
		o.id = Payments.newId();
		o.day = when.toLocalDate();
		o.transactionNumber = o.id + "-1";
		String code = o.method.equals(ECHECK) ? "ED" : o.method.equals(DEBIT) ? "PN" : "NA";
		writeCharges(o, code, amount, fee, api, when, null, null, null);
		if (o.method.equals(ECHECK)) {
			Payments.recordEcheck(o.id, code, amount, fee, routing, r.val("account_type"), account);
		} else {
			String exp = o.expDate;
			Payments.recordCard(o.id, code, amount, fee, o.nameOnLog, o.zip, number, exp.substring(0, 2), exp.substring(2));
		}
		PAID.put(o.id, o);
		return o.id;
	}

	/** A refund or void of a payment (STP): the code says which and for what kind of payment. */
	static String reverse(Request r, LocalDateTime when) throws Exception {
		Paid o = PAID.get(r.val("payment_id"));
		if (o == null) throw new Reject("Unknown payment " + r.val("payment_id"));
		if (!o.product.id.equals(r.val("product_id"))) throw new Reject("Payment " + o.id + " is not a payment of product " + r.val("product_id"));
		String request = r.val("cc_request_type");
		boolean isVoid = request.equals("VD") || request.equals("PV") || request.equals("EV");
		String method = switch (request) {
			case "VD", "CR" -> CARD;
			case "PV", "PC" -> DEBIT;
			case "EV", "ER" -> ECHECK;
			default -> throw new Reject("Unknown request type " + request);
		};
		if (!method.equals(o.method)) throw new Reject("Request type " + request + " does not apply to a " + o.method + " payment");
		// the settlement file books an e-check refund as an e-check credit
		String code = request.equals("ER") ? "EC" : request;
		BigDecimal amount = amount(r, "payment_amount");
		BigDecimal fee = r.get("conv_fee_amount") == null ? BigDecimal.ZERO : amount(r, "conv_fee_amount");
		if (r.get("total_amount") != null && amount(r, "total_amount").compareTo(amount.add(fee)) != 0) {
			throw new Reject("The total must be " + Payments.fmt(amount.add(fee)));
		}
		if (isVoid) {
			return voidPayment(o, code, amount, fee, r.get("reason_code"), r.get("notes"), when);
		}
		return refund(o, code, amount, fee, r.val("reason_code"), r.val("notes"), when);
	}

	/** TSTP REFUND: before its settlement day is over a payment is voided whole, after it refunded whole. */
	static String tstpRefund(Request r, LocalDateTime when) throws Exception {
		Paid o = PAID.get(r.val("payment_id"));
		if (o == null) throw new Reject("Unknown payment " + r.val("payment_id"));
		if (!o.product.id.equals(r.val("product_id"))) throw new Reject("Payment " + o.id + " is not a payment of product " + r.val("product_id"));
		boolean settled = o.day.isBefore(when.toLocalDate());
		if (!settled) {
			String code = o.method.equals(ECHECK) ? "EV" : o.method.equals(DEBIT) ? "PV" : "VD";
			return voidPayment(o, code, o.amount, o.fee, null, null, when);
		}
		String code = o.method.equals(ECHECK) ? "EC" : o.method.equals(DEBIT) ? "PC" : "CR";
		return refund(o, code, o.amount.subtract(o.refundedAmount), o.fee.subtract(o.refundedFee), "RF", "Refund requested through TSTP", when);
	}

	static String voidPayment(Paid o, String code, BigDecimal amount, BigDecimal fee, String reason, String notes, LocalDateTime when) throws Exception {
		if (o.voided) throw new Reject("Payment " + o.id + " has been voided");
		if (o.refundedAmount.signum() > 0 || o.refundedFee.signum() > 0) throw new Reject("Payment " + o.id + " has refunds and cannot be voided");
		if (amount.compareTo(o.amount) != 0 || fee.compareTo(o.fee) != 0) {
			throw new Reject("A void cancels the whole payment: " + Payments.fmt(o.amount) + " and fee " + Payments.fmt(o.fee));
		}
		o.voided = true;
		return booked(o, code, amount, fee, true, reason, notes, when);
	}

	static String refund(Paid o, String code, BigDecimal amount, BigDecimal fee, String reason, String notes, LocalDateTime when) throws Exception {
		if (o.voided) throw new Reject("Payment " + o.id + " has been voided");
		if (amount.signum() <= 0 || fee.signum() < 0) throw new Reject("Enter a refund amount");
		if (amount.compareTo(o.amount.subtract(o.refundedAmount)) > 0) {
			throw new Reject("At most " + Payments.fmt(o.amount.subtract(o.refundedAmount)) + " can be refunded");
		}
		if (fee.compareTo(o.fee.subtract(o.refundedFee)) > 0) throw new Reject("At most " + Payments.fmt(o.fee.subtract(o.refundedFee)) + " of the fee can be refunded");
		o.refundedAmount = o.refundedAmount.add(amount);
		o.refundedFee = o.refundedFee.add(fee);
		return booked(o, code, amount, fee, false, reason, notes, when);
	}

	/** Books a refund or void as a new transaction of the payment: settlement rows and OPAY rows. */
	private static String booked(Paid o, String code, BigDecimal amount, BigDecimal fee, boolean isVoid, String reason, String notes, LocalDateTime when)
			throws Exception {
		String id = Payments.newId();
		writeCharges(o, code, amount, fee, "STP", when, reason, notes, o.transactionNumber);
		Timestamp ts = Timestamp.valueOf(when);
		String status = isVoid ? "DEL" : "SCD";
		Db.update("INSERT INTO production.opay_payment (payment_id, status_cd) VALUES (?, ?)", id, isVoid ? "DEL" : "RVD");
		if (o.method.equals(ECHECK)) {
			Db.update("INSERT INTO production.opay_transaction_echeck_log (payment_id, status_cd, aba_num, acct_type, payment_amount, convenience_fee,"
					+ " response_text, transaction_ref_num, response_flag, transaction_type, acct_last_five, auth_cd, acct_num_enc,"
					+ " transaction_date_time, fee_type_id) VALUES (?, ?, NULL, ?, ?, ?, 'ACCEPTED', ?, 'AA', ?, ?, ?, ?, ?, 1)",
					id, status, o.accountType, amount, fee, id + "-1", code, last(o.numberInfo, 5), Payments.authCode(id), o.numberInfo, ts);
		} else {
			String sql = "INSERT INTO production.opay_transaction_log (payment_id, status_cd, exp_date, cc_name, billing_postal_cd, cc_last_four,"
					+ " payment_amount, convenience_fee, response_text, transaction_ref_num, response_flag, transaction_type, auth_cd, cc_num_enc,"
					+ " transaction_date_time, fee_type_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, 'APPROVED', ?, 'AA', ?, ?, ?, ?, ?)";
			Db.update(sql, id, status, o.expDate, o.nameOnLog, o.zip, o.last4, amount, BigDecimal.ZERO, id + "-1", code, Payments.authCode(id),
					"****" + o.last4, ts, 1);
			if (fee.signum() > 0) {
				Db.update(sql, id, status, o.expDate, o.nameOnLog, o.zip, o.last4, BigDecimal.ZERO, fee, id + "-2", code, Payments.authCode(id),
						"****" + o.last4, ts, 2);
			}
		}
		return id;
	}

	/**
	 * The settlement rows of one operation on a payment: one B row (amount, fee, total), or with a
	 * product that charges its fee separately a P row for the amount and a C row for the fee.
	 */
	static void writeCharges(Paid o, String code, BigDecimal amount, BigDecimal fee, String api, LocalDateTime when, String reason, String notes,
			String originalTransaction) throws Exception {
		if (o.product.dual) {
			uft(o, code, "P", amount, BigDecimal.ZERO, api, when, reason, notes, originalTransaction);
			if (fee.signum() > 0) uft(o, code, "C", BigDecimal.ZERO, fee, api, when, reason, notes, originalTransaction);
		} else {
			uft(o, code, "B", amount, fee, api, when, reason, notes, originalTransaction);
		}
	}

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

	private static void uft(Paid o, String code, String chargeType, BigDecimal amount, BigDecimal fee, String api, LocalDateTime when, String reason,
			String notes, String originalTransaction) throws Exception {
		Object count = Db.query("SELECT count(*) AS n FROM production.ufiletransactions WHERE usareferencenumber = ?", o.id).get(0).get("n");
		int seq = ((Number) count).intValue() + 1;
		String number = o.id + "-" + seq;
		if (seq == 1) o.transactionNumber = number;
		Settlement.row(new Object[] {
				number, code, UUID.nameUUIDFromBytes(o.product.client.getBytes()).toString(), o.numberInfo, o.expDate, o.zip, "AA",
				when.format(DAY), when.format(TIME), amount, fee, amount.add(fee), o.accountType, Payments.authCode(o.id),
				Payments.confirmation(o.id), o.product.court(), o.phone, chargeType, o.id, api, o.product.id, o.firstName, o.lastName,
				o.city, o.state, o.email, api.equals("WEB") ? "WEB" : "STP", o.cde1, o.cde9, "W", o.product.name, Timestamp.valueOf(when), o.address, o.country,
				originalTransaction, reason, notes, "W" + number, BigDecimal.ZERO});
	}

	static BigDecimal amount(Request r, String field) throws Reject {
		String v = r.val(field);
		if (!v.matches("\\d{1,9}(\\.\\d{1,4})?")) throw new Reject("Invalid amount in " + field + ": " + v);
		return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP);
	}

	static String last(String s, int n) {
		return s.length() <= n ? s : s.substring(s.length() - n);
	}

	private StpService() {
	}
}
