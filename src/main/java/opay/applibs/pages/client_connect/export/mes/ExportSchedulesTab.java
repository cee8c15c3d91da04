package opay.applibs.pages.client_connect.export.mes;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.CheckBox;
import core.webwidgets.Label;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.ExportTestData;
import opay.applibs.pages.Page;

/**
 * ExportSchedulesTab contains all of the web elements found within the Manage Export Schedules --> Export Schedules Tab
 */
public class ExportSchedulesTab extends Page {

    /**
     * Gets the header text for the Export Schedules Tab.
     *
     * @return Export Schedules Tab header text
     */
    protected Label lblTabTitle() {
        // The tab title is matched by a substring of its text within the tab strip.
        return new Label("//span[@class='x-tab-strip-text'][contains(text(), 'Export Schedules')]");
    }

    /**
     * Gets the text for the SFTP Configuration Tab.
     *
     * @return SFTP Configuration Tab text
     */
    protected Label lblSFTPConfigurationTabTitle() {
        return new Label("//span[contains(text(), 'SFTP Configuration')]");
    }

    /**
     * Gets the Save button.
     *
     * @return Save button
     */
    protected Button btnSave() {
        return new Button("//button[text()='Save']");
    }

    /**
     * Gets the Save confirmation button.
     *
     * @return Confirm button
     */
    protected Button btnConfirm() {
        return new Button("//button[text()='OK']");
    }

    /**
     * Gets the Close Button.
     *
     * @return Close button
     */
    protected Button btnClose() {
        return new Button("//button[text()='Close']");
    }

    /**
     * Gets the Select Client field.
     *
     * @return Select Client field
     */
    protected TextField tfSelectClient() {
        return new TextField("//input[@id='clientCombo']");
    }

    /**
     * Gets the Select Client options.
     *
     * @param testData
     * @return Select Client option
     */
    protected Label lblSelectClientOption(ExportTestData testData) {
        // The client name is matched as a substring of the h3 in each search result. It must not
        // contain a single quote, which would end the XPath literal.
        return new Label("//div[@class='client-search-combo-item']/h3[contains(text(), '" +
                testData.getClient() + "')]");
    }

    /**
     * Gets the Select All checkboxes for the root nodes in the mini Client and Product Tree
     *
     * @param rootNodeNum
     * @return All checkboxes for the root nodes
     */
    protected CheckBox lblClientProductTreeRootNodes(int rootNodeNum) {
        // rootNodeNum is a 1-based XPath index into the tree's root li elements; each root's first
        // input is its select-all box.
        return new CheckBox("//div[@class='x-tree-root-node']/li[" + rootNodeNum + "]//input");
    }

    /**
     * Gets the Time Zone field.
     *
     * @return Time Zone dropdown
     */
    protected TextField tfTimeZone() {
        return new TextField("//input[@id='scheduleTimeZone1']");
    }

    /**
     * Gets the time zone options.
     *
     * @param timeZone
     * @return Time Zone option
     */
    protected Label lblTimeZoneOption(String timeZone) {
        // Needs the exact class x-combo-list-item; the delivery method locator allows extra
        // classes.
        return new Label("//div[@class='x-combo-list-item'][contains(text(), '" +
                timeZone +"')]");
    }

    /**
     * Gets the File Name button.
     *
     * @return File Name button
     */
    protected Button btnFileName() {
        return new Button("//button[text()='File Name']");
    }

    /**
     * Gets the File Name field.
     *
     * @return File Name field
     */
    protected TextField tfFileName() {
        return new TextField("//input[@id='customDateTimeTemp']");
    }

    /**
     * Gets the File name OK button.
     *
     * @return File name OK button
     */
    protected Button btnFileNameOk() {
        return new Button("//table[@id='continueButtonId']//button[text()='Ok']");
    }

    /**
     * Gets the Delivery Method field.
     *
     * @return Delivery Method field
     */
    protected TextField tfDeliveryMethod() {
        return new TextField("//input[@id='deliveryMethod1']");
    }

    /**
     * Gets the Delivery Method options.
     *
     * @param deliveryMethod
     * @return Delivery Method option.
     */
    protected Label lblDeliveryMethodOption(String deliveryMethod) {
        // contains on @class still matches list items that carry more classes, such as a selected
        // state.
        return new Label("//div[contains(@class, 'x-combo-list-item')][contains(text(), '" +
        deliveryMethod + "')]");
    }

    /**
     * Always reports this page as the current one.
     *
     * @return true
     */
    @Override
    public boolean isThisPage() {
        return true;
    }

    /**
     * Verifies that the Export Schedule Tab is being displayed.
     *
     * @param testData
     */
    public void pageVerification(ExportTestData testData) {
        Log.logBanner("==> Manage Export Schedules -> SFTP Configuration Tab Verification");
        Log.altVerify(true, isThisPage(), "Is this page?");
    }

    /**
     * Goes to the SFTP Configuration Tab.
     */
    public void goSFTP() {
        lblSFTPConfigurationTabTitle().click();
    }

    /**
     * Saves the Export Schedule.
     */
    public void save() {
        btnSave().click();
        // Save raises a confirmation dialog whose OK must be clicked before the page can be used
        // again.
        btnConfirm().click();
    }

    /**
     *  Saves and closes the Export Schedule.
     */
    public void saveAndClose() {
        // Close raises a second prompt, so OK is clicked once after Save and again after Close.
        save();
        btnClose().click();
        btnConfirm().click();
    }

    /**
     * Fills all the data on the Export Schedules Tab.
     */
    public void fillData(ExportTestData testData) {
        // The client field is clicked and typed into first so that the search list shows the
        // matching entry before it is clicked.
        tfSelectClient().click();
        tfSelectClient().setText(testData.getClient());
        lblSelectClientOption(testData).click();
        // Only the first two root nodes are checked.
        checkAllClientProductItems();
        setTimeZone(testData.getTimeZone());
        setFileName(testData);
        setDeliveryMethod(testData);
    }

    private void setDeliveryMethod(ExportTestData testData) {
        tfDeliveryMethod().click();
        lblDeliveryMethodOption(testData.getDeliveryMethod()).click();
    }

    private void setFileName(ExportTestData testData) {
        // File Name opens a dialog; the name is entered there and only applied when its Ok is
        // clicked.
        btnFileName().click();
        tfFileName().setText(testData.getFileName());
        btnFileNameOk().click();
    }

    private void setTimeZone(String timeZone) {
        tfTimeZone().click();
        lblTimeZoneOption(timeZone).click();
    }

    /**
     * Checks all of the items in the Client and Product Tree on the Export Schedules Tab.
     */
    public void checkAllClientProductItems() {
        lblClientProductTreeRootNodes(1).check();
        // Index 2 needs at least two root nodes in the tree.
        lblClientProductTreeRootNodes(2).check();
    }

}
