/*
 * Models the review and submit step. pageVerification checks the active progress marker and then
 * compares the payer details shown on the page with the values that PayerInfoPage typed from
 * PaymentTestData. next waits for the submit input and clicks it. Each detail label finds the
 * table cell that follows the cell whose text contains a caption such as City or Email.
 */
package opay.applibs.pages.opay.peoplesoft;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class ReviewSubmitPage extends Page {

    //===================================================== Labels ===================================================

    protected Label lblPageTitle() {

        return new Label("//span[@class='pcprogresstext_active'][contains(text(), 'REVIEW & SUBMIT')]");
    }

    protected Label lblName() {

        // The caption is a substring match, so any td whose own text contains 'Name' qualifies,
        // and its following sibling cell is returned.
        return new Label("//td[contains(text(), 'Name')]/following-sibling::td");
    }

    protected Label lblAmount() {

        // Uses the same either-of-two-ids locators as AcceptTermsPage for the amount, fee and
        // total.
        return new Label("//*[@id='payment_amount' or @id='sub_tatal_payment']");
    }

    protected Label lblServiceFee() {

        return new Label("//*[@id='service_fee' or @id='service_fee_2']");
    }

    protected Label lblTotalAmount() {

        return new Label("//*[@id='total_payment' or @id='total_payment_2']");
    }

    protected Label lblAddress() {

        return new Label("//td[contains(text(), 'Street Address')]/following-sibling::td");
    }

    protected Label lblCity() {

        return new Label("//td[contains(text(), 'City')]/following-sibling::td");
    }

    protected Label lblState() {

        return new Label("//td[contains(text(), 'State')]/following-sibling::td");
    }

    protected Label lblPhone() {

        return new Label("//td[contains(text(), 'Phone')]/following-sibling::td");
    }

    protected Label lblEmail() {

        return new Label("//td[contains(text(), 'Email')]/following-sibling::td");
    }

    //==================================================== Buttons ===================================================

    protected static Button btnSubmit() {

        // Matches an input of type submit instead of a specific id.
        return new Button("//input[@type='submit']");
    }

    //==================================================== Functions =================================================

    public void next() {

        // Waits up to giAutomationMedTO for the submit input before clicking it.
        btnSubmit().waitForExistence(Log.giAutomationMedTO);
        btnSubmit().click();
    }

    @Override
    public boolean isThisPage() {

        return waitForExistence(
                lblPageTitle()
        );
    }

    @Override
    public void pageVerification(PaymentTestData testData) {

        Log.altVerify(true, isThisPage(), "Is PeopleSoft Review Submit Payment page opened?");
        payerInfoVerification(testData);
    }

    protected void payerInfoVerification(PaymentTestData testData) {

        Log.logScriptInfo(" ==== Payer Info Verification ====");
        // First and last name are each compared against the single Name cell.
        Log.altVerify(testData.getFirstName(), lblName().getText(), false);
        Log.altVerify(testData.getLastName(), lblName().getText(), false);
        Log.altVerify(testData.getAddress(), lblAddress().getText(), false);
        Log.altVerify(testData.getCity(), lblCity().getText(), false);
        Log.altVerify(testData.getState(), lblState().getText(), false);
        // The email cell is compared with the confirmation email, the value fillPayerData typed
        // into both email fields.
        Log.altVerify(testData.getConfirmationEmail(), lblEmail().getText(), false);
        Log.logScriptInfo(" ==== *********************** ====");
    }
}
