package com.ixtavio.feed.nativead.impl;

import androidx.annotation.NonNull;

import com.ixtavio.feed.nativead.ExtraInfo;

/**
 * When an ad counts as exposed, as the ad server's track strategy sets it.
 */
public class TriggerConditionImpl implements ExtraInfo.TriggerCondition {
    private final float visibleAreaRatio;
    private final long visibleDuration;
    private final long reportInterval;

    private TriggerConditionImpl(Builder builder) {
        visibleAreaRatio = builder.visibleAreaRatio;
        visibleDuration = builder.visibleDuration;
        reportInterval = builder.reportInterval;
    }

    @Override
    public float getVisibleAreaRatio() {
        return visibleAreaRatio;
    }

    @Override
    public long getVisibleDuration() {
        return visibleDuration;
    }

    @Override
    public long getReportInterval() {
        return reportInterval;
    }

    @NonNull
    @Override
    public String toString() {
        return "TriggerCondition{ratio=" + visibleAreaRatio + ", duration=" + visibleDuration
                + ", interval=" + reportInterval + "}";
    }

    /** The ad part as JSON, as TriggerConditionImpl.createFromJson reads it back. */
    public org.json.JSONObject toJSONObject() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("visibleAreaRatio", visibleAreaRatio);
            json.put("visibleDuration", visibleDuration);
            json.put("reportInterval", reportInterval);
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("TriggerConditionImpl", "toJSONObject", e);
        }
        return json;
    }

    /** The ad part toJSONObject wrote; null for empty or unreadable text. */
    @androidx.annotation.Nullable
    public static TriggerConditionImpl createFromJson(String jsonStr) {
        if (android.text.TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(jsonStr);
            Builder builder = new Builder();
            builder.visibleAreaRatio = (float) json.optDouble("visibleAreaRatio", 0);
            builder.visibleDuration = json.optLong("visibleDuration");
            builder.reportInterval = json.optLong("reportInterval");
            return builder.build();
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("TriggerConditionImpl", "createFromJson", e);
            return null;
        }
    }

    public static class Builder {
        private float visibleAreaRatio;
        private long visibleDuration;
        private long reportInterval;

        public Builder setVisibleAreaRatio(float visibleAreaRatio) {
            this.visibleAreaRatio = visibleAreaRatio;
            return this;
        }

        public Builder setVisibleDuration(long visibleDuration) {
            this.visibleDuration = visibleDuration;
            return this;
        }

        public Builder setReportInterval(long reportInterval) {
            this.reportInterval = reportInterval;
            return this;
        }

        public TriggerConditionImpl build() {
            return new TriggerConditionImpl(this);
        }
    }
}
