/*
 * Checks reconciliation output by comparing one worksheet of a produced workbook against an
 * expected workbook, with both file names looked up through OpayProperties keys.
 */
package opay.scripts.cms;

import core.libs.Log;

import opay.applibs.common.OpayProperties;
import opay.applibs.helpers.ExcelHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;

public class CheckReconsiliationResults extends AbstractTestScript {
	private final static String TESTDATA_FILE = "RECONSILIATION";
	private final static String IDEALDATA_FILE = "RECONSILIATION_IDEAL";
	private final static String sheetName = "Recon";
	@BeforeClass
	public static void setUp() throws Exception {
		setUp("Check Reconsiliation Results xsl", "Anna Petrova", false);
	}

	@Override
	protected void test() throws Exception {
		Log.startTestCase("Test Case: Check Reconsiliation Results xsl.");
		// The expected (ideal) file is passed first and the produced file second, both compared on
		// the sheet named by sheetName.
		ExcelHelper.compareExcelsSheet(
				OpayProperties.getTestFileName(IDEALDATA_FILE),
				OpayProperties.getTestFileName(TESTDATA_FILE), sheetName);

	}

	@AfterClass
	public static void tearDown() throws Exception {
		endTest();
	}
}
