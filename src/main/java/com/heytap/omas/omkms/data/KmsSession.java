package com.heytap.omas.omkms.data;

/**
 * An authenticated app's session data: its AppInfo2 and, after white-box authentication, the
 * white-box key the app signs and encrypts with when no service session is held.
 */
public final class KmsSession {
    private final AppInfo2 appInfo;
    private final byte[] wbKey;
    private final byte[] wbTable;

    private KmsSession(Builder b) {
        this.appInfo = b.appInfo;
        this.wbKey = b.wbKey;
        this.wbTable = b.wbTable;
    }

    public static Builder builder(AppInfo2 appInfo) {
        return new Builder(appInfo);
    }

    public AppInfo2 getAppInfo() {
        return appInfo;
    }

    /** The white-box key; null when the app authenticated by certificates. */
    public byte[] getWbKey() {
        return wbKey;
    }

    /** The white-box key table the key is used with; null when none is installed. */
    public byte[] getWbTable() {
        return wbTable;
    }

    /** How the app authenticates (AppInfo2's auth mode), which picks the response decryption. */
    public String getCryptoType() {
        return appInfo.getAuthMode();
    }

    @Override
    public String toString() {
        return "KmsSession{appInfo=" + appInfo + ", hasWbKey=" + (wbKey != null) + '}';
    }

    public static final class Builder {
        private final AppInfo2 appInfo;
        private byte[] wbKey;
        private byte[] wbTable;

        private Builder(AppInfo2 appInfo) {
            if (appInfo == null) {
                throw new IllegalArgumentException("appInfo cannot be null.");
            }
            this.appInfo = appInfo;
        }

        public Builder setWbKey(byte[] wbKey) {
            this.wbKey = wbKey;
            return this;
        }

        public Builder setWbTable(byte[] wbTable) {
            this.wbTable = wbTable;
            return this;
        }

        public KmsSession build() {
            return new KmsSession(this);
        }
    }
}
