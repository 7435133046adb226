package android.extend.app;

/**
 * Receives the hardware scan key presses of the screen that registered it.
 */
public interface OnScanKeyDownListeren {
	/**
	 * keyCode is the platform KeyEvent code of the pressed scan key.
	 */
	void onKeyDown(int keyCode);
}
