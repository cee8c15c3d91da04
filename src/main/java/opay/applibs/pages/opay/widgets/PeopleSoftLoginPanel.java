/*
 * Signs in to PeopleSoft with a username and password taken from the test data.
 */
package opay.applibs.pages.opay.widgets;

import core.webwidgets.Button;
import core.webwidgets.Link;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;

public class PeopleSoftLoginPanel {

	/* Web Elements - Locators */
	private static Link lnkSignIn(){
		return new Link("//a[contains(text(), 'Sign in to PeopleSoft')]");
	}
	
	private static TextField txtAccountUserId(){
		return new TextField("//input[@name='userid']");
	}
	
	private static TextField txtAccountPassword(){
		return new TextField("//input[@name='pwd']");
	}
	
	private static Button btnAccountSubmit(){
		return new Button("//input[@value='Sign In']");
	}
	
	/**
	 * Clicks the sign-in link first, then fills userid and pwd, then clicks the Sign In button.
	 * The fields are set only after the link is clicked.
	 */
	public static void signIn(PaymentTestData testData){
		lnkSignIn().click();
		txtAccountUserId().setText(testData.getPeopleSoftUsername());
		txtAccountPassword().setText(testData.getPeopleSoftPassword());
		btnAccountSubmit().click();
	}
	
	
}
