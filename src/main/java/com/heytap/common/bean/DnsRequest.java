package com.heytap.common.bean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A DNS lookup passed along the lookup interceptors: what it is for (host and port), the url of
 * the request, whether that request is a retry, and the marks the interceptors leave for the ones
 * after them.
 */
public class DnsRequest {
    private final DnsIndex dnsIndex;
    private final String url;
    private final boolean httpRetry;
    private final Map<String, Object> extras = new ConcurrentHashMap<>();

    public DnsRequest(DnsIndex dnsIndex, String url, boolean httpRetry) {
        this.dnsIndex = dnsIndex;
        this.url = url;
        this.httpRetry = httpRetry;
    }

    public DnsIndex getDnsIndex() {
        return dnsIndex;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHttpRetry() {
        return httpRetry;
    }

    public void putBoolean(String key, boolean value) {
        extras.put(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = extras.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public void putString(String key, String value) {
        extras.put(key, value);
    }

    public String getString(String key) {
        Object value = extras.get(key);
        return value instanceof String ? (String) value : null;
    }
}
