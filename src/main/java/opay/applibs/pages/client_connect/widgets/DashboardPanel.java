/*
 * Page object for the Client Connect dashboard navigation. It opens the make-payment,
 * custom-export and export-schedule pages by clicking a top menu link and then its submenu link.
 * It can also load the custom-exports page by URL and log out. It detects the dashboard by the
 * Payment Center link. The static link accessors build a new widget on each call, so every wait
 * and click finds the element by its text again.
 */
package opay.applibs.pages.client_connect.widgets;

import core.libs.Browser;
import core.libs.Log;
import core.webwidgets.Label;
import core.webwidgets.Link;

import opay.applibs.common.OpayProperties;
import opay.applibs.pages.client_connect.payments.BasePage;

public class DashboardPanel extends BasePage {

    private static Link lnkPaymentCenter() {
        return new Link("//a[contains(text(), 'Payment Center')]");
    }

    private static Link lnkMakePayment() {
        return new Link("//a[contains(text(), 'Make a CSR Payment')]");
    }

    private static Link lnkExports() {
        return new Link("//a[contains(text(), 'Exports')]");
    }

    private static Link lnkManageCustomExports() {
        return new Link("//a[contains(text(), 'Manage Custom Exports')]");
    }

    private static Link lnkManageExportSchedules() {
        return new Link("//a[contains(text(), 'Manage Export Schedules')]");
    }

    private static Label lblLogout() {
        return new Label("//a[contains(text(), 'Logout')]");
    }

    public void openManageCustomExportsURL() {
        Log.logScriptInfo("Client Connect Manage Custom Exports is opening...");
        // Goes straight to the page by appending '/manageCustomExports' to CLIENT_CONNECT_URL,
        // with no menu clicks.
        Browser.loadURL(OpayProperties.CLIENT_CONNECT_URL + "/manageCustomExports", Log.giAutomationPause1TO);
    }

    /**
     * Each link is waited for before it is clicked, so a click does not run before its element is
     * found. The top link gets the normal timeout and the submenu link the short one.
     */
    public void openMakePaymentPage() {
        lnkPaymentCenter().waitForExistence(Log.giAutomationNormalTO);
        lnkPaymentCenter().click();
        lnkMakePayment().waitForExistence(Log.giAutomationShortTO);
        lnkMakePayment().click();
    }

    public void openManageCustomExportsPage() {
        lnkExports().waitForExistence(Log.giAutomationNormalTO);
        lnkExports().click();
        lnkManageCustomExports().waitForExistence(Log.giAutomationShortTO);
        lnkManageCustomExports().click();
    }

    public void openManageExportSchedulesPage() {
        lnkExports().waitForExistence(Log.giAutomationNormalTO);
        lnkExports().click();
        lnkManageExportSchedules().waitForExistence(Log.giAutomationShortTO);
        lnkManageExportSchedules().click();
    }

    @Override
    public boolean isThisTab() {
        // This panel is checked as a page, not a tab, so this check always reports false, and
        // isThisPage gives the real result.
        return false;
    }

    public void logOut() {
        lblLogout().click();
    }

    @Override
    public boolean isThisPage() {
        lnkPaymentCenter().waitForVisibility(200);
        // After a short visibility wait, the result comes from waiting for the Payment Center link
        // with the medium timeout.
        return waitForExistence(Log.giAutomationMedTO, lnkPaymentCenter());
    }

    public void pageVerification() {
        Log.altVerify(true, isThisPage(), "Is this ClientConnect Dashboard Page?");
    }
}
