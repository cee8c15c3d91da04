/*
 * Points the confirm-page checks at this layout's markup. The active 'Submit Payment' step marks
 * the page, and the payer fields are paragraphs in the second confirm-info block.
 */
package opay.applibs.pages.opay.centralbanner;

import core.webwidgets.Label;

public class ConfirmPage extends opay.applibs.pages.opay.centralbanner.opay.ConfirmPage {

    @Override
    protected Label lblConfirmText() {
        return new Label("//li[@class='tab step active']/span/strong[@class='active']/span[contains(., 'Submit Payment')]");
    }

    @Override
    protected Label lblAmount() {
        return new Label("//div[@class='confirm-info']/ol/li[1]/p");
    }

    @Override
    protected Label lblName() {
        return new Label("//div[@class='confirm-info confirm-info2']/ol/li[1]/p[1]");
    }

    @Override
    protected Label lblAddress() {
        return new Label("//div[@class='confirm-info confirm-info2']/ol/li[1]/p[2]");
    }

    @Override
    protected Label lblCity() {
        return new Label("//div[@class='confirm-info confirm-info2']/ol/li[1]/p[3]");
    }

    @Override
    protected Label lblState() {
        // City and state both read the third paragraph, so both return the same text.
        return new Label("//div[@class='confirm-info confirm-info2']/ol/li[1]/p[3]");
    }

    @Override
    protected Label lblEmail() {
        // Email is the seventh paragraph here, while the final page reads the sixth.
        return new Label("//div[@class='confirm-info confirm-info2']/ol/li[1]/p[7]");
    }
}
