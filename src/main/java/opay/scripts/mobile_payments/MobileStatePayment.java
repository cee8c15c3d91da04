/*
 * Runs a mobile state payment once for every LOCAL_STATE_EDUCATION row whose Category column is
 * state. Each parameterized instance gets a test case name, reloads the full row in test() and
 * drives the mobile flow: guest-or-account choice, services, amount, rules, additional parameters,
 * details and confirmation. It finishes by checking the stored payment against the same data,
 * using the payment id from MobilePaymentsHelper. Setup and teardown run once per class through
 * AbstractTestScript.
 */
package opay.scripts.mobile_payments;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.DatabaseHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.payments.MobilePaymentsHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class MobileStatePayment extends AbstractTestScript{
	
    private final static String TESTDATA_TYPE = "LOCAL_STATE_EDUCATION";
    private final static String CATEGORY_COLUMN_NAME = "Category";
    private final static String CATEGORY = "state";
    private final String testcaseName;
    /**
     * Static and reassigned at the start of each test(), so it always holds the current row.
     */
    private static PaymentTestData testData;
    
    public MobileStatePayment(String testcaseName){
        this.testcaseName = testcaseName;
    }     
    
    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException { 
    	// Each row must hold one String, because it becomes the only constructor argument.
    	return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }
	
	@BeforeClass
	public static void setUp() throws Exception {
		setUp("Testing Mobile State payments", "Casey Reed", true);
	}

	@Override
	public void test() throws Exception {
	    testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName); 	    
	    // The row is loaded before logging because the log line includes its test case name.
	    Log.startTestCase("Test Case: " + testcaseName + " " + testData.getTestCaseName());
	    
	    // Open main page
	    NavigationHelper.openMobileMainPage();
	    // Select services, fill required fields
        MobilePaymentsHelper.selectGuestOrAccount(testData);
        MobilePaymentsHelper.selectServices(testData);
        // Fill amount N accept rules
        MobilePaymentsHelper.setAmount(testData);
        // This is the one script with fillAdditionalParams, placed after acceptRules and before
        // fillDetails; the local and education flows go straight to the details.
        MobilePaymentsHelper.acceptRules(testData);
        // Fill cardholder data or part of personal data and data for creating account
        MobilePaymentsHelper.fillAdditionalParams(testData);
        // Select check or echeck and fill required fields
        MobilePaymentsHelper.fillDetails(testData);
        // Confirm details and press I AGREE (payment performed)
        MobilePaymentsHelper.confirmDetails(testData);
        
        // Check database
        DatabaseHelper.checkPaymentDatabase(testData, MobilePaymentsHelper.getPaymentId());
	}
	
	@AfterClass
	public static void tearDown() throws Exception {
	  endTest();	  
	}    
}
