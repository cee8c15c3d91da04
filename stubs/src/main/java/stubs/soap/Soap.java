package stubs.soap;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Registers the stand-ins of this area: the payment site's STP/TSTP endpoints (StpService), its
 * STP-Plus and OBG co-brand pages (SessionPayments) with their postbacks (Postback), and its
 * past settlement day (SettlementDay) for the CMS reconciliation run (stubs/cms).
 */
public final class Soap {

	public static void register() {
		try {
			Files.createDirectories(Paths.get(Postback.setting("POSTBACK_LOG_PATH", "/tmp/opay-postback")));
		} catch (Exception e) {
			System.out.println("No postback log folder: " + e);
		}
		StpService.register();
		SessionPayments.register();
		SettlementDay.replayOnce();
	}

	private Soap() {
	}
}
