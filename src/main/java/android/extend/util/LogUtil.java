/*
 * Sends each warning message to the Android system log under the caller's tag.
 */
package android.extend.util;

import android.util.Log;

/**
 * Logging through android.util.Log.
 */
public class LogUtil {

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}
}
