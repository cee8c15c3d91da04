/*
 * Replaces only the heading locator used to recognise the payer info page in this layout.
 */
package opay.applibs.pages.opay.centralbanner;

import core.webwidgets.Label;

public class PayerInfoPage extends opay.applibs.pages.opay.centralbanner.opay.PayerInfoPage {

    @Override
    protected Label lblPageLabel() {
        return new Label("//span[@class='confirmationtext'][contains(text(), 'Please enter the payer information')]");
    }
}
