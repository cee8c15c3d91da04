/*
 * Final confirmation step of a removal: confirm clicks the Delete input, and isThisPage needs the
 * inherited check and that same button to be found.
 */
package opay.applibs.pages.opay.ewallet.autopay_service;

import core.webwidgets.Button;

public class RemovingConfirmationPage extends AutoPayPage {
    private Button btnDelete() {
        return new Button("//input[@name='delete']");   // button "Delete"
    }

    public void confirm(){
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
