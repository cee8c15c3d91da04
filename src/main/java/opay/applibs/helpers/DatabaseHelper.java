/*
 * Runs read-only SQL checks that compare stored payment records with the test data or postback XML
 * a test used, reporting each comparison through Log.altVerify. A static initializer opens one
 * shared JDBC connection when the class loads, choosing the driver class and URL prefix from the
 * configured server type. Every query then goes through executeSelect, which prepares a
 * scrollable, read-only statement on that connection and binds string parameters. Several public
 * checks first skip when the DB flag is off or the payment id is null. They then count rows with
 * getNumberOfRows, walk the rows and compare columns, after normalising amounts with the
 * fixCurrency overloads and mapping codes with the small switch helpers.
 */
package opay.applibs.helpers;

import core.libs.Log;
import core.libs.Strings;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.Utils;
import opay.applibs.common.testdata.ExportTestData;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.RefundOrVoidTestData;
import opay.applibs.postback.cobrandplus.Address;
import opay.applibs.postback.cobrandplus.Name;
import opay.applibs.postback.cobrandplus.PaymentAmount;
import opay.applibs.postback.cobrandplus.PaymentAmounts;
import opay.applibs.postback.cobrandplus.PaymentOBGSTPPostBack;
import opay.applibs.postback.cobrandplus.PaymentPostBack;
import opay.applibs.postback.cobrandplus.PaymentSTPPlusPostBack;
import opay.applibs.soap.TransactionType;

public class DatabaseHelper {

	/**
	 * One connection shared by every query in the class. It is assigned only in the static
	 * initializer, so if that attempt fails it keeps its default null.
	 */
	private static Connection connection;

	/**
	 * Four-decimal pattern used by the fixCurrency overloads that take no format. 12.5 renders as
	 * "12.5000" and 0 as "0.0000", because "#0" always keeps at least one integer digit.
	 */
	private static final String CURRENCY_FORMAT = "#0.0000";

	/**
	 * Two-decimal pattern passed to fixCurrency(float, String) where stored amounts are compared
	 * with postback or test-data text, e.g. 11.5f becomes "11.50".
	 */
	private static final String CURRENCY_FORMAT_2_ZERO = "#0.00";

	/**
	 * These three values are read from OpayProperties once, when the class initialises, so later
	 * reassignments of those properties are not seen here.
	 */
	private static final String DB_URI = OpayProperties.DB_URI;

	private static final String DB_USERNAME = OpayProperties.DB_USERNAME;

	private static final String DB_PASSWORD = OpayProperties.DB_PASSWORD;

	/**
	 * Card transaction log, queried by payment_id in checkPaymentDatabase and
	 * checkPaymentDatabaseFed.
	 */
	private static final String DB_TABLE_NAME = "production.opay_transaction_log";

	/**
	 * eCheck transaction log, queried by payment_id only in the eCheck branch of
	 * checkPaymentDatabase.
	 */
	private static final String DB_EC_TABLE_NAME = "production.opay_transaction_echeck_log";

	/**
	 * Database server kinds. The initializer's switch has a case for each of these names, and only
	 * MSSQL and POSTGRESQL set a driver and a URL prefix.
	 */
	public enum DatabaseType {
		MSSQL,
		POSTGRESQL,
		UNKNOWN
	}

	static {
		// Runs once, on first use of the class. The driver is loaded by name before
		// DriverManager.getConnection so that it is registered, and the URL is the prefix plus
		// DB_URI. A failure of either step is caught and handed to Log.errorHandler rather than
		// propagated from here.
		try {
			String sConnectionUrlPrefix="";
			String sClassName="";
			switch (OpayProperties.DB_SERVER_TYPE) {
				case MSSQL:
					sConnectionUrlPrefix = "jdbc:sqlserver://";
					sClassName="com.microsoft.sqlserver.jdbc.SQLServerDriver";
					break;
				case POSTGRESQL:
					sConnectionUrlPrefix = "jdbc:postgresql://";
					sClassName="org.postgresql.Driver";
					break;
				// For UNKNOWN both strings stay empty, so Class.forName("") throws
				// ClassNotFoundException and control jumps to the catch block without connecting.
				case UNKNOWN:
					break;
			}

			Class.forName(sClassName);
			connection = DriverManager.getConnection(sConnectionUrlPrefix + DB_URI, DB_USERNAME, DB_PASSWORD);
			Log.logScriptInfo("Connected to database.");
		} catch (ClassNotFoundException | SQLException e) {
			Log.errorHandler("Error occurred while database connection.", e);
		}
	}

	// Parameters are bound in order to the '?' placeholders of the query.
	private static ResultSet executeSelect(String query, String... parameters) {
		PreparedStatement statement;
		try {
			// The scroll-insensitive type is what lets getNumberOfRows call last() and absolute()
			// on the returned set; a forward-only set would reject those calls.
			statement = connection.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			for (int index = 0; index < parameters.length; index++) {
				statement.setString(index + 1, parameters[index]);
			}
			Log.logScriptInfo(query);
			return statement.executeQuery();
		} catch (SQLException e) {
			// An SQLException from preparing or executing is wrapped in an unchecked exception, so
			// callers that declare SQLException only see it from their later ResultSet calls.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs a caller-built query with no bound parameters and returns the open, scrollable result
	 * set for the caller to read.
	 */
	public static ResultSet getPaymentDetails(String sQuery) {
		return executeSelect(sQuery);
	}

	/**
	 * Counts rows by jumping to the last row and reading its number, then puts the cursor back.
	 * Called right after executeSelect, the cursor is before the first row, so getRow() gives 0
	 * and absolute(0) restores the before-first position; the caller's next() loop then still
	 * starts at row 1. For an empty set the count is 0.
	 */
	private static int getNumberOfRows(ResultSet rSet) throws SQLException {
		int nRows;
		int currentRow = rSet.getRow();
		rSet.last();
		nRows = rSet.getRow();
		rSet.absolute(currentRow);
		return nRows;
	}

	/**
	 * Logs a check that the query found one or two rows, and returns the count either way. Callers
	 * loop only while the count is in that range, so any other count leaves the per-row checks
	 * unrun. Example: 3 rows logs "Number of rows = 3 (expected 1 or 2)" and returns 3.
	 */
	private static int verifySingleOrDoubleAuth(ResultSet rSet) throws SQLException {
		int nRows = getNumberOfRows(rSet);
		Log.altVerify(true, (nRows == 1 | nRows == 2),
				"Number of rows = " + nRows + " (expected 1 or 2)");
		return nRows;
	}

	/**
	 * Compares the transaction log for one payment with the test data. eCheck payments are read
	 * from the eCheck table and all others from the card table, both filtered by the bound payment
	 * id; the two if blocks test opposite conditions, so exactly one runs. Each row is checked on
	 * its own, so two rows log every check twice.
	 */
	public static void checkPaymentDatabase(PaymentTestData testData, String paymentId) throws SQLException {
		ResultSet details;
		int nRows;

		Log.logBanner("Database Verification");

		if(!OpayProperties.isDbFlagOn()) {
			Log.logScriptInfo("DB_Flag = OFF. DB verification has been skipped");
			return;
		}

		if (paymentId == null) {
			Log.logScriptInfo("paymentId have been not found. DB verification has been skipped");
			return;
		}

		if (testData.isEcheckPayment()) {
			String sQuerry = "Select status_cd, aba_num, acct_type, payment_amount, convenience_fee, response_text,transaction_ref_num,response_flag, transaction_type,acct_last_five,auth_cd, acct_num_enc, transaction_date_time,fee_type_id from " + DB_EC_TABLE_NAME + " where payment_id = ?";

			details = executeSelect(sQuerry, paymentId);
			nRows = verifySingleOrDoubleAuth(details);

			// details.next() is evaluated before the count test, so the loop ends at the end of
			// the set, and when nRows is outside 1 to 2 no column is compared.
			while (details.next() && (nRows == 1 || nRows == 2)) {
				Log.altVerify("SCD", details.getString("status_cd"), true, "DB: status_cd");
				Log.altVerify(testData.getECheckRoutingNumber(), details.getString("aba_num"), true, "DB: E-Check route number");
				Log.altVerify(testData.getPaymentAmount(), details.getString("payment_amount"), true, "DB: Payment Amount");
				Log.altVerify("AA", details.getString("response_flag"), true, "DB: response_flag");
				Log.altVerify(getTransactionType(testData.getPayType()), details.getString("transaction_type"), true, "DB: Transaction Type");
				// Only the last five characters of the expected account number are compared. An
				// expected number shorter than five characters throws
				// StringIndexOutOfBoundsException inside getLastSymbols.
				Log.altVerify(getLastSymbols(testData.getECheckAccountNumber(), 5), details.getString("acct_last_five"), true, "DB: E-Check account number");
			}
		}

		if (!testData.isEcheckPayment()) {
			String sQuerry = "Select status_cd,exp_date,cc_name,billing_postal_cd,cc_last_four,payment_amount, convenience_fee,response_text,transaction_ref_num,response_flag,transaction_type, auth_cd,cc_num_enc, transaction_date_time,fee_type_id from " + DB_TABLE_NAME + " where payment_id = ?";

			details = executeSelect(sQuerry, paymentId);
			nRows = verifySingleOrDoubleAuth(details);

			while (details.next() && (nRows == 1 || nRows == 2)) {
				Log.altVerify("SCD", details.getString("status_cd"), true, "DB: status_cd");
				Log.altVerify(testData.getZip(), details.getString("billing_postal_cd"), true, "DB: Zip");
				Log.altVerify("AA", details.getString("response_flag"), true, "DB: response_flag");
				Log.altVerify(getTransactionType(testData.getPayType()), details.getString("transaction_type"), true, "DB: Transaction Type");

				// A fee_type_id of 2 switches the check from payment_amount to convenience_fee,
				// which is compared with the conversion fee. Any other value, including SQL NULL
				// (which getInt reads as 0), checks the payment amount instead.
				if (details.getInt("fee_type_id") == 2) {
					Log.altVerify(testData.getConversionFee(), details.getString("convenience_fee"), true, "DB: Fee");
				} else {
					Log.altVerify(testData.getPaymentAmount(), details.getString("payment_amount"), true, "DB: Payment Amount");
				}
			}
		}
	}

	/**
	 * Runs the same card-table check as the card branch of checkPaymentDatabase. For eCheck test
	 * data it only logs the banner and returns without querying.
	 */
	public static void checkPaymentDatabaseFed(PaymentTestData testData, String paymentId) throws SQLException  {
		ResultSet details;
		int nRows;

		Log.logBanner("Database Verification");

		if(!OpayProperties.isDbFlagOn()) {
			Log.logScriptInfo("DB_Flag = OFF. DB verification has been skipped");
			return;
		}

		if (paymentId == null) {
			Log.logScriptInfo("paymentId have been not found. DB verification has been skipped");
			return;
		}

		if (!testData.isEcheckPayment()) {
			String sQuerry = "Select status_cd,exp_date,cc_name,billing_postal_cd,cc_last_four,payment_amount, convenience_fee,response_text,transaction_ref_num,response_flag,transaction_type, auth_cd,cc_num_enc, transaction_date_time,fee_type_id from " + DB_TABLE_NAME + " where payment_id = ?";

			details = executeSelect(sQuerry, paymentId);
			nRows = verifySingleOrDoubleAuth(details);

			while (details.next() && (nRows == 1 || nRows == 2)) {
				Log.altVerify("SCD", details.getString("status_cd"), true, "DB: status_cd");
				Log.altVerify(testData.getZip(), details.getString("billing_postal_cd"), true, "DB: Zip");
				Log.altVerify("AA", details.getString("response_flag"), true, "DB: response_flag");
				Log.altVerify(getTransactionType(testData.getPayType()), details.getString("transaction_type"), true, "DB: Transaction Type");

				if (details.getInt("fee_type_id") == 2) {
					Log.altVerify(testData.getConversionFee(), details.getString("convenience_fee"), true, "DB: Fee");
				} else {
					Log.altVerify(testData.getPaymentAmount(), details.getString("payment_amount"), true, "DB: Payment Amount");
				}
			}
		}
	}

	/**
	 * Maps the test data's pay type to the transaction_type code expected in the log row, e.g.
	 * "DC_Visa" gives "PN". Unlisted names also yield "NA", the same as the four CC names. A null
	 * pay type throws NullPointerException, because a switch on a String calls hashCode.
	 */
	private static String getTransactionType(String payType) {
		switch (payType) {
			case "ECheck":
				return "ED";
			case "DC_Master":
			case "DC_Visa":
			case "DC_Nyce":
			case "DC_Accel":
				return "PN";
			case "BML":
				return "BN";
			case "Greendot":
				return "GN";
			case "CC_Amex":
			case "CC_Visa":
			case "CC_Master":
			case "CC_Discover":
				return "NA";
			default:
				return "NA";
		}

	}

	/**
	 * Returns the trailing count characters, e.g. ("123456789", 5) gives "56789". A source shorter
	 * than count makes the start index negative, and substring throws.
	 */
	private static String getLastSymbols(String source, int count) {
		return source.substring(source.length() - count);
	}

	/**
	 * Returns count(*) for the given transaction type and reference number. The parameters are
	 * bound in the order the placeholders appear, transactionType first and paymentId second.
	 * first() moves onto the single aggregate row before getInt(1) reads it.
	 */
	public static int getTransactionsCount(String paymentId, String transactionType) throws SQLException {
		String query = "Select count(*) as cntrec from uFileTransactions where TransactionType = ? and usareferencenumber = ?";
		ResultSet result = executeSelect(query, transactionType, paymentId);
		result.first();
		return result.getInt(1);
	}

	/**
	 * Starts at true and ANDs in the boolean that each Log.altVerify call returns for the Result
	 * column. Because && short-circuits, once one call returns false the remaining rows are still
	 * iterated but no further altVerify call is made. With no rows the result is true.
	 */
	public static boolean verifyTransactionResult(String transactionType, String paymentId) throws SQLException {
		String query = "Select chargetype, Result  from uFileTransactions where TransactionType = ? and usareferencenumber = ?";
		ResultSet result = executeSelect(query, transactionType, paymentId);
		boolean isVerified = true;

		while (result.next()) {
			isVerified = isVerified && Log.altVerify("AA", result.getString(2), true, "Is result of transaction right?");
		}
		return isVerified;
	}

	/**
	 * Reads every uFileTransactions row for the transaction type and payment id and checks it by
	 * column index in the select list: 10 is PaymentAmount1, 18 ChargeType, and so on. type
	 * decides whether expected amounts come from the payment figures or the refund/void figures.
	 * Dual-auth data expects split rows, while other data expects one combined row. Reordering the
	 * select list would shift every index used below.
	 */
	public static void verifyUFT(RefundOrVoidTestData testData, String paymentId, String transactionType, TransactionType type) throws SQLException {
		String query = "Select UFileTransactionID, TransactionNumber, TransactionType, TransactionGUIDMerchantID, "
						+ "CardNumberECheckInfo, ExpirationDate, ZipCode, Result, "
						+ "Date, PaymentAmount1, ConvenienceFee, TotalCharge, "
						+ "AccountType, AuthorizationCode, ReceiptNumber, CourtID, "
						+ "PhoneNumber, ChargeType, USAReferenceNumber, ApplicationAPIName, "
						+ "ProductApplicationID, FirstName, LastName, AccountHolderCity, "
						+ "AccountHolderStateCode, EmailAddress, TransactionSource, CustomDataElement1, "
						+ "CustomDataElement9, DataSourceSubsystem, ShortName, CreatedDate, "
						+ "AccountHolderAddress1, AccountHolderCountryCode, OriginalAuthServerTransactionID, ReversalReasonCode, "
						+ "Notes, WebTransactionID, AbsorbedFee "
						+ "from uFileTransactions where TransactionType = ? and usareferencenumber = ?";
		ResultSet result = executeSelect(query, transactionType, paymentId);
		// i is the number of rows processed plus one. It stays 1 when the loop never runs, which
		// is how the empty case is detected after the loop, and it gives 1-based line numbers in
		// the dual-auth log.
		int i = 1;

		while (result.next()) {
			if (testData.isDualAuth()) {
				Log.logScriptInfo("Start verification of " + i + " line.");
			}
			Log.altVerify(true, result.getString(1) != null, "Is transaction id exists?"); // UFileTransactionID
			Log.altVerify(true, result.getString(2) != null, "Is transaction number exists?"); // TransactionNumber
			Log.altVerify(transactionType, result.getString(3), true, "Is transaction type right?"); // TransactionType
			Log.altVerify(true, result.getString(4) != null, "Is transaction GUID merchant id exists?"); // TransactionGUIDMerchantID
			Log.altVerify(true, result.getString(5) != null, "Is card number echeck info exists?"); // CardNumberECheckInfo

			// With no expiration year in the test data, the column is expected to be the empty
			// string; otherwise Utils.formatDate builds the expected text from the "%s20%s"
			// pattern.
			String ccExpirationDate = Strings.isEmpty(testData.getCCExpirationYear()) ? "" : Utils.formatDate(testData, "%s20%s");
			Log.altVerify(ccExpirationDate, result.getString(6), true, "Is CC expiration date right?"); // ExpirationDate
			Log.altVerify(true, result.getString(7) != null, "Is zipcode exists?"); // ZipCode

			Log.altVerify("AA", result.getString(8), true, "Is operation result right?"); // Result
			Log.altVerify(true, result.getString(9) != null, "Is date exists?"); // Date

			String paymentAmount = type.equals(TransactionType.Payment) ? testData.getPaymentAmount() : testData.getRefundOrVoidAmount();
			String conversionFee = type.equals(TransactionType.Payment) ? testData.getConversionFee() : testData.getRefundOrVoidConversionFee();
			String paymentTotal = type.equals(TransactionType.Payment) ? testData.getTotalPayment() : testData.getRefundOrVoidTotal();
			// A single-auth row must carry amount, fee and total together, with charge type "B".
			// For amount "10", fee "1.5" and total "11.5", the expected texts are "10.0000",
			// "1.5000" and "11.5000". A null or non-numeric figure throws from Double.parseDouble
			// inside fixCurrency.
			if (!testData.isDualAuth()) {
				verifyUFTPayment(result, fixCurrency(paymentAmount), fixCurrency(conversionFee), fixCurrency(paymentTotal), "B");
			}
			if (testData.isDualAuth()) {
				// A dual-auth row is split by ChargeType. A "P" row must hold the whole amount
				// with a zero fee, and a "C" row a zero amount with the fee as its total.
				// fixCurrency(0F) widens to the double overload and yields "0.0000". Rows with any
				// other charge type skip these amount checks.
				if ("P".equals(result.getString(18))) {
					verifyUFTPayment(result, fixCurrency(paymentAmount), fixCurrency(0F), fixCurrency(paymentAmount), "P");
				} else if ("C".equals(result.getString(18))) {
					verifyUFTPayment(result, fixCurrency(0F), fixCurrency(conversionFee), fixCurrency(conversionFee), "C");
				}
			}

			if (testData.isDualAuth()) {
				// The expected charge type is inferred from the PaymentAmount1 text, which must
				// equal "0.0000" exactly for "C" to be expected. A zero written as "0.00" would be
				// expected as "P", and a null column throws NullPointerException from equals.
				if (result.getString(10).equals(fixCurrency(0F))) {
					Log.altVerify("C", result.getString(18), true, "Is charge type right?"); // ChargeType
				} else {
					Log.altVerify("P", result.getString(18), true, "Is charge type right?"); // ChargeType
				}
			}

			// When the test data has no account type, the card type is mapped instead; both paths
			// go through StpHelper.getAccountType.
			String accountType = Strings.isEmpty(testData.getAccountType())
						? StpHelper.getAccountType(testData.getCCType()) : StpHelper.getAccountType(testData.getAccountType());
			Log.altVerify(accountType, result.getString(13), true, "Is account type right?"); // AccountType

			Log.altVerify(true, result.getString(14) != null, "Is authorization code exists?"); // AuthorizationCode
			Log.altVerify(true, result.getString(15)!= null, "Is reciept number exists?"); // ReceiptNumber
			Log.altVerify(true, result.getString(16) != null, "Is court id exists?"); // CourtID
			Log.altVerify(true, result.getString(17) != null, "Is phone number exists?"); // PhoneNumber
			Log.altVerify(paymentId, result.getString(19), true, "Is usa reference number right?"); // USAReferenceNumber
			Log.altVerify(true, result.getString(20) != null, "Is appliaction api name exists?"); // ApplicationAPIName
			Log.altVerify(testData.getProductId(), result.getString(21), true, "Is product application id right?"); // ProductApplicationID
			Log.altVerify(testData.getFirstName(), result.getString(22), true, "Is first name right?"); // FirstName

			Log.altVerify(testData.getLastName(), result.getString(23), true, "Is last name right?"); // LastName
			Log.altVerify(true, result.getString(24) != null, "Is account holder city exists?"); // AccountHolderCity
			Log.altVerify(true, result.getString(25) != null, "Is account holder state code exists?"); // AccountHolderStateCode
			Log.altVerify(true, result.getString(26)!= null, "Is email address exists?"); // EmailAddress

			Log.altVerify("STP", result.getString(27), true, "Is transaction source right?"); // TransactionSource

			Log.altVerify(true, result.getString(28)!= null, "Is customer data element 1 exists?"); // CustomDataElement1
			Log.altVerify(true, result.getString(29)!= null, "Is customer data element 9 exists?"); // CustomDataElement9
			Log.altVerify("W", result.getString(30), true, "Is data source subsystem right?"); // DataSourceSubsystem
			Log.altVerify(true, result.getString(31)!= null, "Is short name exists?"); // ShortName
			Log.altVerify(true, result.getString(32)!= null, "Is created date exists?"); // CreatedDate

			Log.altVerify(true, result.getString(33)!= null, "Is account holder address exists?"); // AccountHolderAddress1
			Log.altVerify(true, result.getString(34)!= null, "Is account holder country code exists?"); // AccountHolderCountryCode
			// Reversal reason and notes are required to be present only for Refund; for any other
			// type these columns are not checked.
			if (type.equals(TransactionType.Refund)) {
				Log.altVerify(true, result.getString(36)!= null, "Is reversal reason code exists?"); // ReversalReasonCode
				Log.altVerify(true, result.getString(37)!= null, "Is notes exists?"); // Notes
			}
			Log.altVerify(true, result.getString(38)!= null, "Is web transaction id exists?"); // WebTransactionID

			i++;
		}
		// Finding no matching row is reported through Log.errorHandler rather than as a failed
		// check.
		if (i == 1) {
			Log.errorHandler("There is no record in uFileTransactions table.");
		}
	}

	/**
	 * Checks amount, fee, total and charge type on the current row by index, so it depends on
	 * verifyUFT's select-list order. The comparisons are text against text, which is why callers
	 * pass expected values through fixCurrency first.
	 */
	private static void verifyUFTPayment(ResultSet result, String expectedAmount, String expectedConvFee, String expectedTotalPayment, String chargeType) throws SQLException {
		Log.altVerify(expectedAmount, result.getString(10), true, "Is payment amount right?"); // PaymentAmount
		Log.altVerify(expectedConvFee, result.getString(11), true, "Is conversation fee right?"); // ConvenienceFee
		Log.altVerify(expectedTotalPayment, result.getString(12), true, "Is total amount right?"); // TotalCharge
		Log.altVerify(chargeType, result.getString(18), true, "Is charge type right?"); // ChargeType
	}

	/**
	 * Checks that opay_payment has at least one row for the payment with the status chosen from
	 * type: "DEL" for Void, "RVD" for anything else. The status literal is placed in the SQL text,
	 * and only the payment id is bound.
	 */
	public static void verifyOpayPayment(String paymentId, TransactionType type) throws SQLException {
		String statusCode = type.equals(TransactionType.Void) ? "DEL" : "RVD";
		String query = "Select * from opay_payment where status_cd='" + statusCode + "' and payment_id = ?";
		ResultSet result = executeSelect(query, paymentId);
		Log.altVerify(true, getNumberOfRows(result) > 0, "Is there record in opay_payment table?");
	}

	/**
	 * Runs the same presence check on opay_transaction_log, with status "DEL" for Void and "SCD"
	 * for any other type.
	 */
	public static void verifyOpayPaymentCardLog(String paymentId, TransactionType type) throws SQLException {
		String statusCode = type.equals(TransactionType.Void) ? "DEL" : "SCD";
		String query = "Select * from opay_transaction_log  where payment_id = ? and status_cd='" + statusCode + "'";
		ResultSet result = executeSelect(query, paymentId);
		Log.altVerify(true, getNumberOfRows(result) >0, "Is there record in opay_transaction_log table?");
	}

	/**
	 * Runs a presence check on the eCheck log that also filters on Transaction_Type: "EV" for Void
	 * and "EC" otherwise, alongside the same "DEL"/"SCD" status choice.
	 */
	public static void verifyOpayPaymentEcheckLog(String paymentId, TransactionType type) throws SQLException {
		String statusCode = type.equals(TransactionType.Void) ? "DEL" : "SCD";
		String transactionType = type.equals(TransactionType.Void) ? "EV" : "EC";
		String query = "Select * from opay_transaction_echeck_log  where Transaction_Type = '" + transactionType + "' and payment_id = ? and status_cd='" + statusCode + "'";
		ResultSet result = executeSelect(query, paymentId);
		Log.altVerify(true, getNumberOfRows(result) > 0, "Is there record in opay_transaction_echeck_log table?");
	}

	/**
	 * Parses with Double.parseDouble, so a null throws NullPointerException and non-numeric text
	 * throws NumberFormatException. For example, "12.5" becomes "12.5000".
	 */
	private static String fixCurrency(String currency) {
		return fixCurrency(Double.parseDouble(currency));
	}

	/**
	 * Locale.ENGLISH symbols fix '.' as the decimal separator whatever the JVM's default locale,
	 * so results match texts like "0.0000" on any machine. Extra decimals are rounded half-even,
	 * which is DecimalFormat's default.
	 */
	private static String fixCurrency(double currency) {
		DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
		NumberFormat formatter = new DecimalFormat(CURRENCY_FORMAT, otherSymbols);
		return formatter.format(currency);
	}

	/**
	 * Same formatting with a caller-given pattern. The float is widened to double, so 0.1f becomes
	 * about 0.10000000149, which "#0.00" still renders as "0.10".
	 */
	private static String fixCurrency(float currency, String format) {
		DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
		NumberFormat formatter = new DecimalFormat(format, otherSymbols);
		return formatter.format(currency);
	}

	/**
	 * Checks a cobrand-plus postback against uFileTransactions rows, sorted by ChargeType
	 * descending. Some XML fields are compared with columns, and others are only checked to be
	 * present. With more than one row, the fee and every column read after it come from the second
	 * row, while CustomDataElement1, Date and PaymentAmount1 come from the first. The expected
	 * total is the first row's amount plus that fee.
	 */
	public static void checkPostbackCobrandPlusPaymentDatabase(PaymentPostBack xmlData, String paymentId) throws SQLException, Exception {
		ResultSet details;
		int nRows;

		Log.logBanner("Database Verification");

		if (!OpayProperties.isDbFlagOn()) {
			Log.logScriptInfo("DB_Flag = OFF. DB verification has been skipped");
			return;
		}

		if (paymentId == null) {
			Log.logScriptInfo("paymentId have been not found. DB verification has been skipped");
			return;
		}

		String sQuerry = "Select CustomDataElement1,Date,Time,PaymentAmount1, ConvenienceFee,AccountType,AuthorizationCode,ReceiptNumber,PhoneNumber,FirstName,LastName,AccountHolderAddress1,AccountHolderCity,AccountHolderStateCode,ZipCode,AccountHolderCountryCode,EmailAddress from production.UFileTransactions where USAReferenceNumber = ? order by ChargeType desc";

		details = executeSelect(sQuerry, paymentId);
		nRows = getNumberOfRows(details);
		// With no rows, this next() returns false and the column reads that follow throw
		// SQLException.
		details.next();

		// CUSTOMDATA1
		Log.altVerify(xmlData.getPaymentIdentifier(), details.getString("CustomDataElement1"), true, "DB: CustomDataElement1");

		// RESULTCODE
		verifyNotNullOrEmpty(xmlData.getResultCode(), "XML: resultCode");

		// RESULTTEXT
		verifyNotNullOrEmpty(xmlData.getResultText(), "XML: resultText");

		// DATE
		String date = details.getString("Date").substring(0, 4) + "-" + details.getString("Date").substring(4, 6) + "-" + details.getString("Date").substring(6, 8);
		// The first eight characters of the Date column are split 4-2-2 with dashes, e.g.
		// "12345678" becomes "1234-56-78", to match the XML date text. A shorter value throws from
		// substring.
		Log.altVerify(xmlData.getTransactionDate(), date, true, "DB: Date");

		// TIME
		verifyNotNullOrEmpty(xmlData.getTransactionTime(), "XML: transactionTime");

		// PAYMENTAMOUNT1
		PaymentAmounts paymentAmounts = xmlData.getPaymentAmounts();
		PaymentAmount paymentAmount = paymentAmounts.getPaymentAmount();
		String paymentAmount1 = details.getString("PaymentAmount1");
		// The stored amount is parsed as a Float and printed with two decimals, e.g. "10.5000"
		// becomes "10.50", so it can be compared with the XML value text.
		Log.altVerify(paymentAmount.getValue(), fixCurrency(Float.valueOf(paymentAmount1), CURRENCY_FORMAT_2_ZERO), true, "DB: PaymentAmount");

		// CONVENIENCEFEE
		String convenienceFee = "";
		// Only a count of exactly 1 keeps the cursor on the first row; any other count moves on to
		// the next row.
		if (nRows == 1) {
			convenienceFee = details.getString("ConvenienceFee");
		} else {
			// This next() moves the cursor to the second row, so every details.getString from here
			// on (AccountType, names, address, email) reads the second row, not the first.
			details.next();
			convenienceFee = details.getString("ConvenienceFee");
		}
		Log.altVerify(xmlData.getTransactionFee(), fixCurrency(Float.valueOf(convenienceFee), CURRENCY_FORMAT_2_ZERO), true, "DB: ConvenienceFee");

		// TOTALCHARGE
		Double totalCharge = Double.valueOf(paymentAmount1) + Double.valueOf(convenienceFee);

		// The double sum goes through toString and Float before formatting. For example, 10.5 +
		// 1.25 gives 11.75, then "11.75", then 11.75f, which formats as "11.75".
		Log.altVerify(xmlData.getTotalCharge(), fixCurrency(Float.valueOf(totalCharge.toString()), CURRENCY_FORMAT_2_ZERO), true, "XML: TotalCharge");

		// ACCOUNTTYPE
		String accountType = getAccountType(details.getString("AccountType"));
		// The single-letter database code is mapped to the postback's naming, e.g. "M" to "MC",
		// before comparison.
		Log.altVerify(xmlData.getAccountType(), accountType, true, "XML: AccountType");

		// AUTHORIZATIONCODE
		Log.altVerify(xmlData.getAuthorizationCode(), details.getString("AuthorizationCode"), true, "XML: AuthorizationCode");

		// RECEIPTNUMBER
		Log.altVerify(xmlData.getReceiptNumber(), details.getString("ReceiptNumber"), true, "XML: ReceiptNumber");

		// PAYMENTID
		verifyNotNullOrEmpty(xmlData.getPaymentID(), "XML: paymentID");

		// PHONENUMBER
		Log.altVerify(xmlData.getPhoneNumber(), details.getString("PhoneNumber"), true, "DB: PhoneNumber");

		// NAME
		Name name = xmlData.getName();
		Log.altVerify(name.getFirst(), details.getString("FirstName"), true, "DB: FirstName");
		Log.altVerify(name.getLast(), details.getString("LastName"), true, "DB: LastName");

		// ADDRESS
		Address address = xmlData.getAddress();
		Log.altVerify(address.getStreet1(), details.getString("AccountHolderAddress1"), true, "DB: AccountHolderAddress1");
		Log.altVerify(address.getCity(), details.getString("AccountHolderCity"), true, "DB: AccountHolderCity");
		Log.altVerify(address.getStateOrProvince(), details.getString("AccountHolderStateCode"), true, "DB: AccountHolderStateCode");
		Log.altVerify(address.getZipOrPostalCode(), details.getString("ZipCode"), true, "DB: ZipCode");
		Log.altVerify(address.getCountryCode(), details.getString("AccountHolderCountryCode"), true, "DB: AccountHolderCountryCode");

		// EMAILADDRESS
		Log.altVerify(xmlData.getEmailAddress(), details.getString("EmailAddress"), true, "DB: EmailAddress");

		// PAYMENTCHANNEL
		verifyNotNullOrEmpty(xmlData.getPaymentChannel(), "XML: paymentChannel");

	}

	/**
	 * Checks an STP-plus postback against the first row returned only. The query has no ORDER BY
	 * and no row count, so when several rows match, their order is left to the database. XML
	 * values are trimmed before comparison, and several XML fields are only checked to be present.
	 */
	public static void checkPostbackSTPPlusPaymentDatabase(PaymentSTPPlusPostBack xmlData, String paymentId) throws SQLException, Exception {
		ResultSet details;

		Log.logBanner("Database Verification");

		if (!OpayProperties.isDbFlagOn()) {
			Log.logScriptInfo("DB_Flag = OFF. DB verification has been skipped");
			return;
		}

		if (paymentId == null) {
			Log.logScriptInfo("paymentId have been not found. DB verification has been skipped");
			return;
		}

		String sQuerry = "Select Date, PaymentAmount1, ConvenienceFee, AccountType, PhoneNumber, FirstName, LastName, AccountHolderAddress1, AccountHolderCity, AccountHolderStateCode, ZipCode, AccountHolderCountryCode from production.UFileTransactions where USAReferenceNumber = ?";

		details = executeSelect(sQuerry, paymentId);
		details.next();

		// CUSTOMDATA1
		verifyNotNullOrEmpty(xmlData.getPaymentIdentifier(), "XML: paymentIdentifier");

		// RESULTCODE
		verifyNotNullOrEmpty(xmlData.getResultCode(), "XML: resultCode");

		// RESULTTEXT
		verifyNotNullOrEmpty(xmlData.getResultText(), "XML: resultText");

		// DATE
		String date = details.getString("Date").substring(0, 4) + "-" + details.getString("Date").substring(4, 6) + "-" + details.getString("Date").substring(6, 8);
		Log.altVerify(xmlData.getTransactionDate(), date, true, "DB: Date");

		// TIME
		verifyNotNullOrEmpty(xmlData.getTransactionTime(), "XML: transactionTime");

		// PAYMENTAMOUNT1
		PaymentAmounts paymentAmounts = xmlData.getPaymentAmounts();
		PaymentAmount paymentAmount = paymentAmounts.getPaymentAmount();
		String paymentAmount1 = details.getString("PaymentAmount1");
		Log.altVerify(paymentAmount.getValue(), fixCurrency(Float.valueOf(paymentAmount1), CURRENCY_FORMAT_2_ZERO), true, "DB: PaymentAmount");

		// CONVENIENCEFEE
		String convenienceFee = details.getString("ConvenienceFee");
		Log.altVerify(xmlData.getTransactionFee(), fixCurrency(Float.valueOf(convenienceFee), CURRENCY_FORMAT_2_ZERO), true, "DB: ConvenienceFee");

		// TOTALCHARGE
		Double totalCharge = Double.valueOf(paymentAmount1) + Double.valueOf(convenienceFee);

		// Expected total is the stored amount plus the stored fee, formatted to two decimals, e.g.
		// "20.0000" and "1.5000" expect "21.50".
		Log.altVerify(xmlData.getTotalCharge(), fixCurrency(Float.valueOf(totalCharge.toString()), CURRENCY_FORMAT_2_ZERO), true, "XML: TotalCharge");

		// ACCOUNTTYPE
		String accountType = getSTPAccountType(details.getString("AccountType"));
		// Uses getSTPAccountType's two-letter codes, e.g. "A" becomes "AX", where the cobrand
		// check would use "AMEX".
		Log.altVerify(xmlData.getAccountType(), accountType, true, "XML: AccountType");

		// PAYMENTTYPE
		verifyNotNullOrEmpty(xmlData.getPaymentType(), "XML: paymentType");

		// PAYMENTID
		verifyNotNullOrEmpty(xmlData.getPaymentID(), "XML: paymentID");

		// CCLASTFOUR
		verifyNotNullOrEmpty(xmlData.getCcLastFour(), "XML: ccLastFour");

		// SESSIONID
		verifyNotNullOrEmpty(xmlData.getSessionID(), "XML: sessionId");

		// UNIQUEID
		verifyNotNullOrEmpty(xmlData.getUniqueID(), "XML: uniqueID");

		// PHONENUMBER
		Log.altVerify(xmlData.getPhoneNumber().trim(), details.getString("PhoneNumber"), true, "DB: PhoneNumber");

		// NAME
		Name name = xmlData.getName();
		// trim() applies only to the XML side, so spaces stored in the column still fail the
		// comparison, and a null XML value throws NullPointerException.
		Log.altVerify(name.getFirst().trim(), details.getString("FirstName"), true, "DB: FirstName");
		Log.altVerify(name.getLast().trim(), details.getString("LastName"), true, "DB: LastName");

		// ADDRESS
		Address address = xmlData.getAddress();
		Log.altVerify(address.getStreet1().trim(), details.getString("AccountHolderAddress1"), true, "DB: AccountHolderAddress1");
		Log.altVerify(address.getCity().trim(), details.getString("AccountHolderCity"), true, "DB: AccountHolderCity");
		Log.altVerify(address.getStateOrProvince().trim(), details.getString("AccountHolderStateCode"), true, "DB: AccountHolderStateCode");
		Log.altVerify(address.getZipOrPostalCode().trim(), details.getString("ZipCode"), true, "DB: ZipCode");
		Log.altVerify(address.getCountryCode().trim(), details.getString("AccountHolderCountryCode"), true, "DB: AccountHolderCountryCode");

		// PAYMENTCHANNEL
		verifyNotNullOrEmpty(xmlData.getPaymentChannel(), "XML: paymentChannel");

	}

	/**
	 * Performs the STP-plus style check for an OBG postback, reading the first row returned. It
	 * differs in two ways: the fee is fixed at "0.00" rather than read from ConvenienceFee, and
	 * the phone number is only checked to be present.
	 */
	public static void checkPostbackOBGSTPPaymentDatabase(PaymentOBGSTPPostBack xmlData, String paymentId) throws SQLException, Exception {
		ResultSet details;

		Log.logBanner("Database Verification");

		if (!OpayProperties.isDbFlagOn()) {
			Log.logScriptInfo("DB_Flag = OFF. DB verification has been skipped");
			return;
		}

		if (paymentId == null) {
			Log.logScriptInfo("paymentId have been not found. DB verification has been skipped");
			return;
		}

		String sQuerry = "Select Date, PaymentAmount1, ConvenienceFee, AccountType, PhoneNumber, FirstName, LastName, AccountHolderAddress1, AccountHolderCity, AccountHolderStateCode, ZipCode, AccountHolderCountryCode from production.UFileTransactions where USAReferenceNumber = ?";

		details = executeSelect(sQuerry, paymentId);
		details.next();

		// CUSTOMDATA1
		verifyNotNullOrEmpty(xmlData.getPaymentIdentifier(), "XML: paymentIdentifier");

		// RESULTCODE
		verifyNotNullOrEmpty(xmlData.getResultCode(), "XML: resultCode");

		// RESULTTEXT
		verifyNotNullOrEmpty(xmlData.getResultText(), "XML: resultText");

		// DATE
		String date = details.getString("Date").substring(0, 4) + "-" + details.getString("Date").substring(4, 6) + "-" + details.getString("Date").substring(6, 8);
		Log.altVerify(xmlData.getTransactionDate(), date, true, "DB: Date");

		// TIME
		verifyNotNullOrEmpty(xmlData.getTransactionTime(), "XML: transactionTime");

		// PAYMENTAMOUNT1
		PaymentAmounts paymentAmounts = xmlData.getPaymentAmounts();
		PaymentAmount paymentAmount = paymentAmounts.getPaymentAmount();
		String paymentAmount1 = details.getString("PaymentAmount1");
		Log.altVerify(paymentAmount.getValue(), fixCurrency(Float.valueOf(paymentAmount1), CURRENCY_FORMAT_2_ZERO), true, "DB: PaymentAmount");

		// CONVENIENCEFEE
		String convenienceFee = "0.00";
		// With the fee fixed at zero, the XML fee is compared with "0.00", and the expected total
		// equals the stored amount, e.g. "25.0000" expects "25.00".
		Log.altVerify(xmlData.getTransactionFee(), fixCurrency(Float.valueOf(convenienceFee), CURRENCY_FORMAT_2_ZERO), true, "DB: ConvenienceFee");

		// TOTALCHARGE
		Double totalCharge = Double.valueOf(paymentAmount1) + Double.valueOf(convenienceFee);

		Log.altVerify(xmlData.getTotalCharge(), fixCurrency(Float.valueOf(totalCharge.toString()), CURRENCY_FORMAT_2_ZERO), true, "XML: TotalCharge");

		// ACCOUNTTYPE
		String accountType = getSTPAccountType(details.getString("AccountType"));
		Log.altVerify(xmlData.getAccountType(), accountType, true, "XML: AccountType");

		// PAYMENTID
		verifyNotNullOrEmpty(xmlData.getPaymentID(), "XML: paymentID");

		// CCLASTFOUR
		verifyNotNullOrEmpty(xmlData.getCcLastFour(), "XML: ccLastFour");

		// SESSIONID
		verifyNotNullOrEmpty(xmlData.getSessionID(), "XML: sessionId");

		// PHONENUMBER
		verifyNotNullOrEmpty(xmlData.getPhoneNumber(), "XML: PhoneNumber");

		// NAME
		Name name = xmlData.getName();
		Log.altVerify(name.getFirst().trim(), details.getString("FirstName"), true, "DB: FirstName");
		Log.altVerify(name.getLast().trim(), details.getString("LastName"), true, "DB: LastName");

		// ADDRESS
		Address address = xmlData.getAddress();
		Log.altVerify(address.getStreet1().trim(), details.getString("AccountHolderAddress1"), true, "DB: AccountHolderAddress1");
		Log.altVerify(address.getCity().trim(), details.getString("AccountHolderCity"), true, "DB: AccountHolderCity");
		Log.altVerify(address.getStateOrProvince().trim(), details.getString("AccountHolderStateCode"), true, "DB: AccountHolderStateCode");
		Log.altVerify(address.getZipOrPostalCode().trim(), details.getString("ZipCode"), true, "DB: ZipCode");
		Log.altVerify(address.getCountryCode().trim(), details.getString("AccountHolderCountryCode"), true, "DB: AccountHolderCountryCode");

		// PAYMENTCHANNEL
		verifyNotNullOrEmpty(xmlData.getPaymentChannel(), "XML: paymentChannel");

	}

	/**
	 * Asserts that the value is present: it fails when the value is null or when it is the empty
	 * string.
	 */
	private static void verifyNotNullOrEmpty(String value, String description) {
		Log.altVerify(value == null, false, description + " is not null");
		Log.altVerify("".equals(value), false, description + " is not empty");
	}

	/**
	 * Maps database account codes to postback names. Any unlisted code falls back to "VISA", and a
	 * null code throws NullPointerException from the String switch.
	 */
	private static String getAccountType(String accountType) {
		switch (accountType) {
			case "V":
				return "VISA";
			case "M":
				return "MC";
			case "A":
				return "AMEX";
			case "D":
				return "DISC";
			case "EC":
				return "EC";
		}

		return "VISA";
	}

	/**
	 * Variant with two-letter codes. Unlisted codes fall back to "VI"; "D" gives "DC" here but
	 * "DISC" in getAccountType.
	 */
	private static String getSTPAccountType(String accountType) {
		switch (accountType) {
			case "V":
				return "VI";
			case "M":
				return "MC";
			case "A":
				return "AX";
			case "D":
				return "DC";
			case "EC":
				return "EC";
		}

		return "VI";
	}

	/**
	 * For dual-auth test data, checks each row by ChargeType: "P" rows carry the whole amount with
	 * a zero fee, and "C" rows a zero amount with the fee as the total. Stored amounts are
	 * reformatted to two decimals before comparison. For single-auth data only the row-count check
	 * is made.
	 */
	public static void verifyUFTCentralBanner(PaymentTestData testData, String paymentId) throws SQLException {
		Log.logBanner("Database Verification");

		if (!OpayProperties.isDbFlagOn()) {
			Log.logScriptInfo("DB_Flag = OFF. DB verification has been skipped");
			return;
		}

		if (paymentId == null) {
			Log.logScriptInfo("paymentId have been not found. DB verification has been skipped");
			return;
		}

		String query = "Select ChargeType, PaymentAmount1, ConvenienceFee, TotalCharge, AbsorbedFee from uFileTransactions where usareferencenumber = ?";
		ResultSet details = executeSelect(query, paymentId);
		int nRows = verifySingleOrDoubleAuth(details);
		// i starts at 0, so the logged line numbers here are 0-based, unlike the 1-based ones in
		// verifyUFT.
		int i = 0;

		while (details.next() && (nRows == 1 || nRows == 2)) {

			if (testData.isDualAuth()) {
				Log.logScriptInfo("Start - Dual Auth Transaction - UFT- Validation of " + i + " line.");
				// A null ChargeType throws NullPointerException here, and rows with any value
				// other than "P" or "C" are passed over.
				if (details.getString("ChargeType").equals("P")) {
					Log.altVerify(testData.getPaymentAmount(), fixCurrency(Float.valueOf(details.getString("PaymentAmount1")), CURRENCY_FORMAT_2_ZERO), true, "DB: PaymentAmount");

					Log.altVerify(testData.getPaymentAmount(), fixCurrency(Float.valueOf(details.getString("TotalCharge")), CURRENCY_FORMAT_2_ZERO), true, "DB: TotalCharge");

					Log.altVerify("0.00", fixCurrency(Float.valueOf(details.getString("ConvenienceFee")), CURRENCY_FORMAT_2_ZERO), true, "DB: ConvenienceFee");

				} else if (details.getString("ChargeType").equals("C")) {
					Log.altVerify("0.00", fixCurrency(Float.valueOf(details.getString("PaymentAmount1")), CURRENCY_FORMAT_2_ZERO), true, "DB: PaymentAmount");

					Log.altVerify(testData.getConversionFee(), fixCurrency(Float.valueOf(details.getString("TotalCharge")), CURRENCY_FORMAT_2_ZERO), true, "DB: TotalCharge");

					Log.altVerify(testData.getConversionFee(), fixCurrency(Float.valueOf(details.getString("ConvenienceFee")), CURRENCY_FORMAT_2_ZERO), true, "DB: ConvenienceFee");

				}

			}
			i++;
		}
	}

	/**
	 * Checks the CustomExport row for an export name: the name must match, and ExportType must be
	 * "1", "2" or "3" for Delimited, Fixed Width or XML. The name is a bound parameter; the logged
	 * text only shows it inline.
	 */
	public static void checkCustomExport(ExportTestData testData, String exportName) throws SQLException {
		Log.logBanner("Database Verification of Custom Export - " + exportName);

		if(!OpayProperties.isDbFlagOn()) {
			Log.logScriptInfo("DB_Flag = OFF. DB verification has been skipped");
			return;
		}

		Log.logScriptInfo("Executing: Select * from EnterpriseReporting.Portal.CustomExport where ExportName ='" + exportName + "'");
		String query = "Select * from EnterpriseReporting.Portal.CustomExport where ExportName = ?";
		ResultSet details = executeSelect(query, exportName);
		// The shared count check accepts 1 or 2 rows, but the loop below runs only for exactly one
		// row, so with two rows the check passes and no column is compared.
		int nRows = verifySingleOrDoubleAuth(details);

		while (details.next() && (nRows == 1 )) {

				Log.altVerify(details.getString("ExportName"), exportName, true, "DB: ExportName");
				// Export types other than the three listed match no case and are not checked, and
				// a null type throws NullPointerException.
				switch (testData.getExportType()) {
					case "Delimited":
						Log.altVerify(details.getString("ExportType"), "1", true, "DB: ExportName");
						break;
					case "Fixed Width":
						Log.altVerify(details.getString("ExportType"), "2", true, "DB: ExportName");
						break;
					case "XML":
						Log.altVerify(details.getString("ExportType"), "3", true, "DB: ExportName");
				}
		}
	}
}
