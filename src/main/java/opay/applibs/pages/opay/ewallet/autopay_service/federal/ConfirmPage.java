/*
 * Federal-payment variant of the autopay Confirm page. pageVerification checks that the page is
 * shown, then the payment type and the fixed "Federal Payment" label. It then checks the
 * confirmation summary (type, tax year, card type, masked card number, expiry) and row 1 of the
 * payment table. The two-argument form also checks row 2 against a second data set. Row cells use
 * the same 'Payment Date' header anchor as the other federal pages.
 */
package opay.applibs.pages.opay.ewallet.autopay_service.federal;

import core.libs.Log;
import core.webwidgets.Label;
import core.webwidgets.StaticText;

import opay.applibs.common.Utils;
import opay.applibs.common.testdata.PaymentTestData;

public class ConfirmPage extends opay.applibs.pages.opay.ewallet.autopay_service.ConfirmPage {
	
	protected Label lblStepTitle(){
		
		return new Label("//a[@class='active']");
	}
	
	protected String getStepTitle(){
		return "Confirm & Save";
	}
	
	@Override
	protected void verifyPayment(PaymentTestData testData) {
		Log.altVerify(testData.getPaymentType(), lblPaymentType().getText(), true, "Is payment type right?");
		Log.altVerify("Federal Payment", lblPaymentEntity().getText(), true, "Is payment method right?");
		
	}
	
	protected void verifyPaymentDetails(PaymentTestData testData){
		// The pattern puts a literal 20 before its second placeholder, so a two-digit year value
		// such as 27 would read 2027.
		String sCCExpDate = Utils.formatDate(testData, "%s/20%s");
		
		Log.altVerify(testData.getPaymentType(), lblPaymentTypeConfirm().getText(), true, "Is payment type right?");
		Log.altVerify(testData.getTaxYear(), lblTaxYear().getText(), true, "Is tax year right?");
		Log.altVerify(testData.getCCType(), lblCCType().getText(), true, "Is credit card type right?");
		// Compared against the masked card number from the test data, not the full number that the
		// Details page types from getCCNumber.
		Log.altVerify(testData.getHiddenCCNumber(), lblCCNumber().getText(), true, "Is card number right?");
		Log.altVerify(sCCExpDate, lblCCExpDate().getText(), true, "Is credit card expiration date right?");
		
	}
	
	@Override
	public void pageVerification(PaymentTestData testData){

		Log.altVerify(true, isThisPage(), "Is this Confirm Payment page?");
		verifyPayment(testData);
		verifyPaymentDetails(testData);
		verifyPaymentDetailsTableRow(1,testData);
	}
	
	public void pageVerification(PaymentTestData firstPaymentData, PaymentTestData secondPaymentTestData){
		pageVerification(firstPaymentData);
		verifyPaymentDetailsTableRow(2, secondPaymentTestData);
	}
	
	@Override
	protected StaticText lblPaymentDate(int iPaymentNumber) {

		// Row n counts data rows after the 'Payment Date' header row. td[1] to td[4] are date,
		// amount, fee and total as mapped by these four methods.
		return new StaticText("//div[text()[contains(., 'Payment Date')]]/parent::th/parent::tr/following-sibling::tr["+iPaymentNumber+"]/td[1]", "cell");
	}

	@Override
	protected StaticText lblPaymentAmount(int iPaymentNumber) {

		return new StaticText("//div[text()[contains(., 'Payment Date')]]/parent::th/parent::tr/following-sibling::tr["+iPaymentNumber+"]/td[2]", "cell");
	}

	@Override
	protected StaticText lblPaymentFee(int iPaymentNumber) {

		return new StaticText("//div[text()[contains(., 'Payment Date')]]/parent::th/parent::tr/following-sibling::tr["+iPaymentNumber+"]/td[3]", "cell");
	}

	@Override
	protected StaticText lblPaymentTotalAmount(int iPaymentNumber) {

		return new StaticText("//div[text()[contains(., 'Payment Date')]]/parent::th/parent::tr/following-sibling::tr["+iPaymentNumber+"]/td[4]", "cell");
	}

}
