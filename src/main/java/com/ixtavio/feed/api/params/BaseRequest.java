package com.ixtavio.feed.api.params;

import androidx.annotation.Nullable;

import com.ixtavio.ca.core.api.params.IServerBidding;
import com.ixtavio.feed.api.AbsAdViewFactory;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * What an ad request carries besides its position: the view factory that will show the ads and
 * the image modes it supports. Each request gets its own id and time when built.
 */
public class BaseRequest {
    public final String requestId;
    private final long requestTime;
    @Nullable
    private final String marketModule;
    @Nullable
    private final String marketCpd;
    @Nullable
    private String rewardName;
    private int rewardAmount;
    @Nullable
    public final AbsAdViewFactory adViewFactory;
    @Nullable
    private final int[] supportImageModes;
    /** Data the request shares with each ad it yields (kept in the ad's mutable info), or null. */
    @Nullable
    public JSONObject requestSharedData;
    /** The caller's location (out of range: none) and extra values (null: none). */
    public double lat = Double.MAX_VALUE;
    public double lon = Double.MAX_VALUE;
    @Nullable
    public JSONObject extJson;
    /** Ad abilities the caller supports; null or empty: the defaults the loader works out. */
    @Nullable
    public int[] supportAdAbility;
    /** Ad type codes the caller supports; null: the view factory's. */
    @Nullable
    public int[] supportTypeCodes;
    /** Values the media passes through to the ad server, and stat values passed through every report. */
    @Nullable
    public Map<String, String> mediaTransparent;
    @Nullable
    public Map<String, String> statTransparent;
    /** The server-bidding partners taking part in the request, or null. */
    @Nullable
    public IServerBidding[] serverBidding;

    private BaseRequest(Builder builder) {
        this(builder.marketModule, builder.marketCpd, builder.adViewFactory, builder.supportImageModes);
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
    }

    /** For the request kinds built on this one: a new id and time with the given view facts. */
    protected BaseRequest(@Nullable String marketModule, @Nullable String marketCpd, @Nullable AbsAdViewFactory adViewFactory,
            @Nullable int[] supportImageModes) {
        requestId = UUID.randomUUID().toString();
        requestTime = System.currentTimeMillis();
        this.marketModule = marketModule;
        this.marketCpd = marketCpd;
        this.adViewFactory = adViewFactory;
        this.supportImageModes = supportImageModes;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getRequestTime() {
        return requestTime;
    }

    @Nullable
    public String getMarketModule() {
        return marketModule;
    }

    @Nullable
    public String getMarketCpd() {
        return marketCpd;
    }

    /** The reward a reward video ad of this request grants (name and amount); null and 0 for none. */
    @Nullable
    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    @Nullable
    public AbsAdViewFactory getAdViewFactory() {
        return adViewFactory;
    }

    @Nullable
    public int[] getSupportImageModes() {
        return supportImageModes;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    @Nullable
    public JSONObject getExtJson() {
        return extJson;
    }

    @Nullable
    public int[] getSupportTypeCodes() {
        return supportTypeCodes;
    }

    @Nullable
    public Map<String, String> getStatTransparent() {
        return statTransparent;
    }

    @Nullable
    public IServerBidding[] getServerBidding() {
        return serverBidding;
    }

    @Override
    public String toString() {
        return "BaseRequest{requestId='" + requestId + "', marketModule='" + marketModule
                + "', adViewFactory=" + adViewFactory + '}';
    }

    public static class Builder {
        /**
         * App market module the ads may be downloaded through; null for none.
         */
        @Nullable
        public String marketModule;
        /**
         * The CPD market value the request's ads carry; null for none.
         */
        @Nullable
        public String marketCpd;
        /**
         * The reward a reward video ad grants; null and 0 for none.
         */
        @Nullable
        public String rewardName;
        public int rewardAmount;
        @Nullable
        public AbsAdViewFactory adViewFactory;
        @Nullable
        public int[] supportImageModes;

        public Builder setMarketCpd(@Nullable String marketCpd) {
            this.marketCpd = marketCpd;
        this.marketCpd = marketCpd;
            return this;
        }

        public Builder setAdViewFactory(@Nullable AbsAdViewFactory adViewFactory) {
            this.adViewFactory = adViewFactory;
            return this;
        }

        public Builder setSupportImageModes(int... supportImageModes) {
            this.supportImageModes = supportImageModes;
            return this;
        }

        public BaseRequest build() {
            return new BaseRequest(this);
        }
    }
}
