package opay.applibs.soap;

/**
 * Describes the {@code "payment_type"} field, which is supposed to be specified in the URL of the STP merchant page,
 * using the following syntax : {@code "payment_type="} <b>{@code one_of_the_below_values}</b> followed by
 * {@code "&"} if some other URL parameters are specified after that one.
 */
public enum PaymentType {

	/**
	 * Constants are spelled as the payment_type values, hence their capitalisation.
	 */
	CreditOrDebitCard,
	Echeck
	
}
