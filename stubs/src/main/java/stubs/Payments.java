package stubs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the payment site's processor: its approval rules (a card number must pass the Luhn
 * check and not be expired, a routing number its ABA checksum), its fee rules, the payment ids and
 * confirmation numbers it hands out, and the rows it writes to the payment database.
 */
public final class Payments {

	private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis() / 1000 % 100000000L * 1000);

	/** A new payment id, unique across restarts of the stand-ins. */
	public static String newId() {
		return String.valueOf(NEXT_ID.incrementAndGet());
	}

	/** The confirmation number shown on a receipt: derived from the payment id. */
	public static String confirmation(String paymentId) {
		return "OP" + Long.toString(Long.parseLong(paymentId) * 7 + 13, 36).toUpperCase();
	}

	/** Parses an amount as typed or shown ("1,250.5", "$12.00"); "" gives zero. */
	public static BigDecimal money(String s) {
		String t = s == null ? "" : s.replaceAll("[$,\\s]", "");
		return (t.isEmpty() ? BigDecimal.ZERO : new BigDecimal(t)).setScale(2, RoundingMode.HALF_UP);
	}

	/** An amount as the site shows it: digits, a dot and two decimals, no grouping. */
	public static String fmt(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** Card service fee: 2.5% of the amount, at least 1.00. */
	public static BigDecimal cardFee(BigDecimal amount) {
		return amount.multiply(new BigDecimal("0.025")).setScale(2, RoundingMode.HALF_UP).max(new BigDecimal("1.00"));
	}

	/** E-check service fee: a flat 1.00. */
	public static BigDecimal echeckFee(BigDecimal amount) {
		return new BigDecimal("1.00");
	}

	public static boolean luhn(String number) {
		String n = number == null ? "" : number.replaceAll("\\D", "");
		if (n.length() < 12) return false;
		int sum = 0;
		for (int i = 0; i < n.length(); i++) {
			int d = n.charAt(n.length() - 1 - i) - '0';
			if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
			sum += d;
		}
		return sum % 10 == 0;
	}

	/** ABA routing number checksum (weights 3, 7, 1). */
	public static boolean routingValid(String routing) {
		if (routing == null || !routing.matches("\\d{9}")) return false;
		int[] w = {3, 7, 1};
		int sum = 0;
		for (int i = 0; i < 9; i++) sum += (routing.charAt(i) - '0') * w[i % 3];
		return sum % 10 == 0;
	}

	/** Card brand by its leading digits: VI, MC, AX, DS or "" when unknown. */
	public static String brand(String number) {
		String n = number == null ? "" : number.replaceAll("\\D", "");
		if (n.startsWith("4")) return "VI";
		if (n.matches("5[1-5].*") || n.matches("2[2-7].*")) return "MC";
		if (n.matches("3[47].*")) return "AX";
		if (n.matches("6(011|5).*")) return "DS";
		return "";
	}

	/** A card expiring at the end of month/year (year as 2 or 4 digits) is good until then. */
	public static boolean notExpired(String month, String year) {
		try {
			int y = Integer.parseInt(year.trim());
			if (y < 100) y += 2000;
			int m = Integer.parseInt(month.trim());
			java.time.YearMonth now = java.time.YearMonth.now();
			return !java.time.YearMonth.of(y, m).isBefore(now);
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** An authorization code derived from the payment. */
	public static String authCode(String paymentId) {
		return String.format("%06d", Math.abs(paymentId.hashCode()) % 1000000);
	}

	/**
	 * Writes a card payment: opay_payment, and opay_transaction_log with one row for the payment
	 * (fee type 1) and, when there is a fee, one for the fee (fee type 2).
	 */
	public static void recordCard(String paymentId, String transactionType, BigDecimal amount, BigDecimal fee, String name, String zip,
			String number, String expMonth, String expYear) throws Exception {
		String digits = number.replaceAll("\\D", "");
		String last4 = digits.length() >= 4 ? digits.substring(digits.length() - 4) : digits;
		String exp = expMonth + expYear;
		Timestamp now = new Timestamp(System.currentTimeMillis());
		Db.update("INSERT INTO production.opay_payment (payment_id, status_cd) VALUES (?, ?)", paymentId, "SCD");
		String sql = "INSERT INTO production.opay_transaction_log (payment_id, status_cd, exp_date, cc_name, billing_postal_cd, cc_last_four,"
				+ " payment_amount, convenience_fee, response_text, transaction_ref_num, response_flag, transaction_type, auth_cd, cc_num_enc,"
				+ " transaction_date_time, fee_type_id) VALUES (?, 'SCD', ?, ?, ?, ?, ?, ?, 'APPROVED', ?, 'AA', ?, ?, ?, ?, ?)";
		Db.update(sql, paymentId, exp, name, zip, last4, amount, BigDecimal.ZERO, paymentId + "-1", transactionType, authCode(paymentId),
				"****" + last4, now, 1);
		if (fee.signum() > 0) {
			Db.update(sql, paymentId, exp, name, zip, last4, BigDecimal.ZERO, fee, paymentId + "-2", transactionType, authCode(paymentId),
					"****" + last4, now, 2);
		}
	}

	/** Writes an e-check payment: opay_payment and one opay_transaction_echeck_log row. */
	public static void recordEcheck(String paymentId, String transactionType, BigDecimal amount, BigDecimal fee, String routing,
			String accountType, String account) throws Exception {
		String last5 = account.length() >= 5 ? account.substring(account.length() - 5) : account;
		Db.update("INSERT INTO production.opay_payment (payment_id, status_cd) VALUES (?, ?)", paymentId, "SCD");
		Db.update("INSERT INTO production.opay_transaction_echeck_log (payment_id, status_cd, aba_num, acct_type, payment_amount, convenience_fee,"
				+ " response_text, transaction_ref_num, response_flag, transaction_type, acct_last_five, auth_cd, acct_num_enc,"
				+ " transaction_date_time, fee_type_id) VALUES (?, 'SCD', ?, ?, ?, ?, 'ACCEPTED', ?, 'AA', ?, ?, ?, ?, ?, 1)",
				paymentId, routing, accountType, amount, fee, paymentId + "-1", transactionType, last5, authCode(paymentId), "*****" + last5,
				new Timestamp(System.currentTimeMillis()));
	}

	private Payments() {
	}
}
