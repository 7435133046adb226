/*
 * Stand-in for the WMS server: everything the app reaches under Config.apiUrl (the server URL
 * that SettingHelper stores). The real server can't be had here. This one listens on 127.0.0.1
 * and answers a request for path P with the file <data>/P.json of the data folder the run
 * names (api/security/login -> <data>/api/security/login.json), whatever the HTTP method. A
 * path without a file gets status 404 and the body {"message": "..."}, the error shape the app
 * reads. Every request is recorded (method, path, body, headers) for inspection.
 *
 * Over stubs/device-data it stands in for the shop's devices as well, which the app calls at the
 * ip of the heartbeat answers (127.0.0.1): the security doors at http://<ip>:8011/door/..., the
 * fitting-room readers at http://<ip>:8012/fitting/..., and the anti-theft controller at the write
 * URL setting (e.g. http://127.0.0.1:8011/anti-theft); one more instance
 * (new WmsStubServer().serve(data, port)) per port.
 */
package com.pelsatra.stub.wms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WmsStubServer {

    /** One request as the stand-in received it. */
    public static class RecordedRequest {
        public final String method;
        /** Path without the leading slash and without the query, e.g. "api/security/login". */
        public final String path;
        public final String body;
        /** Header names in lower case. */
        public final Map<String, List<String>> headers;

        RecordedRequest(String method, String path, String body, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.headers = headers;
        }

        public String header(String name) {
            List<String> values = headers.get(name.toLowerCase());
            return values == null || values.isEmpty() ? null : values.get(0);
        }
    }

    /** The WMS stand-in, the one the static start, requests and stop serve. */
    private static final WmsStubServer wms = new WmsStubServer();

    private HttpServer server;
    private File dataDir;
    private final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<RecordedRequest>());

    /**
     * Starts the stand-in on 127.0.0.1:port (0 = any free port) over the data folder and returns
     * its base URL, e.g. "http://127.0.0.1:40123/", the form Config.apiUrl takes. A server
     * already running is stopped first.
     */
    public static String start(File data, int port) throws IOException {
        return wms.serve(data, port);
    }

    /** The requests received since start, oldest first. */
    public static List<RecordedRequest> requests() {
        return wms.received();
    }

    public static void stop() {
        wms.close();
    }

    /** As start, for this instance (a device's stand-in). */
    public synchronized String serve(File data, int port) throws IOException {
        close();
        dataDir = data.getCanonicalFile();
        requests.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** As requests, for this instance. */
    public List<RecordedRequest> received() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** As stop, for this instance. */
    public synchronized void close() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        // A target such as "//api/x" (apiUrl + "/api/x") would parse as an authority "api", so the
        // path is read from the whole target.
        String path = java.net.URI.create("http://stand-in" + exchange.getRequestURI().toString()).getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Map<String, List<String>> headers = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey().toLowerCase(), new ArrayList<>(e.getValue()));
        }
        requests.add(new RecordedRequest(exchange.getRequestMethod(), path,
                new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), headers));

        File file = new File(dataDir, path + ".json").getCanonicalFile();
        int status;
        byte[] body;
        if (!path.isEmpty() && file.getPath().startsWith(dataDir.getPath() + File.separator) && file.isFile()) {
            status = 200;
            body = Files.readAllBytes(file.toPath());
        } else {
            status = 404;
            body = ("{\"message\": \"stand-in has no data for " + path.replace("\\", "/").replace("\"", "'") + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** args: data folder, port (0 or none = any free port). Prints the base URL and runs until killed. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: WmsStubServer <data folder> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        System.out.println(start(new File(args[0]), port));
    }
}
