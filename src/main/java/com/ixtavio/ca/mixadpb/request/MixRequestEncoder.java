/*
 * Turns a caller's ad request and the device details cached in PreRequestDataManager into protobuf
 * bytes for the mixed ad-list endpoint, and picks that endpoint's URL. Each encoder fills a
 * MixHeader builder with device, app and identity fields and a MixData builder with slot and
 * content fields. It then joins them in a MixRequest, logs it and encodes it with
 * MixRequest.ADAPTER. Tourist mode, read from LogTool, decides whether device identifiers are
 * sent. Every string map passed on is first stripped of null keys and values by removeNullEntries,
 * which edits the map it is given.
 */
package com.ixtavio.ca.mixadpb.request;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.mixadpb.api.MixAdRequest;
import com.ixtavio.ca.mixadpb.api.MixSortSdkTransparentRequest;
import com.ixtavio.ca.mixadpb.api.PreRequestDataManager;
import com.ixtavio.ca.mixadpb.innerapi.RequestUtils;
import com.ixtavio.ca.mixadpb.proto.Correlation;
import com.ixtavio.ca.mixadpb.proto.IntentTag;
import com.ixtavio.ca.mixadpb.proto.MixData;
import com.ixtavio.ca.mixadpb.proto.MixHeader;
import com.ixtavio.ca.mixadpb.proto.MixRequest;
import com.ixtavio.ca.mixadpb.proto.QueryIntentInfo;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.envdev.api.EnvDevConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds static helpers only; the class keeps no instance state.
 */
public final class MixRequestEncoder {

    /**
     * Resolves the ad-list URL: an address configured in EnvDevConfig wins, otherwise a built-in
     * default is used. With a null context the result is an empty string, not the default, so
     * callers must handle that case. The flag only picks the scheme of the default, true giving
     * plain http and false giving https; a configured URL is returned unchanged.
     */
    public static String getAdListUrl(Context context, boolean testAddCurld) {
        String url = "";
        if (context == null) {
            return url;
        }
        try {
            // Any Throwable from the config lookup is swallowed and leaves url empty, so the
            // default below takes over.
            url = EnvDevConfig.getMixAdPbUrl(context);
        } catch (Throwable th) {
            // * 读取失败时使用默认地址
        }
        if (TextUtils.isEmpty(url)) {
            return (testAddCurld ? "http://" : "https://") + "adx.ads.example" + "/v2/mixapi" + "/ad_list";
        }
        return url;
    }


    /**
     * True for the closed range -90 to 90, e.g. 90 passes and 90.5 fails. The argument is unboxed
     * for the comparisons, so it must not be null; NaN fails both comparisons and is reported
     * invalid.
     */
    public static boolean isLatitudeValid(Double latitude) {
        return latitude >= -90 && latitude <= 90;
    }


    /**
     * Same check as latitude over -180 to 180, e.g. -180 passes, 180.01 fails and NaN fails.
     */
    public static boolean isLongitudeValid(Double longitude) {
        return longitude >= -180 && longitude <= 180;
    }

    /**
     * Builds the full ad-list request. Device values come from two PreRequestDataManager
     * snapshots, one for values that can change between requests and one for fixed device values,
     * while request-specific values come from adRequest. Optional fields are set only when
     * present, so the encoded message omits them instead of carrying defaults. Returns the encoded
     * bytes; no URL lookup or network work happens here.
     */
    public static final byte[] encodeMixAdRequest(Context context, MixAdRequest adRequest) {
        // All cached device values are read into locals up front, and the header fields below are
        // filled from these locals.
        PreRequestDataManager.ChangedInfo changedInfo = PreRequestDataManager.getInstance(context).changedInfo;
        PreRequestDataManager.UnChangedInfo unChangedInfo = PreRequestDataManager.getInstance(context).unChangedInfo;
        long start = System.currentTimeMillis();
        // * 网络类型
        String netType = changedInfo.getNetType();
        // * ouid
        String ouid = changedInfo.getOuId();
        // * duid
        String duid = changedInfo.getDuId();
        // * ouid开关
        boolean ouidStatus = changedInfo.getOuidStatus();
        // * 系统默认的UA
        String systemUA = changedInfo.getSysUA();
        // * 请求使用的UA，未传webUA时使用系统UA
        String userAgent = TextUtils.isEmpty(adRequest.webUA) ? systemUA : adRequest.webUA;
        // * 启动标记
        String bootMark = changedInfo.getBootMark();
        // * 更新标记
        String updateMark = changedInfo.getUpdateMark();
        // * 手机品牌
        String brand = changedInfo.getBrand();
        // * 地域标识
        String region = changedInfo.getRegion();
        // * 语言标识
        String language = changedInfo.getLanguage();

        // * # 屏幕宽
        int screenWidth = unChangedInfo.getScreenWidth();
        // * # 屏幕高
        int screenHeight = unChangedInfo.getScreenHeight();
        // * # 机型
        String model = unChangedInfo.getModel();
        // * # os版本
        String cosVn = unChangedInfo.getCosVerName();
        // * # android版本
        String av = unChangedInfo.getAndroidVerName();
        // * # rom版本
        String romVn = unChangedInfo.getRomVerName();
        // * # MspTransparent
        String mspTransparent = unChangedInfo.getMspTransparent();
        // start only serves this debug line, which logs how many milliseconds the cached reads
        // above took.
        LogTool.d("Utils", "parseRequest cacheData costTime:" + (System.currentTimeMillis() - start));

        MixRequest.Builder builderMixRequest = new MixRequest.Builder();
        MixHeader.Builder builderMixHeader = new MixHeader.Builder();
        // * 是否是游客模式，0：非游客模式，1：游客模式
        boolean isTourist = LogTool.getTouristModeSwitch(context);
        // clientMode mirrors the tourist switch as 1 or 0, and the same flag decides below whether
        // identifiers and location are filled or blanked with empty strings. Coordinates are sent
        // only when both pass the range checks, e.g. lon 116.4 with lat 95 sends neither. Sent
        // values use Java's double-to-string text, such as "116.4".
        int clientMode = isTourist ? 1 : 0;
        // * 仅在非游客模式下才填充以下字段，游客模式下填空值
        if (!isTourist) {
            // * 获取IMEI手机唯一标识
            builderMixHeader.imei(unChangedInfo.getImei());
            // * 获取经度
            double longitude = adRequest.lon;
            // * 获取纬度
            double latitude = adRequest.lat;
            // * 经纬度都有效时才填充
            if (isLongitudeValid(longitude) && isLatitudeValid(latitude)) {
                // * longitude
                builderMixHeader.lon(longitude + "");
                // * latitude
                builderMixHeader.lat(latitude + "");
            }
            // * # 获取android id
            builderMixHeader.anId(adRequest.androidId);
            // * 获取WIFI MAC地址
            builderMixHeader.mac(adRequest.macAddress);
        } else {
            // * imei
            builderMixHeader.imei("");
            // * longitude
            builderMixHeader.lon("");
            // * latitude
            builderMixHeader.lat("");
            // * # 获取android id
            builderMixHeader.anId("");
            // * 获取WIFI
            builderMixHeader.mac("");
        }
        // * 是否是游客模式，0：非游客模式，1：游客模式
        builderMixHeader.clientMode(clientMode);
        // * 启动标记
        builderMixHeader.bootMark(bootMark);
        // * 更新标记
        builderMixHeader.updateMark(updateMark);
        // * 获取ssoid
        builderMixHeader.ssoId(adRequest.ssoId);
        // * 手机型号
        builderMixHeader.model(model);
        // * 手机品牌
        builderMixHeader.make(brand);
        // * os版本
        builderMixHeader.osVersion(cosVn);
        // * rom版本
        builderMixHeader.romVersion(romVn);
        // * Android版本
        builderMixHeader.androidVersion(av);
        // * 当前拉取广告接口的版本号
        builderMixHeader.apiVersion("1.0");
        // * 联盟ID
        builderMixHeader.channel(adRequest.channel);
        // * 地域
        builderMixHeader.region(region);
        // * 媒体标识ID
        builderMixHeader.systemId(adRequest.systemId);
        // * 应用包名
        builderMixHeader.pkgName(adRequest.pkgName);
        // * SDK宿主apk版本名
        builderMixHeader.versionName(adRequest.pkgVerName);
        // * SDK宿主apk版本号
        builderMixHeader.versionCode(new Long(adRequest.pkgVerCode));
        // * sdk宿主app的ouid开关
        builderMixHeader.appOuidStatus(adRequest.appOuidStatus);
        // * # 网络类型
        builderMixHeader.net(netType);
        // * # 运营商信息
        builderMixHeader.carrier(adRequest.carrier);
        // * # 客户端时间，精确到毫秒
        builderMixHeader.clientTime(System.currentTimeMillis() + "");
        // * # 高
        builderMixHeader.h(screenHeight);
        // * # 宽
        builderMixHeader.w(screenWidth);
        // * # 语言
        builderMixHeader.lang(language);
        // * # ua
        builderMixHeader.ua(userAgent);
        // * # instant_version
        builderMixHeader.instantVersion(adRequest.instantVersion);
        // * # ouid
        builderMixHeader.ouId(ouid);
        // * # duid
        builderMixHeader.duId(duid);
        // * # ouid开关
        builderMixHeader.ouidStatus(ouidStatus);
        // * # 屏幕方向
        builderMixHeader.ori(adRequest.ori);
        // * # AppStore的版本名字
        builderMixHeader.appStoreVn(adRequest.appStoreVerName);
        // * # AppStore的版本号码
        builderMixHeader.appStoreVc(adRequest.appStoreVerCode);
        // * # 网速
        builderMixHeader.linkSpeed(adRequest.linkSpeed);
        // * # 应用ID
        builderMixHeader.appId(adRequest.appId);
        // * 无线侧版本号
        builderMixHeader.vn(String.valueOf(adRequest.versionCode));
        // * 场景ID
        builderMixHeader.scenesId(adRequest.scenesId);
        // * 未成年保护模式年龄段
        builderMixHeader.classifyByAge(adRequest.classifyByAge);
        // * 接入方式
        builderMixHeader.accessType(7);
        // * sdk令牌
        final Map<String, String> sdkToken = adRequest.sdkToken;
        // Only a non-null token map is sent, after nulls are removed from it; a null map leaves
        // the header field unset.
        if (sdkToken != null) {
            builderMixHeader.sdkToken(removeNullEntries(sdkToken));
        }

        // * 宿主向系统注册微信api版本
        final Integer wxAppSupportAPI = adRequest.wxAppSupportAPI;
        // The WeChat and minors values are boxed Integers assigned straight to public builder
        // fields; null means the caller gave no value, and the field then stays unset.
        if (wxAppSupportAPI != null) {
            builderMixHeader.wxApiVer = wxAppSupportAPI;
        }
        // * 宿主使用的微信openSdk版本
        final Integer openSdkVersion = adRequest.openSdkVersion;
        if (openSdkVersion != null) {
            builderMixHeader.wxOpenSdkVer = openSdkVersion;
        }
        // * 应用是否进入未成年模式
        final Integer minorsMode = adRequest.minorsMode;
        if (minorsMode != null) {
            builderMixHeader.minorsMode = minorsMode;
        }
        // * 是否已开启未成年模式
        final Integer minorsModeEnable = adRequest.minorsModeEnable;
        if (minorsModeEnable != null) {
            builderMixHeader.minorsModeEnable = minorsModeEnable;
        }
        // * 开启未成年模式下的用户年龄段
        final Integer minorsModeAgeRange = adRequest.minorsModeAgeRange;
        if (minorsModeAgeRange != null) {
            builderMixHeader.minorsModeAgeRange = minorsModeAgeRange;
        }

        // The data part says which slots and module the ads are for, plus hints about cached and
        // wanted content.
        MixData.Builder builderMixData = new MixData.Builder();
        // * 模块id
        builderMixData.moduleId(adRequest.moduleId);

        // * 广告位Id
        String[] posIdList = adRequest.posId;
        // A missing or empty slot array still sends an empty list rather than leaving posIds
        // unset.
        if (null != posIdList && posIdList.length > 0) {
            builderMixData.posIds(Arrays.asList(posIdList));
        } else {
            // 无广告位时传空列表
            builderMixData.posIds(new ArrayList<>());
        }

        // * 入口id
        builderMixData.enterId(adRequest.enterId);
        // * 所属模块id
        builderMixData.parModuleId(adRequest.parModuleId);
        // * 预留广告尺寸
        String[] posSize = adRequest.posSize;
        if (null != posSize && posSize.length > 0) {
            builderMixData.posIds(Arrays.asList(posSize));
        }

        // * query
        builderMixData.query(adRequest.query);

        // * 透传给无线侧的参数
        builderMixData.ext(removeNullEntries(adRequest.extMap));
        // * 请求内容流的广告数
        if (adRequest.contentAdCount > 0) {
            // Only a positive contentAdCount is sent, as a one-entry map keyed by 1; zero or a
            // negative count leaves adModeCountMap unset.
            Map<Integer, Integer> adModeCountMap = new HashMap<Integer, Integer>();
            adModeCountMap.put(1, adRequest.contentAdCount);
            builderMixData.adModeCountMap = adModeCountMap;
        }
        // adCount is likewise sent only when positive, e.g. 3 is sent and 0 is left out.
        int adCount = adRequest.adCount;
        if (adCount > 0) {
            builderMixData.adCount = adCount;
        }
        // * 天气信息
        Correlation.Builder builderLocationWeather = new Correlation.Builder();
        // Weather fields are copied one by one, each only when non-null.
        if (adRequest.weather != null) {
            builderLocationWeather.weather(adRequest.weather);
        }
        if (adRequest.temperature != null) {
            builderLocationWeather.temperature(adRequest.temperature);
        }
        if (adRequest.weatherInfo != null) {
            builderLocationWeather.weatherInfo(adRequest.weatherInfo);
        }
        // The correlation message is built and attached even when all three weather fields are
        // null, so it is always present, possibly empty.
        builderMixData.correlation(builderLocationWeather.build());
        // * 已缓存素材id列表
        if (adRequest.cachedMatIds != null) {
            builderMixData.cachedMatIds(adRequest.cachedMatIds);
        }
        // * 已缓存广告id列表
        if (adRequest.cachedAdIds != null) {
            builderMixData.cachedAdIds(adRequest.cachedAdIds);
        }
        // * 意图标签
        if (adRequest.queryIntentTagIds != null && adRequest.queryIntentTagIds.length > 0) {
            // Each tag id becomes its own IntentTag, e.g. ids {3, 7} give two tags in that order
            // inside one QueryIntentInfo; a null or empty array leaves queryIntentInfo unset.
            List<IntentTag> intentTagList = new ArrayList<>();
            for (int intentTagId : adRequest.queryIntentTagIds) {
                IntentTag intentTag = new IntentTag.Builder().tagId(intentTagId).build();
                intentTagList.add(intentTag);
            }
            builderMixData.queryIntentInfo(new QueryIntentInfo.Builder().intentTag(intentTagList).build());
        }
        // * 媒体实验列表
        if (adRequest.mediaExps != null) {
            builderMixData.mediaExps(adRequest.mediaExps);
        }
        // * mspTransparent
        builderMixData.mspTransparent(mspTransparent);
        // * 媒体透传参数
        final Map<String, String> mediaTransparent = adRequest.mediaTransparent;
        if (mediaTransparent != null) {
            builderMixData.mediaTransparent(removeNullEntries(mediaTransparent));
        }

        // Interactive types are passed on as the caller's list, and only when it is non-null.
        final ArrayList<Integer> supportInteractiveTypes = adRequest.supportInteractiveTypes;
        if (supportInteractiveTypes != null) {
            builderMixData.supportInteractiveTypes(supportInteractiveTypes);
        }

        // * 设置 header
        builderMixRequest.mixHeader(builderMixHeader.build());
        // * 设置 data
        builderMixRequest.mixData(builderMixData.build());

        // * 构建 MixRequest
        builderMixRequest.build();
        // Header and data were built and attached above, so this message carries every field set
        // on either builder before that point.
        MixRequest mixRequest = builderMixRequest.build();

        LogTool.iArray("Utils", "parseRequest mixRequest", mixRequest);
        // Serializes the message into protobuf bytes, the body the caller sends to the ad-list
        // URL.
        byte[] requestBytes = MixRequest.ADAPTER.encode(mixRequest);
        return requestBytes;
    }

    /**
     * Drops every entry whose key or value is null and returns the result, e.g. {"a":"1","b":null}
     * becomes {"a":"1"}. Entries are removed through the iterator of the map passed in, so the
     * caller's map itself is changed and returned. A null input yields a new empty HashMap, which
     * is why ext is always sent even without an extMap. Any Throwable during removal, such as from
     * a map that refuses removal, is swallowed, and the map is returned as far as it was filtered.
     */
    private static Map<String, String> removeNullEntries(final Map<String, String> input) {
        Map<String, String> map = input;
        try {
            if (map == null) {
                map = new HashMap<>();
            }
            // Removal must go through it.remove(); removing from the map directly inside this loop
            // would make a HashMap iterator throw ConcurrentModificationException.
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                if (entry.getKey() == null || entry.getValue() == null) {
                    it.remove();
                }
            }
        } catch (Throwable th) {
            // * ignore
        }
        // The same reference is returned, so callers' later use of their own map sees the filtered
        // contents.
        return map;
    }

    /**
     * 获取{@link MixSortSdkTransparentRequest}的protobuf协议数据
     */
    public static byte[] encodeSortSdkTransparentRequest(final Context context, MixSortSdkTransparentRequest request) {
        // Builds a smaller request that passes data through to a sorting SDK. The header gets only
        // identity, version and token fields, and the data gets ext, mspTransparent, interactive
        // types and media parameters. Unlike the ad-list encoder, it reads android id, MAC and
        // AppStore versions via RequestUtils from the context rather than from the request. In
        // tourist mode it leaves identifier fields unset instead of setting them to empty strings.
        PreRequestDataManager.ChangedInfo changedInfo = PreRequestDataManager.getInstance(context).changedInfo;
        PreRequestDataManager.UnChangedInfo unChangedInfo = PreRequestDataManager.getInstance(context).unChangedInfo;
        MixRequest.Builder builderMixRequest = new MixRequest.Builder();
        MixHeader.Builder builderMixHeader = new MixHeader.Builder();
        // * 仅在非游客模式下才填充以下字段，游客模式下不填
        if (!LogTool.getTouristModeSwitch(context)) {
            // * imei
            builderMixHeader.imei(unChangedInfo.getImei());
            // * # 获取android id
            builderMixHeader.anId(RequestUtils.getAnId(context));
            // * 获取WIFI
            builderMixHeader.mac(RequestUtils.getMacAddress(context));
        }
        // The tourist switch is read again here to fill clientMode as 1 or 0.
        int clientMode = LogTool.getTouristModeSwitch(context) ? 1 : 0;
        // * 是否是游客模式，0：非游客模式，1：游客模式
        builderMixHeader.clientMode(clientMode);
        // * 启动标记
        builderMixHeader.bootMark(changedInfo.getBootMark());
        // * 更新标记
        builderMixHeader.updateMark(changedInfo.getUpdateMark());
        // * 当前拉取广告接口的版本号
        builderMixHeader.apiVersion("1.0");
        // * # instant_version
        builderMixHeader.instantVersion(request.instantVersion);
        // * # ouid
        builderMixHeader.ouId(changedInfo.getOuId());
        // * # duid
        builderMixHeader.duId(changedInfo.getDuId());
        // * # ouid开关
        builderMixHeader.ouidStatus(changedInfo.getOuidStatus());
        // * # AppStore的版本名字
        builderMixHeader.appStoreVn(RequestUtils.getAppStoreVerName(context));
        // * # AppStore的版本号码
        builderMixHeader.appStoreVc(RequestUtils.getAppStoreVerCode(context));
        // * 无线侧版本号
        builderMixHeader.vn(String.valueOf(request.versionCode));
        // * 接入方式
        builderMixHeader.accessType(7);
        // * sdk令牌
        final Map<String, String> sdkToken = request.sdkToken;
        // Same null handling as the ad-list encoder: the token map is sent only when non-null, and
        // is cleaned first.
        if (sdkToken != null) {
            builderMixHeader.sdkToken(removeNullEntries(sdkToken));
        }
        // * 宿主向系统注册微信api版本
        final Integer wxAppSupportAPI = request.wxAppSupportAPI;
        if (wxAppSupportAPI != null) {
            builderMixHeader.wxApiVer = wxAppSupportAPI;
        }
        // * 宿主使用的微信openSdk版本
        final Integer openSdkVersion = request.openSdkVersion;
        if (openSdkVersion != null) {
            builderMixHeader.wxOpenSdkVer = openSdkVersion;
        }

        // ext is always set here as well, because a null extMap becomes an empty map via
        // removeNullEntries.
        MixData.Builder builderMixData = new MixData.Builder();
        // * 透传给无线侧的参数
        builderMixData.ext(removeNullEntries(request.extMap));
        // * mspTransparent
        builderMixData.mspTransparent(unChangedInfo.getMspTransparent());

        // * 支持的交互类型列表
        final ArrayList<Integer> supportInteractiveTypes = request.supportInteractiveTypes;
        // A null list leaves supportInteractiveTypes unset; a non-null one is passed as given,
        // even when empty.
        if (supportInteractiveTypes != null) {
            builderMixData.supportInteractiveTypes(supportInteractiveTypes);
        }

        // * 媒体透传参数
        final Map<String, String> mediaTransparent = request.mediaTransparent;
        if (mediaTransparent != null) {
            builderMixData.mediaTransparent(removeNullEntries(mediaTransparent));
        }
        // * 应用是否进入未成年模式
        final Integer minorsMode = request.minorsMode;
        // These minors-mode values go on the header although data fields are filled around them;
        // they still reach the request because the header builder is built only further down.
        if (minorsMode != null) {
            builderMixHeader.minorsMode = minorsMode;
        }
        // * 是否已开启未成年模式
        final Integer minorsModeEnable = request.minorsModeEnable;
        if (minorsModeEnable != null) {
            builderMixHeader.minorsModeEnable = minorsModeEnable;
        }
        // * 开启未成年模式下的用户年龄段
        final Integer minorsModeAgeRange = request.minorsModeAgeRange;
        if (minorsModeAgeRange != null) {
            builderMixHeader.minorsModeAgeRange = minorsModeAgeRange;
        }

        // * 设置 header
        builderMixRequest.mixHeader(builderMixHeader.build());
        // * 设置 data
        builderMixRequest.mixData(builderMixData.build());
        // * 构建 MixRequest
        builderMixRequest.build();
        // The MixRequest takes the header and data built just above, so any field set on their
        // builders after those build calls would not be encoded.
        MixRequest mixRequest = builderMixRequest.build();
        // Logs both the source request and the built message before encoding, to compare input
        // with output.
        LogTool.iArray("Utils", "getMixSortSdkTransparent mixRequest", request, mixRequest);
        return MixRequest.ADAPTER.encode(mixRequest);
    }
}
