/*
 * Automates the My Account login form for federal payments. login opens the form through the Log
 * In link and waits up to the short automation timeout for the user name field. It then types the
 * test-data credentials and clicks the submit input.
 */
package opay.applibs.pages.opay.federal_payments_old;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Link;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;

/**
 * This is the My Account Login page
 */
public class AccountLoginPage extends BasePageForFederalPayments {

    private static TextField tfUserName() {
        return new TextField("//input[@name='userName']");
    }

    private static Link lnkLogin() {
        return new Link("//a[@title='Log In']");
    }

    private static TextField tfPassword() {
        return new TextField("//input[@name='loginAttemptPassword']");
    }

    private static Button btnContinue() {
        return new Button("//input[@name='submitDashLogin']");
    }

    public void login(PaymentTestData testData) {
        lnkLogin().click();
        tfUserName().waitForExistence(Log.giAutomationShortTO);
        tfUserName().setText(testData.getMyAcctUserName());
        tfPassword().setText(testData.getMyAcctPassword());
        btnContinue().click();
    }

    @Override
    public boolean isThisPage() {
        // All three form controls must appear, each within the Pause1 timeout. Because of &&, a
        // missing user name field returns false without waiting on the other two.
        return (tfUserName().waitForExistence(Log.giAutomationPause1TO) &&
                tfPassword().waitForExistence(Log.giAutomationPause1TO) &&
                btnContinue().waitForExistence(Log.giAutomationPause1TO));
    }
}
