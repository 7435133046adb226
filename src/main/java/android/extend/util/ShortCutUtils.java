package android.extend.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

/**
 * Home screen shortcut helpers.
 */
public class ShortCutUtils {

	/**
	 * Whether the launcher holds a shortcut titled with this app's name. The stock launcher's
	 * favorites table is asked (launcher2 up to Android 4.3, launcher3 after); a launcher that
	 * cannot be asked counts as having none.
	 */
	public static boolean hasInstallShortcut(Context context) {
		// SDK 19 is Android 4.4, the first release that asks launcher3.
		String authority = Build.VERSION.SDK_INT < 19 ? "com.android.launcher2.settings" : "com.android.launcher3.settings";
		Uri uri = Uri.parse("content://" + authority + "/favorites?notify=true");
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = context.getApplicationInfo();
		String title = String.valueOf(pm.getApplicationLabel(info));
		Cursor cursor = null;
		try {
			// The title is bound as an argument, so quotes in the app label cannot break the
			// selection.
			cursor = context.getContentResolver().query(uri, new String[]{"title"}, "title=?", new String[]{title}, null);
			return cursor != null && cursor.getCount() > 0;
		} catch (RuntimeException e) {
			// No such provider, or no permission to read it.
			return false;
		} finally {
			// The cursor is closed on every path, including when the query throws.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
