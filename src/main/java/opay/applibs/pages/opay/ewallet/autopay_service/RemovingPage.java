/*
 * Removal step where payments are ticked and then submitted. selectAllPayments checks every listed
 * checkbox before removeSelected clicks Delete.
 */
package opay.applibs.pages.opay.ewallet.autopay_service;

import core.webwidgets.Button;
import core.webwidgets.CheckBox;

public class RemovingPage extends AutoPayPage {
    private final String PAYMENT_CHECKBOX_LOCATOR = "xpath=(//input[@name='autopay'])";

    private Button btnDelete() {
        return new Button("//input[@name='delete']");   // button "Delete"
    }

    public void selectAllPayments(){
        String sCheckboxIndex;
        CheckBox chkPayment;
        boolean bHasNext = true;

        int iCounter = 1;

        // Probes positions 1, 2, 3 and so on, checking each one found. The first missing position
        // ends the loop, so with no checkboxes nothing is checked. Position 1 uses the bare
        // locator, while position 3 becomes xpath=(//input[@name='autopay'])[3].
        do {
            sCheckboxIndex = (iCounter == 1 ) ? "" : "[" + iCounter + "]";

            chkPayment = new CheckBox( PAYMENT_CHECKBOX_LOCATOR + sCheckboxIndex );

            if (chkPayment.isElementPresent() ){
                chkPayment.check();
                iCounter++;
            } else {
                bHasNext = false;
            }
        } while ( bHasNext );
    }

    public void removeSelected(){
        btnDelete().click();
    }

    public boolean isThisPage() {
        if ( super.isThisPage() &&
             waitForExistence( btnDelete() ) ) {
            return true;
        }

        return false;
    }
}
