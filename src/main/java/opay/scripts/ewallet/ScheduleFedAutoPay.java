/*
 * Schedules a federal autopay, checks it, adds a second payment to the same autopay and checks
 * both, all in one signed-in session. setUp loads two rows from the SCHEDULED sheet, points the
 * base URL at the TEST64 server and signs in to the federal site with the first row. It then
 * deletes existing scheduled payments so the checks start from a cleared list. tearDown deletes
 * them again after endTest.
 */
package opay.scripts.ewallet;

import core.libs.Log;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.AccountsManagerHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.ewallet.FederalAutopayHelper;
import opay.applibs.helpers.payments.FederalPaymentsHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;

public class ScheduleFedAutoPay extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "SCHEDULED";
    /**
     * Its account is used to sign in and its values make the first scheduled payment; the second
     * row is passed only to the add-to-existing call and the final check.
     */
    private static PaymentTestData firstPaymentTestData;
    private static PaymentTestData secondPaymentTestData;

    @BeforeClass
    public static void setUp() throws Exception {
        setUp("Testing of scheduling federal payments.", "Sam Rivers", true);
        firstPaymentTestData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, "MyAccnt_Schedule_&_Edit_IRS_Autopay_1");
        secondPaymentTestData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, "MyAccnt_Schedule_&_Edit_IRS_Autopay_2");
        OpayProperties.setBaseUrl(OpayProperties.TEST64_SERVER_URL);
        NavigationHelper.openMainPage();
        FederalPaymentsHelper.openMainPage();
        AccountsManagerHelper.fedSignIn(firstPaymentTestData);
        FederalAutopayHelper.deleteScheduledPayments();
    }

    @Override
    public void test() throws Exception {
        Log.startTestCase("Test case ID - X - Test Case description: - Tests schedule for federal payment.");
        FederalAutopayHelper.addScheduledFedaralPayment(firstPaymentTestData);
        FederalAutopayHelper.checkScheduledFederalPayment(firstPaymentTestData);
        FederalAutopayHelper.addPaymentToExistingAutopay(firstPaymentTestData, secondPaymentTestData);
        // The two-row check runs after the addition, so both payments are verified together.
        FederalAutopayHelper.checkScheduledFederalPayment(firstPaymentTestData, secondPaymentTestData);
    }

    @AfterClass
    public static void tearDown() throws Exception {
        endTest();
        FederalAutopayHelper.deleteScheduledPayments();
    }
}
