/*
 * Runs one browser-driven PeopleSoft payment for each spreadsheet row whose Category column equals
 * "peoplesoft", under JUnit's Parameterized runner. testDataRows supplies the row names, JUnit
 * builds one instance per name, and test loads that row into the static testData before calling
 * the PeopleSoft helper steps in a fixed order. Apart from testData, the only value passed between
 * steps is the amount text read from the page. setUp runs once before all rows and tearDown once
 * after them.
 */
package opay.scripts.peoplesoft;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.payments.PeopleSoftHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class PeoplesoftPayment extends AbstractTestScript {
    /**
     * The same TESTDATA_TYPE is used both to list the matching rows and to load each row by name,
     * so the two lookups read the same data.
     */
    private static final String TESTDATA_TYPE = "PEOPLE_SOFT";
    private static final String CATEGORY_COLUMN_NAME = "Category";
    private static final String CATEGORY = "peoplesoft";

    /**
     * Static, so every instance shares it; each test run overwrites it with its own row.
     */
    private static PaymentTestData testData;

    private final String testcaseName;

    /**
     * JUnit calls this once per Object[] from testDataRows, so each array must hold exactly one
     * String.
     */
    public PeoplesoftPayment(String testcaseName) {
        this.testcaseName = testcaseName;
    }

    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }

    @BeforeClass
    public static void setUp() throws Exception {
        AbstractTestScript.setUp("Testing PeopleSoft Payments", "Jordan Smith", true);
    }

    @Override
    public void test() throws Exception {
        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
        Log.startTestCase("Test Case: " + testcaseName + " " + testData.getTestCaseName());

        NavigationHelper.openPeopleSoftPage();
        PeopleSoftHelper.signPeopleSoft(testData);
        PeopleSoftHelper.makePayment(testData);
        PeopleSoftHelper.selectMethod(testData);
        // The amount read here goes straight into fillPaymentDetails, so this call must stay after
        // selectMethod and before that step.
        String paymentAmount = PeopleSoftHelper.getAmountFeeText(testData);
        PeopleSoftHelper.fillPaymentDetails(testData, paymentAmount);
        PeopleSoftHelper.acceptRules(testData);
        PeopleSoftHelper.fillPayerInfo(testData);
        PeopleSoftHelper.reviewSubmitVerify(testData);
        PeopleSoftHelper.submitVerify(testData);
        PeopleSoftHelper.resultVerify(testData);
    }

    @AfterClass
    public static void tearDown() throws Exception {
        AbstractTestScript.endTest();
    }
}
