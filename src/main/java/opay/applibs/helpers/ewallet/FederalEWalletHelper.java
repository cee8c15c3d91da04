/*
 * Base for the federal helpers: its protected step opens the federal autopay dashboard from the
 * federal account panel and checks via Log.altVerify that it appeared.
 */
package opay.applibs.helpers.ewallet;

import core.libs.Log;

import opay.applibs.pages.opay.ewallet.autopay_service.Dashboard;
import opay.applibs.pages.opay.widgets.MyAccountPanelFed;

public class FederalEWalletHelper {

    private static Dashboard dashboard = new Dashboard();

    protected static void openDashboard() {
        MyAccountPanelFed.openDashboard();
        Log.altVerify(true, dashboard.isThisPage(), "Check that opened federal payment autopay dashboard.");
    }
}
