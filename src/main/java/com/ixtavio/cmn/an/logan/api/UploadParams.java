package com.ixtavio.cmn.an.logan.api;

/**
 * What LogTool.tryUpload uploads: the business type of the logs and whether only over Wi-Fi.
 */
public class UploadParams {
    public final boolean onlyWifi;
    public final String businessType;

    private UploadParams(Builder builder) {
        onlyWifi = builder.onlyWifi;
        businessType = builder.businessType;
    }

    public static class Builder {
        private boolean onlyWifi;
        private String businessType;

        public Builder setOnlyWifi(boolean onlyWifi) {
            this.onlyWifi = onlyWifi;
            return this;
        }

        public Builder setBusinessType(String businessType) {
            this.businessType = businessType;
            return this;
        }

        public UploadParams build() {
            return new UploadParams(this);
        }
    }
}
