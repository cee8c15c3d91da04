/*
 * Accept-terms page for the STP Plus co-brand flow. It keeps the shared page's behaviour and
 * changes only the label used to recognise the page. pageVerification then checks that identity.
 */
package opay.applibs.pages.opay.payments.cobrand.stpplus;

import core.libs.Log;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class AcceptTermsPage extends opay.applibs.pages.opay.payments.AcceptTermsPage {

//------------------------------------------ Instantiation --------------------------------------------------------------

//---------------------------------------- Element declarations ---------------------------------------------------------
    @Override
    protected Label lblStepDescription(){return new Label("//span[@class='bodytext'][contains(text(), 'This payment service is offered by Northwind Billing Group as authorized by the entity ')]");}

//------------------------------------------ Accessors ------------------------------------------------------------------

//---------------------------------------- Public methods ---------------------------------------------------------------

//---------------------------------------- Private methods ---------------------------------------------------------------

//--------------------------------------------- Verifications ---------------------------------------------------------------
    @Override
    public void pageVerification(PaymentTestData testData){
        // isThisPage is inherited and relies on the overridden lblStepDescription. Its XPath
        // matches a bodytext span containing the opening of the terms sentence, trailing space
        // included, so any change to that wording on the site makes this check fail.
        Log.altVerify(true, isThisPage(), "Is this Accept Terms Page?");
    }
}
