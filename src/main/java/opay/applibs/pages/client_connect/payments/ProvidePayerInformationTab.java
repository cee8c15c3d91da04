/*
 * Fills in and checks the Provide Payer Information step of the payment popup, reusing the
 * make-payment locators it inherits. fillInPayerDetails types the payer's name, address, state,
 * city, phone and email from PaymentTestData. verifyPayerDetails reads those fields back, and
 * isThisTab reports whether this step is the active tab.
 */
package opay.applibs.pages.client_connect.payments;

import core.libs.Log;
import core.libs.Platform;
import core.libs.SeleniumCore;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.Link;
import core.webwidgets.ListBox;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;

import org.openqa.selenium.JavascriptExecutor;

public class ProvidePayerInformationTab extends CsrMakePaymentPage {

    protected TextField tfFirstName() {
        return new TextField("//input[@name='firstName']");
    }

    protected TextField tfLastName() {
        return new TextField("//input[@name='lastName']");
    }

    protected TextField tfStreetAddressLine() {
        return new TextField("//input[@name='address1']");
    }

    protected TextField tfZipCode() {
        return new TextField("//input[@name='zip']");
    }

    protected TextField tfEmail() {
        return new TextField("//input[@name='email']");
    }

    protected TextField tfCity() {
        return new TextField("//input[@name='city']");
    }

    protected Link lnkCity() {
        return new Link("//input[@name='city']/following-sibling::img");
    }

    protected Link lnkState() {
        return new Link("//input[@name='statesComboBox1']/following-sibling::img");
    }

    protected TextField tfState2() {
        return new TextField("//input[@id='statesComboBox1']");
    }

    protected ListBox lbSuffix() {
        return new ListBox("//input[@id='suffixId']");
    }


    protected TextField tfPhoneUs() {
        return new TextField("//input[@id='payerPhoneUs']");
    }

    @Override
    protected Button btnContinue() {
        // Scoped to the step33Tab element so only this step's Continue button matches.
        return new Button("//div[@id='step33Tab']//button[contains(text(), 'Continue')]");
    }



    public void fillInPayerDetails(PaymentTestData pmData) {

        // That category skips the whole form and returns at once.
        switch (pmData.getCategory()) {
            case "Make_CSR_Payment_User_Lookup_CDE":
                return;
        }
        tfFirstName().waitForExistence(Log.giAutomationMedTO);
        tfFirstName().setText(pmData.getFirstName());
        tfLastName().setText(pmData.getLastName());
        tfStreetAddressLine().setText(pmData.getAddress());
        tfZipCode().setText(pmData.getZip());
        lnkState().click();
        // A fixed pause comes before picking the state from the opened list, which is clicked
        // without a visibility check.
        Platform.sleep(Log.giAutomationShortTO);
        tfSelectVariant(pmData.getPaymentState()).click();
        lnkCity().click();
        tfCity().setText(pmData.getCity());
        tfCity().waitForExistence(Log.giAutomationShortTO);
        JavascriptExecutor jsEngine = ((JavascriptExecutor) SeleniumCore.driver);
        // The phone field is set through script instead of typed; area code 555 with parts 123 and
        // 4567 gives (555)123-4567.
        jsEngine.executeScript("document.getElementById('payerPhoneUs').value='(" + pmData.getPhoneAreaCode() + ")" + pmData.getPhonePart1() + "-" + pmData.getPhonePart2() + "'");
        tfPhoneUs().click();
        tfEmail().setText(pmData.getConfirmationEmail());

    }

    public void verifyPayerDetails (PaymentTestData pmData) {
        // Only the Torrance entity is checked; any other entity returns without verifying
        // anything. Values are read from the fields with getValue.
        switch (pmData.getPaymentEntity()) {
            case "Torrance County (Eastern), NM":
                Log.altVerify(pmData.getFirstName(), tfFirstName().getValue(), true, "First Name");
                Log.altVerify(pmData.getLastName(), tfLastName().getValue(), true, "Last Name");
                Log.altVerify(pmData.getAddress(), tfStreetAddressLine().getValue(), true, "Address Line 1");
                Log.altVerify(pmData.getZip(), tfZipCode().getValue(), true, "ZipCode");
                Platform.sleep(Log.giAutomationPause2TO);
                Log.altVerify(pmData.getCity(), tfCity().getValue(), true, "City");
                if (pmData.getAddress().equalsIgnoreCase("100 EXAMPLE STREET"))
                    Log.altVerify(pmData.getPhoneAreaCode(), tfState2().getValue(), true, "State");
                else
                    Log.altVerify(pmData.getPaymentState(), tfState2().getValue(), true, "State");
                Log.altVerify(pmData.getTicketNumber(), tfEmail().getValue(), true, "email");
                break;
        }
    }

    @Override
    protected Label lblActiveStep() {
        // Matches only when the active tab contains the text Provide Payer Information. It uses
        // contains on the class, so extra classes on the tab still match.
        return new Label("//div[@id='processPaymentTabPanel']//li[contains(@class,'x-tab-strip-active')]//*[contains(text(), 'Provide Payer Information')]");
    }


    @Override
    public boolean isThisTab() {
        // Waits for the step label to be visible first; the result rests on the existence check.
        lblActiveStep().waitForVisibility(120);
        return waitForExistence(Log.giAutomationMedTO, lblActiveStep());
    }

    @Override
    public void pageVerification() {
        // Logs a pass or fail for the active step through Log.altVerify, with true as the expected
        // result.
        Log.altVerify(true, isThisTab(),
                "Check Step 2: Payer Information Tab is opened.");
    }
}
