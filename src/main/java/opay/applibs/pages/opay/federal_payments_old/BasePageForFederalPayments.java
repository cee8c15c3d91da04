package opay.applibs.pages.opay.federal_payments_old;

import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.pages.Page;

public abstract class BasePageForFederalPayments extends Page {

    /**
     * Shared Back button, clicked by goBack on every federal payments page.
     */
    protected Button btnBack() { return new Button("//input[@alt='Back']"); }

    /**
     * this method is created to get the text that is located not in label tag but in h2 or in other tags
     * @param text that is an important part of the xpath
     * @return label
     */
    protected Label lblGetText(String text) { return new Label("//*[contains(text(), \""+text+"\")]"); }

    /**
     * Each page supplies its own check of whether the browser is on it.
     */
    @Override
    public abstract boolean isThisPage();

    public void goBack() { btnBack().click(); }

}
