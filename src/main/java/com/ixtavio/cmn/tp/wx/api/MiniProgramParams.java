package com.ixtavio.cmn.tp.wx.api;

/**
 * Which WeChat mini program to open: the app id it is opened for, the mini program's id and the
 * page path inside it.
 */
public final class MiniProgramParams {
    public final String appId;
    public final String miniProgramId;
    public final String miniProgramPath;

    private MiniProgramParams(Builder builder) {
        appId = builder.appId;
        miniProgramId = builder.miniProgramId;
        miniProgramPath = builder.miniProgramPath;
    }

    @Override
    public String toString() {
        return "MiniProgramParams{appId=" + appId + ", miniProgramId=" + miniProgramId + ", path=" + miniProgramPath + "}";
    }

    public static final class Builder {
        private String appId;
        private String miniProgramId;
        private String miniProgramPath;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setMiniProgramId(String miniProgramId) {
            this.miniProgramId = miniProgramId;
            return this;
        }

        public Builder setMiniProgramPath(String miniProgramPath) {
            this.miniProgramPath = miniProgramPath;
            return this;
        }

        public MiniProgramParams build() {
            return new MiniProgramParams(this);
        }
    }
}
