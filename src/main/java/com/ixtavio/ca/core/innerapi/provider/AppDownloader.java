package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixtavio.feed.api.Downloader;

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

    public abstract void pauseDownload(String downloadKey);

    public abstract void resumeDownload(String downloadKey);

    public abstract void resumeDownload(String downloadKey, boolean reserve);

    public abstract void removeDownload(String downloadKey);

    public abstract boolean hasDownload(String downloadKey);

    public abstract void queryDownloadInfos(Downloader.DownloadInfosCallback callback);

    public abstract void needMarketDownloaderListener(boolean needListener);

    public abstract void addDownloadListener(Downloader.DownloadListener listener);

    public abstract void removeDownloadListener(Downloader.DownloadListener listener);

    /** A listener from outside the SDK (the host's, through Providers.getDownloader()). */
    public void addExternalDownloadListener(Downloader.DownloadListener listener) {
        addDownloadListener(listener);
    }

    public void removeExternalDownloadListener(Downloader.DownloadListener listener) {
        removeDownloadListener(listener);
    }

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
