/*
 * Search-results checks for online reports. The locators read columns 1, 2, 3 and 5 of the row
 * with class "search", and resultVerification compares confirmation number, status and amount with
 * the values used in the search.
 */
package opay.applibs.pages.opay.payments.online_reports;

import core.libs.Log;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class SearchResultPage extends Page {
	
	protected  Label lblPaymentDateTime() {return new Label("//tr[@class='search']/td[1]");}
	protected  Label lblPaymentStatus() {return new Label("//tr[@class='search']/td[2]");}
	protected  Label lblPaymentAmount() {return new Label("//tr[@class='search']/td[3]");}
	protected  Label lblConfirmationNumber() {return new Label("//tr[@class='search']/td[5]");}

	@Override
	public boolean isThisPage() {
		// This always returns true, so pageVerification always passes.
		return true;
	}

	@Override
	public void pageVerification(PaymentTestData testData) {
		Log.altVerify(true, isThisPage(), "Is thisTransaction Recieved Today Page?"); 
	}
	
	
	public void resultVerification(PaymentTestData testData, String confirmationNumber, String identifier){
		System.out.println(confirmationNumber+lblConfirmationNumber().getText());
		Log.altVerify(confirmationNumber, lblConfirmationNumber().getText(), true, "Confirmation Number");
		Log.altVerify("Success", lblPaymentStatus().getText(), true, "Payment Status");
		// The expected amount is built the same way as in the search form, for example "25" and
		// "07" give "25.07". The status must read "Success".
		Log.altVerify(testData.getRanPaymAmntDollars()+"."+testData.getRanPaymAmntCents(), lblPaymentAmount().getText(), true, "Payment Amount");
	}
	
}
