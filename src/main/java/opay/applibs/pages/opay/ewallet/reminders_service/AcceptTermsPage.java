/*
 * Page object for the Accept Terms step of reminder setup: accept() clicks the accept input, and
 * pageVerification checks the step title through the inherited isThisPage before comparing the
 * payment entity and type labels.
 */
package opay.applibs.pages.opay.ewallet.reminders_service;

import core.libs.Log;
import core.webwidgets.Button;

import opay.applibs.common.testdata.PaymentTestData;

public class AcceptTermsPage extends RemindersServicePage {
    
    private Button btnAccept() {
        return new Button("//input[@name='accept']");
    }
    
    public void accept() {
        btnAccept().click();
    }
    
    @Override
    protected String getStepTitle() {
        return "Accept Terms";
    }
    
    @Override
    public void pageVerification(PaymentTestData testData) {
        Log.altVerify(true, isThisPage(), "Is this Accept Terms page?");
        verifyPayment(testData);
    }
    
}
