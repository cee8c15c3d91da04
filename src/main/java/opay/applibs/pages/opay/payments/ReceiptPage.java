package opay.applibs.pages.opay.payments;

import core.libs.Log;
import core.webwidgets.Label;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;

/**
 *  This class contain element locators and test steps related to Receipt Page
 */
public class ReceiptPage extends BasePageForLocalStatePayments {

    protected TextField txtPaymentId() { return new TextField("//input[@name='paymentId']"); } // Payment ID hidden field value
    protected Label lblStepDescription() {return new Label("//span[contains(text(), 'Your payment')]");}    // Description on this page
    /**
     * Takes the second confirmationtext span in document order; the index starts at 1.
     */
    protected Label lblConfirmationNumber() { return new Label("(//span[@class= 'confirmationtext'])[2]");} // Confirmation number of the payment
    /*  Returns the payment ID */
    public String getPaymentId() {return txtPaymentId().getHiddenFieldAttribute("value");}

    /*  Returns the payment confirmation number */
    public String getConfirmationNumber() {return lblConfirmationNumber().getText();}

    /**
     * Replaces the inherited fee locator. The leading space in ' Fee' is part of the match, so a
     * cell whose text starts with 'Fee' does not match.
     */
    @Override
    protected Label lblFee() {return new Label("//td[contains(text(), ' Fee')]/following-sibling::td");} // Fee on this page

    //=========================================================================================================================================================
    @Override
    public boolean isThisPage() {
        return waitForExistence(lblStepDescription());
    }

    @Override
    public void pageVerification(PaymentTestData testData)
    {
        // Unlike the earlier pages, the receipt also checks payer info.
        Log.altVerify(true, isThisPage(), "Is this Receipt Page?");
        Log.altVerify(true, payerInfoVerification(testData), "Is payer info correct?");
        Log.altVerify(true, amountInfoVerification(testData), "Are amount values correct?");
        Log.altVerify(true, productInfoVerification(testData), "Is product info correct?");
        verifyVisaImage(testData);
    }
}
