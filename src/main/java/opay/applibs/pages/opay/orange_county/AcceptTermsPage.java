/*
 * Reuses the megabyte accept terms page for Orange County without adding or overriding anything.
 */
package opay.applibs.pages.opay.orange_county;

public class AcceptTermsPage extends opay.applibs.pages.opay.megabyte.AcceptTermsPage {

}
