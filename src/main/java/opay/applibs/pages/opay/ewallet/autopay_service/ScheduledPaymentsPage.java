/*
 * Page listing scheduled payments. It extends Page rather than AutoPayPage. It reports whether any
 * payments exist and opens the AutoPay main page through the Manage image.
 */
package opay.applibs.pages.opay.ewallet.autopay_service;

import core.libs.Log;
import core.webwidgets.Image;
import core.webwidgets.StaticText;

import opay.applibs.pages.Page;

public class ScheduledPaymentsPage extends Page {


    private final String NO_SCHEDULED_PAYMENTS_MESSAGE = "No payments are currently scheduled.";

    private Image imgManageScheduledPayments() {
        return new Image("//img[@alt='Manage Scheduled Payments']");   // image button "Manage Scheduled Payments"
    }

    private StaticText stScheduledPayments() {
        return new StaticText( "//div[@class='box']/div[3]/div" );   // "My Scheduled Payments"
    }

    public void openAutoPayMainPage(){
        Log.logScriptInfo( "AutoPay main page opening..." );
        imgManageScheduledPayments().click();
    }

    /**
     * Returns true when the payments block is absent, or when it is present without the empty
     * message. Because of short-circuiting, getText runs only after the block is found.
     */
    public boolean hasScheduledPayments(){
        return
            (
                !waitForExistence( stScheduledPayments() ) ||
                !stScheduledPayments().getText().contains( NO_SCHEDULED_PAYMENTS_MESSAGE )
            );
    }

    public boolean isThisPage() {
          return waitForExistence( imgManageScheduledPayments() );
    }
}
