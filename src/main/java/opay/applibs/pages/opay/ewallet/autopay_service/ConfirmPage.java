/*
 * Page object for the AutoPay Confirm and Save step. Verification checks the payment entity and
 * type, the captioned detail rows and the payment table, and confirm clicks the save button.
 */
package opay.applibs.pages.opay.ewallet.autopay_service;

import core.libs.Log;
import core.webwidgets.Button;

import opay.applibs.common.testdata.PaymentTestData;

public class ConfirmPage extends AutoPayPage {
    private Button btnSave () {
        return new Button("//input[@name='save']");
    }

    public void confirm () {
        btnSave().click();
    }

    @Override
    protected String getStepTitle () {
        return "Confirm and Save";
    }

    public void pageVerification (PaymentTestData testData, String sDateString) {
        Log.altVerify(true, isThisPage(), "Is this Confirm Payment page?");

        verifyPayment(testData);
        verifyPaymentDetails(testData);
        verifyPaymentDetailsTableRow(1, testData, sDateString);
    }

    public void pageVerification (PaymentTestData firstPaymentData, PaymentTestData secondPaymentTestData,
                                  String sFirstDateString, String sSecondDateString) {
        // For two payments, the first gets the full check, including the detail rows, and only
        // table row 2 is added for the second.
        pageVerification(firstPaymentData, sFirstDateString);

        verifyPaymentDetailsTableRow(2, secondPaymentTestData, sSecondDateString);
    }
}
