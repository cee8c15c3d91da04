/*
 * Models the completed megabyte payment page and reuses ConfirmPage's payer and table checks. Its
 * own completion marker and its fee and total locators override the parent's, so the inherited
 * verification methods use them. getConfirmationNumber returns the trimmed payment number text.
 */
package opay.applibs.pages.opay.megabyte;

import core.libs.Log;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class FinalPage  extends ConfirmPage {

    @Override
    protected Label lblConfirmText() {
        return new Label("//span[@class='pcprogresstext_active'][contains(text(), 'COMPLETE')]");
    }

    /**
     * The union finds the fee either by id or by a div containing the caption text.
     */
    @Override
    protected Label lblServiceFee() { return new Label("//*[@id='service_fee'] | //div[contains(text(), 'Service Fee:')]"); }

    /**
     * Same pattern for the total: matched by id or by the caption div.
     */
    @Override
    protected Label lblTotalAmount() { return new Label("//*[@id='total_payment'] | //div[contains(text(), 'Total Amount Due:')]"); }

    protected Label lblConfirmationNumber() {return new Label("//tr[@class='nl_linear_row']/td[@class='nl_linear_pay_paymenttext']");}

    public String getConfirmationNumber() {
        return (lblConfirmationNumber().getText().trim());}

    @Override
    public boolean isThisPage() {
        return waitForExistence(Log.giAutomationLongTO, lblConfirmText());
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        isThisPageVerification();
        aggregatedPaymentVerification(testData);
        payerInfoVerification(testData);
        checkTable(testData);
    }

    @Override
    protected void isThisPageVerification() {
        Log.altVerify(true, isThisPage(), "Is this Confirm Page?");
    }

}
