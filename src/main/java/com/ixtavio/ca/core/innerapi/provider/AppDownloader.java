package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Downloads the apps ads advertise. A download is asked for with a Request naming the package.
 */
public abstract class AppDownloader {
    protected final Context context;

    public AppDownloader(Context context) {
        this.context = context;
    }

    /**
     * reserve: when downloads are not permitted now, keep the request to start it later.
     */
    public abstract void startDownload(Request request, boolean reserve);

    public abstract void pauseDownload(Request request);

    /**
     * One download: the package and the trace id it is reported with.
     */
    public static class Request {
        private final String packageName;
        private final String traceId;

        private Request(Builder builder) {
            packageName = builder.packageName;
            traceId = builder.traceId;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getTraceId() {
            return traceId;
        }

        @Override
        public String toString() {
            return "Request{packageName='" + packageName + "', traceId='" + traceId + "'}";
        }

        public static class Builder {
            private String packageName;
            private String traceId;

            public Builder(@NonNull String packageName) {
                this.packageName = packageName;
            }

            public Builder setPackageName(String packageName) {
                this.packageName = packageName;
                return this;
            }

            public Builder setTraceId(String traceId) {
                this.traceId = traceId;
                return this;
            }

            public Request build() {
                return new Request(this);
            }
        }
    }
}
