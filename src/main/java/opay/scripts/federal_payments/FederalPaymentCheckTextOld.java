/*
 * Runs the fedCheckText rows of the FEDERAL sheet, selected by the PaymentClass column, through
 * FederalPaymentsHelperOld. For each row, test goes from the guest-or-account choice to
 * confirmation. It repeats the details, review and taxpayer steps after a goBack. It then checks
 * the stored payment by the id FederalPaymentsHelperOld returns. setUp sets no base URL here, so
 * whatever base URL is in effect is used.
 */
package opay.scripts.federal_payments;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.DatabaseHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.payments.FederalPaymentsHelperOld;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class FederalPaymentCheckTextOld extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "FEDERAL";
    private static final String CATEGORY_COLUMN_NAME = "PaymentClass"; // xls column header name
    private static final String CATEGORY = "fedCheckText"; // xls column value
    /**
     * Static and shared across parameterized instances; each test call replaces it before use.
     */
    private static PaymentTestData testData;
    private final String testcaseName;

    public FederalPaymentCheckTextOld(String testcaseName) {
        this.testcaseName = testcaseName;
    }

    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }

    @BeforeClass
    public static void setUp() throws Exception {
        setUp("Testing federal payments", "Dana Fields", true);
    }

    @Override
    public void test() throws Exception {

        // The name given to the constructor picks the row; that row's own test case name is then
        // added to the log heading.
        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, this.testcaseName);

        Log.startTestCase("Test Case: " + this.testcaseName + " " + testData.getTestCaseName());

        NavigationHelper.openMainPage();
        FederalPaymentsHelperOld.openMainPage();
        FederalPaymentsHelperOld.selectGuestOrAccount(testData);
        FederalPaymentsHelperOld.selectPaymentType(testData);
        FederalPaymentsHelperOld.provideDetails(testData);
        // Going back and repeating each step gives the helper two passes over the same page with
        // identical input.
        FederalPaymentsHelperOld.goBack();
        FederalPaymentsHelperOld.provideDetails(testData);
        FederalPaymentsHelperOld.providePaymentReview(testData);
        FederalPaymentsHelperOld.goBack();
        FederalPaymentsHelperOld.providePaymentReview(testData);
        FederalPaymentsHelperOld.provideTaxpayerDetails(testData, testcaseName);
        FederalPaymentsHelperOld.goBack();
        FederalPaymentsHelperOld.provideTaxpayerDetails(testData, testcaseName);

        FederalPaymentsHelperOld.confirmDetails(testData);

        DatabaseHelper.checkPaymentDatabaseFed(testData, FederalPaymentsHelperOld.getPaymentId());

    }


    @AfterClass
    public static void tearDown() throws Exception {
        endTest();
    }
}
