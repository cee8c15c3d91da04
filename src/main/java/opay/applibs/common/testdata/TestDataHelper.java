package opay.applibs.common.testdata;

import core.libs.Excel;
import core.libs.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jxl.read.biff.BiffException;

import opay.applibs.common.OpayProperties;

/**
 * Helpers that read test rows from the "Payments" sheet of the spreadsheet file picked by a test
 * data type. They wrap rows in typed test data objects or in lists for data providers.
 */
public class TestDataHelper {

	/**
	 * Suffixes for the card property keys built in convertCardNumber, e.g. "APPROVED_ON".
	 */
	protected static final String TESTFLAG_ON = "ON";
	protected static final String TESTFLAG_OFF = "OFF";

	// Fixed data field
	protected static final String TESTDATA_SHEETNAME = "Payments";
	public static final String TESTCASE_COLUMN_NAME = "Testcase";

	// Retrieve one row of test data in map
	protected static Map<String, String> getTestDataRowAsMap(String sTestdataType, String searchString) throws BiffException, IOException {
		return Excel.getXlsRowDataAsMap(OpayProperties.getTestFileName(sTestdataType), TESTDATA_SHEETNAME, searchString);
	}

	// Retrieve one column of test data in a list
	protected static List<String> getTestDataColumnAsList(String sTestdataType, String sColumnName) throws BiffException, IOException {
		return Excel.getXlsColumnDataAsList(OpayProperties.getTestFileName(sTestdataType), TESTDATA_SHEETNAME, sColumnName);
	}



	/*****
	 * 
	 * @input
	 * 		sTestdataType is the test data type which may have type as of:
	 * 			payment, link, intergration (or intg), csadmin, datatel, export etc...
	 * @input
	 * 		searchString could be either:
	 * 			- value of "Testcase" column, test data will be taken from row with this unique value
	 * 			- value of any other column(column name specified in @textcolumnName), test data will be taken from
	 * 				first row that has this value under the named column
	 * @return 
	 * 		This will return a PaymentTestData object corresponding to "testcase" value or first row.
	 * @throws BiffException
	 * @throws IOException
	 */
		static public PaymentTestData getTestDataRow(String sTestdataType, String searchString) throws BiffException, IOException{
			// The file name is logged before the read, so it still shows in the log when the
			// lookup throws.
			Log.logScriptInfo("Opay test data file: " + OpayProperties.getTestFileName(sTestdataType));
			return new PaymentTestData(getTestDataRowAsMap(sTestdataType, searchString));
		}

	/*****
	 * @input
	 * 		sTestdataType is the test data type which may have type as of:
	 * 			payment, link, intergration (or intg), csadmin, datatel, export etc...
	 * @input
	 * 		searchString could be either:
	 * 			- value of "Testcase" column, test data will be taken from row with this unique value
	 * 			- value of any other column(column name specified in @textcolumnName), test data will be taken from
	 * 				first row that has this value under the named column

	 * @return 
	 * 		return a LinkTestData object corresponding to "testcase" value.
	 * @throws BiffException
	 * @throws IOException
	 */
		static public LinkTestData getLinkTestDataRow(String sTestdataType, String searchString) throws BiffException, IOException{
			Log.logScriptInfo("Opay test data file: " + OpayProperties.getTestFileName(sTestdataType));
			return new LinkTestData(getTestDataRowAsMap(sTestdataType, searchString));
		}

	/*****
	 * @input
	 * 		sTestdataType is the test data type which may have type as of:
	 * 			payment, link, intergration (or intg), csadmin, datatel, export etc...
	 * @input
	 * 		searchString could be either:
	 * 			- value of "Testcase" column, test data will be taken from row with this unique value
	 * 			- value of any other column(column name specified in @textcolumnName), test data will be taken from
	 * 				first row that has this value under the named column
	 * @return 
	 * 		return a CSAdminTestData object corresponding to "testcase" value.
	 * @throws BiffException
	 * @throws IOException
	 */
		static public CsAdminTestData getCsAdminTestDataRow(String sTestdataType, String searchString) throws BiffException, IOException{
			Log.logScriptInfo("Opay test data file: " + OpayProperties.getTestFileName(sTestdataType));
			return new CsAdminTestData(getTestDataRowAsMap(sTestdataType, searchString));
		}

	/*****
	 * @input
	 * 		sTestdataType is the test data type which may have type as of:
	 * 			payment, link, intergration (or intg), csadmin, datatel, export etc...
	 * @input
	 * 		searchString could be either:
	 * 			- value of "Testcase" column, test data will be taken from row with this unique value
	 * 			- value of any other column(column name specified in @textcolumnName), test data will be taken from
	 * 				first row that has this value under the named column
	 * @return 
	 * 		return a DatatelTestData object corresponding to "testcase" value.
	 * @throws BiffException
	 * @throws IOException
	 */
		static public DatatelTestData getDatatelTestDataRow(String sTestdataType, String searchString) throws BiffException, IOException{
			Log.logScriptInfo("Opay test data file: " + OpayProperties.getTestFileName(sTestdataType));
			return new DatatelTestData(getTestDataRowAsMap(sTestdataType, searchString));
		}

	/*****
	 * @input
	 * 		sTestdataType is the test data type which may have type as of:
	 * 			payment, link, intergration (or intg), csadmin, datatel, export etc...
	 * @input
	 * 		searchString could be either:
	 * 			- value of "Testcase" column, test data will be taken from row with this unique value
	 * 			- value of any other column(column name specified in @textcolumnName), test data will be taken from
	 * 				first row that has this value under the named column
	 * @return 
	 * 		return a ExportTestData object corresponding to "testcase" value.
	 * @throws BiffException
	 * @throws IOException
	 */
		static public ExportTestData getExportTestDataRow(String sTestdataType, String searchString) throws BiffException, IOException{
			Log.logScriptInfo("Opay test data file: " + OpayProperties.getTestFileName(sTestdataType));
			return new ExportTestData(getTestDataRowAsMap(sTestdataType, searchString));
		}

	/*****
	 * @input
	 * 		sTestdataType is the test data type which may have type as of:
	 * 			payment, link, intergration (or intg), csadmin, datatel, export etc...
	 * @input
	 * 		searchString could be either:
	 * 			- value of "Testcase" column, test data will be taken from row with this unique value
	 * 			- value of any other column(column name specified in @textcolumnName), test data will be taken from
	 * 				first row that has this value under the named column
	 * @return 
	 * 		return a RefundOrVoidTestData object corresponding to "testcase" value.
	 * @throws BiffException
	 * @throws IOException
	 */
		static public RefundOrVoidTestData getRefundTestDataRow(String sTestdataType, String searchString) throws BiffException, IOException{
			Log.logScriptInfo("Opay test data file: " + OpayProperties.getTestFileName(sTestdataType));
			return new RefundOrVoidTestData(getTestDataRowAsMap(sTestdataType, searchString));
		}

	/*****
	 * @input
	 * 		sTestdataType is the test data type which may have type as of:
	 * 			payment, link, intergration (or intg), csadmin, datatel, export etc...
	 * @input
	 * 		searchString as integer value
	 * @return 
	 * 		return a PaymentTestData object corresponding to row number passed in.
	 * @throws BiffException
	 * @throws IOException
	 */
		static public PaymentTestData getTestDataRow(String sTestdataType, int iRowNumber) throws BiffException, IOException{
			// The row number goes to the same lookup as the String overload, as its decimal text
			// (7 becomes "7"). It is not used as an index.
			return getTestDataRow(sTestdataType, String.valueOf(iRowNumber));
		}


	/*****
	 * This is a string value, this value will be passed into UI. So, we could test against a card number
	 * which failed.
	 * 
	 * @input
	 * 		sCardType is something like APPROVED, OK
	 * @input
	 * 		bTestFlag will turn flag on or off
	 * @return
	 * 		test card number
	 */
		public static String convertCardNumber(String sCardType, Boolean bTestFlag){
			// Returns "" for a null or empty card type without reading the cards file. bTestFlag
			// must not be null, because comparing it with true unboxes it.
			String sCardNumber;
			String sFullCardType;
			if(sCardType == null || sCardType.equals("")){
				return "";
			} else {
				// Output:
				// SBBALABALAA_ON;
				// SBSVSASJBHKB_ON
				if (bTestFlag == true){
					// Builds the property key from the upper-cased type and the flag, e.g.
					// "approved" with true gives "APPROVED_ON".
					sFullCardType = sCardType.toUpperCase() + "_" + TESTFLAG_ON;
				} else {
					sFullCardType = sCardType.toUpperCase() + "_" + TESTFLAG_OFF;
				}
				// If the lookup throws, the empty string stays as the result once errorHandler
				// returns.
				sCardNumber="";
				try { sCardNumber=Log.getPropertyFromFile(sFullCardType, OpayProperties.getTestCardsFileName()); } 
				catch (Exception e) { Log.errorHandler("Failed to get the card number", e); }
				if (sCardNumber == null || sCardNumber.equals("")){ Log.errorHandler("Failed to get the card number"); }
				return sCardNumber;
			}
		}


		/*****
		 * This function will return a list of all rows for test data sheet based on criteria passed in
		 * 
		 * @input
		 * 		sTestdataType is the test data type which may have type as of:
		 * 			payment, link, intergration (or intg), csadmin, datatel, export etc...
		 * @input
		 * 		columnName is the column in excel sheet that will bring back all rows that meet criteria
		 * @input
		 * 		criteria will be compared against value of columnName
		 * @return
		 * 		testcase name into each of rows in data provider object
		 */
		public static List<Object[]> getListOfTests(String testdataType, String categoryColumnName, String category) throws BiffException, IOException {

			/* getTestCaseNameFromSilkCentral() 	In case of running this suite macro-ly from Silkcentral,
			 * 									then the test data will be taken equal to the name of test case that
			 * 									is run from SilkCentral, as opposed to "category".*/
			if(!OpayProperties.IS_THIS_SUITE && getTestCaseNameFromSilkCentral()!=null){
				// A SilkCentral test name overrides the caller's criteria, so only the row with
				// that exact Testcase value is selected.
				categoryColumnName = TESTCASE_COLUMN_NAME;
				category = getTestCaseNameFromSilkCentral();
			}


			// Both columns come from the same sheet and are matched by position. The category
			// column must have at least as many entries as the Testcase column.
			List<String> testDataColumn = getTestDataColumnAsList(testdataType, categoryColumnName);
			List<String> TestcaseNameColumn = getTestDataColumnAsList(testdataType, TESTCASE_COLUMN_NAME);

			List<Object[]> data = new ArrayList<Object[]>();

			for(int i = 0; i < TestcaseNameColumn.size(); i++){
				// Exact, case-sensitive match. Each hit becomes a one-element row, the shape a
				// data provider expects.
				if(testDataColumn.get(i).equals(category)){
					data.add(new Object[] { TestcaseNameColumn.get(i)});
				}
			}

			return data;

		}

	    /*****
	     * This function will return a list of all rows for test data sheet based on criteria passed in
	     * 
	     * @input
	     *      sTestdataType is the test data type which may have type as of:
	     *          payment, link, intergration (or intg), csadmin, datatel, export etc...
	     * @return
	     *      All test case names in data provider object
	     */
	    public static List<Object[]> getListOfAllTests(String testdataType) throws BiffException, IOException {

	        // Every Testcase entry is returned in sheet order, duplicates included.
	        List<String> TestcaseNameColumn = getTestDataColumnAsList(testdataType, TESTCASE_COLUMN_NAME);

	        List<Object[]> data = new ArrayList<Object[]>();

	        for(int i = 0; i < TestcaseNameColumn.size(); i++){
	            data.add(new Object[] { TestcaseNameColumn.get(i)});
	        }

	        return data;

	    }
	
		

		/*****
		 * This function will return a list of test data based on the test case criteria passed in.
		 * 
		 * @input
		 * 		sTestdataType is the test data type which may have type as of:
		 * 			payment, link, intergration (or intg), csadmin, datatel, export etc...
		 * @input
		 * 		criteria will be compared against value of column name "Testcase"
		 * @return
		 * 		test case name into each of rows in data provider object
		 */
		public static List<Object[]> getListOfTests(String testdataType, String testCaseName) throws BiffException, IOException {
			// Same SilkCentral override applies. When the property is set, it replaces
			// testCaseName.
			return getListOfTests(testdataType, TESTCASE_COLUMN_NAME, testCaseName);
		}


	    /**
	     * This function gets test case name from SilkCentral. If there is no test name, null will be returned
	     * @return test name from SilkCentral, null if there is none.
	     */
	    public static String getTestCaseNameFromSilkCentral(){
	        // System.getProperty returns null when the property is unset, which is what the
	        // callers test for.
	        return System.getProperty("#sctm_test_name");
	    }

}
