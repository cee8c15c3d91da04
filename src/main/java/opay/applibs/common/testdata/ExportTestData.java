/*
 * Holds one row of export test data, taken from a column-name-to-cell-text map such as a parsed
 * spreadsheet row, as immutable strings. The constructor logs one setup message, then copies each
 * cell by its column key into a final field. The getters hand those raw strings back without
 * parsing, trimming or validation. Because fields are only assigned in the constructor, an
 * instance never changes after it is built.
 */
package opay.applibs.common.testdata;

import core.libs.Log;

import java.util.Map;

public class ExportTestData {
	
	
	/**
	 * Every field below is final and assigned exactly once in the constructor. Each holds the cell
	 * text exactly as the map supplied it, or null when the map has no entry for that key.
	 */
	private final String sTestcase;
	private final String sCategory;
	private final String sExportName;
	private final String sCards;
	private final String sEcheck;
	private final String sCash;
	private final String sBML;
	private final String sGD;

	/**
	 * Most fields from here to sInclDeclinedFailed read the column whose key matches the field
	 * name without its s prefix. sMastercard is an exception and reads the column keyed MC.
	 */
	private final String sVisa;
	private final String sMastercard;
	private final String sDiscover;
	private final String sAE;
	private final String sPinlessDebit;
	private final String sVisaMCDebit;
	private final String sPayPal;
	private final String sPayments;
	private final String sEcheckReturns;
	private final String sRefunds;
	private final String sCCChargebacks;
	private final String sVoids;
	private final String sFee;
	private final String sColumnNames;
	private final String sFileHeader;
	private final String sFileTrailer;
	private final String sBatchHeader;
	private final String sBatchTrailer;
	private final String sFeeWithTransaction;
	private final String sExPendingTransaction;
	private final String sInclDeclinedFailed;

	private final String sExportType;
	private final String sDelimiterType;
	private final String sTextQualifier;
	private final String sField1;
	private final String sField2;
	private final String sField3;
	private final String sBHField1;
	private final String sBHField2;

	private final String sClient;
	private final String sTimeZone;
	private final String sFileName;
	private final String sDeliveryMethod;
	private final String sSFTPUser;
	private final String sSFTPPassword;
	private final String sClientSFTPFolder;
	private final String sContactName;
	private final String sPhoneNumber;
	private final String sContactEmail;

	private final String sClientConfig;
	private final String sSFTPHost;

	/**
	 * The dates and times stay as unparsed text, so any check of format or range is left to the
	 * code that reads them.
	 */
	private final String sFromDate;
	private final String sToDate;
	private final String sFromTime;
	private final String sToTime;

	/**
	 * This field has no s prefix, and its column key is the lower-camel string
	 * clientConnectAccount rather than a capitalised name like the other keys.
	 */
	private final String clientConnectAccount;
	
	
	/**
	 * Each field is filled with one Map.get lookup per key, and keys are case-sensitive. For a
	 * standard Map, an absent column gives null rather than an exception, so a sheet missing a
	 * header still builds an object with null in that field. The map itself is not kept, so
	 * changing it later does not affect this instance.
	 */
	public ExportTestData(Map<String, String> ExcelData) 
	{
		// The setup message is logged before any lookup, so it appears even if ExcelData is null
		// and the first get then throws.
		Log.logScriptInfo("Setup Client Connect Export test data");
		
		sTestcase = ExcelData.get("Testcase");		
		sCategory = ExcelData.get("Category");
		sExportName = ExcelData.get("ExportName");
		sCards = ExcelData.get("Cards");
		// The key is spelled ECheck with a capital C. A sheet whose header reads Echeck would not
		// match, and this field would stay null.
		sEcheck = ExcelData.get("ECheck");
		sCash = ExcelData.get("Cash");
		sBML = ExcelData.get("BML");
		sGD = ExcelData.get("GD");

		sVisa = ExcelData.get("Visa");
		// The Mastercard value is read from the column keyed MC, not from a column named
		// Mastercard.
		sMastercard = ExcelData.get("MC");
		sDiscover = ExcelData.get("Discover");
		sAE = ExcelData.get("AE");
		sPinlessDebit = ExcelData.get("PinlessDebit");
		sVisaMCDebit = ExcelData.get("VisaMCDebit");
		sPayPal = ExcelData.get("PayPal");
		sPayments = ExcelData.get("Payments");
		sEcheckReturns = ExcelData.get("EcheckReturns");
		sRefunds = ExcelData.get("Refunds");
		sCCChargebacks = ExcelData.get("CCChargebacks");
		sVoids = ExcelData.get("Voids");
		sFee = ExcelData.get("Fee");
		sColumnNames = ExcelData.get("ColumnNames");
		sFileHeader = ExcelData.get("FileHeader");
		sFileTrailer = ExcelData.get("FileTrailer");
		sBatchHeader= ExcelData.get("BatchHeader");
		sBatchTrailer= ExcelData.get("BatchTrailer");
		sFeeWithTransaction= ExcelData.get("FeeWithTransaction");
		sExPendingTransaction= ExcelData.get("ExPendingTransaction");
		sInclDeclinedFailed= ExcelData.get("InclDeclinedFailed");

		sExportType = ExcelData.get("ExportType");
		sDelimiterType = ExcelData.get("DelimiterType");
		sTextQualifier = ExcelData.get("TextQualifier");
		sField1 = ExcelData.get("Field1");
		sField2 = ExcelData.get("Field2");
		sField3 = ExcelData.get("Field3");
		sBHField1 = ExcelData.get("BHField1");
		sBHField2 = ExcelData.get("BHField2");

		sClient = ExcelData.get("Client");
		sTimeZone = ExcelData.get("TimeZone");
		sFileName = ExcelData.get("FileName");
		sDeliveryMethod = ExcelData.get("DeliveryMethod");
		sSFTPUser = ExcelData.get("SFTPUser");
		sSFTPPassword = ExcelData.get("SFTPPassword");
		sClientSFTPFolder = ExcelData.get("ClientSFTPFolder");
		sContactName = ExcelData.get("ContactName");
		sPhoneNumber = ExcelData.get("PhoneNumber");
		sContactEmail = ExcelData.get("ContactEmail");

		sClientConfig = ExcelData.get("ClientConfig");
		sSFTPHost = ExcelData.get("SFTPHost");

		sFromDate = ExcelData.get("FromDate");
		sToDate = ExcelData.get("ToDate");
		sFromTime = ExcelData.get("FromTime");
		sToTime = ExcelData.get("ToTime");

		// Unlike the other keys, this one starts with a lowercase letter, so the sheet header must
		// match that exact casing.
		clientConnectAccount = ExcelData.get("clientConnectAccount");

	}

	public String getTestcase() {
		return sTestcase;
	}

	/**
	 * This getter keeps the s prefix in its name, unlike the other getters, so callers must use
	 * getsCategory.
	 */
	public String getsCategory(){return sCategory;}

	public String getCards(){return sCards;}

	public String getExportName(){return  sExportName;}

	public String getEcheck(){return sEcheck;}

	public String getCash(){return sCash;}

	public String getBML(){return sBML;}

	public String getGD(){return sGD;}

	public String getVisa(){return sVisa;}

	/**
	 * The getter is named after the MC column key rather than after its field sMastercard.
	 */
	public String getMC(){return sMastercard;}

	public String getDiscover(){return sDiscover;}

	public String getAE(){return sAE;}

	public String getPinlessDebit(){return sPinlessDebit;}

	public String getVisaMCDebit(){return sVisaMCDebit;}

	public String getPayPal(){return sPayPal;}

	public String getPayments(){return sPayments;}

	public String getEcheckReturns(){return sEcheckReturns;}

	public String getRefunds(){return sRefunds;}

	public String getCCChargebacks(){return sCCChargebacks;}

	public String getVoids(){return sVoids;}

	public String getFee(){return sFee;}

	public String getColumnNames(){return sColumnNames;}

	public String getFileHeader(){return sFileHeader;}

	public String getFileTrailer(){return  sFileTrailer;}
	
	public String getBatchHeader(){return sBatchHeader;}

	public String getBatchTrailer(){return sBatchTrailer;}

	public String getFeeWithTransaction(){return sFeeWithTransaction;}

	public String getExPendingTransaction(){return sExPendingTransaction;}

	public String getInclDeclinedFailed(){return sInclDeclinedFailed;}

	public String getExportType(){return sExportType;}

	public String getDelimiterType(){return sDelimiterType;}

	public String getTextQualifier(){return sTextQualifier;}

	public String getField1(){return sField1;}

	public String getField2(){return sField2;}

	public String getField3(){return sField3;}

	public String getBHField1(){return sBHField1;}

	public String getBHField2(){return sBHField2;}

	public String getClient(){return sClient;}

	public String getTimeZone(){return sTimeZone;}

	public String getFileName(){return sFileName;}

	public String getDeliveryMethod(){return sDeliveryMethod;}

	public String getSFTPUser(){return sSFTPUser;}

	/**
	 * Returns the cell text exactly as read from the map, with no decoding or masking.
	 */
	public String getSFTPPassword(){return sSFTPPassword;}

	public String getClientSFTPFolder(){return sClientSFTPFolder;}

	public String getContactName(){return sContactName;}

	public String getPhoneNumber(){return sPhoneNumber;}

	public String getContactEmail(){return sContactEmail;}

	public String getClientConfig(){return sClientConfig;}

	public String getSFTPHost(){return sSFTPHost;}

	/**
	 * Returns the raw FromDate text, so callers that need a date must parse it themselves and
	 * handle null when the column is absent.
	 */
	public String getFromDate(){return sFromDate;}

	public String getToDate(){return sToDate;}

	public String getFromTime(){return sFromTime;}

	public String getToTime(){return sToTime;}

	public String getClientConnectAccount(){return clientConnectAccount;}

}
