/*
 * Runs the CDE state payment flow for each row of category CdeStateBureau, mixing two helpers.
 * PaymentsHelper selects services, sets the amount, picks guest or account and supplies the
 * payment id. CDEBureauStatePaymentsHelper handles rules, details, confirmation and the system
 * error check. Rows marked Pass are confirmed and checked in the database, others must show a
 * system error, and test reloads the static testData first.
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
import opay.applibs.helpers.payments.CDEBureauStatePaymentsHelper;
import opay.applibs.helpers.payments.PaymentsHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class StatePaymentBureauAdmin extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "LOCAL_STATE_EDUCATION";
    private static final String CATEGORY_COLUMN_NAME = "Category";
    private static final String CATEGORY = "CdeStateBureau";
    private static PaymentTestData testData;
    private final String testcaseName;

    public StatePaymentBureauAdmin(String testCaseName) {
        this.testcaseName = testCaseName;
    }

    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }

    @BeforeClass
    public static void setUp() throws Exception {
        setUp("Testing State Payment Single Bureau Admin", "Pat Moe", true);
    }

    @Override
    protected void test() throws Exception {
        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
        Log.startTestCase("Test Case: " + testcaseName + " " + testData.getTestCaseName());

        NavigationHelper.openMainPage();
        PaymentsHelper.selectServices(testData);
        PaymentsHelper.setAmount(testData);
        CDEBureauStatePaymentsHelper.acceptRules(testData);
        PaymentsHelper.selectGuestOrAccount(testData);
        CDEBureauStatePaymentsHelper.fillDetails(testData);

        // Only the exact text Pass confirms; an empty or any other value leads to
        // verifySystemError, and a null value would throw NullPointerException.
        if(!testData.getPassOrFail().equals("") && testData.getPassOrFail().equals("Pass")) {
            CDEBureauStatePaymentsHelper.confirmDetails(testData);
            // The id still comes from PaymentsHelper even though confirmation ran through the
            // bureau helper.
            DatabaseHelper.checkPaymentDatabase(testData, PaymentsHelper.getPaymentId());
        }
        else {
            CDEBureauStatePaymentsHelper.verifySystemError();
        }
    }

    @AfterClass
    public static void tearDown() throws Exception {
        endTest();
    }
}
