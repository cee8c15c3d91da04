/*
 * Page object for a found user profile. The Delete User button performs the deletion, and its
 * presence also shows whether the search found a user.
 */
package opay.applibs.pages.opay.admin_cs;

import core.libs.Browser;
import core.libs.Log;
import core.webwidgets.Button;

public class UserProfilePage {

    //============ Buttons =============== //
    public Button btnSubmitUserDeletion() {
        return new Button("//input[@value='Delete User']");
    }



    //=========== Use Cases ============== //
    public void deleteUser() {
       btnSubmitUserDeletion().click();
    }


    //=========== Verifications ============== //
    public boolean isUserFound() {
        return btnSubmitUserDeletion().isElementPresent();
    }

    public boolean confirmationThatUserIsDeleted() {
        // Looks for the fixed confirmation sentence in the page text, with the Log pause constant
        // passed as the wait.
        return Browser.textExists("The User Profile has been deleted.", Log.giAutomationPause1TO);
    }
}
