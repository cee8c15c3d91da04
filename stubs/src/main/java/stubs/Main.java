package stubs;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Starts the stand-ins for every outside system the suite reaches, on this machine's host names
 * (/etc/hosts maps them to 127.0.0.1): http on 7001 (the payment site and its partner launch
 * pages), 8000 (PeopleSoft launch page), 9090 (Client Connect portal), 18080 (BIN service) and
 * https on 443 (Datatel SOTP page, web mail), with a certificate made at start.
 */
public final class Main {

	/** A route: requests whose host (when given) and path match go to the handler. */
	private static final class Route {
		final String host;
		final String path;
		final Handler handler;

		Route(String host, String path, Handler handler) {
			this.host = host;
			this.path = path;
			this.handler = handler;
		}

		boolean matches(String reqHost, String reqPath) {
			if (host != null && !host.equalsIgnoreCase(reqHost)) return false;
			return path.endsWith("*") ? reqPath.startsWith(path.substring(0, path.length() - 1)) : path.equals(reqPath);
		}
	}

	private static final List<Route> ROUTES = new ArrayList<>();

	/** Registers a handler for a path on any host; a path ending in '*' is a prefix. */
	public static void route(String path, Handler handler) {
		route(null, path, handler);
	}

	/** Registers a handler for a path on one host name (no port). */
	public static synchronized void route(String host, String path, Handler handler) {
		ROUTES.add(new Route(host, path, handler));
	}

	/** Exact routes win over prefixes, host routes over any-host routes, longer prefixes over shorter. */
	static synchronized Handler find(String host, String path) {
		Route best = null;
		int bestScore = -1;
		for (Route r : ROUTES) {
			if (!r.matches(host, path)) continue;
			int score = (r.path.endsWith("*") ? 0 : 1000) + (r.host == null ? 0 : 500) + r.path.length();
			if (score > bestScore) {
				best = r;
				bestScore = score;
			}
		}
		return best == null ? null : best.handler;
	}

	public static void main(String[] args) throws Exception {
		// Each area registers its pages.
		stubs.info.InfoPages.register();
		stubs.bin.BinService.register();
		stubs.csadmin.CsAdmin.register();
		stubs.web.Site.register();
		stubs.mobile.MobileSite.register();
		stubs.federal.FederalSite.register();
		stubs.ewallet.EWallet.register();
		stubs.soap.Soap.register();
		stubs.portal.Portal.register();
		stubs.ark.Ark.register();
		stubs.partners.Partners.register();

		for (int port : new int[] {7001, 8000, 9090, 18080}) {
			HttpServer server = HttpServer.create(new InetSocketAddress(port), 50);
			start(server);
		}
		HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		start(https);
		System.out.println("Stand-ins started.");
	}

	private static void start(HttpServer server) {
		server.createContext("/", Req::dispatch);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** A self-signed certificate for the https host names, made by the JDK's keytool at each start. */
	private static SSLContext sslContext() throws Exception {
		File store = File.createTempFile("standin", ".p12");
		store.delete();
		String keytool = System.getProperty("java.home") + "/bin/keytool";
		Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
				"-validity", "30", "-dname", "CN=standin", "-ext", "SAN=dns:sotp-test.example,dns:gmail.com",
				"-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "standin").inheritIO().start();
		if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(store)) {
			ks.load(in, "standin".toCharArray());
		}
		store.delete();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "standin".toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}
}
