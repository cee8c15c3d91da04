/*
 * Details page for the OBG co-brand flow. It swaps the card-type and card-number locators of the
 * shared details page, and it fills only the payer's name and address from test data. The card
 * fields are located here but are not filled by fillPayerDetails.
 */
package opay.applibs.pages.opay.payments.cobrand.obg;

import core.libs.Log;
import core.webwidgets.ListBox;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;

public class DetailsPage extends opay.applibs.pages.opay.payments.DetailsPage {

//------------------------------------------ Instantiation --------------------------------------------------------------

//---------------------------------------- Element declarations ---------------------------------------------------------
    @Override
    protected ListBox lbCardType() {return new ListBox("//select[@name='ccType']");}

    /**
     * Both card locators match form fields by their name attribute, ccType and ccNumber. Each call
     * builds a new widget from the XPath.
     */
    @Override
    protected TextField tfCardNumber() {return new TextField("//input[@name='ccNumber']");}

//------------------------------------------ Accessors ------------------------------------------------------------------

//---------------------------------------- Public methods ---------------------------------------------------------------
    @Override
    public void fillPayerDetails(PaymentTestData testData){
        // Fills fields top to bottom: first name, last name, first address line, city, the state
        // chosen in the list box by its test-data value, then ZIP. No phone fields are set, unlike
        // in the STP Plus details page.
        tfFirstName().setText(testData.getFirstName());
        tfLastName().setText(testData.getLastName());
        tfAddress1().setText(testData.getAddress());
        tfCity().setText(testData.getCity());
        lbState().select(testData.getState());
        tfZipCode().setText(testData.getZip());
    }

//---------------------------------------- Private methods ---------------------------------------------------------------

//--------------------------------------------- Verifications ---------------------------------------------------------------
    @Override
    public void pageVerification(PaymentTestData testData){
        // Only page identity is checked here; the entered values are not read back or compared.
        Log.altVerify(true, isThisPage(), "Is this Details Page?");
    }
}
