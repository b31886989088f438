package com.ixtavio.cmn.func.mixnet.api;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One request of the mixed network module: url, method, headers, an optional body, and whether
 * the body goes out encrypted.
 */
public class NetRequest {
    public final String url;
    public final String httpMethod;
    public final Map<String, String> headerMap;
    @Nullable
    public final byte[] data;
    public final boolean needEnCrypt;

    private NetRequest(Builder builder) {
        url = builder.url;
        httpMethod = builder.httpMethod;
        headerMap = Collections.unmodifiableMap(new HashMap<>(builder.headerMap));
        data = builder.data;
        needEnCrypt = builder.needEnCrypt;
    }

    public static class Builder {
        private String url;
        private String httpMethod = "GET";
        private final Map<String, String> headerMap = new HashMap<>();
        private byte[] data;
        private boolean needEnCrypt;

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

        public Builder setNeedEnCrypt(boolean needEnCrypt) {
            this.needEnCrypt = needEnCrypt;
            return this;
        }

        /** A request needs a url. */
        public NetRequest build() {
            if (url == null || url.isEmpty()) {
                throw new IllegalArgumentException("NetRequest needs a url");
            }
            return new NetRequest(this);
        }
    }
}
