/*
 * Runs one federal payment for each FEDERAL row whose Category is all, driving the pages through
 * FederalPaymentsHelperOld. Each row name from testDataRows becomes an instance. test loads the
 * row and goes from the guest-or-account choice to confirmDetails. No database check follows the
 * confirmation, and setUp leaves the base URL as it is.
 */
package opay.scripts.federal_payments;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.payments.FederalPaymentsHelperOld;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class FederalPaymentOld extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "FEDERAL";
    /**
     * Filtering on Category with the value all selects the same rows FederalPayment runs, since
     * both read the FEDERAL sheet.
     */
    private static final String CATEGORY_COLUMN_NAME = "Category"; // xls column header name
    private static final String CATEGORY = "all"; // xls column value
    private static PaymentTestData testData;
    private final String testcaseName;

    public FederalPaymentOld(String testcaseName) {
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

        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, this.testcaseName);

        Log.startTestCase("Test Case: " + this.testcaseName + " " + testData.getTestCaseName());
        // Prints the #sctm_test_name system property, or null when the JVM has none set.
        System.out.println(System.getProperty("#sctm_test_name"));
        
        NavigationHelper.openMainPage();
        FederalPaymentsHelperOld.openMainPage();
        FederalPaymentsHelperOld.selectGuestOrAccount(testData);
        FederalPaymentsHelperOld.selectPaymentType(testData);
        FederalPaymentsHelperOld.provideDetails(testData);
        FederalPaymentsHelperOld.providePaymentReview(testData);
        // The test case name goes to provideTaxpayerDetails along with the row.
        FederalPaymentsHelperOld.provideTaxpayerDetails(testData, testcaseName);
        FederalPaymentsHelperOld.confirmDetails(testData);


    }


    /**
     * Closes the test once, after the last row has run.
     */
    @AfterClass
    public static void tearDown() throws Exception {endTest();}

}
