package stubs.ark;

/**
 * Registers the stand-ins of these payment pages: the Arkansas payments of the payment site's
 * staging server (with the Arkansas Department of Finance and Administration's confirmation page)
 * and the payment site's new co-brand plus pages.
 */
public final class Ark {

	public static void register() {
		Arkansas.register();
		NewCoBrandPlus.register();
	}

	private Ark() {
	}
}
