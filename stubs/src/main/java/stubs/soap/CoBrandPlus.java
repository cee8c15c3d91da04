package stubs.soap;

import java.time.LocalDateTime;
import java.util.Set;

import stubs.Payments;

/**
 * Stand-in for the payment site's co-brand plus postbacks: a payment of a co-brand plus product,
 * made on the co-brand pages (stubs.web, /start-cobrand.jsp), is booked in the settlement table
 * and sent to the merchant as a postback. stubs.web.Flow.complete calls it.
 */
public final class CoBrandPlus {

	/** The co-brand plus products (State::Entity::Type): their payments send postbacks. */
	static final Set<String> PRODUCTS = Set.of("California::EugeneCoBrandPlus::Property Tax");

	public static void completed(stubs.web.Flow f) throws Exception {
		if (!PRODUCTS.contains(f.product.key())) return;
		LocalDateTime when = f.paidAt;
		StpService.Paid o = new StpService.Paid();
		o.product = new StpService.Product(f.product.id, "3021000", f.product.entity + " " + f.product.type, false, "0", "0.00", "0.00", "0.00");
		o.id = f.paymentId;
		o.day = when.toLocalDate();
		o.amount = f.amount;
		o.fee = f.fee();
		o.payer(f.payer);
		o.email = f.payer.get("email");
		String accountType;
		if ("ec".equals(f.payBy)) {
			o.method = StpService.ECHECK;
			o.accountType = switch (stubs.web.Site.ACCOUNT_TYPES.getOrDefault(f.method.get("accountType"), "")) {
				case "S" -> "ES";
				case "BC" -> "EBC";
				case "BS" -> "EBS";
				default -> "EC";
			};
			o.numberInfo = "*****" + StpService.last(f.method.get("account"), 5);
			accountType = o.accountType;
		} else {
			o.method = "dc".equals(f.payBy) ? StpService.DEBIT : StpService.CARD;
			String brand = Payments.brand(f.method.get("number"));
			o.card(brand, f.method.get("expMonth") + f.method.get("expYear"), f.method.get("number"));
			accountType = switch (brand) {
				case "VI" -> "VISA";
				case "MC" -> "MC";
				case "AX" -> "AMEX";
				default -> "DISC";
			};
		}
		String cdeName = f.product.entryCdes.isEmpty() ? "" : f.product.entryCdes.get(0)[0];
		o.cde1 = f.product.entryCdes.isEmpty() ? "" : f.cdes.getOrDefault(f.product.entryCdes.get(0)[1], "");
		StpService.writeCharges(o, f.transactionType(), o.amount, o.fee, "WEB", when, null, null, null);
		StpService.PAID.put(o.id, o);

		Postback.Message m = new Postback.Message(o, cdeName, when, accountType, "WEB");
		m.add("authorizationCode", Payments.authCode(o.id)).add("receiptNumber", Payments.confirmation(o.id)).add("emailAddress", o.email);
		Postback.write(m);
	}

	private CoBrandPlus() {
	}
}
