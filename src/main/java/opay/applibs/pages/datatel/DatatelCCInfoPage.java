/*
 * Page object for the card-entry step of the hosted payment flow. fillDetails checks the page,
 * types the card number and CVV, picks the expiry month and year by their visible labels, and
 * clicks Continue.
 */
package opay.applibs.pages.datatel;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.DatatelTestData;
import opay.applibs.pages.Page;

public class DatatelCCInfoPage extends Page {

    protected Label lblPageTitle() {
        return new Label("//span[@class='pcprogresstext_active']"
                + "[contains(text(), 'PAYMENT INFORMATION')]");
    }

    protected TextField tfCCNumber() {
        return new TextField("//input[@name='maskCCNumber']");
    }

    protected ListBox lbExpMonth() {
        return new ListBox("//select[@name='expMonth']");
    }

    protected ListBox lbExpYear() {
        return new ListBox("//select[@name='expYear']");
    }

    protected TextField tfCvvNumber() {
        return new TextField("//input[@name='cvvNumber']");
    }

    protected Button btnContinue() {
        return new Button("//input[@class='btn-continue']");
    }

    public void fillDetails(DatatelTestData testData) {
        // The page check is logged before any typing, so a wrong page is reported before the field
        // lookups run.
        pageVerification();
        tfCCNumber().setText(testData.getCCNumber());
        // Month and year are chosen by option label, so the test data has to hold the text shown
        // in each list.
        lbExpMonth().selectByLabel(testData.getCCExpirationMonth());
        lbExpYear().selectByLabel(testData.getCCExpirationYear());
        tfCvvNumber().setText(testData.getCvv());
        btnContinue().click();
    }

    @Override
    public boolean isThisPage() {
        return waitForExistence(lblPageTitle());
    }

    public void pageVerification() {
        Log.altVerify(true, isThisPage(), "Is Datatel CC Info page opened?");
    }
}
