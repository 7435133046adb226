package com.orhanobut.logger;

import android.util.Log;

/**
 * Stand-in for the Logger 1.x library (not served in 1.x form): the members the app calls,
 * writing to android.util.Log under the tag given to init, filtered by the chosen LogLevel.
 */
public final class Logger {
    private static final Settings settings = new Settings();

    private Logger() {
    }

    public static Settings init(String tag) {
        settings.tag = tag;
        return settings;
    }

    public static void d(String message) {
        if (settings.logLevel == LogLevel.FULL) {
            Log.d(settings.tag, message);
        }
    }

    public static void e(String message) {
        if (settings.logLevel == LogLevel.FULL) {
            Log.e(settings.tag, message);
        }
    }
}
