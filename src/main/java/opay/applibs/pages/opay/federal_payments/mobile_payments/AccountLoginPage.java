/*
 * Mobile-layout login page that keeps the parent login flow and replaces only the XPath locators
 * for the login button and the password field.
 */
package opay.applibs.pages.opay.federal_payments.mobile_payments;

import core.webwidgets.Button;

import opay.applibs.common.widgets.TextFieldJS;

public class AccountLoginPage extends opay.applibs.pages.opay.federal_payments.AccountLoginPage {

	@Override
	protected Button btnLogin() {
		return new Button("//input[@id='login']");
	}

	@Override
	protected TextFieldJS tfPassword() {
		return new TextFieldJS("//input[@id='loginAttemptPassword']");
	}

}
