/*
 * Details page for the STP Plus co-brand flow. It reuses every locator of the shared details page
 * and changes only which payer fields are filled.
 */
package opay.applibs.pages.opay.payments.cobrand.stpplus;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;

public class DetailsPage extends opay.applibs.pages.opay.payments.DetailsPage {

//------------------------------------------ Instantiation --------------------------------------------------------------

//---------------------------------------- Element declarations ---------------------------------------------------------

//------------------------------------------ Accessors ------------------------------------------------------------------

//---------------------------------------- Public methods ---------------------------------------------------------------
    @Override
    public void fillPayerDetails(PaymentTestData testData){
        // Fills name, first address line, city, state and ZIP, then the phone number in three
        // parts. The area code goes into tfPhoneNum and the two remaining parts into tfPhoneNum1
        // and tfPhoneNum2. Each value is typed as it comes from test data, so the data must
        // already be split into the three parts.
        tfFirstName().setText(testData.getFirstName());
        tfLastName().setText(testData.getLastName());
        tfAddress1().setText(testData.getAddress());
        tfCity().setText(testData.getCity());
        lbState().select(testData.getState());
        tfZipCode().setText(testData.getZip());
        tfPhoneNum().setText(testData.getPhoneAreaCode());
        tfPhoneNum1().setText(testData.getPhonePart1());
        tfPhoneNum2().setText(testData.getPhonePart2());
    }

//---------------------------------------- Private methods ---------------------------------------------------------------

//--------------------------------------------- Verifications ---------------------------------------------------------------
    @Override
    public void pageVerification(PaymentTestData testData){
        // Only page identity is checked; the typed values are not read back.
        Log.altVerify(true, isThisPage(), "Is this Details Page?");
    }
}
