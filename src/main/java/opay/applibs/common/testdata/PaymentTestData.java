/*
 * Turns one spreadsheet row, given as a map from column name to value, into a bundle of payment
 * test inputs that test code reads through getters. The constructor passes the map to the base
 * class first. It then copies most columns by header name and takes some values from
 * OpayProperties constants. Others come from fixed literals or from random numbers drawn once, and
 * two boolean flags are derived from text columns. A column missing from the map leaves its field
 * null, because Map.get returns null for an absent key. After construction only billNumber can
 * change, through setBillNumber, and a few methods combine fields into display strings such as a
 * test case name.
 */
package opay.applibs.common.testdata;

import java.util.ArrayList;
import java.util.Map;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.Utils;
import opay.applibs.common.xml.MegabyteXML;

import org.apache.commons.lang3.StringUtils;

/**
 * Inherits from BasePaymentTestData, whose getters supply the first and last name and the payment
 * amount used by the constructor and by getFullName.
 */
public class PaymentTestData extends BasePaymentTestData {

	private final String email;
	private final String password;
	private final String paymentClass;
	private final String paymentState;
	private final String paymentEntity;
	private final String paymentClient;
	private final String paymentType;
	private final String paymentOption;
	private final String feeSchedule;
	private final String middleName;
	private final String suffixName;
	private final String address;
	private final String city;
	private final String state;
	private final String zip;
	private final String phoneAreaCode;
	private final String phonePart1;
	private final String phonePart2;
	private final String phone;
	private final String ticketNumber;
	private final String taxYear;
	private final String checkedCard;
	private final String studentId;
	/**
	 * Reads the same TaxYear column as taxYear, so the two fields always hold the same value.
	 */
	private final String taxYear1;
	private final String ssn1;
	private final String ssn2;
	private final String ssn3;
	private final String birthdayMonth;
	private final String birthdayYear;
	private final String birthdayDay;
	private final String accountNumber;
	private final String ssn;
	private final String taxPeriodEndingDate;
	private final String testUrl;
	private final String payType;
	private final String paymentAccountNumber;
	private final String paymentType1;
	private final String paymentYear;
	private final String passOrFail;
	private final String challengeQuestion;
	private final String challengeResponse;
	private final String country;
	private final String emailPassowrd;
	private final String accountType;
	private final String confirmationEmail;
	private final String districtNumber;
	private final String parcelNumber;
	private final String parcelNumberIn;
	private final String businessNameOrName;
	private final String myAcctUserName;
	private final String myAcctPassword;
	private final String myAcctFullName;
	private final String moneyPackNumber;
	private final String taxPayerID;
	private final String taxPeriodEndMonth;
	private final String taxPeriodEndDay;
	private final String taxPeriodEndYear;
	private final String taxType;
	private final String taxCategory;
	private final String itemNumber;
	private final String taxTypeBtnText;
	/**
	 * True only when the NeedLogin column is exactly "yes"; it decides whether
	 * getAsGuestOrMyAccount reports MyAccount or Guest.
	 */
	private final boolean needLogin;
	private final String notice;
	private final String interestAmntDollars;
	private final String businessName;
	/**
	 * Fixed at 3 in the constructor and passed to MegabyteXML; no column can change it.
	 */
	private final int itemsNumber;
	private final String county;
	private final String testID;
	private final String category;
	private final String onlineReportsUserName;
	private final String onlineReportsPassword;
	private final String ranPaymAmntDollars;
	private final String ranPaymAmntCents;
	private final String stpRequestCount;
	private final String returnUrl;
	private final String errorUrl;
	private final String cdeAcctNumb1;
	private final String cdePersIden2;
	private final String cdeRepoPeri3;
	private final String cdeBusiName4;
	private final String cdePaymScr5;
	
	private final String productId;
	private final String feeNotInclPayment;
	
	private final String clientConnectAccount;
	/**
	 * The only non-final field: it starts as a fixed literal and can later be replaced through
	 * setBillNumber.
	 */
	private String billNumber;
	/**
	 * Public and non-final, so callers can read or replace it directly; it is built once from the
	 * item count and the inherited payment amount.
	 */
	public MegabyteXML mbXML;
	private final String feeType;
        
    private final String globalCVV;
    private final String eCheckAccountType;
    private final String peopleSoftUsername;
    private final String peopleSoftPassword;
    private final String transactionDescription;
    private final String merchantId;
    
	/**
	 * Set from the AuthType column, matched case-insensitively on the substring "dual".
	 */
	private final boolean isDualAuth;
	
	// StatusUI
	private final String apn;
	private final String apnsuffix;
	private final String taxyr;
	private final String duedate;
	private final String rolltype;
	private final String installment;
	private final String display_apn;
	private final String display_tdn;

	// Cart
	private final String parcelOrTcRefCart;
	private final String parcelSuffixCart;
	private final String taxYearCart;
	private final String taxDefaultNumberCart;
	private final String installmentNumberCart;
	private final String dateDueCart;
	private final String taxAmountDueCart;
	private final String displayParcelNumberCart;
	private final String displayTaxDefaultNumberCart;
	private final String itemCountCart;

	/**
	 * The map must not be null. Every value is read once here and stored, so later edits to the
	 * map do not reach this object, except through whatever the base class keeps.
	 */
	public PaymentTestData(Map<String, String> excelData) {
		// Must run first, because the amount getters called below for mbXML come from the base
		// class.
		super(excelData);
		productId = excelData.get("ProductId");
		county = excelData.get("County");
		email = excelData.get("Email");
		password = excelData.get("Password");
		paymentClass = excelData.get("PaymentClass");
		paymentState = excelData.get("PaymState");
		paymentEntity = excelData.get("PaymentEntity");
		paymentClient = excelData.get("PaymentClient");
		paymentType = excelData.get("PaymentType");
		paymentOption = excelData.get("PayBy");
		feeSchedule = excelData.get("FeeSchedule");
		middleName = excelData.get("MiddleName");
		suffixName = excelData.get("Suffix");
		address = excelData.get("Address");
		city = excelData.get("City");
		state = excelData.get("State");
		zip = excelData.get("Zip");
		phoneAreaCode = excelData.get("PhAreaCode");
		phonePart1 = excelData.get("Phone1");
		phonePart2 = excelData.get("Phone2");
		phone = excelData.get("Phone");
		ticketNumber = excelData.get("TicketNo");
		taxYear = excelData.get("TaxYear");
		checkedCard = excelData.get("CheckedCard");
		studentId = excelData.get("StudentId");
		taxYear1 = excelData.get("TaxYear");
		ssn1 = excelData.get("SSN1");
		ssn2 = excelData.get("SSN2");
		ssn3 = excelData.get("SSN3");
		birthdayMonth = excelData.get("BirthdayMonth");
		birthdayYear = excelData.get("BirthdayYear");
		birthdayDay = excelData.get("BirthdayDay");
		accountNumber = excelData.get("AcctNo");
		taxPeriodEndingDate = excelData.get("TaxPeriodEndingDate");
		ssn = excelData.get("SSN");
		testUrl = excelData.get("TestURL");
		payType = excelData.get("PayType");
		paymentAccountNumber = excelData.get("PaymAcctNo");
		paymentType1 = excelData.get("PaymType");
		paymentYear = excelData.get("PaymYear");
		passOrFail = excelData.get("PassOrFail");
		challengeQuestion = excelData.get("ChallengeQuestion");
		challengeResponse = excelData.get("ChallengeResponse");
		country = excelData.get("Country");
		emailPassowrd = excelData.get("EmailPassowrd");
		accountType = excelData.get("AccountType");
		// These values come from OpayProperties constants, not from the row, so every instance
		// shares them whatever the sheet says.
		confirmationEmail = OpayProperties.PAYM_CONFIRM_EMAIL;

		myAcctUserName = OpayProperties.MY_ACCT_USERNAME;
		myAcctPassword = OpayProperties.MY_ACCT_PASSWORD;
		myAcctFullName = OpayProperties.MY_ACCT_FULL_NAME;
		moneyPackNumber = excelData.get("MoneyPackNumber");
		taxPayerID = excelData.get("TaxPayerID");
		taxPeriodEndMonth = excelData.get("TaxPeriodEndMonth");
		taxPeriodEndDay = excelData.get("TaxPeriodEndDay");
		taxPeriodEndYear = excelData.get("TaxPeriodEndYear");
		taxType = excelData.get("TaxType");
		taxCategory = excelData.get("TaxCategory");
		itemNumber = excelData.get("ItemNo");
		taxTypeBtnText = excelData.get("TaxTypeBtnText");
		final String sNeedLogin = excelData.get("NeedLogin");
		// The comparison is case-sensitive and null-safe: "yes" gives true, while "Yes", "y" or a
		// missing column give false.
		needLogin = sNeedLogin != null && sNeedLogin.equals("yes");
		notice = excelData.get("Notice");
		interestAmntDollars = excelData.get("InterestAmntDollars");
		businessName = excelData.get("BusinessName");
		testID = excelData.get("Testcase");
		category = excelData.get("Category");
		onlineReportsUserName = excelData.get("OnlineReportsUserName");
		onlineReportsPassword = excelData.get("OnlineReportsPassword");
		feeNotInclPayment = excelData.get("FeeNotInclPayment");
		itemsNumber = 3;
		// Joins the inherited dollars and cents with a dot and parses the result, so dollars "12"
		// and cents "34" give 12.34. A non-numeric or missing part makes parseDouble throw
		// NumberFormatException and the constructor fails.
		mbXML = new MegabyteXML(itemsNumber, Double.parseDouble(getPaymentAmountDollars() + "." + getPaymentAmountCents()));
		// These fields are fixed literals, identical for every row regardless of the spreadsheet.
		districtNumber = "25";
		parcelNumber = "121546544554";
		billNumber = "4549854";
		businessNameOrName = "EGF";
		// Drawn once per instance from Utils with bounds 100 and 999 for dollars and 10 and 99 for
		// cents, so the random amount stays the same for the object's lifetime.
		ranPaymAmntDollars = String.valueOf(Utils.generateRandomNumber(100, 999));
		ranPaymAmntCents = String.valueOf(Utils.generateRandomNumber(10, 99));
		parcelNumberIn = "2445-262-01-004";
		stpRequestCount = "5";
		returnUrl = "http://yahoo.com";
		errorUrl = "http://msn.com";
		cdeAcctNumb1 = "51777777";
		cdePersIden2 = "12";
		cdeRepoPeri3 = "11/2011";
		cdeBusiName4 = "Testing Business";
		cdePaymScr5 = "Testing Source";

		apn = excelData.get("Apn");
		apnsuffix = excelData.get("ApnSuffix");
		taxyr = excelData.get("TaxYr");
		duedate = excelData.get("DueDate");
		rolltype = excelData.get("Eolltype");
		installment = excelData.get("Installment");
		display_apn = excelData.get("DisplayApn");
		display_tdn = excelData.get("DisplayTdn");

		parcelOrTcRefCart = excelData.get("ParcelOrTcRefCart");
		parcelSuffixCart = excelData.get("ParcelSuffixCart");
		taxYearCart = excelData.get("TaxYearCart");
		taxDefaultNumberCart = excelData.get("TaxDefaultNumberCart");
		installmentNumberCart = excelData.get("InstallmentNumberCart");
		dateDueCart = excelData.get("DateDueCart");
		taxAmountDueCart = excelData.get("TaxAmountDueCart");
		displayParcelNumberCart = excelData.get("DisplayParcelNumberCart");
		displayTaxDefaultNumberCart = excelData.get("DisplayTaxDefaultNumberCart");
		itemCountCart = excelData.get("ItemCountCart");

		// This key starts with a lowercase letter, unlike the other column names read here.
		clientConnectAccount = excelData.get("clientConnectAccount");
		feeType = excelData.get("FeeType");
                
        globalCVV = excelData.get("GlobalCVV");
        eCheckAccountType = excelData.get("EcheckAccountType");
        peopleSoftUsername = OpayProperties.PEOPLE_SOFT_USERNAME;
        peopleSoftPassword = OpayProperties.PEOPLE_SOFT_PASSWORD;
        transactionDescription = excelData.get("TransactionDescription");
        
        merchantId = excelData.get("MerchantId");
        
        // Checks for null before lowercasing, since toLowerCase on a missing column would throw.
        // "Dual", "DUAL" or "dual-factor" all give true, and a missing column gives false.
        if(excelData.get("AuthType")!=null){
        	isDualAuth = excelData.get("AuthType").toLowerCase().contains("dual");
        }else{
        	isDualAuth = false;
        }
        
	}

	/**
	 * Replaces the fixed bill number set in the constructor; any string, including null, is stored
	 * as given.
	 */
	public void setBillNumber(String value) {
		billNumber = value;
	}

	public String getFeeNotInclPayment() {
		return feeNotInclPayment;
	}

	public String getProductId() {
		return productId;
	}

	public String getCounty() {
		return county;
	}

	public String getPaymentClass() {
		return paymentClass;
	}

	public String getEmail() {
		return email;
	}

	public String getPassword() {
		return password;
	}

	public String getPaymentState() {
		return paymentState;
	}

	public String getPaymentEntity() {
		return paymentEntity;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public String getPaymentOption() {
		return paymentOption;
	}

	public String getFeeSchedule() {
		return feeSchedule;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getSuffixName() {
		return suffixName;
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getZip() {
		return zip;
	}

	public String getPhoneAreaCode() {
		return phoneAreaCode;
	}

	public String getPhonePart1() {
		return phonePart1;
	}

	public String getPhonePart2() {
		return phonePart2;
	}

	public String getPhone() {
		return phone;
	}

	public String getTicketNumber() {
		return ticketNumber;
	}

	public String getTaxYear() {
		return taxYear;
	}

	public String getCheckedCard() {
		return checkedCard;
	}

	public String getStudentId() {
		return studentId;
	}

	public String getTaxYear1() {
		return taxYear1;
	}

	public String getSSN1() {
		return ssn1;
	}

	public String getSSN2() {
		return ssn2;
	}

	public String getSSN3() {
		return ssn3;
	}

	public String getBirthdayMonth() {
		return birthdayMonth;
	}

	public String getBirthdayYear() {
		return birthdayYear;
	}

	public String getBirthdayDay() {
		return birthdayDay;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getTaxPeriodEndingDate() {
		return taxPeriodEndingDate;
	}

	public String getSSN() {
		return ssn;
	}

	public String getTestUrl() {
		return testUrl;
	}

	public String getPayType() {
		return payType;
	}

	public String getPaymentAccountNumber() {
		return paymentAccountNumber;
	}

	public String getPaymentType1() {
		return paymentType1;
	}

	public String getPaymentYear() {
		return paymentYear;
	}

	public String getPassOrFail() {
		return passOrFail;
	}

	public String getChallengeQuestion() {
		return challengeQuestion;
	}

	public String getChallengeResponse() {
		return challengeResponse;
	}

	public String getCountry() {
		return country;
	}

	public String getEmailPassowrd() {
		return emailPassowrd;
	}

	public String getAccountType() {
		return accountType;
	}

	public String getConfirmationEmail() {
		return confirmationEmail;
	}

	public String getDistrictNumber() {
		return districtNumber;
	}

	public String getParcelNumber() {
		return parcelNumber;
	}

	public String getBillNumber() {
		return billNumber;
	}

	public String getBusinessNameOrName() {
		return businessNameOrName;
	}

	public String getMyAcctUserName() {
		return myAcctUserName;
	}

	public String getMyAcctPassword() {
		return myAcctPassword;
	}

	/**
	 * Calls equals on paymentOption, so the PayBy column must be present or this throws
	 * NullPointerException. The match is exact and case-sensitive, so "EC" does not count.
	 */
	public boolean isEcheckPayment() {
		return paymentOption.equals("ec");
	}

	/**
	 * Same precondition as isEcheckPayment: PayBy must be present, and only the exact lowercase
	 * value matches.
	 */
	public boolean isBmlPayment() {
		return paymentOption.equals("bml");
	}

	public String getMoneyPackNumber() {
		return moneyPackNumber;
	}

	public String getTaxPayerID() {
		return taxPayerID;
	}

	public String getTaxPeriodEndMonth() {
		return taxPeriodEndMonth;
	}

	public String getTaxPeriodEndDay() {
		return taxPeriodEndDay;
	}

	public String getTaxPeriodEndYear() {
		return taxPeriodEndYear;
	}

	public String getTaxType() {
		return taxType;
	}

	public String getTaxCategory() {
		return taxCategory;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	/**
	 * Joins the inherited first and last name with a single space; a missing part appears as the
	 * text "null".
	 */
	public String getFullName() {
		return getFirstName() + " " + getLastName();
	}

	public String getTaxTypeBtnText() {
		return taxTypeBtnText;
	}

	/**
	 * Masks all but the last SSN group, so ssn3 "6789" gives "***-**-6789"; a missing SSN3 column
	 * yields "***-**-null".
	 */
	public String getHiddenSSN() {
		return "***-**-" + ssn3;
	}

	public boolean needLogin() {
		return needLogin;
	}

	public String getNotice() {
		return notice;
	}

	public String getOnlineReportsUserName() {
		return onlineReportsUserName;
	}

	public String getOnlineReportsPassword() {
		return onlineReportsPassword;
	}

	/**
	 * Builds a dollar string from the two random parts drawn in the constructor, so 123 and 45
	 * give "$123.45". Every call on the same instance returns the same text.
	 */
	public String getRandomFormattedAmount() {
		return "$" + ranPaymAmntDollars + "." + ranPaymAmntCents;
	}

	/**
	 * Derived only from needLogin, so any NeedLogin value other than exactly "yes" reports Guest.
	 */
	public String getAsGuestOrMyAccount() {
		if (needLogin)
			return "MyAccount";
		return "Guest";
	}

	public String getTestCaseName() {
		// Joins four parts with " * ". For example, paymentClass "A", payType "cc", no login, and
		// state "S" with type "T" but no entity give "A * cc * Guest * S::T".
		return paymentClass + " * " + payType + " * " + getAsGuestOrMyAccount() + " * " + getFullNameProduct();
	}

	/**
	 * Collects state, entity and type in that fixed order and skips each null one. The result is
	 * never null: it is an empty string when all three are missing.
	 */
	public String getFullNameProduct() {
		ArrayList<String> result = new ArrayList<String>();
		if (paymentState != null)
			result.add(paymentState);
		if (paymentEntity != null)
			result.add(paymentEntity);
		if (paymentType != null)
			result.add(paymentType);

		// StringUtils.join puts "::" only between kept parts, so a single non-null part comes back
		// with no separator.
		return StringUtils.join(result, "::");

	}

	public String getMyAcctFullName() {
		return myAcctFullName;
	}

	public String getInterestAmntDollars() {
		return interestAmntDollars;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getTestID() {
		return testID;
	}

	public String getCategory() {
		return category;
	}

	public String getRanPaymAmntDollars() {
		return ranPaymAmntDollars;
	}

	public String getRanPaymAmntCents() {
		return ranPaymAmntCents;
	}

	public String getParcelNumberIn() {
		return parcelNumberIn;
	}

	public String getStpRequestCount() {
		return stpRequestCount;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public String getErrorUrl() {
		return errorUrl;
	}

	public String getCdeAcctNumb1() {
		return cdeAcctNumb1;
	}

	public String getCdePersIden2() {
		return cdePersIden2;
	}

	public String getCdeRepoPeri3() {
		return cdeRepoPeri3;
	}

	public String getCdeBusiName4() {
		return cdeBusiName4;
	}

	public String getCdePaymScr5() {
		return cdePaymScr5;
	}

	public String getPaymentClient() {
		return paymentClient;
	}

	public String getApn() {
		return apn;
	}

	public String getApnSuffix() {
		return apnsuffix;
	}

	public String getTaxYr() {
		return taxyr;
	}

	public String getDueDate() {
		return duedate;
	}

	public String getRolltype() {
		return rolltype;
	}

	public String getInstallment() {
		return installment;
	}

	public String getDisplayApn() {
		return display_apn;
	}

	public String getDisplayTdn() {
		return display_tdn;
	}

	public String getParcelOrTcRefCart() {
		return parcelOrTcRefCart;
	}

	public String getParcelSuffixCart() {
		return parcelSuffixCart;
	}

	public String getTaxYearCart() {
		return taxYearCart;
	}

	public String getTaxDefaultNumberCart() {
		return taxDefaultNumberCart;
	}

	public String getInstallmentNumberCart() {
		return installmentNumberCart;
	}

	public String getDateDueCart() {
		return dateDueCart;
	}

	public String getTaxAmountDueCart() {
		return taxAmountDueCart;
	}

	public String getDisplayParcelNumberCart() {
		return displayParcelNumberCart;
	}

	public String getDisplayTaxDefaultNumberCart() {
		return displayTaxDefaultNumberCart;
	}

	public String getItemCountCart() {
		return itemCountCart;
	}

	public String getClientConnectAccount() {
		return clientConnectAccount;
	}

	public String getFeeType() {
		return feeType;
	}

	public String getGlobalCVV() {
		return globalCVV;
	}

        public String getECheckAccountType() {
                return eCheckAccountType;
        }

        public String getPeopleSoftUsername() {
                return peopleSoftUsername;
        }

        public String getPeopleSoftPassword() {
                return peopleSoftPassword;
        }

        public String getTransactionDescription() {
                return transactionDescription;
        }

        public String getMerchantId() {
                return merchantId;
        }

		public boolean isDualAuth() {
			return isDualAuth;
		}
}
