/*
 * Base class for page objects. Subclasses say whether the browser shows their page, and can wait
 * for several widgets in turn with one shared timeout.
 */
package opay.applibs.pages;

import core.libs.Log;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.PaymentTestData;

public abstract class Page {


    public abstract boolean isThisPage();


    /**
     * Uses Log.giAutomationShortTO as the timeout for every widget.
     */
    public boolean waitForExistence(WebWidget... widgets) {
        return waitForExistence(Log.giAutomationShortTO, widgets);
    }


    /**
     * Waits on the widgets in the order given and returns false at the first one that is not
     * found, so later widgets are not waited on. With no widgets it returns true.
     */
    public boolean waitForExistence(int iTimeout, WebWidget... widgets) {
        for (WebWidget w : widgets) {
            if (!w.waitForExistence(iTimeout))
                return false;
        }
        return true;
    }


    /**
     * Throws unless a subclass overrides it. Subclass methods with other parameter lists overload
     * it and do not replace it.
     */
    public void pageVerification(PaymentTestData paymentTestData) {
        throw new UnsupportedOperationException();
    }
}
