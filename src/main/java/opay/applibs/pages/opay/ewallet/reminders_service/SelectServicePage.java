/*
 * Service selection step: fillPaymentDetails picks state, payment entity and payment type by
 * visible label, then clicks Continue, and the page is recognised by the "Select Service" step
 * title.
 */
package opay.applibs.pages.opay.ewallet.reminders_service;

import core.webwidgets.Button;
import core.webwidgets.ListBox;

import opay.applibs.common.testdata.PaymentTestData;

public class SelectServicePage extends RemindersServicePage {
    
    private ListBox lstState() {
        return new ListBox("//select[@name='stateCd']");
    }
    
    private ListBox lstPaymentEntity() {
        return new ListBox("//select[@name='clientId']");
    }
    
    private ListBox lstPaymentType() {
        return new ListBox("//select[@name='productId']");
    }
    
    private Button btnContinue() {
        return new Button("//input[@name='continue']");
    }

    public void fillPaymentDetails(PaymentTestData testData) {
        // Selections follow the form order state, entity, type; each value is picked by visible
        // label, so the test data must hold the exact option text.
        lstState().selectByLabel(testData.getPaymentState());
        lstPaymentEntity().selectByLabel(testData.getPaymentEntity());
        lstPaymentType().selectByLabel(testData.getPaymentType());
        
        btnContinue().click();
    }

    @Override
    protected String getStepTitle() {
        return "Select Service";
    }

}
