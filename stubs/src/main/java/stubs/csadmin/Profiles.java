// Stand-in for the payment site's store of My Account user profiles, as the CS admin tool sees it
// (the accounts themselves are kept by the My Account stand-in, stubs.ewallet.Accounts).
package stubs.csadmin;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.ewallet.Accounts;

/**
 * The My Account profiles the CS admin pages find and delete, shown as label -> value. A My Account
 * user signs in with the e-mail address, so the user name is the e-mail address.
 */
final class Profiles {

	static Map<String, String> byEmail(String email) {
		if (!Accounts.exists(email)) return null;
		Map<String, String> p = new LinkedHashMap<>();
		p.put("E-mail", email.trim().toLowerCase());
		p.put("User Name", email.trim().toLowerCase());
		p.put("Profile Type", "My Account user");
		return p;
	}

	static Map<String, String> byUserName(String userName) {
		return byEmail(userName);
	}

	static boolean delete(String email) {
		return Accounts.delete(email);
	}

	private Profiles() {
	}
}
