/*
 * Picks the payment and tax type on the older federal-payments service page. selectType clicks the
 * payment-type image by its alt text, then waits for and clicks the tax-type link. Finally it
 * clicks the input under that tax type's heading whose block contains the button text.
 */
package opay.applibs.pages.opay.federal_payments_old;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Image;
import core.webwidgets.Label;
import core.webwidgets.Link;

import opay.applibs.common.testdata.PaymentTestData;

public class SelectServicePage extends BasePageForFederalPayments {

    private static Label lblStepTitle(){ return new Label("//h2[@class='mkpay_payment_text']"); }

    private static Image imgTaxType(String sPaymentType){ return new Image("//img[contains(@alt, '"+sPaymentType+"')]"); }

    private static Link lnkTaxType(String sTaxType){ return new Link("//a[contains(., '"+sTaxType+"')]"); }

    private static Button btnTaxType(String sTaxType, String sTaxTypeBtnText){ return new Button("//h3[contains(., '"+sTaxType+"')]/following-sibling::div[1]//div[contains(., '"+sTaxTypeBtnText+"')]/input"); }

    @Override
    public boolean isThisPage() {
        // The no-argument form always returns false, so only the overload that takes test data can
        // report a match, by finding the button text in the heading.
        return false;
    }

    public boolean isThisPage(PaymentTestData testData)
    {
        return lblStepTitle().getText().contains(testData.getTaxTypeBtnText());
    }

    public void selectType(PaymentTestData testData) {
        imgTaxType(testData.getPaymentType()).click();
        lnkTaxType(testData.getTaxType()).waitForExistence(Log.giAutomationShortTO);
        lnkTaxType(testData.getTaxType()).click();
        btnTaxType(testData.getTaxType(), testData.getTaxTypeBtnText()).click();
    }
}
