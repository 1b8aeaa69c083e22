// Stand-in for the app's server (http://subwoofer-api.example/api/): a small HTTP server on loopback,
// written for this project, serving ApiService's endpoints from its own data. The app reaches it
// through the JVM's proxy settings (http.proxyHost/http.proxyPort), which start() sets.
package com.galroria.hiviswans.standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServerStandIn {

    public static final String DOWNLOAD_PATH = "/api/download/hiviswans-release.apk";

    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private HttpServer server;
    private volatile int versionCode = 1;
    private volatile int privacyStatus = 1;
    private volatile boolean failing;
    private final byte[] downloadBytes;
    /** Files it serves, by path: the download and every uploaded image. */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final List<String> feedbacks = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();

    public ServerStandIn() {
        downloadBytes = new byte[64 * 1024];
        new Random().nextBytes(downloadBytes);
        files.put(DOWNLOAD_PATH, downloadBytes);
    }

    /**
     * Listens on a free loopback port and points the JVM's HTTP proxy at it.
     */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        System.clearProperty("http.nonProxyHosts");
    }

    /**
     * Stops listening and clears the proxy properties.
     */
    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private int getPort() {
        return server.getAddress().getPort();
    }

    /** The newest version it announces on version/details (default 1, the app's own). */
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /** status answered on user/privacy (default 1: the app shows its privacy dialog). */
    public void setPrivacyStatus(int privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    /** While true every request is answered 500 (and still recorded). */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public String getDownloadUrl() {
        return "http://subwoofer-api.example" + DOWNLOAD_PATH;
    }

    public byte[] getDownloadBytes() {
        return downloadBytes.clone();
    }

    /** Uploaded files, by file name, in the order they arrived. */
    public synchronized Map<String, byte[]> getUploads() {
        return new LinkedHashMap<>(uploads);
    }

    /** The JSON bodies received on user/feedback. */
    public synchronized List<String> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** Every request as "METHOD path" with its query, e.g. "GET /api/user/privacy?type=Swans-Sub". */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        // Through the proxy the request line holds the absolute URI: only its path counts
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = exchange.getRequestBody().readAllBytes();
        synchronized (this) {
            requests.add(method + " " + path + (query != null ? "?" + query : ""));
        }
        if (failing) {
            respond(exchange, 500, "application/json", json("{\"code\":500,\"msg\":\"server error\",\"data\":null}"));
        } else if (method.equals("GET") && path.equals("/api/version/details")) {
            respond(exchange, 200, "application/json", json("{\"code\":200,\"msg\":\"ok\",\"data\":{\"versionCode\":" + versionCode
                    + ",\"updateUrl\":\"" + getDownloadUrl() + "\",\"updateType\":1}}"));
        } else if (method.equals("GET") && path.equals("/api/user/privacy")) {
            respond(exchange, 200, "application/json", json("{\"code\":200,\"msg\":\"ok\",\"data\":{\"status\":" + privacyStatus + "}}"));
        } else if (method.equals("POST") && path.equals("/api/file/feedback_img/upload")) {
            List<String> urls = storeUploads(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            respond(exchange, 200, "application/json", json("{\"code\":200,\"msg\":\"ok\",\"data\":\"" + String.join(",", urls) + "\"}"));
        } else if (method.equals("POST") && path.equals("/api/user/feedback")) {
            synchronized (this) {
                feedbacks.add(new String(body, StandardCharsets.UTF_8));
            }
            respond(exchange, 200, "application/json", json("{\"code\":200,\"msg\":\"ok\",\"data\":null}"));
        } else if (method.equals("GET") && getFile(path) != null) {
            respond(exchange, 200, "application/octet-stream", getFile(path));
        } else {
            respond(exchange, 404, "application/json", json("{\"code\":404,\"msg\":\"not found\",\"data\":null}"));
        }
    }

    private synchronized byte[] getFile(String path) {
        return files.get(path);
    }

    /**
     * Reads a multipart/form-data body, keeps every part that has a filename, and gives the URLs
     * where they are now served.
     */
    private List<String> storeUploads(String contentType, byte[] body) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        byte[] dashBoundary = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<String> urls = new ArrayList<>();
        // pos is always at a "--boundary"; "--" right after it closes the body
        int pos = indexOf(body, dashBoundary, 0);
        while (pos >= 0) {
            int partStart = pos + dashBoundary.length;
            if (body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2;
            int headersEnd = indexOf(body, headerEnd, partStart);
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            int contentStart = headersEnd + headerEnd.length;
            int next = indexOf(body, delimiter, contentStart);
            Matcher matcher = FILENAME.matcher(headers);
            if (matcher.find()) {
                String name = matcher.group(1);
                byte[] content = Arrays.copyOfRange(body, contentStart, next);
                synchronized (this) {
                    uploads.put(name, content);
                    files.put("/api/uploads/" + name, content);
                }
                urls.add("http://subwoofer-api.example/api/uploads/" + name);
            }
            pos = next + 2;
        }
        return urls;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] json(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void respond(HttpExchange exchange, int code, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
