/*
 * Federal-payment variant of the autopay Schedule page, giving the base page its locators for
 * amount, reminders and payment option. fillPaymentDetails picks the payment date from three lists
 * by label and types the amount as separate dollars and cents. verifyPayment checks the payment
 * type and the fixed "Federal Payment" label.
 */
package opay.applibs.pages.opay.ewallet.autopay_service.federal;

import core.libs.Log;
import core.webwidgets.CheckBox;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.RadioButton;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;

public class SchedulePage extends opay.applibs.pages.opay.ewallet.autopay_service.SchedulePage {
	
	protected Label lblStepTitle(){
		
		return new Label("//a[@class='active']");
	}
	
	protected String getStepTitle(){
		return "Schedule";
	}
	
	@Override
	protected TextField tfDollarsAmount(){
		return new TextField("//input[@name='paymentAmount']");
	}
	
	@Override
	protected TextField tfCentsAmount(){
		return new TextField("//input[@name='paymentCentsAmount']");
	}

	@Override
	protected CheckBox chkEmailReminders(){
	
		return new CheckBox("//input[@name='email_notify']");
	}
	
	@Override
	protected RadioButton rbPayByCreditCard(String sPaymentOption){
		
		// The option value is inserted between single quotes, so it must match an input's value
		// attribute exactly and must not contain a single quote.
		return new RadioButton("//input[@name='payment_option'][@value='"+sPaymentOption+"']");
	}
	
	private ListBox lstMonth(){
		return new ListBox("//select[@name='month']");
	}

	private ListBox lstDay(){
		return new ListBox("//select[@name='day']");
	}
	
	private ListBox lstYear(){
		return new ListBox("//select[@name='year']");
	}
	
	public void fillPaymentDetails(PaymentTestData testData){
		
		lstMonth().selectByLabel(testData.getMonth());
		lstDay().selectByLabel(testData.getDay());
		lstYear().selectByLabel(testData.getYear());

		// Dollars and cents go into separate fields, so an amount such as 12.50 must come from the
		// test data as "12" and "50".
		tfDollarsAmount().setText(testData.getPaymentAmountDollars());
		tfCentsAmount().setText(testData.getPaymentAmountCents());
		
	}
	
	@Override
	protected void verifyPayment(PaymentTestData testData) {
		Log.altVerify(testData.getPaymentType(), lblPaymentType().getText(), true, "Is payment type right?");
		Log.altVerify("Federal Payment", lblPaymentEntity().getText(), true, "Is payment method right?");
		
	}
}
