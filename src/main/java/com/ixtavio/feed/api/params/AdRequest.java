package com.ixtavio.feed.api.params;

import androidx.annotation.Nullable;

import com.ixtavio.feed.api.AbsAdViewFactory;

import java.util.Arrays;
import org.json.JSONObject;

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
    /** Data the request shares with each ad it yields (kept in the ad's mutable info), or null. */
    @Nullable
    public JSONObject requestSharedData;
    /** The caller's web user agent, account id, location, ouid switch, extra values and AB test id; unset: null, out of range (no location), false. */
    @Nullable
    public String webUA;
    @Nullable
    public String ssoid;
    public double lat = Double.MAX_VALUE;
    public double lon = Double.MAX_VALUE;
    public boolean appOuidStatus;
    @Nullable
    public JSONObject extJson;
    @Nullable
    public String adAbTestSid;
    /** How many ads are asked for; one unless the caller sets more. */
    public int requestCount = 1;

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

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public boolean isAppOuidStatus() {
        return appOuidStatus;
    }

    @Nullable
    public JSONObject getExtJson() {
        return extJson;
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

    @Nullable
    public int[] getPosIndexes() {
        return posIndexes;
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
