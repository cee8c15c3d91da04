/*
 * Shared base for the AutoPay wizard pages, holding the locators and checks common to each step
 * and deciding page identity. isThisPage waits for the AutoPay header image and, only if it is
 * found, compares the step title label with getStepTitle. Subclasses return their own title, while
 * the default null accepts any page that shows the header. Verification helpers compare test-data
 * values with the payment entity and type labels, with rows of the payment table and with the
 * captioned detail rows.
 */
package opay.applibs.pages.opay.ewallet.autopay_service;

import core.libs.Log;
import core.libs.Platform;
import core.webwidgets.Image;
import core.webwidgets.Label;
import core.webwidgets.StaticText;

import opay.applibs.common.Utils;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public abstract class AutoPayPage extends Page {
    protected Image imgPageHeader() {
        return new Image("//img[@alt='AutoPay']");
    }

    protected Label lblStepTitle() {
        return new Label("//span[@class='pcprogresstext']/span");
    }

    protected  Label lblPaymentEntity() {
        return new Label("//span[@class='pay_agencytext']");
    }

    protected  Label lblPaymentType() {
        return new Label("//span[@class='pay_paymenttext']");
    }

    protected StaticText lblPaymentDate(int iPaymentNumber) {
        // Climbs from the Payment Date heading to its enclosing table and takes the next sibling
        // table, where row iPaymentNumber holds one payment. Rows count from 1, and columns 1 to 4
        // hold date, amount, fee and total; for example, lblPaymentFee(2) reads tr[2]/td[3], the
        // second payment's fee.
        return new StaticText("//div[text()[contains(., 'Payment Date')]]/parent::td/parent::tr/parent::tbody/parent::table/following-sibling::table[1]/tbody/tr[" + iPaymentNumber + "]/td[1]", "cell");
    }

    protected StaticText lblPaymentAmount(int iPaymentNumber) {
        return new StaticText("//div[text()[contains(., 'Payment Date')]]/parent::td/parent::tr/parent::tbody/parent::table/following-sibling::table[1]/tbody/tr[" + iPaymentNumber + "]/td[2]", "cell");
    }

    protected StaticText lblPaymentFee(int iPaymentNumber) {
        return new StaticText("//div[text()[contains(., 'Payment Date')]]/parent::td/parent::tr/parent::tbody/parent::table/following-sibling::table[1]/tbody/tr[" + iPaymentNumber + "]/td[3]", "cell");
    }

    protected StaticText lblPaymentTotalAmount(int iPaymentNumber) {
        return new StaticText("//div[text()[contains(., 'Payment Date')]]/parent::td/parent::tr/parent::tbody/parent::table/following-sibling::table[1]/tbody/tr[" + iPaymentNumber + "]/td[4]", "cell");
    }

    protected Label lblTicketNumber() {
        // A detail row is found by a td whose class attribute is exactly col2_out formfieldtext
        // and whose text contains the caption; the value is the third td of that row.
        return new Label("//td[@class='col2_out formfieldtext'][contains(text(), 'Ticket Number')]/ancestor::tr/td[3]");
    }

    protected Label lblTaxYear() {
        return new Label("//td[@class='col2_out formfieldtext'][contains(text(), 'Tax Year')]/ancestor::tr/td[3]");
    }

    protected Label lblItemNumber() {
        return new Label("//td[@class='col2_out formfieldtext'][contains(text(), 'Item Number')]/ancestor::tr/td[3]");
    }

    protected Label lblCCType() {
        return new Label("//td[@class='col2_out formfieldtext'][contains(text(), 'Card Type')]/ancestor::tr/td[3]");
    }

    protected Label lblCCExpDate() {
        return new Label("//td[@class='col2_out formfieldtext'][contains(text(), 'Expiration Date')]/ancestor::tr/td[3]");
    }

    protected Label lblPaymentTypeConfirm() {
        return new Label("//td[@class='col2_out formfieldtext'][contains(text(), 'Payment Type')]/ancestor::tr/td[3]");
    }

    private boolean isThisAutoPayPage () {
        return waitForExistence(imgPageHeader());
    }

    protected void verifyPayment (PaymentTestData testData) {
        Log.altVerify(testData.getPaymentEntity(), lblPaymentEntity().getText(), true, "Is payment method right?");
        Log.altVerify(testData.getPaymentType(), lblPaymentType().getText(), true, "Is payment method right?");
    }

    protected void verifyPaymentDetailsTableRow (int iRowNumber, PaymentTestData testData, String sDateString) {
        // Sleeps for a fixed pause before reading any cell. The expected date comes from the
        // caller, while the two-argument overload builds it from test data.
        Platform.sleep(Log.giAutomationPause1TO);

        Log.altVerify(sDateString, lblPaymentDate(iRowNumber).getText(), true, "Is payment date right?");
        Log.altVerify(testData.getFormattedAmount(), lblPaymentAmount(iRowNumber).getText(), true, "Is amount right?");
        Log.altVerify(testData.getFormattedConversionFee(), lblPaymentFee(iRowNumber).getText(), true, "Is payment fee right?");
        Log.altVerify(testData.getFormatterTotalPayment(), lblPaymentTotalAmount(iRowNumber).getText(), true, "Is total payment right?");
    }

    protected void verifyPaymentDetails (PaymentTestData testData) {
        // The pattern puts a literal 20 before its second placeholder, and the expected expiration
        // date is built in that shape before the comparison.
        String sCCExpDate = Utils.formatDate(testData, "%s/20%s");

        Log.altVerify(testData.getPaymentType(), lblPaymentTypeConfirm().getText(), true, "Is payment type right?");
        Log.altVerify(testData.getTicketNumber(), lblTicketNumber().getText(), true, "Is ticket number right?");
        Log.altVerify(testData.getTaxYear(), lblTaxYear().getText(), true, "Is tax year right?");
        Log.altVerify(testData.getItemNumber(), lblItemNumber().getText(), true, "Is item number right?");
        Log.altVerify(testData.getCCType(), lblCCType().getText(), true, "Is credit card type right?");
        Log.altVerify(sCCExpDate, lblCCExpDate().getText(), true, "Is credit card expiration date right?");
    }

    @Override
    public boolean isThisPage () {
        String stepTitle = getStepTitle();

        // Short-circuit evaluation means the step title label is read only after the header image
        // was found.
        return isThisAutoPayPage()
                && (stepTitle == null
                || lblStepTitle().getText().equals(stepTitle));
    }

    /**
     * Returning null makes isThisPage rely on the header image alone. Each step subclass returns
     * its exact title instead, and equals needs an exact match, including case and whitespace.
     */
    protected String getStepTitle () {
        return null;
    }

    protected void verifyPaymentDetailsTableRow (int iRowNumber, PaymentTestData testData) {
        // Unlike the four-argument overload, this one does not pause and builds the expected date
        // from test data with a three-part slash pattern.
        Log.altVerify(Utils.formatDate(testData, "%s/%s/%s"), lblPaymentDate(iRowNumber).getText(), true, "Is payment date right?");
        Log.altVerify(testData.getFormattedAmount(), lblPaymentAmount(iRowNumber).getText(), true, "Is amount right?");
        Log.altVerify(testData.getFormattedConversionFee(), lblPaymentFee(iRowNumber).getText(), true, "Is payment fee right?");
        Log.altVerify(testData.getFormatterTotalPayment(), lblPaymentTotalAmount(iRowNumber).getText(), true, "Is total payment right?");
    }

    protected Label lblCCNumber() {
        return new Label("//td[contains(text(), 'Card Number')]/ancestor::tr/td[3]");
    }

}
