/*
 * Chooses the payment state, paying entity and payment type on the Select Service step, then
 * submits. makePayment runs fillPaymentData and clicks Continue, while fillPaymentData on its own
 * leaves the form unsubmitted. isThisPage waits for the 'Select Service' progress title.
 */
package opay.applibs.pages.opay.payments;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

/**
 * This class represents the Select Service page.
 */

public class SelectServicePage extends Page
{
    private Label  lblStepTitle() {return new Label("//span[@class='pcprogresstext']/span[contains(text(), 'Select Service')]");} // Label on the title - Step number and Step name

    private ListBox lstPaymState() {return new ListBox("//select[@name='stateCd']");}
    private ListBox lstPaymentEntity() {return new ListBox("//select[@name='clientId']");}
    private ListBox lstPaymentType() {return new ListBox("//select[@name='combineId']");}
    /**
     * This page's Continue button has id 'continue_s2', not the 'continue' used on the other
     * pages.
     */
    private Button btnContinue() {return new Button("//input[@id='continue_s2']");}


    public void fillPaymentData (PaymentTestData testData)
    {
        lstPaymState().selectByLabel(testData.getPaymentState());
        // State is matched on its full label, but entity and payment type use partial labels, so
        // test data can hold just part of the option text.
        lstPaymentEntity().selectByPartialLabel(testData.getPaymentEntity());
        lstPaymentType().selectByPartialLabel(testData.getPaymentType());
    }

    public void makePayment(PaymentTestData testData) {
        fillPaymentData(testData);
        btnContinue().click();
    }

    //=========================================================================================================================================================
    @Override
    public boolean isThisPage()
    {
        return waitForExistence(lblStepTitle());
    }

    @Override
    public void pageVerification(PaymentTestData testData)
    {
        Log.altVerify(true, isThisPage(), "Is this Select Service page?");
    }
}
