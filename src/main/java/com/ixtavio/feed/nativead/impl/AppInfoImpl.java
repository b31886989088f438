package com.ixtavio.feed.nativead.impl;

import androidx.annotation.NonNull;

import com.ixtavio.feed.nativead.AppInfo;

/**
 * An ad's app facts as the loaders read them from the ad server's answer.
 */
public class AppInfoImpl implements AppInfo {
    private final String packageName;
    private final String name;
    private final String iconUrl;
    private final String versionName;
    private final long size;
    private final String developer;
    private final String descUrl;
    private final String permissionUrl;
    private final String privacyUrl;

    private final String desc;
    private final float score;
    private final String dynamicIconUrl;
    private final long downloadCount;
    private final String oneWordDesc;

    private AppInfoImpl(Builder builder) {
        desc = builder.desc;
        score = builder.score;
        dynamicIconUrl = builder.dynamicIconUrl;
        downloadCount = builder.downloadCount;
        oneWordDesc = builder.oneWordDesc;
        packageName = builder.packageName;
        name = builder.name;
        iconUrl = builder.iconUrl;
        versionName = builder.versionName;
        size = builder.size;
        developer = builder.developer;
        descUrl = builder.descUrl;
        permissionUrl = builder.permissionUrl;
        privacyUrl = builder.privacyUrl;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public String getDeveloper() {
        return developer;
    }

    @Override
    public String getDescUrl() {
        return descUrl;
    }

    @Override
    public String getPermissionUrl() {
        return permissionUrl;
    }

    @Override
    public String getPrivacyUrl() {
        return privacyUrl;
    }

    @NonNull
    @Override
    public String toString() {
        return "AppInfoImpl{packageName=" + packageName + ", name=" + name + ", versionName=" + versionName
                + ", size=" + size + "}";
    }

    /** The ad part as JSON, as AppInfoImpl.createFromJson reads it back. */
    public org.json.JSONObject toJSONObject() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("packageName", packageName);
            json.put("name", name);
            json.put("iconUrl", iconUrl);
            json.put("versionName", versionName);
            json.put("size", size);
            json.put("developer", developer);
            json.put("descUrl", descUrl);
            json.put("permissionUrl", permissionUrl);
            json.put("privacyUrl", privacyUrl);
            json.put("desc", desc);
            json.put("score", score);
            json.put("dynamicIconUrl", dynamicIconUrl);
            json.put("downloadCount", downloadCount);
            json.put("oneWordDesc", oneWordDesc);
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("AppInfoImpl", "toJSONObject", e);
        }
        return json;
    }

    /** The ad part toJSONObject wrote; null for empty or unreadable text. */
    @androidx.annotation.Nullable
    public static AppInfoImpl createFromJson(String jsonStr) {
        if (android.text.TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(jsonStr);
            Builder builder = new Builder();
            builder.packageName = json.optString("packageName", null);
            builder.name = json.optString("name", null);
            builder.iconUrl = json.optString("iconUrl", null);
            builder.versionName = json.optString("versionName", null);
            builder.size = json.optLong("size");
            builder.developer = json.optString("developer", null);
            builder.descUrl = json.optString("descUrl", null);
            builder.permissionUrl = json.optString("permissionUrl", null);
            builder.privacyUrl = json.optString("privacyUrl", null);
            builder.desc = json.optString("desc", null);
            builder.score = (float) json.optDouble("score", 0);
            builder.dynamicIconUrl = json.optString("dynamicIconUrl", null);
            builder.downloadCount = json.optLong("downloadCount");
            builder.oneWordDesc = json.optString("oneWordDesc", null);
            return builder.build();
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("AppInfoImpl", "createFromJson", e);
            return null;
        }
    }

    public static class Builder {
        private String packageName;
        private String name;
        private String iconUrl;
        private String versionName;
        private long size;
        private String developer;
        private String descUrl;
        private String permissionUrl;
        private String privacyUrl;

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setSize(long size) {
            this.size = size;
            return this;
        }

        public Builder setDeveloper(String developer) {
            this.developer = developer;
            return this;
        }

        public Builder setDescUrl(String descUrl) {
            this.descUrl = descUrl;
            return this;
        }

        public Builder setPermissionUrl(String permissionUrl) {
            this.permissionUrl = permissionUrl;
            return this;
        }

        public Builder setPrivacyUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
            return this;
        }

        private String desc;
        private float score;
        private String dynamicIconUrl;
        private long downloadCount;
        private String oneWordDesc;

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setScore(float score) {
            this.score = score;
            return this;
        }

        public Builder setDynamicIconUrl(String dynamicIconUrl) {
            this.dynamicIconUrl = dynamicIconUrl;
            return this;
        }

        public Builder setDownloadCount(long downloadCount) {
            this.downloadCount = downloadCount;
            return this;
        }

        public Builder setOneWordDesc(String oneWordDesc) {
            this.oneWordDesc = oneWordDesc;
            return this;
        }

        public AppInfoImpl build() {
            return new AppInfoImpl(this);
        }
    }
}
