/*
 * Models the confirm payment step. isThisPage waits for the page title. getAmountFeeText verifies
 * the page and then returns the text of the span that holds the payment and fee sentence. next
 * follows the continue link.
 */
package opay.applibs.pages.opay.peoplesoft;

import core.libs.Log;
import core.webwidgets.Label;
import core.webwidgets.Link;
import core.webwidgets.StaticText;

import opay.applibs.pages.Page;

public class ConfirmPage extends Page {

    //===================================================== Labels ===================================================

    protected Label lblPageTitle() {

        return new Label("//span[@class='PAPAGETITLE'][contains(text(), 'Confirm Payment')]");
    }

    protected Link lnkNext() {

        return new Link("//a[contains(text(), 'Continue to Make Payment')]");
    }

    protected StaticText stAmountFeeText() {

        // Matching on the span's full string value, not just its direct text node, finds the
        // sentence even when parts of it sit in child elements.
        return new StaticText("//span[contains(., 'Your payment of')]");
    }

    //=================================================== Actions ====================================================

    public String getAmountFeeText() {

        // The page check is logged before the read, so a wrong page is recorded ahead of the text
        // lookup.
        pageVerification();
        return stAmountFeeText().getText();
    }

    public void next() {

        lnkNext().click();
    }

    //==================================================== Functions =================================================

    @Override
    public boolean isThisPage() {

        return waitForExistence(
                lblPageTitle()
        );
    }

    public void pageVerification() {

        Log.altVerify(true, isThisPage(), "Is PeopleSoft Confirm Payment page opened?");
    }
}
