/*
 * Page object for the AutoPay main list. Each private method builds a new widget from an XPath
 * locator, and the public methods click those widgets or read text to report the page's state.
 * Payment links are picked by a 1-based position among all matching links on the page, so a caller
 * passes the same index to viewPayment and editPayment to act on one row.
 */
package opay.applibs.pages.opay.ewallet.autopay_service;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Link;
import core.webwidgets.StaticText;

public class MainPage extends AutoPayPage {

    private final String NO_SCHEDULED_PAYMENTS_MESSAGE = "You have no scheduled AutoPayments at this time.";

    private Button btnDelete() {
        return new Button("//input[@name='delete']");   // "Delete..."
    }

    /**
     * The parentheses index across the whole page. iPayment 2 yields
     * (//a[contains(text(),'Edit')])[2], which is the second Edit link in document order.
     */
    private Link lnkEditPayment( int iPayment ){
        return new Link( "xpath=(//a[contains(text(),'Edit')])[" + iPayment + "]" );
    }

    private Link lnkViewPayment( int iPayment ){
        return new Link( "xpath=(//a[contains(text(),'View')])[" + iPayment + "]" );
    }

    protected StaticText stNoScheduledPayments(){
        return new StaticText( "//div[contains(text(), 'Payment Type')]/ancestor::table[2]/following-sibling::table[2]/tbody/tr/td[3]/span" );
    }

    public void openScheduledPaymentsRemovingPage(){
        Log.logScriptInfo( "Scheduled payments removing page opening..." );
        btnDelete().click();
    }

    public boolean hasScheduledPayments() {
        return !stNoScheduledPayments().getText().contains( NO_SCHEDULED_PAYMENTS_MESSAGE );
    }

    public boolean isOnlyOnePayment(){
        if ( waitForExistence( lnkViewPayment( 1 ) ) &&
             !waitForExistence( lnkViewPayment( 2 ) ) ) {
            return true;
        }

        return false;
    }

    public void viewPayment(int iPaymentNumber){
        lnkViewPayment( iPaymentNumber ).click();
    }

    public void editPayment(int iPaymentNumber){
        lnkEditPayment( iPaymentNumber ).click();
    }
}
