/*
 * Drives the payment details form: locator methods wrap XPath strings in widget objects, and fill
 * methods copy values from a PaymentTestData into those widgets. A test fills payer data, then a
 * card, eCheck, GreenDot or BillMeLater block, then the product-specific fields, and finishes with
 * compliteFillPayerDetails, the only method here that clicks Continue. Product fields are found by
 * position after the confirmation email input, so each product fill method assumes a fixed field
 * order. isThisPage and pageVerification confirm the page by its instruction text before checking
 * amount, product and card-image data from the base class.
 */
package opay.applibs.pages.opay.payments;

import core.libs.Log;
import core.libs.SeleniumCore;
import core.webwidgets.Button;
import core.webwidgets.CheckBox;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.RadioButton;
import core.webwidgets.Slider;
import core.webwidgets.StaticText;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;

import org.openqa.selenium.JavascriptExecutor;

/**
 *  This class contain element locators and test steps
 */

public class DetailsPage extends BasePageForLocalStatePayments {

    /**
     * Each locator method builds a new widget from its XPath on every call, so no widget is kept
     * between steps. The form field attributes in the XPaths are what tie these methods to the
     * page.
     */
    protected ListBox  lbCountry()           { return new ListBox("//select[@name='countryCd']"  // Country
    );}
    protected TextField     tfFirstName()           { return new TextField("//input[@name='firstName']"  // FirstName
    );}
    protected TextField     tfLastName()            { return new TextField("//input[@name='lastName']"  // LastName
    );}
    protected TextField     tfAddress1()            { return new TextField("//input[@name='address1']"  // Address1
    );}
    protected TextField     tfCity()                { return new TextField("//input[@name='cityName']"  // City
    );}
    protected ListBox       lbState()               { return new ListBox("//select[@name='provinceCd']"  // State
    );}
    protected TextField     tfZipCode()             { return new TextField("//input[@name='postalCd']"  // ZipCode
    );}
    /**
     * The phone number is split across three inputs, the area code and two parts, and
     * fillPayerDetails fills each from a separate test-data value.
     */
    protected TextField     tfPhoneNum()            { return new TextField("//input[@name='dayAreaCode']" // PhoneAreaCode
    );}
    protected TextField     tfPhoneNum1()           { return new TextField("//input[@name='dayPhone1']" // PhonePart1
    );}
    protected TextField     tfPhoneNum2()           { return new TextField("//input[@name='dayPhone2']" // PhonePart2
    );}
    protected TextField     tfEmail()               { return new TextField("//input[@name='email']" // Email
    );}
    protected TextField     tfEmail2()              { return new TextField("//input[@name='email2']" // ConfirmEmail
    );}
    /**
     * The card type list, the card number, and the routing and account number fields are located
     * by id rather than by name, unlike most other fields here.
     */
    protected ListBox       lbCardType()            { return new ListBox("//select[@id='ccType']" // Card Type
    );}
    protected TextField     tfCardNumber()          { return new TextField("//input[@id='ccNumber']"  // Card Number
    );}
    protected ListBox       lbExpMonth()            { return new ListBox("//select[@name='expMonth']"  // ExpMonth
    );}
    protected ListBox       lbExpYear()             { return new ListBox("//select[@name='expYear']"  // ExpYear
    );}
    protected Button        btnContinue()           { return new Button("//input[@id='continue']");}
    protected Label         lblStepTitle()          { return new Label("//span[@class='pcprogresstext']/span");} // Label on the title - Step number and Step name
    protected ListBox       lbAccountType()         { return new ListBox("//select[@name='accountType']");  // ACH Account Type
    }
    protected TextField     tfRoutingNumber()       { return new TextField("//input[@id='routingNumber']"); // ACH Routing Number
    }
    protected TextField     tfEcheckAccountNumber() { return new TextField("//input[@id='accountNumber']"); // ACH Account Number
    }
    protected ListBox       lbBillMeLaterMonth()    { return new ListBox("//select[@name='billMeLaterMonth']");}
    protected ListBox       lbBillMeLaterDay()      { return new ListBox("//select[@name='billMeLaterDay']");}
    protected ListBox       lbBillMeLaterYear()     { return new ListBox("//select[@name='billMeLaterYear']");}
    protected TextField     tfBillMeLaterEmail()    { return new TextField("//input[@name='bmlEmail']");}
    protected CheckBox      cbBillMeLaterAcceptESign() { return new CheckBox("//input[@name='acceptESign']");}
    protected CheckBox      cbBillMeLaterAcceptBillMeLater() { return new CheckBox("//input[@name='acceptBillMeLater']"); }
    protected TextField tfBillMeLaterLastFourSSN()  { return new TextField("//input[@name='bmlLastFourSSN']"); }
    protected Slider slBillMeLaterTermOuter() { return new Slider("//div[@id='termOuter']/iframe");}
    protected TextField tfGDMoneyPakNumber() { return new TextField("//input[@name='moneyPakNumber']");}

    protected TextField tfProductOption(int orderId)
    {
        return new TextField("(//input[@name='email2']/following::input[@class='field'])["+orderId+"]");
    }

    /**
     * Counts select elements after the confirmation email input on their own, apart from
     * tfProductOption. So lbProductOption(1) is the first list even when several text fields come
     * before it.
     */
    protected ListBox lbProductOption(int orderId)
    {
            return new ListBox("(//input[@name='email2']/following::select)["+orderId+"]");
    }

    /**
     * Uses the same positional scheme for radio buttons, with its own 1-based count of radio
     * inputs after the confirmation email field.
     */
    protected RadioButton rbProductOption (int orderId)
    {
        return new RadioButton("(//input[@name='email2']/following::input[@type='radio'])["+orderId+"]");
    }

    /**
     * In XPath 1.0, contains(text(), ...) tests only the first text node of the span, so the
     * phrase must sit in that node. isThisPage waits for this label.
     */
    protected Label lblStepDescription() {return new Label("//span[@class='bodytext']" +
            "[contains(text(), 'To continue this payment, please fill out the form below.')]");}     // label on this page

    /**
     * Matches an errortext cell that has a text node containing 'Enter valid' and a text node
     * containing the billing-year wording; both may be the same node. isErrorBillYear waits for
     * it.
     */
    protected StaticText lblErrorBillYear()  { return new StaticText("//td[@class='errortext']" +
            "[text()[contains(.,'Enter valid')] and text()[contains(.,'Billing Year (yyyy)')]]");}  // Enter Valid Billing Year error message

    protected StaticText lblErrorParcelNumber()  { return new StaticText("//td[@class='errortext']" +
            "[text()[contains(.,'Enter valid')] and text()[contains(.,'Parcel Number (7-12 digits)')]]");} // Enter Valid parcel Number error message
    
    /**
     * Enables the 'acceptBillMeLater' checkbox, which stays disabled until the terms are scrolled through
     */
    protected  void  scrollBillMeLaterTermOut()
    {
        // The cast fails with a ClassCastException if the current driver does not implement
        // JavascriptExecutor.
        JavascriptExecutor jsEngine = (JavascriptExecutor) SeleniumCore.driver;
        // The script looks the checkbox up by id. getElementById returns null when no element has
        // that id, and the script then raises an error through executeScript instead of doing
        // nothing.
        jsEngine.executeScript("document.getElementById('acceptBillMeLater').disabled = false;",
                new Object[] {});
    }

    //test steps
    public boolean isErrorBillYear() { return waitForExistence(lblErrorBillYear()); }
    /**
     * Both error checks return the result of waitForExistence, so a test can assert false when the
     * validation message never appears.
     */
    public boolean isErrorParcelNumber() { return waitForExistence(lblErrorParcelNumber()); }

    /**
     * This step fill Payer data
     * @param  testData   Testing data structure
     */
    public void fillPayerDetails(PaymentTestData testData)
    {
        // Fields are written in form order. State is picked with select, while the other lists in
        // this class use selectByLabel.
        tfFirstName().setText(testData.getFirstName());         // First name
        tfLastName().setText(testData.getLastName());           // Last name
        tfAddress1().setText(testData.getAddress());            // Address
        tfCity().setText(testData.getCity());                   // City
        lbState().select(testData.getState());                  // State
        tfZipCode().setText(testData.getZip());                 // Zip
        tfPhoneNum().setText(testData.getPhoneAreaCode());      // Phone Number (prefix)
        tfPhoneNum1().setText(testData.getPhonePart1());        // Phone Number (middle)
        tfPhoneNum2().setText(testData.getPhonePart2());        // Phone Number (last number)
        // The same confirmation email goes into both Email and Confirm Email, so the two always
        // match.
        tfEmail().setText(testData.getConfirmationEmail());     // Email
        tfEmail2().setText(testData.getConfirmationEmail());    // Confirmation email
    }

    /**
     * This step fill Credit Card Information
     * @param  testData   Testing data structure
     */
    public void fillCardInfo(PaymentTestData testData)
    {
        tfCardNumber().setText(testData.getCCNumber());         // Card number
        // Expiration month and year are picked by option label, so the test data must hold the
        // text as the list shows it.
        lbExpMonth().selectByLabel(testData.getCCExpirationMonth()); // Expiration month
        lbExpYear().selectByLabel(testData.getCCExpirationYear());   // Expiration year
    }

    /**
     * This step fill GreenDot Number
     * @param testData Testing data structure
     */
    public void fillGDDetails(PaymentTestData testData)
    {
        tfGDMoneyPakNumber().setText(testData.getMoneyPackNumber());    // GD moneypak number
    }

    /**
     * This step fill BillMeLater Details
     * @param testData   Testing data structure
     */
    public void fillBMLDetails(PaymentTestData testData)
    {
        // The birth date is set as three separate list choices, by label, before the text fields
        // are filled.
        lbBillMeLaterMonth().selectByLabel(testData.getBirthdayMonth()); // BML date's month
        lbBillMeLaterDay().selectByLabel(testData.getBirthdayDay());     // BML date's day
        lbBillMeLaterYear().selectByLabel(testData.getBirthdayYear());   // BML date's year
        tfBillMeLaterLastFourSSN().setText(testData.getSSN3());          // BML Last Four SSN
        tfBillMeLaterEmail().setText(testData.getConfirmationEmail());   // BML email
        // Order matters here. The acceptance box is clicked only after scrollBillMeLaterTermOut
        // re-enables it, so moving that click above the script call would hit a disabled checkbox.
        cbBillMeLaterAcceptESign().click();
        scrollBillMeLaterTermOut();
        cbBillMeLaterAcceptBillMeLater().click();
    }

    /**
     * This step fill ECheck Details
     * @param testData   Testing data structure
     */
    public void fillECheckDetails(PaymentTestData testData)
    {
        lbAccountType().selectByLabel(testData.getAccountType());        // Account Type
        tfRoutingNumber().setText(testData.getECheckRoutingNumber());    // Routing Number
        tfEcheckAccountNumber().setText(testData.getECheckAccountNumber()); // Account Number
    }

    /**
     * This is kept apart from fillCardInfo, so the card type list can be set on its own without
     * touching the number or expiry fields.
     */
    public void fillCardType(PaymentTestData testData) {
        lbCardType().selectByLabel(testData.getCCType());            // Credit Card Type
    }

    /**
     * This step fill Payer Details
     * @param testData   Testing data structure
     */
    public void fillPayerPaymentTypeDetails(PaymentTestData testData)
    {
        // Fills the first four product text fields after the confirmation email in this order: tax
        // year, SSN1, SSN2, SSN3. The product's form must present its fields in that order.
        tfProductOption(1).setText(testData.getTaxYear());
        tfProductOption(2).setText(testData.getSSN1());
        tfProductOption(3).setText(testData.getSSN2());
        tfProductOption(4).setText(testData.getSSN3());
    }

    public void fillPersonalTaxDetails(PaymentTestData testData)
    {
        // Ticket number goes into the first product field and tax year into the second. This is
        // the reverse of fillPayerPaymentTypeDetails, where tax year is first.
        tfProductOption(1).setText(testData.getTicketNumber());
        tfProductOption(2).setText(testData.getTaxYear());
    }

    public void fillInsuranceTaxDetails(PaymentTestData testData)
    {
        tfProductOption(1).setText(testData.getAccountNumber());
        tfProductOption(2).setText(testData.getTaxPeriodEndingDate());
        tfProductOption(3).setText(testData.getSSN());
    }

    public void fillDelinquentTaxDetails(PaymentTestData testData)
    {
        tfProductOption(1).setText(testData.getTaxYear());
        tfProductOption(2).setText(testData.getDistrictNumber());
        tfProductOption(3).setText(testData.getParcelNumber());
        tfProductOption(4).setText(testData.getBillNumber());
        tfProductOption(5).setText(testData.getBusinessNameOrName());

    }

    public void fillBusinessTaxDetails(PaymentTestData testData)
    {
        // Text fields 1 to 4 take the taxpayer ID and the period end split into month, day and
        // year. The tax type then goes into the first select after the confirmation email, which
        // is counted apart from the text fields.
        tfProductOption(1).setText(testData.getTaxPayerID());
        tfProductOption(2).setText(testData.getTaxPeriodEndMonth());
        tfProductOption(3).setText(testData.getTaxPeriodEndDay());
        tfProductOption(4).setText(testData.getTaxPeriodEndYear());
        lbProductOption(1).selectByLabel(testData.getTaxType());
    }

    public void fillStudentID (PaymentTestData testData)
    {
        tfProductOption(1).setText(testData.getStudentId());
    }

    public void fillCoBrandCDEs(PaymentTestData testData)
    {
        // Text and select positions interleave here: text field 1, then select 1, then text field
        // 2, because each locator keeps its own count.
        tfProductOption(1).setText(testData.getParcelNumber());
        lbProductOption(1).selectByLabel(testData.getTaxYear());
        tfProductOption(2).setText(testData.getAccountNumber());
    }
    public void fillBoeCDEs(PaymentTestData testData)
    {
        tfProductOption(1).setText(testData.getSSN1());
        tfProductOption(2).setText(testData.getSSN2());
        tfProductOption(3).setText(testData.getSSN3());
        tfProductOption(4).setText(testData.getTaxPayerID());
    }

    public void fillVirtTermCDEs(PaymentTestData testData)
    {
        // Starts at position 2, leaving the first product text field untouched.
        tfProductOption(2).setText(testData.getAccountNumber());
        tfProductOption(3).setText(testData.getFirstName());
    }

    public void fillStatePaymentsCDEs (PaymentTestData testData)
    {
        // Starts at position 4, so the three product text fields before it stay as they are.
        // fillSingleLocalPaymentsCDEs uses the same start but fills only two fields.
        tfProductOption(4).setText(testData.getPaymentAccountNumber());
        tfProductOption(5).setText(testData.getPaymentType1());
        tfProductOption(6).setText(testData.getPaymentYear());
    }

    public void fillSingleLocalPaymentsCDEs (PaymentTestData testData)
    {
        tfProductOption(4).setText(testData.getPaymentAccountNumber());
        tfProductOption(5).setText(testData.getPaymentYear());
    }

    public void fillRegExprLocalPaymentsCDEs (PaymentTestData testData)
    {
        // Fills only the first product text field.
        tfProductOption(1).setText(testData.getPaymentAccountNumber());

    }

    /**
     * This step completes filling Payer details fields and clicks 'Continue'
     */
    public void compliteFillPayerDetails()
    {
        // The fill methods never submit, so this click is what sends the form and must come after
        // all of them.
        btnContinue().click();  // Click on the 'Continue' button
    }

    //=========================================================================================================================================================
    @Override
    public boolean isThisPage()
    {
        // Passes Log.giAutomationNormalTO as the wait timeout, while the other pages here call the
        // one-argument waitForExistence.
        return waitForExistence(Log.giAutomationNormalTO, lblStepDescription());
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        // isThisPage runs first, so its wait for the page finishes before the amount and product
        // values are read. Each result is checked against true with its own message, and the card
        // image check comes last.
        Log.altVerify(true, isThisPage(), "Is this Details Page?");
        Log.altVerify(true, amountInfoVerification(testData), "Are amount values correct?");
        Log.altVerify(true, productInfoVerification(testData), "Is product info correct?");
        verifyVisaImage(testData);
    }

}
