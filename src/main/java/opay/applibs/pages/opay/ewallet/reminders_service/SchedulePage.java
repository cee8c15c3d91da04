/*
 * Date step of reminder setup: a radio button picks one-time or repeating mode, and the matching
 * fill method sets the date controls from the test data before confirm() continues.
 * verifyFilledForm re-reads the one-time radio and lists, so it fits the one-time path.
 */
package opay.applibs.pages.opay.ewallet.reminders_service;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.CheckBox;
import core.webwidgets.ListBox;
import core.webwidgets.RadioButton;

import opay.applibs.common.testdata.PaymentTestData;

public class SchedulePage extends RemindersServicePage {
    
    private Button btnContinue() {
        return new Button("//input[@name='continue']");
    }
    
    /**
     * The reminder type inputs share one name and differ by value: 2 for one-time, 3 for
     * repeating.
     */
    private RadioButton rbOneTimeReminder() {
        return new RadioButton("//input[@name='reminderType'][@value=2]");
    }
    
    private RadioButton rbRepeatingReminder() {
        return new RadioButton("//input[@name='reminderType'][@value=3]");
    }
    
    protected ListBox lstMonth() {
        return new ListBox("//select[@name='single_month']");
    }
    
    protected ListBox lstDay() {
        return new ListBox("//select[@name='single_day']");
    }
    
    protected ListBox lstYear() {
        return new ListBox("//select[@name='single_year']");
    }
    
    private ListBox lstRecurringDay() {
        return new ListBox("//select[@name='recurring_day']");
    }
    
    /**
     * The month name is matched by substring against the cell text, and the checkbox inside that
     * cell is returned.
     */
    private CheckBox chkRecurringMonth(String sMonthName) {
        return new CheckBox("//td[text()[contains(., '" + sMonthName + "')]]/input");
    }
    
    public void confirm() {
        btnContinue().click();
    }

    /**
     * The mode radio is clicked before the lists are set; each value is chosen by visible label,
     * so the test data must hold the exact option text.
     */
    public void fillOneTimeReminderDetails(PaymentTestData testData) {
        rbOneTimeReminder().click();
        lstDay().selectByLabel(testData.getDay());
        lstMonth().selectByLabel(testData.getMonth());
        lstYear().selectByLabel(testData.getYear());
    }
    
    /**
     * Repeating mode sets one day of month and ticks only the single month named in the test data.
     */
    public void fillRepeatingReminderDetails(PaymentTestData testData) {
        rbRepeatingReminder().click();
        lstRecurringDay().selectByLabel(testData.getDay());
        chkRecurringMonth(testData.getMonth()).check();
    }
    
    @Override
    protected String getStepTitle() {
        return "Select Date(s)";
    }
    
    @Override
    public void pageVerification(PaymentTestData testData) {
        Log.altVerify(true, isThisPage(), "Is this Schedule page?");
        verifyPayment(testData);
    }
    
    public void verifyFilledForm(PaymentTestData testData) {
        pageVerification(testData);
        Log.altVerify(true, rbOneTimeReminder().ischecked(), "Is one-time payment?");
        Log.altVerify(testData.getDay(), lstDay().getSelectedItemText(), true, "Is payment day right?");
        Log.altVerify(testData.getMonth(), lstMonth().getSelectedItemText(), true, "Is payment month right?");
        Log.altVerify(testData.getYear(), lstYear().getSelectedItemText(), true, "Is payment year right?");
    }
    
}
