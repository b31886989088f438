package com.ixtavio.feed.nativead.impl;

import androidx.annotation.NonNull;

/**
 * Immutable calendar appointment an ad offers: its id and kind (1 always handled, 2 only where
 * appointments are supported), the ad's trace id, the event's title, description, times, alert and
 * memo, where it leads, and its monitors as a JSON array of {event, urls}, made through Builder.
 */
public class AppointmentInfoImpl {
    private final long id;
    private final int type;
    private final String traceId;
    private final String title;
    private final String desc;
    private final long beginTime;
    private final long endTime;
    private final int alertAheadTime;
    private final int alertType;
    private final String memo;
    private final String deeplinkUrl;
    private final String targetUrl;
    private final String instantUrl;
    private final String trackings;

    private AppointmentInfoImpl(Builder builder) {
        this.id = builder.id;
        this.type = builder.type;
        this.traceId = builder.traceId;
        this.title = builder.title;
        this.desc = builder.desc;
        this.beginTime = builder.beginTime;
        this.endTime = builder.endTime;
        this.alertAheadTime = builder.alertAheadTime;
        this.alertType = builder.alertType;
        this.memo = builder.memo;
        this.deeplinkUrl = builder.deeplinkUrl;
        this.targetUrl = builder.targetUrl;
        this.instantUrl = builder.instantUrl;
        this.trackings = builder.trackings;
    }

    public int getType() {
        return type;
    }

    @NonNull
    @Override
    public String toString() {
        return "AppointmentInfoImpl{id=" + id + ", type=" + type + ", traceId='" + traceId + "', title='" + title
                + "', beginTime=" + beginTime + ", endTime=" + endTime + ", alertAheadTime=" + alertAheadTime
                + ", alertType=" + alertType + ", deeplinkUrl='" + deeplinkUrl + "', targetUrl='" + targetUrl
                + "', instantUrl='" + instantUrl + "', trackings=" + trackings + '}';
    }

    /** The ad part as JSON, as AppointmentInfoImpl.createFromJson reads it back. */
    public org.json.JSONObject toJSONObject() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("id", id);
            json.put("type", type);
            json.put("traceId", traceId);
            json.put("title", title);
            json.put("desc", desc);
            json.put("beginTime", beginTime);
            json.put("endTime", endTime);
            json.put("alertAheadTime", alertAheadTime);
            json.put("alertType", alertType);
            json.put("memo", memo);
            json.put("deeplinkUrl", deeplinkUrl);
            json.put("targetUrl", targetUrl);
            json.put("instantUrl", instantUrl);
            json.put("trackings", trackings);
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("AppointmentInfoImpl", "toJSONObject", e);
        }
        return json;
    }

    /** The ad part toJSONObject wrote; null for empty or unreadable text. */
    @androidx.annotation.Nullable
    public static AppointmentInfoImpl createFromJson(String jsonStr) {
        if (android.text.TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(jsonStr);
            Builder builder = new Builder();
            builder.id = json.optLong("id");
            builder.type = json.optInt("type");
            builder.traceId = json.optString("traceId", null);
            builder.title = json.optString("title", null);
            builder.desc = json.optString("desc", null);
            builder.beginTime = json.optLong("beginTime");
            builder.endTime = json.optLong("endTime");
            builder.alertAheadTime = json.optInt("alertAheadTime");
            builder.alertType = json.optInt("alertType");
            builder.memo = json.optString("memo", null);
            builder.deeplinkUrl = json.optString("deeplinkUrl", null);
            builder.targetUrl = json.optString("targetUrl", null);
            builder.instantUrl = json.optString("instantUrl", null);
            builder.trackings = json.optString("trackings", null);
            return builder.build();
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("AppointmentInfoImpl", "createFromJson", e);
            return null;
        }
    }

    public static class Builder {
        private long id;
        private int type;
        private String traceId;
        private String title;
        private String desc;
        private long beginTime;
        private long endTime;
        private int alertAheadTime;
        private int alertType;
        private String memo;
        private String deeplinkUrl;
        private String targetUrl;
        private String instantUrl;
        private String trackings;

        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setBeginTime(long beginTime) {
            this.beginTime = beginTime;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setAlertAheadTime(int alertAheadTime) {
            this.alertAheadTime = alertAheadTime;
            return this;
        }

        public Builder setAlertType(int alertType) {
            this.alertType = alertType;
            return this;
        }

        public Builder setMemo(String memo) {
            this.memo = memo;
            return this;
        }

        public Builder setDeeplinkUrl(String deeplinkUrl) {
            this.deeplinkUrl = deeplinkUrl;
            return this;
        }

        public Builder setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public Builder setInstantUrl(String instantUrl) {
            this.instantUrl = instantUrl;
            return this;
        }

        public Builder setTrackings(String trackings) {
            this.trackings = trackings;
            return this;
        }

        public AppointmentInfoImpl build() {
            return new AppointmentInfoImpl(this);
        }
    }
}
