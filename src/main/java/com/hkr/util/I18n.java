package com.hkr.util;

/**
 * Fills the values of a message into its localized text. The text comes from the app's
 * resources, already in the device language; its placeholders are {0}, {1}, ... for the first,
 * second, ... value.
 */
public class I18n {

    /**
     * Returns pattern with each {i} replaced by String.valueOf(args[i]) (so a null value shows as
     * "null"). A placeholder without a value, and any other text, stays as written.
     */
    public static String getMessage(String pattern, Object... args) {
        // With no values the pattern comes back untouched, braces included.
        if (pattern == null || args == null || args.length == 0) {
            return pattern;
        }
        StringBuilder sb = new StringBuilder(pattern.length() + 16);
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            if (c == '{') {
                // The nearest closing brace is used, and "{}" (close == i + 1) stays as text.
                int close = pattern.indexOf('}', i + 1);
                if (close > i + 1) {
                    int index = parseIndex(pattern.substring(i + 1, close));
                    // An out-of-range number, such as {5} with two values, stays as written.
                    if (index >= 0 && index < args.length) {
                        sb.append(String.valueOf(args[index]));
                        i = close + 1;
                        continue;
                    }
                }
            }
            // An unmatched '{' is copied, and the scan resumes right after it.
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    /**
     * The placeholder number, or -1 when the text between the braces is not a plain number.
     */
    private static int parseIndex(String text) {
        // Four or more digits do not make a placeholder, which also keeps parseInt within int
        // range.
        if (text.length() > 3) {
            return -1;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return -1;
            }
        }
        return Integer.parseInt(text);
    }
}
