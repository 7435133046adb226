package android.extend.util.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.extend.util.LogUtil;

/**
 * Version numbers of this app and of the devices it manages.
 */
public class VersionUtils {

	/** The app's version name and code; versionName is null when the package cannot be read. */
	public static class Version {
		public String versionName;
		public int versionCode;
	}

	public static Version getAppVersionName(Context context) {
		// If the lookup fails, versionName stays null and versionCode stays 0.
		Version version = new Version();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version.versionName = info.versionName;
			version.versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.w("VersionUtils", "no package info: " + e);
		}
		return version;
	}

	/**
	 * Compares dotted versions part by part as numbers: positive when version1 is the greater, 0
	 * when equal, negative when smaller; a missing part counts as 0, so "1.2" equals "1.2.0".
	 * Throws when either is null or a part is not a number.
	 */
	public static int compareVersion(String version1, String version2) throws Exception {
		if (version1 == null || version2 == null) {
			throw new Exception("compareVersion: version is null");
		}
		// split takes a regex, so the dot is escaped; an unescaped "." would match every
		// character. Only outer spaces are trimmed.
		String[] parts1 = version1.trim().split("\\.");
		String[] parts2 = version2.trim().split("\\.");
		int length = Math.max(parts1.length, parts2.length);
		for (int i = 0; i < length; i++) {
			// Non-numeric parts throw NumberFormatException, e.g. "1.2-beta", or "" from an empty
			// version.
			int a = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
			int b = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
			if (a != b) {
				// Only the sign matters. "1.10" against "1.9" gives 1, because parts compare as
				// numbers, not as text.
				return a - b;
			}
		}
		return 0;
	}
}
