package com.dalreren.perftest;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Map;

public abstract class JsonHttpClient {


    /**
     * Any Throwable from Gson, errors included, becomes a plain Exception that carries only the
     * original message.
     */
    private static Object parseJson(Type type, BufferedReader reader) throws Exception {
        try {
            return new Gson().fromJson(reader, type);
        } catch (Throwable e) {
            throw new Exception("json parse failed! "+e.getMessage());
        }
    }

    /**
     * Execute HTTP request.<br>
     * The request is first passed to the interceptor, if one is set.
     *
     * @param request Request data
     * @return http execution results
     * @throws Exception if the request fails
     */
    @NonNull
    @WorkerThread
    public HttpResponse execute(RequestSpec request) throws Exception {
        //Request interception
        HttpInterceptor httpInterceptor = HttpManager.getInstance().getInterceptor();
        // The interceptor is looked up on every call. It may return a different request, and that
        // request is sent in place of the original.
        if (httpInterceptor != null) {
            request = httpInterceptor.intercept(request);
        }

        return HttpManager.getInstance().getClient().execute(request);
    }

    /**
     * Parsing response body
     *
     * @param response HTTP request results
     * @param parser   JSON data parsing
     * @return After parsing
     * @throws Exception if reading or parsing the response body fails
     */
    @WorkerThread
    public <T> T parseResponse(@NonNull HttpResponse response, ResponseParser<T> parser) throws Exception {

        // A null charset falls back to UTF-8, and an unknown charset name throws before parsing
        // starts. Resources close in reverse order (reader, stream reader, body stream). The
        // finally block then closes the response, even when opening the stream or parsing throws.
        try (InputStream bodyStream = response.getBodyStream();
             InputStreamReader streamReader = new InputStreamReader(
                     bodyStream, Charset.forName(response.getCharset() == null ? "UTF-8" : response.getCharset()));
             BufferedReader reader = new BufferedReader(streamReader)) {

            return parser.parse(reader);
        } finally {
            response.close();
        }
    }

    /**
     * Build GET request
     *
     * @param url    request address
     * @param header Request header
     * @return HTTP request results
     * @throws Exception if the request fails
     */
    @NonNull
    @WorkerThread
    public HttpResponse get(String url, Map<String, String> header) throws Exception {
        return execute(HttpRequest2.get(url).setHeaders(header).build());
    }

    /**
     * Build POST request
     *
     * @param url         request address
     * @param contentType Request mime type
     * @param body        Request body, content based on contentType
     * @param header      Request header
     * @return HTTP request results
     * @throws Exception if the request fails
     */
    @NonNull
    @WorkerThread
    public HttpResponse post(String url, String contentType, String body, Map<String, String> header) throws Exception {
        return execute(HttpRequest2
                .post(url)
                .setContent(contentType, body)
                .setHeaders(header)
                .build());
    }

    /**
     * Parsing returns results
     *
     * @param resp http parsing result
     * @param type Json bean data type
     * @throws Exception Parsing json failure
     */
    @WorkerThread
    public <T> T parseJsonResponse(HttpResponse resp, final Type type) throws Exception {
        // The cast to T is unchecked, so a type mismatch shows up as a ClassCastException where
        // the caller uses the result.
        return parseResponse(resp, reader -> (T) parseJson(type, reader));
    }

    @WorkerThread
    public String readBody(HttpResponse resp) throws Exception {
        return resp.getBodyString();
    }

    public interface ResponseParser<T> {
        T parse(BufferedReader body) throws Exception;
    }
}
