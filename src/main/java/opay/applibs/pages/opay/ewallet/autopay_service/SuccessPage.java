/*
 * Completion step after scheduling: it verifies the payment summary and can move on to the AutoPay
 * payments list.
 */
package opay.applibs.pages.opay.ewallet.autopay_service;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.RadioButton;

import opay.applibs.common.testdata.PaymentTestData;

public class SuccessPage extends AutoPayPage {

    private final String AUTOPAY_LIST = "autopayList";

    private RadioButton rbNextAction( String sNextAction ){
        return new RadioButton( "//input[@name='toDoNext'][@value='" + sNextAction + "']" );
    }

    private Button btnContinue() {
        return new Button( "//input[@name='continue']" );   // button "Continue"
    }

    protected String getStepTitle() {
        return "Complete";
    }

    /**
     * The radio with value autopayList is selected first so that Continue proceeds with that
     * choice. No other next action is offered by this class.
     */
    public void goToPaymentsList(){
        rbNextAction( AUTOPAY_LIST ).click();
        btnContinue().click();
    }

    public void pageVerification(PaymentTestData testData) {
        Log.altVerify( true, isThisPage(), "Is this Success page?" );
        verifyPayment( testData );
    }
}
