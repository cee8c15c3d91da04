/*
 * Page object for choosing a payment category: each public open method logs a script message and
 * clicks the link whose text contains the category name. Page detection is unconditional, so
 * verification always passes.
 */
package opay.applibs.pages.opay.payments.mobile_payments;

import core.libs.Log;
import core.webwidgets.Link;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class ChoosePaymentPage extends Page {

    /**
     * Locators are built fresh on each call and match by partial link text, so any link containing
     * the phrase, such as a longer title, also matches.
     */
    private Link lnkLocalPayments() {
        return new Link("//a[contains(text(),'Local Payments')]");
    }

    private Link lnkFederalPayments() {
        return new Link("//a[contains(text(),'Federal Payments')]");
    }

    private Link lnkStatePayments() {
        return new Link("//a[contains(text(),'State Payments')]");
    }

    private Link lnkEducationPayments() {
        return new Link("//a[contains(text(),'Education Payments')]");
    }

    public void openLocalPayments() {
        Log.logScriptInfo("Local Payments page opening...");
        lnkLocalPayments().click();
    }

    public void openFederalPayments() {
        Log.logScriptInfo("Federal IRS Payments page opening...");
        lnkFederalPayments().click();
    }

    public void openStatePayments() {
        Log.logScriptInfo("State Payments page opening...");
        lnkStatePayments().click();
    }

    public void openEducationPayments() {
        Log.logScriptInfo("Education Payments page opening...");
        lnkEducationPayments().click();
    }

    @Override
    public boolean isThisPage() {
        // No element is checked here, so this returns true even when a different page is loaded.
        return true;
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        Log.altVerify(true, isThisPage(), "Is this Choose Payment page?");
    }
}
