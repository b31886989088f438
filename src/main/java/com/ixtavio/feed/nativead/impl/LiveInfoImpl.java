package com.ixtavio.feed.nativead.impl;

import androidx.annotation.NonNull;

import com.ixtavio.feed.nativead.LiveInfo;

/**
 * Immutable live room of a live-stream ad (stream address, the live SDK's pass-through data, open
 * room id, request id, live kind and position), made through Builder.
 */
public class LiveInfoImpl implements LiveInfo {
    private final String liveStreamUrl;
    private final String liveSdkTransparent;
    private final String openRoomId;
    private final String requestId;
    private final int liveType;
    private final int position;

    private LiveInfoImpl(Builder builder) {
        this.liveStreamUrl = builder.liveStreamUrl;
        this.liveSdkTransparent = builder.liveSdkTransparent;
        this.openRoomId = builder.openRoomId;
        this.requestId = builder.requestId;
        this.liveType = builder.liveType;
        this.position = builder.position;
    }

    @Override
    public int getLiveType() {
        return liveType;
    }

    @Override
    public String getOpenRoomId() {
        return openRoomId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getLiveSdkTransparent() {
        return liveSdkTransparent;
    }

    public int getPosition() {
        return position;
    }

    @NonNull
    @Override
    public String toString() {
        return "LiveInfoImpl{liveStreamUrl='" + liveStreamUrl + "', openRoomId='" + openRoomId + "', requestId='"
                + requestId + "', liveType=" + liveType + ", position=" + position + '}';
    }

    /** The ad part as JSON, as LiveInfoImpl.createFromJson reads it back. */
    public org.json.JSONObject toJSONObject() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("liveStreamUrl", liveStreamUrl);
            json.put("liveSdkTransparent", liveSdkTransparent);
            json.put("openRoomId", openRoomId);
            json.put("requestId", requestId);
            json.put("liveType", liveType);
            json.put("position", position);
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("LiveInfoImpl", "toJSONObject", e);
        }
        return json;
    }

    /** The ad part toJSONObject wrote; null for empty or unreadable text. */
    @androidx.annotation.Nullable
    public static LiveInfoImpl createFromJson(String jsonStr) {
        if (android.text.TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(jsonStr);
            Builder builder = new Builder();
            builder.liveStreamUrl = json.optString("liveStreamUrl", null);
            builder.liveSdkTransparent = json.optString("liveSdkTransparent", null);
            builder.openRoomId = json.optString("openRoomId", null);
            builder.requestId = json.optString("requestId", null);
            builder.liveType = json.optInt("liveType");
            builder.position = json.optInt("position");
            return builder.build();
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("LiveInfoImpl", "createFromJson", e);
            return null;
        }
    }

    public static class Builder {
        private String liveStreamUrl;
        private String liveSdkTransparent;
        private String openRoomId;
        private String requestId;
        private int liveType;
        private int position;

        public Builder setLiveStreamUrl(String liveStreamUrl) {
            this.liveStreamUrl = liveStreamUrl;
            return this;
        }

        public Builder setLiveSdkTransparent(String liveSdkTransparent) {
            this.liveSdkTransparent = liveSdkTransparent;
            return this;
        }

        public Builder setOpenRoomId(String openRoomId) {
            this.openRoomId = openRoomId;
            return this;
        }

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setLiveType(int liveType) {
            this.liveType = liveType;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public LiveInfoImpl build() {
            return new LiveInfoImpl(this);
        }
    }
}
