/*
 * Opens the megabyte entry URL from OpayProperties and submits a payment request form built from
 * test data: county, total, payment method and the assessment items as an XML string. open must
 * run before fillData, and isThisPage waits for the tax table to appear.
 */
package opay.applibs.pages.opay.megabyte;

import core.libs.Browser;
import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.TextField;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class MegabyteMainPage extends Page {
    private final String sMegabyteMainPage = OpayProperties.MEGABYTE_URL;

    private static TextField tfCounty() { return new TextField("//input[@id='COUNTY']");}
    private static Label lbTableTax() { return new Label(".//*[@id='TableTax']");}
    private static TextField tfTotalAmount() { return new TextField("//input[@id='TOTAL_AMOUNT']");}
    private static ListBox lbPaymentMethod() { return new ListBox("//select[@id='PAYMENT_METHOD']");}
    private static TextField tfAssessmentItems() { return new TextField("//textarea[@id='ITEMS']");}
    private static Button btnContinue() { return new Button("//input[@id='accessSystem']");}

    public void open(){
        Log.logScriptInfo("Main page opening...");
        Browser.loadURL(sMegabyteMainPage, Log.giAutomationPause1TO);
    }

    public void fillData(PaymentTestData testData) {
        tfCounty().setText(testData.getCounty());
        tfTotalAmount().setText(testData.mbXML.getTotalAmount());
        // The payment option is upper-cased before selection, e.g. "card" becomes "CARD", so the
        // list entry must match in upper case.
        lbPaymentMethod().select(testData.getPaymentOption().toUpperCase());
        // The textarea gets the whole serialised item list from mbXML, the same items later
        // checked in the payment and confirmation tables.
        tfAssessmentItems().setText(testData.mbXML.getXMLString());
        btnContinue().click();
    }

    @Override
    public boolean isThisPage() {
        return waitForExistence(lbTableTax());
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        isThisPageVerification();
    }

    protected void isThisPageVerification() {
        Log.altVerify(true, isThisPage(), "Is this Megabyte Main Page?");
    }

}
