package opay.scripts.csadmin;

import org.junit.Test;

import opay.JobRunner;

/** MerchantSuite stands for its members: CreateMerchant, EditMerchant, SearchMerchant, DeleteMerchant. */
public class MerchantSuiteTest {

	@Test
	public void merchantsAreCreatedEditedSearchedAndDeleted() {
		JobRunner.assertGreen(MerchantSuite.class, 1);
	}
}
