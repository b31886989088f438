package com.ixtavio.feed.nativead.impl;

import androidx.annotation.NonNull;

/**
 * Immutable label a soft ad shows instead of the ad flag: its text and its colours in day and
 * night mode (0 when not given), made through Builder.
 */
public class LabelImpl {
    private final String name;
    private final int dayColor;
    private final int nightColor;

    private LabelImpl(Builder builder) {
        this.name = builder.name;
        this.dayColor = builder.dayColor;
        this.nightColor = builder.nightColor;
    }

    @NonNull
    @Override
    public String toString() {
        return "LabelImpl{name='" + name + "', dayColor=" + dayColor + ", nightColor=" + nightColor + '}';
    }

    public static class Builder {
        private String name;
        private int dayColor;
        private int nightColor;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDayColor(int dayColor) {
            this.dayColor = dayColor;
            return this;
        }

        public Builder setNightColor(int nightColor) {
            this.nightColor = nightColor;
            return this;
        }

        public LabelImpl build() {
            return new LabelImpl(this);
        }
    }
}
