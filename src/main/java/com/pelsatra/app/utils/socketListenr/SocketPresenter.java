/*
 * Opens a TCP connection on its own thread as soon as the object is built, reads newline-separated
 * JSON replies and turns each one into a listener call posted to the main thread. Commands go out
 * through a single-thread executor, so writes never block the caller and keep their order. The
 * page field carries state between requests: a markerNum reply resets it to 1 and starts paging,
 * and each markerInfo reply advances it so the next allMarkerInfo asks for the following page.
 * disconnect sets closed, which stops new sends and suppresses every pending or later callback.
 */
package com.pelsatra.app.utils.socketListenr;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.pelsatra.app.data.response.RobtResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The TCP link to the stock-taking robot at ip:port (SettingHelper.getRobtUrl). Both sides send
 * one JSON object a line, and "cmd" names what it is:
 * - to the robot: {"cmd":"markerNum"}, {"cmd":"markerInfo","page":n}, {"cmd":"start"},
 *   {"cmd":"stop"}, {"cmd":"clear"};
 * - from the robot: "markerNum" {"total": pages}, "markerInfo" {"page","total","markers":[...]},
 *   "start", "stop", "clear", "startRead", "stopRead", "status" (with "desc") and, while working,
 *   "marker" {"epc"} for each tag read.
 * Connecting starts at once; the listener hears every reply on the main thread.
 */
public class SocketPresenter {

    /**
     * Connect timeout in milliseconds, passed to Socket.connect.
     */
    private static final int CONNECT_TIMEOUT = 5000;

    private final String ip;
    private final int port;
    /**
     * Bound to the main looper; every callback goes through post so that UI code runs on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so commands are written one at a time in call order and two writes never
     * interleave on the stream.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private onRobtInstructionLinstener listener;
    private Socket socket;
    /**
     * volatile because disconnect writes it on the caller's thread while the reader, sender and
     * main threads read it.
     */
    private volatile boolean closed = false;
    /**
     * The page number sent by the next allMarkerInfo; it starts at 1 and handle sets it from the
     * robot's replies.
     */
    private int page = 1;

    public SocketPresenter(String ip, int port) {
        this.ip = ip;
        this.port = port;
        // The blocking connect and read loop run off the caller's thread, which ends when the
        // stream closes or fails.
        new Thread(new Runnable() {
            @Override
            public void run() {
                connectAndRead();
            }
        }, "robot-socket").start();
    }

    /**
     * post checks the listener only when each callback runs, so events that run before this is set
     * are lost, connectStatus included.
     */
    public void setOnRobtlInstructionLinstener(onRobtInstructionLinstener listener) {
        this.listener = listener;
    }

    /** Asks how many pages of markers the robot holds, then fetches them from page 1. */
    public void getMarkerNum() {
        send("{\"cmd\":\"markerNum\"}");
    }

    /** Asks for the next page of markers. */
    public void allMarkerInfo() {
        // Sends the current page value, which handle resets on markerNum and advances after each
        // markerInfo reply.
        send("{\"cmd\":\"markerInfo\",\"page\":" + page + "}");
    }

    public void startDevice() {
        send("{\"cmd\":\"start\"}");
    }

    public void stopDevice() {
        send("{\"cmd\":\"stop\"}");
    }

    /** Deletes the markers the robot holds. */
    public void clearMarkerInfo() {
        send("{\"cmd\":\"clear\"}");
    }

    /** Closes the link; nothing is reported after this. */
    public void disconnect() {
        // Set first, so that send refuses new commands and post drops queued callbacks even while
        // the socket is still closing.
        closed = true;
        // Interrupts the sender and discards any writes still queued.
        sender.shutdownNow();
        try {
            if (socket != null) {
                // Closing the socket ends the reader's blocking readLine; the failure it then
                // reports is dropped because closed is already true.
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    private void connectAndRead() {
        try {
            Socket s = new Socket();
            // Blocks for up to CONNECT_TIMEOUT; an unreachable host or a timeout throws
            // IOException and a port out of range throws IllegalArgumentException, and both are
            // reported through fail.
            s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
            // Assigned only after a successful connect, so a command sent before then finds socket
            // null and is reported as a send failure.
            socket = s;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.connectStatus();
                }
            });
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            // readLine returns null when the robot closes the stream, which is reported as a lost
            // connection.
            while ((line = reader.readLine()) != null) {
                handle(line);
            }
            fail("连接已断开");
        } catch (IOException | IllegalArgumentException e) {
            fail("连接失败: " + e.getMessage());
        }
    }

    private void send(final String json) {
        // After disconnect, commands are dropped silently.
        if (closed) {
            return;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = socket.getOutputStream();
                    out.write((json + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (IOException | NullPointerException e) {
                    fail("发送失败");
                }
            }
        });
    }

    private void handle(String line) {
        final JSONObject json;
        try {
            // A line that is not a JSON object is skipped and produces no callback.
            json = new JSONObject(line);
        } catch (JSONException e) {
            return;
        }
        // The whole line is also mapped onto RobtResponse, which the state callbacks receive.
        final RobtResponse response = new Gson().fromJson(line, RobtResponse.class);
        switch (json.optString("cmd")) {
            case "markerNum":
                // A new page count restarts paging from page 1 before the first request goes out.
                page = 1;
                // If there are pages, the first one is requested at once; if there are none, the
                // listener gets an empty page with total 0 so it can finish.
                if (json.optInt("total") > 0) {
                    allMarkerInfo();
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.allMarkerInfo(new ArrayList<String>(), 1, 0);
                        }
                    });
                }
                break;
            case "markerInfo":
                final List<String> markers = new ArrayList<>();
                JSONArray array = json.optJSONArray("markers");
                // A missing markers array gives an empty list.
                for (int i = 0; array != null && i < array.length(); i++) {
                    markers.add(array.optString(i));
                }
                // The next page is the reply's page plus one, falling back to the current value
                // when "page" is absent; a reply with page 2 and total 3 sets page to 3 and
                // reports next 3 of 3, and the listener decides whether to call allMarkerInfo
                // again.
                page = json.optInt("page", page) + 1;
                final int next = page;
                final int total = json.optInt("total");
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.allMarkerInfo(markers, next, total);
                    }
                });
                break;
            case "marker":
                final String epc = json.optString("epc");
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.markerInfo(epc);
                    }
                });
                break;
            case "start":
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.startDevice(response);
                    }
                });
                break;
            case "stop":
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.stopDevice(response);
                    }
                });
                break;
            case "startRead":
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.startReadRFID(response);
                    }
                });
                break;
            case "stopRead":
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.stopReadRFID(response);
                    }
                });
                break;
            case "status":
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.cmdStatus(response);
                    }
                });
                break;
            // A cmd of clear, any name not listed above, or a missing cmd goes to workStatus.
            default:
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.workStatus(response);
                    }
                });
        }
    }

    /**
     * Like every callback, the failure report is dropped if disconnect has run by the time it
     * reaches the main thread.
     */
    private void fail(final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConnectFalied(msg);
            }
        });
    }

    /** Runs on the main thread unless the link was closed in the meantime or no listener is set. */
    private void post(final Runnable call) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The check runs when the runnable executes, not when it is posted, so a
                // disconnect in between still suppresses the call.
                if (!closed && listener != null) {
                    call.run();
                }
            }
        });
    }
}
