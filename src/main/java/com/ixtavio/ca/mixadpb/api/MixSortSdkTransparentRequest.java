package com.ixtavio.ca.mixadpb.api;

import java.util.ArrayList;
import java.util.Map;

/**
 * What the SDK pass-through data for the ad sort service carries (see
 * MixRequestEncoder.encodeSortSdkTransparentRequest): SDK and instant versions, pass-through maps,
 * supported interaction types and the minor-mode facts. Built with Builder.
 */
public class MixSortSdkTransparentRequest {
    public final int versionCode;
    public final String instantVersion;
    public final Map<String, String> extMap;
    public final Map<String, String> mediaTransparent;
    public final Map<String, String> sdkToken;
    public final Integer wxAppSupportAPI;
    public final Integer openSdkVersion;
    public final ArrayList<Integer> supportInteractiveTypes;
    public final Integer minorsMode;
    public final Integer minorsModeEnable;
    public final Integer minorsModeAgeRange;

    private MixSortSdkTransparentRequest(Builder builder) {
        versionCode = builder.versionCode;
        instantVersion = builder.instantVersion;
        extMap = builder.extMap;
        mediaTransparent = builder.mediaTransparent;
        sdkToken = builder.sdkToken;
        wxAppSupportAPI = builder.wxAppSupportAPI;
        openSdkVersion = builder.openSdkVersion;
        supportInteractiveTypes = builder.supportInteractiveTypes;
        minorsMode = builder.minorsMode;
        minorsModeEnable = builder.minorsModeEnable;
        minorsModeAgeRange = builder.minorsModeAgeRange;
    }

    @Override
    public String toString() {
        return "MixSortSdkTransparentRequest{versionCode=" + versionCode + ", instantVersion='" + instantVersion
                + "', extMap=" + extMap + ", mediaTransparent=" + mediaTransparent + ", supportInteractiveTypes="
                + supportInteractiveTypes + ", minorsMode=" + minorsMode + '}';
    }

    public static class Builder {
        private int versionCode;
        private String instantVersion;
        private Map<String, String> extMap;
        private Map<String, String> mediaTransparent;
        /** Bid tokens of the server-bidding partners, by partner; an injection adds to it. */
        public Map<String, String> sdkToken;

        public Builder setSdkToken(Map<String, String> sdkToken) {
            this.sdkToken = sdkToken;
            return this;
        }
        private Integer wxAppSupportAPI;
        private Integer openSdkVersion;
        private ArrayList<Integer> supportInteractiveTypes;
        private Integer minorsMode;
        private Integer minorsModeEnable;
        private Integer minorsModeAgeRange;

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setInstantVersion(String instantVersion) {
            this.instantVersion = instantVersion;
            return this;
        }

        public Builder setExtMap(Map<String, String> extMap) {
            this.extMap = extMap;
            return this;
        }

        public Builder setMediaTransparent(Map<String, String> mediaTransparent) {
            this.mediaTransparent = mediaTransparent;
            return this;
        }

        public Builder setWXAppSupportAPI(Integer wxAppSupportAPI) {
            this.wxAppSupportAPI = wxAppSupportAPI;
            return this;
        }

        public Builder setOpenSdkVersion(Integer openSdkVersion) {
            this.openSdkVersion = openSdkVersion;
            return this;
        }

        public Builder setSupportInteractiveTypes(ArrayList<Integer> supportInteractiveTypes) {
            this.supportInteractiveTypes = supportInteractiveTypes;
            return this;
        }

        public Builder setMinorsMode(int minorsMode) {
            this.minorsMode = minorsMode;
            return this;
        }

        public Builder setMinorsModeEnable(int minorsModeEnable) {
            this.minorsModeEnable = minorsModeEnable;
            return this;
        }

        public Builder setMinorsModeAgeRange(Integer minorsModeAgeRange) {
            this.minorsModeAgeRange = minorsModeAgeRange;
            return this;
        }

        public MixSortSdkTransparentRequest build() {
            return new MixSortSdkTransparentRequest(this);
        }
    }
}
