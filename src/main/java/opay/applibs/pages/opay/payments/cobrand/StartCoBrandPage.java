/*
 * Drives the first step of a co-branded payment. open() loads the configured URL. makePayment then
 * picks the product, presses Continue and waits for the next page. It fills that page's
 * product-specific fields and presses Continue again. Each widget method builds a new
 * locator-backed widget on every call, so the element is looked up when it is used. isThisPage
 * decides which page is shown by waiting for the step-description text.
 */
package opay.applibs.pages.opay.payments.cobrand;

import core.libs.Browser;
import core.libs.Log;
import core.libs.Randomize;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.TextField;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class StartCoBrandPage extends Page {

    /**
     * Read from OpayProperties when the instance is created; open() is the only method here that
     * uses it.
     */
    protected final String sStartCoBrandPage = OpayProperties.COBRAND_URL;

    protected ListBox lstPaymentType() {

        return new ListBox("//select[@name='productId']");
    }

    protected Button btnContinue() {

        return new Button("//input[@value='Continue >>']");
    }

    protected Label lblStepDescription() {

        return new Label("//font[contains(text(), 'Select a product only to enter at step 2a or step 3')]");
    }

    protected TextField tfPropertyNumber() {

        return new TextField("//input[@name='cde-PropNumb-0']");
    }

    protected TextField tfBillNumber() {

        return new TextField("//input[@name='cde-BillNumb-0']");
    }

    protected ListBox lbPayBy(){

        return new ListBox("//select[@id='payBy']");
    }

    public void open() {

        Log.logScriptInfo("StartCoBrand payment page opening...");
        Browser.loadURL(sStartCoBrandPage, Log.giAutomationPause1TO);
    }

    protected void fillPaymentType(PaymentTestData testData) {

        // The option is chosen by its visible label: entity "Auto Fee Testing" and type "Part Abs
        // Fee DualAuth Prd" give "Auto Fee Testing -- Part Abs Fee DualAuth Prd". The label must
        // match the list text exactly.
        lstPaymentType().selectByLabel(testData.getPaymentEntity() + " -- " + testData.getPaymentType());
    }

    public void makePayment(PaymentTestData testData) {

        fillPaymentType(testData);
        btnContinue().click();
        // fillForm works on the page loaded by the first Continue, so the browser must be ready
        // before its fields are looked up.
        Browser.waitForReady();
        fillForm(testData);
        btnContinue().click();
    }

    protected void fillForm(PaymentTestData testData) {

        // Keys are full product names joined with "::". The switch has no default case, so for an
        // unlisted product nothing is filled and the second Continue submits the page as it
        // stands.
        switch (testData.getFullNameProduct()) {

            case "California::EugeneCoBrandPlus::Property Tax":
                // The value comes from Randomize.genDateBasedRandVal with argument 7.
                tfPropertyNumber().setText(Randomize.genDateBasedRandVal(7));
                break;

            case "California::Auto Fee Testing::FeeIncl BaseAmt SingleAuth Prd":
            case "California::Auto Fee Testing::FeeIncl BaseAmt DualAuth Prd":
            case "California::Auto Fee Testing::Fully Absorbed Fee Prd":
            case "California::Auto Fee Testing::Fully Absorbed Credit2 Fee Prd":
            case "California::Auto Fee Testing::CreditFee1and2 SingleAuth Prd":
            case "California::Auto Fee Testing::CreditFee1and2 DualAuth Prd":
            case "California::Auto Fee Testing::Part Abs Fee SingleAuth Prd":
            case "California::Auto Fee Testing::Part Abs Fee DualAuth Prd":
            case "California::Auto Fee Testing::Part Abs Fee Redu SingleAuth Prd":
            case "California::Auto Fee Testing::Part Abs Redu Fee DualAuth Prd":
                // The bill number comes from Randomize.genNumeric(10, 10). The pay-by option is
                // then derived from the test data's card type.
                tfBillNumber().setText(Randomize.genNumeric(10, 10));
                lbPayBy().select(getOptionForPaymentTypeListBox(testData));
                break;
        }
    }

    @Override
    public boolean isThisPage() {

        return waitForExistence(lblStepDescription());
    }

    @Override
    public void pageVerification(PaymentTestData testData) {

        Log.altVerify(true, isThisPage(), "Is this StartCoBrand page?");
    }

    /**
     * Maps the card type to the value passed to lbPayBy().select. "CC_Visa", "CC_Master" and any
     * unlisted type all give the empty string. The debit and eCheck types each give their own
     * short value.
     */
    private String getOptionForPaymentTypeListBox(PaymentTestData testData){

        switch (testData.getCCType()){
            case "CC_Visa":
            case "CC_Master":

                return "";

            case "DC_Master":
                return "md";

            case "DC_Visa":
                return "vd";

            case "ECheck":
                return "ec";

            default:
                return "";
        }
    }
}
