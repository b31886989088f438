/*
 * Loads feed ads over the mix-ad protocol and turns each returned Ad into a FeedNativeAdImpl that
 * the feed can show. load runs on an IO pool thread. prepareMixAdRequest gathers request fields,
 * cached pre-request data and capability flags from createExtJson, then MixAdManager sends the
 * request through the OkHttpRequest wrapper. handleAdResponse walks the positions, calls
 * parseMixAdEntity for each ad and reports to the IAdLoaderListener. parseMixAdEntity builds the
 * action, materials, app info, monitors, extra info and interactive data through the build*
 * helpers, and may expand sub-items. Server-bidding MixAdInjection hooks can edit the request,
 * supply builders and see each parsed ad, and every stage writes timings and errors into one
 * shared StatInfo.
 */
package com.ixtavio.ca.core.loader;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.api.AdOverlay;
import com.ixtavio.ca.core.api.params.Correlation;
import com.ixtavio.ca.core.api.params.IServerBidding;
import com.ixtavio.ca.core.apiimpl.FeedUiAdapterHelper2;
import com.ixtavio.ca.core.innerapi.provider.IAdLoaderListener;
import com.ixtavio.ca.core.innerapi.provider.MixAdInjection;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.ServerBidding;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.IdUtilities;
import com.ixtavio.ca.core.innerapi.utils.PreferenceUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.SystemAbilityUtils;
import com.ixtavio.ca.core.nativead.impl.EnhanceStyleImpl;
import com.ixtavio.ca.core.nativead.impl.InteractiveCouponImpl;
import com.ixtavio.ca.core.nativead.impl.InteractiveImpl;
import com.ixtavio.ca.core.nativead.impl.InteractiveSuperThemeImpl;
import com.ixtavio.ca.core.nativead.impl.ItemInfoImpl;
import com.ixtavio.ca.core.provider.SupportChecker;
import com.ixtavio.ca.core.utils.OkHttpClientUtilities;
import com.ixtavio.ca.core.utils.obus.corelink.AdOBusTrackUtils;
import com.ixtavio.ca.mixadpb.api.IHttpRequest;
import com.ixtavio.ca.mixadpb.api.IHttpResponse;
import com.ixtavio.ca.mixadpb.api.MixAdManager;
import com.ixtavio.ca.mixadpb.api.MixAdRequest;
import com.ixtavio.ca.mixadpb.api.MixAdResponse;
import com.ixtavio.ca.mixadpb.api.MixSortSdkTransparentRequest;
import com.ixtavio.ca.mixadpb.api.PreRequestDataManager;
import com.ixtavio.ca.mixadpb.innerapi.RequestUtils;
import com.ixtavio.ca.mixadpb.proto.Ad;
import com.ixtavio.ca.mixadpb.proto.AdPosData;
import com.ixtavio.ca.mixadpb.proto.AppInfo;
import com.ixtavio.ca.mixadpb.proto.AppointmentInfo;
import com.ixtavio.ca.mixadpb.proto.BlockingTag;
import com.ixtavio.ca.mixadpb.proto.EnhanceStyle;
import com.ixtavio.ca.mixadpb.proto.Interactive;
import com.ixtavio.ca.mixadpb.proto.Item;
import com.ixtavio.ca.mixadpb.proto.LBSInfo;
import com.ixtavio.ca.mixadpb.proto.LiveInfo;
import com.ixtavio.ca.mixadpb.proto.Mat;
import com.ixtavio.ca.mixadpb.proto.MixRequest;
import com.ixtavio.ca.mixadpb.proto.Tag;
import com.ixtavio.ca.mixadpb.proto.Track;
import com.dalreren.perftest.HashUtils;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.ptc.json.JsonTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.third.instant.InstantTool;
import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.AdFilter;
import com.ixtavio.feed.api.AdViewFactory;
import com.ixtavio.feed.api.FeedAdManager;
import com.ixtavio.feed.api.params.AdRequest;
import com.ixtavio.feed.api.params.BaseRequest;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.impl.ActionImpl;
import com.ixtavio.feed.nativead.impl.AppInfoImpl;
import com.ixtavio.feed.nativead.impl.AppointmentInfoImpl;
import com.ixtavio.feed.nativead.impl.BlockingTagImpl;
import com.ixtavio.feed.nativead.impl.BrandReportStrategyImpl;
import com.ixtavio.feed.nativead.impl.ExtraInfoImpl;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.LabelImpl;
import com.ixtavio.feed.nativead.impl.LbsInfoImpl;
import com.ixtavio.feed.nativead.impl.LiveInfoImpl;
import com.ixtavio.feed.nativead.impl.MaterialImpl;
import com.ixtavio.feed.nativead.impl.NativeAdUtilities;
import com.ixtavio.feed.nativead.impl.StatisticMonitorImpl;
import com.ixtavio.feed.nativead.impl.StatisticMonitorsImpl;
import com.ixtavio.feed.nativead.impl.TagImpl;
import com.ixtavio.feed.nativead.impl.TriggerConditionImpl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdLoader for the mix-ad path. Besides load, it exposes byte-level helpers (fetchSortTransparent,
 * parseAdEntity2, convertAdToBytes, parseMixRequest) that reuse the same parsing code. One
 * instance owns a single StatInfo that all of these calls write into.
 */
public class PbMixAdLoader implements AdLoader {

    /**
     * Optional hook set through setParseListener. parseMixAdEntity calls it after every parse
     * attempt, including attempts whose result is null because parsing failed or the ad was
     * filtered.
     */
    private ParseListener parseListener;
    /**
     * Statistics record returned by getStatInfo. Load timings, the response code, per-position
     * server counts, sub-item counts and error messages from putRecord all land here. Nothing in
     * this class resets it between loads, so fields that a later call does not touch keep their
     * earlier values.
     */
    private final StatInfo recorder = new StatInfo("pb");
    /**
     * Used for every provider, preference and Stat lookup made by the instance methods. The static
     * helpers take their own context argument instead.
     */
    private final Context context;

    public PbMixAdLoader(Context context) {
        this.context = context;
        // The shared OkHttp client helper is initialised here so that createHttpRequest can obtain
        // a client later. If getClient still yields null, createHttpRequest hands null on to
        // MixAdManager.
        OkHttpClientUtilities.init(context);
    }

    /**
     * Returns at once. The actual work runs on ThreadPoolTool's IO pool, so all listener callbacks
     * come from that worker thread. Any exception thrown while preparing, sending or handling the
     * response is turned into onFailed with code 10004 and the exception message, and the message
     * is also stored in the recorder under "loadAd".
     */
    @Override
    public void load(final @NonNull AdRequest request, final @NonNull IAdLoaderListener listener) {
        //子线程处理模式
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                // Start mark for all three timings. Each phase duration is derived from it by
                // subtracting the phases already recorded.
                final long currentTimeMillis = System.currentTimeMillis();
                try {
                    // The mix-ad layer is initialised before the request is built, because
                    // prepareMixAdRequest reads PreRequestDataManager and provider values that
                    // belong to it.
                    Providers.getInstance(context).initializeMixAd();
                    MixAdRequest mixAdRequest = prepareMixAdRequest(context, request);
                    // Prepare time covers only building the MixAdRequest, including the provider
                    // and pre-request lookups.
                    recorder.prepareTime = System.currentTimeMillis() - currentTimeMillis;
                    MixAdResponse mixAdResponse = MixAdManager.getInstance().reqMixAd(context, mixAdRequest, createHttpRequest());
                    // Request time excludes the prepare phase. For example, if 900 ms have passed
                    // since the start and prepare took 100 ms, the request took 800 ms.
                    recorder.requestTime = System.currentTimeMillis() - currentTimeMillis - recorder.prepareTime;
                    // handleAdResponse is the only place on the success path that calls the
                    // listener, with either onLoaded or onFailed.
                    handleAdResponse(mixAdResponse, request, listener);
                } catch (Exception e) {
                    LogTool.w(TAG, "loadAd: ", e);
                    final String msg = FeedUtilities.getExceptionMessage(e);
                    // Code 10004 marks an internal exception. This is distinct from 10002 (no ad
                    // entities) and 10003 (entities present but none parsed), which
                    // handleAdResponse reports.
                    listener.onFailed(10004, "internal error:" + msg);
                    recorder.setStatInfo("loadAd", msg);
                } finally {
                    final long totalTime = System.currentTimeMillis() - currentTimeMillis;
                    // Parse time is derived only when both earlier timings are non-negative, as
                    // the remainder of the elapsed time. For example, a total of 1000 ms with
                    // prepare 100 and request 700 leaves 200 for parsing.
                    if (recorder.prepareTime >= 0 && recorder.requestTime >= 0) {
                        recorder.parseTime = totalTime - recorder.prepareTime - recorder.requestTime;
                    }
                    LogTool.dArray(TAG, "loadAd: mPrepareTime = ", recorder.prepareTime,
                            ", mRequestTime = ", recorder.requestTime, ", mParseTime = ", recorder.parseTime,
                            ", totalTime = ", totalTime
                    );
                }
            }
        });
    }

    /**
     * 返回上次请求或解析过程信息。(注意：使用前先请求广告，后读取)
     */
    @Override
    @NonNull
    public StatInfo getStatInfo() {
        // Every load and parse on this instance writes into this same object, so it reflects the
        // most recent activity, not one particular request.
        return recorder;
    }

    /**
     * Pass null to remove the hook. The field is read on whichever thread runs parseMixAdEntity.
     */
    public void setParseListener(ParseListener listener) {
        this.parseListener = listener;
    }

    private static final String TAG = "PbMixAdLoader";

    /**
     * Stores an error message or measurement under a key in the shared recorder. The nested
     * OkHttpRequest also calls it through its owner reference.
     */
    private void putRecord(String key, Object value) {
        recorder.setStatInfo(key, value);
    }

    /**
     * Wraps the shared OkHttp client as an IHttpRequest for MixAdManager. It returns null when no
     * client is available or when obtaining one throws; every such failure is only logged.
     */
    private IHttpRequest createHttpRequest() {
        OkHttpRequest okHttpRequest = null;
        try {
            OkHttpClient okHttpClient = OkHttpClientUtilities.getClient();
            if (okHttpClient != null) {
                // The loader itself is handed over as owner so that the wrapper can record the
                // HTTP code, request time and errors into this loader's recorder.
                okHttpRequest = new OkHttpRequest(okHttpClient, this);
            }
        } catch (Throwable e) {
            LogTool.w(TAG, "getHttpRequest: ", e);
            okHttpRequest = null;
        }
        LogTool.dArray(TAG, "getHttpRequest: httpRequest = ", okHttpRequest);
        return okHttpRequest;
    }

    /**
     * Builds the MixAdRequest for load. The ext JSON and ext map describe request and client
     * capabilities. Cached pre-request values are used unless expired, with provider values
     * filling any gaps. Injections get a final chance to edit the builder. Exceptions from the
     * lookups propagate to load, which reports them as 10004.
     */
    private MixAdRequest prepareMixAdRequest(@NonNull Context context, @NonNull AdRequest adRequest) throws Exception {
        JSONObject extJsonObject = null;
        try {
            // The request's ext JSON is copied by serialising and re-parsing it, so the keys added
            // below never change the caller's JSONObject. If parsing fails, a fresh empty object
            // is used instead.
            JSONObject tempJsonObject = adRequest.getExtJson();
            if (tempJsonObject != null) {
                extJsonObject = new JSONObject(tempJsonObject.toString());
            }
        } catch (JSONException e) {
            LogTool.w(TAG, "prepareMixAdRequest: ", e);
        }
        if (null == extJsonObject) {
            extJsonObject = new JSONObject();
        }
        try {
            // Keys added here go to the server through extMap. posIndex and advertorialPosId
            // become comma-joined strings, or null when their lists are empty.
            extJsonObject.put("type", 0);
            extJsonObject.put("posIndex", joinIntList(adRequest.getPosIndexes()));
            extJsonObject.put("advertorialPosId", joinStringArray(adRequest.getAdvertorialPosIds())); //软广的posId
            // Which cycle count is sent depends on the request direction: the down count when
            // isDown is true, otherwise the up count.
            extJsonObject.put("cycleCount", adRequest.isDown() ? adRequest.getDownCycleCount() : adRequest.getUpCycleCount());
            extJsonObject.put("source", adRequest.getSource());
            extJsonObject.put("adAbTestSid", adRequest.getAdAbTestSid());
            // adCount is added only for a positive request count, so a count of 0 leaves the key
            // out entirely.
            if(adRequest.getRequestCount() > 0) {
                extJsonObject.put("adCount", adRequest.getRequestCount());
            }
        } catch (Exception e) {
            LogTool.w(TAG, "prepareMixAdRequest", e);
            this.putRecord("prepareMixAdRequest", FeedUtilities.getExceptionMessage(e));
        }

        // createExtJson adds SDK version, request id and the capability lists to the same object,
        // and extMap is then built from the combined JSON.
        JSONObject extJson = createExtJson(context, adRequest, extJsonObject);

        Map<String, String> extMap = FeedUtilities.jsonToMap(extJson);

        LogTool.dArray(TAG, "prepareMixAdRequest: extJson =", extJson, ", extMap = ", extMap);

///////////////////////////////////start preRequest//////////////////////////////////////
        PreRequestDataManager.ChangedInfo changedInfo = PreRequestDataManager.getInstance(context).changedInfo;
        // The changed info is only trusted while it has not expired. Each value below is then
        // checked on its own and falls back to the Providers value when missing. Only an empty
        // enterId gets the extra default "0".
        PreRequestDataManager.UnChangedInfo unChangedInfo = PreRequestDataManager.getInstance(context).unChangedInfo;
        String spaceAccessInfoByAge = null;
        String enterId = null;
        Boolean isMinorMode = null;
        Boolean supportMinorMode = null;
        Integer ageRange = null;
        if (!changedInfo.isExpired()) {
            spaceAccessInfoByAge = changedInfo.classifyByAge;
            enterId = changedInfo.enterId;
            isMinorMode = changedInfo.minorsMode;
            supportMinorMode = changedInfo.supportMinorsMode;
            ageRange = changedInfo.minorsModeAgeRange;
        }

        if (TextUtils.isEmpty(spaceAccessInfoByAge)) {
            spaceAccessInfoByAge = Providers.getInstance(context).getClassifyByAge();
        }
        String webUA = adRequest.getWebUA();
        if (TextUtils.isEmpty(webUA)) {
            webUA = Providers.getInstance(context).getWebUA();
        }
        // enterId falls back twice: first to the provider value, then to "0" when both the cache
        // and the provider have nothing.
        if (TextUtils.isEmpty(enterId)) {
            enterId = Providers.getInstance(context).getEnterId();
            if (TextUtils.isEmpty(enterId)) {
                enterId = "0";
            }
        }

        if (isMinorMode == null) {
            isMinorMode = Providers.getInstance(context).isMinorMode();
        }

        if (supportMinorMode == null) {
            supportMinorMode = Providers.getInstance(context).supportMinorMode();
        }

        if (ageRange == null) {
            ageRange = Providers.getInstance(context).getMinorModeAgeRange();
        }
        ///////////////////////////////////end preRequest//////////////////////////////////////

        String[] posIds = adRequest.getPosIds();
        // The request must carry at least one posId, because the first one is read directly here.
        String posId = posIds[0];
        // Without an explicit channel, the channel is the text before the first underscore of the
        // first posId; "home_12" gives "home". This requires the posId to contain "_".
        String channel = TextUtils.isEmpty(adRequest.getChannel()) ? posId.substring(0, posId.indexOf("_")) : adRequest.getChannel();
        // A null parent module id is sent as an empty string, and the same applies to a null or
        // empty ssoid in the platform fields below.
        String parModuleId = adRequest.getParModuleId() != null ? adRequest.getParModuleId() : "";
        Correlation correlation = adRequest.getCorrelation();
        // Provider-level transparent values are merged with the request's own; see
        // getMediaTransparentMap for which side wins.
        Map<String, String> mediaTransparent = getMediaTransparentMap(context, adRequest);
        // Minor-mode flags are sent as 1 or 0. Weather, temperature and weather info come from the
        // correlation only when one is set, otherwise null. The query is the "keyword" from the
        // merged ext JSON, or an empty string.
        final MixAdRequest.Builder requestBuilder = new MixAdRequest.Builder()
                .setPlatform(adRequest.getModuleId(), parModuleId, enterId, !TextUtils.isEmpty(adRequest.getSsoid()) ? adRequest.getSsoid() : "", channel, adRequest.getSystemId(), adRequest.getScenesId(), FeedAdManager.getInstance(context).getSDKVersionCode())
                .setInstantVersion(unChangedInfo.getInstantVersion())
                .setPosId(adRequest.getPosIds())
                .setPkg(unChangedInfo.getPkgName(), unChangedInfo.getAppVerCode(), unChangedInfo.getAppVerName())
                .setExtMap(extMap)
                .setLocation(adRequest.getLat(), adRequest.getLon())
                .setAppOuidStatus(Providers.getInstance(this.context).isAppOuidStatus(adRequest.isAppOuidStatus()))
                .setHttpHead("Scenes-Id", String.valueOf(adRequest.getScenesId()))
                .setWeather(correlation != null ? correlation.getWeather() : null)
                .setTemperature(correlation != null ? correlation.getTemperature() : null)
                .setQuery(extJson.optString("keyword"))
                .setContentAdCount(adRequest.requestContentAdCount)
                .setAdCount(adRequest.requestCount)
                .setClassifyByAge(spaceAccessInfoByAge)
                .setMinorsMode(supportMinorMode ? 1 : 0)
                .setMinorsModeEnable(isMinorMode ? 1 : 0)
                .setMinorsModeAgeRange(ageRange)
                .setMacAddress(RequestUtils.getMacAddress(context))
                .setAndroidId(RequestUtils.getAnId(context))
                .setOri(RequestUtils.getOriByClockWise(context))
                .setAppStoreVerName(RequestUtils.getAppStoreVerName(context))
                .setAppStoreVerCode(RequestUtils.getAppStoreVerCode(context))
                .setCarrier(RequestUtils.getNetOperator(context))
                .setQueryIntentTagIds(adRequest.getQueryIntentTagIds())
                .setWebUA(webUA)
                .setMediaExps(adRequest.getMediaExps())
                .setMediaTransparent(mediaTransparent)
                .setWeatherInfo(correlation != null ? correlation.getWeatherInfo() : null);
        // The Wx support API level and open SDK version are added only when the support checker
        // reports Wx support; otherwise the builder keeps its defaults.
        SupportChecker supports = Providers.getInstance(context).getSupports();
        if (supports.isWxSupported()) {
            requestBuilder.setWXAppSupportAPI(supports.getWxAppSupportApi());
            requestBuilder.setOpenSdkVersion(supports.getOpenSdkVersion());
        }
        // The same interactive-type list is built for the sort-transparent request in
        // createMixTransparentRequest.
        requestBuilder.setSupportInteractiveTypes(buildSupportInteractiveTypes(context, adRequest));

        // Copied into a final local so that the anonymous callback can read the map.
        final Map<String, String> extMapCopy = extMap;
        // Each injection may change the builder and sees the ext map before build. A failing
        // injection is logged and skipped by forEachInjection, and the others still run.
        forEachInjection(adRequest, new InjectionCallback() {
            @Override
            public void apply(@NonNull MixAdInjection injection) {
                injection.onPrepareRequest(requestBuilder, extMapCopy);
            }
        });


        MixAdRequest mixAdRequest = requestBuilder.build();
        LogTool.dArray(TAG, "prepareMixAdRequest: ", mixAdRequest);
        return mixAdRequest;
    }

    /**
     * Adds SDK version, request id and capability keys (supported types, specs, appointment, LBS,
     * ad abilities, market detail) to extJSON, or to a new object when it is null. The passed
     * object is changed in place and returned. Any exception stops further additions but still
     * returns the partly filled JSON.
     */
    public static JSONObject createExtJson(@NonNull Context context, @NonNull BaseRequest request, JSONObject extJSON) {
        JSONObject extJsonObject = extJSON != null ? extJSON : new JSONObject();
        try {
            //sdkVersionCode
            extJsonObject.put("sdkVersionCode", FeedAdManager.getInstance(context).getSDKVersionCode());
            //sdkVersion
            extJsonObject.put("sdkVersion", FeedAdManager.getInstance(context).getSDKVersion());
            //requestId
            extJsonObject.put("requestId", request.getRequestId());
            //预约是否支持
            extJsonObject.put("supportAppointment", Providers.getInstance(context).getSupports().isAppointmentSupported());

            //获取支持的类型
            int[] supportTypes = resolveTypeCodes(request);
            // Supported type codes come from resolveTypeCodes and are sent comma-joined, e.g.
            // {1,2,3} becomes "1,2,3". When the array is null or empty, joinIntArray returns null.
            if (supportTypes != null) {
                String typeCode = joinIntArray(supportTypes);
                extJsonObject.put("supportTypes", typeCode);
            }

            //获取支持的广告规格
            int[] supportSpecs = resolveImageModes(request);

            // Specs are omitted when no image modes resolve. They are also omitted when any mode
            // has no conversion rule, because imageModesToSpecCode then returns null and the put
            // stores null.
            if (supportSpecs != null) {
                String styleCode = imageModesToSpecCode(supportSpecs);
                extJsonObject.put("supportSpecs", styleCode);
            }

            //instant是否支持创建图标
            extJsonObject.put("supportInstantCreateIcon", true);
            //lbs支持
            extJsonObject.put("supportLbs", true);

            // When the request supplies its own ability list, that list replaces the defaults
            // computed below. Ability 4 from the UI adapter flag is still added in both cases.
            List<Integer> supportAdAbilityList = new ArrayList<>();

            int[] supportAdAbilityInRequest = request.supportAdAbility;

            if (supportAdAbilityInRequest != null && supportAdAbilityInRequest.length > 0) {
                for (int i : supportAdAbilityInRequest) {
                    supportAdAbilityList.add(i);
                }
            } else {
                //广告基础能力
                supportAdAbilityList.add(1);
                // Each ability in this branch needs its own AdFilter special config flag. Ability
                // 2 additionally needs the accelerometer to be enabled.
                AdFilter adFilter = getAdFilter(request);
                if (adFilter != null && adFilter.hasSpecialConfig(context, 4) && SystemAbilityUtils.isAccelerometerEnable(context)) {
                    //摇一摇
                    supportAdAbilityList.add(2);
                }
                if (adFilter != null && adFilter.hasSpecialConfig(context, 16)) {
                    //陀螺仪
                    supportAdAbilityList.add(8);
                }
                if (adFilter != null && adFilter.hasSpecialConfig(context, 256)) {
                    //小窗播放
                    supportAdAbilityList.add(7);
                }
                if (adFilter != null && adFilter.hasSpecialConfig(context, 1024)) {
                    supportAdAbilityList.add(27);
                }
                if (adFilter != null && adFilter.hasSpecialConfig(context, 8192)) {
                    supportAdAbilityList.add(20);
                }
                //交互卡片通用卡片
                supportAdAbilityList.add(3);
                // Ability 10 needs all three conditions: the filter flag, no minor mode, and a
                // successfully initialised Tk live manager.
                boolean hasTkLiveConfig = (adFilter != null && adFilter.hasSpecialConfig(context, 32));
                boolean isMinor = Providers.getInstance(context).isMinorMode();
                boolean isTkInit = Providers.getInstance(context).getTkLiveManager().isInitSuccess(context);
                LogTool.iArray(TAG, "hasTkLiveConfig=" + hasTkLiveConfig + ",isMinor=" + isMinor + ",isTkInit=" + isTkInit);

                if (hasTkLiveConfig && !isMinor && isTkInit) {
                    //直播卡
                    supportAdAbilityList.add(10);
                }

            }
            // This flag comes from the UI adapter rather than the AdFilter, so it can add 4 even
            // when the request provided its own list.
            if (FeedUiAdapterHelper2.getUiAdapter().hasSpecialConfig(context, 2)) {
                supportAdAbilityList.add(4);
            }

            // The list is sorted before joining. For example, defaults with shake and gyroscope
            // enabled give [1,2,8,3], which is sent as "1,2,3,8".
            Collections.sort(supportAdAbilityList);

            String antisupportAdAbility = joinIntList(supportAdAbilityList);
            extJsonObject.put("supportAdAbility", antisupportAdAbility);

            extJsonObject.put("supportMarketDetail", Providers.getInstance(context).getSupports().isMarketDetailSupported());

        } catch (Exception e) {
            // Any failure ends the key additions at that point; the JSON returned to the caller
            // keeps the keys already put.
            LogTool.w(TAG, "createExtJSONObject", e);
        }
        return extJsonObject;
    }

    /**
     * Resolution order is the request's own type codes, then the view factory's, then the
     * ActionUtilities defaults when there is no factory.
     */
    private static int[] resolveTypeCodes(@NonNull BaseRequest request) {
        int[] types = request.getSupportTypeCodes();
        if (types == null) {
            AbsAdViewFactory factory = request.getAdViewFactory();
            if (factory != null) {
                types = factory.getSupportTypeCodes();
            } else {
                types = ActionUtilities.getDefaultSupportTypeCodes(null);
            }
        }
        return types;
    }

    /**
     * Same order as resolveTypeCodes but with no default. The result is null when neither the
     * request nor a factory gives modes, and createExtJson then leaves out supportSpecs.
     */
    @Nullable
    private static int[] resolveImageModes(@NonNull BaseRequest request) {
        int[] modes = request.getSupportImageModes();
        if (modes == null) {
            AbsAdViewFactory factory = request.getAdViewFactory();
            if (factory != null) {
                modes = factory.getSupportImageModes();
            }
        }
        return modes;
    }

    /**
     * Lists the interactive types the client can render, one per AdFilter special config flag.
     * Without a factory or filter the list is empty, not null.
     */
    private ArrayList<Integer> buildSupportInteractiveTypes(Context context, BaseRequest request) {
        ArrayList<Integer> list = new ArrayList<>();
        AdFilter adFilter;
        AbsAdViewFactory factory = request.getAdViewFactory();
        if (factory != null) {
            adFilter = factory.getAdFilter();
        } else {
            adFilter = null;
        }
        // Type 4111 also requires the accelerometer, just as the shake ability does in
        // createExtJson.
        if (adFilter != null && adFilter.hasSpecialConfig(context, 2048) && SystemAbilityUtils.isAccelerometerEnable(context)) {
            list.add(4111);
        }
        if (adFilter != null && adFilter.hasSpecialConfig(context, 4096)) {
            list.add(4113);
        }
        if (adFilter != null && adFilter.hasSpecialConfig(context, 16384)) {
            list.add(4114);
        }
        if (adFilter != null && adFilter.hasSpecialConfig(context, 32768)) {
            list.add(4115);
        }
        if (adFilter != null && adFilter.hasSpecialConfig(context, 65536)) {
            list.add(4116);
        }
        return list;
    }

    /**
     * Returns the AdFilter of the request's view factory, or null when the request has no factory.
     */
    @Nullable
    private static AdFilter getAdFilter(@NonNull BaseRequest request) {
        //获取AdFilter
        AdFilter adFilter = null;
        AbsAdViewFactory factory = request.getAdViewFactory();
        if (factory != null) {
            adFilter = factory.getAdFilter();
        }
        return adFilter;
    }

    /**
     * 获取不同媒体透传的参数。
     */
    public static Map<String, String> getMediaTransparentMap(Context context, BaseRequest request) {
        // Provider values are copied first so that request values with the same key replace them.
        // For example, a provider "a=1" and request "a=2" give "a=2". The provider map is assumed
        // to be non-null.
        Map<String, String> mediaTransparentMap = new HashMap<>();
        Map<String, String> mediaTransparentByProvider = Providers.getInstance(context).getMediaTransparent();
        if (!mediaTransparentByProvider.isEmpty()) {
            mediaTransparentMap.putAll(mediaTransparentByProvider);
        }

        Map<String, String> mediaTransparentByRequest = request.mediaTransparent;
        if (mediaTransparentByRequest != null && !mediaTransparentByRequest.isEmpty()) {
            mediaTransparentMap.putAll(mediaTransparentByRequest);
        }
        return mediaTransparentMap;
    }

    /**
     * Joins the values with commas, e.g. [3,5,9] gives "3,5,9". Null or empty input gives null,
     * not an empty string.
     */
    private static String joinIntList(List<Integer> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (Integer val : list) {
            sb.append(val.intValue()).append(",");
        }
        // Each value was followed by a comma, so the final character is cut off.
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Same joining as joinIntList for a primitive array; {7} gives "7".
     */
    private static String joinIntArray(int[] array) {
        if (array == null || array.length == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int val : array) {
            sb.append(val).append(",");
        }
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Joins strings with commas, as for the advertorial posIds; ["a","b"] gives "a,b". Null
     * elements become the text "null".
     */
    private static String joinStringArray(String[] array) {
        if (array == null || array.length == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (String val : array) {
            sb.append(val).append(",");
        }
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Maps local image modes to server spec codes. Modes 1 and 2 swap, 1036 becomes "36", and the
     * other listed modes keep their number; [1,2,1036] gives "2,1,36". This is the reverse of the
     * globalSpec branch of convertImageMode for these values.
     */
    private static String imageModesToSpecCode(int[] imageModes) {
        if (null == imageModes || imageModes.length == 0) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i : imageModes) {
            switch (i) {
                case 1:
                    stringBuffer.append(2).append(",");
                    break;
                case 2:
                    stringBuffer.append(1).append(",");
                    break;
                case 3:
                    stringBuffer.append(3).append(",");
                    break;
                case 4:
                    stringBuffer.append(4).append(",");
                    break;
                case 5:
                    stringBuffer.append(5).append(",");
                    break;
                case 8:
                    stringBuffer.append(8).append(",");
                    break;
                case 12:
                    stringBuffer.append(12).append(",");
                    break;
                case 15:
                    stringBuffer.append(15).append(",");
                    break;
                case 16:
                    stringBuffer.append(16).append(",");
                    break;
                case 17:
                    stringBuffer.append(17).append(",");
                    break;
                case 1036:
                    stringBuffer.append("36").append(",");
                    break;
                case 86:
                    stringBuffer.append(86).append(",");
                    break;
                // A single unknown mode discards the whole result, so [1,99] gives null rather
                // than "2".
                default:
                    LogTool.w(TAG, "FeedWarn imageModesToSpecCode: no convert rule , imageMode = " + i);
                    return null;
            }
        }
        if (stringBuffer.length() > 0) {
            return stringBuffer.substring(0, stringBuffer.length() - 1);
        }
        return null;
    }

    /**
     * Accepts numbers and numeric strings and truncates fractions toward zero: 3.9 and "3.9" both
     * give 3. Unparsable strings and other types give null.
     */
    private static Integer toIntegerValue(Object o) {
        if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof Number) {
            return ((Number) o).intValue();
        } else if (o instanceof String) {
            try {
                double d = Double.parseDouble((String) o);
                return (int) d;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Long counterpart of toIntegerValue. "12.7" gives 12, and a non-numeric string gives null.
     */
    private static Long toLongValue(Object o) {
        if (o instanceof Long) {
            return (Long) o;
        } else if (o instanceof Number) {
            return ((Number) o).longValue();
        } else if (o instanceof String) {
            try {
                double d = Double.parseDouble((String) o);
                return (long) d;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Any non-null object is converted with String.valueOf; only null stays null.
     */
    private static String toStringValue(Object o) {
        if (o instanceof String) {
            return (String) o;
        } else if (o != null) {
            return String.valueOf(o);
        }
        return null;
    }

    /**
     * Double counterpart of toIntegerValue, without truncation; "2.5" gives 2.5.
     */
    private static Double toDoubleValue(Object o) {
        if (o instanceof Double) {
            return (Double) o;
        } else if (o instanceof Number) {
            return ((Number) o).doubleValue();
        } else if (o instanceof String) {
            try {
                return Double.valueOf((String) o);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Convenience form; missing or unparsable values become 0.
     */
    private static int toInteger(Object o) {
        return toInteger(o, 0);
    }

    /**
     * Missing or unparsable input gives defaultValue, as in the shake settings where an absent
     * "hoverValidPercent" gives 70.
     */
    private static int toInteger(Object o, int defaultValue) {
        Integer value = toIntegerValue(o);
        return value != null ? value.intValue() : defaultValue;
    }

    /**
     * Convenience form; missing or unparsable values become 0L.
     */
    private static long toLong(Object o) {
        return toLong(o, 0L);
    }

    private static long toLong(Object o, long defaultValue) {
        Long value = toLongValue(o);
        return value != null ? value.longValue() : defaultValue;
    }

    //出现null 转化成""
    private static String toString(Object o) {
        return toString(o, "");
    }

    /**
     * Only null falls back to defaultValue; an empty string is returned unchanged.
     */
    private static String toString(Object o, String defaultValue) {
        String value = toStringValue(o);
        return value != null ? value : defaultValue;
    }

    /**
     * Convenience form; missing or unparsable values become 0.0.
     */
    private static double toDouble(@Nullable Object o) {
        return toDouble(o, 0.0);
    }

    private static double toDouble(@Nullable Object o, double defaultValue) {
        Double value = toDoubleValue(o);
        return value != null ? value.doubleValue() : defaultValue;
    }

    /**
     * Turns the parsed response into listener calls. Injections see the raw position map first.
     * The requested positions, including advertorial ones, are then walked in order, ads are
     * parsed and grouped according to the filter's group basis, strategy from the first ad is
     * persisted, and either onLoaded with the chosen ads or onFailed is called.
     */
    private void handleAdResponse(@Nullable MixAdResponse mixAdResponse, @NonNull AdRequest adRequest, @NonNull IAdLoaderListener listener) {
        LogTool.iArray(TAG, "onAdLoad: adRequest.requestId = ", adRequest.getRequestId(), " listener = ", listener);
        // A null response, a missing data entity or missing data all end in the outer else with
        // code 10002.
        if (mixAdResponse != null && mixAdResponse.getDataEntity() != null && mixAdResponse.getDataEntity().data != null) {

            final Map<String, AdPosData> posAds = mixAdResponse.getDataEntity().data.posMap;
            if (posAds != null && !posAds.isEmpty()) {
                // Every injection gets the whole position map before any ad is parsed.
                forEachInjection(adRequest, new InjectionCallback() {
                    @Override
                    public void apply(@NonNull MixAdInjection injection) {
                        injection.onAdLoad(posAds);
                    }
                });

                // The response code is stored so that failure messages below can include it.
                recorder.ret = mixAdResponse.getCode();
                final MixAdResponse.StatInfo statInfo = mixAdResponse.getStatInfo();
                recorder.loadStartTime = statInfo.getReadInputStreamTime();
                recorder.loadEndTime = statInfo.getDataLength();

                // Created once and kept across loads; per-position server ad counts are added to
                // it below.
                if (recorder.tagJson == null) {
                    recorder.tagJson = new JSONObject();
                }

                LogTool.iArray(TAG, "onAdLoad: mRespondCode = ", recorder.ret, " adPosDataEntities.keySet() = ", posAds.keySet());
                ///初始化接收结构
                List<FeedNativeAdImpl> allTheAds = new ArrayList<FeedNativeAdImpl>();
                // Normal posIds come first, then advertorial posIds, and this order decides which
                // ad counts as first. Positions in the response that are not listed here are
                // ignored.
                final List<String> posIds = new ArrayList<String>(Arrays.asList(adRequest.getPosIds()));
                String[] advertorialPosIds = adRequest.getAdvertorialPosIds();
                if (advertorialPosIds != null && advertorialPosIds.length > 0) {
                    posIds.addAll(Arrays.asList(advertorialPosIds));
                }

                //获取AdFilter
                AdFilter adFilter = getAdFilter(adRequest);
                //是否允许返回的广告条数大于我们请求的广告条数
                boolean acceptOptionAd = adFilter != null && adFilter.acceptOptionAd(context) || adRequest.getRequestCount() > 1 || adRequest.isAcceptOptionAd(); //如果走了多条请求的则全量返回
                // Extra ads per position are accepted when the filter allows them, when more than
                // one ad was requested, or when the request sets the flag; otherwise only the
                // first ad of each position is parsed.
                recorder.isOptionAd = acceptOptionAd;
                //获取adFilter对应的分组策略
                int groupBasic = adFilter != null ? adFilter.getGroupBasic(context) : 0;
                // mockAds collects what onLoaded receives. With group basis 0 every parsed ad is
                // added. With 1, only the first ad of each position is added, carrying that
                // position's group list. With 2, only the first ad overall is added, carrying the
                // list of all ads.
                List<FeedNativeAdImpl> mockAds = new ArrayList<>();

                Ad firstAdEntity = null;
                for (String posId : posIds) {
                    AdPosData posData = posAds.get(posId);

                    // Positions with no data or no ads are skipped without any count being
                    // recorded.
                    if (null == posData) {
                        continue;
                    }
                    List<Ad> adEntities = posData.ads;

                    if (null == adEntities || adEntities.isEmpty()) {
                        continue;
                    }

                    // For example, a position returning 3 ads yields 3 parsed ads when extra ads
                    // are accepted, and 1 when they are not.
                    int posAds_nums = adEntities.size();
                    //广告的数量
                    int allAds_nums = acceptOptionAd ? posAds_nums : 1;

                    LogTool.iArray(TAG, "onAdLoad: posId = ", posId, ", adEntities.size = ", posAds_nums, ", acceptOptionAd = ", acceptOptionAd, ", count = ", allAds_nums);
                    try {
                        // Records how many ads the server sent for this position, even when fewer
                        // are parsed.
                        recorder.tagJson.put(posId, posAds_nums);
                    } catch (Throwable e) {
                        LogTool.w(TAG, "parse ad: save server ad count error: posId = " + posId);
                    }

                    List<FeedNativeAdImpl> allTheAdsGroupByPoi = new ArrayList<>();
                    for (int i = 0; i < allAds_nums; i++) {
                        Ad adEntity = adEntities.get(i);
                        // Remembers the first ad seen at all, even if it later fails to parse. It
                        // drives the strategy update and the choice between codes 10002 and 10003.
                        firstAdEntity = firstAdEntity == null ? adEntity : firstAdEntity;
                        List<FeedNativeAdImpl> allTheAdsGroupBasic = null;
                        // The group list handed to the parser is the live list that is still being
                        // filled, so each ad ends up referring to all ads of its group, including
                        // those parsed after it.
                        if (groupBasic == 2) {
                            allTheAdsGroupBasic = allTheAds;
                        } else if (groupBasic == 1) {
                            allTheAdsGroupBasic = allTheAdsGroupByPoi;
                        }

                        // Ads from a load have no posIndex (-1), statMap or explicit request id;
                        // buildExtraInfo then takes the id from the request.
                        FeedNativeAdImpl realAd = parseMixAdEntity(adEntity, adRequest, allTheAdsGroupBasic, posId, adRequest.getModuleId(), -1, null, null, false);
                        if (realAd != null) {
                            // With group basis 0 every successfully parsed ad is returned on its
                            // own.
                            if (groupBasic == 0) {
                                mockAds.add(realAd);
                            }
                            allTheAdsGroupByPoi.add(realAd);
                            allTheAds.add(realAd);
                        }
                    }

                    // With group basis 1 each position contributes only its first parsed ad, whose
                    // group list holds that position's ads.
                    if (groupBasic == 1 && !allTheAdsGroupByPoi.isEmpty()) {
                        mockAds.add(allTheAdsGroupByPoi.get(0));
                    }
                }

                // With group basis 2 the single returned ad's group list holds every parsed ad
                // across all positions.
                if (groupBasic == 2 && !allTheAds.isEmpty()) {
                    mockAds.add(allTheAds.get(0));
                }

                // Strategy values in the first ad's ext are persisted to preferences once per
                // load, whether or not any ad parsed.
                if (firstAdEntity != null) {
                    //更新策略
                    JSONObject ext = buildExtJson(firstAdEntity);
                    applyExtJsonStrategy(context, ext);
                }
///////////////////////////////////////处理返回结构///////////////////////////////////
                //解析失败
                if (mockAds.isEmpty()) {
                    // Code 10002 means no ad entity was found; code 10003 means entities existed
                    // but none produced a usable ad, and the message carries the recorder's
                    // collected errors.
                    if (firstAdEntity == null) {
                        listener.onFailed(10002, "ad entity is null: " + recorder.ret);
                    } else {
                        listener.onFailed(10003, "ad parse error:" + recorder.getStatMsg());
                    }
                } else {
                    //获取广告实体结构
                    listener.onLoaded(mockAds);
                }
////////////////////////////////////////////////////////////////////////////////////
            } else {
                // A data map that is present but empty is reported the same way as missing data,
                // with the response code when one exists.
                if (mixAdResponse != null) {
                    recorder.ret = mixAdResponse.getCode();
                }
                listener.onFailed(10002, "ad entity is null" + (mixAdResponse != null ? ": " + mixAdResponse.getCode() : ""));
            }
        } else {
            if (mixAdResponse != null) {
                recorder.ret = mixAdResponse.getCode();
            }
            listener.onFailed(10002, "ad entity is null" + (mixAdResponse != null ? ": " + mixAdResponse.getCode() : ""));
        }
    }

    /**
     * Builds the smaller request used by fetchSortTransparent. It carries version data, the ext
     * map from createExtJson, media transparent values, Wx support, interactive types and the
     * minor-mode flags, then lets injections edit the builder before build.
     */
    private MixSortSdkTransparentRequest createMixTransparentRequest(@NonNull Context context, @NonNull BaseRequest request) {
        JSONObject extJsonObject = null;
        try {
            JSONObject tempJsonObject = request.getExtJson();
            if (tempJsonObject != null) {
                // Copies the request's ext JSON, as in prepareMixAdRequest, so that createExtJson
                // does not change the caller's object.
                extJsonObject = new JSONObject(tempJsonObject.toString());
            }
        } catch (JSONException e) {
            LogTool.w(TAG, "createMixTransparentRequest: ", e);
        }
        if (null == extJsonObject) {
            extJsonObject = new JSONObject();
        }
        JSONObject extJson = createExtJson(context, request, extJsonObject);

        Map<String, String> extMap = FeedUtilities.jsonToMap(extJson);

        LogTool.dArray(TAG, "createMixTransparentRequest: extJson =", extJson, ", extMap = ", extMap);

        // The same merge as for the ad request: provider values first, then request values
        // override.
        Map<String, String> mediaTransparent = getMediaTransparentMap(context, request);

        // The instant version is read from InstantTool here, while the ad request takes it from
        // the pre-request cache.
        final MixSortSdkTransparentRequest.Builder requestBuilder = new MixSortSdkTransparentRequest.Builder()
                .setVersionCode(FeedAdManager.getInstance(context).getSDKVersionCode())
                .setInstantVersion(InstantTool.getVersion(context))
                .setExtMap(extMap)
                .setMediaTransparent(mediaTransparent);
        SupportChecker supports = Providers.getInstance(context).getSupports();
        if (supports.isWxSupported()) {
            requestBuilder.setWXAppSupportAPI(supports.getWxAppSupportApi());
            requestBuilder.setOpenSdkVersion(supports.getOpenSdkVersion());
        }
        requestBuilder.setSupportInteractiveTypes(buildSupportInteractiveTypes(context, request));

        // Minor-mode values come from the cached changed info while it is not expired. Each value
        // falls back to Providers separately when null.
        Boolean isMinorMode = null;
        Boolean supportMinorMode = null;
        Integer ageRange = null;
        PreRequestDataManager.ChangedInfo changedInfo = PreRequestDataManager.getInstance(context).changedInfo;
        if (!changedInfo.isExpired()) {
            isMinorMode = changedInfo.minorsMode;
            supportMinorMode = changedInfo.supportMinorsMode;
            ageRange = changedInfo.minorsModeAgeRange;
        }
        if (isMinorMode == null) {
            isMinorMode = Providers.getInstance(context).isMinorMode();
        }

        if (supportMinorMode == null) {
            supportMinorMode = Providers.getInstance(context).supportMinorMode();
        }

        if (ageRange == null) {
            ageRange = Providers.getInstance(context).getMinorModeAgeRange();
        }

        // Flags are sent as 1 or 0, in the same form as in prepareMixAdRequest.
        requestBuilder.setMinorsMode(supportMinorMode ? 1 : 0)
                .setMinorsModeEnable(isMinorMode ? 1 : 0)
                .setMinorsModeAgeRange(ageRange);

        final Map<String, String> extMapCopy = extMap;
        // Injections receive this builder type through the same onPrepareRequest hook used for the
        // ad request.
        forEachInjection(request, new InjectionCallback() {
            @Override
            public void apply(@NonNull MixAdInjection injection) {
                injection.onPrepareRequest(requestBuilder, extMapCopy);
            }
        });

        MixSortSdkTransparentRequest mixSortSdkTransparentRequest = requestBuilder.build();
        LogTool.dArray(TAG, "createMixTransparentRequest: ", mixSortSdkTransparentRequest);
        return mixSortSdkTransparentRequest;
    }

    /**
     * IHttpRequest backed by an OkHttp client. It sends synchronous POSTs for MixAdManager and
     * writes the HTTP code, timing and any errors into the owner's recorder.
     */
    public static class OkHttpRequest implements IHttpRequest {
        public final OkHttpClient client;
        /**
         * Needed only for putRecord, so the statistics go to the loader that created this wrapper.
         */
        public final PbMixAdLoader owner;

        public OkHttpRequest(OkHttpClient client, PbMixAdLoader owner) {
            this.client = client;
            this.owner = owner;
        }

        /**
         * Blocks the calling thread until OkHttp returns. Any throwable, whether from building the
         * request, the network or the call, is recorded under "syncPostRequest" and gives a null
         * response.
         */
        @Override
        public IHttpResponse syncPostRequest(Context context, String url, byte[] data, Map<String, String> headers) {
            LogTool.iArray(TAG, "syncPostRequest: url = ", url, ", headers = ", headers);
            try {
                Request.Builder builder = new Request.Builder();
                //httpHead
                if (headers != null) {
                    // Headers with a null value are skipped, and addHeader keeps any earlier value
                    // for the same name.
                    String headValue;
                    for (String headName : headers.keySet()) {
                        headValue = headers.get(headName);
                        if (headValue != null) {
                            builder.addHeader(headName, headValue);//请求头信息
                        }
                    }
                }
                // A null payload is sent as an empty body. No media type is attached, so any
                // content type must come through the headers map.
                builder.post(RequestBody.create(null, data != null ? data : new byte[0]));
                Request request = builder.url(url).build();
                //请求返回前的默认 httpCode
                owner.putRecord("httpCode", -101);
                // The httpCode record already holds -101 at this point, so a call that throws
                // leaves -101 as the recorded code.
                Call call = client.newCall(request);
                final long startTime = System.currentTimeMillis();
                final Response response = call.execute();
                // Measures only the network call, not request building.
                final long httpRequestTime = System.currentTimeMillis() - startTime;
                owner.putRecord("httpRequestTime", httpRequestTime);
                LogTool.dArray(TAG, "syncPostRequest: response = ", response, ", requestTime = ", httpRequestTime);
                if (response == null) {
                    return null;
                }
                // Replaces the -101 placeholder with the real status code once a response exists.
                owner.putRecord("httpCode", response.code());
                // The wrapper keeps the OkHttp Response and reads body, headers and status from it
                // only when the caller asks.
                return new IHttpResponse() {
                    @Override
                    public void close() {
                        // Closing is done through getInputStream, which returns the body's stream.
                        // Failures while closing are only logged.
                        try {
                            InputStream inputStream = getInputStream();
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (Throwable e) {
                            LogTool.w(TAG, "Close netResponse exception!", e);
                        }
                    }

                    @Override
                    public InputStream getInputStream() {
                        try {
                            // Returns the body's byte stream, or null when there is no body or
                            // reading fails; a failure is also recorded under "getInputStream".
                            if (response.body() != null) {
                                return response.body().byteStream();
                            }
                        } catch (Throwable e) {
                            owner.putRecord("getInputStream", FeedUtilities.getExceptionMessage(e));
                        }
                        return null;
                    }

                    @Override
                    public Map<String, String> getResponseHeaders() {
                        try {
                            // Headers are copied through a new builder and flattened by
                            // toHeaderMap. Failures give null and are recorded.
                            return toHeaderMap(response.headers().newBuilder().build());
                        } catch (Throwable e) {
                            owner.putRecord("getResponseHeaders", FeedUtilities.getExceptionMessage(e));
                        }
                        return null;
                    }

                    @Override
                    public int getCode() {
                        // Status code and message come straight from the OkHttp response.
                        return response.code();
                    }

                    @Override
                    public String getErrMsg() {
                        return response.message();
                    }
                };
            } catch (Throwable e) {
                // Covers any throwable in the method, so MixAdManager receives null rather than an
                // exception.
                owner.putRecord("syncPostRequest", FeedUtilities.getExceptionMessage(e));
            }
            return null;
        }

        /**
         * Flattens OkHttp headers into a map with one value per name. For a repeated name,
         * Headers.get gives the last value, so "a: 1" followed by "a: 2" becomes "a" mapped to
         * "2".
         */
        private Map<String, String> toHeaderMap(Headers headers) {
            if (headers == null) {
                return null;
            }
            try {
                Iterator<String> itr = headers.names().iterator();
                Map<String, String> headMap = new HashMap<String, String>();
                String name;
                while (itr.hasNext()) {
                    name = itr.next();
                    if (name != null) {
                        headMap.put(name, headers.get(name));
                    }
                }
                return headMap;

            } catch (Exception e) {
                owner.putRecord("getResponseHeaderMap", FeedUtilities.getExceptionMessage(e));
            }
            return null;
        }
    }

    /**
     * 解析单条广告实体，生成 FeedNativeAdImpl；解析失败或被过滤时返回 null。
     */
    private FeedNativeAdImpl parseMixAdEntity(@NonNull final Ad ad, @NonNull BaseRequest adRequest, @Nullable List<FeedNativeAdImpl> groupNativeAds, String posId, String moduleId, int posIndex, Map<String, String> statMap, @Nullable String requestId, boolean advertorial) {
        // The collector gathers Stats raised while building monitors and sub-items; they are fired
        // only after the ad is built and bound to them.
        FeedNativeAdImpl feedNativeAd = null;
        StatCollector collector = new StatCollector();
        try {
            LogTool.iArray(TAG, "parseMixAdEntity: adEntity = ", ad, ", adRequest = ", adRequest);
            //是否支持预约
            boolean supportAppointment = Providers.getInstance(context).getSupports().isAppointmentSupported();

            //获取当前广告规格
            final String styleCode = toString(ad.styleCode);
            // toString turns missing codes into "", so convertImageMode never switches on null.
            final String globalSpec = toString(ad.globalSpec);

            // The image mode starts from the server spec codes and may later be replaced by an
            // interactive type.
            int imageMode = convertImageMode(styleCode, globalSpec);

            // An appointment is only created for a non-zero type; see buildAppointmentInfo.
            final AppointmentInfoImpl appointmentInfo = buildAppointmentInfo(ad);

            int actionType = 0;
            LbsInfoImpl lbsInfo = null;

            // Action type priority: an appointment of type 1, or of type 2 when the host supports
            // appointments, gives 4. Otherwise LBS info gives 5. Otherwise the server typeCode
            // decides.
            if (appointmentInfo != null && ((supportAppointment && appointmentInfo.getType() == 2) || appointmentInfo.getType() == 1)) {
                //日历跳转
                actionType = 4;
            } else {
                // LBS info is built only when no appointment won, so an ad cannot carry both.
                lbsInfo = buildLbsInfo(ad, adRequest);
                if (lbsInfo != null) {
                    actionType = 5;
                } else if ("1".equals(ad.typeCode) || String.valueOf(7).equals(ad.typeCode) || String.valueOf(8).equals(ad.typeCode) || "3".equals(ad.typeCode) || String.valueOf(9).equals(ad.typeCode)) {
                    // For these type codes, either the filter's flag or a server button text
                    // selects 2; otherwise 1.
                    AdFilter filter = getAdFilter(adRequest);
                    if ((filter != null && filter.hasSpecialConfig(context, 64)) || !TextUtils.isEmpty(ad.btnText)) {
                        //下载分发 或 自定义按钮文字
                        actionType = 2;
                    } else {
                        actionType = 1;
                    }
                } else if ("2".equals(ad.typeCode)) {
                    // Type code "2" gives 3 only when a package name is present; without one it
                    // falls back to 1.
                    if (!TextUtils.isEmpty(ad.pkg)) {
                        actionType = 3;
                    } else {
                        actionType = 1;
                    }
                } else {
                    actionType = 1;
                }
            }

            // The ad's ext map becomes a JSON object and is read by several builders below. It may
            // be null when the ad has no ext map or the conversion fails.
            JSONObject extJson = buildExtJson(ad);
            // The advertorial flag read from ext affects interactive data, action type, ad flag
            // text and extra info.
            final boolean advertorial_ = isAdvertorial(extJson);
            //交互卡片类型获取
            InteractiveImpl interactive = buildInteractive(ad, advertorial_);
            if (interactive != null) {
                // Some interactive types force a spec: 16 gives 95, 17 gives 97 and 33 gives 98.
                // The three modes then trigger fillSubItems below.
                switch (interactive.getType()) {
                    case 16:
                        imageMode = 95;
                        break;

                    case 17:
                        imageMode = 97;
                        break;

                    case 33:
                        imageMode = 98;
                        break;
                }

            }

            // Live info is built after the interactive override, so the Tk live support check sees
            // the final image mode.
            LiveInfoImpl liveInfo = buildLiveInfo(adRequest, ad, imageMode);

            // Server button text wins; the built-in text is used only when btnText is empty.
            String interactionText = TextUtils.isEmpty(ad.btnText) ? "查看详情" : ad.btnText;

            // The action type is computed separately from the interaction type above, from
            // deeplink, package, mini-program and live data.
            ActionImpl action = buildAction(context, ad, extJson, adRequest, advertorial_, liveInfo);

            // An app-detail action (type 4) always shows as interaction type 2 with the fixed open
            // text, replacing the earlier choice.
            if (action.getType() == 4) {
                actionType = 2;
                interactionText = "打开";
            }

            // An overlay may force the detail style, where the interaction becomes type 2 with the
            // default detail text, and it may supply custom text for the resulting type. An empty
            // custom text keeps the default.
            AbsAdViewFactory adViewFactory = adRequest.getAdViewFactory();
            AdOverlay adOverlay = null;
            if (adViewFactory != null) {
                adOverlay = adViewFactory.getAdOverlay();
                if (adOverlay != null) {
                    String defaultInteraction = interactionText;
                    if (adOverlay.shouldShowToViewDetail(actionType)) {
                        actionType = 2;
                        defaultInteraction = "查看详情";
                    }

                    String customInteraction = adOverlay.getCustomInteractionText(actionType, action);

                    interactionText = TextUtils.isEmpty(customInteraction) ? defaultInteraction : customInteraction;
                }
            }

            // buttonHidden comes from ext and is honoured unless the overlay forbids hiding for
            // this action, spec and calendar reservation.
            boolean isButtonHidden = extJson != null && extJson.optInt("buttonHidden") == 1;

            boolean isCalendarReserve = appointmentInfo != null && appointmentInfo.getType() == 2;

            LogTool.d(TAG, "buttonHidden = " + isButtonHidden + ", isCalendarReserve = " + isCalendarReserve);
            // Advertorial ads always end with interaction type 1, as do hidden-button ads when no
            // overlay objects. This is the last change to actionType before it is stored.
            if (advertorial_ || (isButtonHidden && (adOverlay == null
                    || !adOverlay.shouldForbidButtonHidden(actionType, action, imageMode, isCalendarReserve)))) {
                actionType = 1;
            }
            // The same logo material is used as the brand logo and as the last fallback for the
            // app icon in buildAppInfo.
            final MaterialImpl adLogo = buildAdLogo(ad);

            // The first injection that returns a builder supplies it; otherwise a default builder
            // is created.
            FeedNativeAdImpl.Builder builder = createFromInjection(adRequest, new InjectionFactory<FeedNativeAdImpl.Builder>() {
                @Override
                public FeedNativeAdImpl.Builder create(@NonNull MixAdInjection injection) {
                    return injection.createFeedNativeAdBuilder(ad);
                }
            });

            if (builder == null) {
                builder = new FeedNativeAdImpl.Builder();
            }

            final FeedNativeAdImpl.Builder finalBuilder = builder;
            // Video duration arrives in seconds and is stored in milliseconds, so 15 becomes
            // 15000. Preinstall capability is true only when the server value is exactly 1.
            finalBuilder.setId(toString(ad.id))
                    .setPosId(posId)
                    .setTitle(toString(ad.title))
                    .setSubTitle(toString(ad.subTitle))
                    .setInteractionText(interactionText)
                    .setAdFlagText(buildAdFlagText(ad, advertorial_, extJson))
                    .setInteractionType(actionType)
                    .setImageMode(imageMode)
                    .setMaterials(buildMaterials(ad, imageMode))
                    .setAppInfo(buildAppInfo(ad, extJson, adLogo))
                    .setAction(action)
                    .setMonitors(buildStatisticMonitors(context, ad, adRequest, extJson, null, 0, collector))
                    .setExtraInfo(buildExtraInfo(ad, posId, moduleId, extJson, adRequest, advertorial_, actionType, posIndex, statMap, requestId, imageMode))
                    .setBlockingTags(buildBlockingTags(ad.blockingTags))
                    .setDuration(toInteger(ad.videoDuration) * 1000L)
                    .setBrandLogo(adLogo)
                    .setAppointmentInfo(appointmentInfo)
                    .setGroupNativeAds(groupNativeAds)
                    .setLbsInfoImpl(lbsInfo)
                    .setInteractive(interactive)
                    .setLiveInfo(liveInfo)
                    .setEnhanceStyle(buildEnhanceStyle(ad))
                    .setPreInstallCapability(ad.preInstallCapability != null && ad.preInstallCapability.intValue() == 1)
                    .setTags(buildTags(ad.tags));

            // For the video specs, buildMaterials holds only the video URL, and the first image
            // material becomes the cover with its md5 and size.
            if (imageMode == 4 || imageMode == 17 || imageMode == 15 || imageMode == 8) {
                //视频类规格以第一个素材作为视频封面
                List<Mat> mats = ad.mats;
                if (mats != null && !mats.isEmpty()) {
                    Mat coverMat = mats.get(0);
                    builder.setVideoCover(new MaterialImpl.Builder(toString(coverMat.url)).setMd5(coverMat.md5).setSize(toLong(coverMat.size)).build());
                }
            }

            // The sub-item specs overwrite many of the builder's fields. They must run after the
            // main fields are set and before the final build.
            if (imageMode == 95 || imageMode == 97 || imageMode == 98) {
                fillSubItems(ad, adRequest, builder, extJson, interactive, collector, imageMode);
            }

            // Injections see the builder last, so their changes override everything set above.
            forEachInjection(adRequest, new InjectionCallback() {
                @Override
                public void apply(@NonNull MixAdInjection injection) {
                    injection.onParseAd(ad, finalBuilder);
                }
            });

            feedNativeAd = builder.build();
            LogTool.iArray(TAG, "parseMixAdEntity: feedNativeAd = ", feedNativeAd);
            // Collected Stats are bound to the built ad and fired once; fireAll empties the
            // collector.
            collector.bindAd(feedNativeAd).fireAll();
            feedNativeAd.getMutableInfo().getExposeStat().setFeedNativeAd(feedNativeAd);
            feedNativeAd.getMutableInfo().setRequestSharedData(adRequest.requestSharedData);
        } catch (Exception e) {
            LogTool.w(TAG, "parseMixAdEntity:", e);
            this.putRecord("parseMixAdEntity", FeedUtilities.getExceptionMessage(e));
        }
        // The deeplink check runs only on successfully built ads. A filtered ad is reported to its
        // exposure stat and the parse-detail report, and is then discarded.
        if (feedNativeAd != null) {
            String invalidReason = checkDeeplinkFilter(context, ad, adRequest, feedNativeAd);
            if (!TextUtils.isEmpty(invalidReason)) {
                feedNativeAd.getMutableInfo().getExposeStat().onFiltered(invalidReason);
                AdOBusTrackUtils.reportAdParseDetail(4001, invalidReason, advertorial, feedNativeAd);
                feedNativeAd = null;
            }
        }

        // The listener also hears about failed or filtered parses, with a null feedNativeAd.
        if (parseListener != null) {
            parseListener.onAdParsed(ad, adRequest, posId, moduleId, groupNativeAds, feedNativeAd);
        }

        return feedNativeAd;
    }

    /**
     * Maps server codes to a local image mode, with globalSpec taking priority. For example,
     * globalSpec "70" gives 5. An unknown or empty globalSpec such as "99" falls back to the style
     * code, so style "18" then gives 1.
     */
    private static int convertImageMode(String styleCode, String globalSpec) {
        int imageMode = 0;
        if (!TextUtils.isEmpty(globalSpec)) {
            switch (globalSpec) {
                case "1":
                    imageMode = 2;
                    break;
                case "20":
                case "1030":
                    imageMode = 1;
                    break;
                case "30":
                    imageMode = 3;
                    break;
                case "36":
                    imageMode = 1036;
                    break;
                case "37":
                    imageMode = 37;
                    break;
                case "38":
                    imageMode = 38;
                    break;
                case "50":
                    imageMode = 16;
                    break;
                case "60":
                    imageMode = 4;
                    break;
                case "63":
                    imageMode = 17;
                    break;
                case "70":
                case "71":
                    imageMode = 5;
                    break;
                case "74":
                    imageMode = 12;
                    break;
                case "86":
                    imageMode = 86;
                    break;
                case "95":
                    imageMode = 95;
                    break;
                case "97":
                    imageMode = 97;
                    break;
                case "98":
                    imageMode = 98;
                    break;
                default:
                    imageMode = 0;
                    break;
            }
        }
        //全局规格无法识别时按样式码转换
        if (imageMode == 0) {
            // When neither code is recognised, the mode stays 0.
            switch (styleCode) {
                case "1":
                    imageMode = 2;
                    break;
                case "2":
                case "18":
                    imageMode = 1;
                    break;
                case "3":
                    imageMode = 3;
                    break;
                case "4":
                    imageMode = 4;
                    break;
                case "5":
                case "70":
                    imageMode = 5;
                    break;
                case "8":
                    imageMode = 8;
                    break;
                case "12":
                    imageMode = 12;
                    break;
                case "15":
                    imageMode = 15;
                    break;
                case "16":
                    imageMode = 16;
                    break;
                case "17":
                    imageMode = 17;
                    break;
                default:
                    break;
            }
        }
        LogTool.d(TAG, "convertImageMode: styleCode = " + styleCode + ", globalSpec = " + globalSpec + ", imageMode = " + imageMode);
        return imageMode;
    }

    /**
     * Returns the first non-empty argument, or "" when there is none; used to prefer top-level ad
     * fields over the nested app info.
     */
    private static String firstNonEmpty(String... values) {
        if (values != null && values.length > 0) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }

    /**
     * Returns null when the ad has no enhance style; otherwise copies id, type and style info.
     */
    @Nullable
    private static EnhanceStyleImpl buildEnhanceStyle(@NonNull Ad ad) {
        EnhanceStyleImpl enhanceStyleImpl = null;
        EnhanceStyle enhanceStyle = ad.enhanceStyle;
        if (enhanceStyle != null) {
            enhanceStyleImpl = new EnhanceStyleImpl.Builder()
                    .setId(toLong(enhanceStyle.id))
                    .setType(toString(enhanceStyle.type))
                    .setStyleInfo(enhanceStyle.styleInfo)
                    .build();
        }

        LogTool.dArray(TAG, "EnhanceStyleImpl = ", enhanceStyleImpl);
        return enhanceStyleImpl;
    }

    /**
     * Returns a non-empty reason when the ad must be dropped, otherwise null. The only check made
     * here is the uninstalled-deeplink one.
     */
    private static String checkDeeplinkFilter(@NonNull Context context, @NonNull Ad ad, @NonNull BaseRequest adRequest,
                                              @NonNull FeedNativeAdImpl feedNativeAd) {
        return checkUninstalledDeeplink(context, feedNativeAd);
    }

    /**
     * Applies only when the extra info asks to filter and the action has a deeplink. If no package
     * resolves for the deeplink, Stat 111 is fired with the deeplink and "filterUninstallDp" is
     * returned.
     */
    private static String checkUninstalledDeeplink(@NonNull Context context, @NonNull FeedNativeAdImpl feedNativeAd) {
        String deeplink = feedNativeAd.getAction().getDeeplinkUrl();
        boolean filterUninstallDp = feedNativeAd.getExtraInfo().isFilterUninstallDpAd();
        if (filterUninstallDp && !TextUtils.isEmpty(deeplink)) {
            String pkg = ActionUtilities.getActionPackageName(context, deeplink);
            if (TextUtils.isEmpty(pkg)) {
                LogTool.iArray(TAG, "filter uninstall dp ", ", dpUrl=", deeplink);
                Stat.newStat(context, 111).setFeedNativeAd(feedNativeAd).putStatMsg(deeplink).setReportForce(true).fire();
                return "filterUninstallDp";
            }
        }
        return null;
    }

    /**
     * Keeps only tags with a non-empty value. A failure part-way is recorded and the tags built so
     * far are returned.
     */
    private List<TagImpl> buildTags(List<Tag> tagsEntity) {
        List<TagImpl> tags = new ArrayList<>();

        try {
            if (tagsEntity != null) {
                for (Tag tagEntity : tagsEntity) {
                    if (tagEntity == null || TextUtils.isEmpty(tagEntity.value)) {
                        continue;
                    }

                    TagImpl.Builder builder = new TagImpl.Builder()
                            .setType(toInteger(tagEntity.type))
                            .setValue(tagEntity.value);

                    tags.add(builder.build());
                }
            }

        } catch (Exception e) {
            LogTool.w(TAG, "getTags exception", e);
            this.putRecord("getTags", FeedUtilities.getExceptionMessage(e));
        }

        LogTool.dArray(TAG, "getTags tagList = ", tags);
        return tags;
    }

    /**
     * Builds blocking tags recursively through their sub-tag lists. An exception ends the whole
     * build, including outer levels, and only the tags added before it remain.
     */
    private List<BlockingTagImpl> buildBlockingTags(List<BlockingTag> blockingTagEntityList) {
        List<BlockingTagImpl> blockingTagList = new ArrayList<>();
        try {
            if (blockingTagEntityList != null) {
                for (BlockingTag blockingTagEntity : blockingTagEntityList) {
                    BlockingTagImpl.Builder blockingTagImpl = new BlockingTagImpl.Builder().setType(toInteger(blockingTagEntity.type))
                            .setId(toInteger(blockingTagEntity.id))
                            .setName(toString(blockingTagEntity.name))
                            .setTransparent(toString(blockingTagEntity.transparent))
                            .setDesc(toString(blockingTagEntity.desc))
                            .setUrl(toString(blockingTagEntity.url));
                    List<BlockingTag> subTagEntityList = blockingTagEntity.tags;
                    if (subTagEntityList != null && !subTagEntityList.isEmpty()) {
                        blockingTagImpl.setSubTags(buildBlockingTags(blockingTagEntity.tags));
                    }
                    blockingTagList.add(blockingTagImpl.build());
                }
            }
        } catch (Exception e) {
            LogTool.w(TAG, "getBlockTag exception", e);
            this.putRecord("getBlockTag", FeedUtilities.getExceptionMessage(e));
        }

        LogTool.dArray(TAG, "getBlockTag blockingTagList = ", blockingTagList);
        return blockingTagList;

    }

    /**
     * Builds ExtraInfo from the ad's ext JSON. It covers trigger conditions, overlay and brand
     * strategies, market CPD, injection info, click deduplication, schedule data, quick-open and
     * stat maps, plus many plain copied fields. A null ext JSON is treated as empty.
     */
    private ExtraInfoImpl buildExtraInfo(@NonNull Ad ad, String posId, String moduleId, @Nullable JSONObject extJsonObject,
                                         @NonNull BaseRequest adRequest, boolean advertorial, int actionType,
                                         int posIndex, Map<String, String> statMap, @Nullable String requestId, int imageMode) {
        ExtraInfoImpl extraInfo = null;
        ExtraInfoImpl.Builder builder = new ExtraInfoImpl.Builder();
        LogTool.dArray(TAG, "getExtraInfo: extJsonObject = ", extJsonObject);
        extJsonObject = extJsonObject != null ? extJsonObject : new JSONObject();
        JSONObject commonStrategyJSONObject = getCommonStrategy(ad, extJsonObject);
        if (commonStrategyJSONObject == null) {
            commonStrategyJSONObject = new JSONObject();
        }

        // Loads persist strategy once per response in handleAdResponse; for other request types it
        // is applied here for every parsed ad.
        if (!(adRequest instanceof AdRequest)) {
            applyExtJsonStrategy(context, extJsonObject);
        }

        // An explicit requestId, as passed by parseAdEntity2, takes priority over the request's
        // own id.
        if (TextUtils.isEmpty(requestId)) {
            requestId = adRequest.getRequestId();
        }

        LogTool.dArray(TAG, "getExtraInfo: commonStrategyJSONObject = ", commonStrategyJSONObject);
        String trackStrategyJsonStr = extJsonObject.optString("trackStrategy");
        LogTool.dArray(TAG, "getExtraInfo: trackStrategy = ", trackStrategyJsonStr);
        //记录曝光上报时间间隔
        long exposeReportInterval = -1;

        // trackStrategy is a JSON array string, for example [{"event":1,"ts":1000,"pix":0.5}].
        // This one sets an expose condition of 1000 ms at half visibility, reported every 60 s.
        if (!TextUtils.isEmpty(trackStrategyJsonStr)) {
            try {
                JSONArray trackStrategyJson = new JSONArray(trackStrategyJsonStr);
                int length = trackStrategyJson.length();
                for (int i = 0; i < length; i++) {
                    JSONObject trackStrategy = trackStrategyJson.getJSONObject(i);
                    int event = trackStrategy.optInt("event");
                    // "ts" defaults to -1, so an entry without it sets no trigger condition; a
                    // quick-open entry (event 3) still applies.
                    int visibleDuration = trackStrategy.optInt("ts", -1);
                    float visibleAreaRatio = (float) trackStrategy.optDouble("pix", -1);
                    // The default interval is 60 for expose events (event 1) and 0 for all others.
                    long reportInterval = trackStrategy.optLong("interval", event == 1 ? 60 : 0);//默认60s上报一次
                    // "pix" must be a ratio between 0 and 1. Out-of-range or missing values, which
                    // read as -1, skip the entry and fire Stat 139 with the event code.
                    if (visibleAreaRatio < 0 || visibleAreaRatio > 1) {
                        LogTool.w(TAG, "trackStrategy error event:" + event + " pix:" + visibleAreaRatio);
                        try {
                            Stat.newStat(context, 139).setFeedNativeAd(null).putRequestId(adRequest.requestId).putTraceId(ad.traceId).putStatCode(String.valueOf(event)).putStatMsg("pix:" + visibleAreaRatio).fire();
                        } catch (Throwable e) {
                            // ignore
                        }
                        continue;
                    }
                    if (visibleDuration >= 0 && visibleAreaRatio >= 0) {
                        // Visible duration is capped at 5000, so "ts":8000 becomes 5000.
                        TriggerConditionImpl triggerCondition = new TriggerConditionImpl.Builder().setVisibleDuration(Math.min(visibleDuration, 5000)).setVisibleAreaRatio(visibleAreaRatio).setReportInterval(reportInterval).build();

                        if (event == 1) {
                            builder.setExposeTriggerCondition(triggerCondition);
                            // Remembered so that an overlay's expose condition without its own
                            // interval can reuse it.
                            exposeReportInterval = reportInterval;
                        } else if (event == 2) {
                            builder.setAutoPlayTriggerCondition(triggerCondition);
                        }
                    }
                    // Event 3 only sets the quick-open area ratio; it never creates a trigger
                    // condition.
                    if (visibleAreaRatio >= 0 && event == 3) { // 快速打开应用的最小可见面积配置
                        builder.setQuickOpenAppVisibleAreaRatio(visibleAreaRatio);
                    }
                }
            } catch (Exception e) {
                putRecord("trackStrategy", FeedUtilities.getExceptionMessage(e));
            }
        }

        // An overlay's expose condition replaces any server one. A negative overlay interval falls
        // back to the server expose interval, then to 60.
        AbsAdViewFactory adViewFactory = adRequest.getAdViewFactory();
        if (adViewFactory != null) {
            AdOverlay adOverlay = adViewFactory.getAdOverlay();
            if (adOverlay != null) {
                ExtraInfo.TriggerCondition overlayExposeTriggerCondition = adOverlay.getExposeTriggerCondition();
                if (overlayExposeTriggerCondition != null) {
                    long reportInterval = overlayExposeTriggerCondition.getReportInterval();
                    if (reportInterval < 0) {
                        reportInterval = exposeReportInterval;
                    }
                    if (reportInterval < 0) {
                        reportInterval = 60;
                    }

                    TriggerConditionImpl triggerCondition = new TriggerConditionImpl.Builder().setVisibleDuration(overlayExposeTriggerCondition.getVisibleDuration()).setVisibleAreaRatio(overlayExposeTriggerCondition.getVisibleAreaRatio()).setReportInterval(reportInterval).build();
                    LogTool.dArray(TAG, "getExtraInfo: overlayExposeTriggerCondition = ", overlayExposeTriggerCondition, ", triggerCondition = ", triggerCondition);
                    builder.setExposeTriggerCondition(triggerCondition);
                }
            }

        }

        // 品牌广告的曝光/播放上报策略，非必填字段
        String brandReportStrategyJsonStr = extJsonObject.optString("brandReportStrategy");
        // Brand report strategy is optional. Missing keys default to false, false and 0, and
        // malformed JSON is only recorded.
        if (!TextUtils.isEmpty(brandReportStrategyJsonStr)) {
            try {
                JSONObject brandReportStrategy = new JSONObject(brandReportStrategyJsonStr);
                boolean exposeReportNew = brandReportStrategy.optBoolean("exposeReportNew", false);
                boolean playBeginReportNew = brandReportStrategy.optBoolean("playBeginReportNew", false);
                int playReportDelay = brandReportStrategy.optInt("playReportDelay", 0);

                BrandReportStrategyImpl impl = new BrandReportStrategyImpl.Builder()
                        .setExposeReportNew(exposeReportNew)
                        .setPlayBeginReportNew(playBeginReportNew)
                        .setPlayReportDelay(playReportDelay)
                        .build();

                builder.setBrandReportStrategy(impl);
                LogTool.dArray(TAG, "BRSJson = ", impl);
            } catch (Exception e) {
                putRecord("BRSJson", FeedUtilities.getExceptionMessage(e));
            }
        }
        // The request's market CPD is dropped when the UI adapter's special config flag 1 is set.
        String marketCPD = adRequest.getMarketCpd();
        if (!TextUtils.isEmpty(marketCPD)) {
            if (FeedUiAdapterHelper2.getUiAdapter().hasSpecialConfig(context, 1)) {
                LogTool.d(TAG, "getExtraInfo: marketCpd abandon");
                marketCPD = null;
            }
        }
        // Info maps from all injections are merged in order, so a later injection overwrites the
        // same keys.
        final Map<String, String> injectionInfo = new HashMap<>();
        final Ad oneAd = ad;
        forEachInjection(adRequest, new InjectionCallback() {
            @Override
            public void apply(@NonNull MixAdInjection injection) {
                Map<String, String> info = injection.createInjectionInfo(oneAd);
                if (info != null) {
                    injectionInfo.putAll(info);
                }
            }
        });
        AdFilter adFilter = getAdFilter(adRequest);
        boolean openInstallApp = adFilter != null && adFilter.hasSpecialConfig(context, 128);

        // Click deduplication is clamped to 0..10000, so -5 becomes 0 and 20000 becomes 10000.
        long reportClickInterval = extJsonObject.optLong("clickDeduplicateMills", 0);
        if (reportClickInterval < 0) {
            reportClickInterval = 0;
        }
        reportClickInterval = Math.min(reportClickInterval, 10000);

        // Defaults apply when reminder info or color is absent: date -1, no icons, black topic
        // color.
        int scheduleDate = -1;
        String scheduleIcon = null;
        String scheduleIcon2 = null;
        int scheduleTopicColor = Color.BLACK;
        try {
            String reminderInfoJsonStr = extJsonObject.optString("reminderInfo");
            if (!TextUtils.isEmpty(reminderInfoJsonStr)) {
                JSONObject reminderInfoJsonObj = new JSONObject(reminderInfoJsonStr);
                String timeStr = reminderInfoJsonObj.optString("time");
                if (!TextUtils.isEmpty(timeStr)) {
                    try {
                        scheduleDate = Integer.parseInt(timeStr);
                    } catch (Exception e) {
                        LogTool.d(TAG, "parse scheduleDate error", e);
                        scheduleDate = -1;
                    }
                }
            }

            List<Mat> mats = ad.mats;
            // Only spec 38 uses the materials as schedule icons: the first material is the first
            // icon and the third, when present, is the second.
            if (imageMode == 38 && mats != null && !mats.isEmpty()) {
                if (mats.size() > 0) {
                    scheduleIcon = mats.get(0).url;
                }

                if (mats.size() > 2) {
                    scheduleIcon2 = mats.get(2).url;
                }
            }

            // An invalid color throws, the catch leaves black in place, and the date and icons
            // read before it are kept.
            String colorStr = extJsonObject.optString("color");
            if (!TextUtils.isEmpty(colorStr)) {
                scheduleTopicColor = Color.parseColor(colorStr);
            }
        } catch (Exception e) {
            LogTool.d(TAG, "parse schedule error", e);
        }

        // Quick open needs ext quickOpenApp 1 and an interaction type other than 1, and the
        // filter's special config flag 512 turns it off.
        boolean quickOpenApp = extJsonObject.optInt("quickOpenApp", 0) == 1 && actionType != 1;
        if (quickOpenApp) {
            quickOpenApp = !(adFilter != null && adFilter.hasSpecialConfig(context, 512));
        }
        // Built-in keys are added first, then the request's stat transparent map, then mediaTrack
        // from ext. Later sources overwrite earlier ones with the same key.
        Map<String, String> statTransparent = new HashMap<>();
        statTransparent.put("requestId", toString(requestId));
        statTransparent.put("traceId", toString(ad.traceId));
        statTransparent.put("posId", toString(posId));
        statTransparent.put("adId", toString(ad.id));

        Map<String, String> mediaTrack = JsonTool.jsonString2Map(extJsonObject.optString("mediaTrack"));

        Map<String, String> transparentExt = adRequest.getStatTransparent();
        if (transparentExt != null) {
            statTransparent.putAll(transparentExt);
        }
        if (mediaTrack != null) {
            statTransparent.putAll(mediaTrack);
        }
        // Persistent expiry is now plus the ext value in seconds, capped at 1296000; the default
        // is 604800, so an absent value gives now + 604800000 ms. persistentEnable defaults to
        // true.
        extraInfo = builder.setTkRef(extJsonObject.optString("tk_ref"))
                .setTkCon(extJsonObject.optString("tk_con"))
                .setTraceId(toString(ad.traceId))
                .setChannel(toString(ad.channel))
                .setMarketModule(adRequest.getMarketModule())
                .setMarketCpd(marketCPD)
                .setTopped(extJsonObject.optInt("isToppedAd") == 1)
                .setAdvertorial(advertorial)
                .setRequestId(requestId)
                .setModuleId(moduleId)
                .setPersistentEnable(extJsonObject.optBoolean("persistentEnable", true))
                .setPersistentExpireTime(System.currentTimeMillis() + Math.min(extJsonObject.optLong("persistentExpireTime", 604800L), 1296000L) * 1000)
                .setWebResourceUrl(extJsonObject.optString("webResourceUrl"))
                .setWebResourceListUrl(extJsonObject.optString("webResourceListUrl"))
                .setStatTransparentMap(statTransparent)
                .setMediaTransparent(toJsonObject(extJsonObject.optString("mediaTransparent")))
                .setQuickOpenApp(quickOpenApp)
                .setWebWithVideo(commonStrategyJSONObject.optInt("webWithVideo", 0))
                .setAdSource(0)
                .setDownloadToken(ad.downloadToken)
                .setFilterUninstallDpAd(extJsonObject.optBoolean("filterUninstallDpAd"))
                .setPosIndex(posIndex)
                .setJsWhiteListSwitch(commonStrategyJSONObject.optInt("jsWhiteListSwitch"))
                .setJsWhiteList(commonStrategyJSONObject.optString("jsWhiteList"))
                .setRpBatchNo(extJsonObject.optString("rpBatchNo"))
                .setAdvertorialLabel(buildLabel(extJsonObject.optString("label")))
                .setOpenInstallApp(openInstallApp)
                .setContentAd(toInteger(ad.adMode) == 1)
                .setReportClickInterval(reportClickInterval)
                .setDisplayAdText(extJsonObject.optString("displayAdText"))
                .setStatMap(statMap)
                .setRewardAmount(adRequest.getRewardAmount())
                .setRewardName(adRequest.getRewardName())
                .setScheduleIcon(scheduleIcon)
                .setScheduleIcon2(scheduleIcon2)
                .setScheduleDate(scheduleDate)
                .setScheduleTopicColor(scheduleTopicColor)
                .setInjectionInfo(injectionInfo)
                .setButtonHidden(extJsonObject.optInt("buttonHidden") == 1)
                .setServerTypeCode(ad.typeCode)
                .build();
        LogTool.dArray(TAG, "getExtraInfo: extraInfo = ", extraInfo);

        return extraInfo;
    }

    /**
     * Parses the "commonStrategy" string in ext as a JSON object. It returns null when the ext is
     * null, the key is absent or empty, or the JSON is malformed.
     */
    @Nullable
    private static JSONObject getCommonStrategy(@NonNull Ad ad, @Nullable JSONObject extJsonObject) {
        if (extJsonObject == null) {
            return null;
        }
        try {
            String commonStrategyJsonStr = extJsonObject.optString("commonStrategy");
            if (!TextUtils.isEmpty(commonStrategyJsonStr)) {
                return new JSONObject(commonStrategyJsonStr);
            }
        } catch (Exception e) {
            LogTool.w(TAG, "getCommonStrategyJSONObject: ", e);
        }
        return null;
    }

    /**
     * A label needs a non-empty "name". Day and night colors fall back to 0 when they are missing
     * or invalid.
     */
    @Nullable
    private static LabelImpl buildLabel(String labelJsonStr) {
        LabelImpl label = null;
        JSONObject json = toJsonObject(labelJsonStr);
        if (json != null) {
            String name = json.optString("name");
            if (!TextUtils.isEmpty(name)) {
                label = new LabelImpl.Builder()
                        .setName(name)
                        .setDayColor(parseColorOrZero(json.optString("dayColor")))
                        .setNightColor(parseColorOrZero(json.optString("nightColor")))
                        .build();
            }
        }
        return label;
    }


    /**
     * Returns null for empty or malformed input instead of throwing.
     */
    private static JSONObject toJsonObject(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            LogTool.w(TAG, "toJSONObject: ", e);
        }
        return json;
    }

    /**
     * Color.parseColor throws on empty or unknown input; such input gives 0 here.
     */
    private static int parseColorOrZero(String color) {
        int defColor = 0;
        try {
            defColor = Color.parseColor(color);
        } catch (Exception e) {
            // ignore
        }
        return defColor;
    }

    /**
     * Returns null when the ad has no ext map or the conversion throws.
     */
    @Nullable
    private static JSONObject buildExtJson(@NonNull Ad ad) {
        JSONObject extJson = null;

        Map<String, String> map = ad.ext;
        if (map != null) {
            try {
                extJson = FeedUtilities.mapToJSONObject(map);
            } catch (Exception e) {
            }
        }
        return extJson;
    }

    /**
     * Persists strategy flags from an ad's ext to preferences so that later requests and views can
     * read them. Keys absent from ext leave the stored values unchanged.
     */
    public static void applyExtJsonStrategy(Context context, JSONObject extJsonObject) {
        LogTool.dArray(TAG, "extJsonObject extJsonObject = ", extJsonObject);
        if (extJsonObject == null) {
            return;
        }
        if (extJsonObject.has("requestSuccessStat")) {
            PreferenceUtilities.putBoolean(context, "request_success_stat",
                    extJsonObject.optBoolean("requestSuccessStat", false));
        }
        if (extJsonObject.has("commonStrategy")) {
            parseCommonStrategy(context, extJsonObject.optString("commonStrategy"));
        }
    }

    /**
     * Of the strategy values, only disableSdkMixStat is written unconditionally, so its absence
     * stores 0. The other two are written only when present.
     */
    private static void parseCommonStrategy(Context context, String json) {
        LogTool.dArray(TAG, "parseCommonStrategy: json = ", json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject commonStrategy = new JSONObject(json);
            if (commonStrategy.has("webOccludeRemoveTime")) {
                PreferenceUtilities.putLong(context, "web_occlude_remove_time",
                        commonStrategy.optLong("webOccludeRemoveTime", 100L));
            }
            PreferenceUtilities.putInt(context, "disableSdkMixStat", commonStrategy.optInt("disableSdkMixStat"));
            if (commonStrategy.has("disableSdkRemoteDownload")) {
                PreferenceUtilities.putInt(context, "disableSdkRemoteDownload",
                        commonStrategy.optInt("disableSdkRemoteDownload"));
            }
        } catch (Exception e) {
            LogTool.w(TAG, "parseCommonStrategy: ", e);
        }
    }

    /**
     * True only when ext has "isAdvertorial" equal to 1.
     */
    private static boolean isAdvertorial(@Nullable JSONObject extJson) {
        return extJson != null && extJson.optInt("isAdvertorial") == 1;
    }

    /**
     * Returns null when the ad has no logo material.
     */
    @Nullable
    private static MaterialImpl buildAdLogo(@NonNull Ad ad) {
        MaterialImpl logo = buildMaterial(ad.adLogo);
        LogTool.dArray(TAG, "getAdLogo: ", logo);
        return logo;
    }

    /**
     * Non-advertorial ads always get flag text, using the server text or a built-in default when
     * it is empty. Advertorial ads get it only when ext sets displayAdText, and otherwise get "".
     */
    private static String buildAdFlagText(@NonNull Ad ad, boolean advertorial, @Nullable JSONObject extJson) {
        String adFlagText = "";
        if (!advertorial || (extJson != null && extJson.optBoolean("displayAdText"))) {
            adFlagText = ad.adText;

            if (TextUtils.isEmpty(adFlagText)) {
                adFlagText = "广告";
            }
        }
        return adFlagText;
    }

    /**
     * Builds the click action. Advertorial ads stay type 1. Otherwise, in order: app detail (4)
     * when the filter's flag 2 is set and a deeplink or package exists, typeCode "3" (3),
     * mini-program (5), Tk live (6), Wx external (7), else deeplink (2) or plain (1).
     */
    @NonNull
    private static ActionImpl buildAction(@NonNull Context context, @NonNull Ad ad, JSONObject extJson,
                                          @NonNull BaseRequest adRequest, boolean advertorial, @Nullable LiveInfoImpl liveInfo) {
        AdFilter adFilter = getAdFilter(adRequest);
        int actionType = 1;
        boolean webNecessary = true;
        boolean optAppDetail = false;
        if (adFilter != null) {
            // Web is required unless the filter sets special config flag 1.
            webNecessary = !adFilter.hasSpecialConfig(context, 1);
            optAppDetail = adFilter.hasSpecialConfig(context, 2);
        }

        String deeplinkUrl = toString(ad.dplUrl);
        String urlType = toString(ad.urlType);
        String packageName = toString(ad.pkg);

        String clientTraceId = null;
        // Only deeplinks whose url type is "MARKET", in any case, get client trace data appended.
        boolean isMarketDp = !TextUtils.isEmpty(deeplinkUrl) && "MARKET".equalsIgnoreCase(urlType);

        if (isMarketDp) {
            // The client trace id is the MD5 of the server trace id, or of a freshly generated
            // unique id when the ad has none.
            if (TextUtils.isEmpty(ad.traceId)) {
                clientTraceId = HashUtils.md5(IdUtilities.generateUniqueId());
            } else {
                clientTraceId = HashUtils.md5(ad.traceId);
            }

            // Parameters are appended with "&", which assumes the deeplink already has a query
            // part. A market module is URL-encoded as "m".
            deeplinkUrl += ("&clientTraceId=" + clientTraceId);
            String mediaModule = adRequest.getMarketModule();
            if (!TextUtils.isEmpty(mediaModule)) {
                deeplinkUrl += ("&m=" + FeedUtilities.urlEncode(mediaModule));
            }
        }

        String wechatAppletId = toString(ad.wechatAppletId);
        String wechatAppletPath = toString(ad.wechatAppletPath);
        int tkLiveType = liveInfo != null ? liveInfo.getLiveType() : 0;
        int tkPosition = liveInfo != null ? liveInfo.getPosition() : 0;
        String tkRoomId = liveInfo != null ? liveInfo.getOpenRoomId() : "";
        String tkRequestId = liveInfo != null ? liveInfo.getRequestId() : "";
        String tkTrans = liveInfo != null ? liveInfo.getLiveSdkTransparent() : "";
        String externalAdm = "";

        if (!advertorial) {
            if (optAppDetail) {
                if (!TextUtils.isEmpty(deeplinkUrl) || !TextUtils.isEmpty(packageName)) {
                    actionType = 4;
                } else {
                    actionType = 1;
                }
            } else if ("3".equals(ad.typeCode)) {
                // Type code "3" gives action 3 whatever deeplink is present.
                actionType = 3;
            } else if (String.valueOf(7).equals(ad.typeCode) && !TextUtils.isEmpty(wechatAppletId)) {
                actionType = 5;
            } else if (String.valueOf(8).equals(ad.typeCode) && tkLiveType == 1 && !TextUtils.isEmpty(tkRoomId) && !TextUtils.isEmpty(tkRequestId)
                    && tkPosition != 0) {
                actionType = 6;
            } else if (String.valueOf(9).equals(ad.typeCode)
                    && Providers.getInstance(context).getSupports().isWxSupported()
                    && ad.ext != null
                    && !TextUtils.isEmpty((externalAdm = toString(ad.ext.get("externalAdm"))))) {
                // externalAdm is assigned inside the condition, so it holds the ext value only
                // when earlier parts passed; otherwise it stays "".
                actionType = 7;
            } else {
                // The fallback uses the deeplink possibly extended with market parameters above.
                actionType = TextUtils.isEmpty(deeplinkUrl) ? 1 : 2;
            }
        }

        String instantCreateIcon = "";
        if (extJson != null) {
            instantCreateIcon = extJson.optString("instantCreateIcon");
        }
        ActionImpl action = new ActionImpl.Builder()
                .setType(actionType)
                .setTargetUrl(toString(ad.targetUrl))
                .setDeeplinkUrl(deeplinkUrl)
                .setInstantAppUrl(toString(ad.instantUrl))
                .setInstantCreateIcon(instantCreateIcon)
                .setWebNecessary(webNecessary)
                .setMarketDp(isMarketDp)
                .setClientTraceId(clientTraceId)
                .setWxMiniProgramId(wechatAppletId)
                .setWxMiniProgramPath(wechatAppletPath)
                .setTkPosition(tkPosition)
                .setTkRoomId(tkRoomId)
                .setTkRequestId(tkRequestId)
                .setTkTrans(tkTrans)
                .setPackageName(toString(ad.pkg))
                .setWxExtInfo(externalAdm)
                .build();

        LogTool.dArray(TAG, "getAction: action = ", action);
        return action;
    }

    /**
     * Live info is built only for typeCode "8" with live data. For live type 1, an AdViewFactory
     * that does not support Tk live for this image mode blocks it. Other factory types, or no
     * factory, do not block.
     */
    @Nullable
    private static LiveInfoImpl buildLiveInfo(@NonNull BaseRequest adRequest, @NonNull Ad ad, int imageMode) {
        String typeCode = ad.typeCode;
        LiveInfo liveInfo = ad.liveInfo;
        LiveInfoImpl liveInfoImpl = null;
        if (String.valueOf(8).equals(typeCode) && liveInfo != null) {
            final int liveType = toInteger(liveInfo.liveType);
            AbsAdViewFactory factory = adRequest.getAdViewFactory();
            if (liveType == 1 && factory instanceof AdViewFactory && !((AdViewFactory) factory).supportTkLive(imageMode)) {
                LogTool.dArray(TAG, "getLiveInfo: !supportTkLive imageMode = ", imageMode);
            } else {
                liveInfoImpl = new LiveInfoImpl.Builder()
                        .setLiveStreamUrl(toString(liveInfo.liveStreamUrl))
                        .setLiveSdkTransparent(toString(liveInfo.liveSdkTransparent))
                        .setOpenRoomId(toString(liveInfo.openRoomId))
                        .setRequestId(toString(liveInfo.requestId))
                        .setLiveType(liveType)
                        .setPosition(toInteger(liveInfo.position))
                        .build();
            }
        }
        LogTool.dArray(TAG, "getLiveInfo: ", liveInfoImpl, ", typeCode = ", typeCode, ", adLiveInfo = ", liveInfo);
        return liveInfoImpl;
    }

    /**
     * Returns null unless the appointment has a non-zero type. Trackings become a JSON array of
     * {"event","urls"} objects; a track lacking an event or urls adds an empty object.
     */
    @Nullable
    private static AppointmentInfoImpl buildAppointmentInfo(@NonNull Ad ad) {
        AppointmentInfoImpl appointmentInfo = null;
        AppointmentInfo adAppointmentInfo = ad.appointmentInfo;
        if (adAppointmentInfo != null && adAppointmentInfo.type != null && adAppointmentInfo.type != 0) {
            String trackingsJson = "";
            if (adAppointmentInfo.trackings != null) {
                JSONArray trackingArray = new JSONArray();
                for (Track track : adAppointmentInfo.trackings) {
                    JSONObject item = new JSONObject();
                    if (track.event != null && track.urls != null) {
                        try {
                            item.put("event", track.event);
                            JSONArray array = new JSONArray();
                            for (String url : track.urls) {
                                array.put(url);
                            }
                            item.put("urls", array);
                        } catch (Exception e) {
                        }
                    }
                    trackingArray.put(item);
                }

                trackingsJson = trackingArray.toString();
            }
            appointmentInfo = new AppointmentInfoImpl.Builder()
                    .setId(toLong(adAppointmentInfo.id))
                    .setType(toInteger(adAppointmentInfo.type))
                    .setTraceId(toString(ad.traceId))
                    .setTitle(toString(adAppointmentInfo.title))
                    .setDesc(toString(adAppointmentInfo.desc))
                    .setBeginTime(toLong(adAppointmentInfo.beginTime))
                    .setEndTime(toLong(adAppointmentInfo.endTime))
                    .setAlertAheadTime(toInteger(adAppointmentInfo.alertAheadTime))
                    .setAlertType(toInteger(adAppointmentInfo.alertType))
                    .setMemo(toString(adAppointmentInfo.memo))
                    .setDeeplinkUrl(toString(adAppointmentInfo.deeplinkUrl))
                    .setTargetUrl(toString(adAppointmentInfo.targetUrl))
                    .setInstantUrl(toString(adAppointmentInfo.instantUrl))
                    .setTrackings(trackingsJson)
                    .build();
        }
        return appointmentInfo;
    }

    /**
     * LBS info needs a non-empty keyword and takes its location from the request, not from the ad.
     */
    @Nullable
    private static LbsInfoImpl buildLbsInfo(@NonNull Ad ad, @NonNull BaseRequest adRequest) {
        LbsInfoImpl lbsInfo = null;
        LBSInfo adLbsInfo = ad.lbsInfo;
        if (adLbsInfo != null && !TextUtils.isEmpty(adLbsInfo.lbsKeyWord)) {
            lbsInfo = new LbsInfoImpl.Builder()
                    .setKeyword(toString(ad.lbsInfo.lbsKeyWord))
                    .setLocation(adRequest.getLat(), adRequest.getLon())
                    .build();
        }
        LogTool.dArray(TAG, "getLbsInfo: ", lbsInfo);
        return lbsInfo;
    }

    /**
     * 解析广告的交互类型。软广只保留未识别类型的交互数据。
     */
    @Nullable
    private static InteractiveImpl buildInteractive(@NonNull Ad ad, boolean advertorial) {
        // Ext-based coupon data takes priority; the interactive field is used only when that gives
        // nothing. The server type is first mapped by mapSupportAbility, so server 4111 is handled
        // as type 1.
        Interactive adInteractive = ad.interactive;
        InteractiveImpl interactiveImpl = buildExtInteractive(ad, advertorial);
        if (interactiveImpl == null) {
            if (adInteractive != null && adInteractive.type != null && adInteractive.data != null) {
                int type = mapSupportAbility(adInteractive.type);
                Map<String, String> map = adInteractive.data;
                InteractiveImpl.Builder builder = new InteractiveImpl.Builder()
                        .setType(type)
                        .setMapData(map);
                //2-破窗，1-摇一摇
                if (type == 1) {
                    // Shake settings are clamped: valid percent to 0..100 (default 70),
                    // acceleration to at least 11 (default 20), record interval to at least 30
                    // (default 60), old acceleration to at least 50 (default 300).
                    if (!advertorial) {
                        interactiveImpl = builder.setHoverAppearCountDown(toInteger(map.get("hoverAppearCountDown"), 3_000))
                                .setHoverFadeCountDown(toInteger(map.get("hoverFadeCountDown"), 4_000))
                                .setHoverValidPercent(FeedUtilities.clamp(toInteger(map.get("hoverValidPercent"), 70), 0, 100))
                                .setAcceleration(Math.max((float) toDouble(map.get("accel3"), 20.0), 11.0F))
                                .setAccRecInterval(Math.max(toInteger(map.get("accRecInterval"), 60), 30))
                                .setMainTitle(toString(map.get("mainTitle")))
                                .setSubTitle(toString(map.get("subTitle")))
                                .setShakeWaitTimeMill(toInteger(map.get("shakeWaitTimeMill"), 500))
                                .setAdExposeMeasure(toInteger(map.get("adExposeMeasure"), 100))
                                .setAccelerationOld(Math.max(toInteger(map.get("acceleration"), 300), 50))
                                .setShakeMethod(toInteger(map.get("accelCalcMethod"), 0))
                                .build();
                    }
                } else if (type == 4113) {
                    // The wipe path length is at least 1, so a server 0 becomes 1. Fade count-down
                    // defaults to 10000.
                    if (!advertorial) {
                        interactiveImpl = builder.setHoverFadeCountDown(toInteger(map.get("hoverFadeCountDown"), 10_000))
                                .setMainTitle(toString(map.get("mainTitle")))
                                .setSubTitle(toString(map.get("subTitle")))
                                .setAdExposeMeasure(toInteger(map.get("adExposeMeasure"), 50))
                                .setWipePathLength(Math.max(toInteger(map.get("pathlength"), 1), 1))
                                .build();
                    }
                } else if (type == 2) {
                    if (!advertorial) {
                        try {
                            // Broken-window data needs "up_layer_video" JSON with keys v, w, h and
                            // dr. Without it, or on a parse error, no interactive is set.
                            String upLayerData = map.get("up_layer_video");
                            if (upLayerData != null) {
                                JSONObject verticalJson = new JSONObject(upLayerData);
                                String vUrl = verticalJson.optString("v");
                                int vWidth = verticalJson.optInt("w");
                                int vHeight = verticalJson.optInt("h");
                                int duration = verticalJson.optInt("dr");
                                interactiveImpl = builder
                                        .setBrokenWindowMat(vUrl)
                                        .setBrokenWindowAppearCountDown(toLong(map.get("appear_count_down"), 0L))
                                        .setBrokenWindowMatWidth(vWidth)
                                        .setBrokenWindowMatHeight(vHeight)
                                        .setBrokenWindowMatDuration(duration)
                                        .setBrokenWindowCachePercent(toInteger(map.get("cache_ratio"), 50))
                                        .build();
                            }
                        } catch (Exception e) {
                            LogTool.w(TAG, "parse broken wind error ", e);
                        }
                    }
                } else if (type == 41 || type == 42) {
                    if (!advertorial) {
                        // Each map value is JSON converted to a map by NativeAdUtilities; the keys
                        // are read exactly as named.
                        interactiveImpl = builder.setMicroDynamicEffect(NativeAdUtilities.jsonToMap(map.get("dynamicEffect")))
                                .setMicroBtnImg3Jump(NativeAdUtilities.jsonToMap(map.get("btnlmg3")))
                                .setMicroBtnImg3DlNot(NativeAdUtilities.jsonToMap(map.get("btnlmg3not")))
                                .setMicroBtnImg3DlIng(NativeAdUtilities.jsonToMap(map.get("btnlmg3ing")))
                                .setMicroBtnImg3DlPause(NativeAdUtilities.jsonToMap(map.get("btnlmg3pause")))
                                .setMicroBtnImg3DlInstall(NativeAdUtilities.jsonToMap(map.get("btnlmg3install")))
                                .setMicroBtnImg3DlEnd(NativeAdUtilities.jsonToMap(map.get("btnlmg3end")))
                                .build();
                    }
                } else if (type == 4114) {
                    if (!advertorial) {
                        // Super theme values are read through getCreativeValue, and the install
                        // button color is formatted with 0 as its fallback.
                        interactiveImpl = builder.setSuperTheme(new InteractiveSuperThemeImpl.Builder()
                                .setAppId(toString(map.get("appId")))
                                .setIconBorder(toString(FeedUtilities.getCreativeValue(map, "iconBorder")))
                                .setBackgroundDark(toString(FeedUtilities.getCreativeValue(map, "listBackgroundDark")))
                                .setBackgroundLight(toString(FeedUtilities.getCreativeValue(map, "listBackgroundLight")))
                                .setInstallButtonBadge(toString(FeedUtilities.getCreativeValue(map, "installButtonBadge")))
                                .setInstallButtonColor(FeedUtilities.getFormatColor(FeedUtilities.getCreativeValue(map, "installButtonColor"), 0))
                                .build())
                                .build();
                    }
                } else if (type == 4115) {
                    if (!advertorial) {
                        // Coupon values come from the map. An invalid coupon makes
                        // buildCouponInteractive return null.
                        interactiveImpl = buildCouponInteractive(0,
                                toDouble(map.get("qpon_value")),
                                toDouble(map.get("qpon_threshold")),
                                toString(map.get("qpon_time")));
                    }
                } else if (type == 4116) {
                    if (!advertorial) {
                        // Slide titles must be 2 to 6 characters long; any other length or an
                        // empty title uses the built-in text.
                        String slideTitle = toString(map.get("slideTitle"));
                        //提示文案应为2-6个字
                        boolean isSlideTitleValid = (!TextUtils.isEmpty(slideTitle) && slideTitle.length() >= 2 && slideTitle.length() <= 6);
                        interactiveImpl = builder.setSlideTitle(isSlideTitleValid ? slideTitle : "左滑了解更多").build();
                        LogTool.d(TAG, "slideTitle=" + slideTitle + ",isSlideTitleValid=" + isSlideTitleValid);
                    }
                } else {
                    // Unrecognised types keep the raw map even for advertorial ads, because no
                    // advertorial check guards this branch.
                    interactiveImpl = builder.build();
                }

            } else {
                //没有交互数据时，子条目不少于10个则使用类型16
                List<Item> subItems = ad.subItem;
                // With no interactive data, 10 or more sub-items select type 16, which
                // parseMixAdEntity turns into spec 95.
                if (subItems != null && !subItems.isEmpty() && ad.subItem.size() >= 10) {
                    interactiveImpl = new InteractiveImpl.Builder()
                            .setType(16)
                            .setMapData(new HashMap<>())
                            .build();
                }
            }
        }
        LogTool.dArray(TAG, "getInteractive: ", interactiveImpl, ", adInteractive = ", adInteractive);
        return interactiveImpl;
    }

    /**
     * Reads coupon data from ext when "extensionType" is "2". The JSON in "externalAdm" must have
     * qpon_type 2 to produce a coupon interactive. Advertorial ads and any error give null.
     */
    private static InteractiveImpl buildExtInteractive(@NonNull Ad ad, boolean advertorial) {
        //如果当前的广告是软广，那么对于交互类型则需要被过滤掉。
        if (advertorial) {
            return null;
        }
        InteractiveImpl result = null;
        try {
            String type = null;
            String data = null;
            Map<String, String> map = ad.ext;
            if (map != null) {
                type = map.get("extensionType");
                data = map.get("externalAdm");
            }
            if ("2".equals(type) && !TextUtils.isEmpty(data)) {
                int ptype = toInteger(FeedUtilities.getJsonValue(data, "qpon_type"));
                double value = toDouble(FeedUtilities.getJsonValue(data, "qpon_value"));
                double threshold = toDouble(FeedUtilities.getJsonValue(data, "qpon_threshold"));
                String time = toString(FeedUtilities.getJsonValue(data, "qpon_time"));
                if (ptype == 2) {
                    result = buildCouponInteractive(0, value, threshold, time);
                }
            }

            LogTool.d(TAG, "getExtInteractive,extensionType=" + type + ", externalAdm=" + data);
        } catch (Throwable e) {
            LogTool.e(TAG, "getExtInteractive error,", e);
        }

        return result;
    }

    /**
     * Returns a type 4115 interactive holding the coupon only when the coupon reports itself
     * valid; otherwise null.
     */
    private static InteractiveImpl buildCouponInteractive(int couponType, double couponValue,
                                                          double couponThreshold, String couponTime) {
        InteractiveImpl interactiveImpl = null;
        InteractiveCouponImpl coupon = new InteractiveCouponImpl.Builder()
                .setCouponType(couponType)
                .setCouponValue(couponValue)
                .setCouponThreshold(couponThreshold)
                .setCouponTime(couponTime)
                .build();
        boolean isValidate = coupon.isValidate();
        LogTool.i(TAG, "getCouponInteractive,isValid=" + isValidate);
        if (isValidate) {
            interactiveImpl = new InteractiveImpl.Builder()
                    .setType(4115)
                    .setMapData(new HashMap<>())
                    .setCoupon(coupon)
                    .build();
        }
        return interactiveImpl;
    }

    /**
     * Expands an ad's sub-items into FeedNativeAdImpl entries by reusing the parent builder. Each
     * item is built as a snapshot, then the builder is restored with the parent's title, action,
     * monitors and picture from the interactive map. It returns early without changes when the
     * interactive, its map or the sub-items are missing.
     */
    private void fillSubItems(@NonNull final Ad ad, @NonNull BaseRequest adRequest, @NonNull FeedNativeAdImpl.Builder builder, JSONObject extJsonObject,
                              @Nullable InteractiveImpl interactive, @Nullable StatCollector collector, int specType) {

        if (interactive == null) {
            return;
        }

        Map<String, String> map = interactive.getMapData();
        if (map == null) {
            return;
        }

        List<Item> subItemList = ad.subItem;
        if ((subItemList == null || subItemList.isEmpty())) {
            return;
        }

        // A single end time from the ad applies to all monitors of the sub-items and the parent.
        long endTime = toLong(ad.endTime);

        if (!TextUtils.isEmpty(ad.id)) {
            try {
                // detailJson keeps the server sub-item count per ad id, and payloadJson below
                // keeps how many passed validation; both persist in the recorder.
                if (recorder.detailJson == null) {
                    recorder.detailJson = new JSONObject();
                }
                recorder.detailJson.put(ad.id, ad.subItem.size());
            } catch (Throwable e) {
                LogTool.w(TAG, "put serverSubItemCount error", e);
            }
        }

        List<FeedNativeAdImpl> subItems = new ArrayList<>();
        // The same builder is changed per item, so any field not reset here carries over from the
        // parent or the previous item into later snapshots.
        for (int i = 0; i < ad.subItem.size(); i++) {
            Item item = ad.subItem.get(i);
            if (item == null) {
                continue;
            }
            //parse the sub item
            builder.setImageMode(specType);
            String title = toString(item.title);
            builder.setTitle(title);
            builder.setSubTitle(toString(item.subTitle));
            String targetUrl = toString(item.targetUrl);
            String deeplinkUrl = toString(item.dplUrl);
            // Item action priority: instant URL gives 3, then deeplink gives 2, otherwise 1.
            int actionType = !TextUtils.isEmpty(toString(item.instantUrl)) ? 3 : (!TextUtils.isEmpty(deeplinkUrl) ? 2 : 1);
            ActionImpl action = new ActionImpl.Builder()
                    .setType(actionType)
                    .setTargetUrl(targetUrl)
                    .setDeeplinkUrl(deeplinkUrl)
                    .build();
            builder.setAction(action);
            List<MaterialImpl> mats = appendMaterials(item.mats, null);
            builder.setMaterials(mats);
            final Map<String, String> replaceMap = new HashMap<>();
            // Monitor URLs can carry placeholders for the item index and title. The first item is
            // index "0", while the parent uses "-1".
            String showIndex = String.valueOf(i);
            replaceMap.put("${PMP_SHOW_INDEX}", showIndex);
            replaceMap.put("__PMP_SHOW_INDEX__", showIndex);
            replaceMap.put("__CONTENT__", title);

            // The collector is passed so that oversized monitor lists on items are reported with
            // the parent ad.
            StatisticMonitorsImpl monitors = buildStatisticMonitors(context, ad, adRequest, extJsonObject, replaceMap, endTime, collector);
            builder.setMonitors(monitors);
            ItemInfoImpl.Builder itemBuilder = new ItemInfoImpl.Builder();
            itemBuilder.setType(toInteger(item.itemType));
            Map<String, String> ext = item.ext;
            if (ext != null) {
                try {
                    itemBuilder.setHeatIconType(ext.get("heatIconType"));
                    // A missing or non-numeric heatValue throws, the exception is swallowed, and
                    // the item keeps only the icon type.
                    long heatValue = Long.parseLong(item.ext.get("heatValue"));
                    itemBuilder.setHeatValue(heatValue);
                } catch (Exception e) {
                }
            }
            List<Tag> tagList = item.tags;
            if (tagList != null && !tagList.isEmpty()) {
                List<String> tags = new ArrayList<>();
                for (Tag tag : item.tags) {
                    if (tag != null && !TextUtils.isEmpty(tag.value)) {
                        tags.add(tag.value);
                    }
                }
                itemBuilder.setTags(tags);
            }
            builder.setItemInfo(itemBuilder.build());
            FeedNativeAdImpl subItem = builder.build();
            String invalidReason = subItem.getInvalidReason();
            // Items the built ad reports as invalid are left out and reported through Stat 23. The
            // collector keeps one Stat per code, so only the last such report is fired.
            if (TextUtils.isEmpty(invalidReason)) {
                LogTool.iArray(TAG, "parseSubItem: feedNativeAd = ", subItem);
                subItems.add(subItem);
            } else {
                LogTool.iArray(TAG, "parseSubItem: invalidReason = ", invalidReason, ", feedNativeAd = ", subItem);
                if (collector != null) {
                    collector.addStat(Stat.newStat(context, 23)
                            .putStatType("subItemAbnormal")
                            .putStatMsg(Stat.newStatMsgObject().put("invalidReason", invalidReason).put("title", title).put("index", showIndex).getStatMsg()));
                }
            }
        }

        if (!TextUtils.isEmpty(ad.id)) {
            try {
                if (recorder.payloadJson == null) {
                    recorder.payloadJson = new JSONObject();
                }
                recorder.payloadJson.put(ad.id, subItems.size());
            } catch (Throwable e) {
                LogTool.w(TAG, "put loadedSubItemCount error", e);
            }
        }

        //common properties
        builder.setImageMode(specType);
        // The parent's title and subtitle come from the interactive map's "name" and "desc",
        // replacing the last item's values.
        String title = toString(map.get("name"));
        builder.setSubItems(subItems);
        // Cleared so the parent ad does not keep the last item's item info.
        builder.setItemInfo(null);
        builder.setTitle(title);
        builder.setSubTitle(map.get("desc"));
        final Map<String, String> replaceMap = new HashMap<>();
        // The parent monitors use index -1 and no collector, so they raise no size statistics.
        replaceMap.put("${PMP_SHOW_INDEX}", "-1");
        replaceMap.put("__PMP_SHOW_INDEX__", "-1");
        replaceMap.put("__CONTENT__", title);
        builder.setMonitors(buildStatisticMonitors(context, ad, adRequest, extJsonObject, replaceMap, endTime, null));

        String h5 = map.get("h5");
        String dpUrl = map.get("deeplink");
        // The parent action comes from the map's "h5" and "deeplink" values and does not require
        // web.
        int actionType = !TextUtils.isEmpty(dpUrl) ? 2 : 1;
        ActionImpl action = new ActionImpl.Builder()
                .setType(actionType)
                .setTargetUrl(h5)
                .setDeeplinkUrl(dpUrl)
                .setWebNecessary(false)
                .build();
        builder.setAction(action);
        List<MaterialImpl> mats = null;
        try {
            // The parent picture is the "v" value of the "picUrl" JSON. If it is missing or
            // malformed, the parent gets null materials.
            String picJson = map.get("picUrl");
            if (picJson != null) {
                String picUrl = new JSONObject(picJson).optString("v");
                if (!TextUtils.isEmpty(picUrl)) {
                    mats = new ArrayList<>();
                    mats.add(new MaterialImpl.Builder(picUrl).build());
                }
            }
        } catch (Exception e) {
        }

        builder.setMaterials(mats);
    }

    /**
     * Video specs (4, 17, 15, 8) get a single material holding the video URL; all other specs get
     * every image material with its ratio, md5 and size.
     */
    private List<MaterialImpl> buildMaterials(@NonNull Ad ad, int imageMode) {
        List<MaterialImpl> materials = new ArrayList<>();
        try {
            if (!(imageMode == 4 || imageMode == 17 || imageMode == 15 || imageMode == 8)) {
                materials = appendMaterials(ad.mats, materials);
            } else {
                materials.add(new MaterialImpl.Builder(toString(ad.videoUrl)).build());
                return materials;
            }
        } catch (Exception e) {
            LogTool.w(TAG, "getMaterial", e);
            this.putRecord("getMaterial", FeedUtilities.getExceptionMessage(e));
        }
        LogTool.dArray(TAG, "getMaterial: materialList = ", materials);
        return materials;
    }

    /**
     * Appends a material for each Mat to materials, creating the list when null. Null mats leave
     * the input unchanged, even when it is null.
     */
    private List<MaterialImpl> appendMaterials(List<Mat> mats, @Nullable List<MaterialImpl> materials) {
        try {
            if (mats != null) {
                if (materials == null) {
                    materials = new ArrayList<>();
                }
                for (Mat mat : mats) {
                    float aspectRatio = 0f;
                    if (mat.width != null && mat.height != null && mat.width > 0 && mat.height > 0) {
                        // The aspect ratio is width over height, so 1080x1920 gives 0.5625. A
                        // missing or non-positive side leaves 0.
                        aspectRatio = mat.width / 1.0F / mat.height;
                    }

                    materials.add(new MaterialImpl.Builder(toString(mat.url))
                            .setMd5(toString(mat.md5))
                            .setAspectRatio(aspectRatio)
                            .setSize(toLong(mat.size))
                            .build());
                }
            }
        } catch (Exception e) {
            LogTool.w(TAG, "getMaterial", e);
            this.putRecord("getMaterial", FeedUtilities.getExceptionMessage(e));
        }
        LogTool.dArray(TAG, "getMaterial: materialList = ", materials);
        return materials;
    }

    /**
     * Builds a single material from an optional Mat; it gives null for null input or when building
     * throws.
     */
    private static MaterialImpl buildMaterial(Mat mat) {
        if (mat == null) {
            return null;
        }
        MaterialImpl material = null;

        float aspectRatio = 0f;
        try {
            int width = toInteger(mat.width);
            int height = toInteger(mat.height);
            if (width > 0 && height > 0) {
                aspectRatio = width / 1.0F / height;
            }
        } catch (Exception e) {
        }
        try {
            material = new MaterialImpl.Builder(toString(mat.url))
                    .setMd5(toString(mat.md5))
                    .setSize(toLong(mat.size))
                    .setAspectRatio(aspectRatio)
                    .build();
        } catch (Exception e) {
        }
        return material;
    }

    /**
     * Builds app info by layering sources. Version, developer, privacy and permission come from
     * top-level ad fields, else from the nested app info. The description text comes from ext
     * "dlDesc".
     */
    private static AppInfoImpl buildAppInfo(@NonNull Ad ad, JSONObject extJsonObject, @Nullable MaterialImpl adLogo) {
        String iconUrl = null;
        long dlCount = 0L;
        AppInfoImpl appInfoImpl = null;

        AppInfo adAppInfo = ad.appInfo;
        AppInfoImpl.Builder builder = new AppInfoImpl.Builder()
                .setPackageName(toString(ad.pkg))
                .setSize(toLong(ad.appSize));

        builder.setVersionName(firstNonEmpty(toString(ad.versionName), adAppInfo != null ? toString(adAppInfo.versionName) : ""));
        builder.setDeveloper(firstNonEmpty(toString(ad.developer), adAppInfo != null ? toString(adAppInfo.developer) : ""));
        builder.setPrivacyUrl(firstNonEmpty(toString(ad.privacyJump), adAppInfo != null ? toString(adAppInfo.privacyJump) : ""));
        builder.setPermissionUrl(firstNonEmpty(toString(ad.permissionJump), adAppInfo != null ? toString(adAppInfo.permissionJump) : ""));
        builder.setDescUrl(adAppInfo != null ? toString(adAppInfo.appDescUrl) : "");
        builder.setName(toString(ad.appName));

        dlCount = toLong(ad.downloadCount);

        if (extJsonObject != null) {
            iconUrl = extJsonObject.optString("iconUrl");
            builder.setDesc(extJsonObject.optString("dlDesc"));
        }

        // Nested app info supplies the icon when ext has none, and the download count when the
        // top-level count is 0 or less.
        if (adAppInfo != null) {
            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = adAppInfo.icon;
            }
            if (dlCount <= 0) {
                dlCount = toLong(adAppInfo.downloadCount);
            }
            builder.setScore((float) toDouble(adAppInfo.grade));
            builder.setDynamicIconUrl(toString(adAppInfo.dynamicIconUrl));
        }

        // ext "dlCount" is the last download-count source, used only when both earlier counts are
        // 0 or less.
        if (extJsonObject != null && dlCount <= 0) {
            dlCount = extJsonObject.optLong("dlCount");
        }

        // The brand logo is the final icon fallback, after ext and the nested app info.
        if (TextUtils.isEmpty(iconUrl) && adLogo != null) {
            iconUrl = adLogo.getUrl();
        }

        //下载次数
        builder.setDownloadCount(dlCount);

        //adapp相关icon
        builder.setIconUrl(iconUrl);

        if (!TextUtils.isEmpty(ad.oneWordDesc)) {
            builder.setOneWordDesc(toString(ad.oneWordDesc));
        }

        appInfoImpl = builder.build();

        LogTool.dArray(TAG, "getAppInfo: appInfoImpl = ", appInfoImpl);
        return appInfoImpl;
    }

    /**
     * Turns the ad's tracks into a StatisticMonitorsImpl. Each track becomes a monitor keyed by
     * its event. Event 211 is held back and expanded into one monitor per listed enterId, merged
     * with any monitor already stored under that number. An ad without tracks gets an empty set.
     */
    private static StatisticMonitorsImpl buildStatisticMonitors(@NonNull Context context, @NonNull final Ad oneAd, @NonNull BaseRequest adRequest, JSONObject extJsonObject,
                                                                @Nullable Map<String, String> replaceMap, long endTime, @Nullable StatCollector statCollector) {
        StatisticMonitorsImpl statisticMonitors = null;
        List<Track> trackList = oneAd.tracks;
        statisticMonitors = new StatisticMonitorsImpl();
        if (trackList != null && !trackList.isEmpty()) {
            List<String> videoTrackUrls = null;
            List<Integer> videoTrackSdks = null;
            Track videoTrack = null;
            // The visible-track flag from ext is applied to every monitor, the expanded ones
            // included.
            boolean visibleTrack = extJsonObject != null && extJsonObject.optInt("visibleTrack") == 1;

            for (Track track : trackList) {
                int event = toInteger(track.event);
                // If several tracks have event 211, the last one's URLs, SDK types and transparent
                // data are used.
                if (event == 211) {
                    // 合并上报的链接，稍后按 enterId 展开
                    videoTrackUrls = cutMonitorUrls(context, event, track.urls, statCollector);
                    videoTrackSdks = track.urlsReportSdk;
                    videoTrack = track;
                    continue;
                }
                final int finalEvent = event;
                // The first injection returning a builder supplies it; otherwise a default builder
                // for the event is created.
                StatisticMonitorImpl.Builder builder = createFromInjection(adRequest, new InjectionFactory<StatisticMonitorImpl.Builder>() {
                    @Override
                    public StatisticMonitorImpl.Builder create(@NonNull MixAdInjection injection) {
                        return injection.createStatisticMonitorBuilder(oneAd, finalEvent);
                    }
                });
                Long timeInterval = track.timeInterval;
                if (builder == null) {
                    builder = new StatisticMonitorImpl.Builder(event);
                }
                StatisticMonitorImpl monitor = builder.setMonitorUrls(cutMonitorUrls(context, event, track.urls, statCollector))
                        .setVisibleTrackMonitor(visibleTrack)
                        .setMonitorSdkTypes(track.urlsReportSdk)
                        .setReplaceMap(replaceMap)
                        .setEndTime(endTime)
                        .setTimeInterval(timeInterval == null ? 0L : timeInterval.longValue())
                        .setTrackSdkTransparent(track.trackSdkTransparent)
                        .build();

                LogTool.dArray(TAG, "getStaticMonitors: statisticMonitor = ", monitor, "monitorUrls.detail = ", monitor.getMonitorUrls());
                statisticMonitors.addStatisticMonitor(monitor);
            }
            LogTool.dArray(TAG, "getStaticMonitors: videoTrackUrls = ", videoTrackUrls);
            if (videoTrackUrls != null && !videoTrackUrls.isEmpty()) {
                // Each held-back URL is copied once per enterId with "$enterId$" replaced by the
                // formatted id, so one URL gives six.
                int[] enterIds = new int[]{101, 102, 103, 104, 105, 109};
                int enterId;
                for (int j = 0; j < enterIds.length; j++) {
                    enterId = enterIds[j];
                    List<String> monitorUrls = new ArrayList<>();
                    for (String url : videoTrackUrls) {
                        url = url.replace("$enterId$", FeedUtilities.formatValue(String.valueOf(enterId)));
                        monitorUrls.add(url);
                    }
                    final int finalEnterId = enterId;
                    StatisticMonitorImpl.Builder builder = createFromInjection(adRequest, new InjectionFactory<StatisticMonitorImpl.Builder>() {
                        @Override
                        public StatisticMonitorImpl.Builder create(@NonNull MixAdInjection injection) {
                            return injection.createStatisticMonitorBuilder(oneAd, finalEnterId);
                        }
                    });
                    if (builder == null) {
                        builder = new StatisticMonitorImpl.Builder(enterId);
                    }
                    // When a monitor already exists under this enterId, its settings are copied
                    // and its URLs follow the new ones, so for example new [u1] plus old [o1]
                    // gives [u1, o1].
                    StatisticMonitorImpl oldMonitor = statisticMonitors.getStatisticMonitor(enterId);
                    if (oldMonitor != null) {
                        builder.setDuplicateRemoval(oldMonitor.duplicateRemoval());
                        builder.setStatisticMap(oldMonitor.getStatisticMap());
                        builder.setStatisticTransparent(oldMonitor.getStatisticTransparent());
                        builder.setReplaceMap(oldMonitor.getReplaceMap());
                        builder.setEndTime(oldMonitor.getEndTime());
                        builder.setTimeInterval(oldMonitor.getTimeInterval());
                        List<String> oldUrls = oldMonitor.getMonitorUrls();
                        if (oldUrls != null && !oldUrls.isEmpty()) {
                            monitorUrls.addAll(oldUrls);
                        }
                    }
                    // SDK types are the held-back track's list followed by the old monitor's; when
                    // the track has none, the old list is kept as is.
                    List<Integer> monitorSdkTypes = oldMonitor != null ? oldMonitor.getMonitorSdkTypes() : null;
                    if (videoTrackSdks != null) {
                        List<Integer> newList = new ArrayList<>(videoTrackSdks);
                        if (monitorSdkTypes != null) {
                            newList.addAll(monitorSdkTypes);
                        }
                        monitorSdkTypes = newList;
                    }
                    StatisticMonitorImpl monitor = builder.setMonitorUrls(monitorUrls).setMonitorSdkTypes(monitorSdkTypes).setTrackSdkTransparent(videoTrack != null ? videoTrack.trackSdkTransparent : null).setVisibleTrackMonitor(visibleTrack).build();
                    LogTool.dArray(TAG, "getStaticMonitors: enterId = ", enterId + ", statisticMonitor = ", monitor, "monitorUrls.detail = ", monitor.getMonitorUrls());
                    statisticMonitors.addStatisticMonitor(monitor);
                }
            }
            LogTool.dArray(TAG, "getStaticMonitors: statisticMonitors = ", statisticMonitors);
        }
        return statisticMonitors;
    }

    /**
     * Lists with more than 15 URLs are cut to the first 15 and reported through Stat 23 with the
     * original size. Smaller or null lists are returned unchanged, and any error returns the
     * input.
     */
    public static List<String> cutMonitorUrls(@Nullable Context context, int event, @Nullable List<String> monitorUrls, @Nullable StatCollector statCollector) {
        try {
            int originSize = monitorUrls != null ? monitorUrls.size() : 0;
            if (originSize > 15) {
                if (statCollector != null) {
                    statCollector.addStat(Stat.newStat(context, 23)
                            .putStatType("monitorUrlSizeAbnormal")
                            .putStatMsg(Stat.newStatMsgObject()
                                    .put("urlSize", originSize)
                                    .put("urlType", event)
                                    .getStatMsg())
                    );
                }

                List<String> result = new ArrayList<>(monitorUrls.subList(0, Math.min(originSize, 15)));
                LogTool.wArray(TAG, "cutMonitorUrls: urlType = ", event, ", urlSize = ", originSize, ", result = ", result);
                return result;
            }
        } catch (Exception e) {
            // ignore
        }
        return monitorUrls;
    }

    /**
     * 将服务端下发的交互类型转换为本地使用的交互类型。
     *
     * @param type 服务端类型
     * @return 本地类型
     */
    private static int mapSupportAbility(int type) {
        // Server 1 gives 0, server 2 and 4111 give 1, server 18 gives 2, and every other type
        // passes through unchanged.
        switch (type) {
            case 1:
                return 0;

            case 2:
            case 4111:
                return 1;

            case 18:
                return 2;

            default:
                return type;
        }
    }

    /**
     * Tries injections in order and returns the first non-null result. A throwing injection is
     * logged and counted with Stat 128, and the next one is tried. Returns null when there are no
     * injections or all return null.
     */
    @Nullable
    private static <T> T createFromInjection(@NonNull BaseRequest adRequest, InjectionFactory<T> factory) {
        List<MixAdInjection> injectionList = getMixAdInjections(adRequest);
        T result;
        if (injectionList != null && !injectionList.isEmpty()) {
            for (MixAdInjection injection : injectionList) {
                try {
                    result = factory.create(injection);
                    if (result != null) {
                        return result;
                    }
                } catch (Throwable e) {
                    LogTool.w(TAG, "mixAdInjectionCreate: " + FeedUtilities.getExceptionMessage(e));
                    Stat.newStat(null, 128).putStatMsg("mixAdInjectionCreate").fire();
                }
            }
        }
        return null;
    }

    /**
     * Collects injections only from server biddings that are ServerBidding instances and return
     * one. Returns null, not an empty list, when there are none.
     */
    @Nullable
    public static List<MixAdInjection> getMixAdInjections(@NonNull BaseRequest adRequest) {
        List<MixAdInjection> list = null;
        IServerBidding[] serverBiddings = adRequest.getServerBidding();
        if (serverBiddings != null && serverBiddings.length != 0) {
            for (IServerBidding iServerBidding : serverBiddings) {
                if (iServerBidding instanceof ServerBidding) {
                    final MixAdInjection injection = ((ServerBidding) iServerBidding).getMixAdInjection(adRequest);
                    if (injection != null) {
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(injection);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Used by createFromInjection; a null return lets the next injection try.
     */
    public interface InjectionFactory<T> {
        T create(@NonNull MixAdInjection injection);
    }

    /**
     * Used by forEachInjection; each injection is called once.
     */
    public interface InjectionCallback {
        void apply(@NonNull MixAdInjection injection);
    }

    /**
     * Calls the callback for every injection in order. A throwing injection is logged and counted
     * with Stat 128, and the loop continues.
     */
    public static void forEachInjection(@NonNull BaseRequest adRequest, InjectionCallback callback) {
        List<MixAdInjection> injectionList = getMixAdInjections(adRequest);
        if (injectionList != null && !injectionList.isEmpty()) {
            for (MixAdInjection injection : injectionList) {
                try {
                    callback.apply(injection);
                } catch (Throwable e) {
                    LogTool.w(TAG, "foreachMixAdInjection: " + FeedUtilities.getExceptionMessage(e));
                    Stat.newStat(null, 128).putStatMsg("foreachMixAdInjection").fire();
                }
            }
        }
    }

    /**
     * Initialises the mix-ad layer, then returns the sort-transparent bytes for a request built by
     * createMixTransparentRequest. Exceptions propagate to the caller.
     */
    @Nullable
    public byte[] fetchSortTransparent(@NonNull BaseRequest adRequest) throws Exception {
        Providers.getInstance(context).initializeMixAd();
        return MixAdManager.getInstance().getMixSortSdkTransparent(context, createMixTransparentRequest(context, adRequest));
    }

    /**
     * Decodes one ad from bytes and parses it like a loaded ad. The injections' single-ad onAdLoad
     * runs first. true is passed as the advertorial flag, which only affects the deeplink-filter
     * report. Returns null when decoding yields no ad or parsing fails.
     */
    @Nullable
    public FeedNativeAdImpl parseAdEntity2(@NonNull BaseRequest adRequest, @Nullable List<FeedNativeAdImpl> groupNativeAds, @NonNull String posId, @NonNull String moduleId,
                                           @NonNull byte[] bytes, int posIndex, Map<String, String> statMap, @Nullable String requestId) throws Exception {
        Providers.getInstance(context).initializeMixAd();
        Ad ad = MixAdManager.getInstance().parseAdEntity(context, bytes);
        final Ad oneAd = ad;
        FeedNativeAdImpl feedNativeAd = null;
        if (ad != null) {
            forEachInjection(adRequest, new InjectionCallback() {
                @Override
                public void apply(@NonNull MixAdInjection injection) {
                    injection.onAdLoad(oneAd);
                }
            });
            feedNativeAd = parseMixAdEntity(ad, adRequest, groupNativeAds, posId, moduleId, posIndex, statMap, requestId, true);
        }
        LogTool.iArray(TAG, "parseAdEntity: adEntity = ", ad != null ? "not null" : "null", "feedNativeAd = ", feedNativeAd == null ? "null" : "not null");
        return feedNativeAd;
    }

    /**
     * Encodes an ad to bytes, giving null when encoding throws.
     */
    @Nullable
    public byte[] convertAdToBytes(Ad ad) {
        try {
            byte[] bytes = MixAdManager.getInstance().convertAdEntityToBytes(context, ad);
            return bytes;
        } catch (Exception e) {
            LogTool.w(TAG, "convertAdEntityToBytes: ", e);
        }
        return null;
    }

    /**
     * Decodes a MixRequest from bytes. Null or empty input and decoding failures give null.
     */
    @Nullable
    public MixRequest parseMixRequest(byte[] data) {
        MixRequest mixRequest = null;
        if (data != null && data.length > 0) {
            try {
                mixRequest = MixAdManager.getInstance().parseMixRequestEntity(context, data);
                return mixRequest;
            } catch (Exception e) {
                LogTool.w(TAG, "parseMixRequest: ", e);
            }
        }
        return mixRequest;
    }

    /**
     * Receives every parse result, including null ones, together with the inputs that produced it.
     */
    public interface ParseListener {
        void onAdParsed(@NonNull Ad ad, @NonNull BaseRequest adRequest, String posId, String moduleId, @Nullable List<FeedNativeAdImpl> groupNativeAds, @Nullable FeedNativeAdImpl feedNativeAd);
    }

    /**
     * Holds Stats raised while one ad is built so that they can be fired after the ad exists. It
     * keeps at most one Stat per statistic code.
     */
    public static class StatCollector {
        private final Map<Integer, Stat> statMap = new HashMap<>();

        /**
         * A second Stat with the same statistic code replaces the first, so only the latest is
         * fired.
         */
        public StatCollector addStat(@NonNull Stat stat) {
            statMap.put(stat.getStatisticCode(), stat);
            return this;
        }

        /**
         * Attaches the built ad to every held Stat before firing.
         */
        public StatCollector bindAd(FeedNativeAd ad) {
            for (Map.Entry<Integer, Stat> entry : statMap.entrySet()) {
                Stat stat = entry.getValue();
                if (stat != null) {
                    stat.setFeedNativeAd(ad);
                }
            }
            return this;
        }

        public void fireAll() {
            Iterator<Map.Entry<Integer, Stat>> iterator = statMap.entrySet().iterator();
            while (iterator.hasNext()) {
                final Stat stat = iterator.next().getValue();
                if (stat != null) {
                    stat.fire();
                }
                // Each Stat is removed after firing, so a second call to fireAll fires nothing.
                iterator.remove();
            }
        }
    }

}
