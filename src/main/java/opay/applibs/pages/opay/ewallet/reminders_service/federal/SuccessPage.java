/*
 * The federal variant of the reminders success step. It confirms the page is shown, then checks
 * the entity and type labels, the type text, and the reminder date against test data.
 */
package opay.applibs.pages.opay.ewallet.reminders_service.federal;

import core.libs.Log;
import core.webwidgets.Label;

import opay.applibs.common.Utils;
import opay.applibs.common.testdata.PaymentTestData;

public class SuccessPage extends opay.applibs.pages.opay.ewallet.reminders_service.SuccessPage {
    @Override
    protected Label lblStepTitle() {
        return new Label("//a[@class='active']");
    }

    @Override
    protected void verifyPayment(PaymentTestData testData){
        Log.altVerify("Federal Payment", lblPaymentEntity().getText(), true, "Is payment entity right?");
        String paymentType = testData.getPaymentEntity()+" "+testData.getPaymentType();
        Log.altVerify(paymentType, lblPaymentType().getText(), true, "Is payment type right?");
    }

    /**
     * Check that this page is a 'Success' page and all entities right
     * @param testData container with test data
     */
    public void pageVerification(PaymentTestData testData){
        // The date is formatted before any check so it can be compared with the page at the end.
        String date = Utils.formatDate(testData, "%s %s, %s");
        Log.altVerify(true, isThisPage(), "Is this Schedule page?");
        // verifyPayment checks the label pair, then the next lines compare the same
        // entity-plus-type string against a second element.
        verifyPayment(testData);
        String paymentType = testData.getPaymentEntity()+" "+testData.getPaymentType();
        Log.altVerify(paymentType, stPaymentType().getText(), true, "Is payment entity right?");
        // The date uses the same three-placeholder pattern as the reminders list, so both pages
        // must render dates alike.
        Log.altVerify(date, stReminderDate().getText(), true, "Is reminder date right?");
    }
}
