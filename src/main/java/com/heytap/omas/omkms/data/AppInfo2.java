package com.heytap.omas.omkms.data;

/**
 * Who the app is to the key service: its service (app) name and access key, its white-box key ids
 * and version, the sign mode and environment, and how it authenticates ("WB" with a white-box
 * key, else "CERTS").
 */
public class AppInfo2 {
    public static final String AUTH_MODE_WB = "WB";
    public static final String AUTH_MODE_CERTS = "CERTS";

    private final byte[] appName;
    private final byte[] accessKey;
    private final byte[] wbId;
    private final byte[] wbKeyId;
    private final int wbVersion;
    private final int signMode;
    private final EnvConfig envConfig;

    protected AppInfo2(byte[] appName, byte[] accessKey, byte[] wbId, byte[] wbKeyId, int wbVersion,
                       int signMode, EnvConfig envConfig) {
        this.appName = appName;
        this.accessKey = accessKey;
        this.wbId = wbId;
        this.wbKeyId = wbKeyId;
        this.wbVersion = wbVersion;
        this.signMode = signMode;
        this.envConfig = envConfig;
    }

    public byte[] getAppName() {
        return appName;
    }

    public byte[] getAccessKey() {
        return accessKey;
    }

    public byte[] getWbId() {
        return wbId;
    }

    public byte[] getWbKeyId() {
        return wbKeyId;
    }

    public int getWbVersion() {
        return wbVersion;
    }

    public int getSignMode() {
        return signMode;
    }

    /** The device's id, as the key service's account names it. */
    public byte[] getDeviceId() {
        return com.heytap.omas.omkms.utils.DeviceInfoHelper.getInstance().getDeviceId().getBytes();
    }

    public EnvConfig getEnvConfig() {
        return envConfig;
    }

    /** "WB" when the app has a white-box key id, else "CERTS". */
    public String getAuthMode() {
        return wbId != null && wbId.length > 0 ? AUTH_MODE_WB : AUTH_MODE_CERTS;
    }

    @Override
    public String toString() {
        return "AppInfo{appName=" + (appName == null ? null : new String(appName))
                + ", authMode=" + getAuthMode() + ", wbVersion=" + wbVersion
                + ", signMode=" + signMode + ", env=" + envConfig + '}';
    }
}
