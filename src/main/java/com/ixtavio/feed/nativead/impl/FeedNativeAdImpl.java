package com.ixtavio.feed.nativead.impl;

import androidx.annotation.NonNull;

import com.ixtavio.ca.core.nativead.EnhanceStyle;
import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.feed.nativead.Action;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.Material;
import com.ixtavio.feed.nativead.MutableInfo;

import java.util.List;

/**
 * One ad as a loader parsed it from the ad server's answer, built with its Builder.
 */
public class FeedNativeAdImpl implements FeedNativeAd {
    private final String id;
    private final String posId;
    private final String title;
    private final ExtraInfo extraInfo;
    private final MutableInfo mutableInfo;
    private final List<Material> materials;
    private final Material videoCover;
    private final EnhanceStyle enhanceStyle;
    private final StatisticMonitorsImpl monitors;
    private final Action action;
    private final int interactionType;
    private final String interactionText;
    private final AppInfoImpl appInfo;
    private final List<FeedNativeAd> groupNativeAds;
    private final Interactive interactive;

    private FeedNativeAdImpl(Builder builder) {
        id = builder.id;
        posId = builder.posId;
        title = builder.title;
        extraInfo = builder.extraInfo;
        mutableInfo = builder.mutableInfo != null ? builder.mutableInfo : new MutableInfoImpl();
        materials = builder.materials;
        videoCover = builder.videoCover;
        enhanceStyle = builder.enhanceStyle;
        monitors = builder.monitors != null ? builder.monitors : new StatisticMonitorsImpl();
        action = builder.action;
        interactionType = builder.interactionType;
        interactionText = builder.interactionText;
        appInfo = builder.appInfo;
        groupNativeAds = builder.groupNativeAds;
        interactive = builder.interactive;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    @Override
    public MutableInfo getMutableInfo() {
        return mutableInfo;
    }

    @Override
    public List<Material> getMaterials() {
        return materials;
    }

    @Override
    public Material getVideoCover() {
        return videoCover;
    }

    @Override
    public EnhanceStyle getEnhanceStyle() {
        return enhanceStyle;
    }

    @Override
    public StatisticMonitorsImpl getMonitors() {
        return monitors;
    }

    @Override
    public Action getAction() {
        return action;
    }

    @Override
    public Interactive getInteractive() {
        return interactive;
    }

    @Override
    public int getInteractionType() {
        return interactionType;
    }

    @Override
    public String getInteractionText() {
        return interactionText;
    }

    /** The advertised app, or null. */
    public AppInfoImpl getAppInfo() {
        return appInfo;
    }

    /** The ads shown together with this one (this one among them), or null when it stands alone. */
    public List<FeedNativeAd> getGroupNativeAds() {
        return groupNativeAds;
    }

    /** Id, position, title and request facts, for logs. */
    @NonNull
    public String toSimpleString() {
        return "FeedNativeAd{id=" + id + ", posId=" + posId + ", title=" + title
                + (extraInfo != null ? ", requestId=" + extraInfo.getRequestId() + ", traceId=" + extraInfo.getTraceId() : "")
                + "}";
    }

    @NonNull
    @Override
    public String toString() {
        return toSimpleString();
    }

    public static class Builder {
        private String id;
        private String posId;
        private String title;
        private ExtraInfo extraInfo;
        private MutableInfo mutableInfo;
        private List<Material> materials;
        private Material videoCover;
        private EnhanceStyle enhanceStyle;
        private StatisticMonitorsImpl monitors;
        private Action action;
        private int interactionType;
        private String interactionText;
        private AppInfoImpl appInfo;
        private List<FeedNativeAd> groupNativeAds;
        private Interactive interactive;

        public Builder setInteractive(Interactive interactive) {
            this.interactive = interactive;
            return this;
        }

        public Builder setAction(Action action) {
            this.action = action;
            return this;
        }

        public Builder setInteractionType(int interactionType) {
            this.interactionType = interactionType;
            return this;
        }

        public Builder setInteractionText(String interactionText) {
            this.interactionText = interactionText;
            return this;
        }

        public Builder setAppInfo(AppInfoImpl appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public Builder setGroupNativeAds(List<FeedNativeAd> groupNativeAds) {
            this.groupNativeAds = groupNativeAds;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setExtraInfo(ExtraInfo extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setMutableInfo(MutableInfo mutableInfo) {
            this.mutableInfo = mutableInfo;
            return this;
        }

        public Builder setMaterials(List<Material> materials) {
            this.materials = materials;
            return this;
        }

        public Builder setVideoCover(Material videoCover) {
            this.videoCover = videoCover;
            return this;
        }

        public Builder setEnhanceStyle(EnhanceStyle enhanceStyle) {
            this.enhanceStyle = enhanceStyle;
            return this;
        }

        public Builder setMonitors(StatisticMonitorsImpl monitors) {
            this.monitors = monitors;
            return this;
        }

        public FeedNativeAdImpl build() {
            return new FeedNativeAdImpl(this);
        }
    }
}
