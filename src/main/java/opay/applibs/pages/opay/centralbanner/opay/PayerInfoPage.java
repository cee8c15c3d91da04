/*
 * Page object for the Payer Information step, which recognises the page by its active progress
 * heading and fills the payer form from test data. fillPayerData types each optional field, enters
 * the email twice and then clicks continue. After it returns the browser has moved on, so callers
 * should verify the next page rather than this one. pageVerification only confirms which page is
 * shown and checks no field values.
 */
package opay.applibs.pages.opay.centralbanner.opay;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class PayerInfoPage extends Page {
    protected Label lblPageLabel() {
        return new Label("//span[@class='pcprogresstext_active'][contains(text(), 'PAYER INFORMATION')]");
    }

    protected static Button btnContinue() {
        return new Button("//input[@id='continue']");
    }

    protected static TextField tfFirstName(){
        return new TextField("//input[@id='PersonalInfo_FirstName']");
    }

    protected static TextField tfMiddleName(){
        return new TextField("//input[@id='PersonalInfo_MiddleName']");
    }

    protected static TextField tfLastName(){
        return new TextField("//input[@id='PersonalInfo_LastName']");
    }

    protected static TextField tfSuffixName(){
        return new TextField("//input[@id='PersonalInfo_Suffix']");
    }

    protected static TextField tfAddress() {
        return new TextField("//input[@id='PersonalInfo_Street']");
    }

    protected static TextField tfCity() {
        return new TextField("//input[@id='PersonalInfo_City']");
    }

    protected static ListBox lbState() {
        // The state list is located by its name attribute, unlike the id-based text fields.
        return new ListBox("//select[@name='provinceCd']");
    }

    protected static TextField tfZip() {
        return new TextField("//input[@id='PersonalInfo_Zip']");
    }

    protected static TextField tfPhone() {
        return new TextField("//input[@id='PersonalInfo_Phone']");
    }

    private static TextField tfEmail() {
        return new TextField("//input[@id='PersonalInfo_Email']");
    }

    protected static TextField tfConfirmEmail() {
        return new TextField("//input[@id='PersonalInfo_ConfirmEmail']");
    }

    @Override
    public boolean isThisPage() {
        return waitForExistence(lblPageLabel());
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        isThisPageVerification();
    }

    protected void isThisPageVerification() {
        Log.altVerify(true, isThisPage(), "Is this Payer Info Page?");
    }

    public void fillPayerData(PaymentTestData testData) {
        // An optional field is typed only when its test data value is non-empty, so blank ones
        // stay untouched; a null value would throw NullPointerException at equals. For example, an
        // empty middle name skips tfMiddleName entirely.
        if (!testData.getFirstName().equals("")) tfFirstName().setText(testData.getFirstName());
        if (!testData.getMiddleName().equals("")) tfMiddleName().setText(testData.getMiddleName());
        if (!testData.getLastName().equals("")) tfLastName().setText(testData.getLastName());
        if (!testData.getSuffixName().equals("")) tfSuffixName().setText(testData.getSuffixName());
        if (!testData.getAddress().equals("")) tfAddress().setText(testData.getAddress());
        if (!testData.getCity().equals("")) tfCity().setText(testData.getCity());
        if (!testData.getState().equals("")) lbState().select(testData.getState());
        if (!testData.getZip().equals("")) tfZip().setText(testData.getZip());
        if (!testData.getPhone().equals("")) tfPhone().setText(testData.getPhone());

        // Email and its confirmation are always set, both from the confirmation email and even
        // when that value is empty, so the two fields always match each other.
        tfEmail().setText(testData.getConfirmationEmail());
        tfConfirmEmail().setText(testData.getConfirmationEmail());

        btnContinue().click();
    }
}
