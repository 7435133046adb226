/*
 * Runs OkHttpManager against a local JDK HttpServer and records each request as one text line. It
 * checks that answers reach onReqSuccess or onReqFailed, and that the type argument picks the HTTP
 * method. Paths starting with /ok get a 200 with a success body, and every other path gets a 500
 * with a message body. The server's threads fill the shared requests list while Result.await pumps
 * the Robolectric main looper, where the callbacks arrive.
 */
package android.extend.data.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OkHttpManagerTest {

	private HttpServer server;
	private String base;
	/** "METHOD path body Authorization Accept-Language" of each request the server got. */
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system pick a free port, and base is then built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = read(exchange.getRequestBody());
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body + " "
					+ exchange.getRequestHeaders().getFirst("Authorization") + " "
					+ exchange.getRequestHeaders().getFirst("Accept-Language"));
			boolean ok = exchange.getRequestURI().getPath().startsWith("/ok");
			byte[] answer = (ok ? "{\"success\":\"1\"}" : "{\"message\":\"refused\"}").getBytes(StandardCharsets.UTF_8);
			// The content length is set to the exact byte count of the answer before the body is
			// written.
			exchange.sendResponseHeaders(ok ? 200 : 500, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void routesAnswersToSuccessOrFailureOnTheMainThread() {
		OkHttpManager manager = OkHttpManager.getInstance(RuntimeEnvironment.getApplication());

		Result ok = new Result();
		// Type 1 sends a POST. The fifth argument arrives unchanged as the Authorization header
		// and the sixth as Accept-Language.
		manager.requestAsyn(base + "/ok", 1, "{\"a\":1}", ok, "APP_KEYS k1", "zh");
		assertEquals("{\"success\":\"1\"}", ok.await().success);
		assertNull(ok.failed);
		assertEquals("POST /ok {\"a\":1} APP_KEYS k1 zh", requests.get(0));

		Result refused = new Result();
		// The 500 answer is delivered to onReqFailed, with the response body as the message.
		manager.requestAsyn(base + "/no", 1, "{}", refused, null, "en");
		assertEquals("{\"message\":\"refused\"}", refused.await().failed);
		assertNull(refused.success);
		// No key given, no Authorization header sent.
		assertEquals("POST /no {} null en", requests.get(1));

		Result down = new Result();
		int port = server.getAddress().getPort();
		// The server is stopped before the call, so the connection fails. The failure text then
		// comes from the client side, so it is only checked to be non-empty.
		server.stop(0);
		manager.requestAsynRegister("http://127.0.0.1:" + port + "/ok", 1, "{}", down);
		assertTrue(down.await().failed != null && !down.failed.isEmpty());
		assertNull(down.success);
	}

	@Test
	public void typePicksTheHttpMethod() {
		OkHttpManager manager = OkHttpManager.getInstance(RuntimeEnvironment.getApplication());
		manager.requestAsyn(base + "/ok", 0, "{}", new Result(), "k", "zh");
		manager.requestAsyn(base + "/ok", 3, "{}", new Result(), "k", "zh");
		manager.requestAsyn(base + "/ok", 4, "{\"b\":2}", new Result(), "k", "zh");
		// These three calls are not awaited, so the test polls the request count for up to ten
		// seconds while the server threads record the requests.
		long end = System.currentTimeMillis() + 10000;
		while (requests.size() < 3 && System.currentTimeMillis() < end) {
			Thread.yield();
		}
		List<String> got;
		// The copy is made under the list's own lock, which synchronizedList requires for
		// iteration.
		synchronized (requests) {
			got = new ArrayList<>(requests);
		}
		// The requests may arrive in any order, and sorting the lines makes the comparison fixed:
		// type 0 gives GET, 3 gives DELETE and 4 gives PUT.
		got.sort(null);
		// GET sends no body; DELETE and PUT send the JSON.
		assertEquals("[DELETE /ok {} k zh, GET /ok  k zh, PUT /ok {\"b\":2} k zh]", got.toString());
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	static class Result implements RequestCallBack<String> {
		String success;
		String failed;
		boolean done;

		@Override
		public void onReqSuccess(String result) {
			success = result;
			done = true;
		}

		@Override
		public void onReqFailed(String errorMsg) {
			failed = errorMsg;
			done = true;
		}

		/** Runs the main looper until the answer has been delivered there. */
		Result await() {
			long end = System.currentTimeMillis() + 10000;
			// Each pass idles the main looper, where the callbacks are posted, then sleeps 10 ms.
			// The loop stops when an answer is delivered or after ten seconds.
			while (!done && System.currentTimeMillis() < end) {
				ShadowLooper.idleMainLooper();
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
			// A timeout fails with "no answer" rather than returning an empty Result.
			assertTrue("no answer", done);
			return this;
		}
	}
}
