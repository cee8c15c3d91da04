/*
 * Runs SignUpAccountScript through JobRunner; passing needs a successful run, at least one case
 * and no Log failure.
 */
package opay.scripts.ewallet;

import opay.JobRunner;

import org.junit.Test;

/** AccountsManagerHelper.signUpAccount with GmailHelper.confirmRegistrationByLetter, and deleteFirstConfirmationLetter. */
public class SignUpAccountTest {

	@Test
	public void signUpConfirmByLetterAndDeleteTheLetter() {
		JobRunner.assertGreen(SignUpAccountScript.class, 1);
	}
}
