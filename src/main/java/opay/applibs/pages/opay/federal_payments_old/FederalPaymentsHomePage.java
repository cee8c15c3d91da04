/*
 * Recognises the federal payments home page when the bannerText2 div text contains "Pay Federal
 * Taxes". It adds no actions.
 */
package opay.applibs.pages.opay.federal_payments_old;

import core.webwidgets.Label;

public class FederalPaymentsHomePage extends BasePageForFederalPayments {

    private Label tfPageLabel() { return new Label( "//div[@id='bannerText2']");}

    @Override
    public boolean isThisPage() {
        return tfPageLabel().getText().contains("Pay Federal Taxes");
    }
}
