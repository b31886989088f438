// Stand-in for the app market's external download SDK (client side): the client's settings
// (caller secret and enter id, progress-callback throttling), built with builder().
package com.dalreren.perftest;

import android.content.Context;

public class DownloadConfig {
    private final Context context;
    private final String secret;
    private final String enterId;
    private final float progressThreshold;
    private final long sizeThreshold;
    private final long intervalMs;
    private final String basePkg;
    private final boolean debug;
    private final ForegroundChecker foregroundChecker;

    /** The settings with nothing set: no secret, no enter id, no throttling. */
    public DownloadConfig() {
        this(new Builder());
    }

    private DownloadConfig(Builder b) {
        context = b.context;
        secret = b.secret;
        enterId = b.enterId;
        progressThreshold = b.progressThreshold;
        sizeThreshold = b.sizeThreshold;
        intervalMs = b.intervalMs;
        basePkg = b.basePkg;
        debug = b.debug;
        foregroundChecker = b.foregroundChecker;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Context getContext() {
        return context;
    }

    public String getSecret() {
        return secret;
    }

    public String getEnterId() {
        return enterId;
    }

    public float getProgressThreshold() {
        return progressThreshold;
    }

    public long getSizeThreshold() {
        return sizeThreshold;
    }

    public long getIntervalMs() {
        return intervalMs;
    }

    /** Package the downloads are made for, when not the app's own. */
    public String getBasePkg() {
        return basePkg;
    }

    public boolean isDebug() {
        return debug;
    }

    public ForegroundChecker getForegroundChecker() {
        return foregroundChecker;
    }

    public static class Builder {
        private Context context;
        private String secret;
        private String enterId;
        private float progressThreshold;
        private long sizeThreshold;
        private long intervalMs;
        private String basePkg;
        private boolean debug;
        private ForegroundChecker foregroundChecker;

        public Builder setBasePkg(String basePkg) {
            this.basePkg = basePkg;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setForegroundChecker(ForegroundChecker foregroundChecker) {
            this.foregroundChecker = foregroundChecker;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public Builder setEnterId(String enterId) {
            this.enterId = enterId;
            return this;
        }

        public Builder setProgressThreshold(float progressThreshold) {
            this.progressThreshold = progressThreshold;
            return this;
        }

        public Builder setSizeThreshold(long sizeThreshold) {
            this.sizeThreshold = sizeThreshold;
            return this;
        }

        public Builder setIntervalMs(long intervalMs) {
            this.intervalMs = intervalMs;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
