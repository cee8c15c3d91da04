/*
 * Steps for the Datatel payment pages and for the CS Admin product setup that comes before them.
 * manualSettingsCSAdmin edits and saves a product from the test data. The payment steps then run
 * in page order: the Datatel page, card info, terms, payer info, review and complete. For each of
 * phone, name and address, the entry flag in the data decides whether that payer field is checked
 * as hidden or cleared for new input. Email is always cleared.
 */
package opay.applibs.helpers.payments;

import opay.applibs.common.testdata.DatatelTestData;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.pages.datatel.AcceptTermsPage;
import opay.applibs.pages.datatel.CompletePage;
import opay.applibs.pages.datatel.DatatelCCInfoPage;
import opay.applibs.pages.datatel.DatatelPage;
import opay.applibs.pages.datatel.PayerInfoPage;
import opay.applibs.pages.datatel.ReviewPage;
import opay.applibs.pages.datatel.csadmin.EditProductInfoPage;
import opay.applibs.pages.datatel.csadmin.EditProductPage;
import opay.applibs.pages.datatel.csadmin.MainPage;

/**
 * This class is intended to collect some Datatel scenarios.
 *
 */
public class DatatelHelper {

    private static MainPage csAdminMainPage = new MainPage();
    private static EditProductPage csAdminEditProductPage = new EditProductPage();
    private static EditProductInfoPage csAdminEditProductInfoPage = new EditProductInfoPage();
    private static DatatelPage datatelPage = new DatatelPage();
    private static DatatelCCInfoPage datatelCCInfoPage = new DatatelCCInfoPage();
    private static AcceptTermsPage acceptTermsPage = new AcceptTermsPage();
    private static PayerInfoPage payerInfoPage = new PayerInfoPage();
    private static ReviewPage reviewPage = new ReviewPage();
    private static CompletePage completePage = new CompletePage();

    /**
     * 	CS Admin manual Settings.
     */
    public static void manualSettingsCSAdmin(DatatelTestData testData) {
        // The CS Admin site is opened first; the product must be opened before it is edited, and
        // it is saved only after both edit steps so that both sets of changes are kept.
        NavigationHelper.openCSAdminMainPage();

        csAdminMainPage.open();
        csAdminEditProductPage.editProduct(testData);
        csAdminEditProductInfoPage.editProductInfo(testData);
        csAdminEditProductPage.save();
    }

    /**
     * 	Datatel page.
     */
    public static void datatel(DatatelTestData testData) {
        datatelPage.fillDetails(testData);

        // Company ID "53" uses the plain submit and any other ID uses submitCachier. The literal
        // comes first, so a null ID takes the else branch instead of throwing.
        if ("53".equals(testData.getCompanyID())) {
            datatelPage.submit();
        } else {
            datatelPage.submitCachier();
        }
    }

    /**
     * 	Datatel CC Info page.
     */
    public static void datatelCCInfo(DatatelTestData testData) {
        datatelCCInfoPage.fillDetails(testData);
    }

    /**
     * 	Accept terms page.
     */
    public static void acceptTerms(DatatelTestData testData) {
        // Verifies the terms page against the data before accepting.
        acceptTermsPage.pageVerification(testData);
        acceptTermsPage.accept();
    }

    /**
     * 	Payer information page.
     */
    public static void payerInfo(DatatelTestData testData) {
        // The page is verified first, then hidden fields are checked, then visible fields are
        // cleared, so fillDetails types into empty fields.
        payerInfoPage.pageVerification();
        verifyVisible(testData);
        cleanData(testData);
        payerInfoPage.fillDetails(testData);
    }

    /**
     * 	Review submit page.
     */
    public static void reviewSubmit(DatatelTestData testData) {
        reviewPage.pageVerification(testData);
        reviewPage.submit();
    }

    /**
     * 	Complete step page.
     */
    public static void completeStep(DatatelTestData testData) {
        // The last step of the flow, reached after reviewSubmit.
        completePage.pageVerification(testData);
    }

    /**
     *     Verify visible payer information.
     */
    public static void verifyVisible(DatatelTestData testData) {
        // Each of phone, name and address is checked only when its flag equals "Not Visible". A
        // null flag throws NullPointerException because equals is called on it.
        if (testData.getPhoneManualEntry().equals("Not Visible")) {
            payerInfoPage.verifyVisiblePhone();
        }
        if (testData.getNameManualEntry().equals("Not Visible")) {
            payerInfoPage.verifyVisibleName();
        }
        if (testData.getAddressManualEntry().equals("Not Visible")) {
            payerInfoPage.verifyVisibleAddress();
        }
    }

    /**
     * 	Clean input manual data.
     */
    public static void cleanData(DatatelTestData testData) {
        // The exact opposite of verifyVisible: a field is cleared only when its flag is not "Not
        // Visible". Each field is either checked as hidden or cleared, never both.
        if (!testData.getPhoneManualEntry().equals("Not Visible")) {
            payerInfoPage.cleanPhoneData();
        }
        if (!testData.getNameManualEntry().equals("Not Visible")) {
            payerInfoPage.cleanNameData();
        }
        if (!testData.getAddressManualEntry().equals("Not Visible")) {
            payerInfoPage.cleanAddressData();
        }
        // Email has no flag and is always cleared.
        payerInfoPage.cleanEmailData();
    }
}
