/*
 * Creates a federal payment reminder, checks it, edits it to the second row's values and checks
 * the edited one. setUp loads both reminder rows from the SCHEDULED sheet, sets the base URL to
 * the TEST64 server and signs in to the federal site with the first row. It then deletes existing
 * reminders so leftovers from earlier runs are cleared before test. tearDown deletes the reminders
 * again after endTest.
 */
package opay.scripts.ewallet;

import core.libs.Log;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.AccountsManagerHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.ewallet.FederalRemindersHelper;
import opay.applibs.helpers.payments.FederalPaymentsHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;

public class ScheduleFedReminder extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "SCHEDULED";
    private static PaymentTestData firstReminderTestData;
    private static PaymentTestData secondReminderTestData;

    @BeforeClass
    public static void setUp() throws Exception {
        setUp("Testing of payment reminders.", "Sam Rivers", true);
        firstReminderTestData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, "MyAccnt_Schedule_&_Edit_IRS_Paym_Reminder_1");
        secondReminderTestData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, "MyAccnt_Schedule_&_Edit_IRS_Paym_Reminder_2");
        OpayProperties.setBaseUrl(OpayProperties.TEST64_SERVER_URL);
        NavigationHelper.openMainPage();
        FederalPaymentsHelper.openMainPage();
        AccountsManagerHelper.fedSignIn(firstReminderTestData);
        FederalRemindersHelper.deleteScheduledReminders();
    }

    @Override
   public void test() throws Exception {
        Log.startTestCase("Test case ID - X - Test Case description: - Tests reminders for federal payment.");
        FederalRemindersHelper.addPaymentReminder(firstReminderTestData);
        FederalRemindersHelper.checkReminderExistance(firstReminderTestData);
        // The edit starts from the reminder made from the first row, so the later check looks for
        // the second row's values, not the first's.
        FederalRemindersHelper.editPaymentReminder(firstReminderTestData, secondReminderTestData);
        FederalRemindersHelper.checkReminderExistance(secondReminderTestData);
    }

    @AfterClass
    public static void tearDown() throws Exception {
        endTest();
        FederalRemindersHelper.deleteScheduledReminders();
    }
}
