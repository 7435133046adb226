package android.extend.data.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One shared OkHttp client for the app's server calls. Every request is asynchronous and its
 * answer is handed to the RequestCallBack on the main thread.
 * <p>
 * The type picks the HTTP method: 0 GET (the body is not sent), 1 POST, 3 DELETE, 4 PUT; the body goes out as JSON. The API key travels as the Authorization header and the
 * language as Accept-Language, each only when given.
 */
public class OkHttpManager {
	/**
	 * Type 1, and any value not listed here, sends a POST.
	 */
	private static final int TYPE_GET = 0;
	private static final int TYPE_DELETE = 3;
	private static final int TYPE_PUT = 4;

	private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

	/**
	 * volatile so that a thread passing the unsynchronized check sees a fully built instance.
	 */
	private static volatile OkHttpManager mInstance;

	private final OkHttpClient mOkHttpClient;
	private final Handler mainHandler;

	/**
	 * The context is not stored, so the singleton holds no activity.
	 */
	private OkHttpManager(Context context) {
		mOkHttpClient = new OkHttpClient.Builder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(30, TimeUnit.SECONDS)
				.build();
		mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Only the first call builds the client; the contexts of later calls are not used.
	 */
	public static OkHttpManager getInstance(Context context) {
		if (mInstance == null) {
			synchronized (OkHttpManager.class) {
				if (mInstance == null) {
					mInstance = new OkHttpManager(context);
				}
			}
		}
		return mInstance;
	}

	/** A request that sends no API key and no language, e.g. to a service named by the caller. */
	public <T> void requestAsyn(String url, int type, String json, RequestCallBack<T> callBack) {
		requestAsyn(url, type, json, callBack, null, null, null);
	}

	/** A request to the app server with the user's API key and language. */
	public <T> void requestAsyn(String url, int type, String json, RequestCallBack<T> callBack, String apiKey, String language) {
		requestAsyn(url, type, json, callBack, apiKey, language, null);
	}

	/** As above, with the X-Req-Id header that lets the server recognise a repeated upload. */
	public <T> void requestAsyn(String url, int type, String json, RequestCallBack<T> callBack, String apiKey, String language, String xReqId) {
		Request.Builder builder = newBuilder(url, type, json);
		if (apiKey != null) {
			builder.header("Authorization", apiKey);
		}
		if (language != null) {
			builder.header("Accept-Language", language);
		}
		if (xReqId != null) {
			builder.header("X-Req-Id", xReqId);
		}
		enqueue(builder.build(), callBack);
	}

	/** A request to the device registration service, which takes no API key and no language. */
	public <T> void requestAsynRegister(String url, int type, String json, RequestCallBack<T> callBack) {
		requestAsyn(url, type, json, callBack);
	}

	private Request.Builder newBuilder(String url, int type, String json) {
		Request.Builder builder = new Request.Builder().url(url);
		// A null json sends an empty JSON body; for GET the body is built and not attached.
		RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json == null ? "" : json);
		switch (type) {
			case TYPE_GET:
				builder.get();
				break;
			case TYPE_DELETE:
				builder.delete(body);
				break;
			case TYPE_PUT:
				builder.put(body);
				break;
			default:
				builder.post(body);
				break;
		}
		return builder;
	}

	private <T> void enqueue(Request request, final RequestCallBack<T> callBack) {
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Some exceptions carry no message; their toString still names the failure.
				failed(e.getMessage() != null ? e.getMessage() : e.toString(), callBack);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String body;
				try {
					// The body is read in full before the close below, since it cannot be read
					// afterwards.
					body = response.body() != null ? response.body().string() : "";
				} catch (IOException e) {
					failed(e.getMessage() != null ? e.getMessage() : e.toString(), callBack);
					return;
				} finally {
					// Closed on every path, including a failed read, so the connection is
					// released; the status code is still readable after the close.
					response.close();
				}
				if (response.isSuccessful()) {
					succeeded(body, callBack);
				} else {
					// A refusal without a body still tells the caller what happened.
					failed(body.isEmpty() ? response.code() + " " + response.message() : body, callBack);
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	private <T> void succeeded(final String result, final RequestCallBack<T> callBack) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// With a null callback the answer is dropped.
				if (callBack != null) {
					// The body is always raw text, so T has to be String.
					callBack.onReqSuccess((T) result);
				}
			}
		});
	}

	private <T> void failed(final String errorMsg, final RequestCallBack<T> callBack) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null) {
					callBack.onReqFailed(errorMsg);
				}
			}
		});
	}
}
