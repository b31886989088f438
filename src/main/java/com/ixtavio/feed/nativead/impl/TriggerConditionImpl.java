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
