package opay.applibs.soap;

import core.libs.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import opay.applibs.common.OpayProperties;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringEscapeUtils;

/**
 * The HTTP client used for SOAP communication in OPAY program.
 * <br/><br/>
 * Prerequisites :
 * <ul>
 *   <li>the SOAP server must respond to HTTP requests</li>
 *   <li>the default client URL is {@link SoapClient#SERVER_URL}.</li>
 * </ul>
 */
public class SoapClient {
	/**
	 * Same path as StpClient's URL. TstpClient uses /srv/tstp instead.
	 */
	private static final String SERVER_URL = OpayProperties.BASE_URL + "/srv/stp";
	private final HttpURLConnection connection;
		
	/** Initializes the connection embedded in this object with the instance-dependant given server URL and attributes. */
	public SoapClient (final String serviceUrl, final String serviceAction) throws IOException {
		URL serverUrl = new URL(serviceUrl);
		// Each instance opens its own connection, so one client carries one request and one
		// response.
		connection = (HttpURLConnection) serverUrl.openConnection();
		connection.setRequestProperty("Content-Type", "text/XML");
		// Output must be enabled, or getOutputStream in send cannot be used.
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setDoInput(true);

		// A null action sends no SOAPAction header at all. StpClient and TstpClient depend on
		// this.
		if (serviceAction != null)
			connection.setRequestProperty("SOAPAction", serviceAction);
	}
	
	/** Delegates the call by specifying the default server URL for STP program. */
	public SoapClient (final String serviceAction) throws IOException {
		this(SERVER_URL, serviceAction);
	}
	
	/** Sends a SOAP request on the embedded connection. */
	public <T> void send (final T object) throws JAXBException, IOException {
		JAXBContext jaxbContext = JAXBContext.newInstance(object.getClass());
		Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
		
		// Logging runs first and turns on formatted output on the same marshaller, so the request
		// actually sent is indented too.
		logMarshalledObject(object, jaxbMarshaller);
		
		OutputStreamWriter writer = null;
		
		try {	
			// The writer uses the platform default charset.
			writer = new OutputStreamWriter(connection.getOutputStream());
			jaxbMarshaller.marshal(object, writer);
			writer.flush();
		}
		catch(IOException e) {
			Log.errorHandler("Error while connection.", e);
			
			printError();
		} finally {
			if (writer != null)
				writer.close();
		}
	}
	
	/** Sends a SOAP request on the embedded connection with the content of a XML file. */
	public <T> void send (final String xmlFileName) throws IOException {
		OutputStreamWriter writer = null;
		
		try {	
			writer = new OutputStreamWriter(connection.getOutputStream());
			// File bytes are decoded with the platform default charset and sent unchanged.
			String content = new String(Files.readAllBytes(Paths.get(xmlFileName)));
			writer.append(content);
			writer.flush();
			Log.logScriptInfo("Sent content of the file: " + xmlFileName);
		}
		catch(IOException e) {
			Log.errorHandler("Error while connection.", e);
			
			printError();
		} finally {
			if (writer != null)
				writer.close();
		}
	}
	
	/** Prints the given object into String value & logs it as an HTML formatted message into the execution report. */
	private <T> void logMarshalledObject (final T object, final Marshaller jaxbMarshaller) throws PropertyException, JAXBException {
		jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		StringWriter sw = new StringWriter();
		jaxbMarshaller.marshal(object, sw);
		Log.logScriptInfo("<br /><pre>" + StringEscapeUtils.escapeXml(sw.toString()) + "</pre>");
	}
	
	/** Retrieves the response from the embedded connection. */
	@SuppressWarnings("unchecked")
	public <T> T getResponse(Class<T> responseClass) throws JAXBException, IOException{
		// Stays null when reading the response fails with an IOException, so callers get null
		// rather than an exception.
		T response = null;
		JAXBContext jaxbContext = JAXBContext.newInstance(responseClass);
		Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
		
		StringWriter writer = null;
		StringReader reader = null;
		InputStreamReader responseReader = null;
	
		try {
			writer = new StringWriter();
			responseReader = new InputStreamReader(connection.getInputStream());
			IOUtils.copy(responseReader, writer);
			// The body is read fully into a string so it can be both unmarshalled and logged.
			String responseString = writer.toString();
			
			reader = new StringReader(responseString);
			// DTDs and external entities are disabled for the server's response
			XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
			xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			// The cast is unchecked because of erasure, so a root of another type only fails where
			// the caller uses the result.
			response = (T) jaxbUnmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(reader));
			
			// The response is logged only after it parses.
			Log.logScriptInfo("<br /><pre>"+ StringEscapeUtils.escapeXml(responseString) + "</pre>");
		} catch (XMLStreamException e) {
			// Wrapped so that callers handle a single parse exception type.
			throw new JAXBException(e);
		} catch (IOException e) {
			printError();
		} finally {
			if (writer != null)
				writer.close();
			if (reader != null)
				reader.close();
			if (responseReader != null)
				responseReader.close();
		}
		
		return response;
	}
	
	/** Logs the response coming from the embedded connection. */
	public void logResponse () throws IOException {
		// Stays empty when reading fails, so an empty block is still logged.
		String response = "";
		StringWriter writer = null;
		InputStreamReader responseReader = null;
		
		try {
			writer = new StringWriter();
			responseReader = new InputStreamReader(connection.getInputStream());
			IOUtils.copy(responseReader, writer);
			response = writer.toString();
		} catch (IOException e) {
			printError();
		} finally {
			if (writer != null)
				writer.close();
			if (responseReader != null)
				responseReader.close();
		}
		
		Log.logScriptInfo("<br /><pre>"+ StringEscapeUtils.escapeXml(response) + "</pre>");
	}
	
	/** Logs the error stream of the connection when the response code is not 200. */
	private void printError () throws IOException {
		// Reading the response code waits for the server's reply. The error body is read only for
		// non-200 codes.
		if (connection.getResponseCode() != 200) {
			BufferedReader reader = null;
			InputStreamReader responseReader = null;
		    try {
		    	responseReader = new InputStreamReader(connection.getErrorStream());
		    	reader = new BufferedReader(responseReader);
		    	String line;
				while((line = reader.readLine()) != null)
					Log.logScriptInfo(line);
			} finally {
				if (reader != null)
					reader.close();
				if (responseReader != null)
					responseReader.close();
			}
		}
	}
	
	/** Closes the embedded connection. */
	public void disconnect () { connection.disconnect(); }
	
}
