/*
 * Result step after a removal: done clicks the Done input, and isThisPage needs the inherited
 * check plus that button.
 */
package opay.applibs.pages.opay.ewallet.autopay_service;

import core.webwidgets.Button;

public class RemovingResultPage extends AutoPayPage {
    private Button btnDone() {
        return new Button("//input[@name='done']");   // button "Done"
    }

    public void done(){
        btnDone().click();
    }

    public boolean isThisPage() {
        if ( super.isThisPage() &&
             waitForExistence( btnDone() ) ) {
            return true;
        }

        return false;
    }
}
