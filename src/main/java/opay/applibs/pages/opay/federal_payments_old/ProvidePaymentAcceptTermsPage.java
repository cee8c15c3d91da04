/*
 * Models the review-and-accept-terms step: accept clicks the Accept input, and pageVerification
 * checks the page heading and the three amounts shown. Each amount is read from the paragraph that
 * follows its h2 heading.
 */
package opay.applibs.pages.opay.federal_payments_old;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class ProvidePaymentAcceptTermsPage extends BasePageForFederalPayments {

    private static Button btnAccept() { return new Button("//input[@id='Accept']"); }

    private static Label lblStepTitle() { return new Label("//section[@id='content']/h1");}

    private static Label lblAmount() { return new Label("//h2[contains(text(), 'Payment')]/following-sibling::p");}

    private static Label lblServiceFee() { return new Label("//h2[contains(text(), 'Service Fee')]/following-sibling::p");}

    private static Label lblTotal() { return new Label("//h2[contains(text(), 'Total')]/following-sibling::p");}

    public void accept() { btnAccept().click(); }

    @Override
    public boolean isThisPage() {
        // Unlike the other steps, the section h1 text must equal "Review and Accept Terms:"
        // exactly, including the trailing colon.
        return lblStepTitle().getText().equals("Review and Accept Terms:");
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        Log.altVerify(true, isThisPage(), "Is this Accept Terms Page?");
        Log.altVerify(testData.getFormattedFederalAmount(), lblAmount().getText(), true, "Amount");
        Log.altVerify(testData.getFormattedServiceFee(), lblServiceFee().getText(), true, "Service Fee");
        Log.altVerify(testData.getFormatterFederalTotalPayment(), lblTotal().getText(), true, "Total");
    }
}
