/*
 * Drives the portal's landing page. open loads the URL from OpayProperties and logs a banner.
 * makePayment walks the menu links to the payment screen, switches into its content frame, enters
 * the amount, recalculates the grand total and moves on. The fixed sleeps and the frame switch
 * must stay in this order, because the amount and later links are looked up after the frame is
 * selected.
 */
package opay.applibs.pages.opay.peoplesoft;

import core.libs.Browser;
import core.libs.Log;
import core.libs.Platform;
import core.webwidgets.Label;
import core.webwidgets.Link;
import core.webwidgets.TextField;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class PeopleSoftPage extends Page {

    //===================================================== Labels ===================================================

    protected Label lblPageTitle() {

        // The sign-in link text is the marker isThisPage waits for.
        return new Label("//a[contains(text(), 'Sign in to PeopleSoft')]");
    }

    protected Link lnkSelfService() {

        return new Link("//a[contains(text(), 'Self Service')]");
    }

    protected Link lnkCampusFinances() {

        return new Link("//a[contains(text(), 'Campus Finances')]");
    }

    protected Link lnkMakePayment() {

        return new Link("//a[contains(text(), 'Make a Payment')]");
    }

    protected Link lnkGrandTotal() {

        return new Link("//a[contains(text(), 'Calculate Grand Total')]");
    }

    protected Link lnkNext() {

        return new Link("//a[contains(text(), 'Next')]");
    }

    //==================================================== Fields ===================================================

    protected TextField tfPaymentAmount() {

        return new TextField("//input[@name='PAYOUT_AMT$0']");
    }

    //=================================================== Actions ====================================================

    public void makePayment(PaymentTestData testData) {

        // The three menu clicks run in order, each link being reached through the one before.
        lnkSelfService().click();
        lnkCampusFinances().click();
        lnkMakePayment().click();
        // A fixed pause after opening the payment screen gives the frame time to load before it is
        // selected.
        Platform.sleep(Log.giAutomationPause2TO);
        // The amount field is looked up inside the frame named TargetContent, so the frame must be
        // selected first; the grand total and Next links are then also found in that frame.
        Browser.selectFrame("TargetContent");
        // Dollars and cents are joined with a comma, so 12 and 50 become '12,50'. This matches the
        // comma form that SubmitPage and ResultPage check for.
        tfPaymentAmount().setText(testData.getPaymentAmountDollars() + "," + testData.getPaymentAmountCents());
        lnkGrandTotal().click();
        // A second pause lets the recalculated total settle before Next is clicked.
        Platform.sleep(Log.giAutomationPause2TO);
        lnkNext().click();
    }

    //==================================================== Functions =================================================

    public void open() {

        Log.logScriptInfo("PeopleSoft page opening...");
        // open only loads and logs; it does not call pageVerification, so callers that need the
        // check must call it themselves.
        Browser.loadURL(OpayProperties.PEOPLE_SOFT, Log.giAutomationPause1TO);
        Log.logBanner("PeopleSoft page");
    }

    @Override
    public boolean isThisPage() {

        return waitForExistence(
                lblPageTitle()
        );
    }

    public void pageVerification() {

        Log.altVerify(true, isThisPage(), "Is PeopleSoft Main page opened?");
    }
}
