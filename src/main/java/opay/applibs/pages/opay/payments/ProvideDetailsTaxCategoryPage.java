/*
 * Selects a tax category on the Provide Details step and submits it. fillDetails picks the
 * category by label and clicks Continue in one step, and isThisPage recognises the page by its
 * progress-bar title.
 */
package opay.applibs.pages.opay.payments;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

/**
 * This class represents the Provide Details page with the tax category selection.
 */

public class ProvideDetailsTaxCategoryPage extends Page
{
    private ListBox lbTaxCategory() {return new ListBox("//select[@name='32687574316830708708573052649863353']");}
    private Button  btnContinue() {return new Button("//input[@id='continue']");}
    private Label  lblStepTitle() {return new Label("//span[@class='pcprogresstext']/span[contains(text(), 'Provide Details')]");} // Label on the title - Step number and Step name


    public void fillDetails (PaymentTestData testData)
    {
        // The category value from test data must match an option label. Continue is clicked at
        // once, so no other field on this page gets filled.
        lbTaxCategory().selectByLabel(testData.getTaxCategory());
        btnContinue().click();
    }

    //=========================================================================================================================================================
    @Override
    public boolean isThisPage()
    {
        // Matches any progress title containing 'Provide Details', the same text that
        // ProvideDetailsAuthPage checks.
        return waitForExistence(lblStepTitle());
    }

    @Override
    public void pageVerification(PaymentTestData testData)
    {
        Log.altVerify(true, isThisPage(), "Is this Provide Details Tax Category page?");
    }
}
