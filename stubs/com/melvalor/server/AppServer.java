// Stand-in for the app's own server (api.prod-host.example and the other hosts of EnvironmentConfig and
// UniformDomains): a small HTTP server on a loopback port that answers every path the app's Retrofit
// interfaces call, from the data file server-data.json beside this class and what it has stored since.
package com.melvalor.server;

import com.heytap.struct.webservice.WebServiceFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Start it with {@link #start(int)} (port 0 takes a free one); {@link #startForApp()} also sets the
 * system property {@value WebServiceFactory#SERVER_PROPERTY} so every base URL of the app points at
 * it. {@code main} runs it on its own: {@code java ... com.melvalor.server.AppServer [port]}.
 *
 * <p>The data file is read from the class path, else from {@value #DATA_PROPERTY} or
 * stubs/com/melvalor/server/server-data.json under the working directory.
 */
public final class AppServer {
    public static final String DATA_PROPERTY = "melvalor.server.data";
    static final String DATA_FILE = "stubs/com/melvalor/server/server-data.json";

    private final HttpServer http;
    private final ServerStore store;

    private AppServer(HttpServer http, ServerStore store) {
        this.http = http;
        this.store = store;
    }

    public static AppServer start(int port) throws IOException {
        // Answers go out at once (no Nagle wait on the client's delayed ACK: ~40 ms a request otherwise).
        System.setProperty("sun.net.httpserver.nodelay", "true");
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        AppServer server = new AppServer(http, new ServerStore(readData(), base));
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return server;
    }

    /** Starts on a free port and points the app's clients at it. */
    public static AppServer startForApp() throws IOException {
        AppServer server = start(0);
        System.setProperty(WebServiceFactory.SERVER_PROPERTY, server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public ServerStore store() {
        return store;
    }

    public void stop() {
        if (url().equals(System.getProperty(WebServiceFactory.SERVER_PROPERTY))) {
            System.clearProperty(WebServiceFactory.SERVER_PROPERTY);
        }
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("App server on " + server.url() + " (-D" + WebServiceFactory.SERVER_PROPERTY + "=" + server.url() + ")");
        Thread.currentThread().join();
    }

    private static String readData() throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("server-data.json")) {
            if (in != null) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        }
        String path = System.getProperty(DATA_PROPERTY, DATA_FILE);
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        ServerStore.Answer answer;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            answer = store.answer(exchange.getRequestMethod(), path, params, body, contentType);
        } catch (RuntimeException e) {
            answer = ServerStore.Answer.json(500, "{\"ret\":500,\"msg\":\"" + e + "\"}");
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
