/*
 * Runs the federal payment flow for each FEDERAL row whose PaymentClass column is fedCheckText,
 * using FederalPaymentsCheckTextHelper. test fills the details, review and taxpayer steps, calls
 * goBack after each and repeats that step with the same row. It then confirms and checks the
 * payment in the database by the id the helper returns. setUp sets the TEST64 base URL once before
 * all rows.
 */
package opay.scripts.federal_payments;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.DatabaseHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.payments.FederalPaymentsCheckTextHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class FederalPaymentCheckText extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "FEDERAL";
    /**
     * The sheet is filtered on PaymentClass here, not on Category, so only rows tagged
     * fedCheckText in that column run.
     */
    private static final String CATEGORY_COLUMN_NAME = "PaymentClass"; // xls column header name
    private static final String CATEGORY = "fedCheckText"; // xls column value
    private static PaymentTestData testData;
    private final String testcaseName;

    /**
     * Takes the one String in each array from testDataRows; that name is later used to look up the
     * row and is passed to provideTaxpayerDetails.
     */
    public FederalPaymentCheckText(String testcaseName) {
        this.testcaseName = testcaseName;
    }

    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }

    @BeforeClass
    public static void setUp() throws Exception {
        setUp("Testing federal payments", "Dana Fields", true);
        OpayProperties.setBaseUrl(OpayProperties.TEST64_SERVER_URL);
    }

    @Override
    public void test() throws Exception {

        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, this.testcaseName);

        Log.startTestCase("Test Case: " + this.testcaseName + " " + testData.getTestCaseName());

        NavigationHelper.openMainPage();
        FederalPaymentsCheckTextHelper.openMainPage();
        FederalPaymentsCheckTextHelper.selectGuestOrAccount(testData);
        FederalPaymentsCheckTextHelper.selectPaymentType(testData);
        FederalPaymentsCheckTextHelper.provideDetails(testData);
        // Each goBack is followed by the same step again with the same row, so that step runs
        // twice before the flow moves on.
        FederalPaymentsCheckTextHelper.goBack();
        FederalPaymentsCheckTextHelper.provideDetails(testData);
        FederalPaymentsCheckTextHelper.providePaymentReview(testData);
        FederalPaymentsCheckTextHelper.goBack();
        FederalPaymentsCheckTextHelper.providePaymentReview(testData);
        FederalPaymentsCheckTextHelper.provideTaxpayerDetails(testData, testcaseName);
        FederalPaymentsCheckTextHelper.goBack();
        FederalPaymentsCheckTextHelper.provideTaxpayerDetails(testData, testcaseName);

        FederalPaymentsCheckTextHelper.confirmDetails(testData);

        DatabaseHelper.checkPaymentDatabaseFed(testData, FederalPaymentsCheckTextHelper.getPaymentId());

    }


    @AfterClass
    public static void tearDown() throws Exception {
        endTest();
    }
}
