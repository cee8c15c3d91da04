/*
 * Fills the payment information step: the amount, the payment option, and the fields for either a
 * credit card or a bill-me-later option. fillDetails enters the dollar and cent amounts, clicks
 * the option's heading link and pauses. fillDetailsCC or fillDetailsBml then fills one option's
 * fields, and fillDetailsSubmit clicks Continue. The page counts as current when the active step1
 * breadcrumb tab reads "Payment Information".
 */
package opay.applibs.pages.opay.federal_payments_old;

import core.libs.Log;
import core.libs.Platform;
import core.webwidgets.Button;
import core.webwidgets.CheckBox;
import core.webwidgets.Label;
import core.webwidgets.Link;
import core.webwidgets.ListBox;
import core.webwidgets.Slider;
import core.webwidgets.TextField;

import opay.applibs.common.Utils;
import opay.applibs.common.testdata.PaymentTestData;

import org.openqa.selenium.Keys;

public class ProvidePaymentInfoPage extends BasePageForFederalPayments {

    //// ALL CARDS

    private static TextField tfPaymentAmountDollars() { return new TextField("//input[@name='paymentAmount']");}

    private static TextField tfPaymentAmountCents() { return new TextField("//input[@name='paymentCentsAmount']");}

    private static Link lnkCardType(String sCardType) { return new Link("//h3[@id='"+sCardType+"H3']/a");}

    //// CREDIT CARD
    
    private static TextField tfCardNumber(){ return new TextField("//input[@name='ccNumber']");}

    private static ListBox tfCCExpirationMonth() { return new ListBox("//select[@name='expMonth']");}

    private static ListBox tfCCExpirationYear() { return new ListBox("//select[@name='expYear']");}

    /////// BILL ME LATER

    private static ListBox tfBirthdayMonth() { return new ListBox("//select[@name='billMeLaterMonth']");}

    private static ListBox tfBirthdayDay() { return new ListBox("//select[@name='billMeLaterDay']");}

    private static ListBox tfBirthdayYear() { return new ListBox("//select[@name='billMeLaterYear']");}

    private static TextField tfSSN4Last() { return new TextField("//input[@name='bmlLastFourSSN']");}

    /**
     * The last four SSN digits come from Utils rather than from the test data.
     */
    private static String getSSNLast4(){ return Utils.getSSNLast4(); }

    private static TextField tfBmlEmail() { return new TextField("//input[@name='bmlEmail']");}

    private static TextField tfBmlEmailConfirm() { return new TextField("//input[@name='bmlEmail2']");}

    private static CheckBox tfBmlTerms() { return new CheckBox("//input[@name='acceptESign']");}

    private static CheckBox tfBmlTermsLater() { return new CheckBox("//input[@name='acceptBillMeLater']");}

    private static Slider tfBmlAcceptAgreementScroll() { return new Slider("//div[@id='termOuter1']");}

    /////// COMMON PART

    private static Label lblStepTitle() { return new Label("//div[@class='breadcrumb']//li[@class='tab step1 active']");}

    /**
     * Focuses the agreement container, sends the END key to it, then pauses for the Pause1 timeout
     * before returning.
     */
    private static void scrollBillMeLaterTermOut(){
        tfBmlAcceptAgreementScroll().focus();
        tfBmlAcceptAgreementScroll().keyPress(Keys.END.toString());
        Platform.sleep(Log.giAutomationPause1TO);
    }

    private static Button btnContinue() { return new Button("//input[@id='continue']");}

    public void fillDetails(PaymentTestData testData ) {
        tfPaymentAmountDollars().setText(testData.getPaymentAmountDollars());
        tfPaymentAmountCents().setText(testData.getPaymentAmountCents());
        lnkCardType(testData.getPaymentOption()).click();
        Platform.sleep(Log.giAutomationPause1TO);
    }

    public void fillDetailsCC(PaymentTestData testData ) {
        tfCardNumber().setText(testData.getCCNumber());
        tfCCExpirationMonth().selectByLabel(testData.getCCExpirationMonth());
        tfCCExpirationYear().selectByLabel(testData.getCCExpirationYear());
    }

    public void fillDetailsBml(PaymentTestData testData ) {

        tfBirthdayMonth().selectByLabel(testData.getBirthdayMonth());
        tfBirthdayDay().selectByLabel(testData.getBirthdayDay());
        tfBirthdayYear().selectByLabel(testData.getBirthdayYear());
        tfSSN4Last().setText(getSSNLast4());
        tfBmlEmail().setText(testData.getConfirmationEmail());
        // The same confirmation email goes into both email fields so they match.
        tfBmlEmailConfirm().setText(testData.getConfirmationEmail());
        // The acceptESign box is clicked first, then the agreement panel is scrolled to its end,
        // and only after that is the acceptBillMeLater box clicked.
        tfBmlTerms().click();
        scrollBillMeLaterTermOut();
        tfBmlTermsLater().click();
    }

    public void fillDetailsSubmit() { btnContinue().click(); }

    @Override
    public boolean isThisPage() {
        return lblStepTitle().getText().contains("Payment Information");
    }

}
