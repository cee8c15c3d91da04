/*
 * The federal variant of the reminders-service accept-terms step. It overrides the locator for the
 * active step title. It checks the payment entity and payment type labels against the test data.
 */
package opay.applibs.pages.opay.ewallet.reminders_service.federal;

import core.libs.Log;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class AcceptTermsPage extends opay.applibs.pages.opay.ewallet.reminders_service.AcceptTermsPage {
    @Override
    protected Label lblStepTitle() {
        return new Label("//a[@class='active']");
    }

    @Override
    protected void verifyPayment(PaymentTestData testData){
        Log.altVerify("Federal Payment", lblPaymentEntity().getText(), true, "Is payment entity right?");
        // The expected type is the entity and the type joined by one space. For example, entity
        // "Business" and type "Estimated" give "Business Estimated".
        String paymentType = testData.getPaymentEntity()+" "+testData.getPaymentType();
        Log.altVerify(paymentType, lblPaymentType().getText(), true, "Is payment type right?");
    }
}
