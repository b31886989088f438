/*
 * Holds three download notification thresholds, named percent, size and time. Like
 * MarketDownloadInfo, it crosses Binder as one string encoded and decoded by ParcelStringCodec,
 * here with NOTIFY_FORMAT. Instances are made with the no-arg constructor and setters, or with
 * MarketDownloadNotifyIntervalBuilder. That builder can start empty or be copied from an existing
 * interval.
 */
package com.heytap.market.external.download.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.ParcelStringCodec;

public class MarketDownloadNotifyInterval implements Parcelable {
    /**
     * Reads one string and decodes it with NOTIFY_FORMAT, mirroring writeToParcel. A format
     * mismatch between the two sides would break the pairing.
     */
    public static final Parcelable.Creator<MarketDownloadNotifyInterval> CREATOR = new Parcelable.Creator<MarketDownloadNotifyInterval>() {
        @Override // android.os.Parcelable.Creator
        public MarketDownloadNotifyInterval createFromParcel(Parcel parcel) {
            return (MarketDownloadNotifyInterval) ParcelStringCodec.decode(parcel.readString(), ParcelStringCodec.NOTIFY_FORMAT);
        }

        @Override // android.os.Parcelable.Creator
        public MarketDownloadNotifyInterval[] newArray(int size) {
            return new MarketDownloadNotifyInterval[size];
        }
    };
    @SerializedName("percent")
    private float percent;
    @SerializedName("size")
    private long size;
    @SerializedName("time")
    private long time;

    /**
     * A return of 0 declares that there are no file descriptors in the parcel.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public float getPercent() {
        return this.percent;
    }

    public long getSize() {
        return this.size;
    }

    public long getTime() {
        return this.time;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Prints all three values in declaration order, for example
     * MarketDownloadNotifyInterval{percent=0.0, size=0, time=0}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MarketDownloadNotifyInterval{");
        sb.append("percent=");
        sb.append(this.percent);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", time=");
        sb.append(this.time);
        sb.append('}');
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(ParcelStringCodec.encode(this, ParcelStringCodec.NOTIFY_FORMAT));
    }

    public static MarketDownloadNotifyIntervalBuilder newBuilder() {
        return new MarketDownloadNotifyIntervalBuilder();
    }

    /**
     * Copies the builder's three values through the setters. Builder fields that were never set
     * arrive as zero.
     */
    private MarketDownloadNotifyInterval(MarketDownloadNotifyIntervalBuilder marketDownloadNotifyIntervalBuilder) {
        setPercent(marketDownloadNotifyIntervalBuilder.percent);
        setSize(marketDownloadNotifyIntervalBuilder.size);
        setTime(marketDownloadNotifyIntervalBuilder.time);
    }

    /**
     * All three values start at zero when no builder is used.
     */
    public MarketDownloadNotifyInterval(){}

    /**
     * Copies all three fields from the given interval, and a null argument fails on the first
     * getter.
     */
    public static MarketDownloadNotifyIntervalBuilder newBuilder(MarketDownloadNotifyInterval marketDownloadNotifyInterval) {
        return new MarketDownloadNotifyIntervalBuilder().withPercent(marketDownloadNotifyInterval.getPercent()).withSize(marketDownloadNotifyInterval.getSize()).withTime(marketDownloadNotifyInterval.getTime());
    }

    /**
     * Each build() creates a new instance from the builder's current values, so the builder can be
     * reused.
     */
    public static final class MarketDownloadNotifyIntervalBuilder {
        private float percent;
        private long size;
        private long time;

        private MarketDownloadNotifyIntervalBuilder() {
        }

        public MarketDownloadNotifyIntervalBuilder withPercent(float percent) {
            this.percent = percent;
            return this;
        }

        public MarketDownloadNotifyIntervalBuilder withSize(long size) {
            this.size = size;
            return this;
        }

        public MarketDownloadNotifyIntervalBuilder withTime(long time) {
            this.time = time;
            return this;
        }

        public MarketDownloadNotifyInterval build() {
            return new MarketDownloadNotifyInterval(this);
        }
    }
}
