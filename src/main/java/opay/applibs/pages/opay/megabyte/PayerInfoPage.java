/*
 * Fills the megabyte payer form with name, address, city, state, ZIP, phone and email from test
 * data, then clicks Continue; ConfirmPage later checks the same values. Page identity rests on two
 * confirmation-text spans passed together to waitForExistence.
 */
package opay.applibs.pages.opay.megabyte;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class PayerInfoPage extends Page {

    /**
     * The two spans match separate parts of the instruction text, one containing "Please enter"
     * and one containing "information".
     */
    private Label lblConfirmText(){ return new Label("//span[@class='confirmationtext'][contains(text(), 'Please enter')]");}
    private Label lblConfirmText1(){ return new Label("//span[@class='confirmationtext'][contains(text(), 'information')]");}


    private static Button btnContinue()        { return new Button("//input[@id='continue']");}

    private static TextField tfFirstName()     { return new TextField("//input[@id='PersonalInfo_FirstName']");}
    private static TextField tfLastName()      { return new TextField("//input[@id='PersonalInfo_LastName']");}
    private static TextField tfAddress()       { return new TextField("//input[@id='PersonalInfo_Street']");}
    private static TextField tfCity()          { return new TextField("//input[@id='PersonalInfo_City']");}
    /**
     * The state list is found by name rather than by a PersonalInfo id like the other fields.
     */
    private static ListBox lbState()           { return new ListBox("//select[@name='provinceCd']");}
    private static TextField tfZip()           { return new TextField("//input[@id='PersonalInfo_Zip']");}
    private static TextField tfPhone()         { return new TextField("//input[@id='PersonalInfo_Phone']");}
    private static TextField tfEmail()         { return new TextField("//input[@id='PersonalInfo_Email']");}
    private static TextField tfConfirmEmail()  { return new TextField("//input[@id='PersonalInfo_ConfirmEmail']");}

    @Override
    public boolean isThisPage() {
        return waitForExistence(lblConfirmText(), lblConfirmText1());
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        isThisPageVerification();
    }

    protected void isThisPageVerification() {
        Log.altVerify(true, isThisPage(), "Is this Payer Info Page?");
    }

    public void fillPayerData(PaymentTestData testData) {
        tfFirstName().setText(testData.getFirstName());
        tfLastName().setText(testData.getLastName());
        tfAddress().setText(testData.getAddress());
        tfCity().setText(testData.getCity());
        lbState().select(testData.getState());
        tfZip().setText(testData.getZip());
        // Phone is taken as one value here, unlike the mobile federal page, which joins three
        // parts.
        tfPhone().setText(testData.getPhone());
        tfEmail().setText(testData.getEmail());
        // The same email goes into both boxes so the confirmation matches. Continue is clicked at
        // the end, so this call also submits the form.
        tfConfirmEmail().setText(testData.getEmail());
        btnContinue().click();
    }

}
