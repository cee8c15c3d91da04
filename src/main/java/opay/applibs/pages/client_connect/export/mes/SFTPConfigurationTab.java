package opay.applibs.pages.client_connect.export.mes;

import core.libs.Log;
import core.libs.SeleniumCore;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.ExportTestData;
import opay.applibs.common.widgets.CheckBox;
import opay.applibs.common.widgets.TextFieldJS;
import opay.applibs.pages.Page;

import org.openqa.selenium.JavascriptExecutor;

/**
 * Contains all of the web elements found within the Manage Export Schedules --> SFTP Configuration Tab
 */
public class SFTPConfigurationTab extends Page {

    /**
     * Gets the header text for SFTP Configuration Tab.
     *
     * @return Tab Heading
     */
    protected Label lblTabTitle() {
        // The tab title is matched by a substring of its text within the tab strip.
        return new Label("//span[@class='x-tab-strip-text'][contains(text(), 'SFTP Configuration')]");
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
     * Gets the Confirm button.
     *
     * @return Confirm button
     */
    protected Button btnConfirm() {
        return new Button("//button[text()='OK']");
    }

    /**
     * Gets the Close button.
     *
     * @return Close button
     */
    protected Button btnClose() {
        return new Button("//button[text()='Close']");
    }

    /**
     * Gets the Client Configuration checkbox.
     *
     * @return Client Configuration checkbox
     */
    protected CheckBox cbClientConfiguration() {
        return new CheckBox("//input[@id='chkClientConfig']");
    }

    /**
     * Gets the SFTP Host field.
     *
     * @return SFTP Host field
     */
    protected TextField tfSFTPHost() {
        return new TextField("//input[@id='clientFTPServerName']");
    }

    /**
     * Gets the SFTP User field.
     *
     * @return SFTP User field
     */
    protected TextField tfUserName() {
        return new TextField("//input[@id='clientFTPUserName']");
    }

    /**
     * Gets the SFTP Password field.
     *
     * @return SFTP Password field
     */
    protected TextField tfPassword() {
        return new TextField("//input[@id='clientFTPPassword']");
    }

    /**
     *  Gets the Client SFTP Folder field.
     *
     * @return Client SFTP Folder field
     */
    protected TextField tfClientSFTPFolder() {
        return new TextField("//input[@id='clientFTPFolder']");
    }

    /**
     *  Gets the Contact Name field.
     *
     * @return Contact Name field
     */
    protected TextField tfContactName() {
        return new TextField("//input[@id='contactNameTemp']");
    }

    /**
     * Gets the Phone Number field.
     *
     * @return Phone Number field
     */
    protected TextFieldJS tfPhoneNumber() {
        return new TextFieldJS("//input[@id='phoneNumber']");
    }

    /**
     *  Gets the Contact Email field.
     *
     * @return Contact Email field
     */
    protected TextField tfContactEmail() {
        return new TextField("//input[@id='contactEmailTemp']");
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
     * Verifies that the SFTP Configuration Tab is being displayed.
     *
     * @param testData
     */
    public void pageVerification(ExportTestData testData) {
        Log.logBanner("==> Manage Export Schedules -> SFTP Configuration Tab Verification");
        Log.altVerify(true, isThisPage(), "Is this page?");
    }

    /**
     * Saves the Export Schedule.
     */
    public void save() {
        btnSave().click();
        // Save shows a confirmation dialog that must be dismissed with OK.
        btnConfirm().click();
    }

    /**
     * Saves and closes the Export Schedule.
     */
    public void saveAndClose() {
        // Close asks for a second confirmation, so OK is clicked again after the save's own OK.
        save();
        btnClose().click();
        btnConfirm().click();
    }

    /**
     * Fills all of the fields on the SFTP Configuration Tab.
     */
    public void fillData(ExportTestData testData) {
        // turnOnOff sets the box to the given state instead of toggling it, so repeated runs give
        // the same result.
        cbClientConfiguration().turnOnOff(testData.getClientConfig());
        tfSFTPHost().setText(testData.getSFTPHost());
        tfUserName().setText(testData.getSFTPUser());
        tfPassword().setText(testData.getSFTPPassword());
        tfClientSFTPFolder().setText(testData.getClientSFTPFolder());
        tfContactName().setText(testData.getContactName());
        // The driver must implement JavascriptExecutor, or this cast throws ClassCastException.
        JavascriptExecutor jsEngine = (JavascriptExecutor)SeleniumCore.driver;
        // The phone number is written straight into the input's value by script instead of typed.
        // Setting value this way fires no key or input events. Passing it as arguments[0] keeps
        // quotes in the number from breaking the script.
        jsEngine.executeScript("document.getElementById('phoneNumber').value=arguments[0];", testData.getPhoneNumber());
        // The email is filled after the phone number; the script only changes the phone input.
        tfContactEmail().setText(testData.getContactEmail());
    }
}
