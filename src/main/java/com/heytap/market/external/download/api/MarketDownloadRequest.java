/*
 * Carries an app download request across a process boundary as a Parcelable. It holds a package
 * name, a token, reservation, consent and notification flags, and many statistics, tracking and
 * advertising attribution strings. Callers fill a nested Builder whose build() passes itself to
 * the private constructor. That constructor copies every builder value through the public setters,
 * then stamps fixed versionName and versionCode values. writeToParcel encodes the whole object
 * into one string with ParcelStringCodec, and CREATOR decodes that string back, so the parcel
 * holds a single encoded string, not separate field writes.
 */
package com.heytap.market.external.download.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.ParcelStringCodec;

/**
 * Instances stay mutable: every field except the version pair has a public setter, so a request
 * can still change after build() or after being rebuilt from a parcel.
 */
public class MarketDownloadRequest implements Parcelable {

    @SerializedName("pkgName")
    private String pkgName;
    /**
     * The field keeps the is prefix while the Builder calls the same value reserve; isReserve()
     * and setReserve() bridge the two names.
     */
    @SerializedName("isReserve")
    private boolean isReserve;
    @SerializedName("token")
    private String token;
    @SerializedName("basePkgName")
    private String basePkgName;
    @SerializedName("allowCta")
    private boolean allowCta;
    @SerializedName("clientTraceId")
    private String clientTraceId;
    @SerializedName("showNotification")
    private boolean showNotification;
    @SerializedName("statEnterId")
    private String statEnterId;
    @SerializedName("statModule")
    private String statModule;
    @SerializedName("statModule2")
    private String statModule2;
    @SerializedName("statPreEnterId")
    private String statPreEnterId;
    @SerializedName("statPreModule")
    private String statPreModule;
    @SerializedName("statPreModule2")
    private String statPreModule2;
    @SerializedName("statPreCallingPkgName")
    private String statPreCallingPkgName;
    @SerializedName("statTransferData")
    private String statTransferData;
    @SerializedName("trackId")
    private String trackId;
    @SerializedName("trackRef")
    private String trackRef;
    @SerializedName("trackContent")
    private String trackContent;
    @SerializedName("statTraceId")
    private String statTraceId;
    @SerializedName("adModule")
    private String adModule;
    @SerializedName("adRef")
    private String adRef;
    @SerializedName("adChannel")
    private String adChannel;
    /**
     * adId is a primitive long, so a request that never set it reads 0, not null.
     */
    @SerializedName("adId")
    private long adId;
    @SerializedName("adPos")
    private String adPos;
    @SerializedName("adContent")
    private String adContent;
    @SerializedName("adTrackContent")
    private String adTrackContent;
    @SerializedName("subCaller")
    private String subCaller;
    /**
     * Like isReserve, this field keeps the is prefix and is filled from the Builder's incremental
     * value through setIncremental.
     */
    @SerializedName("isIncremental")
    private boolean isIncremental;
    /**
     * versionName and versionCode have no public setters and no Builder fields; a built request
     * gets them only from the private constructor, while one made with the public no-arg
     * constructor keeps null and 0.
     */
    @SerializedName("versionName")
    private String versionName;
    @SerializedName("versionCode")
    private int versionCode;

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel, so createFromParcel must read
     * exactly what writeToParcel wrote, which is one string.
     */
    public static final Creator<MarketDownloadRequest> CREATOR =
            new Creator<MarketDownloadRequest>() {
                @Override
                public MarketDownloadRequest createFromParcel(Parcel in) {
                    // Reads the single string written by writeToParcel and decodes it with the
                    // same serializer object; the cast assumes the decoded value is a
                    // MarketDownloadRequest.
                    return (MarketDownloadRequest) ParcelStringCodec.decode(in.readString(),ParcelStringCodec.serializer);
                }
                @Override
                public MarketDownloadRequest[] newArray(int size) {
                    return new MarketDownloadRequest[size];
                }
            };

    /**
     * Starts from an empty builder: unset strings stay null, the booleans false and adId 0 in the
     * built request.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies every value the Builder holds from source, so a caller can override a few and build a
     * new request; source must be non-null because each getter is called on it. The version pair
     * is not copied, and build() stamps its own constants anyway.
     */
    public static Builder newBuilder(MarketDownloadRequest source) {
        Builder builder = new Builder()
                .setPkgName(source.getPkgName())
                .setReserve(source.isReserve())
                .setToken(source.getToken())
                .setBasePkgName(source.getBasePkgName())
                .setAllowCta(source.isAllowCta())
                .setClientTraceId(source.getClientTraceId())
                .setShowNotification(source.isShowNotification())
                .setStatEnterId(source.getStatEnterId())
                .setStatModule(source.getStatModule())
                .setStatModule2(source.getStatModule2())
                .setStatPreEnterId(source.getStatPreEnterId())
                .setStatPreModule(source.getStatPreModule())
                .setStatPreModule2(source.getStatPreModule2())
                .setStatPreCallingPkgName(source.getStatPreCallingPkgName())
                .setStatTransferData(source.getStatTransferData())
                .setTrackId(source.getTrackId())
                .setTrackRef(source.getTrackRef())
                .setTrackContent(source.getTrackContent())
                .setStatTraceId(source.getStatTraceId())
                .setAdModule(source.getAdModule())
                .setAdRef(source.getAdRef())
                .setAdChannel(source.getAdChannel())
                .setAdId(source.getAdId())
                .setAdPos(source.getAdPos())
                .setAdContent(source.getAdContent())
                .setAdTrackContent(source.getAdTrackContent())
                .setSubCaller(source.getSubCaller())
                .setIncremental(source.isIncremental())
                ;
        return builder;
    }



    /**
     * Reachable only from Builder.build(); it copies each builder value through the matching
     * setter, in the same order as the builder's fields.
     */
    private MarketDownloadRequest(Builder builder) {
        setPkgName(builder.pkgName);
        setReserve(builder.reserve);
        setToken(builder.token);
        setBasePkgName(builder.basePkgName);
        setAllowCta(builder.allowCta);
        setClientTraceId(builder.clientTraceId);
        setShowNotification(builder.showNotification);
        setStatEnterId(builder.statEnterId);
        setStatModule(builder.statModule);
        setStatModule2(builder.statModule2);
        setStatPreEnterId(builder.statPreEnterId);
        setStatPreModule(builder.statPreModule);
        setStatPreModule2(builder.statPreModule2);
        setStatPreCallingPkgName(builder.statPreCallingPkgName);
        setStatTransferData(builder.statTransferData);
        setTrackId(builder.trackId);
        setTrackRef(builder.trackRef);
        setTrackContent(builder.trackContent);
        setStatTraceId(builder.statTraceId);
        setAdModule(builder.adModule);
        setAdRef(builder.adRef);
        setAdChannel(builder.adChannel);
        setAdId(builder.adId);
        setAdPos(builder.adPos);
        setAdContent(builder.adContent);
        setAdTrackContent(builder.adTrackContent);
        setSubCaller(builder.subCaller);
        setIncremental(builder.incremental);
        // Set after all builder values, so every built request reports "2.1.2" and 20102;
        // newBuilder(source).build() on a request holding other version values replaces them with
        // these.
        versionName = "2.1.2";
        versionCode = 20102;
    }


    /**
     * Leaves every field at its Java default, including null versionName and 0 versionCode, unlike
     * requests made by build().
     */
    public MarketDownloadRequest() {
    }

    @Override
    public int describeContents() {
        // Returning 0 flags no special contents such as file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is ignored and the whole object becomes one string; any extra write
        // added here needs a matching read in createFromParcel, or decoding will read the wrong
        // data.
        dest.writeString(ParcelStringCodec.encode(this,ParcelStringCodec.serializer));
    }
    /**
     * Getters return fields exactly as stored, with no defaulting, so any String getter may return
     * null.
     */
    public String getAdChannel() {
        return adChannel;
    }

    public String getAdContent() {
        return adContent;
    }

    public long getAdId() {
        return adId;
    }

    public String getAdModule() {
        return adModule;
    }

    public String getAdPos() {
        return adPos;
    }

    public String getAdRef() {
        return adRef;
    }

    public String getAdTrackContent() {
        return adTrackContent;
    }

    public String getBasePkgName() {
        return basePkgName;
    }

    public String getClientTraceId() {
        return clientTraceId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getStatEnterId() {
        return statEnterId;
    }

    public String getStatModule() {
        return statModule;
    }

    public String getStatModule2() {
        return statModule2;
    }

    public String getStatPreCallingPkgName() {
        return statPreCallingPkgName;
    }

    public String getStatPreEnterId() {
        return statPreEnterId;
    }

    public String getStatPreModule() {
        return statPreModule;
    }

    public String getStatPreModule2() {
        return statPreModule2;
    }

    public String getStatTraceId() {
        return statTraceId;
    }

    public String getStatTransferData() {
        return statTransferData;
    }

    public String getSubCaller() {
        return subCaller;
    }

    public String getToken() {
        return token;
    }

    public String getTrackContent() {
        return trackContent;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getTrackRef() {
        return trackRef;
    }

    /**
     * Yields 20102 for built requests and 0 for instances made with the no-arg constructor.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isAllowCta() {
        return allowCta;
    }

    public boolean isIncremental() {
        return isIncremental;
    }

    public boolean isReserve() {
        return isReserve;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    /**
     * Setters store their argument without checks; null is accepted for every String field.
     */
    public void setAdChannel(String adChannel) {
        this.adChannel = adChannel;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public void setAdModule(String adModule) {
        this.adModule = adModule;
    }

    public void setAdPos(String adPos) {
        this.adPos = adPos;
    }

    public void setAdRef(String adRef) {
        this.adRef = adRef;
    }

    public void setAdTrackContent(String adTrackContent) {
        this.adTrackContent = adTrackContent;
    }

    public void setAllowCta(boolean allowCta) {
        this.allowCta = allowCta;
    }

    public void setBasePkgName(String basePkgName) {
        this.basePkgName = basePkgName;
    }

    public void setClientTraceId(String clientTraceId) {
        this.clientTraceId = clientTraceId;
    }

    /**
     * Assigns the isIncremental field without this, because the parameter name incremental does
     * not shadow it.
     */
    public void setIncremental(boolean incremental) {
        isIncremental = incremental;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * Same pattern: parameter reserve writes the isReserve field.
     */
    public void setReserve(boolean reserve) {
        isReserve = reserve;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setStatEnterId(String statEnterId) {
        this.statEnterId = statEnterId;
    }

    public void setStatModule(String statModule) {
        this.statModule = statModule;
    }

    public void setStatModule2(String statModule2) {
        this.statModule2 = statModule2;
    }

    public void setStatPreCallingPkgName(String statPreCallingPkgName) {
        this.statPreCallingPkgName = statPreCallingPkgName;
    }

    public void setStatPreEnterId(String statPreEnterId) {
        this.statPreEnterId = statPreEnterId;
    }

    public void setStatPreModule(String statPreModule) {
        this.statPreModule = statPreModule;
    }

    public void setStatPreModule2(String statPreModule2) {
        this.statPreModule2 = statPreModule2;
    }

    public void setStatTraceId(String statTraceId) {
        this.statTraceId = statTraceId;
    }

    public void setStatTransferData(String statTransferData) {
        this.statTransferData = statTransferData;
    }

    public void setSubCaller(String subCaller) {
        this.subCaller = subCaller;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTrackContent(String trackContent) {
        this.trackContent = trackContent;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setTrackRef(String trackRef) {
        this.trackRef = trackRef;
    }

    @Override
    public String toString() {
        // Concatenates every field, including token and the version pair; null strings print as
        // 'null' inside quotes, and isIncremental and versionCode are also wrapped in quotes,
        // unlike the other primitives.
        return "MarketDownloadRequest{" +
                "pkgName='" + pkgName + '\'' +
                ", isReserve=" + isReserve +
                ", token='" + token + '\'' +
                ", basePkgName='" + basePkgName + '\'' +
                ", allowCta=" + allowCta +
                ", clientTraceId='" + clientTraceId + '\'' +
                ", showNotification=" + showNotification +
                ", statEnterId='" + statEnterId + '\'' +
                ", statModule='" + statModule + '\'' +
                ", statModule2='" + statModule2 + '\'' +
                ", statPreEnterId='" + statPreEnterId + '\'' +
                ", statPreModule='" + statPreModule + '\'' +
                ", statPreModule2='" + statPreModule2 + '\'' +
                ", statPreCallingPkgName='" + statPreCallingPkgName + '\'' +
                ", statTransferData='" + statTransferData + '\'' +
                ", trackId='" + trackId + '\'' +
                ", trackRef='" + trackRef + '\'' +
                ", trackContent='" + trackContent + '\'' +
                ", statTraceId='" + statTraceId + '\'' +
                ", adModule='" + adModule + '\'' +
                ", adRef='" + adRef + '\'' +
                ", adChannel='" + adChannel + '\'' +
                ", adId=" + adId +
                ", adPos='" + adPos + '\'' +
                ", adContent='" + adContent + '\'' +
                ", adTrackContent='" + adTrackContent + '\'' +
                ", subCaller='" + subCaller + '\'' +
                ", isIncremental='" + isIncremental + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode='" + versionCode + '\'' +
                '}';
    }

    /**
     * Accumulates values until build(); build() does not reset them, so calling it twice yields
     * two separate requests with equal values, and later setter calls do not touch requests
     * already built.
     */
    public static final class Builder {
        /**
         * Field names mirror the outer class, except reserve and incremental, which drop the is
         * prefix.
         */
        private String pkgName;
        private boolean reserve;
        private String token;
        private String basePkgName;
        private boolean allowCta;
        private String clientTraceId;
        private boolean showNotification;
        private String statEnterId;
        private String statModule;
        private String statModule2;
        private String statPreEnterId;
        private String statPreModule;
        private String statPreModule2;
        private String statPreCallingPkgName;
        private String statTransferData;
        private String trackId;
        private String trackRef;
        private String trackContent;
        private String statTraceId;
        private String adModule;
        private String adRef;
        private String adChannel;
        private long adId;
        private String adPos;
        private String adContent;
        private String adTrackContent;
        private String subCaller;
        private boolean incremental;

        /**
         * A private constructor makes newBuilder() or newBuilder(source) the only way to get a
         * builder.
         */
        private Builder() {
        }


        /**
         * Each setter returns this for chaining; calling the same setter twice keeps only the last
         * value.
         */
        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder setReserve(boolean reserve) {
            this.reserve = reserve;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setBasePkgName(String basePkgName) {
            this.basePkgName = basePkgName;
            return this;
        }

        public Builder setAllowCta(boolean allowCta) {
            this.allowCta = allowCta;
            return this;
        }

        public Builder setClientTraceId(String clientTraceId) {
            this.clientTraceId = clientTraceId;
            return this;
        }

        public Builder setShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder setStatEnterId(String statEnterId) {
            this.statEnterId = statEnterId;
            return this;
        }

        public Builder setStatModule(String statModule) {
            this.statModule = statModule;
            return this;
        }

        public Builder setStatModule2(String statModule2) {
            this.statModule2 = statModule2;
            return this;
        }

        public Builder setStatPreEnterId(String statPreEnterId) {
            this.statPreEnterId = statPreEnterId;
            return this;
        }

        public Builder setStatPreModule(String statPreModule) {
            this.statPreModule = statPreModule;
            return this;
        }

        /**
         * Declared out of field order, which does not matter since each setter writes only its own
         * field.
         */
        public Builder setStatPreCallingPkgName(String statPreCallingPkgName) {
            this.statPreCallingPkgName = statPreCallingPkgName;
            return this;
        }

        public Builder setStatPreModule2(String statPreModule2) {
            this.statPreModule2 = statPreModule2;
            return this;
        }

        public Builder setStatTransferData(String statTransferData) {
            this.statTransferData = statTransferData;
            return this;
        }

        public Builder setTrackId(String trackId) {
            this.trackId = trackId;
            return this;
        }

        public Builder setTrackRef(String trackRef) {
            this.trackRef = trackRef;
            return this;
        }

        public Builder setTrackContent(String trackContent) {
            this.trackContent = trackContent;
            return this;
        }

        public Builder setStatTraceId(String statTraceId) {
            this.statTraceId = statTraceId;
            return this;
        }

        public Builder setAdModule(String adModule) {
            this.adModule = adModule;
            return this;
        }

        public Builder setAdRef(String adRef) {
            this.adRef = adRef;
            return this;
        }

        public Builder setAdChannel(String adChannel) {
            this.adChannel = adChannel;
            return this;
        }

        /**
         * adId stays 0 in the built request when this is never called.
         */
        public Builder setAdId(long adId) {
            this.adId = adId;
            return this;
        }

        public Builder setAdPos(String adPos) {
            this.adPos = adPos;
            return this;
        }

        public Builder setAdContent(String adContent) {
            this.adContent = adContent;
            return this;
        }

        public Builder setAdTrackContent(String adTrackContent) {
            this.adTrackContent = adTrackContent;
            return this;
        }

        public Builder setSubCaller(String subCaller) {
            this.subCaller = subCaller;
            return this;
        }

        /**
         * Maps onto the outer class's isIncremental through setIncremental in the private
         * constructor.
         */
        public Builder setIncremental(boolean incremental) {
            this.incremental = incremental;
            return this;
        }

        /**
         * Each call creates a new request from the builder's current values and stamps the fixed
         * version pair.
         */
        public MarketDownloadRequest build() {
            return new MarketDownloadRequest(this);
        }

    }
}
