package com.pelsatra.persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps small values in the app's SharedPreferences file, each under the type it is handed in.
 */
public class SPUtils {
    /**
     * Name of the preferences file the values are kept in.
     */
    public static final String FILE_NAME = "share_data";

    /**
     * Stores the value under the key; an Integer, Boolean, Float or Long keeps its type, any other
     * value is stored as its text. The write is committed in the background.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as Double or String, is stored as its text. A null value is
            // stored as the string "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply() updates the in-memory values at once and writes to disk later, without reporting
        // failure.
        editor.apply();
    }
}
