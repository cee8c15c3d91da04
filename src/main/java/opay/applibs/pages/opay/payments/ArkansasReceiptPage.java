/*
 * Adjusts the receipt checks for Arkansas, whose receipt shows no country line under the address.
 * The overridden verifyAddress drops that line, and payerInfoVerification builds the phone string
 * and chains the name, address and phone checks. pageVerification then runs the page, payer,
 * amount and product checks, followed by the Visa logo check.
 */
package opay.applibs.pages.opay.payments;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;

public class ArkansasReceiptPage extends ReceiptPage{
	@Override
	protected boolean verifyAddress(PaymentTestData paymentData){
		String streetAddress = paymentData.getAddress();
		String city = paymentData.getCity();
		String state = paymentData.getState();
		String zip  = paymentData.getZip();
		// For example, city "Springfield", state "IL" and zip "62701" give "Springfield, IL
		// 62701". Only the street and this second line are compared; a third line is not.
		String addressLine2 = city + ", " + state + " " + zip;

		if(Log.altVerify(streetAddress,  lblAddress().getText(), true, "Street Address") &&
				Log.altVerify(addressLine2, lblAddressLine2().getText(), true, "Street Address Line 2")){
			return true;
		}else{
			return false;
		}
	}
	
    @Override
    protected boolean payerInfoVerification(PaymentTestData paymentData){
        // Area code "555" with parts "123" and "4567" gives "(555) 123 - 4567". The spaces around
        // the dash must match the page exactly.
        String phone = "(" + paymentData.getPhoneAreaCode() + ") " + paymentData.getPhonePart1() + " - "
                + paymentData.getPhonePart2();

        // && short-circuits, so a name failure skips the address and phone checks and they are
        // never logged.
        if(verifyFullName(paymentData) && verifyAddress(paymentData) &&
                Log.altVerify(phone, lblPhone().getText(), true, "Phone")){
            return true;
        }else{
            return false;
        }
    }
	
	@Override
	public void pageVerification(PaymentTestData paymentData) {
		Log.altVerify(true, isThisPage(), "Is this Receipt Page?");
		Log.altVerify(true, payerInfoVerification(paymentData), "Is payer info correct?");
		Log.altVerify(true, amountInfoVerification(paymentData), "Are amount values correct?");
		Log.altVerify(true, productInfoVerification(paymentData), "Is product info correct?");
		verifyVisaImage(paymentData);
	}

}
