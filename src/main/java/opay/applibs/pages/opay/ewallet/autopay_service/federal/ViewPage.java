/*
 * Federal-payment variant of the autopay View page for an existing scheduled payment.
 * pageVerification checks that the page is shown, then the payment type and the fixed "Federal
 * Payment" label. It then checks the summary of type, tax year, card and expiry, the masked SSN,
 * and row 1 of the view table. The two-argument form also checks row 2 against a second data set.
 * Table cells are found through the 'Payment Date' header, as on the Accept Terms and Confirm
 * pages.
 */
package opay.applibs.pages.opay.ewallet.autopay_service.federal;

import core.libs.Log;
import core.webwidgets.Label;
import core.webwidgets.StaticText;

import opay.applibs.common.Utils;
import opay.applibs.common.testdata.PaymentTestData;

public class ViewPage extends opay.applibs.pages.opay.ewallet.autopay_service.ViewPage {
	
	/**
	 * Reads the four cells of one view-table row and compares date, amount, fee and total with the
	 * formatted values from the test data; iRowNumber 1 is the first row after the header.
	 */
	protected void verifyPaymentDetailsViewTableRow(int iRowNumber, PaymentTestData testData){

		// Three placeholders joined by slashes, unlike the two-part expiry pattern used below.
		String sPaymentDate = Utils.formatDate(testData,"%s/%s/%s");

		Log.altVerify(sPaymentDate, lblViewPaymentDate(iRowNumber).getText(), true, "Is payment date right?");
		Log.altVerify(testData.getFormattedAmount(), lblViewPaymentAmount(iRowNumber).getText(), true, "Is amount right?");
		Log.altVerify(testData.getFormattedConversionFee(), lblViewPaymentFee(iRowNumber).getText(), true, "Is payment fee right?");
		Log.altVerify(testData.getFormatterTotalPayment(), lblViewPaymentTotalAmount(iRowNumber).getText(), true, "Is total payment right?");
	}
	
	protected void verifyPayment(PaymentTestData testData) {
		Log.altVerify(testData.getPaymentType(), lblPaymentType().getText(), true, "Is payment type right?");
		Log.altVerify("Federal Payment", lblPaymentEntity().getText(), true, "Is payment method right?");
	}
	
	protected void verifyPaymentDetails(PaymentTestData testData){
		// The literal 20 before the second placeholder turns a two-digit year value like 27 into
		// 2027.
		String sCCExpDate = Utils.formatDate(testData, "%s/20%s");
		
		Log.altVerify(testData.getPaymentType(), lblPaymentTypeConfirm().getText(), true, "Is payment type right?");
		Log.altVerify(testData.getTaxYear(), lblTaxYear().getText(), true, "Is tax year right?");
		Log.altVerify(testData.getCCType(), lblCCType().getText(), true, "Is credit card type right?");
		Log.altVerify(testData.getHiddenCCNumber(), lblCCNumber().getText(), true, "Is card number right?");
		Log.altVerify(sCCExpDate, lblCCExpDate().getText(), true, "Is credit card expiration date right?");
		
	}

	
	@Override
	public void pageVerification(PaymentTestData testData){
		
		Log.altVerify(true, isThisPage(), "Is this View page?");
		verifyPayment(testData);
		verifyPaymentDetails(testData);
		// The SSN row is compared with the masked SSN from the test data, not with the three parts
		// typed on the Details page.
		Log.altVerify(testData.getHiddenSSN(), lblSSN().getText(), true, "Is SSN right?");
		verifyPaymentDetailsViewTableRow(1,testData);
	}
	
	private Label lblSSN(){
		// Finds the cell naming 'Social Security Number', climbs to its row and takes that row's
		// third cell as the value.
		return new Label("//td[contains(text(), 'Social Security Number')]/ancestor::tr/td[3]");
	}
	
	public void pageVerification(PaymentTestData firstPaymentTestData, PaymentTestData secondPaymentTestData){
		
		pageVerification(firstPaymentTestData);
		verifyPaymentDetailsViewTableRow(2, secondPaymentTestData);
	}

	@Override
	protected StaticText lblViewPaymentDate(int iPaymentNumber) {

		return new StaticText("//div[text()[contains(., 'Payment Date')]]/parent::th/parent::tr/following-sibling::tr["+iPaymentNumber+"]/td[1]", "cell");
	}
	
	@Override
	protected StaticText lblViewPaymentAmount(int iPaymentNumber) {

		return new StaticText("//div[text()[contains(., 'Payment Date')]]/parent::th/parent::tr/following-sibling::tr["+iPaymentNumber+"]/td[2]", "cell");
	}

	@Override
	protected StaticText lblViewPaymentFee(int iPaymentNumber) {

		return new StaticText("//div[text()[contains(., 'Payment Date')]]/parent::th/parent::tr/following-sibling::tr["+iPaymentNumber+"]/td[3]", "cell");
	}
	
	@Override
	protected StaticText lblViewPaymentTotalAmount(int iPaymentNumber) {

		return new StaticText("//div[text()[contains(., 'Payment Date')]]/parent::th/parent::tr/following-sibling::tr["+iPaymentNumber+"]/td[4]", "cell");
	}
}
