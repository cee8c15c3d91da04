/*
 * Runs the main-page payment flow for each row of category CdeLocalRegExpr, without the
 * additional-parameters step, and lets the row decide the outcome. Rows marked Pass are confirmed
 * and checked in the database; every other row is expected to show a parcel number error. The
 * Parameterized runner builds one instance per row, and test reloads the static testData from that
 * row before any step.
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
public class LocalPaymentRegExpr extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "LOCAL_STATE_EDUCATION";
    private static final String CATEGORY_COLUMN_NAME = "Category";
    private static final String CATEGORY = "CdeLocalRegExpr";
    private static PaymentTestData testData;
    private final String testcaseName;

    public LocalPaymentRegExpr(String testCaseName) {
        this.testcaseName = testCaseName;
    }

    @BeforeClass
    public static void setUp() throws Exception {
        setUp("Testing Local Payment Reg Expr", "Pat Moe", true);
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
        PaymentsHelper.fillDetails(testData);

        // Only the exact text Pass takes this branch; an empty value, Fail, or pass in another
        // letter case goes to the parcel number error check. If getPassOrFail returned null, the
        // first equals call would throw NullPointerException.
        if(!testData.getPassOrFail().equals("") && testData.getPassOrFail().equals("Pass")) {
            PaymentsHelper.confirmDetails(testData);
            DatabaseHelper.checkPaymentDatabase(testData, PaymentsHelper.getPaymentId());
        }
        else {
            // These rows end here with no confirmation and no database check.
            PaymentsHelper.verifyParcelNumberErrorIsPresent();
        }
    }

    @AfterClass
    public static void tearDown() throws Exception {
        endTest();
    }
}
