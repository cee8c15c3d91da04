/*
 * The federal reminders list page. It starts a new reminder and checks reminder rows in the table
 * against test data. Every row locator is anchored on the header row containing "Payment Type",
 * and each row is then picked by its 1-based position below that header.
 */
package opay.applibs.pages.opay.ewallet.reminders_service.federal;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.StaticText;

import opay.applibs.common.Utils;
import opay.applibs.common.testdata.PaymentTestData;

public class MainPage extends opay.applibs.pages.opay.ewallet.reminders_service.MainPage {
    private Button btnAdd(){
        return new Button("//input[@name='add']");
    }

    /**
     * Click on Add new reminder button
     */
    public void addNewReminder(){
        btnAdd().click();
    }

    /**
     * Page verification: check each filed from reminders pare with data from test data assets
     */
    public void pageVerification(PaymentTestData testData){
        // The table shows the type with an "IRS - " prefix. For example, entity "Business" and
        // type "Estimated" are expected as "IRS - Business Estimated".
        String sPaymentType = "IRS - " + testData.getPaymentEntity()+" "+testData.getPaymentType();
        // The date is built from the test data through a three-placeholder pattern, so it must
        // match how the table renders dates.
        String sPaymentDate = Utils.formatDate(testData, "%s %s, %s");
        // Only the first row is checked, so the reminder under test must be listed first.
        Log.altVerify(sPaymentType, lblPaymentType(1).getText(), true, "Is payment type right?");
        Log.altVerify(sPaymentDate, lblReminderDate(1).getText(), true, "Is reminder date right?");
    }

    protected StaticText lblPaymentType(int iReminderNumber){
        // XPath positions are 1-based, so iReminderNumber 1 is the first row after the header.
        // Column 1 holds the type and column 2 holds the date.
        return new StaticText("//div[contains(text(), 'Payment Type')]/ancestor::tr/following-sibling::tr[" + iReminderNumber + "]/td[1]");
    }

    protected StaticText lblReminderDate(int iReminderNumber){
        return new StaticText("//div[contains(text(), 'Payment Type')]/ancestor::tr/following-sibling::tr[" + iReminderNumber + "]/td[2]");
    }

    protected StaticText stNoScheduledReminders(){
        // This matches every cell in the rows after the header, not one particular row.
        return new StaticText("//div[contains(text(), 'Payment Type')]/parent::th/parent::tr/following-sibling::tr/td");
    }
}
