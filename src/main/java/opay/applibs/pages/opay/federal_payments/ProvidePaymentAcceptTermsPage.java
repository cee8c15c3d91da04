/*
 * The review-and-accept-terms page of the federal payment flow. It confirms the page by its exact
 * heading, compares the payment, service fee and total with the formatted test-data values, and
 * accepts the terms. For Personal payments of class "fedCheckText" it also checks that the three
 * section captions are present.
 */
package opay.applibs.pages.opay.federal_payments;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class ProvidePaymentAcceptTermsPage extends BasePageForFederalPayments {
    /**
     * The list of strings for the check on verification
     */

    private static final String CHECK_TEXT_1 = "Payment";
    /**
     * These captions are also used as heading text in the amount locators below.
     */
    private static final String CHECK_TEXT_2 = "Service Fee";
    private static final String CHECK_TEXT_3 = "Total";

    /**
     * Locators
     */

    protected Button btnAccept(){
        return new Button("//input[@id='Accept']");
    }

    /**
     * This page reads its title from the content heading, not from the breadcrumb used by the base
     * class.
     */
    protected Label lblStepTitle(){
        return new Label("//section[@id='content']/h1");
    }

    /**
     * These no-argument overloads read the paragraph that follows each heading, unlike the base
     * versions, which read list items.
     */
    protected Label lblAmount(){
        return new Label("//h2[contains(text(), 'Payment')]/following-sibling::p");
    }

    protected Label lblServiceFee(){
        return new Label("//h2[contains(text(), 'Service Fee')]/following-sibling::p");
    }

    protected Label lblTotal(){
        return new Label("//h2[contains(text(), 'Total')]/following-sibling::p");
    }

    public void accept(){
        btnAccept().click();
    }

    public boolean isThisPage(){
        // The comparison is exact, including the trailing colon, so any change in wording or
        // whitespace makes it false.
        return lblStepTitle().getText().equals("Review and Accept Terms:");
    }

    public void pageVerification(PaymentTestData testData){
        Log.altVerify(true, isThisPage(), "Is this Accept Terms Page?");
        // Each expected value comes from a formatted getter on the test data, so the money format
        // must match the page's rendering.
        Log.altVerify(testData.getFormattedFederalAmount(), lblAmount().getText(), true, "Amount");
        Log.altVerify(testData.getFormattedServiceFee(), lblServiceFee().getText(), true, "Service Fee");
        Log.altVerify(testData.getFormatterFederalTotalPayment(), lblTotal().getText(), true, "Total");

        // Both conditions must hold. Since equals is called on the getter results, a null payment
        // type or class throws.
        if (testData.getPaymentType().equals("Personal") && testData.getPaymentClass().equals("fedCheckText")){
            // exists waits up to the pause timeout for each caption before reporting false.
            Log.altVerify(true, lblGetText(CHECK_TEXT_1).exists(Log.giAutomationPause2TO), "Is this test '" + CHECK_TEXT_1 + "' exist?");
            Log.altVerify(true, lblGetText(CHECK_TEXT_2).exists(Log.giAutomationPause2TO), "Is this test '" + CHECK_TEXT_2 + "' exist?");
            Log.altVerify(true, lblGetText(CHECK_TEXT_3).exists(Log.giAutomationPause2TO), "Is this test '" + CHECK_TEXT_3 + "' exist?");
        }
    }
}
