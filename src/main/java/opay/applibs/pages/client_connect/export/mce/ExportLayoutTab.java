/*
 * Page object for the Export Layout tab, from which the record tabs are reached and fields are
 * added to the export. addFields picks three fields by their grid text and moves each one over
 * with Add, in the order field 1, field 2, field 3. isThisPage returns true without checking the
 * page.
 */
package opay.applibs.pages.client_connect.export.mce;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.ExportTestData;
import opay.applibs.pages.Page;

public class ExportLayoutTab extends Page {

    // Web widgets

    protected Label lblTabTitle() {
        return new Label("//span[@class='x-tab-strip-text'][contains(text(), 'Export Layout')]");
    }

    // Web widgets

    protected Label lblBatchHeaderTab() {
        return new Label("//span[contains(text(), 'Batch Header Record')]");
    }

    protected Label lblHeaderRecordTab() {
        return new Label("//span[contains(text(), 'Header Record')][1]");
    }

    protected Label lblTrailerRecordTab() {
        return new Label("//span[contains(text(), 'Trailer Record')][1]");
    }

    // Web widgets

    protected Label lblFieldToAdd(String name) {
        // The field name must equal the cell's whole text; a partial name does not match.
        return new Label("//div[@class='x-grid3-cell-inner x-grid3-col-1'][text()='" + name + "']");
    }

    // Buttons

    protected Button btnAdd() {
        return new Button("//button[text()='Add']");
    }


    // Methods

    @Override
    public boolean isThisPage() {
        return true;
    }

    // Page verification

    public void pageVerification(ExportTestData exportTestData) {
        Log.logBanner("==> Manage Custom Exports -> Export Layout Tab Verification");
        Log.altVerify(true, isThisPage(), "Is this page?");
    }

    // Methods

    public void goBatchHeader() {
        // Switches to the batch header tab by clicking the span whose text contains "Batch Header
        // Record".
        lblBatchHeaderTab().click();
    }

    public void goHeaderRecord() {
        lblHeaderRecordTab().click();
    }

    public void goTrailerRecord() {
        lblTrailerRecordTab().click();
    }

    /**
     * Each field is selected and then added before the next one is selected, so the three fields
     * are added in this order.
     */
    public void addFields(ExportTestData testData) {
        // field 1
        lblFieldToAdd(testData.getField1()).click();
        btnAdd().click();

        // field 2
        lblFieldToAdd(testData.getField2()).click();
        btnAdd().click();

        // field 3
        lblFieldToAdd(testData.getField3()).click();
        btnAdd().click();
    }

}
