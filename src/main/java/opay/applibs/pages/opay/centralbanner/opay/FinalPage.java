/*
 * Page object for the final Complete step that reuses the Review & Submit checks, reads fee and
 * total from one id each, and exposes the confirmation number and payment id shown after payment.
 */
package opay.applibs.pages.opay.centralbanner.opay;

import core.webwidgets.Label;
import core.webwidgets.TextField;

public class FinalPage extends ConfirmPage {
    @Override
    protected Label lblConfirmText() {
        return new Label("//span[@class='pcprogresstext_active'][contains(text(), 'COMPLETE')]");
    }

    @Override
    protected Label lblServiceFee() {
        return new Label("//*[@id='service_fee']");
    }

    @Override
    protected Label lblTotalAmount() {
        return new Label("//*[@id='total_payment']");
    }

    private TextField tfPaymentId() {
        return new TextField("//input[@name='paymentId']");
    }

    protected Label lblConfirmationNumber() {
        return new Label("//tr[@class='nl_linear_row']/td[@class='nl_linear_pay_paymenttext']/span");
    }

    public String getConfirmationNumber() {
        // The text is trimmed so that whitespace around the span text does not reach callers that
        // compare or store the number.
        return lblConfirmationNumber().getText().trim();
    }

    @Override
    public boolean isThisPage() {
        return waitForExistence(lblConfirmText());
    }

    public String getPaymentID() {
        return tfPaymentId().getHiddenFieldAttribute("value");
    }
}
