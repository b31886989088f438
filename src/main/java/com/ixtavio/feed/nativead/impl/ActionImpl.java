package com.ixtavio.feed.nativead.impl;

import androidx.annotation.NonNull;

import com.ixtavio.feed.nativead.Action;

/**
 * An ad's click action as the loaders read it: type, landing page, deep link, app package and
 * whether the deep link opens the market's detail page.
 */
public class ActionImpl implements Action {
    private final int type;
    private final String targetUrl;
    private final String deeplinkUrl;
    private final String packageName;
    private final boolean marketDp;

    private final int tkPosition;
    private final String tkRoomId;
    private final String tkRequestId;
    private final String tkTrans;
    private final String wxExtInfo;
    private final String wxMiniProgramId;
    private final String wxMiniProgramPath;
    private final String instantAppUrl;
    private final String instantCreateIcon;
    private final boolean webNecessary;

    private final String clientTraceId;

    private ActionImpl(Builder builder) {
        clientTraceId = builder.clientTraceId;
        webNecessary = builder.webNecessary;
        tkPosition = builder.tkPosition;
        tkRoomId = builder.tkRoomId;
        tkRequestId = builder.tkRequestId;
        tkTrans = builder.tkTrans;
        wxExtInfo = builder.wxExtInfo;
        wxMiniProgramId = builder.wxMiniProgramId;
        wxMiniProgramPath = builder.wxMiniProgramPath;
        instantAppUrl = builder.instantAppUrl;
        instantCreateIcon = builder.instantCreateIcon;
        type = builder.type;
        targetUrl = builder.targetUrl;
        deeplinkUrl = builder.deeplinkUrl;
        packageName = builder.packageName;
        marketDp = builder.marketDp;
    }

    /** True when the action must be able to fall back to the ad's web page. */
    public boolean isWebNecessary() {
        return webNecessary;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean isMarketDp() {
        return marketDp;
    }

    @NonNull
    @Override
    public String toString() {
        return "ActionImpl{type=" + type + ", targetUrl=" + targetUrl + ", deeplinkUrl=" + deeplinkUrl
                + ", packageName=" + packageName + ", marketDp=" + marketDp + "}";
    }

    @Override
    public int getTkPosition() {
        return tkPosition;
    }

    @Override
    public String getTkRoomId() {
        return tkRoomId;
    }

    @Override
    public String getTkRequestId() {
        return tkRequestId;
    }

    @Override
    public String getTkTrans() {
        return tkTrans;
    }

    @Override
    public String getWxExtInfo() {
        return wxExtInfo;
    }

    @Override
    public String getWxMiniProgramId() {
        return wxMiniProgramId;
    }

    @Override
    public String getWxMiniProgramPath() {
        return wxMiniProgramPath;
    }

    @Override
    public String getInstantAppUrl() {
        return instantAppUrl;
    }

    @Override
    public String getInstantCreateIcon() {
        return instantCreateIcon;
    }

    public String getClientTraceId() {
        return clientTraceId;
    }

    /** The ad part as JSON, as ActionImpl.createFromJson reads it back. */
    public org.json.JSONObject toJSONObject() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("type", type);
            json.put("targetUrl", targetUrl);
            json.put("deeplinkUrl", deeplinkUrl);
            json.put("packageName", packageName);
            json.put("marketDp", marketDp);
            json.put("tkPosition", tkPosition);
            json.put("tkRoomId", tkRoomId);
            json.put("tkRequestId", tkRequestId);
            json.put("tkTrans", tkTrans);
            json.put("wxExtInfo", wxExtInfo);
            json.put("wxMiniProgramId", wxMiniProgramId);
            json.put("wxMiniProgramPath", wxMiniProgramPath);
            json.put("instantAppUrl", instantAppUrl);
            json.put("instantCreateIcon", instantCreateIcon);
            json.put("webNecessary", webNecessary);
            json.put("clientTraceId", clientTraceId);
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("ActionImpl", "toJSONObject", e);
        }
        return json;
    }

    /** The ad part toJSONObject wrote; null for empty or unreadable text. */
    @androidx.annotation.Nullable
    public static ActionImpl createFromJson(String jsonStr) {
        if (android.text.TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(jsonStr);
            Builder builder = new Builder();
            builder.type = json.optInt("type");
            builder.targetUrl = json.optString("targetUrl", null);
            builder.deeplinkUrl = json.optString("deeplinkUrl", null);
            builder.packageName = json.optString("packageName", null);
            builder.marketDp = json.optBoolean("marketDp");
            builder.tkPosition = json.optInt("tkPosition");
            builder.tkRoomId = json.optString("tkRoomId", null);
            builder.tkRequestId = json.optString("tkRequestId", null);
            builder.tkTrans = json.optString("tkTrans", null);
            builder.wxExtInfo = json.optString("wxExtInfo", null);
            builder.wxMiniProgramId = json.optString("wxMiniProgramId", null);
            builder.wxMiniProgramPath = json.optString("wxMiniProgramPath", null);
            builder.instantAppUrl = json.optString("instantAppUrl", null);
            builder.instantCreateIcon = json.optString("instantCreateIcon", null);
            builder.webNecessary = json.optBoolean("webNecessary");
            builder.clientTraceId = json.optString("clientTraceId", null);
            return builder.build();
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("ActionImpl", "createFromJson", e);
            return null;
        }
    }

    public static class Builder {
        private int tkPosition;
        private String tkRoomId;
        private String tkRequestId;
        private String tkTrans;
        private String wxExtInfo;
        private String wxMiniProgramId;
        private String wxMiniProgramPath;
        private String instantAppUrl;
        private String instantCreateIcon;

        public Builder setTkPosition(int tkPosition) {
            this.tkPosition = tkPosition;
            return this;
        }

        public Builder setTkRoomId(String tkRoomId) {
            this.tkRoomId = tkRoomId;
            return this;
        }

        public Builder setTkRequestId(String tkRequestId) {
            this.tkRequestId = tkRequestId;
            return this;
        }

        public Builder setTkTrans(String tkTrans) {
            this.tkTrans = tkTrans;
            return this;
        }

        public Builder setWxExtInfo(String wxExtInfo) {
            this.wxExtInfo = wxExtInfo;
            return this;
        }

        public Builder setWxMiniProgramId(String wxMiniProgramId) {
            this.wxMiniProgramId = wxMiniProgramId;
            return this;
        }

        public Builder setWxMiniProgramPath(String wxMiniProgramPath) {
            this.wxMiniProgramPath = wxMiniProgramPath;
            return this;
        }

        public Builder setInstantAppUrl(String instantAppUrl) {
            this.instantAppUrl = instantAppUrl;
            return this;
        }

        public Builder setInstantCreateIcon(String instantCreateIcon) {
            this.instantCreateIcon = instantCreateIcon;
            return this;
        }

        private int type;
        private String targetUrl;
        private String deeplinkUrl;
        private String packageName;
        private boolean marketDp;
        private boolean webNecessary;

        public Builder setWebNecessary(boolean webNecessary) {
            this.webNecessary = webNecessary;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public Builder setDeeplinkUrl(String deeplinkUrl) {
            this.deeplinkUrl = deeplinkUrl;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setMarketDp(boolean marketDp) {
            this.marketDp = marketDp;
            return this;
        }

        private String clientTraceId;

        public Builder setClientTraceId(String clientTraceId) {
            this.clientTraceId = clientTraceId;
            return this;
        }

        public ActionImpl build() {
            return new ActionImpl(this);
        }
    }
}
