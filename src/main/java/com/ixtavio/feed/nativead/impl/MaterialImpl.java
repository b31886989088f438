package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.feed.nativead.Material;

/**
 * One material of an ad as the loaders build it: its id, address, checksum, size, width/height
 * ratio and the local file it is (or will be) stored in. Built with Builder.
 */
public class MaterialImpl implements Material {
    private final int id;
    private final String url;
    private final String md5;
    private final long size;
    private final float aspectRatio;
    private final String filePath;

    private MaterialImpl(Builder builder) {
        id = builder.id;
        url = builder.url;
        md5 = builder.md5;
        size = builder.size;
        aspectRatio = builder.aspectRatio;
        filePath = builder.filePath;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public long getSize() {
        return size;
    }

    /** Width divided by height; 0 when unknown. */
    public float getAspectRatio() {
        return aspectRatio;
    }

    /** A material is usable when it has an address. */
    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }

    @Override
    public String toString() {
        return "MaterialImpl{id=" + id + ", url='" + url + "', md5='" + md5 + "', size=" + size
                + ", aspectRatio=" + aspectRatio + ", filePath='" + filePath + "'}";
    }

    /** The ad part as JSON, as MaterialImpl.createFromJson reads it back. */
    public org.json.JSONObject toJSONObject() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("id", id);
            json.put("url", url);
            json.put("md5", md5);
            json.put("size", size);
            json.put("aspectRatio", aspectRatio);
            json.put("filePath", filePath);
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("MaterialImpl", "toJSONObject", e);
        }
        return json;
    }

    /** The ad part toJSONObject wrote; null for empty or unreadable text. */
    @androidx.annotation.Nullable
    public static MaterialImpl createFromJson(String jsonStr) {
        if (android.text.TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(jsonStr);
            Builder builder = new Builder(json.optString("url", null));
            builder.id = json.optInt("id");
            builder.md5 = json.optString("md5", null);
            builder.size = json.optLong("size");
            builder.aspectRatio = (float) json.optDouble("aspectRatio", 0);
            builder.filePath = json.optString("filePath", null);
            return builder.build();
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("MaterialImpl", "createFromJson", e);
            return null;
        }
    }

    public static class Builder {
        private final String url;
        private int id;
        private String md5;
        private long size;
        private float aspectRatio;
        private String filePath;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setSize(long size) {
            this.size = size;
            return this;
        }

        public Builder setAspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public MaterialImpl build() {
            return new MaterialImpl(this);
        }
    }
}
