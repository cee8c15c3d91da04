/*
 * Runs a client-connect CSR payment flow once per matching test data row, under JUnit's
 * Parameterized runner. JUnit builds one instance per row name from testDataRows. Each test()
 * loads that row, signs in and walks the payment pages through PaymentsHelper in a fixed order. It
 * then checks the results and logs out. Class setup and teardown run once around all rows.
 */
package opay.scripts.clientconnect.paymentcenter.user_validation;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.client_connect.PaymentsHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class UserPaymentBySelectProduct extends AbstractTestScript {

   
    private static final String TESTDATA_TYPE                       = "CLIENT_CONNECT_PAYMENTS";
    private static final String CATEGORY_COLUMN_NAME                = "Category";
    private static final String CATEGORY                            = "Make_CSR_Payment_UserValidation";
    /**
     * Static, so every row instance shares it; each test() overwrites it before first use, so one
     * row's data is not carried into the next.
     */
    private static PaymentTestData testData;
    private final String testcaseName;

    public UserPaymentBySelectProduct(String testcaseName) {
        this.testcaseName = testcaseName;
    }
    
    /**
     * JUnit turns each returned Object[] into constructor arguments, so each row must hold exactly
     * one String, the test case name.
     */
    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }

    @BeforeClass
    public static void setUp() throws Exception {
        setUp("Testing Client Connect Payments", "Anna Petrova", true); 
    }

    @Override
    public void test() throws Exception {
        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
        // Depends on the row being loaded first, because the log line also reads the row's own
        // test case name.
        Log.startTestCase("Test Case: " + testcaseName + " " + testData.getTestCaseName());
        NavigationHelper.openClientConnectEnterprisePortal();
        PaymentsHelper.SignInToClientConnect(testData);
        PaymentsHelper.MakeCsrPayment();
                     
        PaymentsHelper.selectProduct(testData);
        PaymentsHelper.fillPaymentIdentifier(testData);
        PaymentsHelper.duplicatePaymentCheckUpdate();
        PaymentsHelper.ProvidePaymentInformation(testData);
        PaymentsHelper.verifyPaymentAndAcceptTerms(testData);
        PaymentsHelper.providePayerInformation(testData);
        PaymentsHelper.reviewAndSubmitInformation(testData);
        PaymentsHelper.verifyResults(testData);
                
        PaymentsHelper.logout();
    }

    @AfterClass
    public static void tearDown() throws Exception {
         endTest();
    }
}
