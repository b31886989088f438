package com.heytap.omas.omkms.data;

import com.heytap.omas.proto.Omkms3;

/**
 * What one crypto call works with: the key type ("SessionKey" with the service session's keys, or
 * "WB" with the white-box key), the app's session data, and the service session when there is one.
 */
public final class UserInitInfo {
    private final String keyType;
    private final KmsSession initParamData;
    private final Omkms3.ServiceSessionInfo serviceSessionInfo;

    private UserInitInfo(Builder b) {
        this.keyType = b.keyType;
        this.initParamData = b.initParamData;
        this.serviceSessionInfo = b.serviceSessionInfo;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getKeyType() {
        return keyType;
    }

    public KmsSession getInitParamData() {
        return initParamData;
    }

    public Omkms3.ServiceSessionInfo getServiceSessionInfo() {
        return serviceSessionInfo;
    }

    public static final class Builder {
        private String keyType;
        private KmsSession initParamData;
        private Omkms3.ServiceSessionInfo serviceSessionInfo;

        public Builder setKeyType(String keyType) {
            this.keyType = keyType;
            return this;
        }

        public Builder setInitParamData(KmsSession initParamData) {
            this.initParamData = initParamData;
            return this;
        }

        public Builder setServiceSessionInfo(Omkms3.ServiceSessionInfo serviceSessionInfo) {
            this.serviceSessionInfo = serviceSessionInfo;
            return this;
        }

        public UserInitInfo build() {
            return new UserInitInfo(this);
        }
    }
}
