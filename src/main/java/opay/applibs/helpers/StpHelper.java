/*
 * Drives payment, refund and void requests through the STP SOAP client, then checks what they left
 * in the database. makePayment and voidOrRefundPayment each put a new client in the shared static
 * field, send one Payment, read a Response and disconnect in a finally block. Once the response
 * passes verifyResponse, checkSingleOrDualAuth and checkOperationStatus query DatabaseHelper. They
 * use a code that getTransactionType derives from the operation and the test data's card type.
 * Refunds and voids also verify the payment record and a card or eCheck log row, both keyed on the
 * id returned in the response.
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
import opay.applibs.soap.stp.Cde;
import opay.applibs.soap.stp.Payment;
import opay.applibs.soap.stp.Response;
import opay.applibs.soap.stp.StpClient;
import opay.applibs.soap.stp.Transaction;

import static core.libs.Log.altVerify;
import static core.libs.Log.errorHandler;
import static core.libs.Log.logBanner;
import static core.libs.Log.logScriptInfo;

public class StpHelper {
    /**
     * Sent as custom data entries on every payment this helper makes; refunds and voids carry no
     * such entries.
     */
    private static final String PAYMENT_SOURCE = "STPWEB";
    private static final String BILL_NUMBER = "2452689";

    /**
     * Shared by every call. Each payment, refund or void replaces it with a new client and
     * disconnects that client before returning.
     */
    private static StpClient stpClient;

    /**
     * Returns the verified response, so a caller can pass its payment id on to refundPayment or
     * voidPayment.
     */
    public static Response makePayment(RefundOrVoidTestData testData, PaymentType paymentType) throws IOException, JAXBException, SQLException {
        logBanner("Make payment.");

        stpClient = new StpClient();

        Transaction paymentTransaction;

        // Card payments carry card type, description, number and expiry. Every other PaymentType
        // is sent as an eCheck with account number, routing number and account type. Both forms
        // share the product, client, name and three amount fields.
        if (paymentType.equals(PaymentType.CreditOrDebitCard)) {
            paymentTransaction = new Transaction(
                    testData.getProductId(),
                    testData.getClientId(),
                    testData.getFirstName(),
                    testData.getLastName(),
                    testData.getCCType(),
                    testData.getCCTypeDesc(),
                    testData.getCCNumber(),
                    Utils.formatDate(testData, "%s20%s"),
                    testData.getPaymentAmount(),
                    testData.getConversionFee(),
                    testData.getTotalPayment());
        } else {
            paymentTransaction = new Transaction(
                    testData.getProductId(),
                    testData.getClientId(),
                    testData.getFirstName(),
                    testData.getLastName(),
                    testData.getECheckAccountNumber(),
                    testData.getECheckRoutingNumber(),
                    testData.getAccountType(),
                    testData.getPaymentAmount(),
                    testData.getConversionFee(),
                    testData.getTotalPayment());
        }

        // Two fixed custom entries go into the payment body: the bill number at index 0 and the
        // payment source at index 1.
        List<Cde> listCde = new ArrayList<>();
        listCde.add(new Cde("cde-BillNumb-0", BILL_NUMBER));
        listCde.add(new Cde("cde-PaymSrc-1", PAYMENT_SOURCE));

        Payment payment = new Payment(paymentTransaction, listCde);

        try {
            stpClient.send(payment);

            // The response is verified before its payment id is read, so a failed request is
            // reported before any database check runs.
            Response paymentResponse = stpClient.getResponse(Response.class);
            verifyResponse(paymentResponse);

            String paymentId = paymentResponse.getPaymentId();

            // For eCheck payments the test data's card type field still picks the database code.
            // It must be one getTransactionType accepts, such as EC, or an
            // IllegalArgumentException ends the call after the finally block disconnects the
            // client.
            checkSingleOrDualAuth(testData, paymentId, TransactionType.Payment);

            checkOperationStatus(testData, paymentId, TransactionType.Payment);

            return paymentResponse;
        } finally {
            // Reached whether or not every step above returns normally.
            stpClient.disconnect();
        }
    }

    /**
     * Looks up the outcome of the row that matches the mapped code and the payment id. Only a
     * successful refund or void goes on to UFT verification; a payment always logs the bypass.
     * Example: a refund with card type VI maps to CR, and if DatabaseHelper reports success,
     * verifyUFT runs with CR.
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
     * A refund of type partial_base must show single authorization. Other refunds fall through to
     * the payment case and must match the test data's isDualAuth flag. Voids match no case, so for
     * them only the count lookup inside isDualAuth runs.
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
     * Two matching rows mean dual authorization and one row means single. Any other count, such as
     * 0 when no row was written, is passed to errorHandler and then treated as single.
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
     * Each outer case returns or throws from its inner switch, so control never falls from one
     * operation into the next. A null card type throws NullPointerException from the String
     * switch. A TransactionType other than Payment, Void or Refund yields null. Example: Void with
     * MD gives PV, and Refund with EBS gives EC.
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
     * Card codes shorten to one letter, so MC and MD both give M. The codes C, S, BC and BS gain
     * an E prefix and become the eCheck codes that getTransactionType accepts. Unknown codes
     * return null, and a null input throws NullPointerException.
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

    /**
     * paymentId must identify an earlier payment, such as the id from makePayment's response.
     */
    public static void refundPayment(RefundOrVoidTestData testData, String paymentId, PaymentType paymentType) throws JAXBException, IOException, SQLException {
        logBanner("Make refund.");

        voidOrRefundPayment(testData, paymentId, TransactionType.Refund, paymentType);
    }

    private static void voidOrRefundPayment(RefundOrVoidTestData testData, String paymentId, TransactionType type, PaymentType paymentType) throws IOException, JAXBException, SQLException {
        stpClient = new StpClient();

        String transactionType;

        // eCheck requests send EV for a void and ER for a refund. The database lookups below still
        // use getTransactionType with the card type, which gives EC for an eCheck refund with card
        // type EC.
        if (paymentType.equals(PaymentType.CreditOrDebitCard)){
            transactionType = getTransactionType(type, testData.getCCType());
        } else {
            transactionType = type.equals(TransactionType.Void) ? "EV" : "ER" ;
        }

        // Refunds send reason code TT and voids send 1.
        String reasonCode = type.equals(TransactionType.Refund) ? "TT" : "1";

        Transaction refundTransaction = new Transaction(
                testData.getProductId(),
                testData.getFirstName(),
                testData.getLastName(),
                paymentId,
                transactionType,
                testData.getRefundOrVoidAmount(),
                testData.getRefundOrVoidConversionFee(),
                testData.getRefundOrVoidTotal(),
                reasonCode
        );

        Payment refund = new Payment(refundTransaction);

        try {
            stpClient.send(refund);

            Response refundResponse = stpClient.getResponse(Response.class);

            verifyResponse(refundResponse);

            // Authorization and operation status are checked against the original payment id. The
            // payment and log checks below use the id returned for this refund or void.
            checkSingleOrDualAuth(testData, paymentId, type);

            String transactionId = refundResponse.getPaymentId();

            logBanner("Database verification.");

            checkOperationStatus(testData, paymentId, type);

            DatabaseHelper.verifyOpayPayment(transactionId, type);

            // The log table checked follows the payment type: the card log for card payments and
            // the eCheck log otherwise.
            if (paymentType.equals(PaymentType.CreditOrDebitCard)){
                DatabaseHelper.verifyOpayPaymentCardLog(transactionId, type);
            } else {
                DatabaseHelper.verifyOpayPaymentEcheckLog(transactionId, type);
            }
        } finally {
            stpClient.disconnect();
        }
    }


    /**
     * Checks for null and then compares the result with SUCCESS. The response text is logged only
     * when the result is ERROR, so the failure reason appears after the SUCCESS check has reported
     * the failure.
     */
    private static void verifyResponse(Response paymentResponse){
        altVerify(false, paymentResponse == null, "Is response isn't null?");
        altVerify("SUCCESS", paymentResponse.getResult(), true,"Is request successful?");

        if(paymentResponse.getResult().equals("ERROR")){
            logScriptInfo(paymentResponse.getResponseText());
        }
    }

    /**
     * Same flow as refundPayment but with TransactionType.Void. That sends reason code 1 and skips
     * the auth comparison in checkSingleOrDualAuth.
     */
    public static void voidPayment(RefundOrVoidTestData testData, String paymentId, PaymentType paymentType) throws IOException, JAXBException, SQLException {
        logBanner("Make void.");

        voidOrRefundPayment(testData,paymentId, TransactionType.Void, paymentType);
    }
}
