/*
 * The shared base for the federal payment pages. It holds locators for the back and submit
 * buttons, the breadcrumb step, and the confirmation blocks for card, name, amounts, address and
 * phone. Several locators take a heading text so one method can serve the different headings on
 * each page.
 */
package opay.applibs.pages.opay.federal_payments;

import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.pages.Page;

public abstract class BasePageForFederalPayments extends Page {

    /**
     * Locators for features which common for all pages in federal process.
     * */

    protected Button btnBack(){
        return new Button("//input[@alt='Back']");
    }

    protected Label lblGetText(String text){
        // The text is wrapped in double quotes inside the XPath, so it may contain single quotes.
        // Matching is a substring test on any element's own text.
        return new Label("//*[contains(text(), \"" + text + "\")]");
    }

    protected Label lblStepTitle(int stepNumber){
        // The class attribute must equal the whole string. For example, stepNumber 2 gives 'tab
        // step2 active', so a step that is not active, or one with extra classes, is not found.
        return new Label("//div[@class='breadcrumb']//li[@class='tab step"+stepNumber+" active']");
    }

    protected Label lblCardType(){
        // The card block is found under the heading containing "With"; p[1] is its first
        // paragraph.
        return new Label("//h2[contains(text(), 'With')]/following-sibling::ul/li[@class='confirm-card-info']/p[1]");
    }

    protected Label lblName(){
        return new Label("//h2[contains(text(), 'You')]/following-sibling::ul//p[@class='overflowHidden full-name']");
    }

    /**
     * mainText picks the heading. Within its confirm-payment-amount item, p[1] is the amount and
     * p[2], in lblFee, is the fee.
     */
    protected Label lblAmount(String mainText){
        return new Label("//h2[contains(text(), '"+mainText+"')]/following-sibling::ul/li[@class='confirm-payment-amount']/p[1]");
    }

    protected Label lblFee(String mainText){
        return new Label("//h2[contains(text(), '"+mainText+"')]/following-sibling::ul/li[@class='confirm-payment-amount']/p[2]");
    }

    protected Label lblTotal(String mainText){
        return new Label("//h2[contains(text(), '"+mainText+"')]/following-sibling::ul/li[@class='confirm-payment-total']/p");
    }

    protected Label lblAddress(){
        return new Label("//h2[contains(text(), 'You')]/following-sibling::ul//li[@class='confirm-address']/p[1]");
    }

    protected Label lblAddressLine2(){
        return new Label("//h2[contains(text(), 'You')]/following-sibling::ul//li[@class='confirm-address']/p[2]");
    }

    protected Label lblAddressLine3(){
        return new Label("//h2[contains(text(), 'You')]/following-sibling::ul//li[@class='confirm-address']/p[3]");
    }

    protected Label lblPhone(){
        return new Label("//h2[contains(text(), 'You')]/following-sibling::ul//li[@class='confirm-contact']/p[1]");
    }

    protected Button bSubmit() {
        return new Button("//input[@name='submit']");
    }

    public void goBack(){
        btnBack().click();
    }
}
