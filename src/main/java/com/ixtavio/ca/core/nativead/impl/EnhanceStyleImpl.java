package com.ixtavio.ca.core.nativead.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.nativead.EnhanceStyle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Immutable enhanced style, made through Builder. */
public class EnhanceStyleImpl extends EnhanceStyle {
    private final long id;
    private final String type;
    private final Map<String, String> styleInfo;

    private EnhanceStyleImpl(Builder builder) {
        this.id = builder.id;
        this.type = builder.type;
        this.styleInfo = builder.styleInfo != null
                ? Collections.unmodifiableMap(new HashMap<>(builder.styleInfo)) : null;
    }

    @Override
    public long getId() {
        return id;
    }

    @Nullable
    @Override
    public String getType() {
        return type;
    }

    @Nullable
    @Override
    public Map<String, String> getStyleInfo() {
        return styleInfo;
    }

    @NonNull
    @Override
    public String toString() {
        return "EnhanceStyleImpl{id=" + id + ", type='" + type + "', styleInfo=" + styleInfo + '}';
    }

    /** The ad part as JSON, as EnhanceStyleImpl.createFromJson reads it back. */
    public org.json.JSONObject toJSONObject() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("id", id);
            json.put("type", type);
            json.put("styleInfo", styleInfo != null ? new org.json.JSONObject(styleInfo) : null);
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("EnhanceStyleImpl", "toJSONObject", e);
        }
        return json;
    }

    /** The ad part toJSONObject wrote; null for empty or unreadable text. */
    @androidx.annotation.Nullable
    public static EnhanceStyleImpl createFromJson(String jsonStr) {
        if (android.text.TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(jsonStr);
            Builder builder = new Builder();
            builder.id = json.optLong("id");
            builder.type = json.optString("type", null);
            builder.styleInfo = com.ixtavio.feed.nativead.impl.NativeAdUtilities.jsonToMap(json.optString("styleInfo", null));
            return builder.build();
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("EnhanceStyleImpl", "createFromJson", e);
            return null;
        }
    }

    public static class Builder {
        private long id;
        private String type;
        private Map<String, String> styleInfo;

        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setStyleInfo(Map<String, String> styleInfo) {
            this.styleInfo = styleInfo;
            return this;
        }

        public EnhanceStyleImpl build() {
            return new EnhanceStyleImpl(this);
        }
    }
}
