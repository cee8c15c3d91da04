/*
 * Drives the first page of a parcel-number payment flow. open loads the page URL, and isThisPage
 * waits for the Make A Payment image. fillBapParams enters the parcel number from test data and
 * submits the lookup. pageVerification checks that the page is shown and that both labels match
 * the test data. Each widget accessor builds a new widget from its XPath on every call, so nothing
 * is cached between steps.
 */
package opay.applibs.pages.opay.payments.bap;

import core.libs.Browser;
import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Image;
import core.webwidgets.Label;
import core.webwidgets.TextField;
import core.webwidgets.WebWidget;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class BAPStartPage extends Page {

	protected Image imgMakePayment() {
		return new Image("//img[@alt='Make A Payment']");
	}

	private TextField tfParcelNumberIn() {
		return new TextField("//input[@name='200907725884521820641556652507265731']");
	}

	private Button btnContinue() {
		return new Button("//input[@name='continue_lookup']");
	}

	protected Label lblPaymentEntity() {
		return new Label("//span[@class='pay_agencytext']");
	}

	protected Label lblPaymentType() {
		return new Label("//span[@class='pay_paymenttext']");
	}
	
	/**
	 * Read from OpayProperties.BAP_URL when the page object is created, then reused by every open
	 * call.
	 */
	protected final String bapPageUrl = OpayProperties.BAP_URL;
	
	/**
	 * Expects this page to be showing already. The click submits the lookup, so after this call
	 * the browser is on the next page.
	 */
	public void fillBapParams(PaymentTestData testData){
		tfParcelNumberIn().setText(testData.getParcelNumberIn());
		btnContinue().click();
	}
	
	public void open() {
		Log.logScriptInfo("Bill Amount Presentment page opening...");
		Browser.loadURL(bapPageUrl, Log.giAutomationPause1TO);
	}
	
	@Override
	public boolean isThisPage() {
		return waitForExistence(new WebWidget[]{imgMakePayment()});
	}
	
	@Override
	public void pageVerification(PaymentTestData testData) {
		// isThisPage waits for the image, so the label reads below run only after the page has
		// loaded.
		Log.altVerify(true, isThisPage(), "Is this Bill Amount Presentment Page?");
		Log.altVerify(testData.getPaymentEntity(), lblPaymentEntity().getText(), false, "Is payment method right?");
		Log.altVerify(testData.getPaymentType(), lblPaymentType().getText(), true, "Is payment method right?");
	}

}
