package opay.applibs.helpers.client_connect;

import core.libs.Log;

import opay.applibs.common.Utils;
import opay.applibs.common.testdata.ExportTestData;
import opay.applibs.pages.client_connect.export.MCEMain;
import opay.applibs.pages.client_connect.export.MESMain;
import opay.applibs.pages.client_connect.export.mce.BatchHeaderTab;
import opay.applibs.pages.client_connect.export.mce.ExportLayoutTab;
import opay.applibs.pages.client_connect.export.mce.FileHeaderTab;
import opay.applibs.pages.client_connect.export.mce.FileTrailerTab;
import opay.applibs.pages.client_connect.export.mce.GeneralTab;
import opay.applibs.pages.client_connect.export.mes.ExportSchedulesTab;
import opay.applibs.pages.client_connect.export.mes.SFTPConfigurationTab;
import opay.applibs.pages.client_connect.widgets.DashboardPanel;

/**
 * Page objects are static and shared by every caller. exportName is static mutable state, so the
 * methods that take it act on whatever addNewExport last stored.
 */
public class ExportsHelper {

    private static DashboardPanel dashboardPanel = new DashboardPanel();
    private static MCEMain mceMain = new MCEMain();
    private static MESMain mesMain = new MESMain();
    private static GeneralTab generalTab = new GeneralTab();
    private static ExportLayoutTab exportLayoutTab = new ExportLayoutTab();
    private static BatchHeaderTab batchHeaderTab = new BatchHeaderTab();
    private static FileHeaderTab fileHeaderTab = new FileHeaderTab();
    private static FileTrailerTab fileTrailerTab = new FileTrailerTab();
    private static ExportSchedulesTab exportSchedulesTab = new ExportSchedulesTab();
    private static SFTPConfigurationTab sftpTab = new SFTPConfigurationTab();

    /**
     * Keeps this value until addNewExport runs. deleteExportIfExists2 and verifyIfExportExists
     * pass it on unchanged.
     */
    public static String exportName ="QE_defaultExportName";

    /**
     * Go to Custom Exports page
     */
    public static void goCustomExports() {
        Log.logBanner("Manage Custom Exports");
        dashboardPanel.openManageCustomExportsPage();
        mceMain.pageVerification();
    }

    public static void openCustomExportsURL() {
        Log.logBanner("Manage Custom Exports");
        dashboardPanel.openManageCustomExportsURL();
        mceMain.pageVerification();
    }
    /**
     * Navigate to the Manage Export Schedule page
     */
    public static void goExportSchedules() {
        Log.logBanner("Manage Export Schedules");
        dashboardPanel.openManageExportSchedulesPage();
        mesMain.pageVerification();
    }

    /**
     * If there is already an Export in existance with the required name, it will be deleted
     * @param testData TestData for the export
     */
    public static void deleteExportIfExists(ExportTestData testData){
        mceMain.deleteIfExists(testData);
    }
    /**
     * If there are already Exports in existance with the required name, they will be deleted
     * @param testData TestData for the export
     */
    public static void deleteExportIfExists2(ExportTestData testData){
        mceMain.deleteIfExists(testData,exportName);
    }
    public static void verifyIfExportExists(ExportTestData testData){
        mceMain.verifyIfExists(testData,exportName);
    }
    /**
     * If there is already an Export in existance with the required name, it will be deleted
     * @param testData TestData for the scheduled export
     */
    public static void deleteScheduleIfExists(ExportTestData testData){
        mesMain.deleteIfExists(testData);
    }

    /**
     * Add an export with all of the inputs specified in the TestDatas
     * @param testData TestData for the export
     */
    public static void addNewExport(ExportTestData testData) {
        // Builds a new name on every call, e.g. QE_Export_4821, and replaces the shared field so
        // later lookups find this export.
        exportName = "QE_Export_"+ Integer.toString(Utils.generateRandomNumber(1000, 9999));
        mceMain.addNew();

        generalTab.pageVerification(testData);
        generalTab.fillData(testData,exportName);
        generalTab.goExportLayout();

        exportLayoutTab.pageVerification(testData);
        exportLayoutTab.addFields(testData);

        // "Yes" falls through into the empty "No" case, so the missing break has no effect. Any
        // other value skips the tab, and a null value throws NullPointerException.
        switch (testData.getBatchHeader()) {
            case "Yes":
                // Each optional tab is opened from the layout tab, not from the previous optional
                // tab.
                exportLayoutTab.goBatchHeader();
                batchHeaderTab.addFields(testData);
            case "No":
        }
        switch (testData.getFileHeader()) {
            case "Yes":
                exportLayoutTab.goHeaderRecord();
                fileHeaderTab.addFields(testData);
            case "No":
        }
        switch (testData.getFileTrailer()) {
            case "Yes":
                exportLayoutTab.goTrailerRecord();
                fileTrailerTab.addFields(testData);
            case "No":
        }
        // Saves whether or not any optional tab was filled.
        batchHeaderTab.saveAndClose();
    }

    /**
     * Within the Export card in the Manage custom Exports page
     * @param testData Test data for the schedule
     */
    public static void createSchedule(ExportTestData testData) {
        // Starts from the export card on the Manage Custom Exports page. The schedule and SFTP
        // settings are only stored by the final save.
        mceMain.goSchedule(testData);
        exportSchedulesTab.fillData(testData);
        exportSchedulesTab.goSFTP();
        sftpTab.fillData(testData);
        sftpTab.save();
    }

    /**
     * Opens the schedules page first, so the caller does not need to be on it already.
     */
    public static void runNow(ExportTestData testData){
        goExportSchedules();
        mesMain.selectSchedule(testData);
        mesMain.runNow(testData);
    }
}
