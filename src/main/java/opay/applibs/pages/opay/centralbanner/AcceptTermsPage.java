/*
 * Gives the Central Banner variant of the accept-terms page its own locators for the confirmation
 * heading and the amount line, keeping the parent's behavior.
 */
package opay.applibs.pages.opay.centralbanner;

import core.webwidgets.Label;

public class AcceptTermsPage extends opay.applibs.pages.opay.centralbanner.opay.AcceptTermsPage {

    @Override
    protected Label lblConfirmText() {
        return new Label("//span[@class='confirmationtext'][contains(text(), 'Review and Accept Terms')]");
    }

    @Override
    protected Label lblAmount() {
        return new Label("//div[@class='confirm-info']/ol/li[1]/p");
    }
}
