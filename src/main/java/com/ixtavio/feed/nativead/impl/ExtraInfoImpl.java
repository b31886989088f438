package com.ixtavio.feed.nativead.impl;

import androidx.annotation.NonNull;

import com.ixtavio.feed.nativead.ExtraInfo;

import java.util.Map;

/**
 * Request-side facts of one ad as the loaders read them; a missing brand report strategy is the
 * one with every rule off.
 */
public class ExtraInfoImpl implements ExtraInfo {
    private final String moduleId;
    private final String requestId;
    private final String traceId;
    private final ExtraInfo.TriggerCondition exposeTriggerCondition;
    private final int posIndex;
    private final long clickReportInterval;
    private final String downloadToken;
    private final boolean quickOpenApp;
    private final int serverTypeCode;
    private final boolean contentAd;
    private final boolean advertorial;
    private final Map<String, String> statTransparentMap;
    private final Map<String, String> statMap;
    private final ExtraInfo.BrandReportStrategy brandReportStrategy;
    private final String rpBatchNo;
    private final int adSource;
    private final org.json.JSONObject mediaTransparent;
    private final boolean persistentEnable;
    private final boolean skyFullAd;
    private final boolean skyFullSubScript;
    private final long showFlag;
    private final long countTime;
    private final boolean topped;

    private final int webWithVideo;
    private final String webResourceUrl;
    private final String webResourceListUrl;
    private final boolean openInstallApp;
    private final boolean splashAd;
    private final String channel;
    private final int jsWhiteListSwitch;
    private final int countDown;
    private final String marketModule;
    private final String marketCpd;
    private final Map<String, String> injectionInfo;
    private final ExtraInfo.TriggerCondition autoPlayTriggerCondition;
    private final float quickOpenAppVisibleAreaRatio;
    private final String tkRef;
    private final String tkCon;
    private final long persistentExpireTime;
    private final boolean filterUninstallDpAd;
    private final String jsWhiteList;
    private final LabelImpl advertorialLabel;
    private final String displayAdText;
    private final int rewardAmount;
    private final String rewardName;
    private final String scheduleIcon;
    private final String scheduleIcon2;
    private final int scheduleDate;
    private final int scheduleTopicColor;
    private final boolean buttonHidden;
    private ExtraInfoImpl(Builder builder) {
        autoPlayTriggerCondition = builder.autoPlayTriggerCondition;
        quickOpenAppVisibleAreaRatio = builder.quickOpenAppVisibleAreaRatio;
        tkRef = builder.tkRef;
        tkCon = builder.tkCon;
        persistentExpireTime = builder.persistentExpireTime;
        filterUninstallDpAd = builder.filterUninstallDpAd;
        jsWhiteList = builder.jsWhiteList;
        advertorialLabel = builder.advertorialLabel;
        displayAdText = builder.displayAdText;
        rewardAmount = builder.rewardAmount;
        rewardName = builder.rewardName;
        scheduleIcon = builder.scheduleIcon;
        scheduleIcon2 = builder.scheduleIcon2;
        scheduleDate = builder.scheduleDate;
        scheduleTopicColor = builder.scheduleTopicColor;
        buttonHidden = builder.buttonHidden;
        injectionInfo = builder.injectionInfo;
        marketModule = builder.marketModule;
        marketCpd = builder.marketCpd;
        splashAd = builder.splashAd;
        channel = builder.channel;
        jsWhiteListSwitch = builder.jsWhiteListSwitch;
        countDown = builder.countDown;
        webWithVideo = builder.webWithVideo;
        webResourceUrl = builder.webResourceUrl;
        webResourceListUrl = builder.webResourceListUrl;
        openInstallApp = builder.openInstallApp;
        moduleId = builder.moduleId;
        requestId = builder.requestId;
        traceId = builder.traceId;
        exposeTriggerCondition = builder.exposeTriggerCondition;
        posIndex = builder.posIndex;
        clickReportInterval = builder.clickReportInterval;
        downloadToken = builder.downloadToken;
        quickOpenApp = builder.quickOpenApp;
        serverTypeCode = builder.serverTypeCode;
        contentAd = builder.contentAd;
        advertorial = builder.advertorial;
        statTransparentMap = builder.statTransparentMap;
        statMap = builder.statMap;
        brandReportStrategy = builder.brandReportStrategy != null ? builder.brandReportStrategy
                : new BrandReportStrategyImpl.Builder().build();
        rpBatchNo = builder.rpBatchNo;
        adSource = builder.adSource;
        mediaTransparent = builder.mediaTransparent != null ? builder.mediaTransparent : new org.json.JSONObject();
        persistentEnable = builder.persistentEnable;
        skyFullAd = builder.skyFullAd;
        skyFullSubScript = builder.skyFullSubScript;
        showFlag = builder.showFlag;
        countTime = builder.countTime;
        topped = builder.topped;
    }

    @Override
    public String getModuleId() {
        return moduleId;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public String getTraceId() {
        return traceId;
    }

    @Override
    public ExtraInfo.TriggerCondition getExposeTriggerCondition() {
        return exposeTriggerCondition;
    }

    @Override
    public int getPosIndex() {
        return posIndex;
    }

    @Override
    public long getClickReportInterval() {
        return clickReportInterval;
    }

    @Override
    public String getDownloadToken() {
        return downloadToken;
    }

    @Override
    public boolean isQuickOpenApp() {
        return quickOpenApp;
    }

    @Override
    public int getServerTypeCode() {
        return serverTypeCode;
    }

    @Override
    public boolean isContentAd() {
        return contentAd;
    }

    @Override
    public boolean isAdvertorial() {
        return advertorial;
    }

    @Override
    public Map<String, String> getStatTransparentMap() {
        return statTransparentMap;
    }

    @Override
    public Map<String, String> getStatMap() {
        return statMap;
    }

    @Override
    public ExtraInfo.BrandReportStrategy getBrandReportStrategy() {
        return brandReportStrategy;
    }

    @Override
    public String getRpBatchNo() {
        return rpBatchNo;
    }

    @Override
    public int getAdSource() {
        return adSource;
    }

    @NonNull
    @Override
    public org.json.JSONObject getMediaTransparent() {
        return mediaTransparent;
    }

    @Override
    public boolean isPersistentEnable() {
        return persistentEnable;
    }

    @Override
    public boolean isSkyFullAd() {
        return skyFullAd;
    }

    @Override
    public boolean isSkyFullSubScript() {
        return skyFullSubScript;
    }

    @Override
    public long getShowFlag() {
        return showFlag;
    }

    @Override
    public long getCountTime() {
        return countTime;
    }

    @Override
    public boolean isTopped() {
        return topped;
    }

    @NonNull
    @Override
    public String toString() {
        return "ExtraInfoImpl{moduleId=" + moduleId + ", requestId=" + requestId + ", traceId=" + traceId
                + ", posIndex=" + posIndex + ", serverTypeCode=" + serverTypeCode + "}";
    }

    @Override
    public int getWebWithVideo() {
        return webWithVideo;
    }

    @Override
    public String getWebResourceUrl() {
        return webResourceUrl;
    }

    @Override
    public String getWebResourceListUrl() {
        return webResourceListUrl;
    }

    @Override
    public boolean isOpenInstallApp() {
        return openInstallApp;
    }

    @Override
    public boolean isSplashAd() {
        return splashAd;
    }

    /** The ad's delivery channel. */
    public String getChannel() {
        return channel;
    }

    /** 1 when the ad's web pages may call only white-listed JS APIs. */
    public int getJsWhiteListSwitch() {
        return jsWhiteListSwitch;
    }

    /** Seconds a splash ad counts down before it closes itself. */
    public int getCountDown() {
        return countDown;
    }

    /** The app market module the ad's app is downloaded through, or null. */
    public String getMarketModule() {
        return marketModule;
    }

    /** The request's CPD market value, or null. */
    public String getMarketCpd() {
        return marketCpd;
    }

    /** Whether the ad is dropped when its deeplink opens no installed app. */
    @Override
    public boolean isFilterUninstallDpAd() {
        return filterUninstallDpAd;
    }

    @Override
    public Map<String, String> getInjectionInfo() {
        return injectionInfo;
    }

    /** The ad part as JSON, as ExtraInfoImpl.createFromJson reads it back. */
    public org.json.JSONObject toJSONObject() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("moduleId", moduleId);
            json.put("requestId", requestId);
            json.put("traceId", traceId);
            json.put("exposeTriggerCondition", exposeTriggerCondition instanceof TriggerConditionImpl ? ((TriggerConditionImpl) exposeTriggerCondition).toJSONObject() : null);
            json.put("posIndex", posIndex);
            json.put("clickReportInterval", clickReportInterval);
            json.put("downloadToken", downloadToken);
            json.put("quickOpenApp", quickOpenApp);
            json.put("serverTypeCode", serverTypeCode);
            json.put("contentAd", contentAd);
            json.put("advertorial", advertorial);
            json.put("statTransparentMap", statTransparentMap != null ? new org.json.JSONObject(statTransparentMap) : null);
            json.put("statMap", statMap != null ? new org.json.JSONObject(statMap) : null);
            json.put("brandReportStrategy", brandReportStrategy instanceof BrandReportStrategyImpl ? ((BrandReportStrategyImpl) brandReportStrategy).toJSONObject() : null);
            json.put("rpBatchNo", rpBatchNo);
            json.put("adSource", adSource);
            json.put("mediaTransparent", mediaTransparent);
            json.put("persistentEnable", persistentEnable);
            json.put("skyFullAd", skyFullAd);
            json.put("skyFullSubScript", skyFullSubScript);
            json.put("showFlag", showFlag);
            json.put("countTime", countTime);
            json.put("topped", topped);
            json.put("webWithVideo", webWithVideo);
            json.put("webResourceUrl", webResourceUrl);
            json.put("webResourceListUrl", webResourceListUrl);
            json.put("openInstallApp", openInstallApp);
            json.put("splashAd", splashAd);
            json.put("channel", channel);
            json.put("jsWhiteListSwitch", jsWhiteListSwitch);
            json.put("countDown", countDown);
            json.put("marketModule", marketModule);
            json.put("marketCpd", marketCpd);
            json.put("injectionInfo", injectionInfo != null ? new org.json.JSONObject(injectionInfo) : null);
            json.put("autoPlayTriggerCondition", autoPlayTriggerCondition instanceof TriggerConditionImpl ? ((TriggerConditionImpl) autoPlayTriggerCondition).toJSONObject() : null);
            json.put("quickOpenAppVisibleAreaRatio", quickOpenAppVisibleAreaRatio);
            json.put("tkRef", tkRef);
            json.put("tkCon", tkCon);
            json.put("persistentExpireTime", persistentExpireTime);
            json.put("filterUninstallDpAd", filterUninstallDpAd);
            json.put("jsWhiteList", jsWhiteList);
            json.put("advertorialLabel", advertorialLabel instanceof LabelImpl ? ((LabelImpl) advertorialLabel).toJSONObject() : null);
            json.put("displayAdText", displayAdText);
            json.put("rewardAmount", rewardAmount);
            json.put("rewardName", rewardName);
            json.put("scheduleIcon", scheduleIcon);
            json.put("scheduleIcon2", scheduleIcon2);
            json.put("scheduleDate", scheduleDate);
            json.put("scheduleTopicColor", scheduleTopicColor);
            json.put("buttonHidden", buttonHidden);
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("ExtraInfoImpl", "toJSONObject", e);
        }
        return json;
    }

    /** The ad part toJSONObject wrote; null for empty or unreadable text. */
    @androidx.annotation.Nullable
    public static ExtraInfoImpl createFromJson(String jsonStr) {
        if (android.text.TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(jsonStr);
            Builder builder = new Builder();
            builder.moduleId = json.optString("moduleId", null);
            builder.requestId = json.optString("requestId", null);
            builder.traceId = json.optString("traceId", null);
            builder.exposeTriggerCondition = TriggerConditionImpl.createFromJson(json.optString("exposeTriggerCondition", null));
            builder.posIndex = json.optInt("posIndex");
            builder.clickReportInterval = json.optLong("clickReportInterval");
            builder.downloadToken = json.optString("downloadToken", null);
            builder.quickOpenApp = json.optBoolean("quickOpenApp");
            builder.serverTypeCode = json.optInt("serverTypeCode");
            builder.contentAd = json.optBoolean("contentAd");
            builder.advertorial = json.optBoolean("advertorial");
            builder.statTransparentMap = com.ixtavio.feed.nativead.impl.NativeAdUtilities.jsonToMap(json.optString("statTransparentMap", null));
            builder.statMap = com.ixtavio.feed.nativead.impl.NativeAdUtilities.jsonToMap(json.optString("statMap", null));
            builder.brandReportStrategy = BrandReportStrategyImpl.createFromJson(json.optString("brandReportStrategy", null));
            builder.rpBatchNo = json.optString("rpBatchNo", null);
            builder.adSource = json.optInt("adSource");
            builder.mediaTransparent = json.optJSONObject("mediaTransparent");
            builder.persistentEnable = json.optBoolean("persistentEnable");
            builder.skyFullAd = json.optBoolean("skyFullAd");
            builder.skyFullSubScript = json.optBoolean("skyFullSubScript");
            builder.showFlag = json.optLong("showFlag");
            builder.countTime = json.optLong("countTime");
            builder.topped = json.optBoolean("topped");
            builder.webWithVideo = json.optInt("webWithVideo");
            builder.webResourceUrl = json.optString("webResourceUrl", null);
            builder.webResourceListUrl = json.optString("webResourceListUrl", null);
            builder.openInstallApp = json.optBoolean("openInstallApp");
            builder.splashAd = json.optBoolean("splashAd");
            builder.channel = json.optString("channel", null);
            builder.jsWhiteListSwitch = json.optInt("jsWhiteListSwitch");
            builder.countDown = json.optInt("countDown");
            builder.marketModule = json.optString("marketModule", null);
            builder.marketCpd = json.optString("marketCpd", null);
            builder.injectionInfo = com.ixtavio.feed.nativead.impl.NativeAdUtilities.jsonToMap(json.optString("injectionInfo", null));
            builder.autoPlayTriggerCondition = TriggerConditionImpl.createFromJson(json.optString("autoPlayTriggerCondition", null));
            builder.quickOpenAppVisibleAreaRatio = (float) json.optDouble("quickOpenAppVisibleAreaRatio", 0);
            builder.tkRef = json.optString("tkRef", null);
            builder.tkCon = json.optString("tkCon", null);
            builder.persistentExpireTime = json.optLong("persistentExpireTime");
            builder.filterUninstallDpAd = json.optBoolean("filterUninstallDpAd");
            builder.jsWhiteList = json.optString("jsWhiteList", null);
            builder.advertorialLabel = LabelImpl.createFromJson(json.optString("advertorialLabel", null));
            builder.displayAdText = json.optString("displayAdText", null);
            builder.rewardAmount = json.optInt("rewardAmount");
            builder.rewardName = json.optString("rewardName", null);
            builder.scheduleIcon = json.optString("scheduleIcon", null);
            builder.scheduleIcon2 = json.optString("scheduleIcon2", null);
            builder.scheduleDate = json.optInt("scheduleDate");
            builder.scheduleTopicColor = json.optInt("scheduleTopicColor");
            builder.buttonHidden = json.optBoolean("buttonHidden");
            return builder.build();
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("ExtraInfoImpl", "createFromJson", e);
            return null;
        }
    }

    public static class Builder {
        private boolean splashAd;
        private Map<String, String> injectionInfo;

        public Builder setInjectionInfo(Map<String, String> injectionInfo) {
            this.injectionInfo = injectionInfo;
            return this;
        }
        private String marketModule;
        private String marketCpd;

        public Builder setMarketModule(String marketModule) {
            this.marketModule = marketModule;
            return this;
        }

        public Builder setMarketCpd(String marketCpd) {
            this.marketCpd = marketCpd;
            return this;
        }
        private String channel;
        private int jsWhiteListSwitch;
        private int countDown;

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setJsWhiteListSwitch(int jsWhiteListSwitch) {
            this.jsWhiteListSwitch = jsWhiteListSwitch;
            return this;
        }

        public Builder setCountDown(int countDown) {
            this.countDown = countDown;
            return this;
        }

        public Builder setSplashAd(boolean splashAd) {
            this.splashAd = splashAd;
            return this;
        }

        private int webWithVideo;
        private String webResourceUrl;
        private String webResourceListUrl;
        private boolean openInstallApp;

        public Builder setWebWithVideo(int webWithVideo) {
            this.webWithVideo = webWithVideo;
            return this;
        }

        public Builder setWebResourceUrl(String webResourceUrl) {
            this.webResourceUrl = webResourceUrl;
            return this;
        }

        public Builder setWebResourceListUrl(String webResourceListUrl) {
            this.webResourceListUrl = webResourceListUrl;
            return this;
        }

        public Builder setOpenInstallApp(boolean openInstallApp) {
            this.openInstallApp = openInstallApp;
            return this;
        }

        private String moduleId;
        private String requestId;
        private String traceId;
        private ExtraInfo.TriggerCondition exposeTriggerCondition;
        private int posIndex;
        private long clickReportInterval;
        private String downloadToken;
        private boolean quickOpenApp;
        private int serverTypeCode;
        private boolean contentAd;
        private boolean advertorial;
        private Map<String, String> statTransparentMap;
        private Map<String, String> statMap;
        private ExtraInfo.BrandReportStrategy brandReportStrategy;
        private String rpBatchNo;
        private int adSource;
        private org.json.JSONObject mediaTransparent;
        private boolean persistentEnable;
        private boolean skyFullAd;
        private boolean skyFullSubScript;
        private long showFlag;
        private long countTime;

        public Builder setSkyFullSubScript(boolean skyFullSubScript) {
            this.skyFullSubScript = skyFullSubScript;
            return this;
        }

        public Builder setShowFlag(long showFlag) {
            this.showFlag = showFlag;
            return this;
        }

        public Builder setCountTime(long countTime) {
            this.countTime = countTime;
            return this;
        }
        private boolean topped;

        public Builder setAdSource(int adSource) {
            this.adSource = adSource;
            return this;
        }

        public Builder setMediaTransparent(org.json.JSONObject mediaTransparent) {
            this.mediaTransparent = mediaTransparent;
            return this;
        }

        public Builder setPersistentEnable(boolean persistentEnable) {
            this.persistentEnable = persistentEnable;
            return this;
        }

        public Builder setSkyFullAd(boolean skyFullAd) {
            this.skyFullAd = skyFullAd;
            return this;
        }

        public Builder setTopped(boolean topped) {
            this.topped = topped;
            return this;
        }

        public Builder setRpBatchNo(String rpBatchNo) {
            this.rpBatchNo = rpBatchNo;
            return this;
        }

        public Builder setModuleId(String moduleId) {
            this.moduleId = moduleId;
            return this;
        }

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder setExposeTriggerCondition(ExtraInfo.TriggerCondition exposeTriggerCondition) {
            this.exposeTriggerCondition = exposeTriggerCondition;
            return this;
        }

        public Builder setPosIndex(int posIndex) {
            this.posIndex = posIndex;
            return this;
        }

        public Builder setReportClickInterval(long clickReportInterval) {
            this.clickReportInterval = clickReportInterval;
            return this;
        }

        public Builder setDownloadToken(String downloadToken) {
            this.downloadToken = downloadToken;
            return this;
        }

        public Builder setQuickOpenApp(boolean quickOpenApp) {
            this.quickOpenApp = quickOpenApp;
            return this;
        }

        /** The server's type code as it sends it; a missing or non-numeric code counts as 0. */
        public Builder setServerTypeCode(String serverTypeCode) {
            int code = 0;
            try {
                code = serverTypeCode != null ? Integer.parseInt(serverTypeCode.trim()) : 0;
            } catch (NumberFormatException e) {
                code = 0;
            }
            this.serverTypeCode = code;
            return this;
        }

        public Builder setContentAd(boolean contentAd) {
            this.contentAd = contentAd;
            return this;
        }

        public Builder setAdvertorial(boolean advertorial) {
            this.advertorial = advertorial;
            return this;
        }

        public Builder setStatTransparentMap(Map<String, String> statTransparentMap) {
            this.statTransparentMap = statTransparentMap;
            return this;
        }

        public Builder setStatMap(Map<String, String> statMap) {
            this.statMap = statMap;
            return this;
        }

        public Builder setBrandReportStrategy(ExtraInfo.BrandReportStrategy brandReportStrategy) {
            this.brandReportStrategy = brandReportStrategy;
            return this;
        }

        private ExtraInfo.TriggerCondition autoPlayTriggerCondition;
        private float quickOpenAppVisibleAreaRatio;
        private String tkRef;
        private String tkCon;
        private long persistentExpireTime;
        private boolean filterUninstallDpAd;
        private String jsWhiteList;
        private LabelImpl advertorialLabel;
        private String displayAdText;
        private int rewardAmount;
        private String rewardName;
        private String scheduleIcon;
        private String scheduleIcon2;
        private int scheduleDate;
        private int scheduleTopicColor;
        private boolean buttonHidden;

        public Builder setAutoPlayTriggerCondition(ExtraInfo.TriggerCondition autoPlayTriggerCondition) {
            this.autoPlayTriggerCondition = autoPlayTriggerCondition;
            return this;
        }

        public Builder setQuickOpenAppVisibleAreaRatio(float quickOpenAppVisibleAreaRatio) {
            this.quickOpenAppVisibleAreaRatio = quickOpenAppVisibleAreaRatio;
            return this;
        }

        public Builder setTkRef(String tkRef) {
            this.tkRef = tkRef;
            return this;
        }

        public Builder setTkCon(String tkCon) {
            this.tkCon = tkCon;
            return this;
        }

        public Builder setPersistentExpireTime(long persistentExpireTime) {
            this.persistentExpireTime = persistentExpireTime;
            return this;
        }

        public Builder setFilterUninstallDpAd(boolean filterUninstallDpAd) {
            this.filterUninstallDpAd = filterUninstallDpAd;
            return this;
        }

        public Builder setJsWhiteList(String jsWhiteList) {
            this.jsWhiteList = jsWhiteList;
            return this;
        }

        public Builder setAdvertorialLabel(LabelImpl advertorialLabel) {
            this.advertorialLabel = advertorialLabel;
            return this;
        }

        public Builder setDisplayAdText(String displayAdText) {
            this.displayAdText = displayAdText;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setScheduleIcon(String scheduleIcon) {
            this.scheduleIcon = scheduleIcon;
            return this;
        }

        public Builder setScheduleIcon2(String scheduleIcon2) {
            this.scheduleIcon2 = scheduleIcon2;
            return this;
        }

        public Builder setScheduleDate(int scheduleDate) {
            this.scheduleDate = scheduleDate;
            return this;
        }

        public Builder setScheduleTopicColor(int scheduleTopicColor) {
            this.scheduleTopicColor = scheduleTopicColor;
            return this;
        }

        public Builder setButtonHidden(boolean buttonHidden) {
            this.buttonHidden = buttonHidden;
            return this;
        }

        public ExtraInfoImpl build() {
            return new ExtraInfoImpl(this);
        }
    }
}
