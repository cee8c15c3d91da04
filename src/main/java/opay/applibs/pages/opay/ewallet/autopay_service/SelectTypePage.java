/*
 * Payment-type chooser in AutoPay with four category links. Only the Local Payment link has an
 * opener here.
 */
package opay.applibs.pages.opay.ewallet.autopay_service;

import core.libs.Log;
import core.webwidgets.Link;

public class SelectTypePage extends AutoPayPage {


    private Link lnkStatePayments(){
        return new Link( "//a[contains(text(),'State Payment')]" );
    }

    private Link lnkLocalPayments(){
        return new Link( "//a[contains(text(),'Local Payment')]" );
    }

    private Link lnkEducationPayments(){
        return new Link( "//a[contains(text(),'Education Payment')]" );
    }

    private Link lnkFederalPayments(){
        return new Link( "//a[contains(text(),'Federal Payment')]" );
    }

    public void openLocalPayments(){
        Log.logScriptInfo( "Add Scheduled Local Payments page opening..." );
        lnkLocalPayments().click();
    }

    /**
     * All four category links are passed together to waitForExistence. They must be found, along
     * with the inherited page check, for this to return true.
     */
    public boolean isThisPage() {
        if ( super.isThisPage() &&
             waitForExistence( lnkStatePayments(), lnkLocalPayments(), lnkEducationPayments(), lnkFederalPayments() ) ) {
            return true;
        }

        return false;
    }
}
