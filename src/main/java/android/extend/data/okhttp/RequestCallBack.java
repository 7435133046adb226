package android.extend.data.okhttp;

/**
 * Answer of an OkHttpManager request, called on the main thread. A 2xx reply goes to onReqSuccess
 * with the body; any other reply goes to onReqFailed with its body, and a request that fails
 * before a reply (no connection, timeout) goes to onReqFailed with the error message.
 */
public interface RequestCallBack<T> {
	/**
	 * result is the raw response body text, possibly empty.
	 */
	void onReqSuccess(T result);

	void onReqFailed(String errorMsg);
}
