/*
 * Online-reports transaction search page. fillSearchCriteria enters amount, confirmation number
 * and identifier, then submits. isThisPage waits for the three search fields and the heading
 * image, and pageVerification also compares the heading text with the test data's payment entity.
 */
package opay.applibs.pages.opay.payments.online_reports;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Image;
import core.webwidgets.Label;
import core.webwidgets.TextField;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class SearchForTransactionPage extends Page {

	protected Button btnSearch() {return new Button("//input[@value='Search']");}
	/**
	 * Each widget accessor builds a new locator on every call instead of caching an element.
	 */
	protected TextField tfPaymentAmount() {return new TextField("//input[@name='amount']");}
	protected TextField tfConfirmationNumber() {return new TextField("//input[@name='authcode']");}
	protected TextField tfIdentifier() {return new TextField("//input[@name='cde']");}
	protected Label lblPaymentEntity(){return new Label("//*[@class='heading']/td");}
	protected Image imgSearchForTransaction() {return new Image("//img[contains(@src, 'https://test.portal.example:443/reports/images/hed_or_strn.gif')]");}

	public void fillSearchCriteria(PaymentTestData testData, String confirmationNumber, String identifier){
		// The amount is typed as dollars + "." + cents; for example, "25" and "07" become "25.07".
		// This is the same form SearchResultPage expects.
		tfPaymentAmount().setText(testData.getRanPaymAmntDollars()+"."+testData.getRanPaymAmntCents());
		tfConfirmationNumber().setText(confirmationNumber);
		tfIdentifier().setText(identifier);
		// Search is clicked only after all three fields are set, so the query carries every
		// criterion.
		btnSearch().click();
	}
	
	public void LogIn(){
		btnSearch().click();
	}

	@Override
	public boolean isThisPage() {
		// The page counts as present only if all four widgets appear within the wait done by
		// waitForExistence.
		return waitForExistence(new WebWidget[]{tfPaymentAmount(), tfConfirmationNumber(), tfIdentifier(), imgSearchForTransaction()});
	}

	@Override
	public void pageVerification(PaymentTestData testData) {
		Log.altVerify(true, isThisPage(), "Is this Search For Transaction Page?"); 
		Log.altVerify(testData.getPaymentEntity(), lblPaymentEntity().getText(), true, "Payment Entity");
	}
}
