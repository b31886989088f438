package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.Downloader;
import com.ixtavio.feed.api.params.DownloadInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;

import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Downloads the apps ads advertise. A download is asked for with a Request naming the package.
 * The listeners added here are told of every state change, removal and tracking change.
 */
public abstract class AppDownloader {
    private static final String TAG = "AppDownloader";

    protected final Context context;
    private final Set<Downloader.DownloadListener> downloadListeners = new CopyOnWriteArraySet<>();

    public AppDownloader(Context context) {
        this.context = context;
    }

    /**
     * reserve: when downloads are not permitted now, keep the request to start it later.
     */
    public abstract void startDownload(Request request, boolean reserve);

    public abstract void startDownload(Request request);

    public abstract void pauseDownload(Request request);

    public abstract void pauseDownload(String downloadKey);

    public abstract void resumeDownload(String downloadKey);

    public abstract void resumeDownload(String downloadKey, boolean reserve);

    public abstract void removeDownload(String downloadKey);

    public abstract void removeDownload(Request request);

    public abstract boolean hasDownload(String downloadKey);

    public abstract boolean hasDownloadInfo(String downloadKey);

    public abstract void queryDownloadInfos(Downloader.DownloadInfosCallback callback);

    /** The download's last state, loaded from the store when not in memory. */
    @Nullable
    public abstract DownloadInfoImpl queryDownloadInfo(String downloadKey);

    @Nullable
    public abstract DownloadInfoImpl getDownloadInfo(String downloadKey);

    @Nullable
    public abstract Request getDownloadRequest(String downloadKey);

    /** The market token loaded for the package, or null. */
    @Nullable
    public abstract Token getDownloadToken(String packageName);

    /** Keeps the request; reserve as in startDownload. */
    public abstract void addDownload(Request request, boolean reserve);

    public abstract void addDownloadObserver(String downloadKey);

    public abstract void addDownloadObserver(Set<String> downloadKeys);

    public abstract void needMarketDownloaderListener(boolean needListener);

    public abstract boolean isDownloadListenerRegistered();

    /** The market's detail page of an ad's app was opened. */
    public abstract void onMarketDetailStarted();

    public abstract boolean supportMarkDetail();

    public abstract boolean supportMarkDownload();

    public abstract void onDownloadTrackChanged(DownloadTrackImpl track);

    public void addDownloadListener(Downloader.DownloadListener listener) {
        if (listener != null) {
            downloadListeners.add(listener);
        }
    }

    public void removeDownloadListener(Downloader.DownloadListener listener) {
        if (listener != null) {
            downloadListeners.remove(listener);
        }
    }

    /** A listener from outside the SDK (the host's, through Providers.getDownloader()). */
    public void addExternalDownloadListener(Downloader.DownloadListener listener) {
        addDownloadListener(listener);
    }

    public void removeExternalDownloadListener(Downloader.DownloadListener listener) {
        removeDownloadListener(listener);
    }

    protected boolean hasDownloadListener() {
        return !downloadListeners.isEmpty();
    }

    protected void pushOnDownloadInfoChanged(DownloadInfo info) {
        if (info == null) {
            return;
        }
        for (Downloader.DownloadListener listener : downloadListeners) {
            listener.onDownloadInfoChanged(info);
        }
    }

    protected void pushOnDownloadInfoRemoved(DownloadInfo info) {
        if (info == null) {
            return;
        }
        for (Downloader.DownloadListener listener : downloadListeners) {
            listener.onDownloadInfoRemoved(info);
        }
    }

    protected void pushOnDownloadTrackChanged(DownloadTrackImpl track) {
        if (track == null) {
            return;
        }
        for (Downloader.DownloadListener listener : downloadListeners) {
            listener.onDownloadTrackChanged(track);
        }
    }

    /**
     * A raw state as the downloader received it, before it is checked against the last one.
     */
    protected void pushOnDownloadInfoReceived(DownloadInfoImpl info) {
        LogTool.d(TAG, "onDownloadInfoReceived: " + info);
    }

    /**
     * An app was installed: its listeners see the installed state (7).
     */
    protected void pushOnPackageAdded(String packageName) {
        if (packageName == null) {
            return;
        }
        pushOnDownloadInfoChanged(new DownloadInfoImpl.Builder().setPackageName(packageName).setState(7).build());
    }

    /**
     * An app was removed: its download is gone for the listeners.
     */
    protected void pushOnPackageRemoved(String packageName) {
        if (packageName == null) {
            return;
        }
        pushOnDownloadInfoRemoved(new DownloadInfoImpl.Builder().setPackageName(packageName).setState(0).build());
    }

    /**
     * A market download token of a package and when it was loaded.
     */
    public static class Token {
        private final String packageName;
        private final String token;
        private final long loadedTime;

        private Token(Builder builder) {
            packageName = builder.packageName;
            token = builder.token;
            loadedTime = builder.loadedTime;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getToken() {
            return token;
        }

        public long getLoadedTime() {
            return loadedTime;
        }

        @Override
        public String toString() {
            return "Token{packageName='" + packageName + "', loadedTime=" + loadedTime + "}";
        }

        public static class Builder {
            private String packageName;
            private String token;
            private long loadedTime;

            public Builder setPackageName(String packageName) {
                this.packageName = packageName;
                return this;
            }

            public Builder setToken(String token) {
                this.token = token;
                return this;
            }

            public Builder setLoadedTime(long loadedTime) {
                this.loadedTime = loadedTime;
                return this;
            }

            public Token build() {
                return new Token(this);
            }
        }
    }

    /**
     * One download: the key it is kept under, the package, the trace id it is reported with, the
     * market's position/channel/tracking values and token, the ad it is for, data shared between
     * its steps, and whether the app is restored rather than downloaded.
     */
    public static class Request {
        private final String downloadKey;
        private final String packageName;

        private final String traceId;
        private final String downPos;
        private final String cpd;
        private final String channel;
        private final String tkCon;
        private final String tkRef;
        private final String downloadToken;
        private final FeedNativeAd nativeAd;
        private final JSONObject shareData;
        private final boolean useRestoreApp;

        private Request(Builder builder) {
            downloadKey = builder.downloadKey;
            packageName = builder.packageName;
            traceId = builder.traceId;
            downPos = builder.downPos;
            cpd = builder.cpd;
            channel = builder.channel;
            tkCon = builder.tkCon;
            tkRef = builder.tkRef;
            downloadToken = builder.downloadToken;
            nativeAd = builder.nativeAd;
            shareData = builder.shareData != null ? builder.shareData : new JSONObject();
            useRestoreApp = builder.useRestoreApp;
        }

        public String getDownloadKey() {
            return downloadKey;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getTraceId() {
            return traceId;
        }

        public String getDownPos() {
            return downPos;
        }

        public String getCpd() {
            return cpd;
        }

        public String getChannel() {
            return channel;
        }

        public String getTkCon() {
            return tkCon;
        }

        public String getTkRef() {
            return tkRef;
        }

        public String getDownloadToken() {
            return downloadToken;
        }

        public FeedNativeAd getNativeAd() {
            return nativeAd;
        }

        public JSONObject getShareData() {
            return shareData;
        }

        public boolean getUseRestoreApp() {
            return useRestoreApp;
        }

        @Override
        public String toString() {
            return "Request{downloadKey='" + downloadKey + "', packageName='" + packageName + "', traceId='" + traceId
                    + "', downPos='" + downPos + "', channel='" + channel + "', useRestoreApp=" + useRestoreApp + "}";
        }

        public static class Builder {
            private final String downloadKey;
            private String packageName;
            private String traceId;
            private String downPos;
            private String cpd;
            private String channel;
            private String tkCon;
            private String tkRef;
            private String downloadToken;
            private FeedNativeAd nativeAd;
            private JSONObject shareData;
            private boolean useRestoreApp;

            /** The key defaults the package name too. */
            public Builder(@NonNull String downloadKey) {
                this.downloadKey = downloadKey;
                this.packageName = downloadKey;
            }

            public Builder setPackageName(String packageName) {
                this.packageName = packageName;
                return this;
            }

            public Builder setTraceId(String traceId) {
                this.traceId = traceId;
                return this;
            }

            public Builder setDownPos(String downPos) {
                this.downPos = downPos;
                return this;
            }

            public Builder setCpd(String cpd) {
                this.cpd = cpd;
                return this;
            }

            public Builder setChannel(String channel) {
                this.channel = channel;
                return this;
            }

            public Builder setTkCon(String tkCon) {
                this.tkCon = tkCon;
                return this;
            }

            public Builder setTkRef(String tkRef) {
                this.tkRef = tkRef;
                return this;
            }

            public Builder setDownloadToken(String downloadToken) {
                this.downloadToken = downloadToken;
                return this;
            }

            public Builder setNativeAd(FeedNativeAd nativeAd) {
                this.nativeAd = nativeAd;
                return this;
            }

            public Builder setShareData(JSONObject shareData) {
                this.shareData = shareData;
                return this;
            }

            public Builder setUseRestoreApp(boolean useRestoreApp) {
                this.useRestoreApp = useRestoreApp;
                return this;
            }

            public Request build() {
                return new Request(this);
            }
        }
    }
}
