// Stand-in for the app's own server, which can't be had: a MockWebServer on loopback answers each route
// the app calls (net.Urls.BASEURL + route) with the JSON of stubs/server/data/<route>.json, and serves the
// app's WebSocket at ws/endpoint2.
// Paging: a route with a file <route>@2.json is paged: a JSON body with "pageNum" N > 1 is answered with
// <route>@N.json, and with 404 past the last such file (routes without paging files answer every page
// with <route>.json).
// Menus: a body with "category" C is answered with <route>@category=C.json when that file exists.
// Files: routes under files/ answer the plain file stubs/server/data/files/<name> (e.g. a PDF), and
// "{stub}" in a JSON reply is replaced by the stand-in's own base URL, so data files can link to them.
package com.example.infoxmed_android.server;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

public final class StubServer {
    /**
     * One request the app sent: its route (path without the leading '/' and the query), method, body and
     * the status it was answered with (404: no data file).
     */
    public static final class Request {
        public final String route;
        public final String method;
        public final String body;
        public final int status;

        Request(String route, String method, String body, int status) {
            this.route = route;
            this.method = method;
            this.body = body;
            this.status = status;
        }

        @Override
        public String toString() {
            return method + " " + route + " " + status + " " + body;
        }
    }

    // MockWebServer logs each request at INFO; kept here so the setting is not collected
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final Pattern PAGE = Pattern.compile("\"pageNum\"\\s*:\\s*\"?(\\d+)");
    private static final Pattern CATEGORY = Pattern.compile("\"category\"\\s*:\\s*\"?(\\w+)");

    private static MockWebServer server;
    private static File dataDir;
    private static volatile WebSocket socket;
    private static final List<Request> requests = new ArrayList<>();
    private static final Set<String> failing = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> slow = new ConcurrentHashMap<>();

    private StubServer() {
    }

    /**
     * Starts the server once (later calls return the same port) and points the app at it through the
     * system property infoxmed.baseurl, which net.Urls reads when its class is first used.
     */
    public static synchronized int start() {
        if (server == null) {
            LOG.setLevel(Level.WARNING);
            dataDir = new File(System.getProperty("stub.data", "stubs/server/data"));
            MockWebServer s = new MockWebServer();
            s.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return answer(request);
                }
            });
            try {
                s.start(InetAddress.getByName("127.0.0.1"), Integer.getInteger("stub.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            server = s;
            System.setProperty("infoxmed.baseurl", "http://127.0.0.1:" + s.getPort() + "/");
        }
        return server.getPort();
    }

    public static int port() {
        return start();
    }

    private static MockResponse answer(RecordedRequest request) {
        String path = request.getPath();
        int q = path.indexOf('?');
        String route = (q >= 0 ? path.substring(0, q) : path).replaceFirst("^/+", "");
        String body = request.getBody().readUtf8();
        MockResponse response = respond(route, body);
        String slowPart = slow.get(route);
        if (slowPart != null && body.contains(slowPart)) {
            response.setHeadersDelay(1, TimeUnit.SECONDS);
        }
        synchronized (requests) {
            requests.add(new Request(route, request.getMethod(), body, Integer.parseInt(response.getStatus().split(" ")[1])));
            requests.notifyAll();
        }
        return response;
    }

    private static MockResponse respond(String route, String body) {
        if (failing.contains(route)) {
            return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
        }
        if (route.equals("ws/endpoint2")) {
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    socket = webSocket;
                    webSocket.send("连接成功");
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    webSocket.close(code, null); // answers the app's close, as a server does
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    if (socket == webSocket) socket = null;
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    if (socket == webSocket) socket = null;
                }
            });
        }
        Matcher page = PAGE.matcher(body);
        Matcher category = CATEGORY.matcher(body);
        String name = route + ".json";
        if (route.startsWith("files/")) {
            name = route;
        } else if (page.find() && Integer.parseInt(page.group(1)) > 1 && new File(dataDir, route + "@2.json").isFile()) {
            name = route + "@" + page.group(1) + ".json";
        } else if (category.find() && new File(dataDir, route + "@category=" + category.group(1) + ".json").isFile()) {
            name = route + "@category=" + category.group(1) + ".json";
        }
        File file = new File(dataDir, name);
        if (route.isEmpty() || !file.isFile()) {
            return new MockResponse().setResponseCode(404).setBody("{\"code\":404,\"msg\":\"no such route: " + route + "\"}");
        }
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            if (route.startsWith("files/")) {
                return new MockResponse().setHeader("Content-Type", route.endsWith(".pdf") ? "application/pdf" : "application/octet-stream")
                        .setBody(new Buffer().write(bytes));
            }
            return new MockResponse()
                    .setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody(new String(bytes, StandardCharsets.UTF_8).replace("{stub}", System.getProperty("infoxmed.baseurl")));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    /** Sends a text message to the app's open WebSocket; false when the app has none open. */
    public static boolean push(String text) {
        WebSocket s = socket;
        return s != null && s.send(text);
    }

    /** Every request received so far, oldest first. */
    public static List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /**
     * Removes and returns the oldest request received on the route, waiting up to 5 s of real time for
     * it (the app sends from its own threads); null if none came.
     */
    public static Request takeRequest(String route) {
        long end = System.currentTimeMillis() + 5000;
        synchronized (requests) {
            while (true) {
                for (int i = 0; i < requests.size(); i++) {
                    if (requests.get(i).route.equals(route)) return requests.remove(i);
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) return null;
                try {
                    requests.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }
    }

    /** Closes the connection of each request on the route without an answer, as a network failure does, until clearRequests(). */
    public static void fail(String route) {
        failing.add(route);
    }

    /** Answers each request on the route whose body contains bodyPart a second late, as a slow network does, until clearRequests(). */
    public static void slow(String route, String bodyPart) {
        slow.put(route, bodyPart);
    }

    /** Forgets the requests received so far and the routes set to fail or be slow (e.g. between tests). */
    public static void clearRequests() {
        failing.clear();
        slow.clear();
        synchronized (requests) {
            requests.clear();
        }
    }
}
