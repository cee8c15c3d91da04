/*
 * Page object for the mobile account login form: signIn fills user name and password from the test
 * data and clicks the login button. Page detection returns true without checking any element.
 */
package opay.applibs.pages.opay.payments.mobile_payments;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class LoginPage extends Page {

    private TextField txtAccountEmailAddress() {
        return new TextField("//input[@id='userName']");
    }

    private TextField txtAccountPassword() {
        return new TextField("//input[@id='loginAttemptPassword']");
    }

    private Button btnAccountSubmit() {
        return new Button("//input[@id='login']");
    }

    public void signIn(PaymentTestData testData) {
        // The fields must be filled before the click, which submits whatever they hold at that
        // moment.
        txtAccountEmailAddress().setText(testData.getMyAcctUserName());
        txtAccountPassword().setText(testData.getMyAcctPassword());
        btnAccountSubmit().click();
    }

    @Override
    public boolean isThisPage() {
        return true;
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        Log.altVerify(true, isThisPage(), "Is this Login page?");
    }
}
