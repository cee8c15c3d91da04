import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Stand-in for the CMS reconciliation run: reconciles one settlement day of the payment site's
 * settlement table (uFileTransactions) per product and payment method, and writes the result as
 * the workbook named by RECONSILIATION (under TESTDATA_PATH, sheet "Recon"), the file the suite's
 * CheckReconsiliationResults compares with what the day must reconcile to.
 *
 * Its rules: a payment (NA, PN, ED) counts with its amount and service fee unless it was voided
 * (VD, PV, EV) - a voided payment never settles; a refund (CR, PC, EC) counts once with its amount
 * and refunded fee. Net settlement = payments + fees - refunds - refunded fees; the merchant's
 * deposit = payments - refunds; the fee revenue = fees - refunded fees.
 *
 *   java -cp <jxl and postgresql jars> stubs/cms/CmsReconciliation.java 2014-03-14
 * (run from the project root; settings from ~/opay.properties)
 */
public class CmsReconciliation {

	static final Set<String> PAYMENT = Set.of("NA", "PN", "ED");
	static final Set<String> VOID = Set.of("VD", "PV", "EV");
	static final Set<String> REFUND = Set.of("CR", "PC", "EC");
	static final Set<String> ECHECK_ACCOUNTS = Set.of("EC", "ES", "EBC", "EBS");

	/** The figures of one product and payment method. */
	static final class Line {
		String product;
		String name;
		String method;
		final Set<String> payments = new HashSet<>();
		final Set<String> voids = new HashSet<>();
		int refunds;
		BigDecimal amount = BigDecimal.ZERO;
		BigDecimal fees = BigDecimal.ZERO;
		BigDecimal refunded = BigDecimal.ZERO;
		BigDecimal refundedFees = BigDecimal.ZERO;

		void add(Line o) {
			payments.addAll(o.payments);
			voids.addAll(o.voids);
			refunds += o.refunds;
			amount = amount.add(o.amount);
			fees = fees.add(o.fees);
			refunded = refunded.add(o.refunded);
			refundedFees = refundedFees.add(o.refundedFees);
		}

		String[] cells() {
			return new String[] {product, name, method, String.valueOf(payments.size()), m(amount), m(fees), String.valueOf(refunds), m(refunded),
					m(refundedFees), String.valueOf(voids.size()), m(amount.add(fees).subtract(refunded).subtract(refundedFees)),
					m(amount.subtract(refunded)), m(fees.subtract(refundedFees))};
		}
	}

	static String m(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	public static void main(String[] args) throws Exception {
		String day = args.length > 0 ? args[0] : "2014-03-14";
		Properties props = new Properties();
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(System.getProperty("user.home") + "/opay.properties"), StandardCharsets.UTF_8)) {
			props.load(in);
		}
		String[] db = props.getProperty("DB").trim().split("\\|");
		String out = props.getProperty("TESTDATA_PATH").trim() + props.getProperty("RECONSILIATION").trim();

		List<String[]> rows = new ArrayList<>();
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + db[0], db[1], db[2]);
				PreparedStatement st = c.prepareStatement("SELECT transactiontype, chargetype, usareferencenumber, productapplicationid, shortname,"
						+ " accounttype, paymentamount1, conveniencefee FROM production.ufiletransactions WHERE \"date\" = ? AND result = 'AA'"
						+ " ORDER BY ufiletransactionid")) {
			st.setString(1, day.replace("-", ""));
			try (ResultSet rs = st.executeQuery()) {
				while (rs.next()) {
					rows.add(new String[] {rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6),
							rs.getString(7), rs.getString(8)});
				}
			}
		}

		Set<String> voided = new HashSet<>();
		for (String[] r : rows) {
			if (VOID.contains(r[0])) voided.add(r[2]);
		}
		Map<String, Line> lines = new TreeMap<>();
		for (String[] r : rows) {
			String method = ECHECK_ACCOUNTS.contains(r[5]) ? "E-check" : "Card";
			Line l = lines.computeIfAbsent(r[3] + " " + method, k -> new Line());
			l.product = r[3];
			l.name = r[4];
			l.method = method;
			BigDecimal amount = new BigDecimal(r[6]);
			BigDecimal fee = new BigDecimal(r[7]);
			if (PAYMENT.contains(r[0]) && !voided.contains(r[2])) {
				l.payments.add(r[2]);
				l.amount = l.amount.add(amount);
				l.fees = l.fees.add(fee);
			} else if (VOID.contains(r[0])) {
				l.voids.add(r[2]);
			} else if (REFUND.contains(r[0])) {
				// a refund is one B row, or a P row with its fee in a C row
				if (!"C".equals(r[1])) l.refunds++;
				l.refunded = l.refunded.add(amount);
				l.refundedFees = l.refundedFees.add(fee);
			}
		}

		WritableWorkbook book = Workbook.createWorkbook(new File(out));
		WritableSheet sheet = book.createSheet("Recon", 0);
		List<String[]> cells = new ArrayList<>();
		cells.add(new String[] {"Settlement Reconciliation"});
		cells.add(new String[] {"Settlement Day", day});
		cells.add(new String[] {"Transactions", String.valueOf(rows.size())});
		cells.add(new String[0]);
		cells.add(new String[] {"Product", "Product Name", "Method", "Payments", "Payment Amount", "Service Fees", "Refunds", "Refund Amount",
				"Refunded Fees", "Voids", "Net Settlement", "Merchant Deposit", "Fee Revenue"});
		Line total = new Line();
		total.product = "Total";
		total.name = "";
		total.method = "";
		for (Line l : lines.values()) {
			cells.add(l.cells());
			total.add(l);
		}
		cells.add(total.cells());
		for (int r = 0; r < cells.size(); r++) {
			for (int col = 0; col < cells.get(r).length; col++) {
				if (!cells.get(r)[col].isEmpty()) sheet.addCell(new Label(col, r, cells.get(r)[col]));
			}
		}
		book.write();
		book.close();
		System.out.println("CMS reconciliation of " + day + ": " + rows.size() + " transactions, " + lines.size() + " lines -> " + out);
	}
}
