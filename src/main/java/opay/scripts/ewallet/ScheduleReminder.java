/*
 * Creates a state or local payment reminder, checks it, edits it with the second row's values and
 * checks again. setUp signs in with the first SCHEDULED row and deletes existing reminders, so
 * leftovers from earlier runs are removed first. tearDown deletes them again before endTest.
 */
package opay.scripts.ewallet;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.AccountsManagerHelper;
import opay.applibs.helpers.ewallet.RemindersHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;

public class ScheduleReminder extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "SCHEDULED";
    private static PaymentTestData firstReminderTestData;
    private static PaymentTestData secondReminderTestData;

    @BeforeClass
    public static void setUp() throws Exception {
        setUp("Testing of payment reminders.", "Sam Rivers", true);
        firstReminderTestData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, "MyAccnt_Schedule_&_Edit_StateLocal_Paym_Reminder_1");
        secondReminderTestData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, "MyAccnt_Schedule_&_Edit_StateLocal_Paym_Reminder_2");
        AccountsManagerHelper.signIn(firstReminderTestData);
        RemindersHelper.deleteScheduledReminders();
    }

    @Override
    public void test() throws Exception {
        Log.startTestCase("Test case ID - X - Test Case description: - Tests reminders for local payment.");
        RemindersHelper.addPaymentReminder(firstReminderTestData);
        // checkReminderExistance takes a flag that is true for the reminder just added and false
        // for the edited one. The second check looks for the second row's values because the edit
        // replaced the first row's.
        RemindersHelper.checkReminderExistance(firstReminderTestData, true);
        RemindersHelper.editPaymentReminder(firstReminderTestData, secondReminderTestData);
        RemindersHelper.checkReminderExistance(secondReminderTestData, false);
    }

    @AfterClass
    public static void tearDown() throws Exception {
        RemindersHelper.deleteScheduledReminders();
        endTest();
    }
}
