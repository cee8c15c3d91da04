/*
 * Steps of a payment flow whose start page is the BAP page, each acting on the current page and
 * then verifying the next one against the same test data. The steps only work when called in
 * sequence: fillBapParams, setAmount, acceptTerms, fillDetails, confirmDetails. The page objects
 * are static and shared by all callers.
 */
package opay.applibs.helpers.payments;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.payments.AcceptTermsPage;
import opay.applibs.pages.opay.payments.DetailsPage;
import opay.applibs.pages.opay.payments.bap.BAPStartPage;
import opay.applibs.pages.opay.payments.bap.ConfirmPage;
import opay.applibs.pages.opay.payments.bap.EnterAmountPage;
import opay.applibs.pages.opay.payments.bap.ReceiptPage;

public class BAPHelper {

    /**
     * One instance of each page, created at class load and shared by every call.
     */
    private static BAPStartPage bapPage = new BAPStartPage();
    private static EnterAmountPage enterAmountPage = new EnterAmountPage();
    private static AcceptTermsPage acceptTermsPage = new AcceptTermsPage();
    private static DetailsPage detailsPage = new DetailsPage();
    private static ConfirmPage confirmPage = new ConfirmPage();
    private static ReceiptPage receiptPage = new ReceiptPage();

    public static void fillBapParams(PaymentTestData testData) {
        // Fills the BAP start page and moves on; the amount page is then checked against the same
        // test data.
        bapPage.fillBapParams(testData);

        Log.logBanner("Enter amount page verification");
        enterAmountPage.pageVerification(testData);
    }

    public static void setAmount(PaymentTestData testData) {
        enterAmountPage.setAmount(testData);

        Log.logBanner("Accept Terms page verification");
        acceptTermsPage.pageVerification(testData);
    }


    public static void acceptTerms(PaymentTestData testData) {
        acceptTermsPage.accept();

        Log.logBanner("Details page verification");
        detailsPage.pageVerification(testData);
    }


    public static void fillDetails(PaymentTestData testData) {
        // Detail entry is delegated to PaymentsHelper.fillDetails, the form-filling shared with
        // other payment flows; only the follow-up check on the confirm page belongs to this flow.
        PaymentsHelper.fillDetails(testData);

        Log.logBanner("Confirm page verification");
        confirmPage.pageVerification(testData);
    }

    public static void confirmDetails(PaymentTestData testData) {
        // Submitting the confirm page is what produces the receipt that is verified next.
        confirmPage.submit();

        Log.logBanner("Reciept page verification");
        receiptPage.pageVerification(testData);
    }

}
