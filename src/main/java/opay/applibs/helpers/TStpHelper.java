/*
 * Runs payment, refund and void requests through the TSTP SOAP client and checks the results in
 * the database, following the same sequence as the STP helper with TSTP message types. Each
 * operation puts a new client in the shared static field, sends one Payment and verifies the
 * Response. It then runs the authorization-count and operation-status checks keyed on the original
 * payment id. Payments are always built from card fields, and refunds and voids send only the
 * product id and payment id.
 */
package opay.applibs.helpers;

import core.libs.Log;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

import opay.applibs.common.Utils;
import opay.applibs.common.testdata.RefundOrVoidTestData;
import opay.applibs.soap.PaymentType;
import opay.applibs.soap.TransactionType;
import opay.applibs.soap.tstp.Cde;
import opay.applibs.soap.tstp.Payment;
import opay.applibs.soap.tstp.Response;
import opay.applibs.soap.tstp.StpClient;
import opay.applibs.soap.tstp.Transaction;

import static core.libs.Log.altVerify;
import static core.libs.Log.errorHandler;
import static core.libs.Log.logBanner;
import static core.libs.Log.logScriptInfo;

public class TStpHelper {
    /**
     * Attached to each payment as custom entries; refunds and voids carry none.
     */
    private static final String PAYMENT_SOURCE = "TSTPWEB";
    private static final String BILL_NUMBER = "123456789";

    /**
     * Replaced by each payment, refund or void, and disconnected in that call's finally block
     * before the call returns.
     */
    private static StpClient stpClient;

    public static Response makePayment(RefundOrVoidTestData testData, PaymentType paymentType) throws IOException, JAXBException, SQLException {
        logBanner("Make payment.");

        stpClient = new StpClient();

        // The request is built inside the try, so the client created above is still disconnected
        // if building the request throws.
        try {
            // Built from the card number, the expiry from Utils.formatDate, the names and the
            // three amounts, for any PaymentType passed in.
            Transaction paymentTransaction = new Transaction(
                    testData.getProductId(),
                    testData.getFirstName(),
                    testData.getLastName(),
                    testData.getCCNumber(),
                    Utils.formatDate(testData, "%s20%s"),
                    testData.getPaymentAmount(),
                    testData.getConversionFee(),
                    testData.getTotalPayment());

            List<Cde> listCde = new ArrayList<>();
            listCde.add(new Cde("cde-BillNumb-0", BILL_NUMBER));
            listCde.add(new Cde("cde-PaymSrc-1", PAYMENT_SOURCE));

            Payment payment = new Payment(paymentTransaction, listCde);

            stpClient.send(payment);

            Response paymentResponse = stpClient.getResponse(Response.class);
            verifyResponse(paymentResponse);

            String paymentId = paymentResponse.getPaymentId();

            // The test data's card type chooses the database code, so a card type
            // getTransactionType does not know ends the call with IllegalArgumentException.
            checkSingleOrDualAuth(testData, paymentId, TransactionType.Payment);

            checkOperationStatus(testData, paymentId, TransactionType.Payment);

            return paymentResponse;
        } finally {
            // Reached whether or not the checks above return normally.
            stpClient.disconnect();
        }
    }

    /**
     * Only a successful refund or void reaches verifyUFT; a payment always logs the bypass.
     * Example: a void with card type AX maps to VD, and verifyUFT runs with VD if DatabaseHelper
     * reports success.
     */
    private static void checkOperationStatus(RefundOrVoidTestData testData, String paymentId, TransactionType type) throws SQLException {
        String transactionType = getTransactionType(type, testData.getCCType());

        boolean isOperationSucceeded = DatabaseHelper.verifyTransactionResult(transactionType, paymentId);

        if (isOperationSucceeded && !type.equals(TransactionType.Payment)) {
            logBanner("UFT verification.");
            DatabaseHelper.verifyUFT(testData, paymentId, transactionType, type);
        } else {
            logScriptInfo("Bypassing UFT validation....");
        }
    }

    /**
     * A partial_base refund must show single authorization. Other refunds fall through and must
     * match the test data's isDualAuth flag, and voids are not compared at all.
     */
    private static void checkSingleOrDualAuth(RefundOrVoidTestData testData, String paymentId, TransactionType type) throws SQLException {
        boolean isDualAuth = isDualAuth(testData, paymentId, type);

        switch (type) {
            case Refund:
                if ("partial_base".equals(testData.getRefundType())) {
                    Log.altVerify(false, isDualAuth, "Is this simple auth type for partial refund base only?");
                    break;
                }
                // other refunds are checked like payments
            case Payment:
                Log.altVerify(testData.isDualAuth(), isDualAuth, "Is this right auth type?");
                break;
        }
    }

    /**
     * A row count of 2 means dual and 1 means single. Any other count, for example 3, goes to
     * errorHandler and the method then returns false.
     */
    private static boolean isDualAuth(RefundOrVoidTestData testData, String paymentId, TransactionType type) throws SQLException {
        String transactionType = getTransactionType(type, testData.getCCType());

        int transactionsCount = DatabaseHelper.getTransactionsCount(paymentId, transactionType);

        if (transactionsCount == 2) {
            return true;
        } else {
            if (transactionsCount == 1) {
                return false;
            } else {
                errorHandler("Wrong number of transactions: " + transactionsCount);
                return false;
            }
        }
    }

    /**
     * Every inner switch returns or throws, so the outer cases never fall through. Other
     * TransactionType values give null, and a null card type throws NullPointerException. Example:
     * Payment with DC gives NA.
     */
    private static String getTransactionType(TransactionType transactionType, String ccType) {
        switch (transactionType) {
            case Payment:
                switch (ccType){
                    case "MD":
                    case "VD":
                        return "PN";

                    case "MC":
                    case "VI":
                    case "AX":
                    case "DC":
                        return "NA";

                    case "EC":
                    case "ES":
                    case "EBC":
                    case "EBS":
                        return "ED";

                    default:
                        throw new IllegalArgumentException("Unknown card type for payment: " + ccType);
                }

            case Void:
                switch (ccType){
                    case "MD":
                    case "VD":
                        return "PV";

                    case "MC":
                    case "AX":
                    case "DC":
                    case "VI":
                        return "VD";

                    case "EC":
                    case "ES":
                    case "EBC":
                    case "EBS":
                        return "EV";

                    default:
                        throw new IllegalArgumentException("Unknown card type for void: " + ccType);
                }

            case Refund:
                switch (ccType) {
                    case "MD":
                    case "VD":
                        return "PC";

                    case "MC":
                    case "AX":
                    case "DC":
                    case "VI":
                        return "CR";

                    case "EC":
                    case "ES":
                    case "EBC":
                    case "EBS":
                        return "EC";

                    default:
                        throw new IllegalArgumentException("Unknown card type for refund: " + ccType);
                }

            default:
                return null;
        }
    }

    /**
     * AX gives A, VI and VD give V, and BC gives EBC. Unmatched codes return null and a null code
     * throws NullPointerException.
     */
    public static String getAccountType(String ccType){
        switch (ccType){
            case "AX":
                return "A";

            case "MC":
            case "MD":
                return "M";

            case "VI":
            case "VD":
                return "V";

            case "DC":
                return "D";

            case "C":
                return "EC";

            case "S":
                return "ES";

            case "BC":
                return "EBC";

            case "BS":
                return "EBS";

            default:
                return null;
        }
    }

    public static void refundPayment(RefundOrVoidTestData testData, String paymentId, PaymentType paymentType) throws JAXBException, IOException, SQLException {
        logBanner("Make refund.");

        voidOrRefundPayment(testData, paymentId, TransactionType.Refund, paymentType);
    }

    /**
     * The request carries only the product id and the original payment id, with no amounts or
     * reason code.
     */
    private static void voidOrRefundPayment(RefundOrVoidTestData testData, String paymentId, TransactionType type, PaymentType paymentType) throws IOException, JAXBException, SQLException {
        stpClient = new StpClient();

        try {
            String transactionType;

            if (paymentType.equals(PaymentType.CreditOrDebitCard)){
                transactionType = getTransactionType(type, testData.getCCType());
            } else {
                transactionType = type.equals(TransactionType.Void) ? "EV" : "ER" ;
            }

            Transaction refundTransaction = new Transaction(
                    testData.getProductId(),
                    paymentId
            );

            Payment refund = new Payment(refundTransaction);

            stpClient.send(refund);

            Response refundResponse = stpClient.getResponse(Response.class);

            verifyResponse(refundResponse);

            // Authorization and operation status use the original payment id, while the payment
            // and card log checks below use the id from this response.
            checkSingleOrDualAuth(testData, paymentId, type);

            String transactionId = refundResponse.getPaymentId();

            logBanner("Database verification.");

            checkOperationStatus(testData, paymentId, type);

            DatabaseHelper.verifyOpayPayment(transactionId, type);

            // The card log is checked for every payment type.
            DatabaseHelper.verifyOpayPaymentCardLog(transactionId, type);
        } finally {
            stpClient.disconnect();
        }
    }


    /**
     * The response text is logged only when the result is ERROR, after the SUCCESS comparison has
     * already reported the failure.
     */
    private static void verifyResponse(Response paymentResponse){
        altVerify(false, paymentResponse == null, "Is response isn't null?");
        altVerify("SUCCESS", paymentResponse.getResult(), true,"Is request successful?");

        if(paymentResponse.getResult().equals("ERROR")){
            logScriptInfo(paymentResponse.getResponseText());
        }
    }

    /**
     * Runs voidOrRefundPayment with Void. checkSingleOrDualAuth has no Void case, so only the row
     * count lookup runs for voids.
     */
    public static void voidPayment(RefundOrVoidTestData testData, String paymentId, PaymentType paymentType) throws IOException, JAXBException, SQLException {
        logBanner("Make void.");

        voidOrRefundPayment(testData,paymentId, TransactionType.Void, paymentType);
    }
}
