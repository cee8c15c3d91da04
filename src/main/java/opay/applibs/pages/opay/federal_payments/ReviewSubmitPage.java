/*
 * Checks the review step before a federal payment is submitted. The page counts as shown when the
 * title of progress step 3 contains "Submit Payment". pageVerification compares the payer details,
 * the three amounts in the "Are Paying" section, and the card type with the test data. For
 * personal payments of class "fedCheckText" it also checks that three short texts appear. submit
 * then clicks the submit button inherited from the base page.
 */
package opay.applibs.pages.opay.federal_payments;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;

public class ReviewSubmitPage extends BasePageForFederalPayments {
	private final static String CHECK_TEXT_1 = "You";
	private final static String CHECK_TEXT_2 = "Are Paying";
	private final static String CHECK_TEXT_3 = "With";

	@Override
	public boolean isThisPage() {
		// Identifies the page by a substring of the step 3 title.
		return lblStepTitle(3).getText().contains("Submit Payment");
	}

	@Override
	public void pageVerification(PaymentTestData testData) {
		Log.altVerify(true, isThisPage(), "Is this Review and Submit Payment Page?");

		payerInfoVerification(testData);
		amountInfoVerification(testData);
		productInfoVerification(testData);
	}

	protected void productInfoVerification(PaymentTestData testData) {
		Log.altVerify(testData.getCCTypeDesc(), lblCardType().getText().trim(), true, "");
	}

	protected void amountInfoVerification(PaymentTestData testData) {
		// The amounts are read from the "Are Paying" section, and the payment amount uses the
		// federal-formatted amount. Each expected value carries a fixed suffix, as in "X Payment
		// Amount".
		Log.altVerify(testData.getFormattedFederalAmount() + " Payment Amount", lblAmount("Are Paying").getText(), true, "Amount");
		Log.altVerify(testData.getFormattedServiceFee() + " Service Fee", lblFee("Are Paying").getText(), true, "Service Fee");
		Log.altVerify(testData.getFormatterFederalTotalPayment() + " Total Payment", lblTotal("Are Paying").getText(), true, "Total");
	}

	protected void payerInfoVerification(PaymentTestData testData) {
		// The name is built the same way as on the receipt page, so empty name parts leave extra
		// spaces in the expected text.
		String sName = testData.getFirstName() + " " + testData.getMiddleName() + " " + testData.getLastName() + " " + testData.getSuffixName();
		String sAddress = testData.getAddress();
		String sCountry = testData.getCountry();
		String sCityStateZip = testData.getCity() + ", " + testData.getState() + " " + testData.getZip();
		String sAddressLine3 = sCountry;
		String sPhone = "";
		// For the United States the phone is expected formatted as "(AAA) PPP - NNNN"; for other
		// countries the parts are simply joined.
		if (sCountry.equals("United States"))
		{
			sPhone = "(" + testData.getPhoneAreaCode() + ") " + testData.getPhonePart1() + " - " + testData.getPhonePart2();
		}else
		{
			sPhone = testData.getPhoneAreaCode() + testData.getPhonePart1() + testData.getPhonePart2();
		}

		/**
		 * The page object validation
		 */
		Log.altVerify(sName, lblName().getText(), true, "Name");
		Log.altVerify(sAddress, lblAddress().getText(), true, "Street Address");
		Log.altVerify(sCityStateZip, lblAddressLine2().getText(), true, "Street Address Line 2");
		Log.altVerify(sAddressLine3, lblAddressLine3().getText(), true, "Street Address Line 3");
		Log.altVerify(sPhone, lblPhone().getText(), true, "Phone");

		// check federal payment specific text on this page
		if (testData.getPaymentType().equals("Personal") && testData.getPaymentClass().equals("fedCheckText")) {

			// These texts are short fragments and are checked only for presence, each with a wait
			// of up to the pause-2 timeout.
			Log.altVerify(true,
					lblGetText(CHECK_TEXT_1).exists(Log.giAutomationPause2TO),
					"Is this test '" + CHECK_TEXT_1 + "' exist?");

			Log.altVerify(true,
					lblGetText(CHECK_TEXT_2).exists(Log.giAutomationPause2TO),
					"Is this test '" + CHECK_TEXT_2 + "' exist?");

			Log.altVerify(true,
					lblGetText(CHECK_TEXT_3).exists(Log.giAutomationPause2TO),
					"Is this test '" + CHECK_TEXT_3 + "' exist?");

		}

	}

	public void submit() {
		// Clicks the inherited submit button and does not wait for or check the next page.
		bSubmit().click();
	}

}
