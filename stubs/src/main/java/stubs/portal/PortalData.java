// Stand-in for the Client Connect portal's own records: its user accounts (with their roles and the
// clients each may take payments for), the clients with their products and payment identifiers, and
// the Torrance County tax roll that its property-tax product looks accounts up in.
package stubs.portal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fixed records of the portal. Everything derived from them (amounts due, bill numbers, DNAC
 * rules, menus, which selection widgets an account gets) is computed by the rules below.
 */
final class PortalData {

	static final String OPAY = "opay", PSA = "psa", USER = "user";

	/** A portal account: role decides the menu, the client list decides the Make Payment screen. */
	record Account(String user, String password, String role, String name, List<String> clients) {
		/** Accounts that may pay for more clients than fit a tree pick them with the search combos. */
		boolean usesCombos() {
			return clients.size() > 3;
		}
	}

	/** A payment identifier (CDE) of a product: its label and the pattern a value must match. */
	record Cde(String label, String pattern, String hint) {
	}

	/** A product of a client. lookup = the account is found in the client's records (no CDE typed). */
	record Product(int id, String client, String name, String jCode, List<Cde> cdes, boolean lookup) {
	}

	record Client(String name, String vertical, String state, List<Product> products) {
	}

	/** One account of the county tax roll. */
	record Parcel(String parcel, String situs, String owner, String first, String last, String mailing, String city, String state,
			String zip, String email, String phone, BigDecimal assessed, int installment, int returnedEchecks, int chargebacks) {
	}

	static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
	static final Map<String, Client> CLIENTS = new LinkedHashMap<>();
	static final Map<Integer, Product> PRODUCTS = new LinkedHashMap<>();
	static final Map<String, Parcel> ROLL = new LinkedHashMap<>();
	/** US states the payer forms offer: name to postal code. */
	static final Map<String, String> STATES = new LinkedHashMap<>();

	/** The tax year of the roll the county has loaded, and its levy (per dollar of assessed value). */
	static final int ROLL_YEAR = 2024;
	static final BigDecimal LEVY = new BigDecimal("0.02635");
	private static int nextProductId = 1;

	static {
		String[] states = {"Alabama", "AL", "Alaska", "AK", "Arizona", "AZ", "California", "CA", "Colorado", "CO", "Florida", "FL",
				"Georgia", "GA", "New Mexico", "NM", "New York", "NY", "Texas", "TX", "Virginia", "VA", "Washington", "WA",
				"West Virginia", "WV"};
		for (int i = 0; i < states.length; i += 2) STATES.put(states[i], states[i + 1]);

		Cde bill = new Cde("Bill Number", "\\d{6,10}", "6 to 10 digits");
		client("Canyon College, GA", "Education", "Georgia",
				product("Tuition Payment", "J2101", false, bill),
				product("Housing Deposit", "J2102", false, bill));
		client("Macon Water Authority, GA", "Utilities", "Georgia",
				product("Water Bill", "J3101", false, new Cde("Account Number", "\\d{5,12}", "5 to 12 digits")));
		client("Augusta County, VA", "Local Government", "Virginia",
				product("Parking Ticket", "J4101", false, new Cde("Ticket Number", "[A-Za-z0-9-]{4,12}", "4 to 12 letters or digits"),
						new Cde("Tax Year", "\\d{4}", "4 digits")));
		client("Torrance County (Eastern), NM", "Local Government", "New Mexico",
				product("Property Tax", "J5101", true));
		client("OPAY Test Client, AL", "State", "Alabama",
				product("Business Tax", "J6101", false, new Cde("Account Number", "\\d{5,12}", "5 to 12 digits")));

		List<String> all = new ArrayList<>(CLIENTS.keySet());
		account("opayuser", "opaypass", OPAY, "Opay Support", all);
		account("opay.user@portal.example", "password2", OPAY, "Opay User", all);
		account("psauser", "psapass", PSA, "Georgia Payment Services", all);
		account("PSA@mail.com", "P@ssword2", PSA, "Augusta Payment Services", List.of("Augusta County, VA"));
		account("user@mail.com", "P@ssword1", USER, "Canyon Bursar", List.of("Canyon College, GA"));
		account("canyonuser", "canyonpass", USER, "Canyon College Cashier", List.of("Canyon College, GA"));
		account("torranceuser", "torrancepass", USER, "Torrance County Treasurer", List.of("Torrance County (Eastern), NM"));
		account("defaultuser", "defaultpass", USER, "Macon Clerk", List.of("Canyon College, GA", "Macon Water Authority, GA"));

		parcel(new Parcel("1-045-221-309", "412 CAMINO REAL", "MARTINEZ ELENA", "Elena", "Martinez", "412 CAMINO REAL", "Estancia",
				"New Mexico", "87016", "elena.martinez@mail.example", "(505)555-0134", new BigDecimal("48300.00"), 1, 0, 0));
		parcel(new Parcel("1-052-118-744", "27 PINON TRAIL", "OKAFOR DAVID", "David", "Okafor", "27 PINON TRAIL", "Moriarty",
				"New Mexico", "87035", "d.okafor@mail.example", "(505)555-0178", new BigDecimal("31750.00"), 2, 0, 1));
		parcel(new Parcel("1-060-403-512", "9 SALT MISSION RD", "BEGAY ROSE", "Rose", "Begay", "9 SALT MISSION RD", "Mountainair",
				"New Mexico", "87036", "rose.begay@mail.example", "(505)555-0190", new BigDecimal("22400.00"), 1, 2, 0));
	}

	private static void client(String name, String vertical, String state, Product... products) {
		List<Product> list = new ArrayList<>();
		for (Product p : products) {
			Product q = new Product(p.id(), name, p.name(), p.jCode(), p.cdes(), p.lookup());
			list.add(q);
			PRODUCTS.put(q.id(), q);
		}
		CLIENTS.put(name, new Client(name, vertical, state, list));
	}

	private static Product product(String name, String jCode, boolean lookup, Cde... cdes) {
		return new Product(nextProductId++, null, name, jCode, Arrays.asList(cdes), lookup);
	}

	private static void account(String user, String password, String role, String name, List<String> clients) {
		ACCOUNTS.put(user.toLowerCase(), new Account(user, password, role, name, clients));
	}

	private static void parcel(Parcel p) {
		ROLL.put(digits(p.parcel()), p);
	}

	static String digits(String s) {
		return s == null ? "" : s.replaceAll("\\D", "");
	}

	/** The account with these credentials (user name case-insensitive), or null. */
	static Account login(String user, String password) {
		Account a = ACCOUNTS.get(user == null ? "" : user.trim().toLowerCase());
		return a != null && a.password().equals(password) ? a : null;
	}

	/** The roll account of a parcel whose property address is the one given, or null. */
	static Parcel findParcel(String address, String parcel) {
		Parcel p = ROLL.get(digits(parcel));
		if (p == null || address == null) return null;
		return p.situs().equalsIgnoreCase(address.trim().replaceAll("\\s+", " ")) ? p : null;
	}

	/** The installment due: the yearly tax (assessed value times the levy) split in two halves. */
	static BigDecimal amountDue(Parcel p) {
		return p.assessed().multiply(LEVY).divide(new BigDecimal(2), 2, RoundingMode.HALF_UP);
	}

	/** Bill number: the roll year's last two digits, the installment, then the parcel's last five digits. */
	static String billNumber(Parcel p) {
		String d = digits(p.parcel());
		return String.format("%02d", ROLL_YEAR % 100) + p.installment() + d.substring(d.length() - 5);
	}

	/** DNAC: a card chargeback bars cards; two returned e-checks bar bank accounts. */
	static boolean cardAllowed(Parcel p) {
		return p.chargebacks() == 0;
	}

	static boolean bankAllowed(Parcel p) {
		return p.returnedEchecks() < 2;
	}

	/** The "do not accept" message for the methods an account may not use ("" when all are allowed). */
	static String dnacMessage(boolean card, boolean bank) {
		if (!card && !bank) return "Currently DNAC doesn't allow Debit or Credit Card & Bank Account payment methods for this account";
		if (!card) return "Currently DNAC doesn't allow Debit or Credit Card payment method for this account";
		if (!bank) return "Currently DNAC doesn't allow Bank Account payment method for this account";
		return "";
	}

	private PortalData() {
	}
}
