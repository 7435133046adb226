package android.extend.util;

/**
 * String helpers.
 */
public class StringUtils {

	/** Removes the double quotes around a quoted text, e.g. "\"ok\"" gives "ok"; other text is returned as it is. */
	public static String cutQuotation(String text) {
		// The length test keeps a lone "\"" as it is. A null text is returned as null.
		if (text != null && text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
			return text.substring(1, text.length() - 1);
		}
		return text;
	}
}
