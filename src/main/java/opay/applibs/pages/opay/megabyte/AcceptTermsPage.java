/*
 * Models the Accept Terms step of the megabyte payment flow. It recognises the page by its
 * confirmation text, checks the displayed amount, service fee and total against test data, and
 * clicks Accept. ConfirmPage and FinalPage extend it and reuse aggregatedPaymentVerification
 * through the overridable protected label getters.
 */
package opay.applibs.pages.opay.megabyte;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class AcceptTermsPage extends Page {

    /**
     * Private, so a subclass that declares its own lblConfirmText does not change which label this
     * class's isThisPage waits for.
     */
    private Label lblConfirmText()      { return new Label("//span[@class='confirmationtext'][contains(text(), 'Accept Terms')]");}

    /**
     * Matches either of two element ids, so the same getter serves both layouts.
     */
    protected Label lblAmount()        { return new Label("//*[@id='payment_amount' or @id='sub_tatal_payment']"); }
    protected Label lblServiceFee()    { return new Label("//*[@id='service_fee']"); }
    protected Label lblTotalAmount()   { return new Label("//*[@id='total_payment']"); }

    protected static Button btnAccept()    { return new Button("//input[@id='continue']");}

    @Override
    public boolean isThisPage() {
        return waitForExistence(Log.giAutomationNormalTO, lblConfirmText());
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        isThisPageVerification();
        aggregatedPaymentVerification(testData);
    }

    protected void isThisPageVerification() {
        Log.altVerify(true, isThisPage(), "Is this Accept Terms Page?");
    }

    protected void aggregatedPaymentVerification(PaymentTestData testData) {
        Log.logScriptInfo(" ==== Aggregated Payment Verification ====");
        // The amount label is compared with the XML total as is, while the fee and total
        // comparisons add a "$" prefix to the test data values.
        Log.altVerify(testData.mbXML.getTotalAmount(),          lblAmount().getText(),       false);
        Log.altVerify("$" + testData.getConversionFee(),        lblServiceFee().getText(),   false);
        Log.altVerify("$" + testData.getTotalPayment(),         lblTotalAmount().getText(),  false);
        Log.logScriptInfo(" ==== ******************************** ====");
    }

    public void acceptTerms() {
        btnAccept().click();
    }

}
