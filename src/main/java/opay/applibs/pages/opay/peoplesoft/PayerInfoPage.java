/*
 * Models the payer information form. isThisPage looks for the active progress step with the payer
 * heading. fillPayerData copies name, address, state, zip, phone and email from PaymentTestData
 * into the form and then clicks continue. pageVerification only logs whether the page is shown and
 * does not check field contents. Each locator method builds a fresh widget from an XPath on every
 * call.
 */
package opay.applibs.pages.opay.peoplesoft;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class PayerInfoPage extends Page {

    //===================================================== Labels ===================================================

    protected Label lblPageLabel() {

        // The same progress class appears on PaymentInfoPage and ReviewSubmitPage, each with its
        // own text, so the active item's text is what tells these steps apart.
        return new Label("//span[@class='pcprogresstext_active'][contains(text(), 'PAYER INFORMATION')]");
    }

    //==================================================== Buttons ===================================================

    protected static Button btnContinue() {

        return new Button("//input[@id='continue']");
    }

    //===================================================== Fields ===================================================

    protected static TextField tfFirstName() {

        return new TextField("//input[@name='firstName']");
    }

    protected static TextField tfMiddleName() {

        return new TextField("//input[@name='middleName']");
    }

    protected static TextField tfLastName() {

        return new TextField("//input[@name='lastName']");
    }

    protected static TextField tfAddress() {

        return new TextField("//input[@name='address1']");
    }

    protected static TextField tfCity() {

        return new TextField("//input[@name='cityName']");
    }

    protected static ListBox lbState() {

        return new ListBox("//select[@name='provinceCd']");
    }

    protected static TextField tfZip() {

        return new TextField("//input[@name='postalCd']");
    }

    protected static TextField tfPhone() {

        return new TextField("//input[@name='phoneNum']");
    }

    private static TextField tfEmail() {

        return new TextField("//input[@name='email']");
    }

    protected static TextField tfConfirmEmail() {

        return new TextField("//input[@name='email2']");
    }

    //==================================================== Functions =================================================

    @Override
    public boolean isThisPage() {

        // Uses the waitForExistence overload without a timeout argument.
        return waitForExistence(
                lblPageLabel()
        );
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
        tfMiddleName().setText(testData.getMiddleName());
        tfLastName().setText(testData.getLastName());
        tfAddress().setText(testData.getAddress());
        tfCity().setText(testData.getCity());
        // State is a drop-down, so it is chosen with select rather than typed.
        lbState().select(testData.getState());
        tfZip().setText(testData.getZip());
        tfPhone().setText(testData.getPhone());
        // The email field and its confirmation field both get the confirmation address from test
        // data, so the two entries always match.
        tfEmail().setText(testData.getConfirmationEmail());
        tfConfirmEmail().setText(testData.getConfirmationEmail());
        // Continue is clicked only after every field is set; moving it earlier would send a partly
        // filled form.
        btnContinue().click();
    }
}
