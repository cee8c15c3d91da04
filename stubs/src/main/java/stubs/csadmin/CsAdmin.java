// Stand-in for the payment site's customer service admin tool (CS admin, /csadmin/main.jsp):
// its main page, the Administrator Tool page, the AuthServer menu and the tab images every page shows.
package stubs.csadmin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import stubs.Main;
import stubs.Req;

/**
 * The frame of the CS admin pages: a header of image tabs (Customer Service, Administrator Tool,
 * AuthServer) on every page, then the page title in a "mainhed" span, then the page's own content.
 * The header holds no table, so the first table of a page is its own.
 */
public final class CsAdmin {

	public static final String BASE = "/csadmin";

	/** Extra entries of the Administrator Tool page, added by other areas (e.g. product settings). */
	private static final List<Function<Req, String>> ADMIN_TOOL_ITEMS = new ArrayList<>();

	public static void register() {
		Main.route(BASE + "/images/*", CsAdmin::image);
		Main.route(BASE + "/main.jsp", req -> req.page("Customer Service", layout("Customer Service", """
				<div class="menu">
				<p><span class="subhedcsb"><a href="%1$s/userProfileManager.jsp">Delete User Profile</a></span></p>
				<p><span class="subhedcsb"><a href="%1$s/admin.jsp">Administrator Tool</a></span></p>
				</div>
				""".formatted(BASE))));
		Main.route(BASE + "/admin.jsp", CsAdmin::adminTool);
		Main.route(BASE + "/authserver/menu.jsp", req -> req.page("AuthServer Menu", layout("AuthServer Menu", """
				<div class="menu">
				<p><span class="subhedcsb"><a href="%1$s/authserver/wizard.jsp?start=create">Create Merchant</a></span></p>
				<p><span class="subhedcsb"><a href="%1$s/authserver/editMerchant.jsp">Edit Merchant</a></span></p>
				<p><span class="subhedcsb"><a href="%1$s/authserver/deleteMerchant.jsp">Delete Merchant</a></span></p>
				<p><span class="subhedcsb"><a href="%1$s/authserver/reports.jsp">AuthServer Reports</a></span></p>
				</div>
				""".formatted(BASE))));
		Merchants.register();
		UserProfiles.register();
	}

	/** Adds an entry (HTML) to the Administrator Tool page. */
	public static synchronized void addAdminToolItem(Function<Req, String> item) {
		ADMIN_TOOL_ITEMS.add(item);
	}

	private static void adminTool(Req req) throws Exception {
		StringBuilder items = new StringBuilder();
		synchronized (CsAdmin.class) {
			for (Function<Req, String> item : ADMIN_TOOL_ITEMS) items.append(item.apply(req)).append('\n');
		}
		req.page("Administrator Tool", layout("Welcome to Acme.example's Administrator Tool!", """
				<div class="menu">
				<p><a href="%1$s/authserver/menu.jsp"><img src="%1$s/images/authserver.gif" alt="AuthServer" width="120" height="28"></a>
				 Merchants of the authorization server: create, edit, delete, reports.</p>
				%2$s
				</div>
				""".formatted(BASE, items)));
	}

	/** Header tabs, the title and the page content. */
	public static String layout(String title, String content) {
		return """
				<div class="cshead">
				<a href="%1$s/main.jsp"><img src="%1$s/images/cs_tag.gif" alt="Customer Service" width="120" height="28"></a>
				<a href="%1$s/admin.jsp"><img src="%1$s/images/admin_tag.gif" alt="Administrator Tool" width="120" height="28"></a>
				<a href="%1$s/authserver/menu.jsp"><img src="%1$s/images/authserver.gif" alt="AuthServer" width="120" height="28"></a>
				</div>
				<div class="cstitle"><span class="mainhed">%2$s</span></div>
				%3$s
				""".formatted(BASE, Req.esc(title), content);
	}

	/** A tab image: an SVG label named after the file (admin_tag.gif shows "admin tag"). */
	private static void image(Req req) throws Exception {
		String name = req.path.substring(req.path.lastIndexOf('/') + 1).replaceAll("\\.[a-z]+$", "").replace('_', ' ');
		req.send(200, "image/svg+xml", """
				<svg xmlns="http://www.w3.org/2000/svg" width="120" height="28"><rect width="120" height="28" rx="4" fill="#33669a"/>\
				<text x="60" y="19" font-family="sans-serif" font-size="12" fill="#fff" text-anchor="middle">%s</text></svg>"""
				.formatted(Req.esc(name)));
	}

	private CsAdmin() {
	}
}
