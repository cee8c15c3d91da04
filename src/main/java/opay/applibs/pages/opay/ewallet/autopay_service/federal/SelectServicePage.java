/*
 * Federal-payment variant of the service selection page: fillPaymentData clicks the continue
 * button inside the FormName form whose text contains the test data's payment type.
 */
package opay.applibs.pages.opay.ewallet.autopay_service.federal;

import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class SelectServicePage extends opay.applibs.pages.opay.ewallet.autopay_service.SelectServicePage {
	
	protected Label lblStepTitle(){
		return new Label("//a[@class='active']");
	}
	
	private Button btnPaymentType(String paymentType){
		
		return new Button("//form[@name='FormName'][text()[contains(., '"+paymentType+"')]]/input[@name='continue']");
	}
	
	public void fillPaymentData(PaymentTestData testData){
		
		btnPaymentType(testData.getPaymentType()).click();
	}

}
