/*
 * The federal variant of the service-selection step. It reports "Select Type" as its expected step
 * title and picks a payment type by pressing the continue button of the form whose text contains
 * that type.
 */
package opay.applibs.pages.opay.ewallet.reminders_service.federal;

import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class SelectServicePage extends opay.applibs.pages.opay.ewallet.reminders_service.SelectServicePage {
    @Override
    protected Label lblStepTitle() {
        return new Label("//a[@class='active']");
    }

    /**
     * The type is placed inside single quotes in the XPath. The text() predicate tests the form's
     * own text nodes, not text in its child elements.
     */
    private Button btnPaymentType(String paymentType){
        // Clicks the continue button of the form whose text contains the given value.
        return new Button("//form[@name='FormName'][text()[contains(., '"+paymentType+"')]]/input[@name='continue']");
    }

    @Override
    protected String getStepTitle() {
        return "Select Type";
    }

    @Override
    public void fillPaymentDetails(PaymentTestData testData){
        // One click both selects the type and moves the flow on; no separate confirm step happens
        // here.
        btnPaymentType(testData.getPaymentType()).click();
    }
}
