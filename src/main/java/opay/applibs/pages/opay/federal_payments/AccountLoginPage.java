/*
 * Logs into the account step of the federal payments flow. It types the user name, fills the
 * password by script, and submits. isThisPage treats the page as present only when both login
 * fields appear.
 */
package opay.applibs.pages.opay.federal_payments;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.TextField;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.widgets.TextFieldJS;

public class AccountLoginPage extends BasePageForFederalPayments{

	protected TextField tfUserName(){
		return new TextField("//input[@name='userName']");		
	}

	protected Button btnLogin(){
		return new Button("//input[@id='submitLogin']");		
	}

	protected TextFieldJS tfPassword(){
		return new TextFieldJS("//input[@id='loginPassword']");		
	}

	public void login(PaymentTestData testData) {
		// The wait lets the form load before typing; without it setText could run against a
		// missing field.
		tfUserName().waitForExistence(Log.giAutomationShortTO);
		tfUserName().setText(testData.getMyAcctUserName());
		// The password goes through the script-based widget instead of normal typing.
		tfPassword().jsSetText(testData.getMyAcctPassword());
		btnLogin().click();
	}

	public boolean isThisPage() {
		// Both fields must appear within the shared wait for this to return true.
		return waitForExistence(new WebWidget[]{tfUserName(), tfPassword()});
	}
}
