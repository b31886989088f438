package com.ixtavio.ca.core.innerapi.provider;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;

import androidx.annotation.Nullable;

import com.ixtavio.feed.api.params.DownloadInfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A way to get an app onto the device (the app market, a plain download, restoring a removed
 * system app). Subclasses do the work; this class keeps the listeners and hands every state
 * change to them.
 */
public abstract class MarketRawDownloader {
    protected final Context context;
    @Nullable
    protected final MarketDownloadConfigs downloadConfigs;
    private static final String SUPPORT_PREFS = "ca_market_raw_downloader";
    private static final String KEY_SUPPORT = "market_support";

    private final Set<RawDownloadListener> listeners = new CopyOnWriteArraySet<>();
    private volatile boolean needPushOnDownloadInfoChanged = true;

    public MarketRawDownloader(Context context, @Nullable MarketDownloadConfigs downloadConfigs) {
        this.context = context;
        this.downloadConfigs = downloadConfigs;
    }

    /**
     * Whether this way works on the device.
     */
    public abstract boolean support();

    /**
     * Keeps following only these packages.
     */
    public abstract void sync(Set<String> remainPackageNames);

    public abstract void onMarketDetailStarted();

    public abstract boolean isSupportCallBackTraceId();

    public abstract void startDownload(AppDownloader.Request request, boolean reserve);

    public abstract void pauseDownload(String packageName);

    public abstract void removeDownload(String packageName);

    public void pauseDownload(AppDownloader.Request request) {
        if (request != null) {
            pauseDownload(request.getPackageName());
        }
    }

    public void removeDownload(AppDownloader.Request request) {
        if (request != null) {
            removeDownload(request.getPackageName());
        }
    }

    public void addDownloadListener(RawDownloadListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeDownloadListener(RawDownloadListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public boolean isListenerEmpty() {
        return listeners.isEmpty();
    }

    /**
     * Hands the state to the listeners, unless pushing was turned off.
     */
    public void pushOnDownloadInfoChanged(DownloadInfoImpl info) {
        if (info == null || !needPushOnDownloadInfoChanged) {
            return;
        }
        for (RawDownloadListener listener : listeners) {
            listener.onDownloadInfoChanged(info);
        }
    }

    public void setNeedPushOnDownloadInfoChanged(boolean need) {
        needPushOnDownloadInfoChanged = need;
    }

    /**
     * Whether the app is in the foreground (its process is the foreground importance).
     */
    public boolean isForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * The market support last found on the device, false before any was found.
     */
    public static boolean readSupportCache(Context context) {
        if (context == null) {
            return false;
        }
        return prefs(context).getBoolean(KEY_SUPPORT, false);
    }

    public boolean getSupportCache(Context context) {
        return readSupportCache(context);
    }

    public void putSupportCache(Context context, Boolean support) {
        if (context == null || support == null) {
            return;
        }
        prefs(context).edit().putBoolean(KEY_SUPPORT, support).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SUPPORT_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Settings of the app market download service.
     */
    public static class MarketDownloadConfigs {
        public final String secret;
        public final String key;
        public final boolean isAuthToken;
        public final String downloadToken;
        public final boolean isolatedDownload;
        public final int maxCount;
        public final String saveDir;
        public final String basePkg;
        public final int autoDelApk;
        /** Which market client to use (2: the market's download SDK, else the default one). */
        public final int marketDownloaderType;

        private MarketDownloadConfigs(Builder builder) {
            secret = builder.secret;
            key = builder.key;
            isAuthToken = builder.isAuthToken;
            downloadToken = builder.downloadToken;
            isolatedDownload = builder.isolatedDownload;
            maxCount = builder.maxCount;
            saveDir = builder.saveDir;
            basePkg = builder.basePkg;
            autoDelApk = builder.autoDelApk;
            marketDownloaderType = builder.marketDownloaderType;
        }

        public static class Builder {
            /**
             * autoDelApk values: not set (the service's own choice), delete the apk after
             * install, keep it.
             */
            public static final int AUTO_DEL_APK_DEFAULT = 0;
            public static final int AUTO_DEL_APK_TRUE = 1;
            public static final int AUTO_DEL_APK_FALSE = 2;

            private String secret;
            private String key;
            private boolean isAuthToken;
            private String downloadToken;
            private boolean isolatedDownload;
            private int maxCount;
            private String saveDir;
            private String basePkg;
            private int autoDelApk = AUTO_DEL_APK_DEFAULT;
            private int marketDownloaderType;

            public Builder setSecret(String secret) {
                this.secret = secret;
                return this;
            }

            public Builder setKey(String key) {
                this.key = key;
                return this;
            }

            public Builder setAuthToken(boolean authToken) {
                this.isAuthToken = authToken;
                return this;
            }

            public Builder setDownloadToken(String downloadToken) {
                this.downloadToken = downloadToken;
                return this;
            }

            public Builder setIsolatedDownload(boolean isolatedDownload) {
                this.isolatedDownload = isolatedDownload;
                return this;
            }

            public Builder setMaxCount(int maxCount) {
                this.maxCount = maxCount;
                return this;
            }

            public Builder setSaveDir(String saveDir) {
                this.saveDir = saveDir;
                return this;
            }

            public Builder setBasePkg(String basePkg) {
                this.basePkg = basePkg;
                return this;
            }

            public Builder setMarketDownloaderType(int marketDownloaderType) {
                this.marketDownloaderType = marketDownloaderType;
                return this;
            }

            public Builder setAutoDelApk(int autoDelApk) {
                this.autoDelApk = autoDelApk;
                return this;
            }

            public MarketDownloadConfigs build() {
                return new MarketDownloadConfigs(this);
            }
        }
    }
}
