/*
 * Page object for finding a user profile by email on the user profile manager page. It extends no
 * page class, so unlike its neighbours it has no isThisPage check of its own.
 */
package opay.applibs.pages.opay.admin_cs;

import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.Link;
import core.webwidgets.TextField;

public class UserProfileManagerPage {

    //============== Links =================== //
    public Link lnkDeleteUserProfile() {
        return new Link("//a[contains(text(), 'Delete User Profile')]");
    }

    //============= Labels ================== //
    public Label lblNoSuchUser() {
        return new Label("//span[@class='subhedpca']");
    }
    //============== Fields ================== //
    public TextField txtUserProfileEmail() {
        return new TextField("//input[@name='email']");
    }

    //============== Buttons ================= //
    public Button btnFindUserProfileByEmail() {
        // The find button has no id of its own, so it is located as the input that follows the
        // input whose value is 'byUserName'.
        return new Button("//input[@value='byUserName']/following-sibling::input");
    }

    //================= Use Cases ================= //


    public void searchUserProfileByEmail(String email) {
      // The delete link is clicked before the email field is touched, so the call starts from the
      // manager page and leaves the browser on whatever page the search returns.
      lnkDeleteUserProfile().click();
      txtUserProfileEmail().setText(email);
      btnFindUserProfileByEmail().click();
    }
}
