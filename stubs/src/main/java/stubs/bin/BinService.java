package stubs.bin;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.Main;
import stubs.Payments;

/**
 * Stand-in for the BIN lookup web service (bin-gateway.example:18080/gateway-services/BinService):
 * takes a SOAP request with a card's bank identification number and answers the card brand that
 * number belongs to, or a SOAP fault for a number of no known brand.
 */
public final class BinService {

	private static final Pattern BIN = Pattern.compile("<bin>\\s*(\\d{6,8})\\s*</bin>");

	public static void register() {
		Main.route("bin-gateway.example", "/gateway-services/BinService", req -> {
			Matcher m = BIN.matcher(req.body);
			String brand = m.find() ? Payments.brand(m.group(1)) : "";
			String envelope = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
					+ "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>%s</soapenv:Body></soapenv:Envelope>";
			String name = switch (brand) {
				case "VI" -> "VISA";
				case "MC" -> "MASTERCARD";
				case "AX" -> "AMEX";
				case "DS" -> "DISCOVER";
				default -> null;
			};
			if (name == null) {
				req.send(500, "text/xml", envelope.formatted("<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>Unknown BIN</faultstring></soapenv:Fault>"));
			} else {
				req.send(200, "text/xml", envelope.formatted("<binLookupResponse><bin>" + m.group(1) + "</bin><brand>" + name + "</brand></binLookupResponse>"));
			}
		});
	}

	private BinService() {
	}
}
