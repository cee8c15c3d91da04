/*
 * Federal-payment variant of the autopay Accept Terms page, supplying its locators and checks to
 * the base page. pageVerification confirms the page is shown and checks the payment type and the
 * fixed "Federal Payment" label. It then checks row 1 of the payment table, and the two-argument
 * form adds row 2 for a second payment.
 */
package opay.applibs.pages.opay.ewallet.autopay_service.federal;

import core.libs.Log;
import core.webwidgets.Label;
import core.webwidgets.StaticText;

import opay.applibs.common.testdata.PaymentTestData;

public class AcceptTermsPage extends opay.applibs.pages.opay.ewallet.autopay_service.AcceptTermsPage {
	
	protected Label lblStepTitle(){
		return new Label("//a[@class='active']");
	}
	
	@Override
	protected void verifyPayment(PaymentTestData testData) {
		
		Log.altVerify(testData.getPaymentType(), lblPaymentType().getText(), true, "Is payment type right?");
		Log.altVerify("Federal Payment", lblPaymentEntity().getText(), true, "Is payment method right?");
	}
	
	@Override
	public void pageVerification(PaymentTestData testData){

		Log.altVerify(true, isThisPage(), "Is this Accept Terms page?");
		verifyPayment(testData);
		verifyPaymentDetailsTableRow(1,testData);
	}
	
	public void pageVerification(PaymentTestData firstPaymentTestData, PaymentTestData secondPaymentTestData){
		pageVerification(firstPaymentTestData);
		verifyPaymentDetailsTableRow(2, secondPaymentTestData);
	}
	
	@Override
	protected StaticText lblPaymentDate(int iPaymentNumber) {

		// Anchors on the header div containing 'Payment Date', climbs to its tr, then takes the
		// n-th following row, so n = 2 reads the first cell of the second data row. XPath counts
		// from 1, so 0 matches nothing.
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
