package android.extend.util;

import android.os.Build;

/**
 * Facts about the device's system.
 */
public class SystemUtil {

	/** The Android release, e.g. "4.3" or "7.0". */
	public static String getSystemVersion() {
		// This is display text. Compare releases with Build.VERSION.SDK_INT instead.
		return Build.VERSION.RELEASE;
	}
}
