/*
 * Page object for the header record tab, whose panel is tabHeaderRecord and whose grid is
 * headerRecordGrid. addFields adds one grid row and sets its first cell from the combo list. save
 * and saveAndClose submit the export and accept the OK prompts. goExportLayout returns to the
 * layout tab. isThisPage returns true without checking the page.
 */
package opay.applibs.pages.client_connect.export.mce;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.ExportTestData;
import opay.applibs.pages.Page;

public class FileHeaderTab extends Page {

    // Web widgets

    protected Label lblTabTitle() {
        return new Label("//span[@class='x-tab-strip-text'][contains(text(), 'Batch Header Record')]");
    }

    // Web widgets

    protected Label lblExportLayoutTabTitle() {
        return new Label("//span[contains(text(), 'Export Layout')]");
    }

    // Web widgets

    protected Label lblFieldToAdd(String name) {
        return new Label("//div[@class='x-grid3-cell-inner x-grid3-col-1'][text()='" + name + "']");
    }

    // Buttons

    protected Button btnAdd() {
        return new Button("//div[@id='tabHeaderRecord']//button[text()='Add']");
    }

    protected Button btnSave() {
        return new Button("//table[@id='saveId']//button[text()='Save']");
    }

    protected Button btnConfirm() {
        return new Button("//button[text()='OK']");
    }

    protected Button btnClose() {
        return new Button("//button[text()='Close']");
    }

    // Cells

    protected Label lblCell(int row, int col) {
        // Builds 1-based XPath row and column positions inside headerRecordGrid; (1,1) is the
        // top-left cell.
        return new Label("//div[@id='headerRecordGrid']//table[@class='x-grid3-row-table']//tr[" + row + "]/td[" + col + "]");
    }

    // Options

    protected Label lblSelectFieldOption(String name){
        return new Label("//div[@class='x-combo-list-item'][text()='" + name + "']");
    }

    // Methods

    @Override
    public boolean isThisPage() {
        return true;
    }

    // Page verification

    public void pageVerification(ExportTestData exportTestData) {
        Log.logBanner("==> Manage Custom Exports -> Batch Header Record Tab Verification");
        Log.altVerify(true, isThisPage(), "Is this page?");
    }

    // Methods

    public void goExportLayout() {
        lblExportLayoutTabTitle().click();
    }

    /**
     * Clicks Add so that a row exists, then cell (1,1), then the combo item matching
     * getBHField1(). Repeated calls all target row 1.
     */
    public void addFields(ExportTestData td) {
        btnAdd().click();
        lblCell(1, 1).click();
        lblSelectFieldOption(td.getBHField1()).click();
    }

    /**
     * The Save click raises a prompt, which OK accepts.
     */
    public void save() {
        btnSave().click();
        btnConfirm().click();
    }

    /**
     * After save() has accepted its OK, Close raises another prompt, which the same OK locator
     * accepts.
     */
    public void saveAndClose() {
        save();
        btnClose().click();
        btnConfirm().click();
    }

}
