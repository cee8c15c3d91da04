/*
 * Mobile variant of the shared details page object: it supplies its own locators, detects the page
 * by a progress bar reading 60%, and checks product info during verification. It also overrides
 * how the bill-me-later terms box is moved to its end.
 */
package opay.applibs.pages.opay.payments.mobile_payments;

import core.libs.Log;
import core.libs.Platform;
import core.libs.SeleniumCore;
import core.webwidgets.Label;
import core.webwidgets.Slider;

import opay.applibs.common.testdata.PaymentTestData;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;

public class DetailsPage extends opay.applibs.pages.opay.payments.DetailsPage {
    @Override
    protected Slider slBillMeLaterTermOuter() {
        return new Slider("//div[@id='termOuter']");
    }

    @Override
    protected Label lblCounty() {
        return new Label("//b[contains(text(), 'Payment Entity')]/ancestor::td/div[2]");
    }

    @Override
    protected Label lblPayType() {
        return new Label("//b[contains(text(), 'Payment Type')]/ancestor::td");
    }

    private Label lblProgressBar() {
        return new Label("//*[@class='progressBar'][contains(text(), '60%')]");
    }

    @Override
    public boolean isThisPage() {
        return waitForExistence(lblProgressBar());
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        Log.altVerify(true, isThisPage(), "Is this Details Page?");
        // The page check is logged before product info is compared, and each result is reported as
        // a separate verification.
        Log.altVerify(true, productInfoVerification(testData), "Is product info correct?");
    }

    @Override
    protected void scrollBillMeLaterTermOut() {
        // Under Internet Explorer the terms box is not scrolled; script enables the
        // acceptBillMeLater element directly instead.
        if ("Internet Explorer".equals(Platform.getWebBrowserName())) {
            JavascriptExecutor jsEngine = (JavascriptExecutor) SeleniumCore.driver;
            jsEngine.executeScript("document.getElementById('acceptBillMeLater').disabled = false;");
            Platform.sleep(Log.giAutomationPause1TO);
        }
        else {
            // Other browsers focus the terms box and press End so it scrolls to the bottom, then
            // pause so the page can react.
            slBillMeLaterTermOuter().focus();
            slBillMeLaterTermOuter().keyPress(Keys.END.toString());
            Platform.sleep(Log.giAutomationPause1TO);
        }
    }
}
