/*
 * Page object for the short name step of merchant creation. It types the client from the test data
 * into a search box, picks the matching suggestion by its onselect handler, sets three
 * radio-button pairs and continues. Payment is clicked after ConvFee and Sale after Debit, so the
 * run ends with Dual, Payment and Sale selected.
 */
package opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.RadioButton;
import core.webwidgets.TextField;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

public class CreateAuthServerMerchantShortName extends AdministratorToolTab {

    //=========================== Labels =======================================
    protected Label lblStepTitle() {
        return new Label("//span[@class='mainhed'][contains(text(), 'Create AuthServer Merchant Short Name')]");
    }

    protected TextField tfSearchString() {
        return new TextField("//input[@name='searchString']");
    }

    protected Label lblSelectableClientName(String clientName) {
        // Matches the suggestion whose onselect attribute is exactly setClient('<client>');, so
        // the client in the test data must equal the suggested name in full, including case.
        return new Label("//div[@onselect=\"setClient('" + clientName + "');\"]");
    }

    //=========================== RadioButtons  =======================================

    //Single or Dual Authorization
    protected RadioButton rbSingleAuth() {
        return new RadioButton("//input[@id='authType-Single']");
    }
    protected RadioButton rbDualAuth() {
        return new RadioButton("//input[@id='authType-Dual']");
    }

    //Payment or ConvFee
    protected RadioButton rbPayment() {
        return new RadioButton("//input[@id='paymentType-P']");
    }
    protected RadioButton rbConvFee() {
        return new RadioButton("//input[@id='paymentType-C']");
    }

    //Sale or Debit
    protected RadioButton rbSale() {
        return new RadioButton("//input[@id='accountType-Sale']");
    }
    protected RadioButton rbDebit() {
        return new RadioButton("//input[@id='accountType-Debit']");
    }


    //=========================== Buttons  =======================================
    protected Button btnContinue() {
        return new Button("//input[@value='Continue']");

    }


    // ============ UseCases ===============

    public void fillMerchantShortName(CsAdminTestData csAdminTestData) {

        Log.logBanner("Create AuthServer Merchant Short Name Page");
        pageVerification();
        tfSearchString().setText(csAdminTestData.getClient());
        // Clicked after the search text is typed, so the list being picked from comes from that
        // text; the same client string drives both steps.
        lblSelectableClientName(csAdminTestData.getClient()).click();
        // In each pair the second click replaces the first: authorization ends on Dual, ConvFee
        // then Payment ends on Payment, and Debit then Sale ends on Sale.
        rbDualAuth().click();
        rbConvFee().click();
        rbPayment().click();
        rbDebit().click();
        rbSale().click();
        btnContinue().click();
    }



    // ================ Verifications ================================

    @Override
    public boolean isThisPage() {

        return waitForExistence(new WebWidget[]{lblStepTitle()});
    }

    @Override
    public void pageVerification() {

        Log.altVerify(true, isThisPage(), "Is Create AuthServer Merchant Short Name Page opened?");
    }
}
