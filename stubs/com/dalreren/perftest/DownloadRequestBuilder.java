// Stand-in for the app market's external download SDK (client side), which no registry serves: only
// what the app calls. There is no market on this machine, so every request to it fails or finds nothing.
package com.dalreren.perftest;

import java.util.HashMap;
import java.util.Map;

/** One download request to the market: the package, where it was asked from, and extras. */
public class DownloadRequestBuilder {
    private final Map<String, Object> params;

    private DownloadRequestBuilder(Map<String, Object> params) {
        this.params = params;
    }

    public Map<String, Object> getParams() {
        return new HashMap<>(params);
    }

    public String getPackageName() {
        return (String) params.get("pkg");
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "DownloadRequest" + params;
    }

    public static class Builder {
        private final Map<String, Object> params = new HashMap<>();
        private final Map<String, String> extras = new HashMap<>();

        private Builder set(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder setPackageName(String pkgName) { return set("pkg", pkgName); }
        public Builder setPkgName(String pkgName) { return setPackageName(pkgName); }
        public Builder packageName(String pkgName) { return setPackageName(pkgName); }
        public Builder taskAction(int action) { return set("action", action); }
        public Builder setDownPos(String downPos) { return set("downPos", downPos); }
        public Builder setCpd(String cpd) { return set("cpd", cpd); }
        public Builder setChannel(String channel) { return set("channel", channel); }
        public Builder setTraceId(String traceId) { return set("traceId", traceId); }
        public Builder setReserve(boolean reserve) { return set("reserve", reserve); }
        public Builder setDownloadToken(String token) { return set("token", token); }
        public Builder setToken(String token) { return setDownloadToken(token); }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public Builder addParam(String key, String value) {
            return addExtra(key, value);
        }

        public DownloadRequestBuilder build() {
            Map<String, Object> all = new HashMap<>(params);
            if (!extras.isEmpty()) {
                all.put("extra", new HashMap<>(extras));
            }
            return new DownloadRequestBuilder(all);
        }
    }
}
