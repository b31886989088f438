package com.dalreren.perftest;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Where JsonHttpClient sends its requests: the interceptor that sees each request first (none
 * until one is set) and the client that sends it (okhttp; the response body is read whole).
 */
public final class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    private volatile HttpInterceptor interceptor;
    private final Client client = new OkHttpBackedClient();

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public HttpInterceptor getInterceptor() {
        return interceptor;
    }

    public void setInterceptor(HttpInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public Client getClient() {
        return client;
    }

    /** Sends a request and gives back its response. */
    public interface Client {
        HttpResponse execute(RequestSpec request) throws Exception;
    }

    private static final class OkHttpBackedClient implements Client {
        private final OkHttpClient okHttpClient = new OkHttpClient();

        @Override
        public HttpResponse execute(RequestSpec request) throws Exception {
            Request.Builder builder = new Request.Builder().url(request.getUrl());
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        builder.addHeader(header.getKey(), header.getValue());
                    }
                }
            }
            String method = TextUtils.isEmpty(request.getMethod()) ? "GET" : request.getMethod();
            RequestBody body = null;
            if (request.getContent() != null) {
                MediaType type = request.getContentType() == null ? null : MediaType.parse(request.getContentType());
                body = RequestBody.create(type, request.getContent());
            } else if (!"GET".equalsIgnoreCase(method) && !"HEAD".equalsIgnoreCase(method)) {
                body = RequestBody.create(null, new byte[0]);
            }
            builder.method(method, body);
            try (Response response = okHttpClient.newCall(builder.build()).execute()) {
                ResponseBody responseBody = response.body();
                final byte[] bytes = responseBody == null ? new byte[0] : responseBody.bytes();
                Map<String, String> headers = new HashMap<>();
                for (Map.Entry<String, List<String>> entry : response.headers().toMultimap().entrySet()) {
                    headers.put(entry.getKey(), TextUtils.join(", ", entry.getValue()));
                }
                return new HttpResponse(response.code(), response.message(), headers,
                        () -> bytes, () -> (long) bytes.length, new HashMap<>());
            }
        }
    }
}
