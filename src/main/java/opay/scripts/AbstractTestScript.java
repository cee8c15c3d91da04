/*
 * Base for single test scripts. A static setUp fills shared Log fields (script name, path,
 * description, author and browser-specific timeouts), initialises the log and optionally starts a
 * browser. JUnit then calls testRunner, which runs the subclass's test and turns thrown exceptions
 * or the failure flag in Log into errors held by the ErrorCollector. endTest closes the log at the
 * end. Because state lives in static Log fields and in the static testCaseNumber, setUp must run
 * before any test and endTest once after all of them.
 */
package opay.scripts;

import core.libs.Browser;
import core.libs.FileIO;
import core.libs.Log;
import core.libs.Platform;

import java.io.IOException;

import jxl.read.biff.BiffException;

import opay.applibs.common.Utils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ErrorCollector;

/**
 * @description: Class for test-cases. Must be extended by concrete test-case.
 */

@SuppressWarnings("deprecation")
public abstract class AbstractTestScript {
	
	@Rule
	public ErrorCollector errorCollector = new ErrorCollector();
	
	protected static int testCaseNumber = 1;
	
	protected static void setUp(String sDescription, String sAuthor, final boolean needOpenBrowser) throws BiffException, IOException {
        final String fullClassName = Utils.getFullClassName();
		Log.gsScriptName = Utils.getSimpleClassName(fullClassName);
		// Turns the dotted class name into a backslash path appended to the project path, e.g.
		// a.b.C becomes a\b\C.
		Log.gsScriptTestArea = Platform.getCurrentProjectPath() + fullClassName.replace(".", "\\");
		Log.gsScriptDescription = sDescription ;
		Log.gsScriptAuthor = sAuthor;
		
		//--- different timings for different browsers.
		if (Platform.isInternetExplorer())
		{
			Log.giAutomationPause1TO = 3;
			Log.giAutomationPause2TO = 5;
			Log.giAutomationShortTO = 10;
			Log.giAutomationNormalTO = 20;
			Log.giAutomationWaitTO = 30;
			Log.giAutomationMedTO = 60;
			Log.giAutomationLongTO = 60;
		}		
		Log.initialize();
        Log.logBanner("Setup for " + Utils.getSimpleClassName(fullClassName));

		if (needOpenBrowser) {
			Browser.start();
		} else {
			// With no browser there is nothing to capture, so image capture on error is switched
			// off.
			Log.gbAutomationErrorImageCapture = false;
		}
    }
    
    @After
    public void afterTest(){
   		// testCaseNumber is static, so it counts across every parameterized instance of the class,
   		// rising by one after each case.
   		testCaseNumber += 1;
    }
    
    protected abstract void test() throws Exception;

    @Test
    public void testRunner()
    {
         try{
             this.test();
             Log.logBanner("End of Case");

             if (Log.gbTestCaseFailed) {
                 // Failures that were only logged show up solely through Log.gbTestCaseFailed;
                 // adding an error here makes JUnit report the case failed without stopping the
                 // run.
                 errorCollector.addError(new RuntimeException("There are some errors in " + getClass().getSimpleName() + ". Details in result log."));
             }
         }catch (final Exception e) {
             Log.errorHandler("Error occurred in " + this.getClass().getSimpleName() + ".", e);
		 	 this.errorCollector.addError(e);
          }
    }
    
	public static void endTest(){
		Log.terminate();
		// The result file is deleted only outside a suite with the remote-run flag set; inside a
		// suite it is kept so that AbstractTestSuite.endSuite can copy it.
		if(!Log.gbIsSuite){
			if(Log.gbAutomationSilkCentral){
				FileIO.deleteFile(Log.gsAutomationAutoResultPath); 			
			}
		}
	}
}
