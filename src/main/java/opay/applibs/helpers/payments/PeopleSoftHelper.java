/*
 * Drives a PeopleSoft payment flow one screen at a time for a single PaymentTestData record. Each
 * static method hands work to a shared page object and usually ends by calling that page's next,
 * accept or submit action. The steps are meant to run in screen order: sign in, make payment,
 * choose method, confirm fee, payment details, terms, payer info, review, submit and result.
 * getPartOfAmount splits an amount string into the dollars and cents that the payment details step
 * checks.
 */
package opay.applibs.helpers.payments;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.peoplesoft.AcceptTermsPage;
import opay.applibs.pages.opay.peoplesoft.ConfirmPage;
import opay.applibs.pages.opay.peoplesoft.PayerInfoPage;
import opay.applibs.pages.opay.peoplesoft.PaymentInfoPage;
import opay.applibs.pages.opay.peoplesoft.PaymentMethodPage;
import opay.applibs.pages.opay.peoplesoft.PeopleSoftPage;
import opay.applibs.pages.opay.peoplesoft.ResultPage;
import opay.applibs.pages.opay.peoplesoft.ReviewSubmitPage;
import opay.applibs.pages.opay.peoplesoft.SubmitPage;
import opay.applibs.pages.opay.widgets.PeopleSoftLoginPanel;

public class PeopleSoftHelper {

    /**
     * Each page object is built once when the class loads and is shared by every call, so no step
     * creates its own page.
     */
    private static PeopleSoftPage peopleSoftPage = new PeopleSoftPage();
    private static PaymentMethodPage paymentMethodPage = new PaymentMethodPage();
    private static ConfirmPage confirmPage = new ConfirmPage();
    private static PaymentInfoPage paymentInfoPage = new PaymentInfoPage();
    private static AcceptTermsPage acceptTermsPage = new AcceptTermsPage();
    private static PayerInfoPage payerInfoPage = new PayerInfoPage();
    private static ReviewSubmitPage reviewSubmitPage = new ReviewSubmitPage();
    private static SubmitPage submitPage = new SubmitPage();
    private static ResultPage resultPage = new ResultPage();

    public static void signPeopleSoft(PaymentTestData testData) {
        PeopleSoftLoginPanel.signIn(testData);
    }

    public static void makePayment(PaymentTestData testData) {
        peopleSoftPage.makePayment(testData);
    }

    public static void selectMethod(PaymentTestData testData) {
        paymentMethodPage.selectMethod(testData);
    }

    /**
     * Returns the fourth space-separated word of the confirm page's amount/fee text, which must be
     * read before next() leaves the page. For example, "Total amount due: 10.00 plus fee" splits
     * into "Total", "amount", "due:", "10.00", …, so the result is "10.00". Text with fewer than
     * four words throws ArrayIndexOutOfBoundsException.
     */
    public static String getAmountFeeText(PaymentTestData testData) {
        String amountFeeWords[] = confirmPage.getAmountFeeText().split(" ");
        confirmPage.next();
        return amountFeeWords[3];
    }

    /**
     * The amount must contain a '.' or ',' separator: "125.40" gives "125" and "40", but "125" has
     * no second part and throws ArrayIndexOutOfBoundsException.
     */
    public static void fillPaymentDetails(PaymentTestData testData, String paymentAmount) {
        String paymentAmountDollars = getPartOfAmount(paymentAmount, 0);
        String paymentAmountCents = getPartOfAmount(paymentAmount, 1);

        paymentInfoPage.pageVerification(testData,  paymentAmountDollars, paymentAmountCents);
        // "ec" fills the EC data and "cc" fills the CC data. Any other option also falls back to
        // the CC form, and a null option throws NullPointerException at the switch.
        switch (testData.getPaymentOption()) {
            case "ec":
                paymentInfoPage.fillPaymentECData(testData);
                break;
            case "cc":
                paymentInfoPage.fillPaymentCCData(testData);
                break;
            default:
                paymentInfoPage.fillPaymentCCData(testData);
        }
    }

    public static void acceptRules(PaymentTestData testData) {
        Log.logBanner("Accept Terms Page Verification");
        acceptTermsPage.pageVerification(testData);
        acceptTermsPage.paymentVerificationAmount(testData);
        // "Absorbed" takes the absorbed check, while "Convenience" and every other fee type share
        // the convenience check.
        switch (testData.getFeeType()) {
            case "Absorbed":
                acceptTermsPage.absorbedPaymentVerification(testData);
                break;
            case "Convenience":
            default:
                acceptTermsPage.conveniencePaymentVerification(testData);
                break;
        }
        acceptTermsPage.paymentVerificationTotalAmount(testData);
        // Terms are accepted only after the amount, fee and total checks have run.
        acceptTermsPage.acceptTerms();

    }

    public static void fillPayerInfo(PaymentTestData testData){
        Log.logBanner("Payer Info Page Verification");
        payerInfoPage.pageVerification(testData);
        payerInfoPage.fillPayerData(testData);
    }

    protected static String getPartOfAmount(String paymentAmount, int part) {
        // Only the last '.' or ',' separates dollars from cents, so "1,234.56" gives "1,234" and
        // "56". Trailing empty parts are dropped, so "12." yields only one part.
        String[] parts = paymentAmount.split("[.,](?=[^.,]*$)");

        // Part 0 is the whole-number text and part 1 is the fraction.
        return parts[part];
    }

    /**
     * Repeats the amount, fee and total checks from acceptRules through acceptTermsPage, this time
     * on the review screen, then advances with reviewSubmitPage.next().
     */
    public static void reviewSubmitVerify(PaymentTestData testData) {
        Log.logBanner("Review Submit Page Verification");
        reviewSubmitPage.pageVerification(testData);
        acceptTermsPage.paymentVerificationAmount(testData);
        switch (testData.getFeeType()) {
            case "Absorbed":
                acceptTermsPage.absorbedPaymentVerification(testData);
                break;
            case "Convenience":
            default:
                acceptTermsPage.conveniencePaymentVerification(testData);
                break;
        }
        acceptTermsPage.paymentVerificationTotalAmount(testData);
        reviewSubmitPage.next();
    }

    public static void submitVerify(PaymentTestData testData){
        Log.logBanner("Submit Page Verification");
        // The page is verified before submit() so that checks run on the screen before it changes.
        submitPage.pageVerification(testData);
        submitPage.submit();
    }

    public static void resultVerify(PaymentTestData testData) {
        Log.logBanner("Result Page Verification");
        resultPage.pageVerification(testData);
    }


}
