/*
 * Base for suites that run a list of script classes one after another through JUnitCore and fail
 * once at the end if any of them failed. setUp marks the run as a suite and fills the Log fields,
 * test loops over the classes from getScripts, and endSuite writes suite statistics and, with the
 * remote-run flag set, copies the result directory next to the test area.
 */
package opay.scripts;

import com.thoughtworks.selenium.SeleneseTestBase;

import core.libs.FileIO;
import core.libs.Log;
import core.libs.Platform;
import core.libs.Strings;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.Utils;

import org.junit.Test;
import org.junit.runner.JUnitCore;

/**
 * @description: Class for test-suites. Must be extended by concrete test-suite.
 */
@SuppressWarnings("deprecation")
public abstract class AbstractTestSuite extends SeleneseTestBase {
	
	public AbstractTestSuite(){
		
	}
    
	
	public void setUp(String sDescription, String sAuthor){
        final String fullClassName = Utils.getFullClassName();
		// Tells the rest of the application that this run is a suite.
		OpayProperties.IS_THIS_SUITE = true;
		Log.gsScriptName = Utils.getSimpleClassName(fullClassName);
		// Builds the area from the simple class name, not from the full package path as
		// AbstractTestScript does.
		Log.gsScriptTestArea = Platform.getCurrentProjectPath() + Log.gsScriptName.replace(".", "\\");
		Log.gsScriptDescription = sDescription ;
		Log.gsScriptAuthor = sAuthor;
		// Statistics are initialised only when Log does not already report a suite, so a run
		// already flagged as a suite keeps its existing counts.
		if (!Log.gbIsSuite)
			Log.initializeSuiteStats();
	}
	
	@Test
	public void test(){
		Class<?>[] lcScripts = getScripts();
		Boolean isSuiteFail = false;
		// Each script class runs through its own JUnitCore call. Its Result and
		// Log.gbTestCaseFailed both decide the suite outcome.
		for (int x = 0; x < lcScripts.length; x++) {
			try{
				if(!JUnitCore.runClasses(lcScripts[x]).wasSuccessful()) isSuiteFail = true;
				if(Log.gbTestCaseFailed) isSuiteFail = true;
			}catch(Exception e){
				Log.errorHandler("Error occurred during execution of script: " + lcScripts[x].toString(), e);
			}
		}
		
		if (isSuiteFail){
			// fail comes from SeleneseTestBase and makes this single test method fail once for the
			// whole suite.
			fail("Test suite Failed.");
		}
	}
	
    protected abstract Class<?>[] getScripts();

   
	public void endSuite(){
		Log.logSuiteStats();
	
		if(Log.gbAutomationSilkCentral){

			int iPos;
			// Cuts the area at its last backslash, e.g. C:\proj\TestSuite gives C:\proj, the
			// directory the results are copied into.
			iPos = Strings.lastIndexOfIgnoreCase(Log.gsScriptTestArea, "\\");
	        String sSCTMResultDir = Log.gsScriptTestArea.substring(0,iPos);
			FileIO.copyDir(Log.gsAutomationAutoResultPath, sSCTMResultDir);
			System.out.println(Log.gsAutomationAutoResultPath + " --- " + sSCTMResultDir);
		}
	}
	
}
