/*
 * Gathers the application's test scripts and sub-suites into one run. JUnit calls setUp before the
 * inherited test method, which runs each class from getScripts in the order given, and tearDown
 * afterwards, which writes the suite statistics and copies the results.
 */
package opay.scripts;

import opay.scripts.centralbanner.CentralBannerPayment;
import opay.scripts.csadmin.MerchantSuite;
import opay.scripts.ewallet.EWalletTestSuite;
import opay.scripts.megabyte_payment.Suite;
import opay.scripts.mobile_payments.MobilePaymentSuite;
import opay.scripts.new_cb_plus.Payment;
import opay.scripts.other.BinLookup;
import opay.scripts.payments.PaymentSuite;

import org.junit.After;
import org.junit.Before;

/**
 * @description: suite for running all test scripts
 */
public class TestSuite extends AbstractTestSuite {

    @Before
    public void setUp() throws Exception {
        super.setUp("Suite script for all test scripts", "Jane Doe");
    }

    @Override
    protected Class<?>[] getScripts() {
        // Array order is run order; the second class named Suite is written with its full package
        // name to tell it apart from the imported one.
        return new Class[]{
                CentralBannerPayment.class,
                MerchantSuite.class,
                EWalletTestSuite.class,
                Suite.class,
                opay.scripts.megabyte_payment.orange_county_payment.Suite.class,
                MobilePaymentSuite.class,
                Payment.class,
                BinLookup.class,
                PaymentSuite.class
        };
    }

    @After
    public void tearDown(){
        super.endSuite();
    }

}
