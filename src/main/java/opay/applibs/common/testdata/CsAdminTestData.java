package opay.applibs.common.testdata;

import core.libs.Log;

import java.util.Map;

/**
 * Holds one spreadsheet row for CsAdmin tests, covering the payment gateway and client/vendor
 * configuration. Every value is the raw cell text: nothing is parsed, converted or defaulted. A
 * column absent from the map leaves null.
 */
public class CsAdminTestData {

  // Payment Gateway
  private final String sTestcase;
  private final String sCategory;
  private final String sMerchantName;
  private final String sStreetAddress;
  private final String sCity;
  private final String sState;
  private final String sPostalCode;
  private final String sPhoneNumber;
  private final String sAvsMatchRequired;
  private final String sCvmMatchRequired;
  private final String sEnabled;
  private final String sIrfParticipant;
  private final String sNotes;

  // Vendor Config
  private final String sClient;
  private final String sProductCode;
  private final String sItemDescription;
  private final String sShipFromZip;
  private final String sDivisionNumber; // used in Client section
  private final String sShortMerchantName;
  private final String sNewProductCode;
  private final String sTerminalID;
  private final String sMerchantID;
  private final String sAcquirerBIN;
  private final String sAgentBankNumber;
  private final String sAgentChainNumber;
  private final String sMerchantNumber;
  private final String sStoreNumber;
  private final String sTerminalNumber;
  private final String sTimeZoneDifferential;
  private final String sMerchantCategoryCode;
  private final String sMerchantLocationNumber;


  /**
   * Key names must match the sheet headers exactly, since a misspelt header silently yields null.
   * Unlike BasePaymentTestData, no number here goes through TestDataHelper.convertCardNumber, so
   * merchant and terminal numbers are returned exactly as the row holds them.
   */
  public CsAdminTestData(Map<String, String> ExcelData) {
    Log.logScriptInfo("Setup CsAdmin test data");

    // Payment Gateway Section
    this.sTestcase = ExcelData.get("Testcase");
    this.sCategory = ExcelData.get("Category");
    this.sMerchantName = ExcelData.get("MerchantName");
    this.sStreetAddress = ExcelData.get("StreetAddress");
    this.sCity = ExcelData.get("City");
    this.sState = ExcelData.get("State");
    this.sPostalCode = ExcelData.get("PostalCode");
    this.sPhoneNumber = ExcelData.get("PhoneNumber");
    // These four values are kept as strings, not booleans. Callers receive the sheet's exact
    // spelling, case included.
    this.sAvsMatchRequired = ExcelData.get("AvsMatchRequired");
    this.sCvmMatchRequired = ExcelData.get("CvmMatchRequired");
    this.sEnabled = ExcelData.get("Enabled");
    this.sIrfParticipant = ExcelData.get("IrfParticipant");
    this.sNotes = ExcelData.get("Notes");

    // Client and Vendor Config Section
    this.sClient = ExcelData.get("Client");
    this.sProductCode = ExcelData.get("ProductCode");
    this.sItemDescription = ExcelData.get("ItemDescription");
    this.sShipFromZip = ExcelData.get("ShipFromZip");
    this.sDivisionNumber = ExcelData.get("DivisionNumber");
    this.sShortMerchantName = ExcelData.get("ShortMerchantName");
    this.sNewProductCode = ExcelData.get("NewProductCode");
    this.sTerminalID = ExcelData.get("TerminalID");
    this.sMerchantID = ExcelData.get("MerchantID");
    // These identifiers stay as text, so any leading zeros in the cell survive; numeric parsing
    // would drop them.
    this.sAcquirerBIN = ExcelData.get("AcquirerBIN");
    this.sAgentBankNumber = ExcelData.get("AgentBankNumber");
    this.sAgentChainNumber = ExcelData.get("AgentChainNumber");
    this.sMerchantNumber = ExcelData.get("MerchantNumber");
    this.sStoreNumber = ExcelData.get("StoreNumber");
    this.sTerminalNumber = ExcelData.get("TerminalNumber");
    // Stored as text with no sign or range check.
    this.sTimeZoneDifferential = ExcelData.get("TimeZoneDifferential");
    this.sMerchantCategoryCode = ExcelData.get("MerchantCategoryCode");
    this.sMerchantLocationNumber = ExcelData.get("MerchantLocationNumber");
  }


  /**
   * Return sTestcase
   * 
   * @return the sTestcase
   */
  public String getsTestcase() {
    // These two getters keep the "s" prefix while the others drop it. Renaming either one changes
    // the public names that callers use.
    return sTestcase;
  }


  /**
   * Return sCategory
   * 
   * @return the sCategory
   */
  public String getsCategory() {
    return sCategory;
  }


  /**
   * Return sMerchantName
   * 
   * @return the sMerchantName
   */
  public String getMerchantName() {
    return sMerchantName;
  }


  /**
   * Return sStreetAddress
   * 
   * @return the sStreetAddress
   */
  public String getStreetAddress() {
    return sStreetAddress;
  }


  /**
   * Return sCity
   * 
   * @return the sCity
   */
  public String getCity() {
    return sCity;
  }


  /**
   * Return sState
   * 
   * @return the sState
   */
  public String getState() {
    return sState;
  }


  /**
   * Return sPostalCode
   * 
   * @return the sPostalCode
   */
  public String getPostalCode() {
    return sPostalCode;
  }


  /**
   * Return sPhoneNumber
   * 
   * @return the sPhoneNumber
   */
  public String getPhoneNumber() {
    return sPhoneNumber;
  }


  /**
   * Return sAvsMatchRequired
   * 
   * @return the sAvsMatchRequired
   */
  public String getAvsMatchRequired() {
    return sAvsMatchRequired;
  }


  /**
   * Return sCvmMatchRequired
   * 
   * @return the sCvmMatchRequired
   */
  public String getCvmMatchRequired() {
    return sCvmMatchRequired;
  }


  /**
   * Return sEnabled
   * 
   * @return the sEnabled
   */
  public String getEnabled() {
    return sEnabled;
  }


  /**
   * Return sIrfParticipant
   * 
   * @return the sIrfParticipant
   */
  public String getIrfParticipant() {
    return sIrfParticipant;
  }


  /**
   * Return sNotes
   * 
   * @return the sNotes
   */
  public String getNotes() {
    return sNotes;
  }


  /**
   * Return sClient
   * 
   * @return the sClient
   */
  public String getClient() {
    return sClient;
  }


  /**
   * Return sProductCode
   * 
   * @return the sProductCode
   */
  public String getProductCode() {
    return sProductCode;
  }


  /**
   * Return sItemDescription
   * 
   * @return the sItemDescription
   */
  public String getItemDescription() {
    return sItemDescription;
  }


  /**
   * Return sShipFromZip
   * 
   * @return the sShipFromZip
   */
  public String getShipFromZip() {
    return sShipFromZip;
  }


  /**
   * Return sDivisionNumber
   * 
   * @return the sDivisionNumber
   */
  public String getDivisionNumber() {
    return sDivisionNumber;
  }


  /**
   * Return sShortMerchantName
   * 
   * @return the sShortMerchantName
   */
  public String getShortMerchantName() {
    return sShortMerchantName;
  }


  /**
   * Return sNewProductCode
   * 
   * @return the sNewProductCode
   */
  public String getNewProductCode() {
    return sNewProductCode;
  }


  /**
   * Return sTerminalID
   * 
   * @return the sTerminalID
   */
  public String getTerminalID() {
    return sTerminalID;
  }


  /**
   * Return sMerchantID
   * 
   * @return the sMerchantID
   */
  public String getMerchantID() {
    return sMerchantID;
  }


  /**
   * Return sAcquirerBIN
   * 
   * @return the sAcquirerBIN
   */
  public String getAcquirerBIN() {
    return sAcquirerBIN;
  }


  /**
   * Return sAgentBankNumber
   * 
   * @return the sAgentBankNumber
   */
  public String getAgentBankNumber() {
    return sAgentBankNumber;
  }


  /**
   * Return sAgentChainNumber
   * 
   * @return the sAgentChainNumber
   */
  public String getAgentChainNumber() {
    return sAgentChainNumber;
  }


  /**
   * Return sMerchantNumber
   * 
   * @return the sMerchantNumber
   */
  public String getMerchantNumber() {
    return sMerchantNumber;
  }


  /**
   * Return sStoreNumber
   * 
   * @return the sStoreNumber
   */
  public String getStoreNumber() {
    return sStoreNumber;
  }


  /**
   * Return sTerminalNumber
   * 
   * @return the sTerminalNumber
   */
  public String getTerminalNumber() {
    return sTerminalNumber;
  }


  /**
   * Return sTimeZoneDifferential
   * 
   * @return the sTimeZoneDifferential
   */
  public String getTimeZoneDifferential() {
    return sTimeZoneDifferential;
  }


  /**
   * Return sMerchantCategoryCode
   * 
   * @return the sMerchantCategoryCode
   */
  public String getMerchantCategoryCode() {
    return sMerchantCategoryCode;
  }


  /**
   * Return sMerchantLocationNumber
   * 
   * @return the sMerchantLocationNumber
   */
  public String getMerchantLocationNumber() {
    return sMerchantLocationNumber;
  }


}
