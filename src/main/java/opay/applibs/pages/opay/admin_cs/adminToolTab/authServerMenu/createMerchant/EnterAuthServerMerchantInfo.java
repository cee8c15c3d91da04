/*
 * Page object for the merchant information step of merchant creation. fillAuthServerMerchantInfo
 * verifies the heading and copies the address and contact values from the test data into the text
 * fields and the state list. It then ticks each flag checkbox whose test-data value is 'YES' in
 * any case, types the notes and continues. AuthServerMerchantSummary later reads these values back
 * and compares them.
 */
package opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.CheckBox;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.TextField;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

public class EnterAuthServerMerchantInfo extends AdministratorToolTab {

    //=========================== Labels =======================================
    protected Label lblStepTitle() {
        return new Label("//span[@class='mainhed'][contains(text(), 'Enter AuthServer Merchant Info')]");
    }

    //=========================== TextFields  =======================================
    protected TextField tfMerchantName() {
        return new TextField("//input[@id='merchantName']");
    }

    protected TextField tfStreetAddress() {
        return new TextField("//input[@name='streetAddress']");
    }

    protected TextField tfCity() {
        return new TextField("//input[@name='city']");
    }

    protected ListBox lbState() {
        return new ListBox("//select[@name='state']");
    }

    protected TextField tfPostalCode() {
        return new TextField("//input[@name='postalCode']");
    }

    protected ListBox lbCountry() {
        return new ListBox("//select[@name='countryCode']");
    }

    protected TextField tfPhoneNumber() {
        return new TextField("//input[@name='phoneNumber']");
    }


    //=========================== CheckBoxes  =======================================

    protected CheckBox cbAvsMatchRequired() {
        return new CheckBox("//input[@id='avsMatchRequired']");
    }

    protected CheckBox cbCvmMatchRequired() {
        return new CheckBox("//input[@id='cvmMatchRequired']");
    }

    protected CheckBox cbEnabled() {
        return new CheckBox("//input[@id='enabled']");
    }

    protected CheckBox cbIrfParticipant() {
        return new CheckBox("//input[@id='irfParticipant']");
    }

    protected TextField tfNotes() {
        // Typed as TextField although it locates a textarea; setText fills it the same way.
        return new TextField("//textarea[@name='notes']");
    }


    //=========================== Buttons  =======================================
    protected Button btnContinue() {
        return new Button("//input[@value='Continue']");
    }

    // ================== UseCases ======================
    public void fillAuthServerMerchantInfo(CsAdminTestData csAdminTestData) {

        Log.logBanner("Enter AuthServer Merchant  Info Page");
        pageVerification();
        // Each value is set as given; verifyMerchantInformation later compares them ignoring case
        // only, so spacing must match what the summary shows.
        tfMerchantName().setText(csAdminTestData.getMerchantName());
        tfStreetAddress().setText(csAdminTestData.getStreetAddress());
        tfCity().setText(csAdminTestData.getCity());
        lbState().select(csAdminTestData.getState());
        tfPostalCode().setText(csAdminTestData.getPostalCode());
        tfPhoneNumber().setText(csAdminTestData.getPhoneNumber());

        // Boxes are only ever checked, never unchecked, so any value other than 'YES' leaves a box
        // as the page rendered it. A null value from the test data throws NullPointerException
        // here, before any click.
        if(csAdminTestData.getAvsMatchRequired().equalsIgnoreCase("YES"))
            cbAvsMatchRequired().check();

        if(csAdminTestData.getCvmMatchRequired().equalsIgnoreCase("YES"))
            cbCvmMatchRequired().check();

        if(csAdminTestData.getEnabled().equalsIgnoreCase("YES"))
            cbEnabled().check();

        if(csAdminTestData.getIrfParticipant().equalsIgnoreCase("YES"))
            cbIrfParticipant().check();

        // Notes are written after the checkboxes; the summary compares them as option 13, which is
        // row 14.
        tfNotes().setText(csAdminTestData.getNotes());

        btnContinue().click();
    }



    // ================ Verifications ================================

    @Override
    public boolean isThisPage() {

        return waitForExistence(new WebWidget[]{lblStepTitle()});
    }

    @Override
    public void pageVerification() {

        Log.altVerify(true, isThisPage(), "Is Enter AuthServer Merchant  Info Page opened?");
    }
}
