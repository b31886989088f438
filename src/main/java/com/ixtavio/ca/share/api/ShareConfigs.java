package com.ixtavio.ca.share.api;

/**
 * Settings of the share service: the WeChat app id shares are sent with.
 */
public class ShareConfigs {
    public final String wxAppId;

    private ShareConfigs(Builder builder) {
        wxAppId = builder.wxAppId;
    }

    @Override
    public String toString() {
        return "ShareConfigs{wxAppId='" + wxAppId + "'}";
    }

    public static class Builder {
        private String wxAppId;

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public ShareConfigs build() {
            return new ShareConfigs(this);
        }
    }
}
