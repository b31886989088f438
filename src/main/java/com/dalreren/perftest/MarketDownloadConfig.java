/*
 * Settings for market downloads, created only through the nested Builder. build copies every
 * builder field into the private constructor. Context, enterId, secret, basePkgName, logEnable and
 * foregroundChecker are then final, while the three notify interval values stay changeable through
 * setters. toBuilder reads the current getters back into a fresh Builder, so a copy can be altered
 * and rebuilt without touching the original instance.
 */
package com.dalreren.perftest;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MarketDownloadConfig {

    public static final String ANDROID_PACKAGE = "android";
    public static final String MEDIA_PROVIDER_PACKAGE = "com.android.providers.media";

    private boolean withoutOaps;

    @NonNull
    private final Context context;
    @Nullable
    private final String enterId;
    @Nullable
    private final String secret;
    @Nullable
    private final String basePkgName;
    private final boolean logEnable;
    @Nullable
    private final ForegroundChecker foregroundChecker;
    /**
     * These three are not final: a setter changes them on a built instance, and every holder of
     * that instance sees the change.
     */
    private float notifyIntervalPercent;
    private long notifyIntervalSize;
    private long notifyIntervalTime;

    /**
     * References such as context and foregroundChecker are shared with the new builder, while the
     * notify interval numbers are copied. Setter calls on this config after this point therefore
     * do not reach the builder.
     */
    public static Builder toBuilder(MarketDownloadConfig config) {
        return builder().context(config.getContext()).
                enterId(config.getEnterId()).
                secret(config.getSecret()).
                basePkgName(config.getBasePkgName()).
                logEnable(config.isLogEnable()).
                foregroundChecker(config.getForegroundChecker()).
                notifyIntervalPercent(config.getNotifyIntervalPercent()).
                notifyIntervalSize(config.getNotifyIntervalSize()).
                notifyIntervalTime(config.getNotifyIntervalTime());
    }

    private MarketDownloadConfig(Builder builder) {
        this.context = builder.context;
        this.enterId = builder.enterId;
        this.secret = builder.secret;
        this.basePkgName = builder.basePkgName;
        this.logEnable = builder.logEnable;
        this.foregroundChecker = builder.foregroundChecker;
        this.notifyIntervalPercent = builder.notifyIntervalPercent;
        this.notifyIntervalSize = builder.notifyIntervalSize;
        this.notifyIntervalTime = builder.notifyIntervalTime;
    }

    /**
     * Each call returns a new builder whose references are null, whose logEnable is false and
     * whose notify intervals are zero until set.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    public String getBasePkgName() {
        return this.basePkgName;
    }

    @Nullable
    public String getEnterId() {
        return this.enterId;
    }

    public ForegroundChecker getForegroundChecker() {
        return this.foregroundChecker;
    }

    public float getNotifyIntervalPercent() {
        return this.notifyIntervalPercent;
    }

    public long getNotifyIntervalSize() {
        return this.notifyIntervalSize;
    }

    public long getNotifyIntervalTime() {
        return this.notifyIntervalTime;
    }

    @Nullable
    public String getSecret() {
        return this.secret;
    }

    @NonNull
    public Context getContext() {
        return this.context;
    }

    public boolean isLogEnable() {
        return this.logEnable;
    }

    public boolean isWithoutOaps() {
        return this.withoutOaps;
    }

    /**
     * Changes this instance in place. No range is checked, so any float, including negatives or
     * NaN, is stored.
     */
    public void setNotifyIntervalPercent(float percent) {
        this.notifyIntervalPercent = percent;
    }

    public void setNotifyIntervalSize(long size) {
        this.notifyIntervalSize = size;
    }

    public void setNotifyIntervalTime(long time) {
        this.notifyIntervalTime = time;
    }

    @Override
    public String toString() {
        return "MarketDownloadConfig{context=" + this.context +
                ", enterId='" + this.enterId + '\'' +
                ", secret='" + this.secret + '\'' +
                ", basePkgName='" + this.basePkgName + '\'' +
                ", logEnable=" + this.logEnable +
                ", foregroundChecker=" + this.foregroundChecker +
                ", notifyIntervalPercent=" + this.notifyIntervalPercent +
                ", notifyIntervalSize=" + this.notifyIntervalSize +
                ", notifyIntervalTime=" + this.notifyIntervalTime +
                ", isWithoutOaps=" + this.withoutOaps + "}";
    }

    /**
     * Not synchronized. Each setter overwrites its field and returns this so calls can chain;
     * setting a field twice keeps the last value.
     */
    public static final class Builder {
        private Context context;
        private String enterId;
        private String secret;
        private String basePkgName;
        private boolean logEnable;
        private ForegroundChecker foregroundChecker;
        private float notifyIntervalPercent;
        private long notifyIntervalSize;
        private long notifyIntervalTime;

        private Builder() {
        }

        public Builder notifyIntervalTime(long time) {
            this.notifyIntervalTime = time;
            return this;
        }

        public Builder secret(String secret) {
            this.secret = secret;
            return this;
        }

        public Builder basePkgName(String basePkgName) {
            this.basePkgName = basePkgName;
            return this;
        }

        /**
         * Copies the current values, so one builder can build several configs, and later builder
         * changes leave configs already built untouched.
         */
        public MarketDownloadConfig build() {
            return new MarketDownloadConfig(this);
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder enterId(String enterId) {
            this.enterId = enterId;
            return this;
        }

        public Builder foregroundChecker(ForegroundChecker foregroundChecker) {
            this.foregroundChecker = foregroundChecker;
            return this;
        }

        public Builder logEnable(boolean logEnable) {
            this.logEnable = logEnable;
            return this;
        }

        public Builder notifyIntervalPercent(float percent) {
            this.notifyIntervalPercent = percent;
            return this;
        }

        public Builder notifyIntervalSize(long size) {
            this.notifyIntervalSize = size;
            return this;
        }
    }
}
