package opay.applibs.pages.opay.federal_payments.mobile_payments;

import core.libs.Log;
import core.libs.Platform;
import core.webwidgets.Button;
import core.webwidgets.CheckBox;
import core.webwidgets.Label;
import core.webwidgets.Link;
import core.webwidgets.ListBox;
import core.webwidgets.RadioButton;
import core.webwidgets.Slider;
import core.webwidgets.TextField;

import opay.applibs.common.Utils;
import opay.applibs.common.testdata.PaymentTestData;

import org.openqa.selenium.Keys;

public class ProvidePaymentInfoPage extends opay.applibs.pages.opay.federal_payments.ProvidePaymentInfoPage {
	
	// WIDGETS
	private Label lblTitle() {
		return new Label("//h2[@id='select']");
	}

	private TextField tfPaymentAmountDollars() {
		return new TextField("//input[@name='paymentAmount']");
	}
	
	private TextField tfPaymentAmountCents() {
		return new TextField("//input[@name='paymentCentsAmount']");
	}
	
	private Link lnkCardType(String sCardType) {
		// The card type string is spliced into the heading id: "Card" gives //h3[@id='CardH3']//a.
		// A value that contains a quote would break the XPath.
		return new Link("//h3[@id='"+ sCardType +"H3']//a");
	}
	
	private TextField tfCardNumber() {
		return new TextField("//input[@name='ccNumber']");
	}
	
	private ListBox tfCCExpirationMonth() {
		return new ListBox("//select[@name='expMonth']");
	}
	
	private ListBox tfCCExpirationYear() {
		return new ListBox("//select[@name='expYear']");		
	}

	private ListBox tfBirthdayMonth() {
		return new ListBox("//select[@name='billMeLaterMonth']");
	}
	
	private ListBox tfBirthdayDay() {
		return new ListBox("//select[@name='billMeLaterDay']");		
	}
	
	private ListBox tfBirthdayYear() {
		return new ListBox("//select[@name='billMeLaterYear']");		
	}
	
	private TextField tfSSN4Last() {
		return new TextField("//input[@name='bmlLastFourSSN']");
	}
	
	/**
	 * The last four SSN digits come from Utils, not from the PaymentTestData passed to
	 * fillDetailsBml.
	 */
	private String getSSNLast4() {
		return Utils.getSSNLast4();
	}
	
	private TextField tfBmlEmail() {
		return new TextField("//input[@name='bmlEmail']");
	}
	
	private TextField tfBmlEmailConfirm() {
		return new TextField("//input[@name='bmlEmail2']");
	}
	
	private CheckBox tfBmlTerms() {
		return new CheckBox("//input[@name='acceptESign']");		
	}
	
	private CheckBox tfBmlTermsLater() {
		return new CheckBox("//input[@name='acceptBillMeLater']");		
	}
	
	private Slider tfBmlAcceptAgreementScroll() {
		return new Slider("//div[@id='termOuter1']");
	}
	
	private RadioButton rbPayBy(String sPaymentOption) {
		// Matches the useCardAs radio whose value attribute equals the option string taken from
		// the test data.
		return new RadioButton("//input[@name='useCardAs'][@value='"+ sPaymentOption +"']");
	}
	
	private Button btnContinue() {
		return new Button("//input[@id='continue']");
	}
	
	@Override
	public boolean isThisPage() {
		return lblTitle().getText().contains("Select Payment Option");
	}
	
	/**
	 * Focuses the terms container and sends END to scroll it to the bottom, then pauses. In
	 * fillDetailsBml, the acceptBillMeLater checkbox is clicked only after this scroll.
	 */
	private void scrollBillMeLaterTermOut() {
		tfBmlAcceptAgreementScroll().focus();
		tfBmlAcceptAgreementScroll().keyPress(Keys.END.toString());
		Platform.sleep(Log.giAutomationPause1TO);
	}
	
	@Override
	public void fillDetails(PaymentTestData testData) {
		// The card type link is clicked first, and the pause after it gives the page time to react
		// before the amount fields are filled.
		lnkCardType(testData.getPaymentOption()).click();
		Platform.sleep(Log.giAutomationPause1TO);
		// The amount is entered as two strings, whole dollars and cents, each in its own field.
		tfPaymentAmountDollars().setText(testData.getPaymentAmountDollars());
		tfPaymentAmountCents().setText(testData.getPaymentAmountCents());
	}
	
	@Override
	public void fillDetailsCC(PaymentTestData testData) {
		tfCardNumber().setText(testData.getCCNumber());
		tfCCExpirationMonth().selectByLabel(testData.getCCExpirationMonth());
		tfCCExpirationYear().selectByLabel(testData.getCCExpirationYear());
		// The pay-by radio is clicked only when it is visible, so a page without that choice does
		// not fail this step.
		if (rbPayBy(testData.getFederalPaymentOption()).isVisible())
			rbPayBy(testData.getFederalPaymentOption()).click();
	}
	
	@Override
	public void fillDetailsBml(PaymentTestData testData) {
		tfBirthdayMonth().selectByLabel(testData.getBirthdayMonth());
		tfBirthdayDay().selectByLabel(testData.getBirthdayDay());
		tfBirthdayYear().selectByLabel(testData.getBirthdayYear());
		tfSSN4Last().setText(getSSNLast4());
		tfBmlEmail().setText(testData.getConfirmationEmail());
		tfBmlEmailConfirm().setText(testData.getConfirmationEmail());
		// The order is kept: e-sign checkbox, then the terms scroll, then the bill-me-later
		// checkbox.
		tfBmlTerms().click();
		scrollBillMeLaterTermOut();		
		tfBmlTermsLater().click();
	}
	
	@Override
	public void fillDetailsSubmit() {
		btnContinue().click();
	}
	

}
