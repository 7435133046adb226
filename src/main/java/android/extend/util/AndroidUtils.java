package android.extend.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Android helpers shared by the screens.
 */
public class AndroidUtils {

	/** Runs posted work on the main (UI) thread, e.g. view updates from a reader or worker thread. */
	public static final Handler MainHandler = new Handler(Looper.getMainLooper());
}
