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

    /** The ad part as JSON, as LabelImpl.createFromJson reads it back. */
    public org.json.JSONObject toJSONObject() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("name", name);
            json.put("dayColor", dayColor);
            json.put("nightColor", nightColor);
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("LabelImpl", "toJSONObject", e);
        }
        return json;
    }

    /** The ad part toJSONObject wrote; null for empty or unreadable text. */
    @androidx.annotation.Nullable
    public static LabelImpl createFromJson(String jsonStr) {
        if (android.text.TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(jsonStr);
            Builder builder = new Builder();
            builder.name = json.optString("name", null);
            builder.dayColor = json.optInt("dayColor");
            builder.nightColor = json.optInt("nightColor");
            return builder.build();
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("LabelImpl", "createFromJson", e);
            return null;
        }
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
