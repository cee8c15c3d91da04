package opay.scripts.megabyte_payment;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.OpayProperties;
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
 * Test Class for Success Payment after Fail Test Cases.<br>
 */
@RunWith(Parameterized.class)
public class SuccessPaymentWithRetry extends AbstractTestScript {
    // ------------------------------Global Variables------------------------------
    private final static String TESTDATA_TYPE = "MEGABYTE";
    /**
     * Together with CATEGORY, this column name picks which workbook rows become cases of this
     * class.
     */
    private final static String CATEGORY_COLUMN_NAME = "Category";
    /**
     * Rows marked "SuccessWithRetry" run here. Each such row needs both incorrect and valid card
     * data, because test() uses both.
     */
    private final static String CATEGORY = "SuccessWithRetry";
    /**
     * Static and shared by all instances. test() reloads it first, so it only holds the current
     * case's row.
     */
    private static PaymentTestData testData = null;
    // Test case name variable.
    private final String testcaseName;

    /**
     * Success Payment with Retry Constructor.<br>
     * <p>Sets Test Case Name.</p>
     */
    public SuccessPaymentWithRetry(String testcaseName) {
        // Parameterized calls this constructor once per Object[] from testDataRows(), passing its
        // elements as arguments. Each array must carry just the test case name.
        this.testcaseName = testcaseName;
    }

    // ------------------------------Parameters------------------------------

    /**
     * This method get Test data rows from Excel file.<br>
     * Rows are marked as Test Retry Category.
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
        AbstractTestScript.setUp("Testing Success Megabyte Payments with retry after fail.", "Jordan Blake", true);
        // Of the classes in this package, only this one sets the test flag. It is set once here,
        // so it applies to every case of the class. Nothing in this class sets it back.
        OpayProperties.setTestFlag("ON");
    }

    // ------------------------------Test------------------------------

    /**
     * Method for Testing Success Megabyte Payment Test Cases (Redoing).<br>
     * <p>Execute following steps:</p>
     * <p>1. Open Payment page.</p>
     * <p>2. Fill Payment info.</p>
     * <p>3. Fill Fail Card info.</p>
     * <p>4. Accept Rules.</p>
     * <p>5. Fill Payer info.</p>
     * <p>6. Finish Payment.</p>
     * <p>7. Check error for incorrect card info.</p>
     * <p>8. Fill Fail Card info.</p>
     * <p>9. Accept Rules.</p>
     * <p>10. Fill Payer info.</p>
     * <p>11. Finish Payment.</p>
     * <p>12. Check error for incorrect card info.</p>
     * <p>13. Fill Success Card info.</p>
     * <p>14. Accept Rules.</p>
     * <p>15. Fill Payer info.</p>
     * <p>16. Finish Payment.</p>
     * <p>17. Verify page with Success Payment result.</p>
     */
    @Override
    public void test() throws Exception {
        // Two attempts use the incorrect card and must each end on the card error. The third uses
        // the valid card and must reach the success page. Attempts two and three restart at the
        // card form without reopening the page. The valid card goes in only after two failures, so
        // the success is checked after earlier declines on the same form.
        Log.startTestCase("Test Case: " + testcaseName);
        // Get Test Data for current Test Case from Excel file.
        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
        // Step #1 - Open Megabyte page.
        NavigationHelper.openMegabytePage();

        // Step #2 - Fill Payment info.
        MegabytePaymentsHelper.fillPaymentInfo(testData);
        // Step #3 - Fill Incorrect card info from Test Data.
        MegabytePaymentsHelper.fillIncorrectCardInfo(testData);
        // Step #4 - Accept Rules.
        MegabytePaymentsHelper.acceptRules(testData);
        // Step #5 - Fill Payer info from Test Data.
        MegabytePaymentsHelper.fillPayerInfo(testData);
        // Step #6 - Finish Payment.
        MegabytePaymentsHelper.confirmPayment(testData);
        // Step #7 - Check error for incorrect card info.
        MegabytePaymentsHelper.checkErrorForIncorrectCardInfo();

        // Step #8 - Fill Fail Card info from Test Data.
        MegabytePaymentsHelper.fillIncorrectCardInfo(testData);
        // Step #9 - Accept Rules.
        MegabytePaymentsHelper.acceptRules(testData);
        // Step #10 - Fill Payer info from Test Data.
        MegabytePaymentsHelper.fillPayerInfo(testData);
        // Step #11 - Finish Payment.
        MegabytePaymentsHelper.confirmPayment(testData);
        // Step #12 - Check error for incorrect card info.
        MegabytePaymentsHelper.checkErrorForIncorrectCardInfo();

        // Step #13 - Fill Success Card info from Test Data.
        MegabytePaymentsHelper.fillCardInfo(testData);
        // Step #14 - Accept Rules.
        MegabytePaymentsHelper.acceptRules(testData);
        // Step #15 - Fill Payer info from Test Data.
        MegabytePaymentsHelper.fillPayerInfo(testData);
        // Step #16 - Finish Payment.
        MegabytePaymentsHelper.confirmPayment(testData);
        // Step #17 - Verify Success page.
        MegabytePaymentsHelper.finalPageVerification(testData);
    } // Success Payment With Retry Test

    /**
     * Finalize Test Framework values.<br>
     */
    @AfterClass
    public static void tearDown() throws Exception {
        // Runs once after the last case of the class, pairing with setUp().
        AbstractTestScript.endTest();
    }
}
