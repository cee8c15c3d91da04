/*
 * Runs one parameterized UI test for each test-data row of type CLIENT_CONNECT_EXPORT whose
 * Category column is "BatchTrailer". JUnit builds one instance per row returned by testDataRows
 * and passes in the test case name. test then loads the full row by that name, signs in to the
 * portal and deletes any existing schedule and export for the row. It then adds the export again,
 * schedules it and triggers it. setUp and tearDown run once, around all rows.
 */
package opay.scripts.clientconnect.export;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.ExportTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.client_connect.ExportsHelper;
import opay.applibs.helpers.client_connect.PaymentsHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class Export extends AbstractTestScript {
	private static final String TESTDATA_TYPE = "CLIENT_CONNECT_EXPORT";
	private static final String CATEGORY_COLUMN_NAME = "Category";
	private static final String CATEGORY = "BatchTrailer";

	/**
	 * Static but reassigned at the start of each test call, so it holds only the row of the
	 * instance now running.
	 */
	private static ExportTestData testData;

	private final String testcaseName;

	public Export(String testcaseName) {
		this.testcaseName = testcaseName;
	}

	@Parameterized.Parameters
	public static List<Object[]> testDataRows() throws BiffException,
			IOException {
		return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
	}

	@BeforeClass
	public static void setUp() throws Exception {
		AbstractTestScript.setUp("Export (Remittans Files) Client Connect",
				"Jordan Miles", true);

	}

	@Override
	public void test() throws Exception {
		testData = TestDataHelper.getExportTestDataRow(TESTDATA_TYPE,
				testcaseName);

		Log.startTestCase("Test Case: " + testcaseName + " "
				+ testData.getTestcase());
		
		NavigationHelper.openClientConnectEnterprisePortal();
		PaymentsHelper.SignInToClientConnect(testData);
		ExportsHelper.goExportSchedules();		
		// The schedule is removed on the schedules page before the exports page is opened to
		// remove the export, so the add and schedule steps below start with neither present.
		ExportsHelper.deleteScheduleIfExists(testData);		
		ExportsHelper.openCustomExportsURL();
		ExportsHelper.deleteExportIfExists(testData);		
		ExportsHelper.addNewExport(testData);
		ExportsHelper.createSchedule(testData);		
		ExportsHelper.runNow(testData);	
		// Fixed 5000 ms pause after the run is triggered, before the test method returns.
		Thread.sleep(5000);		
	}

	@AfterClass
	public static void tearDown() throws Exception {
		AbstractTestScript.endTest();
	}
	
}
