/*
 * The payment information step of the federal flow. fillDetails enters the amount and opens a
 * card-type section; then either fillDetailsCC or fillDetailsBml fills that section, and
 * fillDetailsSubmit continues. Bill-me-later needs the agreement box scrolled to its end before
 * its acceptance checkbox can be ticked. On Internet Explorer that checkbox is enabled by script
 * instead. pageVerification checks the two question captions only for Personal payments of class
 * "fedCheckText".
 */
package opay.applibs.pages.opay.federal_payments;

import core.libs.Log;
import core.libs.Platform;
import core.libs.SeleniumCore;
import core.webwidgets.Button;
import core.webwidgets.CheckBox;
import core.webwidgets.Link;
import core.webwidgets.ListBox;
import core.webwidgets.RadioButton;
import core.webwidgets.Slider;
import core.webwidgets.TextField;

import opay.applibs.common.Utils;
import opay.applibs.common.testdata.PaymentTestData;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;

public class ProvidePaymentInfoPage extends BasePageForFederalPayments {
	/**
	 * The list of strings for the check on verification
	 */
	private static final String CHECK_TEXT_1 = "How much would you like to pay?";
	private static final String CHECK_TEXT_2 = "How will you be paying for this?";

	//Payment information page elements

	private TextField tfPaymentAmountDollars(){
		return new TextField("//input[@name='paymentAmount']");
	}

	private TextField tfPaymentAmountCents(){
		return new TextField("//input[@name='paymentCentsAmount']");
	}

	private Link lnkCardType(String sCardType){
		// The link id is the card type with "H3" appended; for example, "X" gives id "XH3".
		return new Link("//a[@id='" + sCardType +"H3']");
	}

	//Credit card locators

	private TextField tfCardNumber(){
		return new TextField("//input[@name='ccNumber']");
	}

	/**
	 * These are dropdowns despite the tf prefix, and their options are chosen by visible label.
	 */
	private ListBox tfCCExpirationMonth(){
		return new ListBox("//select[@name='expMonth']");
	}

	private ListBox tfCCExpirationYear(){
		return new ListBox("//select[@name='expYear']");
	}

	//Bill me later elements

	private ListBox tfBirthdayMonth(){
		return new ListBox("//select[@name='billMeLaterMonth']");
	}

	private ListBox tfBirthdayDay(){
		return new ListBox("//select[@name='billMeLaterDay']");
	}

	private ListBox tfBirthdayYear(){
		return new ListBox("//select[@name='billMeLaterYear']");
	}

	private TextField tfSSN4Last(){
		return new TextField("//input[@name='bmlLastFourSSN']");
	}

	private String getSSNLast4(){
		// The last four SSN digits come from Utils, not from the test data.
		return Utils.getSSNLast4();
	}

	private TextField tfBmlEmail(){
		return new TextField("//input[@name='bmlEmail']");
	}

	private TextField tfBmlEmailConfirm(){
		return new TextField("//input[@name='bmlEmail2']");
	}

	private CheckBox tfBmlTerms(){
		return new CheckBox("//input[@name='acceptESign']");
	}

	private CheckBox tfBmlTermsLater(){
		return new CheckBox("//input[@name='acceptBillMeLater']");
	}

	private Slider tfBmlAcceptAgreementScroll(){
		return new Slider("//div[@id='termOuter1']");
	}

	private RadioButton rbPayBy(String sPaymentOption){
		// The option is matched against the radio button's value attribute.
		return new RadioButton("//input[@name='useCardAs'][@value='"+sPaymentOption+"']");
	}

	private Button btnContinue(){
		return new Button("//input[@id='continue']");
	}

	public boolean isThisPage() {
		// Step 1 in the breadcrumb must be the active one and contain "Payment Information".
		return lblStepTitle(1).getText().contains("Payment Information");
	}

	private void skipScrollBillMeLaterTermOut(){
		JavascriptExecutor jsEngine = (((JavascriptExecutor) SeleniumCore.driver));
		// This clears the disabled flag on the acceptBillMeLater element directly, so the later
		// click can proceed without the scroll.
		jsEngine.executeScript("document.getElementById('acceptBillMeLater').disabled = false;");
		Platform.sleep(Log.giAutomationPause1TO);
	}

	private void scrollBillMeLaterTermOut(){
		tfBmlAcceptAgreementScroll().focus();
		// Pressing END in the focused agreement box moves it to the bottom, as on the other
		// browsers. A pause follows before the checkbox is clicked.
		tfBmlAcceptAgreementScroll().keyPress(Keys.END.toString());
		Platform.sleep(Log.giAutomationPause1TO);
	}

	public void fillDetails(PaymentTestData testData){
		tfPaymentAmountDollars().setText(testData.getPaymentAmountDollars());
		tfPaymentAmountCents().setText(testData.getPaymentAmountCents());
		// Clicking the card-type link opens the section that the CC or bill-me-later fill methods
		// use. The pause gives it time before those calls.
		lnkCardType(testData.getPaymentOption()).click();
		Platform.sleep(Log.giAutomationPause1TO);
	}

	public void fillDetailsCC(PaymentTestData testData){
		tfCardNumber().setText(testData.getCCNumber());
		tfCCExpirationMonth().selectByLabel(testData.getCCExpirationMonth());
		tfCCExpirationYear().selectByLabel(testData.getCCExpirationYear());
		// The radio button is clicked only when visible, so flows that do not show it skip it
		// silently.
		if (rbPayBy(testData.getFederalPaymentOption()).isVisible()){
			rbPayBy(testData.getFederalPaymentOption()).click();
		}
	}

	public void fillDetailsBml(PaymentTestData testData){
		tfBirthdayMonth().selectByLabel(testData.getBirthdayMonth());
		tfBirthdayDay().selectByLabel(testData.getBirthdayDay());
		tfBirthdayYear().selectByLabel(testData.getBirthdayYear());
		tfSSN4Last().setText(getSSNLast4());
		tfBmlEmail().setText(testData.getConfirmationEmail());
		// The same e-mail is typed into both fields so that the confirmation matches.
		tfBmlEmailConfirm().setText(testData.getConfirmationEmail());
		// The order matters: tick the e-sign terms, then reach the end of the agreement, then tick
		// the bill-me-later acceptance.
		tfBmlTerms().click();

		if (Platform.isInternetExplorer()){
			skipScrollBillMeLaterTermOut();
		} else {
			scrollBillMeLaterTermOut();
		}

		tfBmlTermsLater().click();
	}

	public void fillDetailsSubmit(){
		btnContinue().click();
	}

	public void pageVerification(PaymentTestData testData){
		// The same guard is used on the accept-terms page. A null payment type or class throws
		// here.
		if (testData.getPaymentType().equals("Personal") && testData.getPaymentClass().equals("fedCheckText")){
			Log.altVerify(true, lblGetText(CHECK_TEXT_1).exists(Log.giAutomationPause2TO), "Is this test '" + CHECK_TEXT_1 + "' exist?");
			Log.altVerify(true, lblGetText(CHECK_TEXT_2).exists(Log.giAutomationPause2TO), "Is this test '" + CHECK_TEXT_2 + "' exist?");
		}
	}
}
