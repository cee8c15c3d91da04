/*
 * Page object for the final Review and Submit Information step of the CSR make-payment tabs. It
 * finds the review labels and buttons by XPath and checks their text against one PaymentTestData
 * record. A test confirms the step with isThisTab or pageVerification, calls reviewInformation,
 * then calls submitPayment to click Submit Payment and answer the confirmation dialog. Every
 * accessor builds a new widget on each call, so each getText reads the page again.
 */
package opay.applibs.pages.client_connect.payments;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class ReviewAndSubmitInformationTab extends CsrMakePaymentPage {
    protected Label lblName() {
        return new Label("//div[@id='customerNameId']");
    }

    protected Label lblAddress() {
        return new Label("//div[@id='address1Id']");
    }

    protected Label lblCityStateZipId() {
        return new Label("//div[@id='cityStateZipId']");
    }

    protected Label lblCountry() {
        return new Label("//div[@id='countryId']");
    }

    protected Label lblEmail() {
        return new Label("//div[@id='emailId']");
    }

    protected Label lblBillNumber() {
        return new Label("//div[@id='cdeNameLbelAccInfoLastTab']");
    }

    protected Label lblCDEAccInfoLastTab() {
        return new Label("//div[@id='cdeNameLbelAccInfoLastTab']");
    }

    protected Label lblPaymentEntity() {
        // Finds the fieldset whose header text contains 'Are Paying', climbs to its legend, and
        // takes the first div in the panel body that follows it.
        return new Label("//span[@class='x-fieldset-header-text'][contains(text(), 'Are Paying')]/ancestor::legend//following-sibling::div//div[@class='x-panel-body x-panel-body-noheader']/div[1]");
    }

    protected Label lblAmount() {
        return new Label("//div[@id='step4PaymentAmountId']");
    }

    protected Label lblServiceFee() {
        return new Label("//div[@id='step4ServiceFeeId']");
    }

    protected Label lblTotalAmount() {
        return new Label("//div[@id='step4TotalAmountId']");
    }

    protected Label lblCardNumber() {
        return new Label("//div[@id='step4CardNumberId']");
    }

    protected Label lblCardExpDate() {
        return new Label("//div[@id='step4CardExpId']");
    }

    protected Label lblRoutNum() {
        return new Label("//div[@id='step4RoutingNumberId']");
    }

    protected Button btnSubmitPayment() {
        return new Button("//button[contains(text(), 'Submit Payment')]");
    }

    protected Button btnYes() {
        // Matches the Yes button only inside a message-box window whose inline style contains
        // 'visibility: visible', so hidden dialogs left in the page are not matched.
        return new Button("//div[contains(@class, 'x-window-dlg')][contains(@style, 'visibility: visible')]//button[contains(text(), 'Yes')]");
    }

    @Override
    protected Label lblActiveStep() {
        // The step counts as current only when the active tab-strip item inside
        // processPaymentTabPanel holds the step title.
        return new Label("//div[@id='processPaymentTabPanel']//li"
                + "[contains(@class,'x-tab-strip-active')]//*[contains(text(), 'Review and Submit Information')]");
    }

    public void submitPayment() {
        btnSubmitPayment().click();
        // The Yes button is waited for before it is clicked, so the click does not run before the
        // dialog is found.
        btnYes().waitForExistence(Log.giAutomationMedTO); btnYes().click();
    }

    /**
     * Each Log.altVerify call pairs an expected test-data string with the displayed text under a
     * label for the log, and its return value is not used here.
     */
    public void reviewInformation(PaymentTestData testData) {
        Log.altVerify(testData.getFirstName() + " " + testData.getLastName(), lblName().getText(),
                true, "First Name Last Name");
        Log.altVerify(testData.getAddress(), lblAddress().getText(), true, "Address");
        // Builds the expected text with a space only after the first comma: city Springfield,
        // state IL and zip 62701 give 'Springfield, IL,62701'.
        Log.altVerify(testData.getCity() + ", " + testData.getState() + "," + testData.getZip(), lblCityStateZipId().getText(),
                true, "City, state and zip");
        Log.altVerify("United States of America", lblCountry().getText(), true, "Country");
        // A switch on a String throws NullPointerException when getCategory returns null. Only the
        // named category takes the containment checks, and every other category takes the default
        // checks.
        switch (testData.getCategory()) {
            case "Make_CSR_Payment_User_Lookup_CDE":
                Log.altVerify(testData.getTicketNumber(), lblEmail().getText(), true, "Email");
                // The account-info label is read again for each check and only has to contain each
                // test-data value somewhere in its text.
                Log.altVerify(true, lblCDEAccInfoLastTab().getText().contains(testData.getSSN2()),
                        "Parcel Number");
                Log.altVerify(true, lblCDEAccInfoLastTab().getText().contains(testData.getSSN3()), "Bill Number");
                Log.altVerify(true, lblCDEAccInfoLastTab().getText().contains(testData.getTaxYear1()),
                        "Year");
                Log.altVerify(true, lblCDEAccInfoLastTab().getText().contains(testData.getBirthdayMonth()),
                        "Installment");
                Log.altVerify(true, lblCDEAccInfoLastTab().getText().contains(testData.getBirthdayYear()),
                        "Name");
                Log.altVerify(true, lblCDEAccInfoLastTab().getText().contains(testData.getSSN1()), "Address");
                break;
            default:
                Log.altVerify(testData.getConfirmationEmail(), lblEmail().getText(), true, "Email");
                // Passes when the label equals, ignoring case, 'Bill Number: ' or 'Duplicate
                // Number: ' followed by the bill number, so bill 1234 accepts 'bill number: 1234'.
                // The label text itself is the log message.
                Log.altVerify(true,
                        ("Bill Number: " + testData.getBillNumber())
                                .equalsIgnoreCase(lblBillNumber().getText())
                        || ("Duplicate Number: " + testData.getBillNumber())
                                .equalsIgnoreCase(lblBillNumber().getText()),
                        lblBillNumber().getText());
                break;
        }
        // Entity and type are joined with ' - ', for example 'Property Tax - Full Payment'.
        Log.altVerify(testData.getPaymentEntity()+ " - " + testData.getPaymentType(), lblPaymentEntity().getText(),
                true, "Payment entity");
        Log.altVerify("Amount: " + testData.getFormattedAmount(), lblAmount().getText(),
                true, "Amount");
        Log.altVerify("Service Fee: " + testData.getFormattedConversionFee(), lblServiceFee().getText(),
                true, "Service Fee");
        Log.altVerify("Total Amount: " + testData.getFormatterTotalPayment(), lblTotalAmount().getText(),
                true, "Total");

        // Both lengths are read before the branch is chosen, and the card branches use them as
        // guards so substring never gets a negative start.
        int iExpCardNumLength = testData.getCCNumber().length();
        int iActCardNumLength = lblCardNumber().getText().length();

        // The type is matched ignoring case. ECheck checks the account tail and the routing
        // number. The two card branches check the card-number tail and the expiry. 'None', or a
        // card number too short for its branch, skips the payment-method checks.
        if (testData.getCCType().equalsIgnoreCase("ECheck")) {
            // Compares the last four characters of each side, so account 000123456789 gives
            // '6789'. This branch has no length guard, so a string shorter than four characters
            // makes substring throw StringIndexOutOfBoundsException.
            Log.altVerify(testData.getECheckAccountNumber().substring(testData.getECheckAccountNumber().length() - 4),
                    lblCardNumber().getText().substring(lblCardNumber().getText().length() - 4),
                    true, "Account Number");
            Log.altVerify(testData.getECheckRoutingNumber(), lblRoutNum().getText(),
                    true, "Routing Number");
        } else if (testData.getCCType().equalsIgnoreCase("American Express") && iExpCardNumLength > 3
                && iActCardNumLength > 3) {
            // Only the last three characters are compared here: a 15-character number
            // 123456789012345 gives substring(12), which is '345'.
            Log.altVerify(testData.getCCNumber().substring(iExpCardNumLength - 3),
                    lblCardNumber().getText().substring(iActCardNumLength - 3),
                    true, "Card Number");
            // Expiry is expected as month and year joined by a slash, so month 07 and year 2027
            // give '07/2027'.
            Log.altVerify(testData.getCCExpirationMonth() + "/" + testData.getCCExpirationYear(),
                    lblCardExpDate().getText(),
                    true, "Card Expiration Date");
        } else if (!testData.getCCType().equalsIgnoreCase("None")&& iExpCardNumLength > 4 && iActCardNumLength > 4) {
            // Any other type except 'None' compares four characters: 4111111111111111 has length
            // 16, so substring(12) gives '1111'.
            Log.altVerify(testData.getCCNumber().substring(iExpCardNumLength - 4),
                    lblCardNumber().getText().substring(iActCardNumLength - 4),
                    true, "Card Number");
            Log.altVerify(testData.getCCExpirationMonth() + "/" + testData.getCCExpirationYear(),
                    lblCardExpDate().getText(),
                    true, "Card Expiration Date");
        }
    }

    @Override
    public boolean isThisTab() {
        // A short wait on the active-step label runs first, and the inherited waitForExistence
        // with the medium timeout supplies the result.
        lblActiveStep().waitForExistence(300);
        return waitForExistence(Log.giAutomationMedTO, lblActiveStep());
    }

    @Override
    public void pageVerification() {
        Log.altVerify(true, isThisTab(), "Check Step 3: Review and Submit Information tab is opened.");
    }
}
