/*
 * Drives the mobile federal-payments service selection step and overrides the parent page's
 * identification and selection. The step is recognised when the progress bar text contains "40%".
 * selectType clicks three links in turn, and each link is found as an anchor whose text contains
 * one test-data value.
 */
package opay.applibs.pages.opay.federal_payments.mobile_payments;

import core.libs.Log;
import core.webwidgets.Label;
import core.webwidgets.Link;

import opay.applibs.common.testdata.PaymentTestData;

public class SelectServicePage extends opay.applibs.pages.opay.federal_payments.SelectServicePage {
    private Label lblStepTitle() { return new Label("//*[@class='progressBar']"); }
    private Link lnkTaxType(String sPaymentType) { return new Link("//a[contains(text(),'"+sPaymentType+"')]"); }

    @Override
    public boolean isThisPage(PaymentTestData testData)
    {
        return lblStepTitle().getText().contains("40%");
    }

    @Override
    public void selectType(PaymentTestData testData) {
        lnkTaxType(testData.getPaymentType()).click();

        lnkTaxType(testData.getTaxType()).waitForExistence(Log.giAutomationShortTO);
        lnkTaxType(testData.getTaxType()).click();

        lnkTaxType(testData.getTaxTypeBtnText()).waitForExistence(Log.giAutomationShortTO);
        lnkTaxType(testData.getTaxTypeBtnText()).click();
    }
}
