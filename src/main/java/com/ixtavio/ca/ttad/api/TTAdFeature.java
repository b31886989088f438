package com.ixtavio.ca.ttad.api;

import androidx.annotation.NonNull;

import com.ixtavio.ca.core.api.params.IFeature;

/**
 * The CSJ (TT) ad feature a host hands to the SDK in its init configs: the app id and name the TT
 * SDK is started with.
 */
public final class TTAdFeature implements IFeature {
    private final String appId;
    private final String appName;

    private TTAdFeature(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    @NonNull
    @Override
    public String toString() {
        return "TTAdFeature{appId=" + appId + ", appName=" + appName + "}";
    }

    public static final class Builder {
        private String appId;
        private String appName;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public TTAdFeature build() {
            return new TTAdFeature(this);
        }
    }
}
