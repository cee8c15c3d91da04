package opay.applibs.pages.opay.payments.mobile_payments;

import core.webwidgets.Label;

public class ProvideDetailsTaxCategoryPage extends opay.applibs.pages.opay.payments.ProvideDetailsTaxCategoryPage {

    private Label lblProgressBar() {
        return new Label("//*[@class='progressBar'][contains(text(), '50%')]");
    }

    /**
     * Same 50% marker as the accept-terms page, so either step matches.
     */
    @Override
    public boolean isThisPage() {
        return waitForExistence(lblProgressBar());
    }
}
