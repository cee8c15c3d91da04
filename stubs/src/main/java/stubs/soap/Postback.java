package stubs.soap;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Properties;

import stubs.Payments;
import stubs.Req;

/**
 * Stand-in for the payment site's postback sender: when a co-brand plus, STP-Plus or OBG payment
 * completes, the site posts a PaymentPostBack XML to the merchant and writes it, as one line, into
 * its server log (a *.log file in the folder shared as POSTBACK_LOG_PATH).
 */
public final class Postback {

	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss,SSS");
	private static final DateTimeFormatter FILE_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

	/** One postback: the common fields and those of its kind (added in order as extra elements). */
	static final class Message {
		String paymentIdentifier = "";
		String customData = "";
		LocalDateTime when;
		BigDecimal amount;
		BigDecimal fee;
		String accountType = "";
		String paymentId = "";
		String phone = "";
		String first = "";
		String last = "";
		String street = "";
		String city = "";
		String state = "";
		String zip = "";
		String country = "";
		String channel = "";
		final StringBuilder extra = new StringBuilder();

		Message add(String element, String value) {
			extra.append(el(element, value));
			return this;
		}

		String xml() {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PaymentPostBack>" + el("paymentIdentifier", paymentIdentifier)
					+ el("resultCode", "0") + el("resultText", "APPROVED") + el("customDataElements", customData)
					+ el("transactionDate", when.format(DATE)) + el("transactionTime", when.format(TIME))
					+ "<paymentAmounts><paymentAmount sequenceNumber=\"1\">" + Payments.fmt(amount) + "</paymentAmount></paymentAmounts>"
					+ el("transactionFee", Payments.fmt(fee)) + el("totalCharge", Payments.fmt(amount.add(fee))) + el("accountType", accountType)
					+ el("paymentID", paymentId) + el("phoneNumber", phone)
					+ "<name>" + el("first", first) + el("middle", "") + el("last", last) + el("suffix", "") + "</name>"
					+ "<address>" + el("street1", street) + el("street2", "") + el("city", city) + el("stateOrProvince", state)
					+ el("zipOrPostalCode", zip) + el("countryCode", country) + "</address>"
					+ extra + el("paymentChannel", channel) + "</PaymentPostBack>";
		}
	}

	static String el(String name, String value) {
		return "<" + name + ">" + Req.esc(value == null ? "" : value) + "</" + name + ">";
	}

	/** Writes the postback of a payment as one line of the site's log for that day. */
	static synchronized void write(Message m) throws IOException {
		Path dir = Paths.get(setting("POSTBACK_LOG_PATH", "/tmp/opay-postback"));
		Files.createDirectories(dir);
		Path file = dir.resolve("opay-" + m.when.format(FILE_DAY) + ".log");
		try (PrintWriter out = new PrintWriter(new FileWriter(file.toFile(), StandardCharsets.UTF_8, true))) {
			out.print(LocalDateTime.now().format(STAMP) + " INFO  [PostbackSender] payment " + m.paymentId + " posted to merchant: " + m.xml() + "\n");
		}
	}

	/** A setting of the suite's opay.properties in the home folder (the site shares its log folder there). */
	static String setting(String key, String otherwise) {
		Properties props = new Properties();
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(System.getProperty("user.home") + "/opay.properties"), StandardCharsets.UTF_8)) {
			props.load(in);
		} catch (IOException e) {
			return otherwise;
		}
		String v = props.getProperty(key);
		return v == null || v.trim().isEmpty() ? otherwise : v.trim();
	}

	private Postback() {
	}
}
