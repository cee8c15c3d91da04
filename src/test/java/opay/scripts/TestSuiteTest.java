package opay.scripts;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import core.libs.Platform;
import opay.JobRunner;

/**
 * The suite for all test scripts, in one JVM. It stands for the tests of its members:
 * CentralBannerPayment, MerchantSuite, EWalletTestSuite, the Megabyte and Orange County suites,
 * MobilePaymentSuite, new_cb_plus.Payment, BinLookup and PaymentSuite.
 */
public class TestSuiteTest {

	@Test
	public void allScriptsRunGreen() throws Exception {
		JobRunner.assertGreen(TestSuite.class, 1);
		// BinLookup asserts nothing itself: the BIN service's answer for the request's MasterCard BIN must be logged.
		String log = new String(Files.readAllBytes(Paths.get(Platform.getCurrentProjectPath() + "target/results/BinLookup.log")), StandardCharsets.UTF_8);
		assertTrue("BIN service answer in BinLookup's log", log.contains("MASTERCARD"));
	}
}
