/*
 * Scheduling step of AutoPay. A caller picks a date, enters the amount, chooses a payment option
 * and a reminder setting, then submits with confirmPayment. pageVerification checks the page and
 * the shared payment summary. Every widget method returns a new object bound to its locator, so no
 * element state is kept between calls.
 */
package opay.applibs.pages.opay.ewallet.autopay_service;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.CheckBox;
import core.webwidgets.RadioButton;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.widgets.Calendar;

public class SchedulePage extends AutoPayPage {

    private Button btnCalendar() {
        return new Button("//button[@type='button']");   // button "Calendar"
    }

    private Button btnAdd() {
        return new Button("//input[@name='add']");   //button "Add"
    }

    private Button btnContinue() {
        return new Button("//input[@name='continue']");   //button "Continue"
    }

    protected TextField tfDollarsAmount() {
        return new TextField("//input[@name='futAddPaymentAmount']");
    }

    protected TextField tfCentsAmount() {
        return new TextField("//input[@name='futAddPaymentCentsAmount']");
    }

    private TextField tfDate(){
        return new TextField("//input[@name='futAddPaymentDate']");
    }

    protected CheckBox chkEmailReminders(){
        return new CheckBox("//input[@name='emailNotify']");
    }

    /**
     * Matches the paymentOption radio whose value attribute equals sPaymentOption.
     */
    protected RadioButton rbPayByCreditCard(String sPaymentOption){
        return new RadioButton("//input[@name='paymentOption'][@value='" + sPaymentOption + "']");
    }

    protected String getStepTitle() {
        return "Schedule Payments";
    }

    /**
     * The calendar button is clicked before the Calendar helper picks a date iMonthsShift months
     * ahead. The returned string is read back from the date field, so it is whatever the page
     * wrote there.
     */
    public String chooseDateInFuture(int iMonthsShift) {
        btnCalendar().click();
        Calendar.chooseDateInFuture( iMonthsShift );

        return tfDate().getValue();
    }

    /**
     * Dollars and cents go into separate inputs, so the test data supplies them as two strings.
     */
    public void fillPaymentDetails(PaymentTestData testData){
        tfDollarsAmount().setText( testData.getPaymentAmountDollars() );
        tfCentsAmount().setText( testData.getPaymentAmountCents() );
    }

    public void confirmPaymentDetails(){
        btnAdd().click();
    }

    public void fillPaymentOption(PaymentTestData testData){
        rbPayByCreditCard( testData.getPaymentOption() ).click();
    }

    public void enableReminder(boolean bEnable){
        CheckBox chkEmailReminders = chkEmailReminders();

        if ( bEnable ) {
            chkEmailReminders.check();
        } else {
            chkEmailReminders.uncheck();
        }
    }

    public void confirmPayment(){
        btnContinue().click();
    }

    public void pageVerification(PaymentTestData testData) {
        Log.altVerify( true, isThisPage(), "Is this Schedule page?" );
        verifyPayment( testData );
    }
}
