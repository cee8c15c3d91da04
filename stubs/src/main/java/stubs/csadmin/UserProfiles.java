// Stand-in for the CS admin tool's user profile pages (the payment site's My Account users):
// find a profile by e-mail or user name, show it, delete it.
package stubs.csadmin;

import static stubs.Req.esc;

import java.util.Map;

import stubs.Main;
import stubs.Req;

/**
 * The profiles are the My Account users of the site, found through {@link Profiles}.
 */
final class UserProfiles {

	private static final String PAGE = CsAdmin.BASE + "/userProfileManager.jsp";

	static void register() {
		Main.route(PAGE, UserProfiles::manager);
	}

	private static void manager(Req req) throws Exception {
		String step = req.p("step");
		if (step.equals("find")) {
			String key = req.p("email").trim();
			Map<String, String> user = req.p("findBy").equals("byUserName") ? Profiles.byUserName(key) : Profiles.byEmail(key);
			if (user == null) {
				managerPage(req, "<p><span class=\"subhedpca\">No user profile was found for " + esc(key) + ".</span></p>");
			} else {
				profilePage(req, user);
			}
		} else if (step.equals("delete")) {
			String email = req.p("profileEmail");
			if (Profiles.delete(email)) {
				req.page("User Profile", CsAdmin.layout("User Profile Manager", """
						<p><span class="bodytxt">The User Profile has been deleted.</span></p>
						<p><span class="bodytxt">%s can no longer sign in to My Account.</span></p>
						<p><span class="subhedcsb"><a href="%s">Find another user profile</a></span></p>
						""".formatted(esc(email), PAGE)));
			} else {
				managerPage(req, "<p><span class=\"subhedpca\">No user profile was found for " + esc(email) + ".</span></p>");
			}
		} else {
			managerPage(req, "");
		}
	}

	private static void managerPage(Req req, String message) throws Exception {
		req.page("User Profile Manager", CsAdmin.layout("User Profile Manager", """
				%s
				<form method="post" action="%s">
				<input type="hidden" name="step" value="find">
				<p>E-mail or user name: <input type="text" name="email" value=""></p>
				<p>Find by: <input type="radio" name="findBy" value="byEmail" checked> e-mail
				<input type="radio" name="findBy" value="byUserName"> user name
				<input type="submit" value="Find User Profile"></p>
				</form>
				""".formatted(message, PAGE)));
	}

	private static void profilePage(Req req, Map<String, String> user) throws Exception {
		StringBuilder rows = new StringBuilder();
		for (Map.Entry<String, String> e : user.entrySet()) {
			rows.append("<tr><td><span class=\"bodytxt\">%s</span></td><td><span>%s</span></td></tr>\n".formatted(esc(e.getKey()), esc(e.getValue())));
		}
		req.page("User Profile", CsAdmin.layout("User Profile", """
				<table>
				<tbody>
				%s</tbody>
				</table>
				<form method="post" action="%s">
				<input type="hidden" name="step" value="delete">
				<input type="hidden" name="profileEmail" value="%s">
				<p><input type="submit" value="Delete User"></p>
				</form>
				""".formatted(rows, PAGE, esc(user.get("E-mail")))));
	}

	private UserProfiles() {
	}
}
