/*
 * Runs one central banner payment flow for each row of test data whose Category column is
 * centralbanner. It drives the page through the helper steps and then checks the stored payment in
 * the database. The Parameterized runner builds one instance per row name. setUp runs once for the
 * class and opens a browser, and tearDown calls endTest once after the last case.
 */
package opay.scripts.centralbanner;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.DatabaseHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.payments.CentralBannerPaymentsHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class CentralBannerPayment extends AbstractTestScript {

    private static final String TESTDATA_TYPE = "CENTRALBANNER";
    private static final String CATEGORY_COLUMN_NAME = "Category";
    private static final String CATEGORY = "centralbanner";
    /**
     * Static and replaced at the start of every case, so it always holds the row of the case now
     * running.
     */
    private static PaymentTestData testData;

    private final String testcaseName;

    public CentralBannerPayment(String testcaseName) {
        this.testcaseName = testcaseName;
    }

    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        // Each Object[] carries one test-case name, matching the single-argument constructor.
        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }

    @BeforeClass
    public static void setUp() throws Exception {
        setUp("Testing Central Banner Payments.", "John Roe", true );
    }

    @Override
    public void test() throws Exception{
        Log.startTestCase("Test Case: " + this.testcaseName);
        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, this.testcaseName);

        NavigationHelper.openCentralBannerPage();

        // The steps follow the page order, and each one receives the same row.
        CentralBannerPaymentsHelper.fillBannerTestInfo(testData);
        CentralBannerPaymentsHelper.fillPaymentDetails(testData);
        CentralBannerPaymentsHelper.acceptRules(testData);
        CentralBannerPaymentsHelper.fillPayerInfo(testData);
        CentralBannerPaymentsHelper.confirmPayment(testData);
        CentralBannerPaymentsHelper.finalPageVerification(testData);

        // The payment ID is read only after confirmation and the final page check, then passed
        // with the row to the database verification.
        DatabaseHelper.verifyUFTCentralBanner(testData, CentralBannerPaymentsHelper.getPaymentID());
    }

    @AfterClass
    public static void tearDown() throws Exception{
        endTest();
    }
}
