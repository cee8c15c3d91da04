/*
 * Details step for online-reports payments. It verifies the page's type and amount against test
 * data, and fillOnlineReportsDetails enters the product options: a payment type, a tax year, three
 * SSN parts and a radio choice.
 */
package opay.applibs.pages.opay.payments.online_reports;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.payments.DetailsPage;

public class OnlineReportsDetailsPage extends DetailsPage {

	@Override
	public void pageVerification(PaymentTestData testData) {
		Log.altVerify(true, isThisPage(), "Is this Details Page?"); 
		Log.altVerify(true, amountInfoVerification(testData), "Are amount values correct?"); 
	}
	
	@Override
	protected boolean amountInfoVerification(PaymentTestData testData) {
		String type = testData.getPaymentType();
		String accountType = testData.getAccountType();
		// The check passes when the label contains either the payment type or the account type.
		boolean bCompareType2 = lblPayType2().getText().contains(type) || 
				lblPayType2().getText().contains(accountType);
		if (Log.altVerify(true, bCompareType2, type) &&
				(Log.altVerify(testData.getRandomFormattedAmount(), lblAmount().getText(), true, "Amount")))
				return true;
		
		return false;
	}
	
	/**
	 * Product options are addressed by position. List 1 is the payment type, text fields 1 to 4
	 * take the tax year and the SSN parts in order, and radios 1 and 2 hold the yes/no choice.
	 */
	public void fillOnlineReportsDetails(PaymentTestData testData){
		lbProductOption(1).selectByLabel(testData.getPaymentType1());
		tfProductOption(1).setText(testData.getTaxYear1());
		tfProductOption(2).setText(testData.getSSN1());
		tfProductOption(3).setText(testData.getSSN2());
		tfProductOption(4).setText(testData.getSSN3());
		
		rbProductOption(1).click();
		// Radio 1 is chosen when the payment account number value equals "yes" in any letter case;
		// any other value selects radio 2. Calling equalsIgnoreCase on a null value throws
		// NullPointerException.
		if (testData.getPaymentAccountNumber().equalsIgnoreCase("yes")) 
			rbProductOption(1).click(); 
		else 		
			rbProductOption(2).click();
		
		
	}

}
