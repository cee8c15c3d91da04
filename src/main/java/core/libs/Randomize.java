package core.libs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Randomize {

	private static final Random random = new Random();

	/** Digits of the current time down to the millisecond, e.g. 250314093512123. */
	public static String genDateBasedRandVal() {
		return new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date());
	}

	/** The last iLength digits of the current time in milliseconds. */
	public static String genDateBasedRandVal(int iLength) {
		String s = String.valueOf(System.currentTimeMillis());
		while (s.length() < iLength) s = "0" + s;
		return s.substring(s.length() - iLength);
	}

	/** Random digits, between iMinLength and iMaxLength of them; the first is never 0. */
	public static String genNumeric(int iMinLength, int iMaxLength) {
		int len = iMinLength + random.nextInt(Math.max(iMaxLength - iMinLength, 0) + 1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++) sb.append(i == 0 ? 1 + random.nextInt(9) : random.nextInt(10));
		return sb.toString();
	}
}
