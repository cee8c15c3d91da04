package opay.templates;

import core.libs.Browser;
import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;

public class TemplateScript extends AbstractTestScript {

	/**
	 * The test-data type: the opay.properties key naming the workbook. setUp reads the
	 * first data row with a cell holding "1".
	 */
	private final static String TESTDATA_TYPE = "LocalPayment";
	private static PaymentTestData testData ;

	
	@BeforeClass
	public static void setUp() throws Exception {
		
		//The first parameter is the test description, the second the author. The third parameter is whether the browser should be launched 
		//for the script. (Some tests are TSTP Soap requests only so we don't need a browser)
		AbstractTestScript.setUp("Add test description here", "Sam Carter", true);
		
		//The setup method should only load the DTO with the type of test data you are using for all the test cases in the script
		//This method is only called once for each test class it is executed on
		testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, 1);
		// The returned account number is discarded here.
		testData.getAccountNumber();
		
	}

	/**
	 * Runs after setUp, so testData is already loaded here.
	 */
	@Override
	public void test(){
		Log.startTestCase("Test Case: Verify links exists");						
		Browser.loadURL("http://www.google.com", Log.giAutomationShortTO);
	
	}

	@AfterClass
	public static void tearDown() throws Exception {

		endTest();

	}

}
