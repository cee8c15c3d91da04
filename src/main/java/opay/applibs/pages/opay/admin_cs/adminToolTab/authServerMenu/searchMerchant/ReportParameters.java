/*
 * Fills in the single search value on the Report Parameters screen, choosing which test data field
 * to enter from the merchant's short name. setReportParameters checks the heading, types the
 * chosen value and clicks Continue. An unknown short name goes to the error handler, and in that
 * case nothing is typed or submitted.
 */
package opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.searchMerchant;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.TextField;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

public class ReportParameters extends AdministratorToolTab {

    //==================================================================================================================
    // WIDGET's
    protected Label lblMenuTitle() {
        return new Label("//span[@class='mainhed'][contains(text(), 'Report Parameters')]");
    }

    /**
     * All three field methods use the same param_0 locator, so each branch writes into the same
     * input and only the value taken from the test data differs.
     */
    protected TextField tfChaseDivisionNumber() {
        return new TextField("//input[@name='param_0']");
    }

    protected TextField tfGlobalTerminalID() {
        return new TextField("//input[@name='param_0']");
    }

    protected TextField tfVitalMerchantID() {
        return new TextField("//input[@name='param_0']");
    }

    protected Button btnContinue() {
        return new Button("//input[@value='Continue']");
    }

    //==================================================================================================================
    // Business Logic

    public void setReportParameters(CsAdminTestData dataSet) {
        Log.logBanner("Report Parameters Page");
        pageVerification();
        // The switch uses exact, case-sensitive string matching, so "chase" falls through to the
        // default case. For "Global", the terminal ID is typed and then Continue is clicked.
        switch (dataSet.getShortMerchantName()) {
            case "Chase":
                tfChaseDivisionNumber().setText(dataSet.getDivisionNumber());
                btnContinue().click();
                break;
            case "Global":
                tfGlobalTerminalID().setText(dataSet.getTerminalID());
                btnContinue().click();
                break;
            case "Vital":
                tfVitalMerchantID().setText(dataSet.getMerchantID());
                btnContinue().click();
                break;
            // Continue is not clicked here, so the flow stays on this page after logging the
            // error.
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
        Log.altVerify(true, isThisPage(), "Is Report Parameters Page opened?");
    }
}
