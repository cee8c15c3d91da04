package opay.applibs.common;

import java.text.NumberFormat;
import java.util.Locale;

import opay.applibs.common.testdata.BasePaymentTestData;

import org.apache.http.util.TextUtils;

public class Utils {

	public static final String DATE_FORMAT_FULL = "%s %s, %s";
	public static final String DATE_FORMAT_RECURSIVE = "%s%s day of %s";
	public static final String DATE_FORMAT_SHORT = "%s/%s/%s";
	public static final String DATE_FORMAT_CC_EXP = "%s/20%s";
	public static final String DATE_FORMAT_CC_EXP_MIXED = "%s20%s";

	public static String getFullClassName() {
		// Index 0 is getStackTrace, 1 this method and 2 its caller, so 3 is the caller's caller.
		// Through getSimpleClassName() that is the class calling it. Adding a wrapper layer shifts
		// the frame.
		return Thread.currentThread().getStackTrace()[3].getClassName();
	}

	public static String getSimpleClassName(String fullClassName) {

		if (TextUtils.isEmpty(fullClassName))
			return "";

		int dotPosition = fullClassName.lastIndexOf('.');

		if (dotPosition < 0)
			return fullClassName;

		// E.g. "a.b.Foo" gives "Foo". A nested class keeps its "Outer$Inner" form.
		return fullClassName.substring(dotPosition + 1);
	}

	public static String getSimpleClassName() {
		return getSimpleClassName(getFullClassName());
	}

	/**Format String Date according to passed format
	 * @param testData (the class of testdata to retrieve date from)
	 * @param format - the string should be one of the follow:
	 * 	Utils.DATE_FORMAT_FULL = "%s %s, %s"; month, day, year
	 * 	Utils.DATE_FORMAT_RECURSIVE = "%s%s day of %s"; day, letters suffix, month
	 * 	Utils.DATE_FORMAT_SHORT = "%s/%s/%s"' month(02), day(01), year
	 * 	Utils.DATE_FORMAT_CC_EXP = "%s/20%s" mm/20yy
	 * 	Utils.DATE_FORMAT_CC_EXP_MIXED = "%s20%s" mm20yy
     * @return date, or an empty string for an unknown format
	 */
	public static String formatDate(BasePaymentTestData testData, String format) {
        String date = "";
        // Cases match on string content, so an equal literal works too. A null format throws.
        switch (format) {
            case DATE_FORMAT_FULL: //full date - April 5, 2012
                date = String.format(format, testData.getMonth(), testData.getDay(), testData.getYear());
				break;
            case DATE_FORMAT_RECURSIVE: //recursive - 13th day of every month
                date = String.format(format, testData.getDay(), getDayOfMonthSuffix(testData.getDay()), testData.getMonth());
				break;
            case DATE_FORMAT_SHORT: //short date - 02/01/2012
                String month = getMonthNumber(testData.getMonth());
                String day = formatDateNumberWithLeadZero(testData.getDay());
                date = String.format(format, month, day, testData.getYear());
				break;
			// Falls through. Both card formats take the expiry month, then a two-digit year: "05",
			// "27" gives "05/2027" or "052027".
			case DATE_FORMAT_CC_EXP: //mm/20yy
            case DATE_FORMAT_CC_EXP_MIXED:
				date = String.format(format, testData.getCCExpirationMonth(), testData.getCCExpirationYear());
				break;
        }
        return date;
    }

	/**
	 * Formatting number to add zero in front of number.
	 * E.g. 01, 02, 03...
	 * @param dateNumber (just a number to make lead zero)
	 * @return expected formatted date
	 */
    private static String formatDateNumberWithLeadZero(String dateNumber) {
        // Only one-character input is padded: "5" gives "05", while "12" and "" stay as they are.
        if (dateNumber.length() == 1) {
            dateNumber = "0" + dateNumber;
        }
        return dateNumber;
    }

	/**
	 * Gets number of month from string representation.
	 * E.g. "January" -> "01"
	 * @param month - name of month
	 * @return number as a string
	 */
    private static String getMonthNumber(String month) {
        String monthNumber;
        // Case-insensitive. Abbreviations such as "Jan" throw.
        switch (month.toLowerCase()) {
            case "january": monthNumber = "01"; break;
            case "february": monthNumber = "02"; break;
            case "march": monthNumber = "03"; break;
            case "april": monthNumber = "04"; break;
            case "may": monthNumber = "05"; break;
            case "june": monthNumber = "06"; break;
            case "july": monthNumber = "07"; break;
            case "august": monthNumber = "08"; break;
            case "september": monthNumber = "09"; break;
            case "october": monthNumber = "10"; break;
            case "november": monthNumber = "11"; break;
            case "december": monthNumber = "12"; break;
            default: throw new IllegalArgumentException("Wrong month name."); 
        }
        return monthNumber;
    }
    
	/**
	 * Returns little suffix (st, nd, rd, th) from string day representation
	 */
    private static String getDayOfMonthSuffix(String day) {
        String suffix;
        // 11, 12 and 13 take "th"; otherwise the last character decides the suffix. An empty day
        // throws StringIndexOutOfBoundsException.
        switch (day.matches("1[123]") ? "" : day.substring(day.length() - 1)) {
            case "1": suffix = "st"; break;
            case "2": suffix = "nd"; break;
            case "3": suffix = "rd"; break;
            default: suffix = "th";
        }
        return suffix;
    }

	/**Generates random number in range from 1000000 to 9999999
	 * @return random number
	 */
	private static int generateRandomNumber() {
		return generateRandomNumber(1000000, 9999999);
	}

	/**Generates random number from passed range
	 * @return	Random number
	 */
	public static int generateRandomNumber(int beginRange, int endRange){
		// Both ends are inclusive. Math.random() is below 1, so the offset runs from 0 to endRange
		// - beginRange; 1000000..9999999 gives 9000000 possible values.
		return beginRange + (int)(Math.random() * ((endRange - beginRange) + 1));
	}
    
	/**Make up 9 digit number started with "66"
	 * @return ssn number
	 */
	public static String getSSN() {
		// The seven-digit number keeps the total at nine digits.
		return "66"+generateRandomNumber();
	}

	public static String getSSNLast4() {
		// Draws a new SSN, so these digits do not match an earlier getSSN() result.
		String ssn = getSSN();
		return ssn.substring(ssn.length()-4);
	}

	public static String replaceAllControlCharactersOnWhitespace(String row) {
		// Each control character becomes one space, so the length is kept.
		return row.replaceAll("\\p{Cntrl}", " ");
	}

	/**Make up 9 digit number started with "95"
	 * @return ein number
	 */
	public static String getEIN() {
		return "95"+generateRandomNumber();
	}

	/**Convert double value to currency format
	 * @return converted value
	 */
	public static String convertToCurrencyFormat(double doublePayment) {
		// E.g. 1234.5 gives "$1,234.50".
		NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.US);
		return numberFormat.format(doublePayment);
	}

	public static Integer getRandomNumber() {
		Integer n = (int)(Math.random() * 1000000);
		// Digit count of n. For n = 0, log10 is negative infinity, which matches no branch below.
		Integer lenN = (int) Math.log10(n) + 1;
		if (lenN != 6){
			// Pads 5- and 4-digit values to six digits: 12345 gives 123450 and 1234 gives 123400.
			// Values under 1000, including 0, come back unchanged.
			if (lenN == 5){
				n = n * 10;
			}
			else {
				if (lenN == 4){
					n = n * 100;
				}
			}
		}
		return n;
	}
}
