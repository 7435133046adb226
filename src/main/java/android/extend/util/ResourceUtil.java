package android.extend.util;

import android.content.Context;

/**
 * Looks resources up by name at run time.
 */
public class ResourceUtil {

	/** The id of the layout resource with this name in the application's package, 0 if none. */
	public static int getLayoutId(Context context, String name) {
		// The lookup is by name at run time. Callers check for 0 before inflating.
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
}
