/*
 * Page where reminders are ticked for deletion: selectAllReminders checks each reminder checkbox
 * in turn, then removeSelected clicks delete.
 */
package opay.applibs.pages.opay.ewallet.reminders_service;

import core.webwidgets.Button;
import core.webwidgets.CheckBox;

public class RemovingPage extends RemindersServicePage {
    
    private final String REMINDERS_CHECKBOX_LOCATOR = "xpath=(//input[@name='reminder'])";
    
    private Button btnDelete() {
        return new Button("//input[@name='delete']");
    }
    
    public void selectAllReminders() {
        boolean bHasNext = true;
        int iCounter = 1;
        
        // Index 1 uses the bare grouped locator and later ones append [n], e.g. counter 2 gives
        // "xpath=(//input[@name='reminder'])[2]"; the loop stops at the first index with no
        // element, and checks nothing when none exist.
        do {
            String sCheckboxIndex = (iCounter == 1) ? "" : "[" + iCounter + "]";
            CheckBox chkReminder = new CheckBox(REMINDERS_CHECKBOX_LOCATOR + sCheckboxIndex);
            
            if (chkReminder.isElementPresent()) {
                chkReminder.check();
                iCounter++;
            } else {
                bHasNext = false;
            }
        } while (bHasNext);
    }
    
    public void removeSelected() {
        btnDelete().click();
    }
    
    @Override
    public boolean isThisPage() {
        return super.isThisPage() && waitForExistence(btnDelete());
    }
    
}
