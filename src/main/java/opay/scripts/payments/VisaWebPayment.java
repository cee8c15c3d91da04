/*
 * Runs the standard payment flow for each test-data row of category visa, but starts from the page
 * opened by openVisaWebPage rather than the main page. The Parameterized runner makes one instance
 * per row from testDataRows, and test reloads that row into the static testData. It then selects
 * services, sets the amount, accepts rules, picks guest or account, fills additional parameters
 * and details, confirms, and checks the payment in the database.
 */
package opay.scripts.payments;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.DatabaseHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.payments.PaymentsHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class VisaWebPayment extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "LOCAL_STATE_EDUCATION";
    private static final String CATEGORY_COLUMN_NAME = "Category";
    private static final String CATEGORY = "visa";
    /**
     * This is static, so it holds whichever row the latest test call loaded; each run overwrites
     * it before use.
     */
    private static PaymentTestData testData;
    private final String testcaseName;

    public VisaWebPayment(String testcaseName){
        this.testcaseName = testcaseName;
    }

    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }

    @BeforeClass
    public static void setUp() throws Exception {
        setUp("Testing Visa Web Page", "Kim Loe", true);
    }

    @Override
    public void test() throws Exception {
        // The row is loaded before logging because the log line reads its test case name.
        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
        Log.startTestCase("Test Case: " + testcaseName + " " + testData.getTestCaseName());

        NavigationHelper.openVisaWebPage(testData);
        PaymentsHelper.selectServices(testData);
        PaymentsHelper.setAmount(testData);
        PaymentsHelper.acceptRules(testData);
        PaymentsHelper.selectGuestOrAccount(testData);
        PaymentsHelper.fillAdditionalParams(testData);
        PaymentsHelper.fillDetails(testData);
        PaymentsHelper.confirmDetails(testData);
        DatabaseHelper.checkPaymentDatabase(testData, PaymentsHelper.getPaymentId());

    }

    @AfterClass
    public static void tearDown() throws Exception {
        endTest();
    }
}
