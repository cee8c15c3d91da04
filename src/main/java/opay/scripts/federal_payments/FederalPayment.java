/*
 * Runs one federal payment for each FEDERAL sheet row whose Category is all, under JUnit's
 * Parameterized runner. Each row name becomes an instance, and test loads that row. It then walks
 * the federal payment pages from the guest-or-account choice through confirmation. Finally it
 * checks the database record, using the payment id the helper holds after confirmDetails. setUp
 * points the base URL at the TEST64 server once for the whole series.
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
import opay.applibs.helpers.payments.FederalPaymentsHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class FederalPayment extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "FEDERAL";
    private static final String CATEGORY_COLUMN_NAME = "Category"; // xls column header name
    private static final String CATEGORY = "all"; // xls column value
    /**
     * Shared by all instances and reassigned at the start of each test run.
     */
    private static PaymentTestData testData;
    private final String testcaseName;

    public FederalPayment(String testcaseName) {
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
        // Prints the JVM system property named #sctm_test_name, or null when it is not set.
        System.out.println(System.getProperty("#sctm_test_name"));

        NavigationHelper.openMainPage();
        FederalPaymentsHelper.openMainPage();
        FederalPaymentsHelper.selectGuestOrAccount(testData);
        FederalPaymentsHelper.selectPaymentType(testData);
        FederalPaymentsHelper.provideDetails(testData);
        FederalPaymentsHelper.providePaymentReview(testData);
        FederalPaymentsHelper.provideTaxpayerDetails(testData, testcaseName);
        FederalPaymentsHelper.confirmDetails(testData);

        // The id is read from FederalPaymentsHelper only after confirmDetails has run.
        DatabaseHelper.checkPaymentDatabaseFed(testData, FederalPaymentsHelper.getPaymentId());


    }


    @AfterClass
    public static void tearDown() throws Exception {
        endTest();
    }
}
