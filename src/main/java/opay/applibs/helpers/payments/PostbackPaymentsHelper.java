/*
 * Finds a payment postback in a shared log folder, turns it into typed objects and compares them
 * with the database. It also creates payments through an STP client to obtain payment ids.
 * createPostbackXml maps the folder to drive P:, writes and runs a PowerShell script that searches
 * its .log files for a query string into a temp file, then keeps the XML found there in the static
 * actualXml. A validate…XmlSchema method must then unmarshal actualXml into its matching static
 * field before the corresponding validate…WithDB call reads it. removeTempFile unmaps the drive
 * and deletes both temp files. All state is static and shared by every caller.
 */
package opay.applibs.helpers.payments;

import core.libs.Log;
import core.libs.Platform;
import core.libs.Randomize;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.helpers.DatabaseHelper;
import opay.applibs.postback.cobrandplus.PaymentOBGSTPPostBack;
import opay.applibs.postback.cobrandplus.PaymentPostBack;
import opay.applibs.postback.cobrandplus.PaymentSTPPlusPostBack;
import opay.applibs.soap.stp.Cde;
import opay.applibs.soap.stp.Payment;
import opay.applibs.soap.stp.Response;
import opay.applibs.soap.stp.StpClient;
import opay.applibs.soap.stp.Transaction;

public class PostbackPaymentsHelper {

    private static final String sPostback_Log_Dir = OpayProperties.POSTBACK_LOG_PATH;
    private static final String sNetUseUserSwitch = "/user:";
    private static final String sNetPath = "C:\\Windows\\system32\\net.exe";

    /**
     * The script and its output use fixed names in the JVM temp directory, so each run overwrites
     * the files left by the previous one.
     */
    private static final String sLogFile = new File(System.getProperty("java.io.tmpdir"), "postback_log.txt").getPath();
    private static final String sPostBackScript = new File(System.getProperty("java.io.tmpdir"), "pbscript.ps1").getPath();

    /**
     * Filled by the matching validate…XmlSchema method and read by the matching validate…WithDB
     * method; each stays null until its schema step has run.
     */
    private static PaymentPostBack paymentPostBack;
    private static PaymentSTPPlusPostBack paymentSTPPlusPostBack;
    private static PaymentOBGSTPPostBack paymentOBGSTPPostBack;
    /**
     * Set by each createPostbackXml call, and left as an empty string when no XML was found.
     */
    private static String actualXml;
    private static StpClient stpClient;

    /**
     * Maps the postback log directory to P: with net use. The user switch and credentials are
     * added only when a username is configured. exec does not wait for net to finish, so the
     * medium timeout sleep gives the mapping time to complete before the search script runs cd P:.
     */
    private static void mountNetworkDrive() {

        try {
            Log.logScriptInfo("Mount network drive...");
            String command =  sNetPath + " use P: "+ sPostback_Log_Dir;
            // the logged form of the command leaves out the password
            String loggedCommand = command;
            if (!OpayProperties.POSTBACK_OPAY_USERNAME.equals("")) {
                loggedCommand = command + " " + sNetUseUserSwitch + OpayProperties.POSTBACK_OPAY_USERNAME;
                command += " "+ sNetUseUserSwitch + OpayProperties.POSTBACK_OPAY_USERNAME + " " + OpayProperties.POSTBACK_OPAY_PASSWORD;
            }
            Log.logScriptInfo(loggedCommand);
            Runtime.getRuntime().exec(command);
            Platform.sleep(Log.giAutomationMedTO);

        } catch (IOException e) {
            Log.errorHandler("Don't mount drive: " + sPostback_Log_Dir);
        }
    }

    private static void dismountNetworkDrive() {

        try {
            Log.logScriptInfo("Unmount network drive...");
            String command = sNetPath + " use P:  /delete";
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            Log.errorHandler("Don't unmount drive: " + "P");
        }
    }

    /**
     * select-string writes each matching line of every .log file on P: to sLogFile. Out-File's
     * Default encoding and the later new String(bytes) both use the system default charset.
     */
    private static void createPowerShellFile(String queryString) {

        try {
            Log.logScriptInfo("Create file: " + sPostBackScript);
            PrintWriter writer = new PrintWriter(sPostBackScript, "UTF-8");
            writer.println("cd P:");
            writer.println("select-string -path *.log -pattern " + queryString + " | out-file -filepath  " + sLogFile + " -encoding Default");
            writer.close();
        } catch (IOException e) {
            Log.errorHandler("Don't create file: " + sPostBackScript);
        }
    }

    private static void executePowerShellFile() {

        try {
            Log.logScriptInfo("Execute file: " + sPostBackScript);
            // The execution policy is set before running the script file. Only the policy call is
            // waited on; the long sleep covers the search.
            String policyCommand = "powershell Set-ExecutionPolicy RemoteSigned";
            Process policyProcess = Runtime.getRuntime().exec(policyCommand);
            // Closing standard input keeps powershell from waiting for input, so waitFor can
            // return.
            policyProcess.getOutputStream().close();
            policyProcess.waitFor();
            String command = "powershell -file " + sPostBackScript;
            // The search script itself is not waited on; the long timeout sleep must cover the
            // whole search before sLogFile is read.
            Runtime.getRuntime().exec(command);
            Platform.sleep(Log.giAutomationLongTO);

        } catch (IOException e) {
            Log.errorHandler("Don't execute file: " + sPostBackScript);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that waitFor cleared, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
            Log.errorHandler("Don't execute file: " + sPostBackScript);
        }
    }

    private static void searchStringInLog(String queryString) {
        createPowerShellFile(queryString);
        executePowerShellFile();
    }


    /**
     * Each step runs even when an earlier one fails. Dismount errors are handled inside
     * dismountNetworkDrive, and File.delete returns false rather than throwing when a file is
     * missing.
     */
    public static void removeTempFile() {

        try {
            dismountNetworkDrive();

            Log.logScriptInfo("Deleting temporary files...");
            File postBackScript = new File(sPostBackScript);
            postBackScript.delete();
            File logFile = new File(sLogFile);
            logFile.delete();
        } catch (Exception e) {
            Log.errorHandler("Failed remove temp files");
        }
    }

    /**
     * There are three failure outcomes: no log file, an empty log file, or no "<?xml" in the file.
     * Each one logs an error and leaves actualXml as an empty string.
     */
    public static void createPostbackXml(String queryString) {
        mountNetworkDrive();
        searchStringInLog(queryString);

        Log.logScriptInfo("Creating Postback Xml");
        String postbackXml = "";
        File file = new File(sLogFile);
        if (file.exists()) {
            if (file.length() > 0) {
                try {
                    FileInputStream inFile = new FileInputStream(file);
                    byte[] fileBytes = new byte[inFile.available()];
                    inFile.read(fileBytes);
                    inFile.close();
                    String fileContent = new String(fileBytes);

                    // select-string prefixes each match with its file path and line number, so the
                    // XML starts partway into the text. Everything from the first "<?xml" to the
                    // end of the file is kept.
                    int position = fileContent.indexOf("<?xml");

                    if (position > 0) {
                        postbackXml = fileContent.substring(position);
                        // Carriage returns and line feeds are removed so the kept text becomes one
                        // string for the unmarshaller.
                        postbackXml = postbackXml.replaceAll("\r", "");
                        postbackXml = postbackXml.replaceAll("\n", "");
                    } else {
                        Log.errorHandler("No XML is found in the Postback log file");
                    }
                } catch (IOException e) {
                }
            } else {
                Log.errorHandler("There is NO Postback log(s) generated");
            }
        } else {
            Log.errorHandler("The log file " + "\"" + sLogFile + "\" is NOT found in the disk.");
        }
        actualXml = postbackXml;
    }

    /**
     * No Schema is set on the unmarshaller, so this step confirms that actualXml is well-formed
     * and that its root element maps to PaymentPostBack. It throws JAXBException otherwise, for
     * example when actualXml is empty after a failed search.
     */
    public static void validateXmlSchema() throws JAXBException{
        Log.logScriptInfo("Validating Xml Schema");
        JAXBContext jaxbContext = JAXBContext.newInstance(PaymentPostBack.class);

        Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
        paymentPostBack = (PaymentPostBack) jaxbUnmarshaller.unmarshal(new StringReader(actualXml));

    }

    /**
     * Same check as validateXmlSchema, but it binds to PaymentSTPPlusPostBack and fills
     * paymentSTPPlusPostBack.
     */
    public static void validateSTPPlusXmlSchema() throws JAXBException{
        Log.logScriptInfo("Validating Xml Schema");
        JAXBContext jaxbContext = JAXBContext.newInstance(PaymentSTPPlusPostBack.class);

        Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
        paymentSTPPlusPostBack = (PaymentSTPPlusPostBack) jaxbUnmarshaller.unmarshal(new StringReader(actualXml));

    }

    /**
     * Same check again, binding to PaymentOBGSTPPostBack and filling paymentOBGSTPPostBack.
     */
    public static void validateOBGSTPPlusXmlSchema() throws JAXBException{
        Log.logScriptInfo("Validating Xml Schema");
        JAXBContext jaxbContext = JAXBContext.newInstance(PaymentOBGSTPPostBack.class);

        Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
        paymentOBGSTPPostBack = (PaymentOBGSTPPostBack) jaxbUnmarshaller.unmarshal(new StringReader(actualXml));

    }

    /**
     * Must follow validateXmlSchema, because it reads the paymentPostBack that call filled.
     */
    public static void validateXmlWithDB(String paymentId) throws SQLException, Exception {
        DatabaseHelper.checkPostbackCobrandPlusPaymentDatabase(paymentPostBack, paymentId);
    }

    public static void validateSTPPlusXmlWithDB(String paymentId) throws SQLException, Exception {
        DatabaseHelper.checkPostbackSTPPlusPaymentDatabase(paymentSTPPlusPostBack, paymentId);
    }

    public static void validateOBGSTPXmlWithDB(String paymentId) throws SQLException, Exception {
        DatabaseHelper.checkPostbackOBGSTPPaymentDatabase(paymentOBGSTPPostBack, paymentId);
    }

    /**
     * Sends one transaction with a fixed 4.00 convenience fee and returns the payment id from the
     * response. The total is the test amount plus the fee, so "10" gives 14.0 and then "14.00". A
     * single fixed cde field is attached. Any exception, including a non-numeric amount, is logged
     * and leaves the result as an empty string.
     */
    public static String getPaymentIdFromSTP(String sessionId, PaymentTestData testData) {
        String paymentId = "";
        try {
            try {
                stpClient = new StpClient();
                String requestId = Randomize.genDateBasedRandVal(7);
                String phone = testData.getPhoneAreaCode() + testData.getPhonePart1() + testData.getPhonePart2();
                // In this transaction the fee is passed as text through String.valueOf, giving
                // "4.0".
                Float convFee = 4.00f;
                Float totalAmount = Float.valueOf(testData.getPaymentAmount()) + convFee;
                Transaction paymentTransaction = new Transaction(requestId, sessionId, testData.getFirstName(), testData.getLastName(),
                        testData.getAddress(), getCCType(testData.getAccountType()), testData.getCity(), testData.getZip(),
                        phone, testData.getZip(), testData.getPaymentAmount(), String.valueOf(convFee),
                        testData.getState(), fixCurrency(totalAmount, "#0.00"));
                List<Cde> listCde = new ArrayList<>();
                listCde.add(new Cde("cde-BillNumb-0", "55555"));
                Payment payment = new Payment(paymentTransaction, listCde);
                stpClient.send(payment);
                Response response = stpClient.getResponse(Response.class);
                verifyResponse(response);
                paymentId = response.getPaymentId();
            } catch (Exception e) {
                Log.errorHandler("Get payment id from STP is failed");
            }
        } catch (Throwable throwable) {

        }
        return paymentId;
    }

    /**
     * Works like getPaymentIdFromSTP but adds privateKey, uses a 1.25 fee ("10" gives "11.25") and
     * sends no card type. It attaches five cde fields filled from the test data.
     */
    public static String getPaymentIdFromOBGSTP(String sessionId, String privateKey, PaymentTestData testData) {
        String paymentId = "";
        try {
            try {
                stpClient = new StpClient();
                String requestId = Randomize.genDateBasedRandVal(7);
                String phone = testData.getPhoneAreaCode() + testData.getPhonePart1() + testData.getPhonePart2();
                Float convFee = 1.25f;
                Float totalAmount = Float.valueOf(testData.getPaymentAmount()) + convFee;
                // Unlike the STP transaction, this one takes the fee as a float.
                Transaction paymentTransaction = new Transaction(requestId, sessionId, privateKey, testData.getFirstName(), testData.getLastName(),
                        testData.getAddress(), testData.getCity(), testData.getZip(),
                        phone, testData.getZip(), testData.getPaymentAmount(), convFee,
                        testData.getState(), fixCurrency(totalAmount, "#0.00"));
                List<Cde> listCde = new ArrayList<>();
                listCde.add(new Cde("cde-AcctNumb-1", testData.getCdeAcctNumb1()));
                listCde.add(new Cde("cde-PersIden-2", testData.getCdePersIden2()));
                listCde.add(new Cde("cde-RepoPeri-3", testData.getCdeRepoPeri3()));
                listCde.add(new Cde("cde-BusiName-4", testData.getCdeBusiName4()));
                listCde.add(new Cde("cde-PaymScr-5", testData.getCdePaymScr5()));
                Payment payment = new Payment(paymentTransaction, listCde);
                stpClient.send(payment);
                Response response = stpClient.getResponse(Response.class);
                verifyResponse(response);
                paymentId = response.getPaymentId();
            } catch (Exception e) {
                Log.errorHandler("Get payment id from OBG STP is failed");
            }
        } catch (Throwable throwable) {

        }
        return paymentId;
    }

    /**
     * Maps test-data card names to the codes sent in the transaction, for example "VISA" to "VI"
     * and "DX" to "DC". Any other name gives null, and a null accountType throws
     * NullPointerException at the switch.
     */
    private static String getCCType(String accountType) {

        switch (accountType) {
            case "MC":
                return "MC";
            case "VISA":
                return "VI";
            case "AMEX":
                return "AX";
            case "DX":
                return "DC";
            default:
                return null;
        }
    }

    /**
     * English symbols keep '.' as the decimal separator whatever the default locale is. With
     * "#0.00", 5.5f gives "5.50" and 0.3f gives "0.30".
     */
    private static String fixCurrency(float currency, String format) {

        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);

        NumberFormat formatter = new DecimalFormat(format, otherSymbols);

        return formatter.format(currency);

    }

    /**
     * Logs two checks: that a response exists and that its result is "SUCCESS".
     */
    private static void verifyResponse(Response paymentResponse) {

        Log.altVerify(false, paymentResponse == null, "Is response isn't null?");
        Log.altVerify("SUCCESS", paymentResponse.getResult(), true, "Is request successful?");

        // When the result is "ERROR", the response text is also logged so the reason for the
        // failure is recorded.
        if (paymentResponse.getResult().equals("ERROR")) {
            Log.logScriptInfo(paymentResponse.getResponseText());
        }
    }

}
