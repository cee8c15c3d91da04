/*
 * Checks the results page of a merchant report search. verifyReportResults checks the heading,
 * then compares the shown value with the test data for the merchant type. Only the Chase case
 * compares anything; Global and Vital pass through without a check. Unknown types go to the error
 * handler.
 */
package opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.searchMerchant;

import core.libs.Log;
import core.webwidgets.Label;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

public class ReportSearch extends AdministratorToolTab {

    //==================================================================================================================
    // WIDGET's
    protected Label lblMenuTitle() {
        // The heading text ends in "Search for ", so it matches any report search title that
        // starts this way.
        return new Label("//span[@class='mainhed'][contains(text(), 'Report: Search for ')]");
    }

    protected Label lblChaseDivisionNumber() {
        // Reads the third cell of the first row in a table body, where the Chase division number
        // appears.
        return new Label("//tbody/tr[1]/td[3]/span");
    }

    //==================================================================================================================
    // Business Logic

    public void verifyReportResults(CsAdminTestData dataSet) {
        Log.logBanner("Report: Search Page");
        pageVerification();
        switch (dataSet.getShortMerchantName()) {
            case "Chase":
                // The comparison ignores case, so "ab12" matches a stored "AB12", but any extra
                // whitespace in the cell makes it fail.
                Log.altVerify(true, lblChaseDivisionNumber().getText().equalsIgnoreCase(dataSet.getDivisionNumber()),
                        "Does Report: SearchResult Page show valid data?");
                break;
            case "Global":
                break;
            case "Vital":
                break;
            // The unknown-type message matches the one on the other search pages, which keeps log
            // entries consistent.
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
        Log.altVerify(true, isThisPage(), "Is Report: Search Page opened?");
    }
}
