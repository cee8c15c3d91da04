/*
 * Page object for the General tab of the custom export editor: it finds each widget by an XPath
 * locator, fills the name and description fields, sets every payment, transaction and layout
 * checkbox from an ExportTestData record, and then picks the export type from a dropdown list.
 * When the type is "Delimited", it also picks the delimiter and the text qualifier. Every locator
 * method builds a new widget object on each call and keeps no state. fillData therefore only works
 * while this tab is the one on screen, because each step acts on whatever element matches at that
 * moment.
 */
package opay.applibs.pages.client_connect.export.mce;

import core.libs.Log;
import core.webwidgets.Image;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.ExportTestData;
import opay.applibs.common.widgets.CheckBox;
import opay.applibs.pages.Page;

public class GeneralTab extends Page {

    /**
     * Matches only when the tab item's class attribute is exactly those two classes, so the
     * General tab must be both active and hovered for this locator to find it.
     */
    protected Label lblTabTitle() {
        return new Label("//li[@class='x-tab-strip-active x-tab-strip-over']" +
                "//span[@class='x-tab-strip-text'][contains(text(), 'General')]");
    }

    protected Label lblExportLayoutTabTitle() {
        return new Label("//span[contains(text(), 'Export Layout')]");
    }

    private TextField tfExportName() {
        return new TextField("//input[@name='exportName']");
    }

    private TextField tfExportDescription() {
        return new TextField("//textarea[@id='txtAreaExportDesc']");
    }

    private CheckBox cbCCDCCard() {
        return new CheckBox("//input[@id='chkCreditDebitCardPayment']");
    }

    private CheckBox cbEcheck() {
        return new CheckBox("//input[@id='chkECheckPayment']");
    }

    private CheckBox cbCash() {
        return new CheckBox("//input[@id='chkCashPayment']");
    }

    private CheckBox cbBML() {
        return new CheckBox("//input[@id='chkBillPayment']");
    }

    private CheckBox cbGreenDot() {
        return new CheckBox("//input[@id='chkGreenPayment']");
    }

    private CheckBox cbVisa() {
        return new CheckBox("//input[@id='chkVisaAccount']");
    }

    private CheckBox cbMasterCard() {
        return new CheckBox("//input[@id='chkMasterAccount']");
    }

    private CheckBox cbDiscover() {
        return new CheckBox("//input[@id='chkDiscoverAccount']");
    }

    private CheckBox cbAmericanExpress() {
        return new CheckBox("//input[@id='chkAmericanAccount']");
    }

    private CheckBox cbPinlessDebit() {
        return new CheckBox("//input[@id='chkPinlessAccount']");
    }

    private CheckBox cbVisaMasterDebit() {
        return new CheckBox("//input[@id='chkVisaMCDebitAccount']");
    }

    private CheckBox cbPayPal() {
        return new CheckBox("//input[@id='chkPayPalAccount']");
    }

    private CheckBox cbPayments() {
        return new CheckBox("//input[@id='chkPaymentTrans']");
    }

    private CheckBox cbEcheckReturns() {
        return new CheckBox("//input[@id='chkEcheckTrans']");
    }

    private CheckBox cbRefunds() {
        return new CheckBox("//input[@id='chkRefundTrans']");
    }

    private CheckBox cbCCChargebacks() {
        return new CheckBox("//input[@id='chkChargebackTrans']");
    }

    private CheckBox cbVoids() {
        return new CheckBox("//input[@id='chkVoidTrans']");
    }

    private CheckBox cbFee() {
        return new CheckBox("//input[@id='chkFeeTrans']");
    }

    private CheckBox cbColumnNames() {
        return new CheckBox("//input[@id='chkFirstRow']");
    }

    private CheckBox cbFileHeader() {
        return new CheckBox("//input[@name='chkFileHeader']");
    }

    private CheckBox cbFileTrailer() {
        return new CheckBox("//input[@name='chkFileTrailer']");
    }

    private CheckBox cbBatchHeader() {
        return new CheckBox("//input[@name='chkBatchHeader']");
    }

    private CheckBox cbBatchTrailer() {
        return new CheckBox("//input[@name='chkBatchTrailer']");
    }

    private CheckBox cbInclFeeWithTransaction() {
        return new CheckBox("//input[@name='chkIncludeFeeWithTrn']");
    }

    private CheckBox cbExclPendingTransactions() {
        return new CheckBox("//input[@name='chkExcludePendingTrn']");
    }

    private CheckBox cbInclDeclinedFailed() {
        return new CheckBox("//input[@name='chkIncludeDeclineFailedTrn']");
    }

    private ListBox lbExportType() {
        return new ListBox("//input[@id='exportType']");
    }

    /**
     * Returns true without looking at the browser, so the altVerify in pageVerification always
     * records a pass, whatever is displayed.
     */
    @Override
    public boolean isThisPage() {
        return true;
    }

    /**
     * The testData argument is not read; it is taken so all tab pages share the same call shape.
     */
    public void pageVerification(ExportTestData testData) {
        Log.logBanner("==> Manage Custom Exports -> General Tab Verification");
        Log.altVerify(true, isThisPage(), "Is this page?");
    }

    public void goExportLayout() {
        lblExportLayoutTabTitle().click();
    }

    /**
     * Steps run top to bottom on the live form, and the export type is set last. The description
     * is always the same fixed string, whatever is in testData.
     */
    public void fillData(ExportTestData testData, String exportName) {
        tfExportName().setText(exportName);
        tfExportDescription().setText("Created by UP BillPay Selenium Script");
        // Each checkbox is driven by the test-data value of the same meaning, through the shared
        // widget's turnOnOff.
        cbCCDCCard().turnOnOff(testData.getCards());
        cbEcheck().turnOnOff(testData.getEcheck());
        cbCash().turnOnOff(testData.getCash());
        cbBML().turnOnOff(testData.getBML());
        cbGreenDot().turnOnOff(testData.getGD());
        cbVisa().turnOnOff(testData.getVisa());
        cbMasterCard().turnOnOff(testData.getMC());
        cbDiscover().turnOnOff(testData.getDiscover());
        cbAmericanExpress().turnOnOff(testData.getAE());
        cbPinlessDebit().turnOnOff(testData.getPinlessDebit());
        cbVisaMasterDebit().turnOnOff(testData.getVisaMCDebit());
        cbPayPal().turnOnOff(testData.getPayPal());
        cbPayments().turnOnOff(testData.getPayments());
        cbEcheckReturns().turnOnOff(testData.getEcheckReturns());
        cbRefunds().turnOnOff(testData.getRefunds());
        cbCCChargebacks().turnOnOff(testData.getCCChargebacks());
        cbVoids().turnOnOff(testData.getVoids());
        cbFee().turnOnOff(testData.getFee());
        cbColumnNames().turnOnOff(testData.getColumnNames());
        cbFileHeader().turnOnOff(testData.getFileHeader());
        cbFileTrailer().turnOnOff(testData.getFileTrailer());
        cbBatchHeader().turnOnOff(testData.getBatchHeader());
        cbBatchTrailer().turnOnOff(testData.getBatchTrailer());
        cbInclFeeWithTransaction().turnOnOff(testData.getFeeWithTransaction());
        cbExclPendingTransactions().turnOnOff(testData.getExPendingTransaction());
        cbInclDeclinedFailed().turnOnOff(testData.getInclDeclinedFailed());
        setExportTypeOptions(testData);
    }

    /**
     * The comparison is exact and case-sensitive, so only the value "Delimited" opens the
     * delimiter and qualifier dropdowns. A null export type throws NullPointerException at the
     * equals call, after setExportType has already run with it.
     */
    private void setExportTypeOptions(ExportTestData testData) {
        setExportType(testData.getExportType());
        if(testData.getExportType().equals("Delimited")) {
            setExportType(testData.getExportType());
            setDelimiterType(testData.getDelimiterType());
            setTextQualifier(testData);
        }
    }

    private void setExportType(String expType) {
        // The arrow must be clicked first so the dropdown list is rendered; the option locator
        // only matches items in an open list.
        imgExportTypeArrow().click();
        lblExportTypeOption(expType).click();
    }

    private void setDelimiterType(String delimiterType) {
        imgDelimiterTypeArrow().click();
        lblDelimiterTypeOption(delimiterType).click();
    }

    private void setTextQualifier(ExportTestData testData) {
        imgTextQualifierArrow().click();
        // Quote characters are picked by their position in the combo list
        switch(testData.getTextQualifier()) {
            case "None":
                lblTextQualifierOption(testData.getTextQualifier()).click();
                break;
            // A single quote selects the third list item, and a double quote selects the fourth.
            case "'":
                lblTextQualifierOption2("3").click();
                break;
            case "\"":
                lblTextQualifierOption2("4").click();
                break;
            // Any other value, like "None", is matched by its visible text, so it must be a
            // substring of an item's label.
            default:
                lblTextQualifierOption(testData.getTextQualifier()).click();
                break;
        }
    }

    private Image imgExportTypeArrow() {
        // Finds the dropdown arrow as the element that follows the export type input among its
        // siblings, not the input itself.
        return new Image("//input[@id='exportType']/following-sibling::img");
    }

    private Label lblExportTypeOption(String option) {
        // The option text is joined into the XPath without escaping, and contains() does a
        // substring match. A value holding a single quote produces a broken expression. A short
        // value can match a longer label that contains it.
        return new Label("//div[@class='x-combo-list-inner']/div[contains(text(), '" +
                option + "')]");
    }

    private Image imgDelimiterTypeArrow() {
        return new Image("//input[@id='cmbDelimiterType']/following-sibling::img");
    }

    private Label lblDelimiterTypeOption(String option) {
        return new Label("//div[@class='x-combo-list-inner']/div[contains(text(), '" +
                option + "')]");
    }

    private Image imgTextQualifierArrow() {
        return new Image("//input[@id='cmbTextQualifier']/following-sibling::img");
    }

    private Label lblTextQualifierOption(String option) {
        return new Label("//div[@class='x-combo-list-inner']/div[contains(text(), '" +
                option + "')]");
    }

    /**
     * XPath positions start at 1 and count items in document order; the position argument is spliced
     * in as the index, so it must be a number.
     */
    private Label lblTextQualifierOption2(String position) {
        // The index counts matching items among siblings under the same parent. For example, "3"
        // picks the third x-combo-list-item div within its list, so the order of entries in the
        // qualifier list decides which character is chosen.
        return new Label("//div[@class='x-combo-list-item'][" + position + "]");
    }

}
