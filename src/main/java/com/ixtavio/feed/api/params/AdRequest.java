package com.ixtavio.feed.api.params;

import androidx.annotation.Nullable;

import com.ixtavio.feed.api.AbsAdViewFactory;

import java.util.Arrays;

/**
 * A request for ads of some ad positions: which positions (and their indexes in the list), the
 * system, channel, source and module asking, how long to wait, and the view factory and image
 * modes the ads are shown with.
 */
public class AdRequest extends BaseRequest {
    public final String[] posIds;
    @Nullable
    private final int[] posIndexes;
    private final String systemId;
    private final String channel;
    private final String source;
    private final String moduleId;
    private final long timeout;
    private final int scenesId;
    /** The caller can show full-screen (sky full) splash ads, and their subscript variant. */
    public boolean supportSkyFull;
    public boolean supportSkyFullSubScript;
    /** The listener is called on the main thread. */
    public boolean callbackOnMainThread;
    /** The default ad-list address is asked over http instead of https. */
    public boolean useHttp;
    /** The caller's web user agent, account id, ouid switch and AB test id; unset: null, false. */
    @Nullable
    public String webUA;
    @Nullable
    public String ssoid;
    public boolean appOuidStatus;
    @Nullable
    public String adAbTestSid;
    /** How many ads are asked for; one unless the caller sets more. */
    public int requestCount = 1;
    /** How many content (native content) ads are asked for besides them; 0 for none. */
    public int requestContentAdCount;
    /** Soft-ad positions asked for besides posIds, or null. */
    @Nullable
    public String[] advertorialPosIds;
    /** Scroll direction of the feed (true: down) and how many times it has cycled each way. */
    public boolean down;
    public int downCycleCount;
    public int upCycleCount;
    /** The module the request's module sits in, or null. */
    @Nullable
    public String parModuleId;
    /** Weather and temperature the ads may match, or null. */
    @Nullable
    public com.ixtavio.ca.core.api.params.Correlation correlation;
    /** Intent tags of the search query, or null. */
    @Nullable
    public int[] queryIntentTagIds;
    /** The media's experiment ids, or null. */
    @Nullable
    public java.util.List<String> mediaExps;
    /** Whether more ads than asked for may be handed back. */
    public boolean acceptOptionAd;
    /** Uids the loaded ads take, by index (a missing or empty one: a new uid), or null. */
    @Nullable
    public String[] adUids;

    private AdRequest(Builder builder) {
        super(null, null, builder.adViewFactory, builder.supportImageModes);
        posIds = builder.posIds;
        posIndexes = builder.posIndexes;
        systemId = builder.systemId;
        channel = builder.channel;
        source = builder.source;
        moduleId = builder.moduleId;
        timeout = builder.timeout;
        scenesId = builder.scenesId;
    }

    @Nullable
    public String getWebUA() {
        return webUA;
    }

    @Nullable
    public String getSsoid() {
        return ssoid;
    }

    public boolean isAppOuidStatus() {
        return appOuidStatus;
    }

    @Nullable
    public String getAdAbTestSid() {
        return adAbTestSid;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public String[] getPosIds() {
        return posIds;
    }

    /** The positions' indexes in the feed, or null. */
    @Nullable
    public java.util.List<Integer> getPosIndexes() {
        if (posIndexes == null) {
            return null;
        }
        java.util.List<Integer> list = new java.util.ArrayList<>(posIndexes.length);
        for (int index : posIndexes) {
            list.add(index);
        }
        return list;
    }

    @Nullable
    public String[] getAdvertorialPosIds() {
        return advertorialPosIds;
    }

    public boolean isDown() {
        return down;
    }

    public int getDownCycleCount() {
        return downCycleCount;
    }

    public int getUpCycleCount() {
        return upCycleCount;
    }

    @Nullable
    public String getParModuleId() {
        return parModuleId;
    }

    @Nullable
    public com.ixtavio.ca.core.api.params.Correlation getCorrelation() {
        return correlation;
    }

    @Nullable
    public int[] getQueryIntentTagIds() {
        return queryIntentTagIds;
    }

    @Nullable
    public java.util.List<String> getMediaExps() {
        return mediaExps;
    }

    public boolean isAcceptOptionAd() {
        return acceptOptionAd;
    }

    @Nullable
    public String[] getAdUids() {
        return adUids;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getChannel() {
        return channel;
    }

    public String getSource() {
        return source;
    }

    public String getModuleId() {
        return moduleId;
    }

    /** Scene the ads are asked for, as the ad server numbers it; 0 when not set. */
    public int getScenesId() {
        return scenesId;
    }

    public long getTimeout() {
        return timeout;
    }

    @Override
    public String toString() {
        return "AdRequest{requestId=" + getRequestId() + ", posIds=" + Arrays.toString(posIds) + ", systemId=" + systemId
                + ", channel=" + channel + ", moduleId=" + moduleId + ", timeout=" + timeout + "}";
    }

    public static class Builder {
        private String[] posIds = new String[0];
        @Nullable
        private int[] posIndexes;
        private String systemId = "";
        private String channel = "";
        private String source = "";
        private String moduleId = "";
        private long timeout;
        private int scenesId;
        @Nullable
        private AbsAdViewFactory adViewFactory;
        @Nullable
        private int[] supportImageModes;

        public Builder setScenesId(int scenesId) {
            this.scenesId = scenesId;
            return this;
        }

        public Builder setPosIds(String... posIds) {
            this.posIds = posIds != null ? posIds : new String[0];
            return this;
        }

        @Nullable
        public int[] getPosIndexes() {
            return posIndexes;
        }

        public Builder setPosIndexes(int... posIndexes) {
            this.posIndexes = posIndexes;
            return this;
        }

        public Builder setSystemId(String systemId) {
            this.systemId = systemId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setModuleId(String moduleId) {
            this.moduleId = moduleId;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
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

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
