package com.ixtavio.acs.cmn;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Where one business reports its events: the tracking app id, key and secret, and the header
 * values sent with its events. Two params are equal when they name the same app id, key and
 * secret.
 */
public class OBusParams {
    private final Long appId;
    private final String appKey;
    private final String appSecret;
    private final Map<String, Object> customHeader;

    private OBusParams(Builder builder) {
        appId = builder.appId;
        appKey = builder.appKey;
        appSecret = builder.appSecret;
        customHeader = Collections.unmodifiableMap(new HashMap<>(builder.customHeader));
    }

    public Long getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public Map<String, Object> getCustomHeader() {
        return customHeader;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OBusParams)) {
            return false;
        }
        OBusParams other = (OBusParams) o;
        return Objects.equals(appId, other.appId) && Objects.equals(appKey, other.appKey)
                && Objects.equals(appSecret, other.appSecret);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appId, appKey, appSecret);
    }

    @Override
    public String toString() {
        return "OBusParams{appId=" + appId + ", appKey='" + appKey + "'}";
    }

    public static class Builder {
        private Long appId;
        private String appKey;
        private String appSecret;
        private final Map<String, Object> customHeader = new HashMap<>();

        public Builder setOBusParams(long appId, String appKey, String appSecret) {
            this.appId = appId;
            this.appKey = appKey;
            this.appSecret = appSecret;
            return this;
        }

        public Builder setCustomHeader(Map<String, ?> header) {
            customHeader.clear();
            if (header != null) {
                customHeader.putAll(header);
            }
            return this;
        }

        public OBusParams build() {
            return new OBusParams(this);
        }
    }
}
