package opay.applibs.common.testdata;

import core.libs.Log;

import java.text.NumberFormat;
import java.util.Map;

import opay.applibs.common.OpayProperties;

/**
 * Holds one spreadsheet row of payment data as strings. Card and eCheck numbers are passed through
 * TestDataHelper.convertCardNumber with the test flag. Every field is final except firstName,
 * which setFirstName can replace.
 */
public class BasePaymentTestData {

  /*
   * Object fields storing the base payment data read from the spreadsheet row.
   */
  private final String paymentAmountDollars;
  private final String paymentAmountCents;
  private final String conversionFee;
  private final String totalPayment;
  private final String ccType;
  private final String ccTypeDesc;
  private final String ccNumber;
  private final String ccExpirationMonth;
  private final String ccExpirationYear;
  private final String cvv;
  private String firstName;
  private final String lastName;
  private final String month;
  private final String day;
  private final String year;
  private final String eCheckRoutingNumber;
  private final String eCheckAccountNumber;
  private final String ccIncorrectNumber;
  private final String eCheckIncorrectRoutingNumber;
  private final String eCheckIncorrectAccountNumber;



  /**
   * Constructor
   * 
   * @param excelData Map of column names to values for one spreadsheet row
   */
  public BasePaymentTestData(Map<String, String> excelData) {
    Log.logScriptInfo("Setup payment test data");

    // The stored number is the converted value, not the raw cell. The test flag is read once here,
    // so changing it later does not affect objects already built.
    ccNumber = TestDataHelper.convertCardNumber(excelData.get("CCNo"), OpayProperties.isTestFlagOn());
    ccType = excelData.get("CCType");
    ccExpirationMonth = excelData.get("CCExpMonth");
    ccExpirationYear = excelData.get("CCExpYear");
    ccTypeDesc = excelData.get("CCTypeDesc");
    cvv = excelData.get("CVV");

    // A blank dollars cell becomes "0" so the methods that parse dollars get a number. The
    // "PaymAmntDollars" key must be present, or equals throws NullPointerException. Other cells
    // are stored as-is, and a missing column leaves null.
    if(excelData.get("PaymAmntDollars").equals("")){
      paymentAmountDollars = "0";
    }
    else{
      paymentAmountDollars = excelData.get("PaymAmntDollars");
    }
    // Cents are kept as text and appended verbatim, so dollars "12" with cents "5" gives "12.5",
    // while "05" gives "12.05".
    paymentAmountCents = excelData.get("PaymAmntCents");
    conversionFee = excelData.get("ConvFee");
    totalPayment = excelData.get("TotalPayment");
    firstName = excelData.get("FirstName");
    lastName = excelData.get("LastName");
    year = excelData.get("Year");
    month = excelData.get("Month");
    day = excelData.get("Day");
    eCheckRoutingNumber = TestDataHelper.convertCardNumber(excelData.get("ECheckRoutNo"), OpayProperties.isTestFlagOn());
    eCheckAccountNumber = TestDataHelper.convertCardNumber(excelData.get("ECheckAcctNo"), OpayProperties.isTestFlagOn());
    ccIncorrectNumber = TestDataHelper.convertCardNumber(excelData.get("CCIncorrectNo"), OpayProperties.isTestFlagOn());
    eCheckIncorrectRoutingNumber =
        TestDataHelper.convertCardNumber(excelData.get("ECheckIncorrectRoutNo"), OpayProperties.isTestFlagOn());
    eCheckIncorrectAccountNumber =
        TestDataHelper.convertCardNumber(excelData.get("ECheckIncorrectAcctNo"), OpayProperties.isTestFlagOn());
  }

  /**
   * Get the payment amount dollars portion as a String
   * 
   * @return Payment amount dollars
   */
  public String getPaymentAmountDollars() {
    return paymentAmountDollars;
  }

  /**
   * Get the payment amount cents portion as a String
   * 
   * @return Payment amount cents
   */
  public String getPaymentAmountCents() {
    return paymentAmountCents;
  }

  /**
   * Get the conversion fee as a String
   * 
   * @return Conversion Fee
   */
  public String getConversionFee() {
    return conversionFee;
  }

  /**
   * Get the total payment as a String
   * 
   * @return Total Payment
   */
  public String getTotalPayment() {
    return totalPayment;
  }

  /**
   * Get the first name
   * 
   * @return First name
   */
  public String getFirstName() {
    return firstName;
  }

  /**
   * Get the last name
   * 
   * @return Last name
   */
  public String getLastName() {
    return lastName;
  }

  /**
   * Gets CC Type (E.g. MA, VI, etc)
   * 
   * @return CC Type
   */
  public String getCCType() {
    return ccType;
  }

  /**
   * Gets CC Type Description
   * 
   * @return CC Type Description
   */
  public String getCCTypeDesc() {
    return ccTypeDesc;
  }

  /**
   * Gets CC Number (Full Number)
   * 
   * @return CC Number (Full digit)
   */
  public String getCCNumber() {
    return ccNumber;
  }

  /**
   * Gets CC Expiry Month (mm)
   * 
   * @return CC Expiry Month
   */
  public String getCCExpirationMonth() {
    return ccExpirationMonth;
  }

  /**
   * Gets CC Expiry Year (yyyy)
   * 
   * @return CC Expiry Year
   */
  public String getCCExpirationYear() {
    return ccExpirationYear;
  }

  /**
   * Gets CC CVV (3 digit)
   * 
   * @return CC CVV
   */
  public String getCvv() {
    return cvv;
  }

  /**
   * Get the payment amount
   * 
   * @return Payment amount
   */
  public String getPaymentAmount() {
    return paymentAmountDollars + "." + paymentAmountCents;
  }

  /**
   * Get formatted payment amount with dollar sign
   * 
   * @return Formatted Payment Amount
   */
  public String getFormattedAmount() {
    return "$" + paymentAmountDollars + "." + paymentAmountCents;
  }

  /**
   * Get formatted conversion fee
   * 
   * @return Formatted Conversion Fee
   */
  public String getFormattedConversionFee() {
    return "$" + conversionFee;
  }

  /**
   * Get formatted total payment
   * 
   * @return Formatted Total Payment
   */
  public String getFormatterTotalPayment() {
    return "$" + totalPayment;
  }

  /**
   * Masks the CC number, keeping only the digits after the first twelve
   * 
   * @return Masked CC number
   */
  public String getHiddenCCNumber() {
    // Requires a number of at least twelve characters; a shorter one throws
    // StringIndexOutOfBoundsException. A 16-digit number shows twelve asterisks followed by its
    // last four digits.
    return "************" + ccNumber.substring(12);
  }

  /**
   * Get service fee and conversion fee
   * 
   * @return conversion fee
   */
  public String getServiceFee() {
    // Returns the same value as getConversionFee.
    return conversionFee;
  }

  /**
   * @return the month
   */
  public String getMonth() {
    return month;
  }

  /**
   * @return the year
   */
  public String getYear() {
    return year;
  }

  /**
   * @return the day
   */
  public String getDay() {
    return day;
  }

  /**
   * Obtains eCheck routing number
   * 
   * @return the eCheckRoutingNumber
   * @see opay.applibs.common.testdata.BasePaymentTestData#eCheckRoutingNumber
   */
  public String getECheckRoutingNumber() {
    return eCheckRoutingNumber;
  }

  /**
   * Obtains eCheck account number
   * 
   * @return the eCheckAccountNumber
   */
  public String getECheckAccountNumber() {
    return eCheckAccountNumber;
  }

  /**
   * Obtains incorrect format for CC Number
   * 
   * @see opay.applibs.common.testdata.BasePaymentTestData#ccIncorrectNumber
   * @return the ccIncorrectNumber
   */
  public String getCCIncorrectNumber() {
    return ccIncorrectNumber;
  }

  /**
   * Obtains incorrect format for eCheck routing number
   * 
   * @see opay.applibs.common.testdata.BasePaymentTestData#eCheckIncorrectRoutingNumber
   * @return the eCheckIncorrectRoutingNumber
   */
  public String getECheckIncorrectRoutingNumber() {
    return eCheckIncorrectRoutingNumber;
  }

  /**
   * Obtains incorrect format for eCheck account number
   * 
   * @see opay.applibs.common.testdata.BasePaymentTestData#eCheckIncorrectAccountNumber
   * @return the eCheckIncorrectAccountNumber
   */
  public String getECheckIncorrectAccountNumber() {
    return eCheckIncorrectAccountNumber;
  }

  /**
   * Converts the Payment Amount with dollar sign and groups the amount dollar with comma e.g. $1,234.12
   * 
   * @return Formatted Amount
   */
  public String getFormattedFederalAmount() {
    NumberFormat numberFormatter;
    String amountDollarOut;
    String amountOut;

    numberFormatter = NumberFormat.getNumberInstance();
    // Grouping follows the default locale, for example "1234" becomes "1,234" in a US locale. The
    // cents text is appended unchanged.
    amountDollarOut = numberFormatter.format(Double.valueOf(this.paymentAmountDollars));
    amountOut = "$" + amountDollarOut + "." + this.paymentAmountCents;

    return amountOut;
  }


  /**
   * Acquires the Total Payment with Service Fee with dollar sign with comma sign Input: 350.00 and 1.99 (Payment Amount
   * and Service Fee) Output: $351.99
   * 
   * @return (String) Total Payment with Service Fee, with dollar sign and grouped dollars
   */
  public String getFormatterFederalTotalPayment() {
    NumberFormat numberFormatter;
    String amountOut;
    String[] convertString;
    final Double sumAmount;

    numberFormatter = NumberFormat.getNumberInstance();
    // The sum is rounded to whole cents with Math.rint to remove binary error, so 350.00 plus 1.99
    // gives 351.99. Math.rint rounds exact halves to even.
    sumAmount =
        (Math.rint(100.0 * (Double
            .valueOf(this.paymentAmountDollars + "." + this.paymentAmountCents) + Double
            .valueOf(this.conversionFee))) / 100);

    // Double.toString always prints a fraction part, so 351.0 becomes "351.0" and index 1 exists.
    // This holds only for sums below 10,000,000, where plain digits are printed.
    convertString = String.valueOf(sumAmount).split("[.]");

    amountOut = numberFormatter.format(Integer.valueOf(convertString[0]));

    // A single fraction digit means tens of cents: 351.5 is padded to "50".
    if (convertString[1].length() == 1)
      convertString[1] = convertString[1] + "0";

    amountOut = "$" + amountOut + "." + convertString[1];
    return amountOut;
  }

  /**
   * Obtains the conversion fee and converts to Federal type of format with dollar sign E.g. 1.99 to $1.99
   * 
   * @return (String) Converted format for federal usage
   */
  public String getFormattedServiceFee() {
    NumberFormat numberFormatter;
    String amountDollarOut;
    String amountOut;
    // The fee must contain a '.', for example "1.99". Without one the split has a single element
    // and index 1 throws.
    String[] srvFeeSplit = this.conversionFee.split("[.]");

    numberFormatter = NumberFormat.getNumberInstance();

    System.out.println(srvFeeSplit[1]);

    // Only the dollar part is grouped, so "1234.5" gives "$1,234.5".
    amountDollarOut = numberFormatter.format(Double.valueOf(srvFeeSplit[0]));
    amountOut = "$" + amountDollarOut + "." + srvFeeSplit[1];

    return amountOut;
  }

  /**
   * Acquires the federal type of payment option
   * 
   * @return (String) Payment Options in the federal usage.
   */
  public String getFederalPaymentOption() {
    String fedPayOption = "";
    // Only the first two characters decide, compared case-insensitively, so "CCVI" maps to
    // "credit". A type shorter than two characters throws, and any other prefix returns "".
    switch (this.ccType.substring(0, 2).toLowerCase()) {
      case "cc":
        fedPayOption = "credit";
        break;
      case "dc":
        fedPayOption = "debit";
        break;
      default:
        break;
    }

    return fedPayOption;
  }

  /**
   * Overrides the first name read from the spreadsheet.
   * 
   * @param firstName
   */
  public void setFirstName(String firstName) {
    // The new value is what getFirstName and DatatelTestData.getFullName return afterwards.
    this.firstName = firstName;
  }
}
