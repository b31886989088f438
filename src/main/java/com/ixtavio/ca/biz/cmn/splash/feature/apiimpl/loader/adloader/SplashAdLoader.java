/*
 * Loads one splash ad on a background I/O thread. It builds a MixAdRequest from the caller's
 * AdRequest, sends it through MixAdManager, and takes the first requested position whose first ad
 * can be turned into a FeedNativeAdImpl. It then checks that ad's material file, downloading it
 * synchronously when needed, and calls the listener with either the ad list or an error code. As
 * each step runs it writes its outcome into the shared internalCode and internalMsg fields and its
 * timings into the cost fields, and reportBdShow reads them at the end. The finally block of each
 * load corrects the timings, reports them with the outcome, caches the request and hands the
 * response to the config and material follow-up steps.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.adloader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.entity.DLInfoEntity;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.base.CacheAdRequestTools;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.base.NetToolHttpRequest;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db.CacheEntity;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db.SplashDbUtils;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.utils.MediaTransparentParser;
import com.ixtavio.ca.core.innerapi.monitor.ExposeStat;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoader;
import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoaderListener;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.TypeUtils;
import com.ixtavio.ca.core.nativead.impl.InteractiveImpl;
import com.ixtavio.ca.mixadpb.api.MixAdManager;
import com.ixtavio.ca.mixadpb.api.MixAdRequest;
import com.ixtavio.ca.mixadpb.api.MixAdResponse;
import com.ixtavio.ca.mixadpb.proto.Ad;
import com.ixtavio.ca.mixadpb.proto.AdPosData;
import com.ixtavio.ca.mixadpb.proto.Interactive;
import com.ixtavio.ca.mixadpb.proto.Mat;
import com.ixtavio.ca.mixadpb.proto.MixResponse;
import com.ixtavio.ca.mixadpb.proto.Track;
import com.ixtavio.cmn.an.ext.StringTool;
import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.ptc.json.JsonTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.FeedAdManager;
import com.ixtavio.feed.api.params.AdRequest;
import com.ixtavio.feed.api.params.BaseRequest;
import com.ixtavio.feed.nativead.Material;
import com.ixtavio.feed.nativead.impl.ActionImpl;
import com.ixtavio.feed.nativead.impl.AppInfoImpl;
import com.ixtavio.feed.nativead.impl.ExtraInfoImpl;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.MaterialImpl;
import com.ixtavio.feed.nativead.impl.StatisticMonitorImpl;
import com.ixtavio.feed.nativead.impl.StatisticMonitorsImpl;
import com.ixtavio.feed.nativead.impl.TriggerConditionImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Per-load state lives in instance fields: the response, the chosen ad, the codes and the timings.
 * These fields are never reset, so a second load on the same instance starts from the values the
 * first one left.
 */
public class SplashAdLoader extends SplashBaseAdLoader implements ISplashAdLoader {

    private static final String TAG = "SplashAdLoaderImpl";

    /**
     * Shared by all instances. It stays true until the first reportBdShow has sent its event, so
     * only the first reported load in the process is marked isFirstReq 1.
     */
    private static volatile boolean isFirstRequest = true;

    public SplashAdLoader(Context context) {
        super(context);
    }

    /**
     * Written by the background task and read by onAdLoad, reportBdShow and the finally block. It
     * is public, and this loader is passed to SubAdLoader.
     */
    public MixAdResponse mixAdResponse;

    /**
     * The ad being parsed. onAdLoad sets it to the first ad of each position it tries, and
     * parseMixAdEntity replaces it with the database copy for preloaded ads. It stays null only if
     * no requested position returned any ad.
     */
    public Ad ad;

    /**
     * Each timing field starts at -1, and reportBdShow sends the value as it is, so a load that
     * failed early reports -1 for the steps that never ran.
     */
    private long prepareCostTime = -1;

    private long requestTime = -1;

    private long parseTime = -1;

    private long totalTime = -1;

    private long inputStreamToByteTime = -1;

    /**
     * Set only by the synchronous material download in onAdFilter. It is subtracted from parseTime
     * because the download runs inside the measured parse window.
     */
    private long rtDownloadMatTime = -1;

    /**
     * Starts at 10000, which onAdLoad reads as no reason having been set and replaces with 10007
     * on a parse failure. It is 0 after a successful load, is appended to every failure message
     * and is reported as ret2.
     */
    private int internalCode = 10000;

    private String internalMsg = "";

    @Override
    public void loadAd(AdRequest adRequest, ISplashAdLoaderListener listener) {
        loadAdInternal(adRequest, listener);
    }

    public void loadAdInternal(@NonNull final AdRequest adRequest, @NonNull final ISplashAdLoaderListener listener) {
        // The network call, the parsing and the listener callbacks all run on this pool thread.
        // The listener gets onLoaded or onFailed before the finally block reports.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                // costTime holds the start timestamp, not a duration, and both prepareCostTime and
                // totalTime are measured from it. The locals shadow the fields of the same names,
                // so the fields are written through SplashAdLoader.this.
                long costTime = System.currentTimeMillis();
                long prepareCostTime = 0;
                // netEndTime stays 0 when anything before the response throws, which makes the
                // finally block record a local parse time of 0.
                long netEndTime = 0;
                MixAdRequest mixAdRequest = null;
                try {
                    LogTool.d(TAG, "loadAdInternal start");
                    Providers.getInstance(mContext).initializeMixAd();
                    // Throws when no channel is given and the first posId has no underscore (see
                    // prepareMixAdRequest). Like any other throw here, it ends in the catch block.
                    mixAdRequest = prepareMixAdRequest(adRequest);
                    prepareCostTime = System.currentTimeMillis() - costTime;
                    // reqMixAd blocks until it returns the response. The response is kept in the
                    // field so the finally block can still read its stat info when onAdLoad
                    // throws.
                    mixAdResponse = MixAdManager.getInstance().reqMixAd(mContext, mixAdRequest, new NetToolHttpRequest());
                    netEndTime = System.currentTimeMillis();
                    onAdLoad(adRequest, listener);
                } catch (Throwable e) {
                    LogTool.w(TAG, "loadAd: ", e);
                    internalMsg = FeedUtilities.getSubExceptionMessage(e);
                    internalCode = 10001;
                    notifyFailed(listener, 10004, "internal error", adRequest);
                } finally {
                    // The time from the end of the network call to now covers onAdLoad, including
                    // any synchronous material download and the listener callback; the code below
                    // removes both.
                    long parseTime = netEndTime > 0 ? System.currentTimeMillis() - netEndTime : 0;
                    MixAdResponse.StatInfo statInfo = null;
                    if (mixAdResponse != null) {
                        statInfo = mixAdResponse.getStatInfo();
                    }
                    if (statInfo != null) {
                        // Example: 30 ms spent building the request here plus a stat prepare time
                        // of 20 ms gives a prepareCostTime of 50.
                        SplashAdLoader.this.prepareCostTime = prepareCostTime + statInfo.getPrepareTime();
                        SplashAdLoader.this.requestTime = statInfo.getReqTime();
                        // Example: a local 400 ms plus a reported parse time of 50 ms, minus a 300
                        // ms download, leaves 150 ms. A 40 ms listener callback that is not on the
                        // main thread then brings it to 110.
                        SplashAdLoader.this.parseTime = parseTime + statInfo.getParseTime();
                        SplashAdLoader.this.inputStreamToByteTime = statInfo.getReadInputStreamTime();
                        if (rtDownloadMatTime > 0) {
                            // realtime material download happens during parsing, so exclude it
                            SplashAdLoader.this.parseTime = SplashAdLoader.this.parseTime - rtDownloadMatTime;
                        }
                    }
                    totalTime = System.currentTimeMillis() - costTime;
                    // Read after the callback has already run, since onLoaded or onFailed was
                    // called inside the try.
                    long callbackCostTime = listener.getCallbackCostTime();
                    // when the callback does not run on the main thread, its time is part of the measured time
                    if (!adRequest.callbackOnMainThread && callbackCostTime > 0) {
                        totalTime -= callbackCostTime;
                        SplashAdLoader.this.parseTime -= callbackCostTime;
                    }
                    LogTool.i(TAG, "loadAd costTime: mPrepareTime = " + SplashAdLoader.this.prepareCostTime + ", mRequestTime = " + requestTime
                            + ", mRtDownloadMatTime = " + rtDownloadMatTime + ", mInputStreamToByteTime = " + inputStreamToByteTime
                            + ", mParseTime = " + SplashAdLoader.this.parseTime + ", callbackCostTime = " + callbackCostTime
                            + ", prepareAndParseTime = " + (SplashAdLoader.this.prepareCostTime + SplashAdLoader.this.parseTime) + ", totalTime = " + totalTime
                            + ", mInternalCode = " + internalCode + ", mInternalMsg = " + internalMsg);
                    LogTool.iArray(TAG, "loadAd mixAdResponse:", mixAdResponse);
                    // Reporting runs after the listener has been told, so it sees the final
                    // internalCode, including the timeout override applied inside reportBdShow.
                    reportBdShow(adRequest, listener);
                    // mixAdRequest is still null here if initialization or request building threw,
                    // and it is passed on regardless.
                    CacheAdRequestTools.setCacheAdRequest(mContext, mixAdRequest);
                    // Both follow-up steps run for failed loads too, and they receive null when no
                    // response was obtained.
                    parseExtConfig(mixAdResponse);
                    asyncDownloadMat(mixAdResponse);
                }
            }
        });
    }

    private void notifyFailed(ISplashAdLoaderListener listener, int errorCode, String errorMsg, AdRequest adRequest) {
        // Example: listener code 10003 with internal code 10007 yields the message "ad parse error
        // internalCode:10007".
        if (errorMsg != null) {
            errorMsg += " internalCode:" + internalCode;
        }
        LogTool.iArray(TAG, "load SplashAd :  code = " + errorCode + ", msg = " + errorMsg, ", adRequest = ", adRequest);
        listener.onFailed(errorCode, errorMsg);
    }

    private void onAdLoad(@NonNull AdRequest adRequest, @NonNull ISplashAdLoaderListener listener) {
        // A missing response, data entity or data object all give listener code 10002, while
        // setInternalCodeWhenResponseInvalid derives the finer reason from the response.
        if (mixAdResponse == null || mixAdResponse.getDataEntity() == null || mixAdResponse.getDataEntity().data == null) {
            setInternalCodeWhenResponseInvalid(mixAdResponse);
            notifyFailed(listener, 10002, "ad entity is null", adRequest);
            return;
        }
        Map<String, AdPosData> posMap = mixAdResponse.getDataEntity().data.posMap;
        // A missing or empty posMap is handled the same as missing data.
        if (posMap == null || posMap.isEmpty()) {
            setInternalCodeWhenResponseInvalid(mixAdResponse);
            notifyFailed(listener, 10002, "ad entity is null", adRequest);
            return;
        }
        FeedNativeAdImpl feedNativeAd = null;
        // Positions are tried in request order, and only the first ad of each is parsed. The first
        // one that parses wins, and later positions are not looked at. A failed parse leaves its
        // internalCode, which a later failure may overwrite and success resets to 0.
        List<String> requestPosIds = new ArrayList<>(Arrays.asList(adRequest.getPosIds()));
        for (String posId : requestPosIds) {
            AdPosData adPosData = posMap.get(posId);
            // A position absent from the map, or one with no ads, is skipped without touching
            // internalCode.
            if (adPosData == null || adPosData.ads == null || adPosData.ads.isEmpty()) {
                LogTool.i(TAG, "onAdLoad: posId = " + posId + ", adEntities is null");
                continue;
            }
            List<Ad> adEntities = adPosData.ads;
            LogTool.i(TAG, "onAdLoad: posId = " + posId + ", adEntities.size = " + adEntities.size());
            Ad ad = adEntities.get(0);
            // Stored in the field because parseMixAdEntity reads this.ad instead of taking the ad
            // as a parameter.
            this.ad = ad;
            feedNativeAd = parseMixAdEntity(adRequest, posId, adRequest.getModuleId());
            if (feedNativeAd != null) {
                break;
            }
        }
        if (feedNativeAd == null) {
            // This is the field, not the loop variable. It is null only when none of the requested
            // positions held an ad, as opposed to ads that failed to parse.
            if (ad == null) {
                internalCode = 10009;
                internalMsg = "server return ad is null";
                notifyFailed(listener, 10002, "ad entity is null", adRequest);
                return;
            }
            // Keeps a specific reason already set by parseMixAdEntity or SubAdLoader, such as
            // 11003; 10007 is used only when none was set.
            if (internalCode == 10000) {
                internalCode = 10007;
            }
            notifyFailed(listener, 10003, "ad parse error", adRequest);
            return;
        }
        LogTool.i(TAG, "onLoaded: , feedNativeAd not null!");
        // onAdFilter may download the material synchronously, so this step can take as long as
        // that download.
        List<FeedNativeAdImpl> feedNativeAdImpls = onAdFilter(feedNativeAd);
        if (feedNativeAdImpls.isEmpty()) {
            notifyFailed(listener, 10005, "ad filter already", adRequest);
            return;
        }
        // Success clears whatever code and message earlier position attempts left.
        internalCode = 0;
        internalMsg = "result ok";
        listener.onLoaded(feedNativeAdImpls);
    }

    /**
     * Called only when the response is missing or has no usable position data. It maps the
     * response code to an internal code: for example, response code 10004 becomes 10002 "net
     * error", and unknown codes become 10001 with the code in the message.
     */
    private void setInternalCodeWhenResponseInvalid(MixAdResponse response) {
        try {
            if (response == null) {
                internalCode = 11001;
                internalMsg = "mixAdResponse is null";
                return;
            }
            // A null data entity means nothing from the server was decoded, so the response code
            // decides the reason. A present entity means the server answered without ads, which
            // gives 10009.
            if (response.getDataEntity() == null) {
                switch (response.getCode()){
                    case 10001:
                    case 10003:
                        internalCode = 10005;
                        internalMsg = "build request error";
                        break;
                    case 10002:
                        internalCode = 10004;
                        internalMsg = "no net error";
                        break;
                    case 10004:
                        internalCode = 10002;
                        internalMsg = "net error";
                        break;
                    case 10005:
                        internalCode = 10003;
                        internalMsg = "net not callback";
                        break;
                    case 10006:
                        internalCode = 10011;
                        internalMsg = "server response data is null";
                        break;
                    case 10007:
                        internalCode = 10014;
                        internalMsg = "decode data error";
                        break;
                    case 10008:
                        internalCode = 10008;
                        internalMsg = "input stream is null";
                        break;
                    default:
                        internalCode = 10001;
                        internalMsg = "unknown error code:" + response.getCode();
                        break;
                }
            } else {
                internalCode = 10009;
                internalMsg = "server return ad is null";
            }
        } catch (Exception e) {
            LogTool.w(TAG, "setInternalCodeWhenMixAdResponseInvalid", e);
        }
    }

    @NonNull
    private MixAdRequest prepareMixAdRequest(@NonNull AdRequest adRequest) throws Exception {
        // buildRequest comes from the base class; the fields below are then set on the builder it
        // returns.
        MixAdRequest.Builder builder = buildRequest(adRequest);
        String webUA = adRequest.getWebUA();
        // Falls back to the provider's web user agent when the request carries none.
        if (TextUtils.isEmpty(webUA)) {
            webUA = Providers.getInstance(mContext).getWebUA();
        }
        String channel = adRequest.getChannel();
        if (TextUtils.isEmpty(channel)) {
            // Example: posId "abc_123" gives channel "abc". A posId without "_" makes indexOf
            // return -1, so substring throws, and the throw reaches loadAdInternal's catch.
            channel = adRequest.getPosIds()[0].substring(0, adRequest.getPosIds()[0].indexOf("_"));
        }
        // A null or empty ssoId is sent as "".
        String ssoId = TextUtils.isEmpty(adRequest.getSsoid()) ? "" : adRequest.getSsoid();
        builder.setModuleId(adRequest.getModuleId())
                .setSsoId(ssoId)
                .setChannel(channel)
                .setSystemId(adRequest.getSystemId())
                .setScenesId(adRequest.getScenesId())
                .setPosId(adRequest.getPosIds())
                .setLocation(adRequest.getLat(), adRequest.getLon())
                .setWebUA(webUA)
                .setAppOuidStatus(adRequest.isAppOuidStatus());
        builder.setUseHttp(adRequest.useHttp);
        MixAdRequest request = builder.build();
        // Entries are added to the built request's own extMap after build().
        fillExtMap(adRequest, request.extMap);
        LogTool.dArray(TAG, "prepareMixAdRequest: ", request);
        return request;
    }

    private void fillExtMap(@NonNull AdRequest adRequest, Map<String, String> extMap) {
        // The outer catch keeps a failure here from aborting the load. The inner one still lets
        // requestId and adAbTestSid be added when the JSON cannot be converted.
        try {
            JSONObject jsonObject = adRequest.getExtJson();
            if (jsonObject != null) {
                try {
                    extMap.putAll(FeedUtilities.jsonToMap(jsonObject));
                } catch (Exception e) {
                    LogTool.w(TAG, "prepareMixAdRequest: ", e);
                }
            }
            // Put after the JSON entries, so it replaces any "requestId" key that the ext JSON
            // carried.
            extMap.put("requestId", adRequest.getRequestId());
            if (!TextUtils.isEmpty(adRequest.getAdAbTestSid())) {
                extMap.put("adAbTestSid", adRequest.getAdAbTestSid());
            }
        } catch (Exception e) {
            LogTool.w(TAG, "createExtJSONObject", e);
        }
    }

    @NonNull
    private List<FeedNativeAdImpl> onAdFilter(@NonNull FeedNativeAdImpl feedNativeAd) {
        List<FeedNativeAdImpl> list = new ArrayList<>();
        // A non-empty invalid reason rejects the ad with code 11000 and that reason as the
        // message, without checking the file.
        String invalidReason = feedNativeAd.getInvalidReason();
        if (!TextUtils.isEmpty(invalidReason)) {
            LogTool.iArray(TAG, "onAdFilter: !isValid, invalidReason = " + invalidReason + ", feedNativeAd = " + feedNativeAd);
            internalCode = 11000;
            internalMsg = invalidReason;
        } else {
            LogTool.i(TAG, "onAdFilter");
            // Only the first material is checked. getMaterials returns an empty list when the ad
            // has no mats; then get(0) throws, and the load ends in loadAdInternal's catch.
            Material material = (Material) feedNativeAd.getMaterials().get(0);
            if(!FileTool.isFileExists(material.getFilePath())){
                // Image mode 65 skips the download and fails with 10012; every other mode
                // downloads now and times the download.
                if(!isSpecialImageMode(feedNativeAd)) {
                    long startTime = System.currentTimeMillis();
                    DLInfoEntity dlInfoEntity = new DLInfoEntity();
                    dlInfoEntity.setId(material.getId());
                    dlInfoEntity.setUrl(material.getUrl());
                    dlInfoEntity.setMd5(material.getMd5());
                    dlInfoEntity.setMatSize(material.getSize());
                    // Blocks this thread until the download returns. The result is judged only by
                    // whether the file exists afterwards.
                    MaterialStore.syncDownloadMat(dlInfoEntity);
                    rtDownloadMatTime = System.currentTimeMillis() - startTime;
                    if(!FileTool.isFileExists(material.getFilePath())) {
                        internalCode = 10018;
                        internalMsg = "realtime download mat fail";

                        LogTool.i(TAG, "syncDownload mat failed, url:" + material.getUrl());
                    }
                    LogTool.i(TAG, "syncDownload url:" + material.getUrl() + " costTime:" + rtDownloadMatTime);
                } else {
                    internalCode = 10012;
                    internalMsg = "ad file not exit";
                }
            }
            // Rechecked after the possible download; this check alone decides whether the ad is
            // returned.
            if(FileTool.isFileExists(material.getFilePath())) {
                LogTool.i(TAG, "mat exits, url:" + material.getUrl());
                list.add(feedNativeAd);
            } else {
                LogTool.i(TAG, "mat not exits, url:" + material.getUrl());
            }
        }
        return list;
    }

    @Nullable
    private FeedNativeAdImpl parseMixAdEntity(@NonNull AdRequest adRequest, String posId, String moduleId) {
        FeedNativeAdImpl feedNativeAdImpl = null;
        try {
            // preloaded ads carry their full info in the local database
            if (ad.preloadAdInfo != null && ad.preloadAdInfo) {
                LogTool.d(TAG, "preload ad, use db ad info");
                long startTime = System.currentTimeMillis();
                // Looks up a valid cache row by ad id. Its adBinary is unwrapped Base64 text of an
                // encoded Ad, which is decoded back into a full Ad.
                CacheEntity cacheEntity = SplashDbUtils.queryValidByAdId(mContext, ad.id);
                LogTool.d(TAG, "online query db DBCost " + (System.currentTimeMillis() - startTime));

                Ad decAd = null;
                if (cacheEntity != null && !StringTool.isNullOrEmpty(cacheEntity.adBinary)) {
                    long startDecode = System.currentTimeMillis();
                    decAd = Ad.ADAPTER.decode(Base64.decode(cacheEntity.adBinary, Base64.NO_WRAP));
                    LogTool.dArray(TAG, "preload ad in db, cost time " + (System.currentTimeMillis() - startDecode), " adEntity is ", ad);
                }

                if (decAd != null) {
                    // The decoded ad replaces the field, so everything below builds from the
                    // stored copy. A preloaded ad with no database row fails with 10019.
                    this.ad = decAd;
                } else {
                    internalCode = 10019;
                    internalMsg = "intelligent ad not preload";
                    LogTool.i(TAG, "preload ad not in db ");
                    return null;
                }
            }

            // Each of these checks returns null with its own code, which onAdLoad then keeps
            // instead of 10007.
            if(!adRequest.supportSkyFull && isSkyFullSpec(ad)) {
                internalCode = 11003;
                internalMsg = "not support sky full";
                return null;
            }
            if(!adRequest.supportSkyFullSubScript && hasSubScriptSpec(ad)) {
                internalCode = 11004;
                internalMsg = "not support sky full sub script";
                return null;
            }
            // The mode decides in onAdFilter whether a missing material file is downloaded.
            int imageMode = mapGlobalSpecToImageMode(TypeUtils.optString(ad.globalSpec));
            // A null advertorial flag counts as false, and a null button text as empty.
            boolean isAdvertorial = ad.advertorial != null ? ad.advertorial : false;
            String interactionText = ad.btnText == null ? "" : ad.btnText;
            ActionImpl action = getAction(ad);
            // The duration is videoDuration times 1000, e.g. 15 becomes 15000.
            FeedNativeAdImpl.Builder builder = new FeedNativeAdImpl.Builder()
                    .setId(TypeUtils.optString(ad.id))
                    .setPosId(posId)
                    .setTitle(TypeUtils.optString(ad.title))
                    .setSubTitle(TypeUtils.optString(ad.subTitle))
                    .setInteractionText(interactionText)
                    .setInteractionType(1)
                    .setImageMode(imageMode)
                    .setMaterials(getMaterials(ad))
                    .setAction(action)
                    .setMonitors(getStatisticMonitors(ad, ad.tracks))
                    .setExtraInfo(getExtraInfo(ad, moduleId, adRequest, isAdvertorial))
                    .setAppInfo(getAppInfo(ad))
                    .setDuration(TypeUtils.optInt(ad.videoDuration) * 1000)
                    .setInteractive(getInteractive(ad));

            // For ads of the special spec, the sub items must load. If none load, the sub loader's
            // code and message become this loader's, and parsing fails.
            if(isSpecialSpecAd(ad)) {
                SubAdLoader subAdLoader = new SubAdLoader(this, ad);
                SubAdLoader.SubAdResult subAdResult = subAdLoader.load(adRequest, posId, adRequest.getModuleId());
                if(subAdResult.subItems != null && subAdResult.subItems.size() > 0) {
                    builder.setSubItems(subAdResult.subItems);
                } else {
                    this.internalCode = subAdResult.internalCode;
                    this.internalMsg = subAdResult.internalMsg;
                    return null;
                }
            }

            feedNativeAdImpl = builder.build();
            LogTool.iArray(TAG, "parseMixAdEntity: feedNativeAd = ", feedNativeAdImpl);
            // The expose stat is linked back to this ad and given a max delay of 10 * 1000 =
            // 10000.
            ExposeStat exposeStat = feedNativeAdImpl.getMutableInfo().getExposeStat();
            exposeStat.setFeedNativeAd(feedNativeAdImpl);
            exposeStat.setMaxDelayTime(10 * 1000);
            feedNativeAdImpl.getMutableInfo().setRequestSharedData(adRequest.requestSharedData);
        } catch (Throwable e) {
            LogTool.w(TAG, "parseMixAdEntity:", e);
            this.internalCode = 10007;
            this.internalMsg = FeedUtilities.getSubExceptionMessage(e);
        }
        return feedNativeAdImpl;
    }

    /**
     * Sends one stat event per load with the outcome and timings. Every failure inside is caught
     * and logged, so it does not throw to the finally block.
     */
    private void reportBdShow(AdRequest request, ISplashAdLoaderListener listener) {
        try {
            // A timed-out listener overrides whatever code the load produced with 10006.
            if (listener.isTimeOut()) {
                internalCode = 10006;
                internalMsg = "request timeout error";
            }
            // For 10009 the message becomes JSON text with ret, msg and a reason naming the first
            // empty level, e.g. "ads is empty", and only the first requested posId is inspected.
            // Without a data entity, or if building the JSON throws, the plain message stays.
            if (internalCode == 10009) {
                String msg = "server return ad is null";
                try {
                    if (mixAdResponse == null || mixAdResponse.getDataEntity() == null) {
                        msg = "server return ad is null";
                    } else {
                        MixResponse dataEntity = mixAdResponse.getDataEntity();
                        JSONObject jsonObject = new JSONObject();

                        jsonObject.put("ret", dataEntity.ret);
                        jsonObject.put("msg", dataEntity.msg);
                        if (dataEntity.data == null) {
                            jsonObject.put("reason", "data is null");
                        } else if (dataEntity.data.posMap == null) {
                            jsonObject.put("reason", "posMap is null");
                        } else if (dataEntity.data.posMap.isEmpty()) {
                            jsonObject.put("reason", "posMap is empty");
                        } else {
                            AdPosData adPosData = dataEntity.data.posMap.get(new ArrayList<>(Arrays.asList(request.getPosIds())).get(0));
                            if (adPosData == null) {
                                jsonObject.put("reason", "posId cannot find in posMap");
                            } else if (adPosData.ads == null) {
                                jsonObject.put("reason", "ads is null");
                            } else if (adPosData.ads.isEmpty()) {
                                jsonObject.put("reason", "ads is empty");
                            } else if (adPosData.ads.get(0) == null) {
                                jsonObject.put("reason", "ad is null");
                            }
                        }
                        msg = jsonObject.toString();
                    }
                } catch (Throwable ignore) {
                    msg = "server return ad is null";
                }
                internalMsg = msg;
            }
            // ret2 carries the internal code. ret is the HTTP code and is added only when the
            // response has stat info.
            Map<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("adposId", Arrays.toString(request.posIds));
            eventMap.put("parEvtId", request.getRequestId());
            eventMap.put("ret2", String.valueOf(internalCode));
            eventMap.put("retMsg", internalMsg);
            eventMap.put("preCostTime", String.valueOf(prepareCostTime));
            eventMap.put("reqCostTime", String.valueOf(requestTime));
            eventMap.put("rtDownloadCostTime", String.valueOf(rtDownloadMatTime));
            eventMap.put("parseCostTime", String.valueOf(parseTime));
            eventMap.put("itbCostTime", String.valueOf(inputStreamToByteTime));
            eventMap.put("isFirstReq", isFirstRequest ? "1" : "0");
            // rtDownloadMatTime starts at -1, so the flag is 1 only when a synchronous download
            // took place, even one measured at 0 ms.
            eventMap.put("rtDownloadMat", rtDownloadMatTime >= 0 ? "1" : "0");
            eventMap.put("costTime", String.valueOf(totalTime));
            // ad is null when no position returned an ad, and then the ad id, creative id and spec
            // are left out.
            if (ad != null) {
                eventMap.put("adId", ad.id);
                eventMap.put("creativeId", String.valueOf(ad.creativeId));
                eventMap.put("globalSpec", String.valueOf(ad.globalSpec));
            }
            if (mixAdResponse != null && mixAdResponse.getStatInfo() != null) {
                eventMap.put("ret", String.valueOf(mixAdResponse.getStatInfo().getHttpCode()));
                eventMap.put("dataLength", String.valueOf(mixAdResponse.getStatInfo().getDataLength()));
            }
            eventMap.put("dataType", "bd-show");
            eventMap.put("bizSdkVer", "" + FeedAdManager.getInstance(mContext).getSDKVersionCode());
            eventMap.put("mac", "");
            eventMap.put("sdkType", "1");
            // The chosen ad's transparent value goes with the event, or an empty string when there
            // is no ad.
            FeedUtilities.reportStEvent(mContext, ad != null ? ad.transparent : "", eventMap);
            // Cleared only after the event was sent. If anything above throws, the next report is
            // still marked as first.
            setFirstRequest(false);
        } catch (Throwable t) {
            LogTool.w(TAG, "reportBdShow", t);
        }
    }

    @NonNull
    private ActionImpl getAction(@NonNull Ad ad) {
        String dplUrl = TypeUtils.optString(ad.dplUrl);
        String wechatAppletId = TypeUtils.optString(ad.wechatAppletId);
        String wechatAppletPath = TypeUtils.optString(ad.wechatAppletPath);
        int type;
        if (String.valueOf(3).equals(ad.typeCode)) {
            type = 3;
        } else if (String.valueOf(7).equals(ad.typeCode) && !TextUtils.isEmpty(wechatAppletId)) {
            type = 5;
        } else if (!TextUtils.isEmpty(dplUrl)) {
            type = 2;
        } else {
            type = 1;
        }
        ActionImpl.Builder builder = new ActionImpl.Builder()
                .setType(type)
                .setTargetUrl(TypeUtils.optString(ad.targetUrl))
                .setDeeplinkUrl(dplUrl)
                .setInstantAppUrl(TypeUtils.optString(ad.instantUrl))
                .setWebNecessary(true)
                .setWxMiniProgramId(wechatAppletId)
                .setWxMiniProgramPath(wechatAppletPath)
                .setPackageName(TypeUtils.optString(ad.pkg));
        ActionImpl action = builder.build();
        LogTool.dArray(TAG, "getAction: action = ", action);
        return action;
    }

    /**
     * Builds at most one material, from the first mat. The list is empty when there are no mats or
     * building throws.
     */
    private List<MaterialImpl> getMaterials(@NonNull Ad ad) {
        List<MaterialImpl> list = new ArrayList<>();
        try {
            if (ad.mats != null && ad.mats.size() > 0) {
                Mat entity = ad.mats.get(0);
                float aspectRatio;
                // The ratio is width over height, e.g. 1080 by 1920 gives 0.5625. A missing or
                // non-positive side gives 0.
                if (entity.width == null || entity.height == null || entity.width <= 0 || entity.height <= 0) {
                    aspectRatio = 0;
                } else {
                    aspectRatio = ((float) entity.width) / 1f / entity.height;
                }
                DLInfoEntity dlInfoEntity = new DLInfoEntity();
                dlInfoEntity.setId(TypeUtils.optInt(entity.id));
                dlInfoEntity.setUrl(TypeUtils.optString(entity.url));
                // MaterialStore gives the local path for this id and URL; onAdFilter later checks
                // this path to see whether the file is present.
                String matUri = MaterialStore.getMatStoreUri(dlInfoEntity);
                MaterialImpl materialImpl = new MaterialImpl.Builder(
                        TypeUtils.optString(entity.url))
                        .setMd5(TypeUtils.optString(entity.md5))
                        .setAspectRatio(aspectRatio)
                        .setSize(TypeUtils.optLong(entity.size))
                        .setId(TypeUtils.optInt(entity.id))
                        .setFilePath(matUri)
                        .build();
                list.add(materialImpl);
            }
        } catch (Exception e) {
            LogTool.w(TAG, "getMaterial", e);
        }
        LogTool.dArray(TAG, "getMaterial: materialList = ", list);
        return list;
    }

    /**
     * Turns each track into a monitor for its event, except event 211. Its URLs and SDK list are
     * held back and then spread over events 101 to 105. With several 211 tracks, only the last one
     * is used.
     */
    public StatisticMonitorsImpl getStatisticMonitors(@NonNull Ad ad, List<Track> tracks) {
        StatisticMonitorsImpl statisticMonitors = new StatisticMonitorsImpl();
        if (tracks == null || tracks.isEmpty()) {
            return statisticMonitors;
        }
        Map<String, String> extMap = ad.ext;
        // Visible tracking is enabled on the monitors only when ext has visibleTrack equal to 1.
        boolean visibleEnable = extMap != null && TypeUtils.optInt(extMap.get("visibleTrack")) == 1;
        List<String> visibleTrackerUrls = null;
        List<Integer> visibleTrackerReportSdks = null;
        for (Track tracker : tracks) {
            if (TypeUtils.optInt(tracker.event) == 211) {
                visibleTrackerUrls = tracker.urls;
                visibleTrackerReportSdks = tracker.urlsReportSdk;
                continue;
            }
            StatisticMonitorImpl statisticMonitor = new StatisticMonitorImpl.Builder(
                    TypeUtils.optInt(tracker.event))
                    .setMonitorUrls(tracker.urls)
                    .setVisibleTrackMonitor(visibleEnable)
                    .setMonitorSdkTypes(tracker.urlsReportSdk)
                    .build();
            statisticMonitors.addStatisticMonitor(statisticMonitor);
        }
        if (visibleTrackerUrls != null && !visibleTrackerUrls.isEmpty()) {
            // For each of these events, $enterId$ in the 211 URLs is replaced with the formatted
            // event id. URLs that an existing monitor for the event already had are appended after
            // them.
            int[] enterIds = {101, 102, 103, 104, 105};
            for (int enterId : enterIds) {
                List<String> urlList = new ArrayList<>();
                for (String url : visibleTrackerUrls) {
                    url = url.replace("$enterId$", FeedUtilities.formatValue(String.valueOf(enterId)));
                    urlList.add(url);
                }
                StatisticMonitorImpl.Builder monitorBuilder = new StatisticMonitorImpl.Builder(enterId);
                StatisticMonitorImpl statisticMonitor = statisticMonitors.getStatisticMonitor(enterId);
                if (statisticMonitor != null) {
                    // Copies the existing monitor's dedup flag, statistic map and transparent
                    // value into the rebuilt one.
                    monitorBuilder.setDuplicateRemoval(statisticMonitor.duplicateRemoval());
                    monitorBuilder.setStatisticMap(statisticMonitor.getStatisticMap());
                    monitorBuilder.setStatisticTransparent(statisticMonitor.getStatisticTransparent());
                    List<String> originUrlList = statisticMonitor.getMonitorUrls();
                    if (originUrlList != null && !originUrlList.isEmpty()) {
                        urlList.addAll(originUrlList);
                    }
                }
                List<Integer> originUrlSdks = statisticMonitor != null ? statisticMonitor.getMonitorSdkTypes() : null;
                List<Integer> urlSdks;
                // SDK types follow the URL order: the 211 list first, then the existing monitor's.
                // Without a 211 list, the existing list is used as it is, and it may be null.
                if (visibleTrackerReportSdks != null) {
                    urlSdks = new ArrayList<>(visibleTrackerReportSdks);
                    if(originUrlSdks != null) {
                        urlSdks.addAll(originUrlSdks);
                    }
                } else {
                    urlSdks = originUrlSdks;
                }
                statisticMonitors.addStatisticMonitor(monitorBuilder.setMonitorUrls(urlList).setMonitorSdkTypes(urlSdks).setVisibleTrackMonitor(visibleEnable).build());
            }
        }
        return statisticMonitors;
    }

    @Nullable
    public JSONObject getCommonStrategyJson(@NonNull Ad adEntity) {
        JSONObject commonStrategyJSONObject = null;
        try {
            Map<String, String> extMap = adEntity.ext;
            if (extMap != null) {
                String commonStrategy = extMap.get("commonStrategy");
                if (!TextUtils.isEmpty(commonStrategy)) {
                    commonStrategyJSONObject = new JSONObject(commonStrategy);
                }
            }
        } catch (Exception e) {
            LogTool.w(TAG, "getCommonStrategyJSONObject: ", e);
        }
        return commonStrategyJSONObject;
    }


    private ExtraInfoImpl getExtraInfo(@NonNull Ad adEntity, String moduleId, @NonNull BaseRequest adRequest, boolean isAdvertorial) {
        // An empty ext map and an empty strategy object are used when the ad has none, so the
        // lookups below read absent keys instead of failing; jsWhiteListSwitch is then 0.
        ExtraInfoImpl.Builder extraInfoBuilder = new ExtraInfoImpl.Builder();
        Map<String, String> extMap = adEntity.ext;
        if (extMap == null) {
            extMap = new HashMap<>();
        }
        JSONObject commonStrategyJSONObject = getCommonStrategyJson(adEntity);
        if (commonStrategyJSONObject == null) {
            commonStrategyJSONObject = new JSONObject();
        }
        extraInfoBuilder
                .setTraceId(TypeUtils.optString(adEntity.traceId))
                .setChannel(TypeUtils.optString(adEntity.channel))
                .setAdvertorial(isAdvertorial)
                .setRequestId(adRequest.getRequestId())
                .setModuleId(moduleId)
                .setStatTransparentMap(JsonTool.jsonString2Map(extMap.get("mediaTrack")))
                .setMediaTransparent(MediaTransparentParser.parse(extMap.get("mediaTransparent")))
                .setAdSource(0)
                .setJsWhiteListSwitch(commonStrategyJSONObject.optInt("jsWhiteListSwitch"))
                .setCountDown(TypeUtils.optInt(ad.countDown))
                .setShowFlag(TypeUtils.optLong(ad.showFlag))
                .setExposeTriggerCondition(readColdStartWaitSec(extMap))
                .setSkyFullAd(isSkyFullSpec(adEntity))
                .setSkyFullSubScript(hasSubScriptSpec(adEntity))
                .setDownloadToken(adEntity.downloadToken)
                .setSplashAd(true);
        return extraInfoBuilder.build();
    }

    @Nullable
    private InteractiveImpl getInteractive(@NonNull Ad adEntity) {
        // Returns null unless the ad has an interactive object with both type and data. Types
        // other than 10, 11 and 23 get an object with only the type set.
        InteractiveImpl.Builder interactiveBuilder = null;

        Interactive interactive = adEntity.interactive;
        if (interactive != null && interactive.type != null && interactive.data != null) {
            interactiveBuilder = new InteractiveImpl.Builder()
                    .setType(interactive.type);
            Map<String, String> data = interactive.data;
            switch (interactive.type) {
                case 10:
                case 11:
                    // accel3 defaults to 20 and is raised to at least 11, e.g. 5 becomes 11.
                    // acceleration defaults to 100 and is raised to at least 80.
                    double accelerationDouble = TypeUtils.optDouble(data.get("accel3"), 20d);
                    interactiveBuilder.setAcceleration((float) Math.max(accelerationDouble, 11f));
                    int accelerationOld = TypeUtils.optInt(data.get("acceleration"), 100);
                    accelerationOld = Math.max(accelerationOld, 80);
                    interactiveBuilder.setAccelerationOld(accelerationOld)
                            .setShakeMethod(TypeUtils.optInt(data.get("accelCalcMethod"), 0))
                            .setMainTitle(TypeUtils.optString(data.get("shake_text")))
                            .setTitleTextColor(getShakeTextColor(data));
                    break;
                case 23:
                    // The angle defaults to 80 and is capped at 80, e.g. 120 becomes 80. The
                    // straight distance defaults to 70 and is raised to at least 70.
                    int slideOffsetAngle = TypeUtils.optInt(data.get("slideOffsetAngle"), 80);
                    slideOffsetAngle = Math.min(slideOffsetAngle, 80);
                    interactiveBuilder.setSlideOffsetAngle(slideOffsetAngle)
                            .setSlideStraightDistance(Math.max(TypeUtils.optInt(data.get("slideStraightDistance"), 70), 70))
                            .setMainTitle(TypeUtils.optString(data.get("slideTitle")))
                            .setTitleTextColor(getShakeTextColor(data));
                    break;
            }
        }

        return interactiveBuilder != null ? interactiveBuilder.build() : null;
    }

    /**
     * Returns the "v" entry of the text_color JSON. It returns an empty string when the key is
     * missing, the JSON is invalid or there is no "v".
     */
    private String getShakeTextColor(Map<String, String> map){
        try {
            String shakeTextColorJsonStr = map.get("text_color");
            if (!TextUtils.isEmpty(shakeTextColorJsonStr)) {
                //{        "v": "#d74b39" }
                JSONObject jsonObject = new JSONObject(shakeTextColorJsonStr);
                return jsonObject.optString("v");
            }
        } catch (Exception e) {
            LogTool.w(TAG, "getInteractive shakeTextColorJson parse error ", e);
        }
        return "";
    }

    /**
     * Returns null if building the app info throws; otherwise it carries only the package name and
     * app size.
     */
    private AppInfoImpl getAppInfo(@NonNull Ad adEntity) {
        try {
            AppInfoImpl.Builder effectiveBuilder = new AppInfoImpl.Builder()
                    .setPackageName(TypeUtils.optString(adEntity.pkg))
                    .setSize(TypeUtils.optLong(adEntity.appSize));
            AppInfoImpl effectiveEntity = effectiveBuilder.build();

            LogTool.dArray(TAG, "getAppInfo: appInfoImpl = ", effectiveEntity);
            return effectiveEntity;
        } catch (Throwable t) {
            LogTool.w(TAG, "getAppInfo", t);
            return null;
        }
    }

    private static void setFirstRequest(boolean firstRequest) {
        isFirstRequest = firstRequest;
    }

    /**
     * 65 is the mode that mapGlobalSpecToImageMode returns for specs "65", "83" and "99".
     */
    private boolean isSpecialImageMode(FeedNativeAdImpl impl) {
        return impl.getImageMode() == 65;
    }

    /**
     * Maps specs "36", "50" and "84" to mode 36, and "65", "83" and "99" to mode 65; any other
     * spec gives 0.
     */
    private int mapGlobalSpecToImageMode(String globalSpec) {
        switch (globalSpec) {
            case "36":
            case "50":
            case "84":
                return 36;
            case "65":
            case "83":
            case "99":
                return 65;
        }
        return 0;
    }

    /**
     * Reads the expose trigger from ext's trackStrategy JSON array. Only items with event 1 whose
     * ts and pix are present and non-negative count, and a later such item replaces an earlier
     * one.
     */
    public TriggerConditionImpl readColdStartWaitSec(Map<String, String> map) {
        TriggerConditionImpl triggerCondition = null;
        String trackStrategy = map.get("trackStrategy");
        if (!TextUtils.isEmpty(trackStrategy)) {
            try {
                JSONArray trackStrategyArray = new JSONArray(trackStrategy);
                for (int i = 0; i < trackStrategyArray.length(); i++) {
                    JSONObject trackStrategyItemJson = trackStrategyArray.getJSONObject(i);
                    int event = trackStrategyItemJson.optInt("event");
                    int coldStartWaitSec = trackStrategyItemJson.optInt("ts", -1);
                    float coldStartWaitRatio = (float) trackStrategyItemJson.optDouble("pix", -1f);
                    // interval defaults to 60 for event 1, and ts is capped at 5000. Example:
                    // {"event":1,"ts":8000,"pix":0.5} gives duration 5000, ratio 0.5 and interval
                    // 60.
                    long coldStartWaitInterval = trackStrategyItemJson.optLong("interval", event == 1 ? 60 : 0);
                    if (coldStartWaitSec >= 0 && coldStartWaitRatio >= 0 && event == 1) {
                        coldStartWaitSec = Math.min(coldStartWaitSec, 5000);
                        triggerCondition = new TriggerConditionImpl.Builder()
                                .setVisibleDuration(coldStartWaitSec)
                                .setVisibleAreaRatio(coldStartWaitRatio)
                                .setReportInterval(coldStartWaitInterval).build();
                    }
                }
            } catch (Exception e) {
                // A malformed array or item stops the scan, but a condition built from earlier
                // items is kept.
                LogTool.w(TAG, "trackStrategy", e);
            }
        }
        // Without a usable item, the default is ratio 0, duration 0 and interval 60.
        if (triggerCondition == null) {
            triggerCondition = new TriggerConditionImpl.Builder()
                    .setVisibleAreaRatio(0f)
                    .setVisibleDuration(0)
                    .setReportInterval(60).build();
        }
        return triggerCondition;
    }
}
