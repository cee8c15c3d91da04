package opay.applibs.soap;

/**
 * Describes the {@code "tx_type"} field, which is supposed to be specified in the URL of the STP merchant page,
 * using the following syntax : {@code "tx_type="} <b>{@code one_of_the_below_values}</b> followed by
 * {@code "&"} if some other URL parameters are specified after that one.
 */
public enum TransactionType {

	/**
	 * Constants are spelled as the tx_type values, hence their capitalisation.
	 */
	Refund,
	Payment,
	Void
	
}
