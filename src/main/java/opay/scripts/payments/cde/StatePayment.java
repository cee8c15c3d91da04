/*
 * Drives the main-page state payment flow for each row of category CdeState up to the filled
 * details, then expects a tax error instead of confirming. No row is confirmed or checked in the
 * database, so every case of this category is a negative test. The Parameterized runner builds one
 * instance per row, and test reloads the static testData from that row first.
 */
package opay.scripts.payments.cde;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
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
    private static final String CATEGORY = "CdeState";
    private static PaymentTestData testData;
    private final String testcaseName;

    public StatePayment(String testCaseName) {
        this.testcaseName = testCaseName;
    }

    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }

    @BeforeClass
    public static void setUp() throws Exception {
        setUp("Testing State Payment", "Pat Moe", true);
    }

    @Override
    protected void test() throws Exception {
        // This has to precede the log call, which reads the case name from this row.
        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
        Log.startTestCase("Test Case: " + testcaseName + " " + testData.getTestCaseName());

        NavigationHelper.openMainPage();
        PaymentsHelper.selectServices(testData);
        PaymentsHelper.setAmount(testData);
        PaymentsHelper.acceptRules(testData);
        PaymentsHelper.selectGuestOrAccount(testData);
        PaymentsHelper.fillAdditionalParams(testData);
        PaymentsHelper.fillDetails(testData);

        // This runs after fillDetails and in place of confirmDetails, whatever the row contains.
        PaymentsHelper.verifyTaxError();
    }

    @AfterClass
    public static void tearDown() throws Exception {
        endTest();
    }
}
