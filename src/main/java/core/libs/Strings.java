package core.libs;

public class Strings {

	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	/** Last position of sSearch in s, ignoring case; -1 when absent or either is null. */
	public static int lastIndexOfIgnoreCase(String s, String sSearch) {
		if (s == null || sSearch == null) return -1;
		return s.toLowerCase().lastIndexOf(sSearch.toLowerCase());
	}
}
