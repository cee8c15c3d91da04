/*
 * Advances the date picker by whole months, then clicks a weekend day cell.
 */
package opay.applibs.pages.opay.widgets;

import core.webwidgets.WebWidget;

public class Calendar {

	private static WebWidget wwNextMonth(){
		return new WebWidget("css=td.dp_next", "cell");
	}
	
	private static WebWidget wwWeekend(){
		return new WebWidget("css=td.dp_weekend", "cell");
	}
	
	public static void chooseDateInFuture(int iMonthsShift){
		// A shift of 0 or less skips the loop, so the weekend cell is picked from the month
		// already shown.
		for( int i = 0; i < iMonthsShift; i++)
			wwNextMonth().click();
		wwWeekend().click();
	}
	
}
