package com.ixtavio.ca.core.innerapi.provider;

import androidx.annotation.Nullable;

import com.ixtavio.feed.api.params.DownloadInfo;

/**
 * A download state as the downloaders report it, with the request it belongs to and, for apps
 * restored instead of downloaded, how the restore went. newBuilder starts a copy to change.
 */
public class DownloadInfoImpl implements DownloadInfo {
    private final String packageName;
    private final int state;
    private final float progress;
    private final long totalLength;
    private final long speed;
    private final int errorCode;
    @Nullable
    private final String extraMsg;
    @Nullable
    private final AppDownloader.Request request;
    @Nullable
    private final RestoreAppInfo restoreAppInfo;
    @Nullable
    private final String clientTraceId;
    private final int operator;
    private final long timeMillis;
    @Nullable
    private final DownloadInfoImpl lastDownloadInfo;

    private DownloadInfoImpl(Builder builder) {
        packageName = builder.packageName;
        state = builder.state;
        progress = builder.progress;
        totalLength = builder.totalLength;
        speed = builder.speed;
        errorCode = builder.errorCode;
        extraMsg = builder.extraMsg;
        request = builder.request;
        restoreAppInfo = builder.restoreAppInfo;
        clientTraceId = builder.clientTraceId;
        operator = builder.operator;
        lastDownloadInfo = builder.lastDownloadInfo;
        timeMillis = System.currentTimeMillis();
    }

    /**
     * A state a market downloader reported, with the trace id the market keeps for the download.
     */
    public DownloadInfoImpl(String packageName, int state, float progress, long totalLength, long speed,
                            @Nullable String clientTraceId, int errorCode, @Nullable String extraMsg,
                            @Nullable AppDownloader.Request request) {
        this(new Builder().setPackageName(packageName).setState(state).setProgress(progress)
                .setTotalLength(totalLength).setSpeed(speed).setClientTraceId(clientTraceId)
                .setErrorCode(errorCode).setExtraMsg(extraMsg).setRequest(request));
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public float getProgress() {
        return progress;
    }

    @Override
    public long getTotalLength() {
        return totalLength;
    }

    @Override
    public long getSpeed() {
        return speed;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Nullable
    public String getExtraMsg() {
        return extraMsg;
    }

    @Nullable
    public AppDownloader.Request getRequest() {
        return request;
    }

    @Nullable
    public RestoreAppInfo getRestoreAppInfo() {
        return restoreAppInfo;
    }

    /** Trace id the market reported the download with, or null. */
    @Nullable
    public String getClientTraceId() {
        return clientTraceId;
    }

    /** The operation (1 download, 2 pause, 3 remove) whose failure this state reports; 0 otherwise. */
    public int getOperator() {
        return operator;
    }

    /** When this state was made (ms). */
    public long getTimeMillis() {
        return timeMillis;
    }

    /** The state reported before this one, when the downloader passes it on. */
    @Nullable
    public DownloadInfoImpl getLastDownloadInfo() {
        return lastDownloadInfo;
    }

    public Builder newBuilder() {
        return new Builder()
                .setPackageName(packageName)
                .setState(state)
                .setProgress(progress)
                .setTotalLength(totalLength)
                .setSpeed(speed)
                .setErrorCode(errorCode)
                .setExtraMsg(extraMsg)
                .setRequest(request)
                .setRestoreAppInfo(restoreAppInfo)
                .setClientTraceId(clientTraceId)
                .setOperator(operator);
    }

    @Override
    public String toString() {
        return "DownloadInfoImpl{packageName='" + packageName + "', state=" + state + ", progress=" + progress
                + ", totalLength=" + totalLength + ", speed=" + speed + ", errorCode=" + errorCode
                + ", extraMsg='" + extraMsg + "', clientTraceId=" + clientTraceId + ", operator=" + operator
                + ", restoreAppInfo=" + restoreAppInfo + '}';
    }

    public static class Builder {
        private String packageName;
        private int state;
        private float progress;
        private long totalLength = -1L;
        private long speed;
        private int errorCode;
        private String extraMsg;
        private AppDownloader.Request request;
        private RestoreAppInfo restoreAppInfo;
        private String clientTraceId;
        private int operator;
        private DownloadInfoImpl lastDownloadInfo;

        public Builder setLastDownloadInfo(DownloadInfoImpl lastDownloadInfo) {
            // Only the state before is kept, not the whole chain.
            this.lastDownloadInfo = lastDownloadInfo != null && lastDownloadInfo.lastDownloadInfo != null
                    ? lastDownloadInfo.newBuilder().setLastDownloadInfo(null).build() : lastDownloadInfo;
            return this;
        }

        public Builder setClientTraceId(String clientTraceId) {
            this.clientTraceId = clientTraceId;
            return this;
        }

        public Builder setOperator(int operator) {
            this.operator = operator;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setState(int state) {
            this.state = state;
            return this;
        }

        public Builder setProgress(float progress) {
            this.progress = progress;
            return this;
        }

        public Builder setTotalLength(long totalLength) {
            this.totalLength = totalLength;
            return this;
        }

        public Builder setSpeed(long speed) {
            this.speed = speed;
            return this;
        }

        public Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setExtraMsg(String extraMsg) {
            this.extraMsg = extraMsg;
            return this;
        }

        public Builder setRequest(@Nullable AppDownloader.Request request) {
            this.request = request;
            return this;
        }

        public Builder setRestoreAppInfo(@Nullable RestoreAppInfo restoreAppInfo) {
            this.restoreAppInfo = restoreAppInfo;
            return this;
        }

        public DownloadInfoImpl build() {
            return new DownloadInfoImpl(this);
        }
    }

    /**
     * How restoring a removed system app went: whether the restore was used, its result code and
     * message, and how long it took.
     */
    public static class RestoreAppInfo {
        public final boolean useRestoreApp;
        public final int errorCode;
        public final String errorMsg;
        public final long costTime;

        private RestoreAppInfo(Builder builder) {
            useRestoreApp = builder.useRestoreApp;
            errorCode = builder.errorCode;
            errorMsg = builder.errorMsg;
            costTime = builder.costTime;
        }

        @Override
        public String toString() {
            return "RestoreAppInfo{useRestoreApp=" + useRestoreApp + ", errorCode=" + errorCode
                    + ", errorMsg='" + errorMsg + "', costTime=" + costTime + '}';
        }

        public static class Builder {
            private boolean useRestoreApp;
            private int errorCode;
            private String errorMsg;
            private long costTime;

            public Builder setUseRestoreApp(boolean useRestoreApp) {
                this.useRestoreApp = useRestoreApp;
                return this;
            }

            public Builder setErrorCode(int errorCode) {
                this.errorCode = errorCode;
                return this;
            }

            public Builder setErrorMsg(String errorMsg) {
                this.errorMsg = errorMsg;
                return this;
            }

            public Builder setCostTime(long costTime) {
                this.costTime = costTime;
                return this;
            }

            public RestoreAppInfo build() {
                return new RestoreAppInfo(this);
            }
        }
    }
}
