/*
 * Page object for the entry form that starts the hosted one-time payment test. open loads the
 * configured URL. fillDetails types the amount, address, contact, company and user fields and the
 * ten Cde fields from one DatatelTestData record. submit or submitCachier then sends the form
 * through the regular or cashier button. isThisPage recognises the page by its heading. Widgets
 * are rebuilt on each accessor call from XPath locators keyed on input names.
 */
package opay.applibs.pages.datatel;

import core.libs.Browser;
import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.TextField;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.DatatelTestData;
import opay.applibs.pages.Page;

public class DatatelPage extends Page {

    protected Label lblPageTitle() {
        return new Label("//h1[contains(text(), 'iPayConnect Standard One-time Payment Rodeo Test')]");
    }

    protected TextField tfBaseAmount() {
        return new TextField("//input[@name='BaseAmount']");
    }

    protected TextField tfAddress() {
        return new TextField("//input[@name='Street1']");
    }

    protected TextField tfCity() {
        return new TextField("//input[@name='City']");
    }

    protected ListBox lbState() {
        return new ListBox("//select[@name='State']");
    }

    protected TextField tfZip() {
        return new TextField("//input[@name='Zip']");
    }

    protected TextField tfPhone() {
        return new TextField("//input[@name='DaytimePhone']");
    }

    protected TextField tfEmail() {
        return new TextField("//input[@name='EmailAddress']");
    }

    protected TextField tfCompanyID() {
        return new TextField("//input[@name='CompanyID']");
    }

    protected TextField tfUserName() {
        return new TextField("//input[@name='UserName']");
    }

    protected TextField tfCde(Integer index) {
        // Builds the locator from the index, so index 3 gives //input[@name='Cde3']. fillDetails
        // uses indexes 0 to 9.
        return new TextField("//input[@name='Cde" + index + "']");
    }

    protected Button btnSubmit() {
        return new Button("//input[@id='SubmitPayment']");
    }

    protected Button btnSubmitCashier() {
        return new Button("//input[@id='SubmitCashierPayment']");
    }

    public void fillDetails(DatatelTestData testData) {
        tfBaseAmount().setText(testData.getPaymentAmount());
        tfAddress().setText(testData.getAddress());
        tfCity().setText(testData.getCity());
        // The state list changes only when getStateNew is non-empty, and otherwise keeps its
        // current selection. A null value throws NullPointerException at equals.
        if (!testData.getStateNew().equals(""))
            lbState().selectByLabel(testData.getStateNew());
        tfZip().setText(testData.getZip());
        tfPhone().setText(testData.getPhone());
        tfEmail().setText(testData.getConfirmationEmail());
        tfCompanyID().setText(testData.getCompanyID());
        // The user-name field receives the confirmation email, the same value typed into the email
        // field.
        tfUserName().setText(testData.getConfirmationEmail());
        // Field names start at zero and getters at one: Cde0 takes getCde1, and Cde9 takes
        // getCde10.
        tfCde(0).setText(testData.getCde1());
        tfCde(1).setText(testData.getCde2());
        tfCde(2).setText(testData.getCde3());
        tfCde(3).setText(testData.getCde4());
        tfCde(4).setText(testData.getCde5());
        tfCde(5).setText(testData.getCde6());
        tfCde(6).setText(testData.getCde7());
        tfCde(7).setText(testData.getCde8());
        tfCde(8).setText(testData.getCde9());
        tfCde(9).setText(testData.getCde10());
    }

    public void submit() {
        btnSubmit().click();
    }

    /**
     * Clicks the button with id SubmitCashierPayment, not the regular SubmitPayment button.
     */
    public void submitCachier() {
        btnSubmitCashier().click();
    }


    public void open() {
        Log.logScriptInfo("Datatel Main page opening...");
        // Loads OpayProperties.DATATEL_URL with the Pause1 timeout, then writes a banner to the
        // log.
        Browser.loadURL(OpayProperties.DATATEL_URL, Log.giAutomationPause1TO);
        Log.logBanner("Datatel Main page");
    }

    @Override
    public boolean isThisPage() {
        return waitForExistence(lblPageTitle());
    }

    public void pageVerification() {
        Log.altVerify(true, isThisPage(), "Is Datatel Main page opened?");
    }
}
