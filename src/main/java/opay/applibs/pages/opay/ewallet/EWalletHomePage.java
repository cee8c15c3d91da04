/*
 * Page object for the e-wallet dashboard. It is recognised by its dashboard header image, and
 * opening scheduled payments logs a step message and passes the navigation to the shared tab
 * panel.
 */
package opay.applibs.pages.opay.ewallet;

import core.libs.Log;
import core.webwidgets.Image;

import opay.applibs.pages.Page;
import opay.applibs.pages.opay.widgets.EWalletTabPanel;

/**
 * A common home page of the site after logging in.
 */
public class EWalletHomePage extends Page {
    private Image imgPageHeader() {
        return new Image("//img[@alt='My Account Dashboard']");
    }

    public void openScheduledPaymentsPage() {
        Log.logScriptInfo("E-Wallet scheduled payments opening...");

        EWalletTabPanel.openScheduledPaymentsPage();
    }

    @Override
    public boolean isThisPage() {
        return waitForExistence(imgPageHeader());
    }
}
