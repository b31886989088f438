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

    private ActionImpl(Builder builder) {
        type = builder.type;
        targetUrl = builder.targetUrl;
        deeplinkUrl = builder.deeplinkUrl;
        packageName = builder.packageName;
        marketDp = builder.marketDp;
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

    public static class Builder {
        private int type;
        private String targetUrl;
        private String deeplinkUrl;
        private String packageName;
        private boolean marketDp;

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

        public ActionImpl build() {
            return new ActionImpl(this);
        }
    }
}
