/*
 * Points the generic SoapClient at the tstp service path under the configured base URL;
 * construction can throw IOException from the superclass.
 */
package opay.applibs.soap.tstp;

import java.io.IOException;

import opay.applibs.common.OpayProperties;
import opay.applibs.soap.SoapClient;

/**
 * @description: representation of soap-client for stp project
 */
public class StpClient extends SoapClient {
    private static final String STP_SERVER_URL = OpayProperties.BASE_URL + "/srv/tstp";

    public StpClient() throws IOException {
        super(STP_SERVER_URL, null);
    }
}
