package com.ixtavio.feed.nativead.impl;

import androidx.annotation.NonNull;

import com.ixtavio.feed.nativead.ExtraInfo;

/**
 * A brand ad's report rules as the ad server's "brandReportStrategy" sets them; all off by default.
 */
public class BrandReportStrategyImpl implements ExtraInfo.BrandReportStrategy {
    private final boolean exposeReportNew;
    private final boolean playBeginReportNew;
    private final int playReportDelay;

    private BrandReportStrategyImpl(Builder builder) {
        exposeReportNew = builder.exposeReportNew;
        playBeginReportNew = builder.playBeginReportNew;
        playReportDelay = builder.playReportDelay;
    }

    @Override
    public boolean isExposeReportNew() {
        return exposeReportNew;
    }

    @Override
    public boolean isPlayBeginReportNew() {
        return playBeginReportNew;
    }

    @Override
    public int getPlayReportDelay() {
        return playReportDelay;
    }

    @NonNull
    @Override
    public String toString() {
        return "BrandReportStrategy{exposeNew=" + exposeReportNew + ", playBeginNew=" + playBeginReportNew
                + ", playDelay=" + playReportDelay + "}";
    }

    /** The ad part as JSON, as BrandReportStrategyImpl.createFromJson reads it back. */
    public org.json.JSONObject toJSONObject() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("exposeReportNew", exposeReportNew);
            json.put("playBeginReportNew", playBeginReportNew);
            json.put("playReportDelay", playReportDelay);
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("BrandReportStrategyImpl", "toJSONObject", e);
        }
        return json;
    }

    /** The ad part toJSONObject wrote; null for empty or unreadable text. */
    @androidx.annotation.Nullable
    public static BrandReportStrategyImpl createFromJson(String jsonStr) {
        if (android.text.TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(jsonStr);
            Builder builder = new Builder();
            builder.exposeReportNew = json.optBoolean("exposeReportNew");
            builder.playBeginReportNew = json.optBoolean("playBeginReportNew");
            builder.playReportDelay = json.optInt("playReportDelay");
            return builder.build();
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("BrandReportStrategyImpl", "createFromJson", e);
            return null;
        }
    }

    public static class Builder {
        private boolean exposeReportNew;
        private boolean playBeginReportNew;
        private int playReportDelay;

        public Builder setExposeReportNew(boolean exposeReportNew) {
            this.exposeReportNew = exposeReportNew;
            return this;
        }

        public Builder setPlayBeginReportNew(boolean playBeginReportNew) {
            this.playBeginReportNew = playBeginReportNew;
            return this;
        }

        public Builder setPlayReportDelay(int playReportDelay) {
            this.playReportDelay = playReportDelay;
            return this;
        }

        public BrandReportStrategyImpl build() {
            return new BrandReportStrategyImpl(this);
        }
    }
}
