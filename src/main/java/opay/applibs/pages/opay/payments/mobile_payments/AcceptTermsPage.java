/*
 * Mobile variant of the shared accept-terms page object: it swaps in XPath locators for the entity
 * and payment-type labels and recognises the page by a progress bar reading 50%.
 */
package opay.applibs.pages.opay.payments.mobile_payments;

import core.webwidgets.Label;

public class AcceptTermsPage extends opay.applibs.pages.opay.payments.AcceptTermsPage {
    @Override
    protected Label lblCounty() {
        return new Label("//b[contains(text(), 'Payment Entity')]/ancestor::td/div[2]");
    }

    @Override
    protected Label lblPayType() {
        return new Label("//b[contains(text(), 'Payment Type')]/ancestor::td");
    }

    private Label lblProgressBar() {
        return new Label("//*[@class='progressBar'][contains(text(), '50%')]");
    }

    @Override
    public boolean isThisPage() {
        return waitForExistence(lblProgressBar());
    }
}
