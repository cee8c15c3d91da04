/*
 * Models the megabyte confirmation page shown after payer entry. Because it extends
 * AcceptTermsPage, pageVerification first runs the inherited amount checks. It then compares payer
 * name, address, city, state and email with test data, and walks the assessment table row by row
 * against the items parsed into mbXML. Each payer label XPath is a union of a table-cell path and
 * a list-paragraph path, so one getter finds the value in either layout. submit clicks Continue to
 * move on.
 */
package opay.applibs.pages.opay.megabyte;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class ConfirmPage extends AcceptTermsPage {

    /**
     * The parent's lblConfirmText is private, so this declares a separate method rather than
     * overriding it, which is why isThisPage is overridden below to wait for this label; FinalPage
     * does override this one.
     */
    protected Label lblConfirmText()    { return new Label("//span[@class='nl_pay_agencytext'][contains(text(), 'Property Tax Payment Information')]");}

    private static Button btnContinue()   { return new Button("//input[@class='btn-continue']");}

    protected Label lblName()           { return new Label("//td[contains(text(), 'Name')]/following-sibling::td"
                                                               + "|//div[@class='confirm-info confirm-info2']//li/p[1]");}

    protected Label lblAddress()        { return new Label("//td[contains(text(), 'Street Address')]/following-sibling::td"
                                                               + "|//div[@class='confirm-info confirm-info2']//li/p[2]");}

    protected Label lblCity()           { return new Label("//td[contains(text(), 'City')]/following-sibling::td"
                                                               + "|//div[@class='confirm-info confirm-info2']//li/p[3]");}

    protected Label lblState()          { return new Label("//td[contains(text(), 'State')]/following-sibling::td"
                                                               + "|//div[@class='confirm-info confirm-info2']//li/p[3]");}

    protected Label lblPhone()          { return new Label("//td[contains(text(), 'Phone')]/following-sibling::td");}

    protected Label lblEmail()          { return new Label("//td[contains(text(), 'Email')]/following-sibling::td"
                                                               + "|//div[@class='confirm-info confirm-info2']//li/p[6]");}

    /**
     * Row and column are 1-based XPath positions: row selects the n-th element with valign middle,
     * and column selects the n-th cell inside it.
     */
    protected Label lblCell(int rowNumber, int columnNumber){
        return new Label("//*[@valign='middle']["+rowNumber+"]/td["+ columnNumber +"]/div");
    }

    @Override
    public boolean isThisPage() {
        return waitForExistence(Log.giAutomationLongTO, lblConfirmText());
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        isThisPageVerification();
        aggregatedPaymentVerification(testData);
        payerInfoVerification(testData);
        checkTable(testData);
    }

    @Override
    protected void isThisPageVerification() {
        Log.altVerify(true, isThisPage(), "Is this Confirm Page?");
    }

    protected void payerInfoVerification(PaymentTestData testData) {
        Log.logScriptInfo(" ==== Payer Info Verification ====");
        // First and last name are each checked against the text of the same Name label.
        Log.altVerify(testData.getFirstName(),          lblName().getText(),        false);
        Log.altVerify(testData.getLastName(),           lblName().getText(),        false);
        Log.altVerify(testData.getAddress(),            lblAddress().getText(),     false);
        Log.altVerify(testData.getCity(),               lblCity().getText(),        false);
        Log.altVerify(testData.getState(),              lblState().getText(),       false);
        Log.altVerify(testData.getEmail(),              lblEmail().getText(),       false);
        Log.logScriptInfo(" ==== *********************** ====");
    }

    public void submit() {
        btnContinue().click();
    }

    protected void checkTable(PaymentTestData testData) {
        Log.logScriptInfo(" ==== Table verification ====");
        // Each item index i maps to table row i+1, and its four fields fill columns 1 to 4 in
        // order; for i = 0, row 1 is checked for asmt, taxyear, inst and amountDue. An empty item
        // list checks no rows.
        for (int i = 0; i < testData.mbXML.getItems().size(); i++) {
            Log.altVerify(lblCell(i+1, 1).getText(), testData.mbXML.getItems().get(i).asmt, false);
            Log.altVerify(lblCell(i+1, 2).getText(), testData.mbXML.getItems().get(i).taxyear, false);
            Log.altVerify(lblCell(i+1, 3).getText(), testData.mbXML.getItems().get(i).inst, false);
            Log.altVerify(lblCell(i+1, 4).getText(), testData.mbXML.getItems().get(i).amountDue, false);
            Log.logScriptInfo(" ==== ******************* ====");
        }
    }

}
