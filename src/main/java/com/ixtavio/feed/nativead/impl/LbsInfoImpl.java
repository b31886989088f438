package com.ixtavio.feed.nativead.impl;

import androidx.annotation.NonNull;

/**
 * Immutable place search of a location ad: the keyword looked up and the location it is looked up
 * around (the request's; out of range when the request has none), made through Builder.
 */
public class LbsInfoImpl {
    private final String keyword;
    private final double lat;
    private final double lon;

    private LbsInfoImpl(Builder builder) {
        this.keyword = builder.keyword;
        this.lat = builder.lat;
        this.lon = builder.lon;
    }

    @NonNull
    @Override
    public String toString() {
        return "LbsInfoImpl{keyword='" + keyword + "', lat=" + lat + ", lon=" + lon + '}';
    }

    /** The ad part as JSON, as LbsInfoImpl.createFromJson reads it back. */
    public org.json.JSONObject toJSONObject() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("keyword", keyword);
            json.put("lat", lat);
            json.put("lon", lon);
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("LbsInfoImpl", "toJSONObject", e);
        }
        return json;
    }

    /** The ad part toJSONObject wrote; null for empty or unreadable text. */
    @androidx.annotation.Nullable
    public static LbsInfoImpl createFromJson(String jsonStr) {
        if (android.text.TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(jsonStr);
            Builder builder = new Builder();
            builder.keyword = json.optString("keyword", null);
            builder.lat = json.optDouble("lat", 0);
            builder.lon = json.optDouble("lon", 0);
            return builder.build();
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("LbsInfoImpl", "createFromJson", e);
            return null;
        }
    }

    public static class Builder {
        private String keyword;
        private double lat = Double.MAX_VALUE;
        private double lon = Double.MAX_VALUE;

        public Builder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Builder setLocation(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
            return this;
        }

        public LbsInfoImpl build() {
            return new LbsInfoImpl(this);
        }
    }
}
