/*
 * Federal-payment variant of the autopay Details page, which fills the form for the taxpayer SSN,
 * tax year and card data and then reads it back. fillDetails types the SSN in three parts into two
 * groups of fields, with the second group repeating the first. It then selects the tax year and
 * fills the card fields supplied by the base page. verifyFilledForm reads the same widgets back
 * and compares them with the test data.
 */
package opay.applibs.pages.opay.ewallet.autopay_service.federal;

import core.libs.Log;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;

public class DetailsPage extends opay.applibs.pages.opay.ewallet.autopay_service.DetailsPage{
	
	@Override
	protected Label lblStepTitle(){
		return new Label("//a[@class='active']");
	}
	
	private TextField tfSSN1(){
		return new TextField("//input[@name='a156']");
	}
	
	private TextField tfSSN2(){
		return new TextField("//input[@name='b156']");
	}
	
	private TextField tfSSN3(){
		return new TextField("//input[@name='c156']");
	}
	
	private TextField tfSSNRepeat1(){
		return new TextField("//input[@name='a301']");
	}
	
	private TextField tfSSNRepeat2(){
		return new TextField("//input[@name='b301']");
	}
	
	private TextField tfSSNRepeat3(){
		return new TextField("//input[@name='c301']");
	}
	
	private ListBox lstTaxYear(){
		return new ListBox("//select[@name='158']");
	}
	
	@Override
	protected void verifyPayment(PaymentTestData testData){
		
		Log.altVerify(testData.getPaymentType(), lblPaymentType().getText(), true, "Is payment type right?");
		Log.altVerify("Federal Payment", lblPaymentEntity().getText(), true, "Is payment method right?");
	}
	
	@Override
	public void fillDetails(PaymentTestData testData){
		
		tfSSN1().setText(testData.getSSN1());
		tfSSN2().setText(testData.getSSN2());
		tfSSN3().setText(testData.getSSN3());
		
		// Both groups get identical parts from the same getters, so the repeat entry always
		// matches the first.
		tfSSNRepeat1().setText(testData.getSSN1());
		tfSSNRepeat2().setText(testData.getSSN2());
		tfSSNRepeat3().setText(testData.getSSN3());
		
		lstTaxYear().selectByLabel(testData.getTaxYear());
		
		lstCardType().selectByLabel(testData.getCCType());
		tfCardNumber().setText(testData.getCCNumber());
		lstExpirationDateMonth().selectByLabel(testData.getCCExpirationMonth());
		lstExpirationdateYear().selectByLabel(testData.getCCExpirationYear());
		
	}
	
	@Override
	protected void verifyFilledForm(PaymentTestData testData){
		
		// Only the first SSN group is read back; the repeat fields are not checked.
		Log.altVerify(testData.getSSN1(), tfSSN1().getValue(), true, "Is SSN first part right?");
		Log.altVerify(testData.getSSN2(), tfSSN2().getValue(), true, "Is SSN second part right?");
		Log.altVerify(testData.getSSN3(), tfSSN3().getValue(), true, "Is SSN third part right?");
		// Tax year is compared with getValue, while the card lists use getSelectedItemText. This
		// check therefore holds only when the tax year option's value equals the label chosen in
		// fillDetails.
		Log.altVerify(testData.getTaxYear(), lstTaxYear().getValue(), true, "Is tax year right?");
		
		Log.altVerify(testData.getCCType(), lstCardType().getSelectedItemText(), true, "Is card type right?");
		// The card field is compared with the masked number, although fillDetails typed the full
		// number from getCCNumber.
		Log.altVerify(testData.getHiddenCCNumber(), tfCardNumber().getValue(), true, "Is card number right?");
		Log.altVerify(testData.getCCExpirationMonth(), lstExpirationDateMonth().getSelectedItemText(), true, "Is card exp month right?");
		Log.altVerify(testData.getCCExpirationYear(), lstExpirationdateYear().getSelectedItemText(), true, "Is card exp year right?");
		
	}


}
