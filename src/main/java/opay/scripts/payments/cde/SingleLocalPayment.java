/*
 * Runs the main-page payment flow for each row of category CdeLocalSingle and branches on the
 * row's payment year. When that year matches PaymentsHelper.getCurrentYear, the payment is
 * confirmed and checked in the database; otherwise the script expects a bill year error instead.
 * The Parameterized runner makes one instance per row, and test reloads the static testData from
 * that row before any step.
 */
package opay.scripts.payments.cde;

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
public class SingleLocalPayment extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "LOCAL_STATE_EDUCATION";
    private static final String CATEGORY_COLUMN_NAME = "Category";
    private static final String CATEGORY = "CdeLocalSingle";
    private static PaymentTestData testData;
    private final String testcaseName;

    public SingleLocalPayment(String testCaseName) {
        this.testcaseName = testCaseName;
    }

    @BeforeClass
    public static void setUp() throws Exception {
        setUp("Testing Single Local Payment", "Pat Moe", true);
    }

    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }

    @Override
    protected void test() throws Exception {
        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
        Log.startTestCase("Test Case: " + testcaseName + " " + testData.getTestCaseName());

        NavigationHelper.openMainPage();
        PaymentsHelper.selectServices(testData);
        PaymentsHelper.setAmount(testData);
        PaymentsHelper.acceptRules(testData);
        PaymentsHelper.selectGuestOrAccount(testData);
        PaymentsHelper.fillAdditionalParams(testData);
        PaymentsHelper.fillDetails(testData);

        // This is an exact equals match against the current year. An empty year, an earlier or
        // later year, or the same year written differently all lead to the bill year error check,
        // and a null payment year would make the first equals throw NullPointerException.
        if (!testData.getPaymentYear().equals("") && testData.getPaymentYear().equals(PaymentsHelper.getCurrentYear())) {
            PaymentsHelper.confirmDetails(testData);
            DatabaseHelper.checkPaymentDatabase(testData, PaymentsHelper.getPaymentId());
        } else {
            PaymentsHelper.verifyBillYearErrorIsPresent();
        }
    }

    @AfterClass
    public static void tearDown() throws Exception {
        endTest();
    }
}
