/*
 * Page object for the Manage Export Schedules grid: it finds a schedule by name across pages,
 * deletes it, selects it and runs it on demand for a date and time range. The search reads the
 * page total from the paging toolbar and steps through pages with Next, waiting for the grid to
 * redraw. waitForLoad must succeed before the first page is read. runNow expects a schedule to be
 * selected first, as selectSchedule does, and then fills the Run Now dialog from ExportTestData.
 */
package opay.applibs.pages.client_connect.export;

import core.libs.Log;
import core.libs.SeleniumCore;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.TextField;

import java.util.List;

import opay.applibs.common.testdata.ExportTestData;
import opay.applibs.helpers.client_connect.ExportsHelper;
import opay.applibs.pages.Page;

import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

public class MESMain extends Page {

    // Widgets

    protected Label lblTitle() {
        return new Label("//span[@class='x-panel-header-text'][contains(text(), 'Manage Export Schedules')]");
    }

    /**
     * Text such as "of 4" in this cell is parsed into the page count 4.
     */
    protected Label lblPageCount() {
        return new Label("//div[@id='idStandardExportReportPaging']//td[@class='x-toolbar-cell'][6]/div");
    }

    protected Label lblScheduleNameCell(String scheduleName) {
        return new Label("//div[@class='x-grid3-cell-inner x-grid3-col-1'][text()='" + scheduleName + "']");
    }
    protected Label lblNextPage() {return new Label("//button[@id='ext-gen108']");}

    protected Button btnRunNow() {
        return new Button("//button[contains(text(), 'Run Now')]");
    }

    private TextField tfFromDate() {
        return new TextField("//input[@name='fromDate']");
    }

    private TextField tfToDate() {
        return new TextField("//input[@name='toDate']");
    }

    private TextField tfFromTime() {
        return new TextField("//input[@name='fromTime']");
    }

    private TextField tfToTime() {
        return new TextField("//input[@name='toTime']");
    }

    protected Button btnRun() {
        return new Button("//div[@class='x-window-bwrap']//button[contains(text(), 'Run')]");
    }

    protected Label lblPopUpHeader(){
        return new Label("//span[@class='x-window-header-text'][contains(text(), 'Success')]");
    }

    protected Button btnOK(){
        return new Button("//button[contains(text(), 'OK')]");
    }

    protected Button btnClose(){
        return new Button("//button[contains(text(), 'Close')]");
    }

    // Buttons

    protected Label btnDelete() {
        return new Label("//button[text()='Delete']");
    }
    protected Label btnDeletingConfirmation() {
        return new Label("//button[text()='OK']");
    }
    // ---------- Methods ----------


    // Page verification

    @Override
    public boolean isThisPage() {
        return waitForExistence(Log.giAutomationMedTO, lblTitle());
    }

    public void pageVerification() {
        Log.logBanner("==> Manage Export Schedules Page Verification");
        Log.altVerify(true, isThisPage(), "Is this page?");
    }

    /**
     * A TimeoutException from any grid wait during the search counts as "no schedules". It leaves
     * customExport null, so nothing is deleted.
     */
    public void deleteIfExists(ExportTestData testData) {
        Log.logBanner("Search and deleting previous custom export");
        WebElement customExport = null;
        try {
            customExport = findScheduleNameNew(testData.getExportName());
        } catch (TimeoutException e) {
            Log.logScriptInfo("No schedules listed");
        }
        if (customExport!=null) {
            customExport.click();
            btnDelete().click();
            btnDeletingConfirmation().click();
            }

    }
    /**
     * Pages through the grid like findScheduleNameNew, but tests existence through a Label. It
     * clicks Next without waiting for the grid to redraw between pages.
     */
    private Label findScheduleName(String scheduleName) {
        waitForLoad();
        boolean isFound = false;
        int PageCount = Integer.parseInt(lblPageCount().getText().replace("of ", ""));
        int curPageCount = 1;
        while (!isFound && curPageCount <= PageCount){
            isFound = lblScheduleNameCell(scheduleName).exists();
            if (isFound){
                break;
            }else{
                lblNextPage().click();
            }
            curPageCount++;
        }

        return isFound ? lblScheduleNameCell(scheduleName) : null;
    }

    /**
     * Compares each name cell's text on the page with equals and returns that element itself, so
     * the caller clicks the same element that matched. For example, with "of 2" and no match: page
     * 1 is scanned, Next is clicked and the redraw awaited, page 2 is scanned, Next is clicked
     * again, and null is returned.
     */
    private WebElement findScheduleNameNew(String scheduleName) {
        waitForLoad();
        boolean isFound = false;
        int PageCount = Integer.parseInt(lblPageCount().getText().replace("of ", ""));
        int curPageCount = 1;
        while (!isFound && curPageCount <= PageCount){
            System.out.println("Page " + curPageCount);
            // Queried again on each page, because the previous page's cells go stale after the
            // redraw.
            List<WebElement> schedulesList = SeleniumCore.driver.findElements(By.xpath("//div[@class='x-grid3-cell-inner x-grid3-col-1']"));
            for (WebElement schedule : schedulesList){
                if(schedule.getText().equals(scheduleName)){
                    return schedule;
                }
            }
            lblNextPage().click();
            // Staleness is awaited only when another page follows and there was a row to watch; an
            // empty list has no element that could go stale.
            if (curPageCount < PageCount && !schedulesList.isEmpty()) {
                new WebDriverWait(SeleniumCore.driver, 40).until(ExpectedConditions.stalenessOf(schedulesList.get(0)));
                waitForLoad();
            }
            curPageCount++;
        }

        return  null;
    }

    /**
     * Waits up to 40 seconds for a grid name cell to appear, and throws TimeoutException if none
     * does.
     */
    public void waitForLoad() {
        Log.logScriptInfo("Awaiting for loading");
        new WebDriverWait(SeleniumCore.driver, 40).until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//div[@class='x-grid3-cell-inner x-grid3-col-1']")));
        Log.logScriptInfo("Loaded");
    }

    /**
     * Selects the schedule named by ExportsHelper.exportName. If it is on no page the search
     * returns null, and the click throws NullPointerException.
     */
    public void selectSchedule(ExportTestData testData) {
        WebElement customExport = findScheduleNameNew(ExportsHelper.exportName);
        customExport.click();
    }

    /**
     * Requires a selected schedule. The dates and times are typed exactly as testData supplies
     * them, with no formatting here.
     */
    public void runNow(ExportTestData testData) {
        btnRunNow().click();
        tfFromDate().setText(testData.getFromDate());
        tfToDate().setText(testData.getToDate());
        tfFromTime().setText(testData.getFromTime());
        tfToTime().setText(testData.getToTime());
        btnRun().click();
        try {
            // Fixed 10-second pause before the check for the Success window. An interrupt is
            // printed and the flow goes on.
            Thread.sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.altVerify(true, lblPopUpHeader().isVisible(), "Is generation OK?");
        try {
            // A further 10 seconds pass before OK closes the Success window and Close shuts the
            // dialog.
            Thread.sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        btnOK().click();
        btnClose().click();
    }
}
