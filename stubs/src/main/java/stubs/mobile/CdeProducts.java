// Stand-in for the payment site's products with custom data elements (CDEs) that the site checks by
// rules of their own: a billing year that must be the current year, a parcel number pattern, a tax
// year that must fit the kind of tax payment, and a credit-bureau check of the payer's SSN (the bureau
// cannot process an SSN that is never issued, and the site answers with its system-error page).
// The products join the site's catalog (stubs.web.Catalog); the web and mobile details pages call check().
package stubs.mobile;

import java.time.Year;
import java.util.List;

import stubs.web.Catalog;
import stubs.web.Flow;

public final class CdeProducts {

	static final String BILLING_YEAR = "Billing Year (yyyy)";
	static final String KIND = "Tax Payment Kind (EST, BAL or EXT)";
	static final String TAX_YEAR = "Tax Year (yyyy)";
	static final String[] SSN = {"SSN part 1 (3 digits)", "SSN part 2 (2 digits)", "SSN part 3 (4 digits)"};

	static final String TAX_YEAR_ERROR = "Please enter valid tax year to make this type of payment.";
	static final String SYSTEM_ERROR = "The system encountered an error while processing your request.";

	private static Catalog.Product permit;
	private static Catalog.Product billing;

	static synchronized void register() {
		if (permit != null) return;
		permit = Catalog.add("303100000000000000000000000000000001", "state", "California", "VG_testclient29", "Building Permit_02");
		permit.cdes.add(Catalog.text(SSN[0], "(\\d{3})?"));
		permit.cdes.add(Catalog.text(SSN[1], "(\\d{2})?"));
		permit.cdes.add(Catalog.text(SSN[2], "(\\d{4})?"));
		permit.cdes.add(Catalog.text("Permit Account Number", "\\d{6,10}"));
		permit.cdes.add(Catalog.text(KIND, "(EST|BAL|EXT)?"));
		permit.cdes.add(Catalog.text(TAX_YEAR, "((19|20)\\d{2})?"));

		billing = Catalog.add("303100000000000000000000000000000002", "local", "Georgia", "QTP_RegTest_Stdrd_05", "CDEValidation");
		billing.cardFee = Catalog.flat("2.95");
		billing.echeckFee = Catalog.flat("1.00");
		billing.cdes.add(Catalog.text("Bill Number (optional)", "\\d{0,10}"));
		billing.cdes.add(Catalog.text("Owner (optional)", null));
		billing.cdes.add(Catalog.text("Map Reference (optional)", null));
		billing.cdes.add(Catalog.text("Account Number", "\\d{6,10}"));
		billing.cdes.add(Catalog.text(BILLING_YEAR, null));

		Catalog.Product parcel = Catalog.add("303100000000000000000000000000000003", "local", "Indiana", "St. Joseph County",
				"Personal Property Tax");
		parcel.cardFee = Catalog.pct("0.0225", "1.50");
		parcel.echeckFee = Catalog.flat("1.25");
		parcel.cdes.add(Catalog.text("Parcel Number (7-12 digits)", "\\d{7,12}"));
	}

	/**
	 * The product's own rules, after the details form was read into the payment: adds errors to show
	 * on the details page again, or returns the body of an error page of its own (null = none).
	 */
	public static String check(Flow f, List<String> errors) {
		if (f.product == billing) {
			String e = "Enter valid " + BILLING_YEAR;
			if (!String.valueOf(Year.now().getValue()).equals(f.cdes.get(BILLING_YEAR)) && !errors.contains(e)) errors.add(e);
		}
		if (f.product != permit || !errors.isEmpty()) return null;
		String year = f.cdes.get(TAX_YEAR);
		if (!year.isEmpty() && !taxYearFits(f.cdes.get(KIND), Integer.parseInt(year))) return errorPage(TAX_YEAR_ERROR);
		String ssn = f.cdes.get(SSN[0]) + f.cdes.get(SSN[1]) + f.cdes.get(SSN[2]);
		if (!ssn.isEmpty() && !bureauAccepts(ssn)) return errorPage(SYSTEM_ERROR);
		return null;
	}

	/** Estimated tax: this year or the next; balance due: an earlier year; extension: last year. */
	static boolean taxYearFits(String kind, int year) {
		int now = Year.now().getValue();
		switch (kind) {
			case "EST":
				return year == now || year == now + 1;
			case "BAL":
				return year < now;
			case "EXT":
				return year == now - 1;
			default:
				return false;
		}
	}

	/** The bureau knows only SSNs that can be issued: 9 digits, area not 000, 666 or 9xx, group not 00, serial not 0000. */
	static boolean bureauAccepts(String ssn) {
		if (!ssn.matches("\\d{9}")) return false;
		String area = ssn.substring(0, 3), group = ssn.substring(3, 5), serial = ssn.substring(5);
		return !area.equals("000") && !area.equals("666") && area.charAt(0) != '9' && !group.equals("00") && !serial.equals("0000");
	}

	static String errorPage(String message) {
		return "<div class=\"errorbox\"><span>" + message + "</span></div>\n<div><a href=\"javascript:history.back()\">Back</a></div>";
	}

	private CdeProducts() {
	}
}
