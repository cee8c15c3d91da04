/*
 * Page object for the Manage Custom Exports grid, which lists exports by name across several
 * pages. findExportName reads the page total from the paging toolbar and steps through the pages
 * with Next. It returns a locator for the matching name cell, or null. deleteIfExists,
 * verifyIfExists and goSchedule are built on that search. waitForLoad blocks until a grid cell is
 * visible and runs before each page is read; its timeout is how an empty grid is detected.
 */
package opay.applibs.pages.client_connect.export;

import core.libs.Log;
import core.libs.SeleniumCore;
import core.webwidgets.Label;

import opay.applibs.common.testdata.ExportTestData;
import opay.applibs.helpers.client_connect.ExportsHelper;
import opay.applibs.pages.Page;

import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

public class MCEMain extends Page {

    // Widgets

    protected Label lblTitle() {
        return new Label("//span[@class='x-panel-header-text'][contains(text(), 'Manage Custom Exports')]");
    }

    // Buttons

    protected Label btnAdd() {
        return new Label("//button[text()='Add']");
    }

    protected Label btnDelete() {
        return new Label("//button[text()='Delete']");
    }
    protected Label btnDeletingConfirmation() {
        return new Label("//button[text()='OK']");
    }

    protected Label btnSchedule() {
        return new Label("//button[text()='Schedule']");
    }


    protected Label lblPageCount() {
        return new Label("//div[@id='idCustomExportsPaging']//td[@class='x-toolbar-cell'][6]/div");
    }

    /**
     * Matches only when the cell's whole text equals exportName, so a partial name does not match.
     */
    protected Label lblExportNameCell(String exportName) {
        return new Label("//div[@class='x-grid3-cell-inner x-grid3-col-1'][text()='" + exportName + "']");
    }

    protected Label lblFirstCell() {
        return new Label("//div[@class='x-grid3-cell-inner x-grid3-col-1']");
    }

    protected Label lblNextPage() {
        return new Label("//button[@id='ext-gen103']");
    }
    private boolean isExportNameExistsOnPage(String exportName) {
        return lblExportNameCell(exportName).exists();
    }

    /**
     * Returns null when the grid never shows a row or the name is on no page. Otherwise it returns
     * a new Label for the matching cell.
     */
    private Label findExportName(String exportName) {
        // An empty grid has no row to wait for, so the name is not there.
        try {
            waitForLoad();
        } catch (TimeoutException e) {
            Log.logScriptInfo("No exports listed");
            return null;
        }
        boolean isFound = false;
        // The paging cell reads like "of 3". Removing "of " leaves "3", so PageCount is 3. Any
        // other shape of text makes parseInt throw NumberFormatException.
        int PageCount = Integer.parseInt(lblPageCount().getText().replace("of ", ""));
        int curPageCount = 1;
        while (!isFound && curPageCount <= PageCount){
            isFound = lblExportNameCell(exportName).exists();
            if (isFound){
                break;
            }else{
                // Holds the current first cell. When it goes stale, that shows the grid has
                // redrawn with the next page.
                WebElement firstCell = SeleniumCore.driver.findElement(By.xpath("//div[@class='x-grid3-cell-inner x-grid3-col-1']"));
                lblNextPage().click();
                // On the last page Next is still clicked, but no redraw is awaited. For example,
                // with 3 pages and the name on page 2: page 1 misses, Next is clicked and awaited,
                // and page 2 matches and breaks the loop.
                if (curPageCount < PageCount) {
                    // The second argument is in seconds, so this waits up to 20 s. A
                    // TimeoutException here is not caught and reaches the caller.
                    new WebDriverWait(SeleniumCore.driver, 20).until(ExpectedConditions.stalenessOf(firstCell));
                    waitForLoad();
                }
            }
            curPageCount++;
        }

        return isFound ? lblExportNameCell(exportName) : null;
    }
    // ---------- Methods ----------


    // Page verification

    @Override
    public boolean isThisPage() {
        return waitForExistence(Log.giAutomationMedTO, lblTitle());
    }

    public void pageVerification() {
        Log.logBanner("==> Manage Custom Exports Page Verification");
        Log.altVerify(true, isThisPage(), "Is this page?");
    }

    public void addNew() {
        btnAdd().click();
    }

    /**
     * Searches for the name in testData. When found, it selects the row, clicks Delete and
     * confirms with OK. When the name is absent, nothing is clicked.
     */
    public void deleteIfExists(ExportTestData testData) {
        Log.logBanner("Searching and deleting previous custom export");
        Label customExport = findExportName(testData.getExportName());
        if (customExport != null) {
            customExport.click();
            btnDelete().click();
            btnDeletingConfirmation().click();
        }
    }


    /**
     * Same steps as the one-argument form, but searches for exportName.
     */
    public void deleteIfExists(ExportTestData testData, String exportName) {
        Log.logBanner("Searching and deleting previous custom export");
        Label customExport = findExportName(exportName);
        if (customExport != null) {
            customExport.click();
            btnDelete().click();
            btnDeletingConfirmation().click();
        }
    }


    /**
     * The logged check passes only when exportName is found on some page.
     */
    public void verifyIfExists(ExportTestData testData, String exportName) {
        Log.logBanner("Searching custom export");
        Label customExport = findExportName(exportName);
        Log.altVerify(true, customExport != null, "Was Custom Report found in the list of reports?");
    }

    /**
     * Waits up to 20 seconds for any grid name cell to become visible. If none does, it throws
     * TimeoutException, which findExportName treats as an empty list.
     */
    public void waitForLoad() {
        Log.logScriptInfo("Awaiting for loading");
        new WebDriverWait(SeleniumCore.driver, 20).until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//div[@class='x-grid3-cell-inner x-grid3-col-1']")));
        Log.logScriptInfo("Loaded");
    }

    /**
     * Searches for ExportsHelper.exportName and clicks the result with no null check, so that
     * export must already be listed. Then it opens scheduling for it.
     */
    public void goSchedule(ExportTestData testData) {
        Label customExport = findExportName(ExportsHelper.exportName);
        customExport.click();
        btnSchedule().click();
    }
}
