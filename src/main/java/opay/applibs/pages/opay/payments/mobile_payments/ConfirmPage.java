/*
 * Mobile variant of the shared confirm page object, overriding locators for entity, payment type,
 * submit button and fee, and detecting the page by a progress bar reading 90%.
 */
package opay.applibs.pages.opay.payments.mobile_payments;

import core.webwidgets.Button;
import core.webwidgets.Label;

public class ConfirmPage extends opay.applibs.pages.opay.payments.ConfirmPage {
    @Override
    protected Label lblCounty() {
        return new Label("//b[contains(text(), 'Payment Entity')]/ancestor::td/div[2]");
    }

    @Override
    protected Label lblPayType() {
        return new Label("//b[contains(text(), 'Payment Type')]/ancestor::td");
    }

    @Override
    protected Button btnSubmit() {
        return new Button("//input[@value='Submit']");
    }

    private Label lblProgressBar() {
        return new Label("//*[@class='progressBar'][contains(text(), '90%')]");
    }

    @Override
    protected Label lblFee() {
        // Finds the span inside the cell that follows any cell whose text contains ' Fee', with
        // the leading space kept as part of the match.
        return new Label("//td[contains(text(), ' Fee')]/following-sibling::td//span");
    }

    @Override
    public boolean isThisPage() {
        return waitForExistence(lblProgressBar());
    }
}
