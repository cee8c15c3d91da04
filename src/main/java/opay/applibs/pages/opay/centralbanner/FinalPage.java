/*
 * Maps the final-page checks onto this layout. Amount, service fee and total are the first three
 * list items of the first confirm-info block. The payer details are paragraphs in the second
 * block.
 */
package opay.applibs.pages.opay.centralbanner;

import core.webwidgets.Label;

public class FinalPage extends opay.applibs.pages.opay.centralbanner.opay.FinalPage {

    @Override
    protected Label lblAmount() {
        return new Label("//div[@class='confirm-info']/ol/li[1]/p");
    }

    @Override
    protected Label lblServiceFee() {
        // The fee and total are found only by list position, so they depend on amount, fee and
        // total appearing in that order.
        return new Label("//div[@class='confirm-info']/ol/li[2]/p");
    }

    @Override
    protected Label lblTotalAmount() {
        return new Label("//div[@class='confirm-info']/ol/li[3]/p");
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
        return new Label("//div[@class='confirm-info confirm-info2']/ol/li[1]/p[3]");
    }

    @Override
    protected Label lblEmail() {
        // Email is the sixth paragraph here, one earlier than on the confirm page.
        return new Label("//div[@class='confirm-info confirm-info2']/ol/li[1]/p[6]");
    }
}
