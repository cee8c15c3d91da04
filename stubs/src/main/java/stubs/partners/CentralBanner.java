// Stand-in for the Banner student system's test gateway (/migration/banner-test) and for the payment
// site's hosted pages it leads to (payment information, terms, payer, review, receipt), which write the
// payment's uFileTransactions rows.
package stubs.partners;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.Db;
import stubs.Main;
import stubs.Payments;
import stubs.Req;

/**
 * The gateway posts a transaction (id, amount, description, merchant). Merchants are set up for
 * single authorization (one charge of amount plus fee) or dual authorization (the fee charged as a
 * second transaction); the receipt's payment id is the uFileTransactions reference.
 */
final class CentralBanner {

	private static final String PAY = "/migration/banner";

	/** The gateway merchants the site knows, with their authorization mode. */
	private static final Map<String, Boolean> DUAL_AUTH = Map.of("BNR-TUITION-01", false, "BNR-HOUSING-02", false, "BNR-FEES-DUAL-01", true,
			"BNR-PARKING-DUAL-02", true);

	static void register() {
		Main.route("/migration/banner-test", CentralBanner::launcher);
		Main.route(PAY + "/start", req -> Megabyte.rejectable(req, CentralBanner::start));
		Main.route(PAY + "/info", CentralBanner::info);
		Main.route(PAY + "/terms", CentralBanner::terms);
		Main.route(PAY + "/payer", CentralBanner::payer);
		Main.route(PAY + "/confirm", CentralBanner::confirm);
	}

	private static void launcher(Req req) throws Exception {
		req.page("Banner Test Gateway", """
				<form method="post" action="%s/start">
				<table id="TableTax">
				<tr><td colspan="2"><strong>Banner Test Gateway</strong></td></tr>
				<tr><td>Transaction Id</td><td><input type="text" name="TransactionId"></td></tr>
				<tr><td>Transaction Amount</td><td><input type="text" name="TransactionAmount"></td></tr>
				<tr><td>Transaction Description</td><td><input type="text" name="TransactionDescription"></td></tr>
				<tr><td>Merchant Id</td><td><input type="text" name="MerchantId"></td></tr>
				<tr><td></td><td><input type="submit" id="submitButton" value="Submit"></td></tr>
				</table>
				</form>
				""".formatted(PAY));
	}

	private static void start(Req req) throws Exception {
		String txId = req.p("TransactionId").trim(), merchant = req.p("MerchantId").trim();
		if (!txId.matches("\\d{1,12}")) throw new Megabyte.Rejected("The transaction id must be a number.");
		if (!DUAL_AUTH.containsKey(merchant)) throw new Megabyte.Rejected("Unknown merchant " + merchant + ".");
		BigDecimal amount;
		try {
			amount = Payments.money(req.p("TransactionAmount"));
		} catch (NumberFormatException e) {
			throw new Megabyte.Rejected("The transaction amount is not a number.");
		}
		if (amount.signum() <= 0) throw new Megabyte.Rejected("The transaction amount must be positive.");
		Map<String, Object> f = new HashMap<>();
		f.put("transactionId", txId);
		f.put("merchant", merchant);
		f.put("dual", DUAL_AUTH.get(merchant));
		f.put("description", req.p("TransactionDescription").trim());
		f.put("amount", amount);
		f.put("status", "open");
		f.put("method", "cc");
		Partners.newFlow(f);
		infoPage(req, f, null);
	}

	private static void info(Req req) throws Exception {
		Map<String, Object> f = Partners.open(req, null);
		if (f == null) return;
		String method = req.p("method").equals("echeck") ? "echeck" : "cc", error = null;
		f.put("method", method);
		if (method.equals("cc")) {
			error = Partners.cardError(req, f);
			if (error == null && !req.p("cvvNumber").isEmpty() && !req.p("cvvNumber").matches("\\d{3,4}")) error = "The security code is not valid.";
		} else {
			error = Partners.accountError(req, f);
			if (error == null) error = Partners.reentryError(req, f);
		}
		if (error != null) {
			infoPage(req, f, error);
			return;
		}
		BigDecimal amount = (BigDecimal) f.get("amount");
		f.put("fee", method.equals("cc") ? Payments.cardFee(amount) : Payments.echeckFee(amount));
		f.put("step", "terms");
		req.page("Review and Accept Terms", progress("ACCEPT TERMS") + """
				<p><span class="confirmationtext">Review and Accept Terms</span></p>
				%s
				<p class="terms">%s By accepting you authorize the charges shown.</p>
				<form method="post" action="%s/terms">%s<input type="submit" id="continue" value="I Accept"></form>
				""".formatted(amounts(f), (Boolean) f.get("dual") ? "The service fee is charged as a separate transaction." : "",
				PAY, Partners.hidden("t", f.get("t"))));
	}

	private static void terms(Req req) throws Exception {
		Map<String, Object> f = Partners.open(req, "terms");
		if (f == null) return;
		f.put("step", "payer");
		payerPage(req, f, null);
	}

	private static final String[] PAYER = {"firstName", "middleName", "lastName", "suffix", "street", "city", "zip", "phone", "email"};

	private static void payer(Req req) throws Exception {
		Map<String, Object> f = Partners.open(req, "payer");
		if (f == null) return;
		for (String k : PAYER) f.put(k, req.p(k).trim());
		f.put("state", req.p("provinceCd"));
		String error = Partners.payerError(req, f, "street", "city", "state", "zip", "confirmEmail");
		if (error != null) {
			payerPage(req, f, error);
			return;
		}
		f.put("step", "confirm");
		req.page("Submit Payment", tabs() + """
				%s
				<div class="confirm-info confirm-info2"><ol><li>%s<p>A receipt will be sent to:</p><p>%s</p></li></ol></div>
				<form method="post" action="%s/confirm">%s<input type="submit" class="btn-continue" value="Submit Payment"></form>
				""".formatted(amounts(f), payerLines(f), e(f, "email"), PAY, Partners.hidden("t", f.get("t"))));
	}

	/** Authorizes with the processor's rules and writes the uFileTransactions rows. */
	private static void confirm(Req req) throws Exception {
		Map<String, Object> f = Partners.flow(req);
		if (f == null) {
			Partners.expired(req);
			return;
		}
		if (!"paid".equals(f.get("status"))) {
			if (!"open".equals(f.get("status")) || !"confirm".equals(f.get("step"))) {
				Partners.expired(req);
				return;
			}
			if (!Partners.authorized(f)) {
				infoPage(req, f, "The payment cannot be authorized.");
				return;
			}
			String id = Payments.newId();
			f.put("paymentId", id);
			f.put("confirmation", Payments.confirmation(id));
			record(f);
			f.put("status", "paid");
		}
		req.page("Payment Complete", progress("COMPLETE") + """
				<p><span class="confirmationtext">Your payment has been completed. Thank you.</span></p>
				<table class="receipt"><tr class="nl_linear_row"><td>Confirmation Number:</td><td class="nl_linear_pay_paymenttext"><span>%s</span></td></tr></table>
				%s
				<div class="confirm-info confirm-info2"><ol><li>%s<p>%s</p></li></ol></div>
				<input type="hidden" name="paymentId" value="%s">
				""".formatted(e(f, "confirmation"), amounts(f), payerLines(f), e(f, "email"), e(f, "paymentId")));
	}

	/** Single authorization: one charge (P). Dual: the payment (P) and the fee as its own charge (C). */
	private static void record(Map<String, Object> f) throws Exception {
		BigDecimal amount = (BigDecimal) f.get("amount"), fee = (BigDecimal) f.get("fee");
		boolean cc = f.get("method").equals("cc");
		if ((Boolean) f.get("dual")) {
			insert(f, "P", amount, BigDecimal.ZERO, amount, cc);
			insert(f, "C", BigDecimal.ZERO, fee, fee, cc);
		} else {
			insert(f, "P", amount, fee, amount.add(fee), cc);
		}
	}

	private static void insert(Map<String, Object> f, String chargeType, BigDecimal amount, BigDecimal fee, BigDecimal total, boolean cc)
			throws Exception {
		Db.update("INSERT INTO production.ufiletransactions (transactionnumber, transactiontype, transactionguidmerchantid, cardnumberecheckinfo,"
				+ " expirationdate, zipcode, result, paymentamount1, conveniencefee, totalcharge, accounttype, authorizationcode, receiptnumber,"
				+ " chargetype, usareferencenumber, firstname, lastname, accountholdercity, accountholderstatecode, emailaddress, createddate, absorbedfee)"
				+ " VALUES (?, ?, ?, ?, ?, ?, 'A', ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				Partners.s(f, "transactionId"), cc ? "CC" : "EC", Partners.s(f, "merchant"),
				"****" + Partners.last4(cc ? Partners.s(f, "ccNumber") : Partners.s(f, "account")),
				cc ? Partners.s(f, "expMonth") + Partners.s(f, "expYear").substring(2) : "", Partners.s(f, "zip"), amount, fee, total,
				cc ? Payments.brand(Partners.s(f, "ccNumber")) : Partners.s(f, "accountType"), Payments.authCode(Partners.s(f, "paymentId") + chargeType),
				Partners.s(f, "confirmation"), chargeType, Partners.s(f, "paymentId"), Partners.s(f, "firstName"), Partners.s(f, "lastName"),
				Partners.s(f, "city"), Partners.s(f, "state"), Partners.s(f, "email"), new Timestamp(System.currentTimeMillis()), BigDecimal.ZERO);
	}

	// ------------------------------------------------------------------ rendering

	private static String e(Map<String, Object> f, String key) {
		return Req.esc(Partners.s(f, key));
	}

	private static String progress(String active) {
		return Partners.progress(new String[] {"PAYMENT INFORMATION", "ACCEPT TERMS", "PAYER INFORMATION", "SUBMIT PAYMENT", "COMPLETE"}, active);
	}

	/** The step tabs of the review page. */
	private static String tabs() {
		return """
				<ul class="tabs">
				<li class="tab step"><span><strong>Payment Information</strong></span></li>
				<li class="tab step"><span><strong>Payer Information</strong></span></li>
				<li class="tab step active"><span><strong class="active"><span>Submit Payment</span></strong></span></li>
				</ul>
				""";
	}

	/** Amount, service fee and total as the first three items of the confirm-info list. */
	private static String amounts(Map<String, Object> f) {
		BigDecimal amount = (BigDecimal) f.get("amount"), fee = (BigDecimal) f.get("fee");
		return """
				<div class="confirm-info"><ol>
				<li><strong>Payment Amount</strong><p>$%s</p></li>
				<li><strong>Service Fee</strong><p id="service_fee">$%s</p></li>
				<li><strong>Total</strong><p id="total_payment">$%s</p></li>
				</ol></div>
				""".formatted(Payments.fmt(amount), Payments.fmt(fee), Payments.fmt(amount.add(fee)));
	}

	/** Name, street, city/state/zip, phone and payment method, one paragraph each. */
	private static String payerLines(Map<String, Object> f) {
		String name = String.join(" ", List.of(Partners.s(f, "firstName"), Partners.s(f, "middleName"), Partners.s(f, "lastName"),
				Partners.s(f, "suffix"))).replaceAll("\\s+", " ").trim();
		String method = Partners.paidWith(f);
		return "<p>" + Req.esc(name) + "</p><p>" + e(f, "street") + "</p><p>" + e(f, "city") + ", " + e(f, "state") + " " + e(f, "zip")
				+ "</p><p>" + e(f, "phone") + "</p><p>" + Req.esc(method) + "</p>";
	}

	private static void infoPage(Req req, Map<String, Object> f, String error) throws Exception {
		f.put("step", "info");
		boolean cc = !"echeck".equals(f.get("method"));
		BigDecimal amount = (BigDecimal) f.get("amount");
		req.page("Payment Information", progress("PAYMENT INFORMATION") + """
				%s
				<p>%s (transaction %s): $%s</p>
				<form method="post" action="%s/info">%s
				<input type="hidden" name="method" id="method" value="%s">
				<h3 id="ccH3"><a href="#" onclick="pick('cc'); return false;">Credit or Debit Card</a></h3>
				<div id="ccSection" style="display:%s">
				<p>Card Number <input type="text" name="maskCCNumber" autocomplete="off"></p>
				<p>Expiration <select name="expMonth">%s</select> <select name="expYear">%s</select>
				Security Code <input type="text" name="cvvNumber" size="4" autocomplete="off"></p>
				</div>
				<h3 id="echeckH3"><a href="#" onclick="pick('echeck'); return false;">Electronic Check</a></h3>
				<div id="echeckSection" style="display:%s">
				<p>Account Type <select name="accountType">%s</select></p>
				<p>Routing Number <input type="text" name="routingNumberMask" autocomplete="off">
				Re-enter <input type="text" name="routingNumber2Mask" autocomplete="off"></p>
				<p>Account Number <input type="text" name="accountNumberMasked" autocomplete="off">
				Re-enter <input type="text" name="accountNumber2Mask" autocomplete="off"></p>
				</div>
				<input type="submit" id="continueButton" value="Continue">
				</form>
				<script>
				function pick(m) {
					document.getElementById('method').value = m;
					document.getElementById('ccSection').style.display = m == 'cc' ? 'block' : 'none';
					document.getElementById('echeckSection').style.display = m == 'cc' ? 'none' : 'block';
				}
				</script>
				""".formatted(error == null ? "" : "<span class=\"errortext\">" + Req.esc(error) + "</span>", e(f, "description"),
				e(f, "transactionId"), Payments.fmt(amount), PAY, Partners.hidden("t", f.get("t")), cc ? "cc" : "echeck", cc ? "block" : "none",
				Partners.monthOptions(), Partners.yearOptions(), cc ? "none" : "block", Partners.options(List.of("Checking", "Savings"), "Checking")));
	}

	private static void payerPage(Req req, Map<String, Object> f, String error) throws Exception {
		req.page("Payer Information", progress("PAYER INFORMATION") + """
				<p><span class="confirmationtext">Please enter the payer information below.</span></p>
				%s
				<form method="post" action="%s/payer">%s
				<table class="form">
				<tr><td>First Name</td><td><input type="text" id="PersonalInfo_FirstName" name="firstName" value="%s"></td></tr>
				<tr><td>Middle Name</td><td><input type="text" id="PersonalInfo_MiddleName" name="middleName" value="%s"></td></tr>
				<tr><td>Last Name</td><td><input type="text" id="PersonalInfo_LastName" name="lastName" value="%s"></td></tr>
				<tr><td>Suffix</td><td><input type="text" id="PersonalInfo_Suffix" name="suffix" value="%s"></td></tr>
				<tr><td>Street</td><td><input type="text" id="PersonalInfo_Street" name="street" value="%s"></td></tr>
				<tr><td>City</td><td><input type="text" id="PersonalInfo_City" name="city" value="%s"></td></tr>
				<tr><td>State</td><td>%s</td></tr>
				<tr><td>Zip</td><td><input type="text" id="PersonalInfo_Zip" name="zip" value="%s"></td></tr>
				<tr><td>Phone</td><td><input type="text" id="PersonalInfo_Phone" name="phone" value="%s"></td></tr>
				<tr><td>E-mail</td><td><input type="text" id="PersonalInfo_Email" name="email" value="%s"></td></tr>
				<tr><td>Confirm E-mail</td><td><input type="text" id="PersonalInfo_ConfirmEmail" name="confirmEmail"></td></tr>
				</table>
				<input type="submit" id="continue" value="Continue">
				</form>
				""".formatted(error == null ? "" : "<span class=\"errortext\">" + Req.esc(error) + "</span>", PAY, Partners.hidden("t", f.get("t")),
				e(f, "firstName"), e(f, "middleName"), e(f, "lastName"), e(f, "suffix"), e(f, "street"), e(f, "city"),
				Partners.stateSelect("provinceCd", "PersonalInfo_State", Partners.s(f, "state")), e(f, "zip"), e(f, "phone"), e(f, "email")));
	}

	private CentralBanner() {
	}
}
