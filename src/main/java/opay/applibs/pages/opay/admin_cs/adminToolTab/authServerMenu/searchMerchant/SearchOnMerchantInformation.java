/*
 * Picks a search type on the Search on Merchant Information menu from the merchant's short name.
 * selectSearchOption checks the heading, then clicks one of three links: Chase division number,
 * Global terminal ID or Vital terminal ID. The link chosen decides which form the Report
 * Parameters step fills next.
 */
package opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.searchMerchant;

import core.libs.Log;
import core.webwidgets.Label;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

public class SearchOnMerchantInformation extends AdministratorToolTab {

    //==================================================================================================================
    // WIDGET's
    protected Label lblMenuTitle() {
        return new Label("//span[@class='mainhed'][contains(text(), 'Search on Merchant Information')]");
    }

    protected Label lblSearchForChase() {
        // Each link is matched by its anchor text under the subhedcsb span, so a change in link
        // wording breaks the lookup.
        return new Label("//span[@class='subhedcsb']/a[contains(text(), 'Search for Chase Division Number')]");
    }

    protected Label lblSearchForGlobal() {
        return new Label("//span[@class='subhedcsb']/a[contains(text(), 'Search for Global Terminal ID')]");
    }

    protected Label lblSearchForVital() {
        return new Label("//span[@class='subhedcsb']/a[contains(text(), 'Search for Vital Terminal ID')]");
    }

    //==================================================================================================================
    // Business Logic

    public void selectSearchOption(CsAdminTestData dataSet) {
        Log.logBanner("Search on Merchant Information Page");
        pageVerification();
        // The case labels must match the short names used by ReportParameters and ReportSearch,
        // because one test data value steers all three pages.
        switch (dataSet.getShortMerchantName()) {
            case "Chase": lblSearchForChase().click();
                break;
            case "Global": lblSearchForGlobal().click();
                break;
            case "Vital": lblSearchForVital().click();
                break;
            // No link is clicked here, so the next page in the flow will not be reached.
            default: Log.errorHandler("Incorrect MerchantType:" + dataSet.getShortMerchantName());
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    // VERIFICATION's

    @Override
    public boolean isThisPage() {
        return waitForExistence(new WebWidget[]{lblMenuTitle()});
    }

    @Override
    public void pageVerification() {
        Log.altVerify(true, isThisPage(), "Is Search on Merchant Information Page opened?");
    }
}
