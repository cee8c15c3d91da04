package opay.applibs.pages.opay.payments;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.RadioButton;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;

/**
 *  This class contain element locators and test steps related to Enter Amount Page
 */
public class EnterAmountPage extends BasePageForLocalStatePayments {

    protected TextField tfDollarAmount() { return new TextField("//input[@name='paymentDollarAmount']"); } // Dollar amount of the payment
    protected TextField tfCentAmount() { return new TextField("//input[@name='paymentCentsAmount']"); }    // Cents amount of the payment
    /**
     * The option value is placed inside single quotes in the XPath, so a value containing an
     * apostrophe breaks the expression.
     */
    protected RadioButton rbPayBy(String sPaymentOption)  { return new RadioButton("//input[@name='payBy']" +
                                                                    "[@value='"+sPaymentOption+"']"); }
    protected Button        btnContinue()                 { return new Button("//input[@id='continue']");}

    /**
     * Page identity depends on this exact wording.
     */
    protected Label lblStepDescription() {return new Label("//div[@class='bodytext']" +
            "[contains(text(), 'Enter your Payment Amount, including any penalties or interest')]");}     // label on this page

    /**
     * This step sets Payment Amount and Payment Option and clicks 'Continue'
     * @param  testData   Testing data structure
     */
    public void setAmount(PaymentTestData testData)
    {
        // Dollars and cents are separate fields; for example, an amount of 125.50 is entered as
        // 125 and 50.
        tfDollarAmount().setText(testData.getPaymentAmountDollars());   // Dollar amount
        tfCentAmount().setText(testData.getPaymentAmountCents());       // Cents amount
        // The option must be chosen before Continue is clicked.
        setPaymentOptions(testData);                                      // Payment option
        btnContinue().click();                                          // Click 'Continue'
    }

    /**
     * Same as setAmount, but the amount fields are left as they are.
     */
    public void setPaymentType(PaymentTestData testData) {
        setPaymentOptions(testData);  // Payment option
        btnContinue().click();  // Click 'Continue'
    }

    /**
     * This step selects the Payment Option
     * @param  testData   Testing data structure
     */
    public void setPaymentOptions(PaymentTestData testData)
    {
        rbPayBy(testData.getPaymentOption()).click();  // Payment option

    }
    //=========================================================================================================================================================
    @Override
    public boolean isThisPage()
    {
        return (waitForExistence(lblStepDescription()));
    }

    @Override
    public void pageVerification(PaymentTestData testData)
    {
        Log.altVerify(true, isThisPage(), "Is this Enter Amount Page?");
        Log.altVerify(true, productInfoVerification(testData), "Is product info correct?");
        verifyVisaImage(testData);
    }
}
