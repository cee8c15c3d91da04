/*
 * Page object for picking what to pay: the state is chosen from a drop-down by its visible label,
 * then entity and payment type are clicked as input buttons whose value equals the test-data text.
 * The page is recognised by the 'Select State:' title inside the state block.
 */
package opay.applibs.pages.opay.payments.mobile_payments;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class SelectServicePage extends Page {
    
    private Label lblStepTitle() {
        return new Label("//*[@id=\'stateDiv\']/span[contains(text(), 'Select State:')]");
    }
    
    private ListBox lstPaymState() {
        return new ListBox("//*[@id=\'stateDiv\']/select");
    }
    
    private Button lstPaymentEntity(String sClient) {
        // The given text must match the button's value attribute exactly, since it is inserted
        // between double quotes in the XPath.
        return new Button("//input[@value= \"" + sClient + "\"]");
    }
    
    private Button lstPaymentType(String sPaymentType) {
        return new Button("//input[@value= \"" + sPaymentType + "\"]");
    }
    
    public void selectPaymState(PaymentTestData testData) {
        lstPaymState().selectByLabel(testData.getPaymentState());
    }

    public void selectPaymEntity(PaymentTestData testData) {
        lstPaymentEntity(testData.getPaymentEntity()).click();
    }
    
    public void selectPaymType(PaymentTestData testData) {
        lstPaymentType(testData.getPaymentType()).click();
    }
    
    @Override
    public boolean isThisPage() {
        return waitForExistence(lblStepTitle());
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        Log.altVerify(true, isThisPage(), "Is this Select Service page?");
    }
}
