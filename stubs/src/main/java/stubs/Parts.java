package stubs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Pages of the payment site that several areas start from (its home page "/", the mobile home page
 * "/mobile"): each area adds the links and panels its flows need, in registration order, and the
 * page is built from those parts at each request.
 */
public final class Parts {

	private static final Map<String, List<Function<Req, String>>> PAGES = new LinkedHashMap<>();

	/** Adds a part to the page at host (null = any host) and path; the title is the first one given. */
	public static synchronized void add(String host, String path, String title, Function<Req, String> part) {
		String key = host + " " + path;
		if (!PAGES.containsKey(key)) {
			List<Function<Req, String>> parts = new ArrayList<>();
			PAGES.put(key, parts);
			Main.route(host, path, req -> {
				StringBuilder html = new StringBuilder();
				synchronized (Parts.class) {
					for (Function<Req, String> p : parts) html.append(p.apply(req)).append('\n');
				}
				req.page(title, html.toString());
			});
		}
		PAGES.get(key).add(part);
	}

	private Parts() {
	}
}
