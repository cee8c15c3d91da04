package opay.applibs.common.testdata;

import java.util.Map;

import opay.applibs.common.OpayProperties;

/**
 * Test Data for Generic Datatel data (Payer's Info)
 */

public class DatatelTestData extends BasePaymentTestData {

  /*
   * Object fields storing the generic payer data read from the spreadsheet row.
   */
  private final String testID;
  private final String category;
  private final String paymentClass;
  private final String paymentState;
  private final String paymentEntity;
  private final String paymentClient;
  private final String paymentOption;
  private final String companyID;
  private final String address;
  private final String city;
  private final String state;
  private final String stateNew;
  private final String zip;
  private final String phone;
  /**
   * This field is separate from the private cvv in the base class. Both are read from the same
   * "CVV" column.
   */
  private final String cvv;
  private final String ccVerifyNo;
  private final String highBalance;
  private final String cde1;
  private final String cde2;
  private final String cde3;
  private final String cde4;
  private final String cde5;
  private final String cde6;
  private final String cde7;
  private final String cde8;
  private final String cde9;
  private final String cde10;
  private final String phoneManualEntry;
  private final String nameManualEntry;
  private final String addressManualEntry;
  private final String nameCardSwipeEntry;
  private final String phoneCardSwipeEntry;
  private final String addressCardSwipeEntry;
  private final String confirmationEmail;
  private final String cardSwipeBahaviour;
  private final String skipPayerInfoOnCardSwipe;
  private final String popupName;

  /**
   * super runs first and reads the payment columns, so it also needs the "PaymAmntDollars" key.
   * Missing payer columns leave null here, and no blank cell is replaced.
   */
  public DatatelTestData(Map<String, String> excelData) {
    super(excelData);

    // The "Testcase" key is the same one CsAdminTestData reads for its own test case field.
    testID = excelData.get("Testcase");
    category = excelData.get("Category");
    paymentClass = excelData.get("PaymentClass");
    paymentState = excelData.get("PaymState");
    paymentEntity = excelData.get("PaymentEntity");
    paymentClient = excelData.get("PaymentClient");
    // Read from the "PayBy" column. This is unrelated to getFederalPaymentOption, which derives
    // its value from CCType.
    paymentOption = excelData.get("PayBy");
    companyID = excelData.get("CompanyID");
    address = excelData.get("Address");
    city = excelData.get("City");
    state = excelData.get("State");
    stateNew = excelData.get("StateNew");
    zip = excelData.get("Zip");
    phone = excelData.get("Phone");
    // Same column as the base class, so the overridden getCvv returns the same cell value the base
    // field holds.
    cvv = excelData.get("CVV");
    ccVerifyNo = excelData.get("CCVerifNo");
    // Kept as text; no numeric parsing happens here.
    highBalance = excelData.get("HighBalance");
    cde1 = excelData.get("CDE1");
    cde2 = excelData.get("CDE2");
    cde3 = excelData.get("CDE3");
    cde4 = excelData.get("CDE4");
    cde5 = excelData.get("CDE5");
    cde6 = excelData.get("CDE6");
    cde7 = excelData.get("CDE7");
    cde8 = excelData.get("CDE8");
    cde9 = excelData.get("CDE9");
    cde10 = excelData.get("CDE10");
    phoneManualEntry = excelData.get("PhoneManualEntry");
    nameManualEntry = excelData.get("NameManualEntry");
    addressManualEntry = excelData.get("AddressManualEntry");
    nameCardSwipeEntry = excelData.get("NameCardSwipeEntry");
    phoneCardSwipeEntry = excelData.get("PhoneCardSwipeEntry");
    addressCardSwipeEntry = excelData.get("AddressCardSwipeEntry");
    // The key keeps the spelling "CardSwipeBahaviour" and must match the sheet header exactly, or
    // the value is null.
    cardSwipeBahaviour = excelData.get("CardSwipeBahaviour");
    skipPayerInfoOnCardSwipe = excelData.get("SkipPayerInfoOnCardSwipe");
    popupName = excelData.get("PopupName");

    // Confirmation email comes from the properties, not from the spreadsheet
    confirmationEmail = OpayProperties.PAYM_CONFIRM_EMAIL;
  }

  /**
   * Obtains the test ID
   * 
   * @return String of Test Case ID (E.g. 1.1, 1.2 etc)
   */
  public String getTestID() {
    return testID;
  }

  /**
   * Obtains category
   * 
   * @return String of Category (E.g. Education, Misc etc)
   */
  public String getCategory() {
    return category;
  }

  /**
   * Obtains payment class
   * 
   * @return String of Payment Class code (E.g. S1, L1 etc)
   */
  public String getPaymentClass() {
    return paymentClass;
  }

  /**
   * Obtains the payment state
   * 
   * @return String of Payment State (E.g. Active, Inactive etc)
   */
  public String getPaymentState() {
    return paymentState;
  }

  /**
   * Obtains the payment entity
   * 
   * @return String of Payment Entity
   */
  public String getPaymentEntity() {
    return paymentEntity;
  }

  /**
   * Obtains the payment client
   * 
   * @return String of Payment Client
   */
  public String getPaymentClient() {
    return paymentClient;
  }

  /**
   * Obtains the payment option
   * 
   * @return String of Payment Option (E.g. All, CC etc)
   */
  public String getPaymentOption() {
    return paymentOption;
  }

  /**
   * Obtains the payer's input address
   * 
   * @return String of payer's input address
   */
  public String getAddress() {
    return address;
  }

  /**
   * Obtains the payer's input city
   * 
   * @return String of payer's input city
   */
  public String getCity() {
    return city;
  }

  /**
   * Obtains the payer's input state
   * 
   * @return String of payer's input state
   */
  public String getState() {
    return state;
  }

  /**
   * Obtains the payer's input state for change info e.g. from Nevada to Utah
   * 
   * @return String of payer's input state
   */
  public String getStateNew() {
    return stateNew;
  }

  /**
   * Obtains the payer's input zip
   * 
   * @return String of payer's input zip
   */
  public String getZip() {
    return zip;
  }

  /**
   * Obtains the payer's input phone
   * 
   * @return String of payer's input phone
   */
  public String getPhone() {
    return phone;
  }

  /**
   * Obtains full name, first and last name separated by a space e.g. John Doe
   * 
   * @return String of Full name (i.e. first name, a space and last name)
   */
  public String getFullName() {
    // Goes through the getters, so a name set by setFirstName is used. A null part prints as
    // "null", for example "null Doe".
    return getFirstName() + " " + getLastName();
  }

  /**
   * Obtains company ID for federal use
   * 
   * @return String of Federal Company ID
   */
  public String getCompanyID() {
    return companyID;
  }

  /**
   * Obtains test case name, which is the payment class
   * 
   * @return String of test case name
   */

  public String getTestCaseName() {
    // Returns the payment class, not testID, so this always equals getPaymentClass.
    return paymentClass;
  }

  /**
   * Obtains CVV read from the spreadsheet row
   * 
   * @return String for CVV
   */
  @Override
  public String getCvv() {
    // Returns this class's own copy of the "CVV" cell.
    return cvv;
  }

  /**
   * Obtains CC Verify No for Non-Fed
   * 
   * @return String for CC Verify No (Non-Fed Only)
   */
  public String getCcVerifyNo() {
    return ccVerifyNo;
  }

  /**
   * Obtains High Balance Number from xlsx
   * 
   * @return String for High Balance Number
   */
  public String getHighBalance() {
    return highBalance;
  }

  /**
   * Obtains CDE1 Value
   * 
   * @return String of CDE1 value (Check xlsx payloads for values)
   */
  public String getCde1() {
    return cde1;
  }

  /**
   * Obtains CDE2 Value
   * 
   * @return String of CDE2 value (Check xlsx payloads for values)
   */
  public String getCde2() {
    return cde2;
  }

  /**
   * Obtains CDE3 Value
   * 
   * @return String of CDE3 value (Check xlsx payloads for values)
   */
  public String getCde3() {
    return cde3;
  }

  /**
   * Obtains CDE4 Value
   * 
   * @return String of CDE4 value (Check xlsx payloads for values)
   */
  public String getCde4() {
    return cde4;
  }

  /**
   * Obtains CDE5 Value
   * 
   * @return String of CDE5 value (Check xlsx payloads for values)
   */
  public String getCde5() {
    return cde5;
  }

  /**
   * Obtains CDE6 Value
   * 
   * @return String of CDE6 value (Check xlsx payloads for values)
   */
  public String getCde6() {
    return cde6;
  }

  /**
   * Obtains CDE7 Value
   * 
   * @return String of CDE7 value (Check xlsx payloads for values)
   */
  public String getCde7() {
    return cde7;
  }

  /**
   * Obtains CDE8 Value
   * 
   * @return String of CDE8 value (Check xlsx payloads for values)
   */
  public String getCde8() {
    return cde8;
  }

  /**
   * Obtains CDE9 Value
   * 
   * @return String of CDE9 value (Check xlsx payloads for values)
   */
  public String getCde9() {
    return cde9;
  }

  /**
   * Obtains CDE10 Value
   * 
   * @return String of CDE10 value (Check xlsx payloads for values)
   */
  public String getCde10() {
    return cde10;
  }

  /**
   * Obtains phone number for manual name entry in Fed Payment Page
   * 
   * @return String
   */
  public String getPhoneManualEntry() {
    return phoneManualEntry;
  }

  /**
   * Obtains name for manual name entry in Fed Payment Page
   * 
   * @return String
   */
  public String getNameManualEntry() {
    return nameManualEntry;
  }

  /**
   * Obtains address for manual name entry in Fed Payment Page
   * 
   * @return String
   */
  public String getAddressManualEntry() {
    return addressManualEntry;
  }

  /**
   * Obtains name for card swipe name entry in Fed Payment Page
   * 
   * @return String
   */
  public String getNameCardSwipeEntry() {
    return nameCardSwipeEntry;
  }

  /**
   * Obtains phone for card swipe phone entry in Fed Payment Page
   * 
   * @return String
   */
  public String getPhoneCardSwipeEntry() {
    return phoneCardSwipeEntry;
  }

  /**
   * Obtains address for card swipe address entry in Fed Payment Page
   * 
   * @return String
   */
  public String getAddressCardSwipeEntry() {
    return addressCardSwipeEntry;
  }

  /**
   * Acquires card swipe behaviour
   * 
   * @return Card swipe behaviour
   */
  public String getCardSwipeBahaviour() {
    return cardSwipeBahaviour;
  }

  /**
   * Acquires card swipe skipping of payer info (E.g. true/false)
   * 
   * @return String of boolean value for skipping of payer info
   */
  public String getSkipPayerInfoOnCardSwipe() {
    // Returned as text, for example "true"; nothing here parses it as a boolean.
    return skipPayerInfoOnCardSwipe;
  }

  /**
   * Acquires confirmation email from the properties
   * 
   * @return Confirmation email
   */
  public String getConfirmationEmail() {
    // This value comes from OpayProperties, so it is the same for every row.
    return confirmationEmail;
  }

  /**
   * Returns the Fed Pay Page's popup window name.
   * 
   * @return Popup window name
   */
  public String getPopupName() {
    return popupName;
  }
}
