package stubs.soap;

import stubs.Db;

/**
 * Stand-in for the payment site's settlement file table (uFileTransactions): one row per charge
 * of a payment, refund or void, as the site books it for settlement with the processor.
 */
final class Settlement {

	static final String COLUMNS = "transactionnumber, transactiontype, transactionguidmerchantid, cardnumberecheckinfo, expirationdate, zipcode,"
			+ " result, \"date\", \"time\", paymentamount1, conveniencefee, totalcharge, accounttype, authorizationcode, receiptnumber, courtid,"
			+ " phonenumber, chargetype, usareferencenumber, applicationapiname, productapplicationid, firstname, lastname, accountholdercity,"
			+ " accountholderstatecode, emailaddress, transactionsource, customdataelement1, customdataelement9, datasourcesubsystem, shortname,"
			+ " createddate, accountholderaddress1, accountholdercountrycode, originalauthservertransactionid, reversalreasoncode, notes,"
			+ " webtransactionid, absorbedfee";

	/** Inserts one row; the values in the order of COLUMNS. */
	static void row(Object[] values) throws Exception {
		String marks = "?" + ", ?".repeat(values.length - 1);
		Db.update("INSERT INTO production.ufiletransactions (" + COLUMNS + ") VALUES (" + marks + ")", values);
	}

	private Settlement() {
	}
}
