/*
 * Drives the CSR make-payment panel: choosing a product, entering the payment identifiers for an
 * entity, checking what the panel echoes back and pressing Make Payment. Each step reads its
 * inputs from a PaymentTestData object, and most branches switch on the account name or the
 * payment entity, so an unmatched value does nothing. A typical flow selects the product or client
 * first, then fills the identifiers, verifies them and pays. The verification methods read
 * elements that only appear after the earlier steps. Every widget is built anew on each call.
 */
package opay.applibs.pages.client_connect.payments;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.CheckBox;
import core.webwidgets.Label;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.client_connect.widgets.DashboardPanel;

public class CsrMakePaymentPage extends DashboardPanel {

    private TextField tfTaxYear() {
        return new TextField("//input[@name='requiredcdeValId1']");
    }

    private TextField tfTicketNumber() {
        return new TextField("//input[@name='requiredcdeValId0']");
    }

    private Label lblState() {
        return new Label("//div[@name='selectedState']");
    }

    private Label lblClient() {
        return new Label("//div[@name='selectedClient']");
    }

    private Label lblProduct() {
        return new Label("//div[@name='selectedProduct']");
    }

    private TextField tfVertical() {
        // Targets the image next to the combo input, which opens its dropdown list when clicked;
        // the three locators below work the same way.
        return new TextField("//input[@name='verticalComboBox']/following-sibling::img");
    }

    private TextField tfState() {
        return new TextField("//input[@name='statesComboBox']/following-sibling::img");
    }

    private TextField tfClient() {
        return new TextField("//input[@id='clientsComboBox']/following-sibling::img");
    }

    private TextField tfProduct() {
        return new TextField("//input[@id='productsComboBox']/following-sibling::img");
    }

    private TextField tfSelectClient() {
        return new TextField("//input[@id='clientCombo']");
    }

    private CheckBox chbClientAndProduct(String clientOrProduct) {
        // Matches a checkbox whose sibling link's span contains the given text, so a client or
        // product name can pick its tree node.
        return new CheckBox("//input[@type='checkbox'][following-sibling::a/span[contains(text(), '" + clientOrProduct + "')]]");
    }

    protected CheckBox chbClientAndProduct2(String clientOrProduct) {
        return new CheckBox("//input[@class='x-tree-node-cb'][following-sibling::a/span[contains(text(), '" + clientOrProduct + "')]]");
    }

    @Override
    protected TextField tfSelectVariant(String variantName) {

        // Unlike the inherited version, the item's class must equal x-combo-list-item exactly, so
        // items carrying an extra class are not matched.
        return new TextField("//div[contains(@class, 'x-combo-list')][contains(@style, 'visibility: visible')]//div[@class='x-combo-list-item'][contains(text(), '" + variantName + "')]");
    }

    private TextField tfSelectClient(String clientName) {

        // Matches by the h3 heading inside a client search result; selectProduct also uses it for
        // product names.
        return new TextField("//div[contains(@class, 'x-combo-list')][contains(@style, 'visibility: visible')]//div[@class='client-search-combo-item']/h3[contains(text(), '" + clientName + "')]");
    }

    private TextField tfBillNumber() {
        return new  TextField("//input[@id='requiredcdeValId0']");
    }

    private TextField tfAddress() {
        return new  TextField("//input[@id='cdeValue0']");
    }

    private TextField tfParcelNum() {
        return new  TextField("//input[@id='cdeValue1']");
    }

    private Button btnSearch() {
        return new Button("//fieldset[@id='accountInfoUniqueCdesId']//button");
    }

    private TextField lblParcelNum() {
        // Finds the output label div, climbs to its nearest table cell and reads the div in the
        // next cell, which holds the value; the following output locators use the same path.
        return new TextField("//fieldset[@id='outputCdesId']//div[contains(text(), 'Parcel Number')]/ancestor::td[1]/following-sibling::td[1]/div");
    }

    private TextField lblBillNum() {
        return new TextField("//fieldset[@id='outputCdesId']//div[contains(text(), 'Bill Number')]/ancestor::td[1]/following-sibling::td[1]/div");
    }

    private TextField lblYear() {
        return new TextField("//fieldset[@id='outputCdesId']//div[contains(text(), 'Year')]/ancestor::td[1]/following-sibling::td[1]/div");
    }

    private TextField lblInstallment() {
        return new TextField("//fieldset[@id='outputCdesId']//div[contains(text(), 'Installment')]/ancestor::td[1]/following-sibling::td[1]/div");
    }

    private TextField lblName() {
        return new TextField("//fieldset[@id='outputCdesId']//div[contains(text(), 'Name')]/ancestor::td[1]/following-sibling::td[1]/div");
    }

    private TextField lblAddress() {
        return new TextField("//fieldset[@id='outputCdesId']//div[contains(text(), 'Address')]/ancestor::td[1]/following-sibling::td[1]/div");
    }
    private Label lblMakePaymentLabel() {
        return new Label("//div[@id='csrMakePaymentTab']");
    }
    private Button btnMakePayment() {
        return  new Button("//button[contains(text(), 'Make Payment')]");
    }


    public void selectProduct (PaymentTestData pmData) {
        // Both named accounts tick the product checkbox directly. Any other account goes through
        // the four dropdowns in the order vertical, state, client, product, each opened by its
        // trigger, then waited for and clicked.
        switch (pmData.getClientConnectAccount()) {
            case "CanyonUser":
                chbClientAndProduct2(pmData.getPaymentType()).waitForVisibility(Log.giAutomationShortTO);
                chbClientAndProduct2(pmData.getPaymentType()).click();
                break;
            case "TorranceUser":
                chbClientAndProduct2(pmData.getPaymentType()).waitForVisibility(Log.giAutomationShortTO);
                chbClientAndProduct2(pmData.getPaymentType()).click();
                break;
            default:
                tfVertical().click();
                tfSelectVariant(pmData.getPaymentClass()).waitForVisibility(Log.giAutomationShortTO);
                tfSelectVariant(pmData.getPaymentClass()).click();
                tfState().click();
                tfSelectVariant(pmData.getPaymentState()).waitForVisibility(Log.giAutomationShortTO);
                tfSelectVariant(pmData.getPaymentState()).click();
                tfClient().click();
                // Client and product lists use the search-result locator, not tfSelectVariant.
                tfSelectClient(pmData.getPaymentEntity()).waitForVisibility(Log.giAutomationShortTO);
                tfSelectClient(pmData.getPaymentEntity()).click();
                tfProduct().click();
                tfSelectClient(pmData.getPaymentType()).waitForVisibility(Log.giAutomationShortTO);
                tfSelectClient(pmData.getPaymentType()).click();

        }
    }

    public void paymentIdentifierPanelVerification (PaymentTestData pmData) {
        // Uses contains, so a shown label with extra text around the expected value still passes.
        Log.altVerify(true, lblState().getText().contains(pmData.getPaymentState()), "State");
        Log.altVerify(true, lblClient().getText().contains(pmData.getPaymentEntity()), "Client");
        Log.altVerify(true, lblProduct().getText().contains(pmData.getPaymentType()), "Product");
    }

    public void fillPaymentIdentifier (PaymentTestData pmData) {
        // Each entity needs different fields; an entity with no case fills nothing. For the
        // Torrance case, SSN1 goes into the address field and SSN2 into the parcel field, then
        // Search fills the output fields that verifyPaymentIdentifiers reads.
        switch (pmData.getPaymentEntity()) {
            case "Augusta County, VA":
                tfTicketNumber().setText(pmData.getTicketNumber());
                tfTaxYear().setText(pmData.getTaxYear());
                break;
            case "Canyon College, GA":
                // Only this case waits for its field before typing.
                tfBillNumber().waitForExistence(Log.giAutomationNormalTO);
                tfBillNumber().setText(pmData.getBillNumber());
                break;
            case "Torrance County (Eastern), NM":
                tfAddress().setText(pmData.getSSN1());
                tfParcelNum().setText(pmData.getSSN2());
                btnSearch().click();

        }
    }

    public void verifyPaymentIdentifiers (PaymentTestData pmData) {
        // Only the Torrance entity is checked, and only after fillPaymentIdentifier has run its
        // search. The address check uses contains, while the others pass expected and shown values
        // to Log.altVerify.
        switch (pmData.getPaymentEntity()) {
            case "Torrance County (Eastern), NM":
                Log.altVerify(pmData.getSSN2(), lblParcelNum().getText(), true, "Parcel Number");
                Log.altVerify(pmData.getSSN3(), lblBillNum().getText(), true, "Bill Number");
                Log.altVerify(pmData.getTaxYear1(), lblYear().getText(), true, "Year");
                Log.altVerify(pmData.getBirthdayMonth(), lblInstallment().getText(), true, "Installment");
                Log.altVerify(pmData.getBirthdayYear(), lblName().getText(), true, "Name");
                Log.altVerify(true, lblAddress().getText().contains(pmData.getSSN1()), "Address");
        }
    }

    public void makePayment() {
        btnMakePayment().waitForVisibility(Log.giAutomationShortTO);
        btnMakePayment().click();
    }

    public void selectClient (PaymentTestData pmData) {
        // Only an account named exactly User, in any letter case, ticks the product checkbox; a
        // name such as CanyonUser takes the else path.
        if (pmData.getClientConnectAccount().equalsIgnoreCase("User")) {
                chbClientAndProduct2(pmData.getPaymentType()).waitForVisibility(Log.giAutomationShortTO);
                chbClientAndProduct2(pmData.getPaymentType()).click();
        } else {
            tfSelectClient().click();
            // Typing the client name filters the search list before the matching entry is waited
            // for and clicked, after which the product checkbox is ticked.
            tfSelectClient().typeKeys(pmData.getPaymentClient());
            tfSelectClient(pmData.getPaymentClient()).waitForVisibility(120);
            tfSelectClient(pmData.getPaymentClient()).click();
            chbClientAndProduct( pmData.getPaymentType()).click();

        }

    }

    public void fillInBillNumber(PaymentTestData pmData) {
        tfBillNumber().waitForExistence(Log.giAutomationNormalTO);
        tfBillNumber().setText(pmData.getBillNumber());
        // Clicks Make Payment right after typing, without the visibility wait that makePayment
        // uses.
        btnMakePayment().click();
    }
    @Override
    public boolean isThisPage() {
        // The visibility wait comes first; the returned result rests only on the existence check.
        lblMakePaymentLabel().waitForVisibility(120);
    return    waitForExistence(Log.giAutomationMedTO, lblMakePaymentLabel());
    }
    @Override
    public void pageVerification() {
        Log.altVerify(true, isThisPage(), "Check that Make Payment Panel is opened");
    }

}
