package com.ixtavio.ca.core.nativead.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.nativead.ItemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable goods item of one sub item of an ad (its kind, heat icon and heat value, and the tag
 * texts it shows), made through Builder.
 */
public class ItemInfoImpl implements ItemInfo {
    private final int type;
    private final String heatIconType;
    private final long heatValue;
    private final List<String> tags;

    private ItemInfoImpl(Builder builder) {
        this.type = builder.type;
        this.heatIconType = builder.heatIconType;
        this.heatValue = builder.heatValue;
        this.tags = builder.tags != null ? Collections.unmodifiableList(new ArrayList<>(builder.tags)) : null;
    }

    @NonNull
    @Override
    public String toString() {
        return "ItemInfoImpl{type=" + type + ", heatIconType='" + heatIconType + "', heatValue=" + heatValue
                + ", tags=" + tags + '}';
    }

    /** The ad part as JSON, as ItemInfoImpl.createFromJson reads it back. */
    public org.json.JSONObject toJSONObject() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("type", type);
            json.put("heatIconType", heatIconType);
            json.put("heatValue", heatValue);
            json.put("tags", tags != null ? new org.json.JSONArray(tags) : null);
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("ItemInfoImpl", "toJSONObject", e);
        }
        return json;
    }

    /** The ad part toJSONObject wrote; null for empty or unreadable text. */
    @androidx.annotation.Nullable
    public static ItemInfoImpl createFromJson(String jsonStr) {
        if (android.text.TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(jsonStr);
            Builder builder = new Builder();
            builder.type = json.optInt("type");
            builder.heatIconType = json.optString("heatIconType", null);
            builder.heatValue = json.optLong("heatValue");
            org.json.JSONArray tagsArray = json.optJSONArray("tags");
            if (tagsArray != null) {
                java.util.List<String> tagsList = new java.util.ArrayList<>();
                for (int i = 0; i < tagsArray.length(); i++) {
                    tagsList.add(tagsArray.optString(i));
                }
                builder.tags = tagsList;
            }
            return builder.build();
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("ItemInfoImpl", "createFromJson", e);
            return null;
        }
    }

    public static class Builder {
        private int type;
        private String heatIconType;
        private long heatValue;
        private List<String> tags;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setHeatIconType(@Nullable String heatIconType) {
            this.heatIconType = heatIconType;
            return this;
        }

        public Builder setHeatValue(long heatValue) {
            this.heatValue = heatValue;
            return this;
        }

        public Builder setTags(@Nullable List<String> tags) {
            this.tags = tags;
            return this;
        }

        public ItemInfoImpl build() {
            return new ItemInfoImpl(this);
        }
    }
}
