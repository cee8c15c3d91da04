/*
 * Page object for the Review & Submit step, built on the accept-terms page. It inherits the
 * amount, fee and total checks, adds checks of the payer's name, address, city, state and email
 * against test data, and submit then clicks the continue button. Because lblConfirmText is
 * overridden, both the inherited and the local verification methods look for this step's heading.
 * isThisPage waits with the medium timeout instead of the normal one.
 */
package opay.applibs.pages.opay.centralbanner.opay;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class ConfirmPage extends AcceptTermsPage {
    @Override
    protected Label lblConfirmText() {
        return new Label("//span[@class='pcprogresstext_active'][contains(text(), 'REVIEW & SUBMIT')]");
    }

    protected static Button btnContinue() {
        return new Button("//input[@class='btn-continue']");
    }

    protected Label lblName() {
        // Each payer locator finds a td whose text contains the caption and takes the td that
        // follows it, which holds the shown value.
        return new Label("//td[contains(text(), 'Name')]/following-sibling::td");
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

    @Override
    public boolean isThisPage() {
        return waitForExistence(Log.giAutomationMedTO, lblConfirmText());
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        isThisPageVerification();
        aggregatedPaymentVerification(testData);
        payerInfoVerification(testData);
    }

    @Override
    protected void isThisPageVerification() {
        Log.altVerify(true, isThisPage(), "Is this Confirm Page?");
    }

    protected void payerInfoVerification(PaymentTestData testData) {
        Log.logScriptInfo(" ==== Payer Info Verification ====");
        // First and last name are both checked against the one Name cell, and phone is not checked
        // here.
        Log.altVerify(testData.getFirstName(), lblName().getText(), false);
        Log.altVerify(testData.getLastName(), lblName().getText(), false);
        Log.altVerify(testData.getAddress(), lblAddress().getText(), false);
        Log.altVerify(testData.getCity(), lblCity().getText(), false);
        Log.altVerify(testData.getState(), lblState().getText(), false);
        Log.altVerify(testData.getConfirmationEmail(), lblEmail().getText(), false);
        Log.logScriptInfo(" ==== *********************** ====");
    }

    public void submit() {
        btnContinue().click();
    }
}
