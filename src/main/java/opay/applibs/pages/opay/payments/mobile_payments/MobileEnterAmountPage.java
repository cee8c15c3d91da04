/*
 * Mobile variant of the shared amount-entry page object: it supplies locators for entity and
 * payment-type labels and for separate dollar and cent inputs, and detects the page by a progress
 * bar reading 40%.
 */
package opay.applibs.pages.opay.payments.mobile_payments;

import core.webwidgets.Label;

import opay.applibs.common.widgets.TextFieldJS;
import opay.applibs.pages.opay.payments.EnterAmountPage;

public class MobileEnterAmountPage extends EnterAmountPage {
    @Override
    protected Label lblCounty() {
        return new Label("//b[contains(text(), 'Payment Entity')]/ancestor::td/div[2]");
    }

    @Override
    protected Label lblPayType() {
        return new Label("//b[contains(text(), 'Payment Type')]/ancestor::td");
    }

    private Label lblProgressBar() {
        return new Label("//*[@class='progressBar'][contains(text(), '40%')]");
    }

    @Override
    protected TextFieldJS tfDollarAmount() {
        // Dollars and cents are separate fields, each wrapped in the project's TextFieldJS widget
        // rather than a plain text field.
        return new TextFieldJS("//input[@name='paymentDollarAmount']");
    }

    @Override
    protected TextFieldJS tfCentAmount() {
        return new TextFieldJS("//input[@name='paymentCentsAmount']");
    }

    @Override
    public boolean isThisPage() {
        return waitForExistence(lblProgressBar());
    }
}
