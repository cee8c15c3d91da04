package stubs.soap;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Map;

import stubs.Db;

/**
 * Stand-in for the payment site's history: one past business day (SETTLEMENT_DAY) of STP requests
 * as they came in. On an empty database the site takes them once, through its own rules
 * (StpService), so that the settlement table holds a settled day for the CMS reconciliation run
 * (stubs/cms) to reconcile.
 */
final class SettlementDay {

	static final LocalDate SETTLEMENT_DAY = LocalDate.of(2014, 3, 14);

	private static final String UTILITY = "310045200011";
	private static final String PROPERTY_TAX = "310045200022";

	/** The day's requests: time, product, then the request's fields (name, value, ...). */
	private static final String[][] REQUESTS = {
			{"09:05", UTILITY, "first_name", "Dana", "last_name", "Whitfield", "cc_type_cd", "VI", "cc_num", "4111111111111111", "exp_date", "082015", "payment_amount", "120.00"},
			{"09:20", PROPERTY_TAX, "first_name", "Marco", "last_name", "Ibarra", "cc_type_cd", "VI", "cc_num", "4012888888881881", "exp_date", "112016", "payment_amount", "800.00"},
			{"09:40", UTILITY, "first_name", "Lena", "last_name", "Okafor", "cc_type_cd", "MC", "cc_num", "5555555555554444", "exp_date", "012015", "payment_amount", "40.00"},
			{"10:15", UTILITY, "first_name", "Ruth", "last_name", "Calder", "cc_type_cd", "EC", "routing_num", "021000021", "account_num", "4410029387", "account_type", "C", "payment_amount", "250.00"},
			{"10:50", PROPERTY_TAX, "first_name", "Tomas", "last_name", "Reyes", "cc_type_cd", "AX", "cc_num", "378282246310005", "exp_date", "062017", "payment_amount", "35.50"},
			{"11:00", UTILITY, "first_name", "Grace", "last_name", "Lindqvist", "cc_type_cd", "VD", "cc_num", "4000056655665556", "exp_date", "092016", "payment_amount", "60.00"},
			{"12:05", PROPERTY_TAX, "first_name", "Henry", "last_name", "Adeyemi", "cc_type_cd", "EC", "routing_num", "011000015", "account_num", "900177254", "account_type", "S", "payment_amount", "1500.00"},
			// refunds and voids name the payment by its position in this list (#n)
			{"13:30", UTILITY, "payment_id", "#1", "cc_request_type", "CR", "payment_amount", "20.00", "conv_fee_amount", "0.50", "reason_code", "TT", "notes", "Overpaid"},
			{"14:10", UTILITY, "payment_id", "#3", "cc_request_type", "VD", "payment_amount", "40.00", "conv_fee_amount", "1.00", "reason_code", "1", "notes", "Paid twice"},
			{"15:45", PROPERTY_TAX, "payment_id", "#2", "cc_request_type", "CR", "payment_amount", "100.00", "conv_fee_amount", "0.00", "reason_code", "TT", "notes", "Exemption applied"},
			{"16:20", PROPERTY_TAX, "payment_id", "#7", "cc_request_type", "EV", "payment_amount", "1500.00", "conv_fee_amount", "1.50", "reason_code", "1", "notes", "Payer's request"},
	};

	/** Takes the day's requests unless the settlement table already holds that day. */
	static void replayOnce() {
		try {
			String day = SETTLEMENT_DAY.toString().replace("-", "");
			Object n = Db.query("SELECT count(*) AS n FROM production.ufiletransactions WHERE \"date\" = ?", day).get(0).get("n");
			if (((Number) n).intValue() > 0) return;
			Map<String, String> ids = new HashMap<>();
			for (int i = 0; i < REQUESTS.length; i++) {
				String[] q = REQUESTS[i];
				StpService.Request r = new StpService.Request();
				r.t.put("product_id", q[1]);
				r.t.put("client_id", StpService.PRODUCTS.get(q[1]).client);
				r.t.put("address1", (120 + i * 7) + " Harbor Road");
				r.t.put("city_name", "Sampletown");
				r.t.put("state_cd", "CA");
				r.t.put("postal_cd", "9540" + (i % 10));
				r.t.put("telephone", "707555" + String.format("%04d", 1200 + i));
				for (int j = 2; j < q.length; j += 2) r.t.put(q[j], q[j + 1]);
				r.cdes.put("cde-BillNumb-0", String.valueOf(7700100 + i));
				String paymentId = r.t.get("payment_id");
				if (paymentId != null && paymentId.startsWith("#")) r.t.put("payment_id", ids.get(paymentId));
				LocalDateTime when = LocalDateTime.of(SETTLEMENT_DAY, LocalTime.parse(q[0]));
				ids.put("#" + (i + 1), StpService.stp(r, when));
			}
			System.out.println("Settlement day " + SETTLEMENT_DAY + " taken: " + REQUESTS.length + " requests");
		} catch (Exception e) {
			System.out.println("Settlement day " + SETTLEMENT_DAY + " not taken: " + e);
		}
	}

	private SettlementDay() {
	}
}
