package stubs.soap;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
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

	/**
	 * One postback of a payment: its payer and amounts, the custom data element (cdeName) its cde1
	 * was entered in, and the fields of its kind (added in order as extra elements).
	 */
	static final class Message {
		final StpService.Paid o;
		final String customData;
		final LocalDateTime when;
		final String accountType;
		final String channel;
		final StringBuilder extra = new StringBuilder();

		Message(StpService.Paid o, String cdeName, LocalDateTime when, String accountType, String channel) {
			this.o = o;
			this.customData = cdeName + "=" + o.cde1;
			this.when = when;
			this.accountType = accountType;
			this.channel = channel;
		}

		Message add(String element, String value) {
			extra.append(el(element, value));
			return this;
		}

		String xml() {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PaymentPostBack>" + el("paymentIdentifier", o.cde1)
					+ el("resultCode", "0") + el("resultText", "APPROVED") + el("customDataElements", customData)
					+ el("transactionDate", when.format(DATE)) + el("transactionTime", when.format(TIME))
					+ "<paymentAmounts><paymentAmount sequenceNumber=\"1\">" + Payments.fmt(o.amount) + "</paymentAmount></paymentAmounts>"
					+ el("transactionFee", Payments.fmt(o.fee)) + el("totalCharge", Payments.fmt(o.amount.add(o.fee))) + el("accountType", accountType)
					+ el("paymentID", o.id) + el("phoneNumber", o.phone)
					+ "<name>" + el("first", o.firstName) + el("middle", "") + el("last", o.lastName) + el("suffix", "") + "</name>"
					+ "<address>" + el("street1", o.address) + el("street2", "") + el("city", o.city) + el("stateOrProvince", o.state)
					+ el("zipOrPostalCode", o.zip) + el("countryCode", o.country) + "</address>"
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
			out.print(LocalDateTime.now().format(STAMP) + " INFO  [PostbackSender] payment " + m.o.id + " posted to merchant: " + m.xml() + "\n");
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
