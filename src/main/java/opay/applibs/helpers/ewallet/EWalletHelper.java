/*
 * Base for the e-wallet helpers: its protected step opens the e-wallet home from the account panel
 * and checks through Log.altVerify that the page appeared.
 */
package opay.applibs.helpers.ewallet;

import core.libs.Log;

import opay.applibs.pages.opay.ewallet.EWalletHomePage;
import opay.applibs.pages.opay.widgets.MyAccountPanel;

public class EWalletHelper {
    private static EWalletHomePage eWalletHomePage = new EWalletHomePage();

    protected static void openEWalletPage() {
        MyAccountPanel.openEwalletHome();
        Log.altVerify(true, eWalletHomePage.isThisPage(), "Check that opened e-wallet home page.");
    }
}
