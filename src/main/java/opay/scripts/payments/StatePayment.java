/*
 * Runs one state payment per test-data row and then checks the payment in the database. The
 * Parameterized runner calls testDataRows once and builds one instance per returned row, handing
 * it the case name. Each instance's test loads that row into the static testData and walks the
 * payment steps in a fixed order. setUp and tearDown run once around all rows.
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
public class StatePayment extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "LOCAL_STATE_EDUCATION";
    private static final String CATEGORY_COLUMN_NAME = "Category";
    private static final String CATEGORY = "state";
    private static PaymentTestData testData;
    private final String testcaseName;

    public StatePayment(String testcaseName){
        this.testcaseName = testcaseName;
    }

    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }

    @BeforeClass
    public static void setUp() throws Exception {
        setUp("Testing State Payments", "Jane Roe", true);
    }

    @Override
    public void test() throws Exception {
        // This must come first, because the log line below reads the test case name from this row.
        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
        Log.startTestCase("Test Case: " + testcaseName + " " + testData.getTestCaseName());

        NavigationHelper.openMainPage();
        PaymentsHelper.selectServices(testData);
        PaymentsHelper.setAmount(testData);
        PaymentsHelper.acceptRules(testData);
        PaymentsHelper.selectGuestOrAccount(testData);
        PaymentsHelper.fillAdditionalParams(testData);
        PaymentsHelper.fillDetails(testData);
        PaymentsHelper.confirmDetails(testData);
        // The payment id is read only after confirmDetails has returned, and it is checked
        // together with this row.
        DatabaseHelper.checkPaymentDatabase(testData, PaymentsHelper.getPaymentId());

    }

    @AfterClass
    public static void tearDown() throws Exception {
        endTest();
    }
}
