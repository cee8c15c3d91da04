/*
 * Schedules a state or local autopay, checks it, adds a second payment to it and checks both.
 * setUp signs in with the first SCHEDULED row through AccountsManagerHelper.signIn, with no base
 * URL change here, and clears existing scheduled payments. tearDown clears them again before
 * endTest.
 */
package opay.scripts.ewallet;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.AccountsManagerHelper;
import opay.applibs.helpers.ewallet.AutopayHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;

public class ScheduleLocalAutoPay extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "SCHEDULED";
    private static PaymentTestData firstPaymentTestData;
    private static PaymentTestData secondPaymentTestData;

    @BeforeClass
    public static void setUp() throws Exception {
        setUp("Testing of scheduling local payments.", "Sam Rivers", true);
        firstPaymentTestData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, "MyAccnt_Schedule_&_Edit_StateLocal_Autopay_1");
        secondPaymentTestData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, "MyAccnt_Schedule_&_Edit_StateLocal_Autopay_2");
        AccountsManagerHelper.signIn(firstPaymentTestData);
        AutopayHelper.deleteScheduledPayments();
    }

    @Override
    public void test() throws Exception {
        Log.startTestCase("Test case ID - X - Test Case description: - Tests schedule for local payment.");

        // addScheduledLocalPayment returns a date string that each check needs alongside the row.
        // The add-to-existing call takes it too and returns a second date string, so all four
        // values reach the final check.
        String sFirstDateString = AutopayHelper.addScheduledLocalPayment(firstPaymentTestData);
        AutopayHelper.checkScheduledLocalPayment(firstPaymentTestData, sFirstDateString);
        String sSecondDateString = AutopayHelper.addPaymentToExistingAutopay(firstPaymentTestData, secondPaymentTestData, sFirstDateString);
        AutopayHelper.checkScheduledLocalPayment(firstPaymentTestData, secondPaymentTestData, sFirstDateString, sSecondDateString);
    }

    @AfterClass
    public static void tearDown() throws Exception {
        AutopayHelper.deleteScheduledPayments();
        endTest();
    }
}
