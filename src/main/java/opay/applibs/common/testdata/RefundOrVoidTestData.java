/*
 * Turns one spreadsheet row into the inputs for a refund or void test: amount parts, fee, total,
 * product, client, refund type and account type. The base class receives the map first, and every
 * value is read from the map once here. A missing column leaves its field null.
 */
package opay.applibs.common.testdata;

import java.util.Map;

public class RefundOrVoidTestData extends BasePaymentTestData {

	private final String refundOrVoidAmountDollars;
	private final String refundOrVoidAmountCents;
	private final String refundOrVoidConversionFee;
	private final String refundOrVoidTotal;
	private final String productId;
	private final String clientId;
	private final boolean isDualAuth;
	private final String refundType;
	private final String accountType;
	
	public RefundOrVoidTestData(Map<String, String> excelData) {

		super(excelData);

		refundOrVoidAmountDollars = excelData.get("RefundOrVoidAmntDollars");
		refundOrVoidAmountCents = excelData.get("RefundOrVoidAmntCents");
		refundOrVoidConversionFee = excelData.get("RefundOrVoidConvFee");
		refundOrVoidTotal = excelData.get("TotalRefundOrVoid");
		productId = excelData.get("ProductId");
		clientId = excelData.get("ClientId");
		// Null-safe exact match: only "dual" gives true, while "Dual" or "dual-factor" give false,
		// unlike the payment data's case-insensitive substring check.
		isDualAuth = ("dual".equals(excelData.get("AuthType")));
		refundType = excelData.get("RefundType");
		accountType = excelData.get("AccountType");
	}

	/**
	 * Joins dollars and cents with a dot without parsing, so "10" and "5" give "10.5" and missing
	 * parts appear as "null".
	 */
	public String getRefundOrVoidAmount() {
		return refundOrVoidAmountDollars + "." + refundOrVoidAmountCents;
	}

	public String getRefundOrVoidAmountDollars() {
		return refundOrVoidAmountDollars;
	}

	public String getRefundOrVoidAmountCents() {
		return refundOrVoidAmountCents;
	}

	public String getRefundOrVoidConversionFee() {
		return refundOrVoidConversionFee;
	}

	public String getRefundOrVoidTotal() {
		return refundOrVoidTotal;
	}

	public String getProductId() {
		return productId;
	}

	public String getClientId() {
		return clientId;
	}
	
	public boolean isDualAuth() {
		return isDualAuth;
	}
	
	public String getRefundType() {
		return refundType;
	}
	public String getAccountType() {
		return accountType;
	}
}
