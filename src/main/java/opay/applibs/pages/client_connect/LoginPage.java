/*
 * Drives the Client Connect login screen. open loads the configured URL, login fills both fields
 * and clicks the image button, and isThisPage checks that both fields are present.
 */
package opay.applibs.pages.client_connect;

import core.libs.Browser;
import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.TextField;

import opay.applibs.common.OpayProperties;
import opay.applibs.pages.Page;

public class LoginPage extends Page {

    // Web widgets

    protected TextField tfUsername() {
        return new TextField("//input[@name='username']");
    }

    // Web widgets

    protected TextField tfPassword() {
        return new TextField("//input[@name='password']");
    }

    // Web widgets

    protected Button btnLogin() {
        return new Button("//input[@type='Image' and @alt='Login']");
    }

    // Methods

    public void open() {
        Log.logScriptInfo("Client Connect Login Page is opening...");
        Browser.loadURL(OpayProperties.CLIENT_CONNECT_URL, Log.giAutomationPause1TO);
    }

    /**
     * Call this after open has loaded the page. Both fields are filled before the click, so the
     * form is submitted with both values.
     */
    public void login(String username, String password) {
        tfUsername().setText(username);
        tfPassword().setText(password);
        btnLogin().click();
    }

    @Override
    public boolean isThisPage() {
        // The result of the visibility wait is ignored. It only holds back the existence check
        // until the username field shows.
        tfUsername().waitForVisibility(120);
        return waitForExistence(tfUsername(), tfPassword());
    }

    // Page verification

    public void pageVerification() {
        Log.altVerify(true, isThisPage(), "Is this ClientConnect Login Page?");
    }
}
