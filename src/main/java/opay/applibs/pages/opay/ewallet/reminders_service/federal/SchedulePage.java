/*
 * The federal variant of the reminders schedule step. It overrides the step-title locator and the
 * payment check. It fills a one-time reminder date through the day, month and year dropdowns, then
 * reads those dropdowns back to confirm the form kept the values.
 */
package opay.applibs.pages.opay.ewallet.reminders_service.federal;

import core.libs.Log;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class SchedulePage extends opay.applibs.pages.opay.ewallet.reminders_service.SchedulePage {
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

    @Override
    public void fillOneTimeReminderDetails(PaymentTestData testData){
        // Options are chosen by their visible label, so the day, month and year in the test data
        // must match the option text exactly.
        lstDay().selectByLabel(testData.getDay());
        lstMonth().selectByLabel(testData.getMonth());
        lstYear().selectByLabel(testData.getYear());
    }

    @Override
    public void verifyFilledForm(PaymentTestData testData) {
        // The inherited page check runs first, then each dropdown's selected text is compared with
        // the value that fillOneTimeReminderDetails used.
        pageVerification(testData);
        Log.altVerify(testData.getDay(), lstDay().getSelectedItemText(), true, "Is payment day right?");
        Log.altVerify(testData.getMonth(), lstMonth().getSelectedItemText(), true, "Is payment month right?");
        Log.altVerify(testData.getYear(), lstYear().getSelectedItemText(), true, "Is payment year right?");
    }
}
