package opay.scripts.megabyte_payment;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.payments.MegabytePaymentsHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

/**
 * Test Class for Fail Payment Test Cases.<br>
 */
@RunWith(Parameterized.class)
public class FailPayment extends AbstractTestScript {
    // ------------------------------Global Variables------------------------------
    private final static String TESTDATA_TYPE = "MEGABYTE";
    /**
     * Together with CATEGORY, this column name picks which workbook rows become cases of this
     * class.
     */
    private final static String CATEGORY_COLUMN_NAME = "Category";
    /**
     * Rows whose Category value is "Fail" run here. Changing it moves this class onto a different
     * set of rows.
     */
    private final static String CATEGORY = "Fail";
    /**
     * Static, so it is shared by every parameterized instance. test() reloads it first, so it only
     * holds the row of the case now running.
     */
    private static PaymentTestData testData = null;
    // Test case name variable.
    private final String testcaseName;

    /**
     * Fail Payment Constructor.<br>
     * <p>Sets Test Case Name.</p>
     */
    public FailPayment(String testcaseName) {
        // Parameterized calls this constructor once per Object[] from testDataRows(), passing the
        // array's elements as arguments. Each array must therefore carry just the test case name.
        this.testcaseName = testcaseName;
    }
    // ------------------------------Parameters------------------------------

    /**
     * This method get Test data rows from Excel file.<br>
     * Rows are marked as Fail Payment Category.
     *
     * @return Test Data Rows From Excel file.
     * @throws BiffException
     *             - Raised when an error is detected in an input Excel workbook.
     * @throws IOException
     *             - Raised when an error occurs while data reading.
     */
    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        // Each returned array becomes one run of test(). An empty list means this class runs no
        // cases.
        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);

    }

    // ------------------------------SetUp and TearDown------------------------------

    /**
     * Initialize Test Framework start data.<br>
     */
    @BeforeClass
    public static void setUp() throws Exception {
        // Runs once before all cases of the class, not before each one.
        AbstractTestScript.setUp("Testing Fail Megabyte Payments.", "Jordan Blake", true);
    }

    // ------------------------------Test------------------------------

    /**
     * Method for Testing Fail Megabyte Test Cases.<br>
     * <p>Execute following steps:</p>
     * <p>1. Open Payment page.</p>
     * <p>2. Fill Payment info.</p>
     * <p>3. Fill Fail Card info.</p>
     * <p>4. Accept Rules.</p>
     * <p>5. Fill Payer info.</p>
     * <p>6. Finish Payment.</p>
     * <p>7. Verify page with Fail Payment result.</p>
     */
    @Override
    public void test() throws Exception {
        // Logged before the data lookup, so a lookup that throws is still reported under this
        // case.
        Log.startTestCase("Test Case: " + testcaseName);

        // Get Test Data for current Test Case from Excel file.
        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
        // Step #1 - Open Megabyte page.
        NavigationHelper.openMegabytePage();

        // Step #2 - Fill payment info from test data.
        MegabytePaymentsHelper.fillPaymentInfo(testData);
        // Step #3 - Fill Fail Card info from test data.
        MegabytePaymentsHelper.fillIncorrectCardInfo(testData);
        // Step #4 - Accept rules.
        MegabytePaymentsHelper.acceptRules(testData);
        // Step #5 - Fill payer info from test data.
        MegabytePaymentsHelper.fillPayerInfo(testData);
        // Step #6 - Confirm Payment.
        MegabytePaymentsHelper.confirmPayment(testData);
        // Step #7 - Verify Fail page.
        MegabytePaymentsHelper.failPageVerification(testData);
    } // Fail Payment Test

    /**
     * Finalize Test Framework values.<br>
     */
    @AfterClass
    public static void tearDown() throws Exception {
        // Runs once after the last case of the class, pairing with setUp().
        AbstractTestScript.endTest();
    }
}
