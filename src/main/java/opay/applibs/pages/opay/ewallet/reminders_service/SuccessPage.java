/*
 * Final step of reminder setup: pageVerification checks the "Complete" title, the payment labels
 * and the summary's type and date cells, and goToRemindersList leaves through the next-action
 * choice.
 */
package opay.applibs.pages.opay.ewallet.reminders_service;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.RadioButton;
import core.webwidgets.StaticText;

import opay.applibs.common.Utils;
import opay.applibs.common.testdata.PaymentTestData;

public class SuccessPage extends RemindersServicePage {
    
    private final String REMINDERS_LIST = "paymentReminders";
    
    private RadioButton rbNextAction(String sNextAction) {
        return new RadioButton("//input[@name='toDoNext'][@value='" + sNextAction + "']");
    }
    
    private Button btnContinue() {
        return new Button("//input[@name='continue']");
    }
    
    protected StaticText stPaymentType() {
        return new StaticText("//span[contains(text(), 'Payment Type:')]/ancestor::td/following-sibling::td/span");
    }
    
    protected StaticText stReminderDate() {
        return new StaticText("//span[contains(text(), 'Reminder Date(s):')]/ancestor::td/following-sibling::td/span");
    }
    
    /**
     * Selects the next-action radio whose value is paymentReminders, then clicks Continue to
     * submit that choice.
     */
    public void goToRemindersList() {
        rbNextAction(REMINDERS_LIST).click();
        btnContinue().click();
    }
    
    @Override
    protected String getStepTitle() {
        return "Complete";
    }
    
    /**
     * Unlike MainPage, the summary type cell is compared with the bare payment type, not entity
     * and type joined; the date pattern follows bIsOneTime as on that page.
     */
    public void pageVerification(PaymentTestData testData, boolean bIsOneTime) {
        String sReminderDate = Utils.formatDate(testData, (bIsOneTime) ? "%s %s, %s" : "%s%s day of %s");
        
        Log.altVerify(true, isThisPage(), "Is this Schedule page?");
        verifyPayment(testData);
        Log.altVerify(testData.getPaymentType(), stPaymentType().getText(), true, "Is payment type right?");
        Log.altVerify(sReminderDate, stReminderDate().getText(), true, "Is reminder date right?");
    }
    
}
