/*
 * Steps of a CDE bureau state payment: accept terms, fill details, then either confirm and read
 * the receipt or check for a system error page. Unlike flows that verify the next page after
 * acting, each step here verifies its own page before acting on it. Calls must still follow the
 * page order. confirmDetails stores the receipt's confirmation number in
 * PaymentsHelper.confirmationNumber, state that other code can read.
 */
package opay.applibs.helpers.payments;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.payments.cde.AcceptTermsPage;
import opay.applibs.pages.opay.payments.cde.ConfirmPage;
import opay.applibs.pages.opay.payments.cde.DetailsPage;
import opay.applibs.pages.opay.payments.cde.ReceiptPage;
import opay.applibs.pages.opay.payments.cde.SystemErrorPage;

/**
 * This class is intended to collect some CDE bureau state payments scenarios.
 *
 */
public class CDEBureauStatePaymentsHelper {

    private static AcceptTermsPage acceptTermsPage = new AcceptTermsPage();
    private static DetailsPage detailsPage = new DetailsPage();
    private static ConfirmPage confirmPage = new ConfirmPage();
    private static ReceiptPage receiptPage = new ReceiptPage();
    private static SystemErrorPage systemErrorPage = new SystemErrorPage();

    /**
     * 	Accept rules.
     */
    public static void acceptRules(PaymentTestData testData) {
        Log.logBanner("Accept Terms Page Verification");
        acceptTermsPage.pageVerification(testData);
        acceptTermsPage.accept();
    }

    /**
     * 	Fill details.
     */
    public static void fillDetails(PaymentTestData testData) {
        Log.logBanner("Provide Details Page Verification");
        // The page is verified before anything is filled, so a wrong page shows up as a failed
        // check first.
        detailsPage.pageVerification(testData);
        // Payer fields, then bureau-specific fields, then card details, then completion;
        // completing last submits a form that is fully filled.
        detailsPage.fillPayerDetails(testData);
        detailsPage.fillBureauStatePaymentsCDEs(testData);
        // Card fields are filled by the shared PaymentsHelper routine rather than by this flow's
        // detailsPage.
        PaymentsHelper.fillPayerCardDetails(testData);
        detailsPage.compliteFillPayerDetails();
    }

    /**
     * 	Verify System Error page.
     */
    public static void verifySystemError() {
        // Used in place of confirmDetails when the filled details are expected to lead to an error
        // page instead of the confirm page.
        Log.altVerify(true, systemErrorPage.isSystemErrorPage(), "Invalid System Error Page verification");
    }

    /**
     * 	Confirm details.
     */
    public static void confirmDetails(PaymentTestData testData) {
        Log.logBanner("Confirm Details Page Verification");
        confirmPage.pageVerification(testData);
        confirmPage.submit();

        Log.logBanner("Receipt Page Verification");
        receiptPage.pageVerification(testData);
        // Overwrites the static field in PaymentsHelper on each call, so only the latest receipt's
        // number is kept there.
        PaymentsHelper.confirmationNumber = receiptPage.getConfirmationNumber();
    }

}
