/*
 * Reuses the megabyte accept-terms page for locators and the page-presence check, and adds amount
 * checks for this flow. pageVerification runs the presence check first, then the amount check.
 */
package opay.applibs.pages.opay.payments.cobrand.newplus;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;

public class AcceptTermsPage extends opay.applibs.pages.opay.megabyte.AcceptTermsPage {

    @Override
    public void pageVerification(PaymentTestData testData) {

        isThisPageVerification();

        amountVerification(testData);
    }

    protected void amountVerification(PaymentTestData testData) {

        Log.logScriptInfo(" ==== Payment Amount Verification ====");
        // Commas are stripped from the page text, so a shown "$1,234.56" is compared with "$" plus
        // the fee-excluded payment as "$1234.56". The service fee is compared exactly as
        // displayed.
        Log.altVerify("$" + testData.getFeeNotInclPayment(), lblAmount().getText().replace(",", ""), false);
        Log.altVerify(testData.getFormattedConversionFee(), lblServiceFee().getText(), false);
        Log.altVerify(testData.getFormatterTotalPayment(), lblTotalAmount().getText().replace(",", ""), false);
        Log.logScriptInfo(" ==== ******************************** ====");
    }
}
