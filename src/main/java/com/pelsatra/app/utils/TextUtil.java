package com.pelsatra.app.utils;

import java.util.List;

/**
 * Plain emptiness tests. Unlike the BaseAppActivity helpers, true means "empty" here.
 */
public class TextUtil {

    /**
     * True when the string is null or has no characters.
     */
    public static boolean isStrEmpty(String str) {
        // A string of only spaces has a length above zero, so it counts as not empty.
        return str == null || str.length() == 0;
    }

    /**
     * True when the list is null or holds nothing.
     */
    public static boolean isListNull(List<?> list) {
        return list == null || list.isEmpty();
    }
}
