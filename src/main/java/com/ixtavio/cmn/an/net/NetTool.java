package com.ixtavio.cmn.an.net;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs NetRequests on the calling thread. Each request runs under a task code (getTaskCode); the
 * connection stays open, its body readable, until shutDown with that code.
 */
public final class NetTool {
    private static final int TIMEOUT_MS = 15000;
    private static final AtomicLong sTaskCode = new AtomicLong();
    private static final Map<Long, HttpURLConnection> sTasks = new ConcurrentHashMap<>();

    private NetTool() {
    }

    public static long getTaskCode() {
        return sTaskCode.incrementAndGet();
    }

    public static NetResponse execute(Context context, long taskCode, NetRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        sTasks.put(taskCode, connection);
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestMethod(request.httpMethod);
        for (Map.Entry<String, String> header : request.headerMap.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (request.data != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.data);
            }
        }
        int code = connection.getResponseCode();
        InputStream body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null && header.getValue() != null && !header.getValue().isEmpty()) {
                headers.put(header.getKey(), header.getValue().get(0));
            }
        }
        return new NetResponse(code, connection.getResponseMessage(), body, headers);
    }

    /** Closes the task's connection; an unknown or finished code does nothing. */
    public static void shutDown(long taskCode) {
        HttpURLConnection connection = sTasks.remove(taskCode);
        if (connection != null) {
            connection.disconnect();
        }
    }
}
