/*
 * Checks and submits the review-and-submit step. pageVerification confirms that the active step3
 * breadcrumb reads "Submit Payment". It then compares the payer details, amounts and card type on
 * the page with values rebuilt from the test data, and submit clicks the submit input. Every label
 * is read from a list that follows an h2 whose text contains a phrase such as "You" or "Are
 * Paying".
 */
package opay.applibs.pages.opay.federal_payments_old;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class ReviewSubmitPage extends BasePageForFederalPayments {

    private static Label lblCardType(){ return new Label("//h2[contains(text(), 'With')]/following-sibling::ul/li[@class='confirm-card-info']/p[1]");}

    /**
     * Amount and fee share one list item, as its first and second paragraphs.
     */
    private static Label lblAmount(){ return new Label("//h2[contains(text(), 'Are Paying')]/following-sibling::ul/li[@class='confirm-payment-amount']/p[1]");}

    private static Label lblFee(){ return new Label("//h2[contains(text(), 'Are Paying')]/following-sibling::ul/li[@class='confirm-payment-amount']/p[2]");}

    private static Label lblTotal(){ return new Label("//h2[contains(text(), 'Are Paying')]/following-sibling::ul/li[@class='confirm-payment-total']/p");}

    private static Label lblName(){ return new Label("//h2[contains(text(), 'You')]/following-sibling::ul//p[@class='full-name']");}

    private static Label lblAddress(){ return new Label("//h2[contains(text(), 'You')]/following-sibling::ul//li[@class='confirm-address']/p[1]");}

    private static Label lblAddressLine2(){ return new Label("//h2[contains(text(), 'You')]/following-sibling::ul//li[@class='confirm-address']/p[2]");}

    private static Label lblAddressLine3(){ return new Label("//h2[contains(text(), 'You')]/following-sibling::ul//li[@class='confirm-address']/p[3]");}

    private static Label lblPhone(){ return new Label("//h2[contains(text(), 'You')]/following-sibling::ul//li[@class='confirm-contact']/p[1]");}

    public static Button bSubmit(){ return new Button("//input[@name='submit']");}

    private static Label lblStepTitle() { return new Label("//div[@class='breadcrumb']//li[@class='tab step3 active']"); }

    @Override
    public boolean isThisPage() {
        return lblStepTitle().getText().contains("Submit Payment");
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        Log.altVerify(true, isThisPage(), "Is this Review and Submit Payment Page?");
        payerInfoVerification(testData);
        amountInfoVerification(testData);
        productInfoVerification(testData);
    }

    private  static boolean productInfoVerification(PaymentTestData testData){

        // The card label text is trimmed before it is compared with the card type description.
        return Log.altVerify(testData.getCCTypeDesc(), lblCardType().getText().trim(), true, "");
    }

    private static boolean amountInfoVerification(PaymentTestData testData){
        // Each expected string is the formatted value plus a caption; for example, if the
        // formatted amount is "$100.00", the page must show "$100.00 Payment Amount". The && chain
        // stops at the first mismatch, so later fields go unchecked.
        if (Log.altVerify(testData.getFormattedFederalAmount()+" Payment Amount", lblAmount().getText(), true, "Amount") &&
                Log.altVerify(testData.getFormattedServiceFee()+" Service Fee", lblFee().getText(), true, "Service Fee") &&
                Log.altVerify(testData.getFormatterFederalTotalPayment()+" Total Payment", lblTotal().getText(), true, "Total"))
        { return true; }
        return false;
    }

    private static boolean payerInfoVerification(PaymentTestData testData){
        // Name parts are joined with single spaces, so an empty middle name still gives two spaces
        // between the first and last name.
        String name = testData.getFirstName()+" "+testData.getMiddleName()+" "+testData.getLastName()+" "+testData.getSuffixName();
        String addressLine3;
        // The second address line has the form "city, state zip", for example Austin, TX 78701.
        String addressLine2= testData.getCity()+", "+testData.getState()+" "+testData.getZip();
        String country = testData.getCountry();
        String phone;
        if (country.equals("United States")) {
            addressLine3 = country;
            phone = "(" + testData.getPhoneAreaCode() + ") " + testData.getPhonePart1() + " - " + testData.getPhonePart2();
        }
        else
        {
            addressLine3 = country;
            phone = testData.getPhoneAreaCode()+testData.getPhonePart1()+testData.getPhonePart2();
        }

        // The checks run in page order and stop at the first failed comparison because of &&.
        if (Log.altVerify(name, lblName().getText(), true, "Name") &&
                Log.altVerify(testData.getAddress(), lblAddress().getText(), true, "Street Address") &&
                Log.altVerify(addressLine2, lblAddressLine2().getText(), true, "Street Address Line 2") &&
                Log.altVerify(addressLine3, lblAddressLine3().getText(), true, "Street Address Line 3") &&
                Log.altVerify(phone, lblPhone().getText(), true, "Phone"))
        { return true; }
        return false;
    }

    public void submit() {
        bSubmit().click();
    }

}
