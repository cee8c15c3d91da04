/*
 * Service selection step: fillPaymentData sets the state, payment entity and payment type from
 * test data, and confirm submits with Continue.
 */
package opay.applibs.pages.opay.ewallet.autopay_service;

import core.webwidgets.Button;
import core.webwidgets.ListBox;

import opay.applibs.common.testdata.PaymentTestData;

public class SelectServicePage extends AutoPayPage {

    private ListBox lstState() {
        return new ListBox("//select[@name='stateCd']");
    }

    private ListBox lstPaymentEntity() {
        return new ListBox( "//select[@name='clientId']" );
    }

    private ListBox lstPaymentType() {
        return new ListBox( "//select[@name='productId']" );
    }

    private Button btnContinue() {
        return new Button( "//input[@name='continue']" );   //button "Continue"
    }

    protected String getStepTitle() {
        return "Select Type";
    }

    /**
     * Options are chosen by their visible label, so the test data strings must match the displayed
     * text. The three lists are set in a fixed order: state, then entity, then type.
     */
    public void fillPaymentData(PaymentTestData testData){
        lstState().selectByLabel( testData.getPaymentState() );
        lstPaymentEntity().selectByLabel( testData.getPaymentEntity() );
        lstPaymentType().selectByLabel( testData.getPaymentType() );
    }

    public void confirm(){
        btnContinue().click();
    }

}
