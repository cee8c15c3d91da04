/*
 * Page object for the AutoPay dashboard, recognised only by whether its Update Profile image
 * exists.
 */
package opay.applibs.pages.opay.ewallet.autopay_service;

import core.webwidgets.Button;

import opay.applibs.pages.Page;

public class Dashboard extends Page {

    private Button btnUpdateProfile(){
        return new Button("//img[@alt='Update Profile']");
    }

    @Override
    public boolean isThisPage() {
        return waitForExistence(btnUpdateProfile());
    }
}
