package android.extend.util;

/**
 * Guards buttons against a double tap.
 */
public class SecondClickUtils {

	/** Clicks closer together than this many milliseconds count as one. */
	private static final long MIN_CLICK_INTERVAL = 500;

	/**
	 * One time is shared by all buttons: a tap on any button within the interval after an accepted
	 * tap on another is also refused.
	 */
	private static long lastClickTime = 0;

	/**
	 * True when this click follows the last accepted one within MIN_CLICK_INTERVAL, so the caller
	 * ignores it; otherwise the click is accepted and its time remembered.
	 */
	public static synchronized boolean isFastClick() {
		return isFastClick(MIN_CLICK_INTERVAL);
	}

	/** As isFastClick(), with the interval in milliseconds given by the caller. */
	public static synchronized boolean isFastClick(long interval) {
		long now = System.currentTimeMillis();
		// A refused click does not update lastClickTime, so rapid tapping still gets one click
		// accepted per interval.
		if (now - lastClickTime < interval) {
			return true;
		}
		lastClickTime = now;
		return false;
	}
}
