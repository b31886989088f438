package com.heytap.omas.omkms.data;

/**
 * What SecKitClient.init needs: the app's identity to the key service (see AppInfo2), plus the
 * country and area whose key service endpoint is used.
 */
public final class InitParamSpec extends AppInfo2 {
    private final String countryCode;
    private final String areaCode;
    private final String ticketAuthMode;

    private InitParamSpec(Builder b) {
        super(b.serviceName, b.accessKey, b.wbId, b.wbKeyId, b.wbVersion, b.signMode, b.envConfig);
        this.countryCode = b.countryCode;
        this.areaCode = b.areaCode;
        this.ticketAuthMode = getAuthMode();
    }

    public static Builder newBuilder(byte[] serviceName) {
        return new Builder(serviceName);
    }

    /** Key of the stored cloud URL of this country's endpoint; null for the default one. */
    public String getCountryCode() {
        return countryCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    /** How session tickets are requested: the auth mode the spec was built with. */
    public String getTicketAuthMode() {
        return ticketAuthMode;
    }

    public static final class Builder {
        private final byte[] serviceName;
        private byte[] accessKey;
        private byte[] wbId;
        private byte[] wbKeyId;
        private int wbVersion;
        private int signMode;
        private EnvConfig envConfig = EnvConfig.RELEASE;
        private String countryCode;
        private String areaCode;

        private Builder(byte[] serviceName) {
            this.serviceName = serviceName;
        }

        public Builder setAccessKey(byte[] accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder setWbId(byte[] wbId) {
            this.wbId = wbId;
            return this;
        }

        public Builder setWbKeyId(byte[] wbKeyId) {
            this.wbKeyId = wbKeyId;
            return this;
        }

        public Builder setWbVersion(int wbVersion) {
            this.wbVersion = wbVersion;
            return this;
        }

        public Builder setSignMode(int signMode) {
            this.signMode = signMode;
            return this;
        }

        public Builder setEnvConfig(EnvConfig envConfig) {
            this.envConfig = envConfig;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setAreaCode(String areaCode) {
            this.areaCode = areaCode;
            return this;
        }

        /** @throws IllegalArgumentException when the service name or access key is empty */
        public InitParamSpec build() {
            if (serviceName == null || serviceName.length == 0 || accessKey == null || accessKey.length == 0) {
                throw new IllegalArgumentException("serviceName and accessKey must not be empty.");
            }
            return new InitParamSpec(this);
        }
    }
}
