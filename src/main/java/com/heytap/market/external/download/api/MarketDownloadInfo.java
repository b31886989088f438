/*
 * Holds the state of one download: package and app name, version, status values, progress, size,
 * speed, failure code, trace id and an owner flag. Across Binder the whole object travels as a
 * single string, produced by ParcelStringCodec.encode and rebuilt by ParcelStringCodec.decode
 * using the same INFO_FORMAT constant. The Gson SerializedName annotations fix each field's
 * serialized name to match the field name. Instances come from the public no-arg constructor plus
 * setters, or from MarketDownloadInfoBuilder. The builder can start empty or be copied from an
 * existing info.
 */
package com.heytap.market.external.download.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.ParcelStringCodec;

public class MarketDownloadInfo implements Parcelable {
    /**
     * createFromParcel reads exactly one string and decodes it with INFO_FORMAT, which mirrors
     * writeToParcel. Both sides must use the same format constant, and the decoded value is cast
     * to this class.
     */
    public static final Parcelable.Creator<MarketDownloadInfo> CREATOR = new Parcelable.Creator<MarketDownloadInfo>() {
        @Override // android.os.Parcelable.Creator
        public MarketDownloadInfo createFromParcel(Parcel parcel) {
            return (MarketDownloadInfo) ParcelStringCodec.decode(parcel.readString(), ParcelStringCodec.INFO_FORMAT);
        }

        @Override // android.os.Parcelable.Creator
        public MarketDownloadInfo[] newArray(int size) {
            return new MarketDownloadInfo[size];
        }
    };
    @SerializedName("appName")
    private String appName;
    @SerializedName("clientTraceId")
    private String clientTraceId;
    @SerializedName("downloadStatus")
    private MarketDownloadStatus downloadStatus = MarketDownloadStatus.UNINITIALIZED;
    @SerializedName("failedCode")
    private int failedCode;
    @SerializedName("incrementalStatus")
    private MarketIncrementalStatus incrementalStatus = MarketIncrementalStatus.INC_UNINITIALIZED;
    @SerializedName("isIncremental")
    private boolean isIncremental;
    @SerializedName("owner")
    private boolean owner;
    @SerializedName("percent")
    private float percent;
    @SerializedName("pkgName")
    private String pkgName;
    @SerializedName("speed")
    private long speed;
    @SerializedName("totalLength")
    private long totalLength;
    @SerializedName("versionCode")
    private long versionCode;

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getClientTraceId() {
        return this.clientTraceId;
    }

    public MarketDownloadStatus getDownloadStatus() {
        return this.downloadStatus;
    }

    public int getFailedCode() {
        return this.failedCode;
    }

    public MarketIncrementalStatus getIncrementalStatus() {
        return this.incrementalStatus;
    }

    public float getPercent() {
        return this.percent;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public long getSpeed() {
        return this.speed;
    }

    public long getTotalLength() {
        return this.totalLength;
    }

    public long getVersionCode() {
        return this.versionCode;
    }

    public boolean isIncremental() {
        return this.isIncremental;
    }

    public boolean isOwner() {
        return this.owner;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setClientTraceId(String clientTraceId) {
        this.clientTraceId = clientTraceId;
    }

    public void setDownloadStatus(MarketDownloadStatus marketDownloadStatus) {
        this.downloadStatus = marketDownloadStatus;
    }

    public void setFailedCode(int failedCode) {
        this.failedCode = failedCode;
    }

    public void setIncremental(boolean incremental) {
        this.isIncremental = incremental;
    }

    public void setIncrementalStatus(MarketIncrementalStatus marketIncrementalStatus) {
        this.incrementalStatus = marketIncrementalStatus;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Prints the fields in a fixed order, with the three string fields wrapped in single quotes. A
     * null string prints as null, for example MarketDownloadInfo{pkgName='null', ...}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MarketDownloadInfo{");
        sb.append("pkgName='");
        sb.append(this.pkgName);
        sb.append('\'');
        sb.append(", appName='");
        sb.append(this.appName);
        sb.append('\'');
        sb.append(", versionCode=");
        sb.append(this.versionCode);
        sb.append(", isIncremental=");
        sb.append(this.isIncremental);
        sb.append(", downloadStatus=");
        sb.append(this.downloadStatus);
        sb.append(", incrementalStatus=");
        sb.append(this.incrementalStatus);
        sb.append(", percent=");
        sb.append(this.percent);
        sb.append(", totalLength=");
        sb.append(this.totalLength);
        sb.append(", speed=");
        sb.append(this.speed);
        sb.append(", failedCode=");
        sb.append(this.failedCode);
        sb.append(", clientTraceId='");
        sb.append(this.clientTraceId);
        sb.append('\'');
        sb.append(", owner=");
        sb.append(this.owner);
        sb.append('}');
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(ParcelStringCodec.encode(this, ParcelStringCodec.INFO_FORMAT));
    }

    public static MarketDownloadInfoBuilder newBuilder() {
        return new MarketDownloadInfoBuilder();
    }

    /**
     * Field initializers run first, and then every setter overwrites its field with the builder's
     * value. A builder that never called withDownloadStatus or withIncrementalStatus therefore
     * produces null for those statuses, not the uninitialized constants. The owner flag has no
     * builder field, so it stays false until setOwner is called.
     */
    private MarketDownloadInfo(MarketDownloadInfoBuilder marketDownloadInfoBuilder) {
        setPkgName(marketDownloadInfoBuilder.pkgName);
        setAppName(marketDownloadInfoBuilder.appName);
        setVersionCode(marketDownloadInfoBuilder.versionCode);
        setIncremental(marketDownloadInfoBuilder.isIncremental);
        setDownloadStatus(marketDownloadInfoBuilder.downloadStatus);
        setIncrementalStatus(marketDownloadInfoBuilder.incrementalStatus);
        setPercent(marketDownloadInfoBuilder.percent);
        setTotalLength(marketDownloadInfoBuilder.totalLength);
        setSpeed(marketDownloadInfoBuilder.speed);
        setFailedCode(marketDownloadInfoBuilder.failedCode);
        setClientTraceId(marketDownloadInfoBuilder.clientTraceId);
    }

    /**
     * An instance made this way has null strings, zero numbers, false flags and both status fields
     * at their uninitialized constants.
     */
    public MarketDownloadInfo(){}

    /**
     * Copies eleven of the twelve fields into a new builder, leaving out owner. A null argument
     * fails on the first getter call.
     */
    public static MarketDownloadInfoBuilder newBuilder(MarketDownloadInfo marketDownloadInfo) {
        return new MarketDownloadInfoBuilder().withPkgName(marketDownloadInfo.getPkgName()).withAppName(marketDownloadInfo.getAppName()).withVersionCode(marketDownloadInfo.getVersionCode()).withIncremental(marketDownloadInfo.isIncremental()).withDownloadStatus(marketDownloadInfo.getDownloadStatus()).withIncrementalStatus(marketDownloadInfo.getIncrementalStatus()).withPercent(marketDownloadInfo.getPercent()).withTotalLength(marketDownloadInfo.getTotalLength()).withSpeed(marketDownloadInfo.getSpeed()).withFailedCode(marketDownloadInfo.getFailedCode()).withClientTraceId(marketDownloadInfo.getClientTraceId());
    }

    /**
     * The builder is mutable, and each build() creates a new instance from its current values, so
     * one builder can produce several infos.
     */
    public static final class MarketDownloadInfoBuilder {
        private String appName;
        private String clientTraceId;
        private MarketDownloadStatus downloadStatus;
        private int failedCode;
        private MarketIncrementalStatus incrementalStatus;
        private boolean isIncremental;
        private float percent;
        private String pkgName;
        private long speed;
        private long totalLength;
        private long versionCode;

        private MarketDownloadInfoBuilder() {
        }

        public MarketDownloadInfoBuilder withAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public MarketDownloadInfoBuilder withClientTraceId(String clientTraceId) {
            this.clientTraceId = clientTraceId;
            return this;
        }

        public MarketDownloadInfoBuilder withDownloadStatus(MarketDownloadStatus marketDownloadStatus) {
            this.downloadStatus = marketDownloadStatus;
            return this;
        }

        public MarketDownloadInfoBuilder withFailedCode(int failedCode) {
            this.failedCode = failedCode;
            return this;
        }

        public MarketDownloadInfoBuilder withIncremental(boolean incremental) {
            this.isIncremental = incremental;
            return this;
        }

        public MarketDownloadInfoBuilder withIncrementalStatus(MarketIncrementalStatus marketIncrementalStatus) {
            this.incrementalStatus = marketIncrementalStatus;
            return this;
        }

        public MarketDownloadInfoBuilder withPercent(float percent) {
            this.percent = percent;
            return this;
        }

        public MarketDownloadInfoBuilder withPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public MarketDownloadInfoBuilder withSpeed(long speed) {
            this.speed = speed;
            return this;
        }

        public MarketDownloadInfoBuilder withTotalLength(long totalLength) {
            this.totalLength = totalLength;
            return this;
        }

        public MarketDownloadInfoBuilder withVersionCode(long versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public MarketDownloadInfo build() {
            return new MarketDownloadInfo(this);
        }
    }
}
