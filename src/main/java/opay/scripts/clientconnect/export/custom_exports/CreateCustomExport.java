/*
 * For each CLIENT_CONNECT_CUSTOM_EXPORTS row whose Category is "AddCustomExport", signs in and
 * adds a custom export through the UI. It then checks that the export is listed and checks it
 * against the database. Finally it deletes the export and logs out, so the next row starts signed
 * out with no leftover export. The full row is fetched by the test case name that JUnit passes to
 * the constructor.
 */
package opay.scripts.clientconnect.export.custom_exports;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.ExportTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.DatabaseHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.client_connect.ExportsHelper;
import opay.applibs.helpers.client_connect.PaymentsHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class CreateCustomExport extends AbstractTestScript {
	private static final String TESTDATA_TYPE = "CLIENT_CONNECT_CUSTOM_EXPORTS";
	private static final String CATEGORY_COLUMN_NAME = "Category";
	private static final String CATEGORY = "AddCustomExport";

	private static ExportTestData testData;

	private final String testcaseName;

	public CreateCustomExport(String testcaseName) {
		this.testcaseName = testcaseName;
	}

	@Parameterized.Parameters
	public static List<Object[]> testDataRows() throws BiffException, IOException {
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
		ExportsHelper.goCustomExports();
		ExportsHelper.addNewExport(testData);
		ExportsHelper.verifyIfExportExists(testData);
		// The export name comes from the static ExportsHelper.exportName, not from the row, so
		// this check depends on the value the earlier helper calls left in that field.
		DatabaseHelper.checkCustomExport(testData, ExportsHelper.exportName);
		ExportsHelper.deleteExportIfExists2(testData);
		// Logging out at the end lets the next parameterized instance sign in again from the
		// freshly opened portal.
		PaymentsHelper.logout();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		AbstractTestScript.endTest();
	}
	
}
