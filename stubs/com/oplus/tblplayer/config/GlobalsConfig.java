// Stand-in for the vendor's video player SDK (com.oplus.tblplayer), which no registry serves. The
// player decodes nothing: it keeps the state the app drives (prepare, play, pause, seek, speed,
// looping), moves the position with the clock, completes at the media's duration and reports
// errors, all through the listeners the app sets, on the main thread.
package com.oplus.tblplayer.config;

import android.content.Context;

import com.oplus.tblplayer.logger.LoggerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/** The player library's process-wide settings. */
public final class GlobalsConfig {
    public final Context context;
    public final boolean debug;
    public final List<LoggerAdapter> loggerAdapters;
    public final boolean okhttpEnable;
    public final boolean preferRedirectAddress;
    public final Call.Factory okhttpCallFactory;
    public final boolean binauralCaptureVideoEnable;
    public final boolean preCacheEnable;
    public final long maxCacheDirSize;
    public final long maxCacheFileSize;

    private GlobalsConfig(Builder b) {
        context = b.context;
        debug = b.debug;
        loggerAdapters = Collections.unmodifiableList(new ArrayList<>(b.loggerAdapters));
        okhttpEnable = b.okhttpEnable;
        preferRedirectAddress = b.preferRedirectAddress;
        okhttpCallFactory = b.okhttpCallFactory;
        binauralCaptureVideoEnable = b.binauralCaptureVideoEnable;
        preCacheEnable = b.preCacheEnable;
        maxCacheDirSize = b.maxCacheDirSize;
        maxCacheFileSize = b.maxCacheFileSize;
    }

    public static final class Builder {
        private final Context context;
        private boolean debug;
        private final List<LoggerAdapter> loggerAdapters = new ArrayList<>();
        private boolean okhttpEnable;
        private boolean preferRedirectAddress;
        private Call.Factory okhttpCallFactory;
        private boolean binauralCaptureVideoEnable;
        private boolean preCacheEnable;
        private long maxCacheDirSize;
        private long maxCacheFileSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDebug(boolean d) {
            debug = d;
            return this;
        }

        public Builder addLoggerAdapter(LoggerAdapter adapter) {
            loggerAdapters.add(adapter);
            return this;
        }

        public Builder setOkhttpEnable(boolean enable) {
            okhttpEnable = enable;
            return this;
        }

        public Builder setPreferRedirectAddress(boolean prefer) {
            preferRedirectAddress = prefer;
            return this;
        }

        public Builder setOkhttpCallFactory(Call.Factory factory) {
            okhttpCallFactory = factory;
            return this;
        }

        public Builder setBinauralCaptureVideoEnable(boolean enable) {
            binauralCaptureVideoEnable = enable;
            return this;
        }

        public Builder setPreCacheEnable(boolean enable) {
            preCacheEnable = enable;
            return this;
        }

        public Builder setMaxCacheDirSize(long bytes) {
            maxCacheDirSize = bytes;
            return this;
        }

        public Builder setMaxCacheFileSize(long bytes) {
            maxCacheFileSize = bytes;
            return this;
        }

        public GlobalsConfig build() {
            return new GlobalsConfig(this);
        }
    }
}
