package com.ixtavio.ca.mixadpb.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One mixed-ad request: the positions asked for and the system, channel, module and scene they
 * are asked in, with the app, user and device facts MixRequestEncoder writes into the request's
 * header and data. Built with Builder; what a caller does not set stays unset (null or 0) and is
 * left out of the request. extMap is the request's own mutable map, so values may be added after
 * build.
 */
public class MixAdRequest {
    public final String[] posId;
    public final String channel;
    public final String moduleId;
    public final int scenesId;
    public final String systemId;
    public final String enterId;
    public final String ssoId;
    public final int versionCode;
    public final String instantVersion;
    public final String pkgName;
    public final long pkgVerCode;
    public final String pkgVerName;
    public final Map<String, String> extMap;
    public final String classifyByAge;
    public final Integer minorsMode;
    public final Integer minorsModeEnable;
    public final Integer minorsModeAgeRange;
    public final ArrayList<Integer> cachedMatIds;
    public final double lat;
    public final double lon;
    public final String webUA;
    public final boolean appOuidStatus;
    public final boolean useHttp;
    public final Map<String, String> sdkToken;
    // The encoder leaves these out of the request while unset (null or 0).
    public String androidId;
    public String macAddress;
    public String carrier;
    public Integer ori;
    public String appStoreVerName;
    public Integer appStoreVerCode;
    public Integer linkSpeed;
    public String appId;
    public Integer wxAppSupportAPI;
    public Integer openSdkVersion;
    public String parModuleId;
    public String[] posSize;
    public String query;
    public int contentAdCount;
    public int adCount;
    public Integer weather;
    public Integer temperature;
    public Map<String, String> weatherInfo;
    public List<String> cachedAdIds;
    public int[] queryIntentTagIds;
    public List<String> mediaExps;
    public Map<String, String> mediaTransparent;
    public ArrayList<Integer> supportInteractiveTypes;
    public Map<String, String> headMap;
    public String requestUrl;

    private MixAdRequest(Builder builder) {
        posId = builder.posId;
        channel = builder.channel;
        moduleId = builder.moduleId;
        scenesId = builder.scenesId;
        systemId = builder.systemId;
        enterId = builder.enterId;
        ssoId = builder.ssoId;
        versionCode = builder.versionCode;
        instantVersion = builder.instantVersion;
        pkgName = builder.pkgName;
        pkgVerCode = builder.pkgVerCode;
        pkgVerName = builder.pkgVerName;
        extMap = builder.extMap != null ? new HashMap<>(builder.extMap) : new HashMap<String, String>();
        classifyByAge = builder.classifyByAge;
        minorsMode = builder.minorsMode;
        minorsModeEnable = builder.minorsModeEnable;
        minorsModeAgeRange = builder.minorsModeAgeRange;
        cachedMatIds = builder.cachedMatIds;
        lat = builder.lat;
        lon = builder.lon;
        webUA = builder.webUA;
        appOuidStatus = builder.appOuidStatus;
        useHttp = builder.useHttp;
        sdkToken = builder.sdkToken;
        androidId = builder.androidId;
        macAddress = builder.macAddress;
        carrier = builder.carrier;
        ori = builder.ori;
        appStoreVerName = builder.appStoreVerName;
        appStoreVerCode = builder.appStoreVerCode;
        wxAppSupportAPI = builder.wxAppSupportAPI;
        openSdkVersion = builder.openSdkVersion;
        parModuleId = builder.parModuleId;
        query = builder.query;
        contentAdCount = builder.contentAdCount;
        adCount = builder.adCount;
        weather = builder.weather;
        temperature = builder.temperature;
        weatherInfo = builder.weatherInfo;
        queryIntentTagIds = builder.queryIntentTagIds;
        mediaExps = builder.mediaExps;
        mediaTransparent = builder.mediaTransparent;
        supportInteractiveTypes = builder.supportInteractiveTypes;
        headMap = builder.headMap;
    }

    @Override
    public String toString() {
        return "MixAdRequest{posId=" + Arrays.toString(posId) + ", channel='" + channel + "', moduleId='" + moduleId
                + "', scenesId=" + scenesId + ", systemId='" + systemId + "', enterId='" + enterId
                + "', versionCode=" + versionCode + ", pkgName='" + pkgName + "', extMap=" + extMap
                + ", cachedMatIds=" + cachedMatIds + ", useHttp=" + useHttp + '}';
    }

    public static class Builder {
        private String[] posId;
        private String channel;
        private String moduleId;
        private int scenesId;
        private String systemId;
        private String enterId;
        private String ssoId;
        private int versionCode;
        private String instantVersion;
        private String pkgName;
        private long pkgVerCode;
        private String pkgVerName;
        private Map<String, String> extMap;
        private String classifyByAge;
        private Integer minorsMode;
        private Integer minorsModeEnable;
        private Integer minorsModeAgeRange;
        private ArrayList<Integer> cachedMatIds;
        /** Out-of-range defaults, so an unset location is not sent (see MixRequestEncoder). */
        private double lat = Double.MAX_VALUE;
        private double lon = Double.MAX_VALUE;
        private String webUA;
        private boolean appOuidStatus;
        private boolean useHttp;
        /** Bid tokens of the server-bidding partners, by partner; an injection adds to it. */
        public Map<String, String> sdkToken;
        private String androidId;
        private String macAddress;
        private String carrier;
        private Integer ori;
        private String appStoreVerName;
        private Integer appStoreVerCode;
        private Integer wxAppSupportAPI;
        private Integer openSdkVersion;
        private String parModuleId;
        private String query;
        private int contentAdCount;
        private int adCount;
        private Integer weather;
        private Integer temperature;
        private Map<String, String> weatherInfo;
        private int[] queryIntentTagIds;
        private List<String> mediaExps;
        private Map<String, String> mediaTransparent;
        private ArrayList<Integer> supportInteractiveTypes;
        private Map<String, String> headMap;

        public Builder setSdkToken(Map<String, String> sdkToken) {
            this.sdkToken = sdkToken;
            return this;
        }

        public Builder setPosId(String[] posId) {
            this.posId = posId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setModuleId(String moduleId) {
            this.moduleId = moduleId;
            return this;
        }

        public Builder setScenesId(int scenesId) {
            this.scenesId = scenesId;
            return this;
        }

        public Builder setSystemId(String systemId) {
            this.systemId = systemId;
            return this;
        }

        public Builder setEnterId(String enterId) {
            this.enterId = enterId;
            return this;
        }

        public Builder setSsoId(String ssoId) {
            this.ssoId = ssoId;
            return this;
        }

        /** The SDK's version code, sent as the header's vn. */
        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setInstantVersion(String instantVersion) {
            this.instantVersion = instantVersion;
            return this;
        }

        /** The host app's package, version code and version name. */
        public Builder setPkg(String pkgName, long pkgVerCode, String pkgVerName) {
            this.pkgName = pkgName;
            this.pkgVerCode = pkgVerCode;
            this.pkgVerName = pkgVerName;
            return this;
        }

        public Builder setExtMap(Map<String, String> extMap) {
            this.extMap = extMap;
            return this;
        }

        public Builder setClassifyByAge(String classifyByAge) {
            this.classifyByAge = classifyByAge;
            return this;
        }

        /** 1 when the app supports minor mode. */
        public Builder setMinorsMode(int minorsMode) {
            this.minorsMode = minorsMode;
            return this;
        }

        /** 1 when minor mode is on. */
        public Builder setMinorsModeEnable(int minorsModeEnable) {
            this.minorsModeEnable = minorsModeEnable;
            return this;
        }

        public Builder setMinorsModeAgeRange(Integer minorsModeAgeRange) {
            this.minorsModeAgeRange = minorsModeAgeRange;
            return this;
        }

        public Builder setCachedMatIds(ArrayList<Integer> cachedMatIds) {
            this.cachedMatIds = cachedMatIds;
            return this;
        }

        public Builder setLocation(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
            return this;
        }

        public Builder setWebUA(String webUA) {
            this.webUA = webUA;
            return this;
        }

        public Builder setAppOuidStatus(boolean appOuidStatus) {
            this.appOuidStatus = appOuidStatus;
            return this;
        }

        /** true: the default ad-list address is asked over http instead of https. */
        public Builder setUseHttp(boolean useHttp) {
            this.useHttp = useHttp;
            return this;
        }

        /** Where the request is asked from: module and its parent module, entry, account, channel, system, scene and SDK version. */
        public Builder setPlatform(String moduleId, String parModuleId, String enterId, String ssoId, String channel,
                                   String systemId, int scenesId, int versionCode) {
            this.moduleId = moduleId;
            this.parModuleId = parModuleId;
            this.enterId = enterId;
            this.ssoId = ssoId;
            this.channel = channel;
            this.systemId = systemId;
            this.scenesId = scenesId;
            this.versionCode = versionCode;
            return this;
        }

        /** One more HTTP header the request is sent with. */
        public Builder setHttpHead(String name, String value) {
            if (headMap == null) {
                headMap = new HashMap<>();
            }
            headMap.put(name, value);
            return this;
        }

        public Builder setAndroidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder setMacAddress(String macAddress) {
            this.macAddress = macAddress;
            return this;
        }

        public Builder setCarrier(String carrier) {
            this.carrier = carrier;
            return this;
        }

        public Builder setOri(Integer ori) {
            this.ori = ori;
            return this;
        }

        public Builder setAppStoreVerName(String appStoreVerName) {
            this.appStoreVerName = appStoreVerName;
            return this;
        }

        public Builder setAppStoreVerCode(Integer appStoreVerCode) {
            this.appStoreVerCode = appStoreVerCode;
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

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setContentAdCount(int contentAdCount) {
            this.contentAdCount = contentAdCount;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setWeather(Integer weather) {
            this.weather = weather;
            return this;
        }

        public Builder setTemperature(Integer temperature) {
            this.temperature = temperature;
            return this;
        }

        public Builder setWeatherInfo(Map<String, String> weatherInfo) {
            this.weatherInfo = weatherInfo;
            return this;
        }

        public Builder setQueryIntentTagIds(int[] queryIntentTagIds) {
            this.queryIntentTagIds = queryIntentTagIds;
            return this;
        }

        public Builder setMediaExps(List<String> mediaExps) {
            this.mediaExps = mediaExps;
            return this;
        }

        public Builder setMediaTransparent(Map<String, String> mediaTransparent) {
            this.mediaTransparent = mediaTransparent;
            return this;
        }

        public Builder setSupportInteractiveTypes(ArrayList<Integer> supportInteractiveTypes) {
            this.supportInteractiveTypes = supportInteractiveTypes;
            return this;
        }

        public MixAdRequest build() {
            return new MixAdRequest(this);
        }
    }
}
