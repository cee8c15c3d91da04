/*
 * Splits a payment into tax and interest fields and then runs the inherited setAmount. Its
 * pageVerification replaces the parent's instead of extending it.
 */
package opay.applibs.pages.opay.payments.boe;

import core.libs.Log;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.payments.EnterAmountPage;

public class EnterBoeAmountPage extends EnterAmountPage {

	private TextField tfDollarTaxAmount() {
		return new TextField("//input[@name='a302186245663569322297778949449316537']");
	}

	private TextField tfCentTaxAmount() {
		return new TextField("//input[@name='b302186245663569322297778949449316537']");
	}

	private TextField tfDollarInterestAmount() {
		return new TextField("//input[@name='a6668610561768739243718625247303039160']");
	}

	public void setBoeAmount(PaymentTestData testData) {
		// Tax dollars are total dollars minus interest dollars, so "150" and "20" give 130. Both
		// values must be integer strings, or parseInt throws NumberFormatException.
		int iTaxAmount = Integer.parseInt(testData.getPaymentAmountDollars())
				- Integer.parseInt(testData.getInterestAmntDollars());
		tfDollarTaxAmount().setText(Integer.toString(iTaxAmount));
		// The total's cents go into the tax cents field, because interest is entered in whole
		// dollars only.
		tfCentTaxAmount().setText(testData.getPaymentAmountCents());
		tfDollarInterestAmount().setText(testData.getInterestAmntDollars());
		setAmount(testData);
	}

	@Override
	public void pageVerification(PaymentTestData testData) {
		// super.pageVerification is not called. Only page identity and the two label checks below
		// apply.
		String county = testData.getPaymentEntity();
		String type = testData.getAccountType();
		
		Log.altVerify(true, isThisPage(), "Is this Enter BOE Amount Page?");
		// The county and type are matched as substrings of the label text, and each is used as its
		// own verification message.
		Log.altVerify(true, lblCounty().getText().contains(county), county);
		Log.altVerify(true, lblPayType().getText().contains(type), type);
	}

}
