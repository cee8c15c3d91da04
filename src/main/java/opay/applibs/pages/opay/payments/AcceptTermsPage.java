/*
 * Models the accept-terms step of a local or state payment. It finds the page by its service
 * description text and moves on by clicking Continue. Its amount rows use a different layout from
 * the base class: the caption sits in a span inside a cell, not in the cell itself. The inherited
 * amount and product checks therefore read this page correctly through these overrides.
 */
package opay.applibs.pages.opay.payments;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class AcceptTermsPage extends BasePageForLocalStatePayments{
	
	protected Button btnContinue(){
		return new Button("//input[@id='continue']");
	}
	
	protected Label lblStepDescription(){
		return new Label("//span[@class='bodytext']" +
				"[contains(text(), 'This payment service is offered by Official Payments Corporation as authorized by the entity ')]");
	}
	
	/**
	 * This and the three label overrides below it climb from the caption span to its td and then
	 * take the span in the next cell. The base versions expect the caption text directly in the
	 * td.
	 */
	@Override
	protected Label lblPayType2(){
		return new Label("//span[contains(text(), 'Payment Type')]/ancestor::td/following-sibling::td/span");
	}
	
	@Override
	protected Label lblAmount(){
		return new Label("//span[contains(text(), 'Payment Amount')]/ancestor::td/following-sibling::td/span");
	}
	
	@Override
	protected Label lblFee(){
		return new Label("//span[contains(text(), 'Service Fee')]/ancestor::td/following-sibling::td/span");
	}
	
	@Override
	protected Label lblTotal(){
		return new Label("//span[contains(text(), 'Total Payment')]/ancestor::td/following-sibling::td/span");
	}
	
	public void accept(){
		btnContinue().click();
	}
	
	@Override
	public boolean isThisPage(){
		return waitForExistence(lblStepDescription());
	}

	/**
	 * Runs the page, amount and product checks in that order, then the Visa logo check, which only
	 * acts when the payment category is "visa".
	 */
	@Override
	public void pageVerification(PaymentTestData paymentData) {
		Log.altVerify(true, isThisPage(), "Is this Accept Terms Page?");
		Log.altVerify(true, amountInfoVerification(paymentData), "Are amount values correct?");
		Log.altVerify(true, productInfoVerification(paymentData), "Is product info correct?");
		
		verifyVisaImage(paymentData);
	}
}
