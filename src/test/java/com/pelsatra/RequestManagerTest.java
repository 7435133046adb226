/*
 * Runs RequestManager against WmsStubServer over a temporary data folder, checking both what
 * reaches the callback and the request the server recorded. startServer writes the login answer,
 * saves Config.apiUrl and points it at the server; stopServer restores it so later tests keep
 * their setting. Answer keeps whichever callback fires, and await polls the main looper until one
 * does, since the callbacks come back through it.
 */
package com.pelsatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelsatra.app.Config;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.TakeStockOrderLinesResponse;
import com.pelsatra.stub.wms.WmsStubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * RequestManager calls going through OkHttpManager to the WMS stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    /**
     * A new folder for each test, deleted afterwards by the rule, so one test's answer files never
     * reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String savedApiUrl;
    private Context context;

    /** Remembers which callback method was called and with what. */
    private static class Answer implements RequestManager.RequestCallback {
        Object result;
        Object error;

        @Override
        public <T> void onRequestResult(T responseBase) {
            result = responseBase;
        }

        @Override
        public <T> void onRequestError(T error) {
            this.error = error;
        }

        void await() throws InterruptedException {
            // Ten seconds bound the wait: a request that never answers leaves both fields null and
            // the assertions fail instead of the test hanging.
            long end = System.currentTimeMillis() + 10000;
            while (result == null && error == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                // The 10 ms pause lets time pass for the answer to arrive between looper runs.
                Thread.sleep(10);
            }
        }
    }

    @Before
    public void startServer() throws Exception {
        File data = tmp.newFolder("wms");
        // The answer file sits at the request path plus .json, the layout the server reads answers
        // from.
        File login = new File(data, "api/security/login.json");
        login.getParentFile().mkdirs();
        // The login answer is the bare token as a JSON string.
        Files.write(login.toPath(), "\"tok-123\"".getBytes(StandardCharsets.UTF_8));
        savedApiUrl = Config.apiUrl;
        Config.apiUrl = WmsStubServer.start(data, 0);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        WmsStubServer.stop();
        Config.apiUrl = savedApiUrl;
    }

    @Test
    public void loginSendsTheCredentialsAndHandsBackTheToken() throws Exception {
        Answer answer = new Answer();
        RequestManager.getInstance(context).loginAppKey(context, "WH01", "alice", "secret", answer);
        answer.await();

        assertNull(answer.error);
        // The token from the JSON string answer comes back as the response's success value.
        assertEquals("tok-123", ((BaseResponse) answer.result).getSuccess());

        List<WmsStubServer.RecordedRequest> requests = WmsStubServer.requests();
        // One recorded request means the login made no other call to the server.
        assertEquals(1, requests.size());
        WmsStubServer.RecordedRequest request = requests.get(0);
        assertEquals("POST", request.method);
        assertEquals("api/security/login", request.path);
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        assertEquals("EMPLOYEE", body.get("accountType").getAsString());
        assertEquals("alice", body.get("username").getAsString());
        assertEquals("secret", body.get("password").getAsString());
        assertEquals("WH01", body.get("warehouseCode").getAsString());
        // Login goes out without an API key.
        assertNull(request.header("Authorization"));
    }

    @Test
    public void anErrorBodyReachesOnRequestErrorAsTheResponseClass() throws Exception {
        Answer answer = new Answer();
        // Only login.json exists in the folder, so this path has no answer and the call fails; the
        // message still names the path.
        RequestManager.getInstance(context).GetTakeStockOrderLines(2, "ts-9", answer);
        answer.await();

        assertNull(answer.result);
        // The failure arrives as the requested response class with its text in getError, not as a
        // string or an exception.
        assertTrue(answer.error instanceof TakeStockOrderLinesResponse);
        String message = ((TakeStockOrderLinesResponse) answer.error).getError();
        assertTrue(message, message.contains("api/takeStockOrder/ts-9/lines/list"));

        WmsStubServer.RecordedRequest request = WmsStubServer.requests().get(0);
        assertEquals("api/takeStockOrder/ts-9/lines/list", request.path);
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        // The page argument 2 goes out as currentPage, while recordsPerPage is 1000 without being
        // passed in.
        assertEquals(2, body.get("currentPage").getAsInt());
        assertEquals(1000, body.get("recordsPerPage").getAsInt());
    }
}
