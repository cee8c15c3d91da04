/*
 * Models the select payment method step. selectMethod verifies the page title, picks the tender
 * category that matches the test data's payment option, and follows the Next link. isThisPage and
 * pageVerification use the title label as the page marker.
 */
package opay.applibs.pages.opay.peoplesoft;

import core.libs.Log;
import core.webwidgets.Label;
import core.webwidgets.Link;
import core.webwidgets.ListBox;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class PaymentMethodPage extends Page {

    //===================================================== Labels ===================================================

    protected Label lblPageTitle() {

        return new Label("//span[@class='PAPAGETITLE'][contains(text(), 'Select Payment Method')]");
    }

    //==================================================== Fields ===================================================

    protected ListBox tfPaymentMethod() {

        return new ListBox("//select[@name='SSF_SS_PMT_WRK_TENDER_CATEGORY']");
    }

    //==================================================== Buttons ===================================================

    protected Link lnkNext() {

        return new Link("//a[contains(text(), 'Next')]");
    }

    //=================================================== Actions ====================================================

    public void selectMethod(PaymentTestData testData) {

        // The title check is logged before the list is touched.
        pageVerification();
        // The option is upper-cased before selection, so test data 'card' selects the entry
        // 'CARD'; the list entries must be in that upper-case form.
        tfPaymentMethod().select(testData.getPaymentOption().toUpperCase());
        lnkNext().click();
    }

    //==================================================== Functions =================================================

    @Override
    public boolean isThisPage() {

        return waitForExistence(
                lblPageTitle()
        );
    }

    public void pageVerification() {

        Log.altVerify(true, isThisPage(), "Is PeopleSoft Select Payment Method page opened?");
    }
}
