/*
 * Loads OPay test settings from a properties file in the user's home folder into static fields as
 * soon as the class is first used. Java runs static initializers in textual order, so the plain
 * reads, the first logging block, initProperties and the later field initializers run one after
 * another in that sequence. initProperties builds every server-dependent URL from baseUrl and
 * splits the database setting into URI, username and password. setBaseUrl swaps the server and
 * rebuilds those derived fields; the two flags are read through case-sensitive checks, with
 * setTestFlag normalizing input first.
 */
package opay.applibs.common;

import core.libs.Log;
import core.libs.Platform;

import opay.applibs.helpers.DatabaseHelper;

/**
 * Contains properties for OPay server and database.
 */
public class OpayProperties {

	private static final String OPAY_PROPERTY_FILENAME = "opay.properties";
	/**
	 * The home folder and file name are joined with a backslash, so a home of C:\Users\qa resolves
	 * to C:\Users\qa\opay.properties.
	 */
	private static final String OPAY_PROPERTY_FILE = Platform.getUserHome() + "\\" + OPAY_PROPERTY_FILENAME;
	private static final String OPAY_URL_PART = "paysite";

	static {
		Log.logScriptInfo("Opay Properties file: " + OPAY_PROPERTY_FILE);
	}

	/**
	 * Read once at class load; later changes to the file are not seen without a new class load.
	 */
	public static final String TEST_SERVER_URL = getProperty("TEST_SERVER_URL");
	public static final String TEST64_SERVER_URL = getProperty("TEST64_SERVER_URL") ;
	public static final String TEST_STAGING_SERVER_URL = getProperty("TEST_STAGING_SERVER_URL");

	public static final String TEST_CLIENT_CONNECT_URL = getProperty("TEST_CLIENT_CONNECT_URL");
	/**
	 * These two must stay below the constants they copy, because a static field read before its
	 * initializer runs is still null.
	 */
	private static String clientConnectUrl = TEST_CLIENT_CONNECT_URL;
	private static String baseUrl = TEST_SERVER_URL;

	/**
	 * Expected as three parts joined by "|" (uri|user|password); initProperties splits it each
	 * time it runs.
	 */
	private static String databaseUri = getProperty("DB");
	public static final DatabaseHelper.DatabaseType DB_SERVER_TYPE = getDbType();
	private static final String DB_FLAG = getProperty("DB_FLAG");
	/**
	 * Not final so setTestFlag can replace the value read from the file.
	 */
	private static String TEST_FLAG = getProperty("TEST_FLAG");
	public static final String MY_ACCT_USERNAME = getProperty("MY_ACCT_USERNAME");
	public static final String MY_ACCT_PASSWORD = getProperty("MY_ACCT_PASSWORD");
	public static final String MY_ACCT_FULL_NAME = getProperty("MY_ACCT_FULL_NAME");
	public static final String PAYM_CONFIRM_EMAIL = getProperty("PAYM_CONFIRM_EMAIL");

	// test data file path to use for tests
	public static final String TESTDATA_FILEPATH = getProperty("TESTDATA_PATH");

	//cards testdata file name
	private final static String TESTCARDS_FILENAME = getProperty("TESTCARDS_FILENAME");

	public static final String PEOPLE_SOFT_USERNAME = getProperty("PEOPLE_SOFT_USERNAME");
	public static final String PEOPLE_SOFT_PASSWORD = getProperty("PEOPLE_SOFT_PASSWORD");

	static {
		// Runs after every initializer above it but before the ones further down, so
		// POSTBACK_LOG_PATH, the client-connect credentials and IS_THIS_SUITE are not yet read
		// when the URLs are built.
		initProperties();
	}

	private static void initProperties() {
		BASE_URL = baseUrl;

		MEGABYTE_URL = baseUrl + "/migration/megabyte-test";
		CUSTOMER_SERVICE_URL = baseUrl + "/csadmin/main.jsp";
		MOBILE_URL = baseUrl + "/mobile";
		VISA_WEB_URL = baseUrl + "/visa";
		COBRAND_URL = baseUrl + "/start-cobrand.jsp" ;
		VIRT_TERM_URL = baseUrl +"/pc_entry_cobrand.jsp?productId=124197802971640822531717662293883587&swipe=";
		ECHECK_ONLY_COBRAND_URL = baseUrl + "/echeck/pc_entry_cobrand.jsp?productId=5582796447621321511679386449452&paymentAmount=1.00&cde-TestCDE-0=123456";
		ECHECK_URL = baseUrl + "/echeck";
		ONLINE_REPORTS_URL = baseUrl + "/reports";
		COBRAND_URL_PLUS = baseUrl + "/start-cobrand-stp-plus.jsp";
		OBG_URL = baseUrl + "/start-cobrand-obg.jsp";
		STP_URL = baseUrl + "/srv/stp";
		BAP_URL = baseUrl + "/pc_entry_cobrand.jsp?productId=200907725884521820641556553723017923";
		CLIENT_CONNECT_URL = clientConnectUrl;
		ORANGECOUNTY_URL = baseUrl + "/migration/orangecounty-test";
		ARKANSAS_URL = baseUrl + "/pc_entry_cobrand.jsp?productId=280393631537392302908829872337713337&cde-ACCTYPE-6=890809&cde-IDTYPE-3=89080&cde-taxIdNum-1=890809&cde-App-1=EstimatedCorporate&cde-taxYear-2=2012&cde-PYMTYPE-5=80890&paymentAmount=100.00&lockAmount=true";
		DATATEL_URL = "https://sotp-test.example/TestSOTP.htm";
		PEOPLE_SOFT = "http://peoplesoft-host.example:8000/psp/hrcs9/?cmd=login&errorPg=ckreq&languageCd=ENG";
		CENTRAL_BANNER = baseUrl + "/migration/banner-test";

		// Splitting string to 3 parts (uri, username, password)
		String[] parsedDatabaseUrl = databaseUri.split("\\|");
		// A DB value with fewer than two "|" separators throws ArrayIndexOutOfBoundsException
		// here; during class load this surfaces as ExceptionInInitializerError.
		DB_URI = parsedDatabaseUrl[0];
		DB_USERNAME =  parsedDatabaseUrl[1];
		DB_PASSWORD = parsedDatabaseUrl[2];
	}

	public static boolean isDbFlagOn() {
		// Exact, case-sensitive match, so "on" or " ON" counts as off, and a missing key gives
		// false.
		return (DB_FLAG != null && DB_FLAG.equals("ON"));
	}

	public static boolean isTestFlagOn() {
		// setTestFlag uppercases its input, so setTestFlag("on") makes this return true.
		return (TEST_FLAG != null && TEST_FLAG.equals("ON"));
	}

	private static String getProperty(String sKey) {
		return Log.getPropertyFromFile(sKey, OPAY_PROPERTY_FILE);
	}

	public static String getTestFileName(String sKey) {
		// Plain concatenation with no separator added: TESTDATA_PATH must end with one, e.g.
		// "data/" plus "cards.csv" gives "data/cards.csv".
		return TESTDATA_FILEPATH + getProperty(sKey);
	}

	public static String getTestCardsFileName() {
		return TESTDATA_FILEPATH + TESTCARDS_FILENAME;
	}

	private static DatabaseHelper.DatabaseType getDbType() {
		// A null String in a switch throws NullPointerException. Any value but the exact lowercase
		// "mssql" or "postgresql" gives UNKNOWN.
		switch (getProperty("DB_SERVER_TYPE")) {
		case "mssql":
			return DatabaseHelper.DatabaseType.MSSQL;
		case "postgresql":
			return DatabaseHelper.DatabaseType.POSTGRESQL;
		default:
			return DatabaseHelper.DatabaseType.UNKNOWN;
		}
	}

	public static void setBaseUrl(String url) {
		baseUrl = url;
		// Re-running initProperties also re-splits the unchanged databaseUri, so DB_URI,
		// DB_USERNAME and DB_PASSWORD keep the same values.
		initProperties();
	}

	public static void setTestFlag(String testFlag) {
		// A null argument throws NullPointerException from toUpperCase.
		OpayProperties.TEST_FLAG = testFlag.toUpperCase();
	}

	public static boolean isOpayServer() {
		// A plain substring test on the current base URL, so any host or path containing "paysite"
		// counts as an OPay server.
		return (baseUrl.contains(OPAY_URL_PART));
	}

	/**
	 * These fields have no initializer, so values set earlier by initProperties are not reset to
	 * null when class loading reaches them.
	 */
	public static String BASE_URL;
	public static String MEGABYTE_URL;
	public static String CUSTOMER_SERVICE_URL;
	public static String MOBILE_URL;
	public static String VISA_WEB_URL;
	public static String COBRAND_URL;
	public static String VIRT_TERM_URL;
	public static String ECHECK_ONLY_COBRAND_URL;
	public static String ECHECK_URL;
	public static String ONLINE_REPORTS_URL;
	public static String DB_URI;
	public static String DB_USERNAME;
	public static String DB_PASSWORD;
	public static String COBRAND_URL_PLUS;
	public static String OBG_URL;
	public static String STP_URL;
	public static String BAP_URL;

	/**
	 * Read after initProperties has run, as explained at the static block above.
	 */
	public static String POSTBACK_LOG_PATH = getProperty("POSTBACK_LOG_PATH");
	public static String POSTBACK_OPAY_USERNAME = getProperty("POSTBACK_OPAY_USERNAME");
	public static String POSTBACK_OPAY_PASSWORD = getProperty("POSTBACK_OPAY_PASSWORD");
	public static String ARKANSAS_URL;
	public static String DATATEL_URL;
	public static String RECONSILIATION;
	public static String RECONSILIATION_IDEAL;
	public static String PEOPLE_SOFT;
	public static String CENTRAL_BANNER;
	public static String CLIENT_CONNECT_URL;
	public static final String CLIENT_CONNECT_OPAY_USERNAME = getProperty("CLIENT_CONNECT_OPAY_USERNAME");
	public static final String CLIENT_CONNECT_OPAY_PASSWORD = getProperty("CLIENT_CONNECT_OPAY_PASSWORD");
	public static final String CLIENT_CONNECT_PSA_USERNAME = getProperty("CLIENT_CONNECT_PSA_USERNAME");
	public static final String CLIENT_CONNECT_PSA_PASSWORD = getProperty("CLIENT_CONNECT_PSA_PASSWORD");
	public static final String CLIENT_CONNECT_CANYON_COLLEGE_USER_USERNAME = getProperty("CLIENT_CONNECT_CANYON_COLLEGE_USER_USERNAME");
	public static final String CLIENT_CONNECT_CANYON_COLLEGE_USER_PASSWORD = getProperty("CLIENT_CONNECT_CANYON_COLLEGE_USER_PASSWORD");
	public static final String CLIENT_CONNECT_TORRANCE_COUNTY_USER_USERNAME = getProperty("CLIENT_CONNECT_TORRANCE_COUNTY_USER_USERNAME");
	public static final String CLIENT_CONNECT_TORRANCE_COUNTY_USER_PASSWORD = getProperty("CLIENT_CONNECT_TORRANCE_COUNTY_USER_PASSWORD");
	public static final String CLIENT_CONNECT_DEFAULT_USERNAME = getProperty("CLIENT_CONNECT_DEFAULT_USERNAME");
	public static final String CLIENT_CONNECT_DEFAULT_PASSWORD = getProperty("CLIENT_CONNECT_DEFAULT_PASSWORD");
	public static String ORANGECOUNTY_URL;
	public static Boolean IS_THIS_SUITE = false;
}
