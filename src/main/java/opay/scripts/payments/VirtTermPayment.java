/*
 * Runs one virtual terminal payment per test-data row of category VirtTerm and then checks the
 * payment in the database. The Parameterized runner builds one instance per row returned by
 * testDataRows. Each test loads its row into the static testData and skips service selection,
 * guest-or-account choice and additional parameters. Instead it sets a virtual terminal amount and
 * checks a pop-up before filling, confirming and verifying.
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
public class VirtTermPayment extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "LOCAL_STATE_EDUCATION";
    private static final String CATEGORY_COLUMN_NAME = "Category";
    private static final String CATEGORY = "VirtTerm";
    private static PaymentTestData testData;
    private final String testcaseName;

    public VirtTermPayment(String testcaseName){
        this.testcaseName = testcaseName;
    }

    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }

    @BeforeClass
    public static void setUp() throws Exception {
        setUp("Testing Virtual Terminal Payments", "Sam Poe", true);
    }

    @Override
    public void test() throws Exception {
        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
        Log.startTestCase("Test Case: " + testcaseName + " " + testData.getTestCaseName());

        // Unlike the later steps, this one takes the case name rather than the loaded row.
        NavigationHelper.openVirtTermPage(testcaseName);
        PaymentsHelper.setVirtTermAmount(testData);
        PaymentsHelper.acceptRules(testData);
        PaymentsHelper.checkPopUpWindow(testData);
        PaymentsHelper.fillDetails(testData);
        PaymentsHelper.confirmDetails(testData);
        // The payment id is read only once confirmDetails has returned.
        DatabaseHelper.checkPaymentDatabase(testData, PaymentsHelper.getPaymentId());

    }

    @AfterClass
    public static void tearDown() throws Exception {
        endTest();
    }
}
