/*
 * Page object for the payer-information step of the hosted payment flow. Tests can check that
 * phone, name and address fields are absent and blank fields with the clean methods. They then
 * call fillDetails, which types only non-empty test values plus both email fields and clicks
 * Continue. fillDetails skips empty values instead of clearing them, so text already in a field
 * stays unless a clean method ran first.
 */
package opay.applibs.pages.datatel;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.DatatelTestData;
import opay.applibs.pages.Page;

public class PayerInfoPage extends Page {

    protected Label lblPageTitle() {
        return new Label("//span[@class='pcprogresstext_active']"
                + "[contains(text(), 'PAYER INFORMATION')]");
    }

    protected TextField tfPhone() {
        return new TextField("//input[@name='phoneNum']");
    }

    protected TextField tfFirstName() {
        return new TextField("//input[@name='firstName']");
    }

    protected TextField tfMiddleName() {
        return new TextField("//input[@name='middleName']");
    }

    protected TextField tfLastName() {
        return new TextField("//input[@name='lastName']");
    }

    protected TextField tfSuffixName() {
        return new TextField("//input[@name='suffix']");
    }

    protected TextField tfAddress1() {
        return new TextField("//input[@name='address1']");
    }

    protected TextField tfAddress2() {
        return new TextField("//input[@name='address2']");
    }

    protected TextField tfAddress3() {
        return new TextField("//input[@name='address3']");
    }

    protected TextField tfCity() {
        return new TextField("//input[@name='cityName']");
    }

    protected ListBox lbState() {
        return new ListBox("//select[@name='provinceCd']");
    }

    protected TextField tfZip() {
        return new TextField("//input[@name='postalCd']");
    }

    protected TextField tfEmail() {
        return new TextField("//input[@name='email']");
    }

    protected TextField tfEmail2() {
        return new TextField("//input[@name='email2']");
    }

    protected Button btnContinue() {
        return new Button("//input[@class='btn-continue']");
    }

    public void verifyVisiblePhone() {
        // Passes only when exists, given the Pause1 timeout, reports the phone field as not found,
        // because the expected value is false.
        Log.altVerify(false, tfPhone().exists(Log.giAutomationPause1TO),
                "Verification of Phone Field not visible?");
    }

    public void verifyVisibleName() {
        // Each name field gets its own lookup and its own logged result, so one present field
        // fails only its own check.
        Log.altVerify(false, tfFirstName().exists(Log.giAutomationPause1TO),
                "Verification of firstName Field not visible?");
        Log.altVerify(false, tfMiddleName().exists(Log.giAutomationPause1TO),
                "Verification of middleName Field not visible?");
        Log.altVerify(false, tfLastName().exists(Log.giAutomationPause1TO),
                "Verification of lastName Field not visible?");
        Log.altVerify(false, tfSuffixName().exists(Log.giAutomationPause1TO),
                "Verification of suffix Field not visible");
    }

    public void verifyVisibleAddress() {
        // The address check covers the state list as well as the text fields, each expected to be
        // absent.
        Log.altVerify(false, tfAddress1().exists(Log.giAutomationPause1TO),
                "Verification of address1 Field not visible?");
        Log.altVerify(false, tfAddress2().exists(Log.giAutomationPause1TO),
                "Verification of address2 Field not visible?");
        Log.altVerify(false, tfAddress3().exists(Log.giAutomationPause1TO),
                "Verification of address3 Field not visible?");
        Log.altVerify(false, tfCity().exists(Log.giAutomationPause1TO),
                "Verification of cityName Field not visible");
        Log.altVerify(false, lbState().exists(Log.giAutomationPause1TO),
                "Verification of provinceCd Field not visible");
        Log.altVerify(false, tfZip().exists(Log.giAutomationPause1TO),
                "Verification of postalCd Field not visible");
    }

    public void cleanPhoneData() {
        // Setting empty text clears the field, so a later fillDetails that skips an empty phone
        // leaves it blank.
        tfPhone().setText("");
    }

    public void cleanNameData() {
        tfFirstName().setText("");
        tfMiddleName().setText("");
        tfLastName().setText("");
        tfSuffixName().setText("");
    }

    public void cleanAddressData() {
        tfAddress1().setText("");
        tfAddress2().setText("");
        tfAddress3().setText("");
        tfCity().setText("");
        // A list cannot be emptied like a text field, so the state is reset by choosing the option
        // labelled 'State'.
        lbState().selectByLabel("State");
        tfZip().setText("");
    }

    public void cleanEmailData() {
        tfEmail().setText("");
        tfEmail2().setText("");
    }

    public void fillDetails(DatatelTestData testData) {
        // Each optional field is typed only when its test value is non-empty. When getFirstName
        // returns "", the field keeps what it already holds. Calling equals on the getter result
        // throws NullPointerException when it is null.
        if (!testData.getFirstName().equals(""))
            tfFirstName().setText(testData.getFirstName());

        // The literal-first form treats a null last name as non-empty, so null reaches setText
        // instead of throwing here.
        if (!"".equals(testData.getLastName()))
            tfLastName().setText(testData.getLastName());

        if (!testData.getAddress().equals(""))
            tfAddress1().setText(testData.getAddress());

        if (!testData.getCity().equals(""))
            tfCity().setText(testData.getCity());

        if (!testData.getState().equals(""))
            lbState().selectByLabel(testData.getState());

        if (!testData.getZip().equals(""))
            tfZip().setText(testData.getZip());

        if (!testData.getPhone().equals(""))
            tfPhone().setText(testData.getPhone());

        // Both email fields always get the confirmation email, so the repeat field matches the
        // first even when the value is empty.
        tfEmail().setText(testData.getConfirmationEmail());
        tfEmail2().setText(testData.getConfirmationEmail());

        // Continue is clicked inside fillDetails, so this step's fields cannot be changed after
        // the call returns.
        btnContinue().click();
    }

    @Override
    public boolean isThisPage() {
        return waitForExistence(lblPageTitle());
    }

    public void pageVerification() {
        Log.altVerify(true, isThisPage(), "Is Datatel Payer Info page opened?");
    }
}
