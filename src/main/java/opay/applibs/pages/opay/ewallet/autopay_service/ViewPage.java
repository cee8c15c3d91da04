/*
 * Detail view of a scheduled payment. Positional locators read the date, amount, fee and total for
 * a given row, and pageVerification compares them with test data after the shared page checks. The
 * two-payment overload runs the single-payment checks for row 1 and then checks row 2.
 */
package opay.applibs.pages.opay.ewallet.autopay_service;

import core.libs.Log;
import core.libs.Platform;
import core.webwidgets.StaticText;

import opay.applibs.common.testdata.PaymentTestData;

public class ViewPage extends AutoPayPage {

    /**
     * Row n is table 2n among the siblings after the outer table of the Payment Date header, so
     * row 1 reads following-sibling::table[2] and row 2 reads table[4]. The date is in cell 3, and
     * the locators below read amount, fee and total from cells 6, 9 and 12.
     */
    protected StaticText lblViewPaymentDate(int iPaymentNumber){
        return new StaticText( "//div[contains(text(), 'Payment Date')]/ancestor::table[2]/following-sibling::table[" + (2 * iPaymentNumber) + "]/tbody/tr/td[3]/span" );
    }

    protected StaticText lblViewPaymentAmount(int iPaymentNumber){
        return new StaticText( "//div[contains(text(), 'Payment Date')]/ancestor::table[2]/following-sibling::table[" + (2 * iPaymentNumber) + "]/tbody/tr/td[6]/span" );
    }

    protected StaticText lblViewPaymentFee(int iPaymentNumber){
        return new StaticText( "//div[contains(text(), 'Payment Date')]/ancestor::table[2]/following-sibling::table[" + (2 * iPaymentNumber) + "]/tbody/tr/td[9]/span" );
    }

    protected StaticText lblViewPaymentTotalAmount(int iPaymentNumber){
        return new StaticText( "//div[contains(text(), 'Payment Date')]/ancestor::table[2]/following-sibling::table[" + (2 * iPaymentNumber) + "]/tbody/tr/td[12]/span" );
    }

    protected void verifyPaymentDetailsViewTableRow(int iRowNumber, PaymentTestData testData, String sDateString){
        // A fixed pause comes before the reads. Each of the four comparisons passes the expected
        // value first and the page text second.
        Platform.sleep( Log.giAutomationPause1TO );

        Log.altVerify( sDateString, lblViewPaymentDate(iRowNumber).getText(), true, "Is payment date right?" );
        Log.altVerify( testData.getFormattedAmount(), lblViewPaymentAmount(iRowNumber).getText(), true, "Is amount right?" );
        Log.altVerify( testData.getFormattedConversionFee(), lblViewPaymentFee(iRowNumber).getText(), true, "Is payment fee right?" );
        Log.altVerify( testData.getFormatterTotalPayment(), lblViewPaymentTotalAmount(iRowNumber).getText(), true, "Is total payment right?" );
    }

    public void pageVerification(PaymentTestData testData, String sDateString) {
        Log.altVerify( true, isThisPage(), "Is this View page?" );
        verifyPayment( testData );
        verifyPaymentDetails(testData);
        verifyPaymentDetailsViewTableRow(1, testData, sDateString);
    }

    public void pageVerification(PaymentTestData firstPaymentTestData, PaymentTestData secondPaymentTestData, String sFirstDateString, String sSecondDateString) {
        pageVerification( firstPaymentTestData, sFirstDateString );
        verifyPaymentDetailsViewTableRow(2, secondPaymentTestData, sSecondDateString);
    }
}
