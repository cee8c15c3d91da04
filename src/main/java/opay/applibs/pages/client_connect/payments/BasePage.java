/*
 * Supplies locators for the parts shared by the payment steps: the popup, the active step tab,
 * dropdown list items and the Back, Continue and Cancel buttons. Subclasses decide through
 * isThisTab which step is shown. Each locator method builds a new widget on every call, so an
 * element is located again at each use.
 */
package opay.applibs.pages.client_connect.payments;

import core.libs.Log;
import core.libs.SeleniumCore;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.TextField;

import opay.applibs.pages.Page;

import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Page Entity contains Common elements for Payment Process: Title, Steps, Buttons, etc
 *
 */
public abstract class BasePage extends Page {

    protected Label processPaymentPopup() {
        return new Label("//div[@id='processPaymentPopup']");
    }

    protected Label lblActiveStep() {
        return new Label("//div[@id='processPaymentTabPanel']//li[@class='x-tab-strip-active']");
    }

    protected TextField tfSelectVariant(String variantName) {
        // Only lists whose style marks them visible are searched, and any item whose text contains
        // variantName matches.
        return new TextField("//div[contains(@class, 'x-combo-list')][contains(@style, 'visibility: visible')]//div[contains(@class, 'x-combo-list-item')][contains(text(), '" + variantName + "')]");
    }

    protected TextField tfSelectVariantByOrder(int order) {
        // XPath positions start at 1, so order 1 picks the first item of the open list.
        return new TextField("//div[contains(@class, 'x-combo-list')][contains(@style, 'visibility: visible')]//div[contains(@class, 'x-combo-list-item')][" + order + "]");
    }

    protected Button btnBack() {
        return new Button("//button[contains(text(), 'Back')]");
    }

    protected Button btnContinue() {
        return new Button("//button[contains(text(), 'Continue')]");
    }

    protected Button btnCancel() {
        return new Button("//button[contains(text(), 'Cancel')]");
    }

    public void continuePayment() {
        btnContinue().click();
    }


    public static void waitForElementVisibility(String myXpath) {
        // The wait polls for up to 400 seconds and throws a timeout exception if the element never
        // becomes visible.
        WebDriverWait wait = new WebDriverWait(SeleniumCore.driver, 400L);
        wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(myXpath)));
    }

    public abstract boolean isThisTab();

    @Override
    public boolean isThisPage() {
        return processPaymentPopup().waitForExistence(Log.giAutomationMedTO);
    }
}
