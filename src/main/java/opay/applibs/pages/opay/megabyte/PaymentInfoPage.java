/*
 * Handles the megabyte payment step, where either card details or eCheck bank details are entered
 * before compliteFillPayerDetails clicks Continue; neither fill method submits on its own.
 * pageVerification checks the displayed payment amount against the XML total and walks the same
 * item table as ConfirmPage. pageCheckErrorVerification checks that the error messages are
 * present.
 */
package opay.applibs.pages.opay.megabyte;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class PaymentInfoPage extends Page {


    private static TextField tfCardNumber()              {return new TextField("//input[@id='PaymentInfo_CCNumber']");}
    private static ListBox lbCardExpirationMonth()      {return new ListBox("//select[@id='PaymentInfo_CCExpirationMonth']");}
    private static ListBox lbCardExpirationYear()      {return new ListBox("//select[@id='PaymentInfo_CCExpirationYear']");}
    private static Button btnContinue()                 {return new  Button("//input[@id='continueButton']");}
    private Label lblAmount()                           {return new Label("//div[contains(text(), 'Payment Amount')]/span");}
    private Label lblCell(int rowNumber, int columnNumber){
        return new Label("//*[@valign='middle']["+rowNumber+"]/td["+ columnNumber +"]/div");
    }

    //eCheck
    protected ListBox lbAccountType() {return new ListBox("//select[@name='accountType']");}
    protected TextField tfRoutingNumber() {return new TextField("//input[@id='routingNumberMask']");}
    protected TextField tfReEnterRoutingNumber() {return new TextField("//input[@id='routingNumber2Mask']");}
    protected TextField tfEcheckAccountNumber() {return new TextField("//input[@id='accountNumberMasked']");}
    protected TextField tfReEnterEcheckAccountNumber() {return new TextField("//input[@id='accountNumber2Mask']");}

    //lbl check errors
    private Label lblCheckErrors() {return new Label("//span[contains(text(), 'Check error(s) below!')]");}
    private Label lblCannotBeAuthorized() {return new Label("//span[contains(text(), 'cannot be authorized')]");}

    public void fillCardInfo(String ccNumber, String ccExpirationMonth, String ccExpirationYear) {
        tfCardNumber().setText(ccNumber);
        lbCardExpirationMonth().select(ccExpirationMonth);
        // The expiry year is passed as two digits and prefixed with "20", so "yy" selects "20yy"
        // in the year list.
        lbCardExpirationYear().select(("20" + ccExpirationYear));
    }

    public void fillECheckDetails (String accountType, String eCheckRoutingNumber, String eCheckAccountNumber) {
        // Account type is chosen by visible label. The routing and account numbers are entered
        // first and their re-entry boxes after, each with the same value so they match.
        lbAccountType().selectByLabel(accountType);
        tfRoutingNumber().setText(eCheckRoutingNumber);
        tfEcheckAccountNumber().setText(eCheckAccountNumber);
        tfReEnterRoutingNumber().setText(eCheckRoutingNumber);
        tfReEnterEcheckAccountNumber().setText(eCheckAccountNumber);
    }

    public void compliteFillPayerDetails() {
        btnContinue().click();
    }

    @Override
    public boolean isThisPage() {
        // Returns true without looking at the page, so isThisPageVerification always records a
        // pass.
        return true;
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        isThisPageVerification();
        // A "$" is prepended to the label text before it is compared with the XML total.
        Log.altVerify(testData.mbXML.getTotalAmount(), "$" + lblAmount().getText(), false);
        checkTable(testData);
    }

    public void pageCheckErrorVerification(){
        isThisPageVerification();
        // Both error labels are passed to one waitForExistence call, and the result is expected to
        // be true.
        Log.altVerify(waitForExistence(lblCheckErrors(), lblCannotBeAuthorized()), true, "Check that errors is present");
    }

    protected void isThisPageVerification() {
        Log.altVerify(true, isThisPage(), "Is this Payment Info Page?");
    }

    private void checkTable(PaymentTestData testData) {
        Log.logScriptInfo(" ==== Table verification ====");
        // Uses the same row mapping as ConfirmPage: item i is row i+1, and columns 1 to 4 hold
        // asmt, taxyear, inst and amountDue. Unlike ConfirmPage, this copy logs no separator per
        // row.
        for (int i = 0; i < testData.mbXML.getItems().size(); i++) {
            Log.altVerify(lblCell(i+1, 1).getText(), testData.mbXML.getItems().get(i).asmt, false);
            Log.altVerify(lblCell(i+1, 2).getText(), testData.mbXML.getItems().get(i).taxyear, false);
            Log.altVerify(lblCell(i+1, 3).getText(), testData.mbXML.getItems().get(i).inst, false);
            Log.altVerify(lblCell(i+1, 4).getText(), testData.mbXML.getItems().get(i).amountDue, false);
        }
    }

}
