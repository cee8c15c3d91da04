package opay.applibs.soap.sopaenv;

/**
 * Since there's no actual header in this SOAP exchange, the {@code Header} is just a dummy class used to 
 * show the {@code <soapenv:Header/>} empty tag in the XML request.
 */
public class Header {}
