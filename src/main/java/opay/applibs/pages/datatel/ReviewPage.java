/*
 * Models the Datatel review-and-submit step, with XPath accessors for the active progress label,
 * the three payment amount spans and the continue button. pageVerification first waits for the
 * title label. It then compares amount, service fee and total against formatted values from
 * DatatelTestData, logging each result through Log.altVerify. submit clicks continue.
 */
package opay.applibs.pages.datatel;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.StaticText;

import opay.applibs.common.testdata.DatatelTestData;
import opay.applibs.pages.Page;

public class ReviewPage extends Page {


	/**
	 * The title only counts when its span carries the active progress class, so an inactive label
	 * from another step does not satisfy isThisPage.
	 */
	protected Label  lblPageTitle()   { return new Label ("//span[@class='pcprogresstext_active'][contains(text(), 'REVIEW & SUBMIT')]");		
	}
	protected StaticText stAmount() 	{ return new StaticText("//span[@id='payment_amount']"); }
	protected StaticText stServiceFee() 	{ return new StaticText("//span[@id='service_fee']"); }
	protected StaticText stTotalAmount() 	{ return new StaticText("//span[@id='total_payment']"); }
	
	protected Button btnContinue() 	{ return new Button("//input[@class='btn-continue']"); }
	
	public void submit() {
		btnContinue().click();
	}
	
	// Stops at the first value that does not match
	protected boolean amountInfoVerification(DatatelTestData testData) {
		
		return Log.altVerify(testData.getFormattedAmount(),
				stAmount().getText(), true, "Amount")
				&& Log.altVerify(testData.getFormattedConversionFee(),
				stServiceFee().getText(), true, "Service Fee")
				&& Log.altVerify(testData.getFormatterTotalPayment(),
				stTotalAmount().getText(), true, "Total");
	}
	
	@Override
    public boolean isThisPage() { return waitForExistence( 
			lblPageTitle() );
	}
	
	public void pageVerification(DatatelTestData testData) {
		
		Log.altVerify(true, isThisPage(), "Is Datatel Review page opened?");
		Log.altVerify(true, amountInfoVerification(testData), "Are amount values correct?");
		
	}

}
