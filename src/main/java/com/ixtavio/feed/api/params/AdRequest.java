package com.ixtavio.feed.api.params;

import androidx.annotation.Nullable;

import com.ixtavio.feed.api.AbsAdViewFactory;

import java.util.Arrays;
import java.util.UUID;

/**
 * A request for ads of some ad positions: which positions (and their indexes in the list), the
 * system, channel, source and module asking, how long to wait, and the view factory and image
 * modes the ads are shown with.
 */
public class AdRequest {
    private final String requestId;
    private final String[] posIds;
    @Nullable
    private final int[] posIndexes;
    private final String systemId;
    private final String channel;
    private final String source;
    private final String moduleId;
    private final long timeout;
    private final int scenesId;
    @Nullable
    private final AbsAdViewFactory adViewFactory;
    @Nullable
    private final int[] supportImageModes;

    private AdRequest(Builder builder) {
        requestId = UUID.randomUUID().toString();
        posIds = builder.posIds;
        posIndexes = builder.posIndexes;
        systemId = builder.systemId;
        channel = builder.channel;
        source = builder.source;
        moduleId = builder.moduleId;
        timeout = builder.timeout;
        scenesId = builder.scenesId;
        adViewFactory = builder.adViewFactory;
        supportImageModes = builder.supportImageModes;
    }

    public String getRequestId() {
        return requestId;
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

    @Nullable
    public AbsAdViewFactory getAdViewFactory() {
        return adViewFactory;
    }

    @Nullable
    public int[] getSupportImageModes() {
        return supportImageModes;
    }

    @Override
    public String toString() {
        return "AdRequest{requestId=" + requestId + ", posIds=" + Arrays.toString(posIds) + ", systemId=" + systemId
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
