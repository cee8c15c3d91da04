/*
 * Checks the final receipt page of a federal payment against the test data. The page counts as
 * shown when the active progress text is exactly "COMPLETE". pageVerification then compares the
 * payer name, address lines and phone, the three amounts in the "Officially Paid" section, and the
 * card type. getPaymentId reads the payment id from a hidden input so callers can capture it.
 */
package opay.applibs.pages.opay.federal_payments;

import core.libs.Log;
import core.webwidgets.Label;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;

public class ReceiptPage extends BasePageForFederalPayments {

    /**
     * A no-argument overload that reads the active progress text, separate from the step-numbered
     * lblStepTitle used by the other pages.
     */
    protected Label lblStepTitle() {
        return new Label("//span[@class='pcprogresstext_active']");
    }

    @Override
    public boolean isThisPage() {
        // Uses exact equality, so any extra text or different casing in the progress label makes
        // this return false.
        return lblStepTitle().getText().equals("COMPLETE");
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        Log.altVerify(true, isThisPage(), "Is this Receipt Payment Page?");

        payerInfoVerification(testData);
        amountInfoVerification(testData);
        productInfoVerification(testData);
    }

    protected void productInfoVerification(PaymentTestData testData) {
        // The card label is trimmed before it is compared with the card type description.
        Log.altVerify(testData.getCCTypeDesc(), lblCardType().getText().trim(), true, "");
    }

    protected void amountInfoVerification(PaymentTestData testData) {
        // Each label is expected to read the formatted value followed by a fixed suffix; for
        // example a formatted amount "$10.00" must appear as "$10.00 Payment Amount".
        Log.altVerify(testData.getFormattedAmount() + " Payment Amount", lblAmount("Officially Paid").getText(), true, "Amount");
        Log.altVerify(testData.getFormattedServiceFee() + " Service Fee", lblFee("Officially Paid").getText(), true, "Service Fee");
        Log.altVerify(testData.getFormatterFederalTotalPayment() + " Total Payment", lblTotal("Officially Paid").getText(), true, "Total");
    }

    protected void payerInfoVerification(PaymentTestData testData) {
        // Joins the name parts with single spaces, so empty middle and suffix names leave extra
        // spaces: "A", "", "B", "" gives "A  B ".
        String sName = testData.getFirstName() + " " + testData.getMiddleName() + " " + testData.getLastName() + " " + testData.getSuffixName();
        String sAddress = testData.getAddress();
        String sCountry = testData.getCountry();
        // Expected as "city, state zip", for example "Austin, TX 78701".
        String sCityStateZip = testData.getCity() + ", " + testData.getState() + " " + testData.getZip();
        String sAddressLine3 = sCountry;
        String sPhone = "";
        // For the United States the phone is expected as "(555) 123 - 4567". For other countries
        // the parts are joined exactly as the taxpayer page typed them.
        if (sCountry.equals("United States"))
        {
            sPhone = "(" + testData.getPhoneAreaCode() + ") " + testData.getPhonePart1() + " - " + testData.getPhonePart2();
        }else
        {
            sPhone = testData.getPhoneAreaCode() + testData.getPhonePart1() + testData.getPhonePart2();
        }

        /**
         * The page object validation
         */
        Log.altVerify(sName, lblName().getText(), true, "Name");
        Log.altVerify(sAddress, lblAddress().getText(), true, "Street Address");
        Log.altVerify(sCityStateZip, lblAddressLine2().getText(), true, "Street Address Line 2");
        Log.altVerify(sAddressLine3, lblAddressLine3().getText(), true, "Street Address Line 3");
        Log.altVerify(sPhone, lblPhone().getText(), true, "Phone");
    }

    public String getPaymentId() {
        // The payment id is held in the value attribute of a hidden input, not in visible text.
        return txtPaymentId().getHiddenFieldAttribute("value");
    }

    protected TextField txtPaymentId() {
        return new TextField("//input[@name='paymentId']");
    }
}
