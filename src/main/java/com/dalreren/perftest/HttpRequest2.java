/*
 * Describes an HTTP request through a fluent Builder. get and post preset the method and URL, and
 * build copies the builder's fields into final fields of the request. The header map is kept by
 * reference rather than copied, and getHeaders returns an empty map when none was set.
 */
package com.dalreren.perftest;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest2 implements RequestSpec {
    private final String method;
    private final String url;
    private final String content;
    private final String contentType;

    private final Map<String, String> headers;

    private HttpRequest2(Builder builder) {
        method = builder.method;
        url = builder.url;
        content = builder.content;
        contentType = builder.contentType;
        headers = builder.headers;
    }

    @NonNull
    @Override
    public Map<String, String> getHeaders() {
        // Returns a new empty map on each call when no headers exist, so callers never get null.
        return headers == null ? new HashMap<>(0) : headers;
    }

    public static Builder get(String url) {
        return new Builder().setMethod("GET").setUrl(url);
    }

    public static Builder post(String url) {
        return new Builder().setMethod("POST").setUrl(url);
    }

    @NonNull
    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @NonNull
    @Override
    public String getUrl() {
        return url;
    }

    public static class Builder {
        private String method;
        private String url;
        private String content;
        private String contentType;
        private Map<String, String> headers;

        /**
         * Creates the map the first time a header is added. A repeated key keeps the last value.
         */
        public Builder addHeader(String key, String value) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(key, value);
            return this;
        }

        /**
         * Merges into any headers already added. The argument must be non-null.
         */
        public Builder addHeaders(Map<String, String> headers) {
            if (this.headers == null) {
                this.headers = new HashMap<>();
            }
            this.headers.putAll(headers);
            return this;
        }

        public Builder setContent(@NonNull String content, @NonNull String contentType) {
            this.content = content;
            this.contentType = contentType;
            return this;
        }

        public HttpRequest2 build() {
            return new HttpRequest2(this);
        }

        /**
         * Replaces the map outright, which discards earlier addHeader entries. Later addHeader
         * calls write into the map passed here.
         */
        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setUrl(@NonNull String url) {
            this.url = url;
            return this;
        }
    }
}
