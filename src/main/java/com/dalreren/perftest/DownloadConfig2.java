package com.dalreren.perftest;

/**
 * Settings of the market download client: who calls (app id, key, channel), the query key and
 * secret, and how downloads are kept. Setters chain.
 */
public class DownloadConfig2 {
    private String appId;
    private String appKey;
    private String channel;
    private String key;
    private String secret;
    private boolean debug;
    private boolean featureEnabled;
    private boolean isolatedDownload;
    private boolean authToken;
    private boolean autoDelApk;
    private int maxCount;
    private String saveDir;
    private String basePkg;
    private String enterId;

    /** The entrance the downloads are counted under in the market. */
    public String getEnterId() {
        return enterId;
    }

    public DownloadConfig2 setEnterId(String enterId) {
        this.enterId = enterId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public DownloadConfig2 setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public DownloadConfig2 setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public DownloadConfig2 setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getKey() {
        return key;
    }

    public DownloadConfig2 setKey(String key) {
        this.key = key;
        return this;
    }

    public String getSecret() {
        return secret;
    }

    public DownloadConfig2 setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public DownloadConfig2 setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Whether the market's download feature is used; switched off on a market too old for it. */
    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public DownloadConfig2 setFeatureEnabled(boolean featureEnabled) {
        this.featureEnabled = featureEnabled;
        return this;
    }

    public DownloadConfig2 setEnabled(boolean enabled) {
        return setFeatureEnabled(enabled);
    }

    public boolean isIsolatedDownload() {
        return isolatedDownload;
    }

    public DownloadConfig2 setIsolatedDownload(boolean isolatedDownload) {
        this.isolatedDownload = isolatedDownload;
        return this;
    }

    public boolean isAuthToken() {
        return authToken;
    }

    public DownloadConfig2 setAuthToken(boolean authToken) {
        this.authToken = authToken;
        return this;
    }

    public boolean isAutoDelApk() {
        return autoDelApk;
    }

    public DownloadConfig2 setAutoDelApk(boolean autoDelApk) {
        this.autoDelApk = autoDelApk;
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public DownloadConfig2 setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public DownloadConfig2 setSaveDir(String saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    public String getBasePkg() {
        return basePkg;
    }

    public DownloadConfig2 setBasePkg(String basePkg) {
        this.basePkg = basePkg;
        return this;
    }

    @Override
    public String toString() {
        return "DownloadConfig{appId=" + appId + ", appKey=" + appKey + ", channel=" + channel
                + ", debug=" + debug + ", featureEnabled=" + featureEnabled
                + ", isolatedDownload=" + isolatedDownload + ", authToken=" + authToken
                + ", autoDelApk=" + autoDelApk + ", maxCount=" + maxCount + ", saveDir=" + saveDir
                + ", basePkg=" + basePkg + "}";
    }
}
