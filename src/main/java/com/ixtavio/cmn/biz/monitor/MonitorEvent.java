package com.ixtavio.cmn.biz.monitor;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Facts of one monitored ad event that go into its monitor links: where the ad was clicked, what
 * the click opened, how long its video played, the content urls and the transparent values of the
 * track. Click position and result are reported as the codes of their enums.
 */
public final class MonitorEvent {

    /** Where on the ad the click landed. */
    public enum ClickPositionType {
        OTHER("0"), IMAGE("1"), CLICK_BUTTON("2"), TEXT("3"), OPEN_BUTTON("4");

        private final String code;

        ClickPositionType(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /** What the click opened. */
    public enum ClickResultType {
        OTHER("0"), WEB_URL("1"), DEEP_LINK("2"), QA("3"), APP_SHOP("4"), MINI_PROGRAM("5"), APP_HOME("6");

        private final String code;

        ClickResultType(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    private final ClickPositionType clickPosition;
    private final ClickResultType clickResultType;
    private final int videoPlayedTime;
    private final List<String> contentUrls;
    private final Map<String, String> transparentMap;

    private MonitorEvent(Builder builder) {
        clickPosition = builder.clickPosition;
        clickResultType = builder.clickResultType;
        videoPlayedTime = builder.videoPlayedTime;
        contentUrls = builder.contentUrls;
        transparentMap = builder.transparentMap;
    }

    /** The click position's report code, or "" when none was set. */
    public String getClickPositionType() {
        return clickPosition != null ? clickPosition.getCode() : "";
    }

    /** The click result's report code, or "" when none was set. */
    public String getClickResultType() {
        return clickResultType != null ? clickResultType.getCode() : "";
    }

    public int getVideoPlayedTime() {
        return videoPlayedTime;
    }

    public List<String> getContentUrls() {
        return contentUrls != null ? contentUrls : Collections.<String>emptyList();
    }

    public Map<String, String> getTransparentMap() {
        return transparentMap;
    }

    /** A builder holding this event's values, to derive a changed copy. */
    public Builder newBuilder() {
        return new Builder().setClickPosition(clickPosition).setClickResultType(clickResultType)
                .setVideoPlayedTime(videoPlayedTime).setContentUrls(contentUrls).setTransparentMap(transparentMap);
    }

    @Override
    public String toString() {
        return "MonitorEvent{position=" + getClickPositionType() + ", result=" + getClickResultType()
                + ", videoPlayedTime=" + videoPlayedTime + ", contentUrls=" + contentUrls
                + ", transparentMap=" + transparentMap + "}";
    }

    public static final class Builder {
        private ClickPositionType clickPosition;
        private ClickResultType clickResultType;
        private int videoPlayedTime;
        private List<String> contentUrls;
        private Map<String, String> transparentMap;

        public Builder setClickPosition(ClickPositionType clickPosition) {
            this.clickPosition = clickPosition;
            return this;
        }

        public Builder setClickResultType(ClickResultType clickResultType) {
            this.clickResultType = clickResultType;
            return this;
        }

        public Builder setVideoPlayedTime(int videoPlayedTime) {
            this.videoPlayedTime = videoPlayedTime;
            return this;
        }

        public Builder setContentUrls(List<String> contentUrls) {
            this.contentUrls = contentUrls;
            return this;
        }

        public Builder setTransparentMap(Map<String, String> transparentMap) {
            this.transparentMap = transparentMap;
            return this;
        }

        public MonitorEvent build() {
            return new MonitorEvent(this);
        }
    }
}
