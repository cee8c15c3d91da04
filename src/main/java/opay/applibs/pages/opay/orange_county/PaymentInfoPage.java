/*
 * Checks the Orange County payment info page and its bill table. isThisPage accepts the page if
 * either the card or the eCheck section appears. pageVerification compares the amount input with
 * the test data and then calls checkTable, which is static so FinalPage can reuse it on its own
 * table. checkTable builds one expected row per roll type code and compares seven cells in each
 * row.
 */
package opay.applibs.pages.opay.orange_county;

import core.libs.Log;
import core.webwidgets.Label;
import core.webwidgets.TextField;
import core.webwidgets.WebWidget;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import opay.applibs.common.testdata.PaymentTestData;

public class PaymentInfoPage  extends opay.applibs.pages.opay.megabyte.PaymentInfoPage {

    private static Label lbCcSection( ){
        return new Label("//*[@id='ccSection']");
    }

    private static Label lbECheckSection( ){
        return new Label("//*[@id='echeckSection']");
    }

    private TextField tfAmount( ){
        return new TextField("//input[@id='paymentAmountDue']");
    }

    /**
     * Selects the rowNumber-th element with valign='middle' (1-based) and its colNumber-th td;
     * checkTable passes i + 1, so loop index 0 reads row 1.
     */
    private static Label lblCell(int rowNumber, int colNumber){
        return new Label("//*[@valign='middle'][" + rowNumber + "]/td[" + colNumber + "]/div");
    }

    @Override
    public boolean isThisPage() {
        // The eCheck section is only waited for when the card section is not found, so a card page
        // returns after a single wait.
        if (!waitForExistence(new WebWidget[]{lbCcSection()}) && !waitForExistence(new WebWidget[]{lbECheckSection()})) {
            return false;
        }

        return true;
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        isThisPageVerification();

        Log.altVerify(testData.getPaymentAmount(), tfAmount().getValue(), false);

        checkTable(testData);
    }

    @Override
    protected void isThisPageVerification() {
        Log.altVerify(true, isThisPage(), "Is this " + "Payment Info Page?");
    }

    public static void checkTable(PaymentTestData testData) {
        String TESTDATA_DELIMITER = "_";
        // A category containing CART anywhere selects the multi-row path; any other category fills
        // one row from the single-payment getters.
        Boolean isCartPayment = testData.getCategory().indexOf("CART")>=0;

        // Maps one-letter roll type codes to the text shown in column 1; a code missing from the
        // map yields null as the expected value.
        Map<String, String> rolltypesMap = new HashMap<>();
        rolltypesMap.put("A", "Secured");
        rolltypesMap.put("U", "UnSecured");
        rolltypesMap.put("S", "Supplemental");
        rolltypesMap.put("P", "Prior Year");

        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);

        // The number of codes sets the row count; for example "A_U" gives two rows, expected as
        // Secured and then UnSecured.
        String [] testdataRolltypes = testData.getRolltype().split(TESTDATA_DELIMITER);

        int ROW_NUM = testdataRolltypes.length;
        
        String[] testdataDisplayParcelNumbers = null;
        String[] testdataTaxYears = null;
        String[] testdataDisplayTaxDefaultNumbers = null;
        String[] testdataInstallmentNumbers = null;
        String[] testdataDatesDue = null;
        String[] testdataTaxAmountsDue = null;
        
        if (isCartPayment) {
	        // The ROW_NUM limit keeps any surplus parts together in the last element, and each
	        // field needs at least ROW_NUM parts or the loop indexes past the array; for example
	        // installments "1_2" with two rows give 1 for row 1 and 2 for row 2.
	        testdataDisplayParcelNumbers = testData.getDisplayParcelNumberCart().split(TESTDATA_DELIMITER, ROW_NUM);
	        testdataTaxYears = testData.getTaxYearCart().split(TESTDATA_DELIMITER, ROW_NUM);
	        testdataDisplayTaxDefaultNumbers = testData.getDisplayTaxDefaultNumberCart().split(TESTDATA_DELIMITER, ROW_NUM);
	        testdataInstallmentNumbers = testData.getInstallmentNumberCart().split(TESTDATA_DELIMITER, ROW_NUM);
	        testdataDatesDue = testData.getDateDueCart().split(TESTDATA_DELIMITER, ROW_NUM);
	        testdataTaxAmountsDue = testData.getTaxAmountDueCart().split(TESTDATA_DELIMITER, ROW_NUM);
        } else {
        	// Non-cart data has one value per column, so the roll type must hold a single code
        	// here.
        	testdataDisplayParcelNumbers = new String[1];
	        testdataTaxYears = new String[1];
	        testdataDisplayTaxDefaultNumbers = new String[1];
	        testdataInstallmentNumbers = new String[1];
	        testdataDatesDue = new String[1];
	        testdataTaxAmountsDue = new String[1];
	        
			testdataDisplayParcelNumbers[0] = testData.getDisplayApn();
			testdataTaxYears[0] = testData.getTaxYr();
			testdataDisplayTaxDefaultNumbers[0] = testData.getDisplayTdn();
			testdataInstallmentNumbers[0] = testData.getInstallment();
			testdataDatesDue[0] = testData.getDueDate();
			testdataTaxAmountsDue[0] = testData.getPaymentAmount();
        }

        Log.logScriptInfo(" ==== Table verification start ====");

        for (int i = 0; i < ROW_NUM; ++i) {
            Log.altVerify(lblCell(i + 1, 1).getText(), rolltypesMap.get(testdataRolltypes[i]), false);
            Log.altVerify(lblCell(i + 1, 2).getText(), testdataDisplayParcelNumbers[i], false);
            Log.altVerify(lblCell(i + 1, 3).getText(), testdataTaxYears[i], false);
            Log.altVerify(lblCell(i + 1, 4).getText(), testdataDisplayTaxDefaultNumbers[i], false);
            Log.altVerify(lblCell(i + 1, 5).getText(), testdataInstallmentNumbers[i], false);
            Log.altVerify(lblCell(i + 1, 6).getText(), testdataDatesDue[i], false);
            // Amounts are parsed as doubles and formatted as US currency before comparison, so
            // 1234.5 is expected to appear as $1,234.50; a non-numeric amount throws
            // NumberFormatException.
            Log.altVerify(lblCell(i + 1, 7).getText(), currencyFormat.format(Double.parseDouble(testdataTaxAmountsDue[i])), false);
        }

        Log.logScriptInfo(" ==== Table verification end ====");
    }
}
