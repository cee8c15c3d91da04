/*
 * Page object for the AutoPay Accept Terms step. isThisPage matches it by its step title,
 * verification checks the payment entity, payment type and payment table rows, and accept clicks
 * the accept button.
 */
package opay.applibs.pages.opay.ewallet.autopay_service;

import core.libs.Log;
import core.webwidgets.Button;

import opay.applibs.common.testdata.PaymentTestData;

public class AcceptTermsPage extends AutoPayPage {
    private Button btnAccept () {
        return new Button("//input[@name='accept']");
    }

    public void accept () {
        btnAccept().click();
    }

    @Override
    protected String getStepTitle () {
        return "Accept Terms";
    }

    public void pageVerification (PaymentTestData testData, String sDateString) {
        Log.altVerify(true, isThisPage(), "Is this Accept Terms page?");

        verifyPayment(testData);
        verifyPaymentDetailsTableRow(1, testData, sDateString);
    }

    public void pageVerification (PaymentTestData firstPaymentTestData, PaymentTestData secondPaymentTestData,
                                  String sFirstDateString, String sSecondDateString) {
        // The two-payment form runs the full single-payment check for row 1, then checks row 2
        // against the second payment's data.
        pageVerification(firstPaymentTestData, sFirstDateString);

        verifyPaymentDetailsTableRow(2, secondPaymentTestData, sSecondDateString);
    }
}
