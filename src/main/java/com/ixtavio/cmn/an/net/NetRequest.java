package com.ixtavio.cmn.an.net;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request: url, method, headers and an optional body.
 */
public class NetRequest {
    public final String url;
    public final String httpMethod;
    public final Map<String, String> headerMap;
    @Nullable
    public final byte[] data;

    private NetRequest(Builder builder) {
        url = builder.url;
        httpMethod = builder.httpMethod;
        headerMap = Collections.unmodifiableMap(new HashMap<>(builder.headerMap));
        data = builder.data;
    }

    public static class Builder {
        private String url;
        private String httpMethod = "GET";
        private final Map<String, String> headerMap = new HashMap<>();
        private byte[] data;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHttpMethod(String httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        public Builder setHeaderMap(@Nullable Map<String, String> headerMap) {
            this.headerMap.clear();
            if (headerMap != null) {
                this.headerMap.putAll(headerMap);
            }
            return this;
        }

        public Builder setData(@Nullable byte[] data) {
            this.data = data;
            return this;
        }

        /**
         * A request needs a url.
         */
        public NetRequest build() {
            if (url == null || url.isEmpty()) {
                throw new IllegalArgumentException("NetRequest needs a url");
            }
            return new NetRequest(this);
        }
    }
}
