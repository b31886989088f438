/*
 * Implements the feed ad API on top of the loader classes, a per-instance AdDataCache and stat
 * reporting. Ads arrive in one of two ways. A network load through loadFeedAd picks a splash
 * loader or a normal loader and guards it with a timeout. Alternatively, the host supplies bytes
 * to addFeedAd or addGroupFeedAd, and createRequest builds the matching request bytes. Both paths
 * wrap parsed FeedNativeAdImpl objects as FeedAdImpl through buildAdResult or createFeedAd, which
 * assign uids, drop invalid or filtered ads and mark expose stats. Surviving ads are cached and
 * later reached by uid through findFeedAd, cloneFeedAd, uniqueAdToBytes and the free methods,
 * while load callbacks race a timeout task behind a one-shot flag so the listener hears at most
 * one result.
 */
package com.ixtavio.ca.core.apiimpl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.data.AdDataCache;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.IAdLoaderListener;
import com.ixtavio.ca.core.innerapi.provider.IReportStatInterceptor;
import com.ixtavio.ca.core.innerapi.provider.ISplashLinkManager;
import com.ixtavio.ca.core.innerapi.provider.MixAdInjection;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.VideoCacheManager;
import com.ixtavio.ca.core.innerapi.provider.WebCache;
import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoader;
import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoaderListener;
import com.ixtavio.ca.core.innerapi.utils.BrokenWindowVideoCacheUtils;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.IdUtilities;
import com.ixtavio.ca.core.innerapi.utils.PreferenceUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.CallErrorOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatMsg;
import com.ixtavio.ca.core.loader.AceiAdLoader;
import com.ixtavio.ca.core.loader.AdLoader;
import com.ixtavio.ca.core.loader.PbMixAdLoader;
import com.ixtavio.ca.core.loader.StatInfo;
import com.ixtavio.ca.core.utils.StatMonitorUtilities;
import com.ixtavio.ca.core.utils.obus.corelink.AdOBusTrackUtils;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.AdFilter;
import com.ixtavio.feed.api.FeedAdNative;
import com.ixtavio.feed.api.IFeedUiAdapter;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.params.AdRequest;
import com.ixtavio.feed.api.params.BaseRequest;
import com.ixtavio.feed.api.params.MobileConfirmListener;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedAdNativeImpl extends FeedAdNative {

    private static final String TAG = "FeedAdNativeImpl";
    /**
     * Shared by all instances; it posts main-thread callbacks and the delayed timeout tasks of
     * both callback classes.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    /**
     * Holds the FeedAdImpl wrappers handed out by this instance, keyed by uid; every lookup and
     * free method goes through it.
     */
    private final AdDataCache adCache;

    /**
     * A null configuration gives a cache without persistent storage.
     */
    public FeedAdNativeImpl(Context context, @Nullable Config configuration) {
        LogTool.d(TAG, "FeedAdNativeImpl: config = " + configuration);
        this.context = context;
        boolean persistentStorage = configuration != null && configuration.persistentStorage;
        adCache = new AdDataCache(context, persistentStorage);
    }

    /**
     * Stats are on unless the preference disableSdkMixStat is exactly 1; with no stored value the
     * default 0 keeps them on. Gates the reports in createRequest and reportAddFeedAd.
     */
    private boolean isStatEnabled() {
        return PreferenceUtilities.getInt(context, "disableSdkMixStat", 0) != 1;
    }


    /**
     * Maps group members to their native ad ids, index for index; a member that is not a FeedAd
     * leaves a null slot. Any exception, such as from a null list or a null native ad, makes the
     * whole result null, which the caller prints as the text null.
     */
    @Nullable
    private static String[] getNativeAdIds(List<UniqueAd> groupAds) {
        try {
            int size = groupAds.size();
            String[] adIds = new String[size];
            for (int i = 0; i < size; i++) {
                UniqueAd groupAd = groupAds.get(i);
                if (groupAd instanceof FeedAd) {
                    adIds[i] = ((FeedAd) groupAd).getNativeAd().getId();
                }
            }

            return adIds;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Flattens groups: an ad with a non-empty group list contributes the ids of all its members,
     * otherwise its own id. Example: A grouped as [A, B] plus C with no group gives [A.id, B.id,
     * C.id]. Returns null for a null list or any failure.
     */
    @Nullable
    private static String[] getAdIdsIncludeGroup(List<UniqueAd> uniqueAds) {
        if (uniqueAds == null) {
            return null;
        }
        try {
            int adCount = uniqueAds.size();
            List<String> adIdsList = new ArrayList<>();
            for (int index = 0; index < adCount; index++) {
                UniqueAd uniqueAd = uniqueAds.get(index);

                List<UniqueAd> groupAds = uniqueAd.getGroupAds();
                if (groupAds != null && groupAds.size() > 0) {
                    for (UniqueAd groupAd : groupAds) {
                        adIdsList.add(groupAd.getId());
                    }
                } else {
                    adIdsList.add(uniqueAd.getId());
                }
            }
            return FeedUtilities.listToArray(adIdsList);
        } catch (Throwable e) {
            LogTool.w(TAG, "getAdIdsIncludeGroup", e);
            return null;
        }
    }

    /**
     * Counts ads the same way getAdIdsIncludeGroup lists them, so the two stay in step; the A [A,
     * B] plus C example gives 3. A null list gives 0, and a failure midway returns the count
     * reached so far.
     */
    private static int getAdCountIncludeGroup(List<UniqueAd> uniqueAds) {
        int adCount = 0;
        if (uniqueAds == null) {
            return adCount;
        }
        try {
            int size = uniqueAds.size();
            for (int index = 0; index < size; index++) {
                List<UniqueAd> groupAds = uniqueAds.get(index).getGroupAds();
                if (groupAds != null && groupAds.size() > 0) {
                    adCount += groupAds.size();
                } else {
                    adCount++;
                }
            }
        } catch (Throwable e) {
            LogTool.w(TAG, "getAdCountIncludeGroup", e);
        }
        return adCount;
    }

    /**
     * Logs each ad as hashCode-title, or null for a null entry, so a group list can be compared
     * before and after filtering; does nothing for a null or empty list.
     */
    private static void printNativeAdsSummary(List<FeedNativeAd> nativeAds) {
        if (nativeAds == null || nativeAds.isEmpty()) {
            return;
        }
        List<String> hashSummary = new ArrayList<>();
        for (FeedNativeAd nativeAd : nativeAds) {
            if (nativeAd == null) {
                hashSummary.add("null");
            } else {
                hashSummary.add(nativeAd.hashCode() + "-" + nativeAd.getTitle());
            }
        }
        LogTool.dArray(TAG, "printNativeAdsSummary: nativeAds.size() = ", nativeAds.size(), ", hash = ", hashSummary);
    }

    /**
     * Runs the task on the main thread when requested, otherwise keeps it off the main thread.
     */
    private static void dispatchRunnable(Runnable runnable, boolean callbackOnMainThread) {
        // Four cases: main wanted on main runs inline, main wanted elsewhere posts to mainHandler,
        // off-main wanted on main goes to the IO pool, off-main wanted elsewhere runs inline. In
        // the inline cases the callback has finished before this method returns.
        if (runnable == null) {
            return;
        }
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        if (callbackOnMainThread) {
            if (isMainThread) {
                runnable.run();
            } else {
                mainHandler.post(runnable);
            }
        } else if (isMainThread) {
            ThreadPoolTool.executeIOTask(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Parses one ad from host-supplied bytes, then wraps and caches it through toUniqueAd. The
     * outcome is reported twice, as Stat 202 and as an OBus parse record. Returns null on failure.
     * The error code ends as 10002 for empty bytes, 10003 when the parser returns null, 10005 when
     * the ad parsed but was invalid or filtered, and 0 on success.
     */
    @Override
    @Nullable
    public UniqueAd addFeedAd(@NonNull BaseRequest baseRequest, @NonNull AdInfo adInfo, @NonNull byte[] adBytes) {
        final long startTime = System.currentTimeMillis();
        String errMsg = "";
        FeedNativeAdImpl nativeAd = null;
        // Kept only when parseAdEntity2 throws, since every other branch overwrites it.
        int errCode = 10004;
        PbMixAdLoader pbMixAdLoader = new PbMixAdLoader(context);
        try {
            if (adBytes.length <= 0) {
                errCode = 10002;
                errMsg = "adBytes.length = 0";
            } else {
                // Null position and module ids become empty strings before parsing.
                String posId = adInfo.posId == null ? "" : adInfo.posId;
                String feedModuleId = adInfo.moduleId == null ? "" : adInfo.moduleId;
                // The group argument is null here, whereas addGroupFeedAd passes the list of ads
                // parsed so far.
                nativeAd = pbMixAdLoader.parseAdEntity2(baseRequest, null, posId, feedModuleId, adBytes, adInfo.posIndex, adInfo.statMap, adInfo.requestId);
                if (nativeAd == null) {
                    errCode = 10003;
                    errMsg = "ad parse error";
                }
            }
        } catch (Throwable t) {
            LogTool.w(TAG, "addFeedAd: ", t);
            errMsg = FeedUtilities.getExceptionMessage(t);
        }

        // toUniqueAd runs validation and the AdFilter, so a null result for a parsed ad means it
        // was dropped there, reported below as 10005.
        UniqueAd uniqueAd = nativeAd == null ? null : toUniqueAd(nativeAd, baseRequest);
        if (uniqueAd != null) {
            errCode = 0;
        } else if (nativeAd != null) {
            errCode = 10005;
            errMsg = "ad filter already";
        }

        // parseTime covers only this method; costTime is measured from
        // baseRequest.getRequestTime() and so spans everything since that time.
        final long parseTime = System.currentTimeMillis() - startTime;
        long costTime = System.currentTimeMillis() - baseRequest.getRequestTime();
        LogTool.iArray(TAG, "addFeedAd: parseTime = ", parseTime, ", baseRequest = ", baseRequest, ", adInfo = ", adInfo, ", uniqueAd = ", uniqueAd);

        // Fields are added best effort; a failed put is ignored and the report goes out with
        // whatever was added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hasFeedNativeAd", nativeAd == null ? "0" : "1");
            jsonObject.put("parseTime", parseTime);
            jsonObject.put("errorMsg", errMsg);
            jsonObject.put("adBytesLength", adBytes.length);
        } catch (Exception e) {
            // nothing
        }
        // Stat code 202 marks the single-ad path; addGroupFeedAd uses 203 with the same reporter.
        reportAddFeedAd(baseRequest, adInfo, nativeAd == null || uniqueAd == null ? null : uniqueAd, jsonObject, costTime, 202);
        reportOBusAddFeedAd(errCode, errMsg, baseRequest, pbMixAdLoader, adInfo, uniqueAd, 1, parseTime, costTime);

        return uniqueAd;
    }

    /**
     * Parses several byte arrays that form one grouped ad. Null or empty arrays are skipped, and a
     * failed parse keeps the last exception message. Each successful parse is appended to
     * allAdGroup, which is handed to the next parse call. Only the first parsed ad goes to
     * toUniqueAd, so the others reach the result only through that ad's group list as
     * buildAdResult reads it.
     */
    @Override
    @Nullable
    public UniqueAd addGroupFeedAd(@NonNull BaseRequest baseRequest, @NonNull AdInfo adInfo, @NonNull List<byte[]> adBytes) {
        final long startTime = System.currentTimeMillis();
        List<FeedNativeAdImpl> allAdGroup = new ArrayList<>();
        PbMixAdLoader pbMixAdLoader = new PbMixAdLoader(context);
        String errMsg = "";
        int errCode = 0;
        UniqueAd uniqueAd = null;
        // An empty list is error 10002, while a list holding only empty arrays parses nothing and
        // ends as 10003 below.
        if (adBytes.size() == 0) {
            errMsg = "adBytes.size = 0";
            errCode = 10002;
        } else {
            for (byte[] adByte : adBytes) {
                if (null == adByte || adByte.length <= 0) {
                    continue;
                }
                FeedNativeAdImpl nativeAd = null;
                try {
                    String posId = adInfo.posId == null ? "" : adInfo.posId;
                    String moduleId = adInfo.moduleId == null ? "" : adInfo.moduleId;
                    nativeAd = pbMixAdLoader.parseAdEntity2(baseRequest, allAdGroup, posId, moduleId, adByte, adInfo.posIndex, adInfo.statMap, adInfo.requestId);
                } catch (Throwable t) {
                    LogTool.w(TAG, "addGroupFeedAd: ", t);
                    errMsg = FeedUtilities.getExceptionMessage(t);
                }
                if(nativeAd != null) {
                    allAdGroup.add(nativeAd);
                }
            }

            if (!allAdGroup.isEmpty()) {
                uniqueAd = toUniqueAd(allAdGroup.get(0), baseRequest);
            }
            if (uniqueAd != null) {
                errCode = 0;
            } else {
                // With nothing parsed the error is 10003, carrying the last exception message or,
                // if none was thrown, ad parse error. Example: two arrays, the first throws and
                // the second is empty, gives 10003 with the first one's message.
                if (allAdGroup.isEmpty()) {
                    errCode = 10003;
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = "ad parse error";
                    }
                } else {
                    errCode = 10005;
                    errMsg = "ad filter already";
                }
            }
        }

        final long parseTime = System.currentTimeMillis() - startTime;
        long costTime = System.currentTimeMillis() - baseRequest.getRequestTime();
        LogTool.iArray(TAG, "addGroupFeedAd: parseTime = ", parseTime, ", baseRequest = ", baseRequest, ", adInfo = ", adInfo, ", uniqueAd = ", uniqueAd);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("allAdGroupSize", allAdGroup.size());
            jsonObject.put("adBytesSize", adBytes.size());
            // Lists the ids of the result's group members, or the text null when nothing was
            // produced.
            jsonObject.put("adIds", uniqueAd != null ? Arrays.toString(getNativeAdIds(uniqueAd.getGroupAds())) : "null");
            jsonObject.put("parseTime", parseTime);
            jsonObject.put("errorMsg", errMsg);
        } catch (Exception e) {
            // nothing
        }
        // The byte count reported is adBytes.size(), so skipped arrays are included in it.
        reportOBusAddFeedAd(errCode, errMsg, baseRequest, pbMixAdLoader, adInfo, uniqueAd, adBytes.size(), parseTime, costTime);
        reportAddFeedAd(baseRequest, adInfo, allAdGroup.isEmpty() || uniqueAd == null ? null : uniqueAd, jsonObject, costTime, 203);

        return uniqueAd;
    }

    /**
     * Runs one parsed ad through buildAdResult with no bound uids and newFromAceiAd true. It then
     * caches the first result and starts resource caching for its relevant ads. Returns null when
     * validation or the AdFilter left nothing, and nothing is cached in that case.
     */
    @Nullable
    private UniqueAd toUniqueAd(@NonNull FeedNativeAdImpl nativeAdImpl, @NonNull BaseRequest request) {
        List<FeedNativeAdImpl> nativeAdList = new ArrayList<>();
        nativeAdList.add(nativeAdImpl);
        AdResult adResult = buildAdResult(nativeAdList, request, null, true);
        UniqueAd parentUniqueAd = adResult.uniqueAds.isEmpty() ? null : adResult.uniqueAds.get(0);

        if (parentUniqueAd != null) {
            cacheFeedAd(parentUniqueAd);
            if(parentUniqueAd instanceof FeedAdImpl) {
                cacheResources(context, ((FeedAdImpl) parentUniqueAd).getRelevantAds());
            }
        }

        return parentUniqueAd;
    }

    /**
     * Makes a second wrapper around the same native ad object with a fresh uid. Only ads cached as
     * FeedAdImpl can be cloned, and the clone is returned without being put in the cache.
     */
    @Override
    public UniqueAd cloneFeedAd(String adUid) {
        FeedAd oldAd = findFeedAd(adUid);
        if (!(oldAd instanceof FeedAdImpl)) {
            return null;
        }
        FeedAdImpl oldFeedAdImpl = (FeedAdImpl) oldAd;
        FeedAdImpl newAd = new FeedAdImpl(oldFeedAdImpl.getNativeAd());
        newAd.setAdUid(generateAdUid());
        return newAd;
    }

    /**
     * Never returns null: an exception or a null result becomes an empty array. When stats are
     * enabled, an empty result is reported as Stat 108 plus an OBus call-error record with code
     * 1003. That record carries a stack trace created at this point.
     */
    @Override
    @NonNull
    public byte[] createRequest(@NonNull BaseRequest baseRequest) {
        Providers.getInstance(context).onNetworkPermit();
        Providers.getInstance(context).onPrepareAdRequest();
        PbMixAdLoader pbMixAdLoader = new PbMixAdLoader(context);
        byte[] requestBytes;
        String errMsg;
        try {
            requestBytes = pbMixAdLoader.fetchSortTransparent(baseRequest);
            errMsg = null;
        } catch (Throwable t) {
            LogTool.w(TAG, "createRequest: ", t);
            errMsg = FeedUtilities.getExceptionMessage(t);
            requestBytes = null;
        }
        if (requestBytes == null) {
            requestBytes = new byte[0];
        }
        if (requestBytes.length == 0 && isStatEnabled()) {
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "sdkTransparent.length = 0";
            }
            AbsAdViewFactory adViewFactory = baseRequest.getAdViewFactory();
            // The factory is described by its toString, or null when the request has none.
            String adViewFactoryDesc = adViewFactory != null ? "" + adViewFactory : null;
            Stat.newStat(null, 108).putRequestId(baseRequest.getRequestId()).putStatCode(adViewFactoryDesc).putStatMsg(errMsg)
                    .setReportForce(true).fire();
            TecOBusStat.getInstance(context)
                    .track(new CallErrorOBusStatObject.Builder()
                            .setCallTrace(new Exception("FeedAdNativeImpl.createRequest"))
                            .setRetMsg("createMixSortRequest error").setErrorMsg(errMsg).setReqId(baseRequest.getRequestId())
                            .setStatMsg(new OBusStatMsg().put("adViewFactory", adViewFactoryDesc).build()).setRetCode(1003).build());
        }
        LogTool.iArray(TAG, "createRequest: baseRequest = ", baseRequest, ", request.length = ", requestBytes.length);
        return requestBytes;
    }

    /**
     * Caches a wrapper built elsewhere, for example one from createUniqueAdfromBytes or
     * cloneFeedAd, which do not cache their results. cacheFeedAd ignores anything that is not a
     * FeedAdImpl.
     */
    @Override
    public void addFeedAd(UniqueAd uniqueAd) {
        LogTool.i(TAG, "addFeedAd:" + uniqueAd);
        cacheFeedAd(uniqueAd);
    }

    @Override
    public boolean freeFeedAd(String adUid) {
        logInfo("freeFeedAd: adUid " + adUid);
        // Returns whatever the cache reports for removing that uid.
        return adCache.free(adUid);
    }

    @Override
    public int freeFeedAdExclude(ArrayList<String> adUids) {
        // Frees every cached ad whose uid is not in the list and returns how many the cache
        // removed.
        int count = adCache.freeExcludeUids(adUids);
        logInfo("freeFeedAdExclude: adUids " + adUids + ", count = " + count);
        return count;
    }

    /**
     * Same as the uid version but takes ad objects. Entries that are not FeedAdImpl are logged and
     * left out of the exclusion list, and a null list passes an empty exclusion list to the cache.
     */
    @Override
    public int freeFeedAdExclude(List<UniqueAd> uniqueAds) {
        logInfo("freeFeedAdExclude: ads " + uniqueAds);
        ArrayList<FeedAdImpl> feedAds = new ArrayList<>();
        if (uniqueAds != null) {
            for (UniqueAd ad : uniqueAds) {
                if (ad instanceof FeedAdImpl) {
                    feedAds.add((FeedAdImpl) ad);
                } else {
                    LogTool.w(TAG, "freeFeedAdExclude: not a FeedAd : " + ad);
                }
            }
        }

        return adCache.freeExcludeAds(feedAds);
    }

    @Override
    public void loadFeedAd(@NonNull AdRequest adRequest, @NonNull IFeedAdListener listener) {
        // Loader class 0 selects PbMixAdLoader.
        loadFeedAd(adRequest, listener, 0);
    }

    /**
     * Checks initialization, then sends splash requests to loadSplashAd and all others to
     * loadNormalAd. loaderClass 1 picks AceiAdLoader and any other value picks PbMixAdLoader.
     * onPrepareAdRequest runs before the load starts, and onNetworkPermit runs after it has been
     * started.
     */
    @Override
    public void loadFeedAd(@NonNull AdRequest adRequest, @NonNull IFeedAdListener listener, int loaderClass) {
        LogTool.iArray(TAG, "loadFeedAd: adRequest = ", adRequest, ", feedAdListener = " + listener);
        if (!Providers.getInstance(context).hasInitialized()) {
            LogTool.w(TAG, "FeedWarn loadFeedAd: !hasInitialized");
            // An uninitialized SDK answers with error 10000 and skips both provider hooks.
            dispatchRunnable(() -> listener.onError(10000, "sdk uninitialized"), adRequest.callbackOnMainThread);
            return;
        }

        Providers.getInstance(context).onPrepareAdRequest();
        if (FeedUtilities.isSplashAd(adRequest.adViewFactory)) {
            loadSplashAd(adRequest, listener);
        } else {
            loadNormalAd(adRequest, listener, loaderClass == 1 ? new AceiAdLoader(context) : new PbMixAdLoader(context));
        }
        Providers.getInstance(context).onNetworkPermit();
    }

    /**
     * The splash loader comes from the host UI adapter; without an adapter or a loader the request
     * fails with 10004. The listener goes to SplashLoadCallback unwrapped, so unlike loadNormalAd
     * no request report is scheduled.
     */
    private void loadSplashAd(@NonNull AdRequest adRequest, @NonNull IFeedAdListener listener) {
        ISplashAdLoader splashAdLoader = null;
        IFeedUiAdapter adapter = Providers.getInstance(context).getFeedUiAdapter();
        if (adapter != null) {
            splashAdLoader = adapter.getSplashAdLoader(context);
        }
        if (splashAdLoader == null) {
            LogTool.w(TAG, "splashAdLoader not impl");
            dispatchRunnable(() -> listener.onError(10004, "splashAdLoader not impl"), adRequest.callbackOnMainThread);
            return;
        }

        SplashLoadCallback splashLoadCallback = new SplashLoadCallback(adRequest, listener);
        // Posting the timer before loadAd means it covers the whole load, including a loader that
        // answers synchronously.
        splashLoadCallback.startTimeout();
        splashAdLoader.loadAd(adRequest, splashLoadCallback);
    }

    /**
     * Wraps the listener in a StatListener and guards the load with AdLoaderCallback's timeout.
     * The StatRunnable reads the loader's StatInfo only when the report finally runs, so its
     * numbers reflect the finished load.
     */
    private void loadNormalAd(@NonNull AdRequest adRequest, @NonNull IFeedAdListener listener, @NonNull AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        StatListener statListener = new StatListener(this, new StatRunnable() {
            @Override
            public void run() {
                String[] posIds = adRequest.getPosIds();
                StatInfo statInfo = adLoader.getStatInfo();
                // totalTime runs from this method's start until the report executes, so a timeout
                // report, which is delayed by 5 seconds, includes that delay. posCount is 0 when
                // the request has no position ids.
                this.addParam("prepareTime", String.valueOf(statInfo.prepareTime))
                        .addParam("requestTime", String.valueOf(statInfo.requestTime))
                        .addParam("parseTime", String.valueOf(statInfo.parseTime))
                        .addParam("totalTime", String.valueOf(System.currentTimeMillis() - startTime))
                        .addParam("respondCode", String.valueOf(statInfo.ret))
                        .addParam("statType", statInfo.tag)
                        .addParam("statMsg", statInfo.getStatMsg())
                        .addParam("posId", Arrays.toString(posIds))
                        .addParam("moduleId", adRequest.getModuleId())
                        .addParam("scenesId", String.valueOf(adRequest.getScenesId()))
                        .addParam("systemId", adRequest.getSystemId())
                        .addParam("channel", adRequest.getChannel())
                        .addParam("posCount", String.valueOf(posIds == null ? 0 : posIds.length))
                        .addParam("requestId", adRequest.getRequestId());
                // By this point ReportRunnable has also added adId, loadedSuccess, loadedCount and
                // code to params.
                StatMonitorUtilities.reportRequest(context, params);
            }
        }, startTime, adRequest, adLoader, listener);

        AdLoaderCallback callback = new AdLoaderCallback(adRequest, statListener);
        // Started before load so the timer covers the whole load.
        callback.startTimeout();
        adLoader.load(adRequest, callback);
    }

    /**
     * Turns parsed native ads into parent UniqueAds, one for each top-level ad that keeps at least
     * one survivor. Each top-level ad is expanded to its group list, or itself, and every member
     * is wrapped by createFeedAd and checked by checkDataValidity. A group's survivors then pass
     * the request's AdFilter. originCount counts wrapped members, filteredCount the invalid plus
     * filter-removed ones, and remainCount the survivors. Example: a group of 3 with one invalid
     * member and one removed by the filter gives 3, 2 and 1.
     */
    @NonNull
    private AdResult buildAdResult(@NonNull List<FeedNativeAdImpl> nativeAds, @NonNull BaseRequest adRequest, @Nullable String[] bindParentAdIds, boolean newFromAceiAd) {
        int size = nativeAds.size();
        List<UniqueAd> realUniqueAds = new ArrayList<>();

        AdFilter adFilter = null;
        AbsAdViewFactory adViewFactory = adRequest.getAdViewFactory();
        if (adViewFactory != null) {
            adFilter = adViewFactory.getAdFilter();
        }

        int originCount = 0;
        int filteredCount = 0;
        int remainCount = 0;

        for (int idx = 0; idx < size; idx++) {
            // Created fresh for each top-level ad; every valid member receives this same list
            // object as its group, so all of them see the final membership after filtering.
            List<UniqueAd> validAdsOfGroup = new ArrayList<>();

            FeedNativeAdImpl feedNativeAd = nativeAds.get(idx);
            List<FeedNativeAd> feedNativeAds = feedNativeAd.getGroupNativeAds();
            // A non-grouped ad is treated as a group of one.
            if (feedNativeAds == null || feedNativeAds.isEmpty()) {
                feedNativeAds = new ArrayList<>();
                feedNativeAds.add(feedNativeAd);
            }
            LogTool.dArray(TAG, "onAdLoaded: groupNativeAds.size = ", feedNativeAds.size());

            for (FeedNativeAd nativeAd : feedNativeAds) {
                // Members that are not FeedNativeAdImpl are skipped and not counted.
                if (!(nativeAd instanceof FeedNativeAdImpl)) {
                    continue;
                }
                FeedNativeAdImpl nativeAdImpl = (FeedNativeAdImpl) nativeAd;
                FeedAdImpl feedAd = createFeedAd(adRequest, nativeAdImpl, null);
                // Sub items are validated separately; invalid ones are dropped without changing
                // the counts.
                feedAd.setSubItems(getValidSubItemAds(adRequest, nativeAd, newFromAceiAd));

                originCount++;
                if (!checkDataValidity(feedAd, nativeAd, newFromAceiAd)) {
                    filteredCount++;
                } else {
                    logInfo("onAdLoaded: feedAd = " + feedAd);
                    validAdsOfGroup.add(feedAd);
                    feedAd.setGroupAds(validAdsOfGroup);
                }
            }

            // Snapshot taken before filtering, so the loop at the end can tell which members the
            // filter took out of validAdsOfGroup.
            List<UniqueAd> tempAds = new ArrayList<>(validAdsOfGroup);
            if (adFilter != null) {
                // The filter's return value is added to the count, and the surviving members are
                // read back from validAdsOfGroup itself.
                filteredCount += adFilter.filter(context, validAdsOfGroup);
                if (filteredCount > 0) {
                    int groupAdsSize = validAdsOfGroup.size();
                    // When more than one member survives, the list from getGroupNativeAds is
                    // cleared and refilled with the survivors' native ads in their current order,
                    // logged before and after.
                    if(groupAdsSize > 1) {
                        LogTool.dArray(TAG, "onAdLoaded: filteredCount = ", filteredCount, ", groupAdsSize = ", groupAdsSize);
                        printNativeAdsSummary(feedNativeAds);
                        feedNativeAds.clear();
                        for(UniqueAd nativeAd : validAdsOfGroup) {
                            feedNativeAds.add(((FeedAdImpl)nativeAd).getNativeAd());
                        }
                        printNativeAdsSummary(feedNativeAds);
                    }
                }
            }

            remainCount += validAdsOfGroup.size();
            if (!validAdsOfGroup.isEmpty()) {
                // The parent is the first survivor, so group order decides which member represents
                // the group.
                FeedAdImpl parentAd = (FeedAdImpl) validAdsOfGroup.get(0);

                String adUid = "";
                // Uids bind by top-level index: with bindParentAdIds [u0, u1] the ad at index 1
                // gets u1. A shorter array or an empty entry keeps the generated uid.
                if (bindParentAdIds != null && bindParentAdIds.length > idx) {
                    adUid = bindParentAdIds[idx];
                }
                if (!TextUtils.isEmpty(adUid)) {
                    parentAd.setAdUid(adUid);
                }

                realUniqueAds.add(parentAd);
            }

            String filterReason = null;
            // Without a filter every valid member is marked valid. With a filter, each removed
            // member is marked filtered and reported as 4001, with a reason fixed at the first
            // removal, such as AdFilter:[3|1] for 3 before and 1 after. Members rejected by
            // checkDataValidity are not in tempAds and were handled there.
            for(UniqueAd ad : tempAds) {
                if(adFilter == null || validAdsOfGroup.contains(ad)) {
                    ((FeedAd)ad).getNativeAd().getMutableInfo().getExposeStat().onValid();
                } else {
                    if(TextUtils.isEmpty(filterReason)) {
                        filterReason = "AdFilter:[" + tempAds.size() + "|" + validAdsOfGroup.size() + "]";
                    }

                    FeedNativeAd live = ((FeedAd)ad).getNativeAd();
                    live.getMutableInfo().getExposeStat().onFiltered(filterReason);
                    AdOBusTrackUtils.reportAdParseDetail(4001, filterReason, newFromAceiAd, live);
                }
            }
        }

        AdResult adResult = new AdResult(realUniqueAds, originCount, filteredCount, remainCount);
        logInfo("onAdLoaded: adResult = " + adResult);
        return adResult;
    }

    /**
     * Returns null when the ad has no sub items, otherwise a possibly empty list of wrappers that
     * passed checkDataValidity, each with its own generated uid.
     */
    @Nullable
    private List<UniqueAd> getValidSubItemAds(@NonNull BaseRequest adRequest, @NonNull FeedNativeAd fatherNativeAd, boolean newFromAceiAd) {
        List<FeedNativeAd> subItems = fatherNativeAd.getSubItems();
        if (subItems == null || subItems.isEmpty()) {
            return null;
        }

        List<UniqueAd> validSubItems = new ArrayList<>();
        for (FeedNativeAd subNativeAd : subItems) {
            if (!(subNativeAd instanceof FeedNativeAdImpl)) {
                continue;
            }

            FeedNativeAdImpl subNativeAdImpl = (FeedNativeAdImpl) subNativeAd;
            FeedAdImpl subFeedAd = createFeedAd(adRequest, subNativeAdImpl, null);
            if (checkDataValidity(subFeedAd, subNativeAd, newFromAceiAd)) {
                validSubItems.add(subFeedAd);
            }
        }
        return validSubItems;
    }

    /**
     * An ad is valid exactly when getInvalidReason is empty. Before returning false for an invalid
     * ad, it is reported as Stat 15, its expose stat is marked invalid with the reason, and it is
     * sent as parse detail 4002.
     */
    private boolean checkDataValidity(@NonNull FeedAdImpl feedAd, @NonNull FeedNativeAd nativeAd, boolean newFromAceiAd) {
        String invalidReason = feedAd.getInvalidReason();
        if (!TextUtils.isEmpty(invalidReason)) {
            LogTool.iArray(TAG, "checkDataValidity: !isValid, invalidReason = ", invalidReason, ", feedNativeAd = ", nativeAd);
            Stat.newStat(context, 15).setFeedNativeAd(nativeAd).putStatMsg(invalidReason).setReportForce(true).fire();
            feedAd.getNativeAd().getMutableInfo().getExposeStat().onInvalid(invalidReason);
            AdOBusTrackUtils.reportAdParseDetail(4002, invalidReason, newFromAceiAd, feedAd.getNativeAd());
            return false;
        }
        return true;
    }

    /**
     * Like getValidSubItemAds but without validation; the splash path uses it, so sky-full sub
     * items are kept as they are.
     */
    @Nullable
    private List<UniqueAd> getSubItemAds(@NonNull BaseRequest adRequest, @NonNull FeedNativeAd fatherNativeAd) {
        List<FeedNativeAd> subItems = fatherNativeAd.getSubItems();
        if (subItems == null || subItems.isEmpty()) {
            return null;
        }

        List<UniqueAd> subItemAds = new ArrayList<>();
        for (FeedNativeAd subNativeAd : subItems) {
            if (subNativeAd instanceof FeedNativeAdImpl) {
                subItemAds.add(createFeedAd(adRequest, (FeedNativeAdImpl) subNativeAd, null));
            }
        }
        return subItemAds;
    }

    /**
     * Runs on the business pool, so reporting does not hold up the return of addFeedAd or
     * addGroupFeedAd. The ad count and ids include group members, so a parent of a 3-ad group
     * reports 3. Any failure while reporting is logged and swallowed.
     */
    private void reportOBusAddFeedAd(final int errCode, final String errMsg, @NonNull BaseRequest baseRequest, @NonNull AdLoader adLoader, @NonNull AdInfo adInfo, @Nullable UniqueAd uniqueAd, final int adBytesSize, final long parseTime, final long costTime) {
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                try {
                    int adCount = 0;
                    String adIds = "";
                    if (uniqueAd != null) {
                        List<UniqueAd> list = new ArrayList<>();
                        list.add(uniqueAd);
                        adCount = getAdCountIncludeGroup(list);
                        String[] adIdsArray = getAdIdsIncludeGroup(list);
                        adIds = adIdsArray != null ? Arrays.toString(adIdsArray) : adIds;
                    }

                    AdOBusTrackUtils.reportMixSortParse(errCode, errMsg, baseRequest, adLoader, adInfo, uniqueAd, adBytesSize, adCount, adIds, parseTime, costTime);
                } catch (Throwable t) {
                    LogTool.w(TAG, "oBusStatAddFeedAd", t);
                }
            }
        });
    }

    /**
     * Skipped entirely when stats are disabled. The host's IReportStatInterceptor, if present,
     * sees the JSON first and may add to it. moduleId, posIndex, totalTime and requestId are put
     * afterwards, replacing any same-named keys. Commas in the JSON text are replaced before it
     * becomes the stat message.
     */
    private void reportAddFeedAd(@NonNull BaseRequest adRequest, @NonNull AdInfo adInfo, @Nullable UniqueAd uniqueAd, @Nullable JSONObject jsonObject, long costTime, int statCode) {
        if (!isStatEnabled()) {
            return;
        }

        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        IFeedUiAdapter feedUiAdapter = Providers.getInstance(context).getFeedUiAdapter();
        if (feedUiAdapter != null) {
            IReportStatInterceptor reportStatInterceptor = feedUiAdapter.getReportStatInterceptor();
            if (reportStatInterceptor != null) {
                reportStatInterceptor.statAddFeedAd(context, adRequest, adInfo, uniqueAd, jsonObject, statCode);
            }
        }

        try {
            jsonObject.put("moduleId", adInfo.moduleId);
            jsonObject.put("posIndex", adInfo.posIndex);
            jsonObject.put("totalTime", costTime);
            jsonObject.put("requestId", adInfo.requestId);
        } catch (Exception e) {
            // nothing
        }
        final String msg = FeedUtilities.replaceComma(jsonObject.toString());

        Stat stat = Stat.newStat(context, statCode).setReportForce(true).putRequestId(adRequest.getRequestId()).putStatMsg(msg);
        // A present ad gives a success stat tied to its native ad; otherwise a fail stat carries
        // the position id.
        if(uniqueAd != null) {
            stat.putStatType("success").setFeedNativeAd(((FeedAd)uniqueAd).getNativeAd()).fire();
        } else {
            stat.putStatType("fail").putPosId(adInfo.posId).fire();
        }
    }

    /**
     * Prefetches resources for the given ads on the computation pool. URLs are gathered into sets,
     * so a URL shared by several ads is handled once. Broken-window front videos go to
     * VideoCacheManager and web resource URLs go straight to WebCache. List URLs are downloaded on
     * the WebCache executor and parsed as JSON arrays of further URLs. Any failure after the URLs
     * are gathered is swallowed.
     */
    private static void cacheResources(Context context, @NonNull List<UniqueAd> uniqueAds) {
        ThreadPoolTool.computation().execute(new Runnable() {
            @Override
            public void run() {
                Set<String> webResourceUrls = new HashSet<>();
                Set<String> webResourceListUrls = new HashSet<>();
                Set<String> frontVideoUrls = new HashSet<>();
                for (UniqueAd uniqueAd : uniqueAds) {
                    if (!(uniqueAd instanceof FeedAd)) {
                        continue;
                    }

                    FeedNativeAd feedNativeAd = ((FeedAd) uniqueAd).getNativeAd();
                    String webResourceUrl = feedNativeAd.getExtraInfo().getWebResourceUrl();
                    if (!TextUtils.isEmpty(webResourceUrl)) {
                        webResourceUrls.add(webResourceUrl);
                    }
                    String webResourceListUrl = feedNativeAd.getExtraInfo().getWebResourceListUrl();
                    if (!TextUtils.isEmpty(webResourceListUrl)) {
                        webResourceListUrls.add(webResourceListUrl);
                    }

                    // Interactive data is read in its own try, so a failure on one ad loses only
                    // that ad's video URL, not the URLs of other ads.
                    try {
                        if (feedNativeAd.getInteractive() != null) {
                            // interactive type 2 carries a broken-window front video
                            if (2 == feedNativeAd.getInteractive().getType()) {
                                String brokenWindowMat = feedNativeAd.getInteractive().getBrokenWindowMat();
                                if (!TextUtils.isEmpty(brokenWindowMat)) {
                                    frontVideoUrls.add(brokenWindowMat);
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogTool.w(TAG, e);
                    }

                }

                LogTool.dArray(TAG, "startCacheResource: frontVideoUrls = ", frontVideoUrls, ",webResourceUrls = ", webResourceUrls, ", webResourceListUrls = ", webResourceListUrls);
                // With nothing to cache, WebCache is not even initialized.
                if (frontVideoUrls.isEmpty() && webResourceUrls.isEmpty() && webResourceListUrls.isEmpty()) {
                    return;
                }

                try {
                    boolean nonWifi = FeedUtilities.isMobileNetwork(context);
                    MobileConfirmListener mobileConfirmListener = Providers.getInstance(context).getPlayMobileConfirmListener();
                    boolean mobileAllowed = mobileConfirmListener != null && mobileConfirmListener.isMobileAllowed();
                    // Videos are cached off mobile networks, or on mobile only when the host's
                    // confirm listener allows it; with no listener, mobile counts as not allowed.
                    // Web resources below are cached regardless of network type.
                    if ((!nonWifi || mobileAllowed) && !frontVideoUrls.isEmpty()) {
                        for (String videoUrl : frontVideoUrls) {
                            if (TextUtils.isEmpty(videoUrl)) {
                                continue;
                            }
                            VideoCacheManager.getInstance(context).cacheVideo(videoUrl);
                            // The shared broken-window listener is registered for each URL right
                            // after its cache request.
                            VideoCacheManager.getInstance(context).registerVideoCacheListener(BrokenWindowVideoCacheUtils.cacheListener, videoUrl);
                        }
                    }

                    WebCache webCache = Providers.getInstance(context).getWebCache();
                    // init is called before any startCacheResource or execute on this cache.
                    webCache.init();

                    if (!webResourceUrls.isEmpty()) {
                        for (String webResourceUrl : webResourceUrls) {
                            if (TextUtils.isEmpty(webResourceUrl)) {
                                continue;
                            }
                            webCache.startCacheResource(webResourceUrl);
                        }
                    }

                    if (!webResourceListUrls.isEmpty()) {
                        // Downloading list contents is network work, so it runs on the cache's
                        // executor rather than inside this computation task.
                        webCache.execute(new Runnable() {
                            @Override
                            public void run() {
                                for (String listUrl : webResourceListUrls) {
                                    if (TextUtils.isEmpty(listUrl)) {
                                        continue;
                                    }

                                    String content = FeedUtilities.getContentFromHttpUrl(context, listUrl, null);
                                    LogTool.dArray(TAG, "startCacheResource: content = ", content);
                                    if (TextUtils.isEmpty(content)) {
                                        continue;
                                    }

                                    // A parse failure stops only the rest of the current list; the
                                    // remaining list URLs are still processed.
                                    try {
                                        JSONArray array = new JSONArray(content);
                                        for (int j = 0; j < array.length(); j++) {
                                            String url = array.getString(j);
                                            if (TextUtils.isEmpty(url)) {
                                                continue;
                                            }
                                            webCache.startCacheResource(url);
                                        }
                                    } catch (Exception e) {
                                        LogTool.d(TAG, "startCacheResource: ");
                                    }
                                }
                            }
                        });
                    }
                } catch (Throwable t) {
                    // nothing
                }
            }
        });
    }

    /**
     * Serializes a cached ad as UTF-8 JSON with keys nativeAd, subItems and groupNativeAds, the
     * layout createUniqueAdfromBytes reads back. Returns null when the uid is not cached as a
     * FeedAdImpl. Entries that are not FeedNativeAdImpl are skipped. An exception midway still
     * returns the JSON built up to that point.
     */
    @Override
    public byte[] uniqueAdToBytes(@NonNull String uniqueAdId) {
        LogTool.i(TAG, "uniqueAdToBytes: adUid = " + uniqueAdId);
        long startTime = System.currentTimeMillis();
        FeedAd feedAd = findFeedAd(uniqueAdId);
        if (!(feedAd instanceof FeedAdImpl)) {
            LogTool.i(TAG, "convertUniqueAdToBytes fail: ad illegal or null: ad = " + feedAd);
            return null;
        }

        FeedNativeAdImpl feedNativeAdImpl = ((FeedAdImpl) feedAd).getNativeAd();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nativeAd", feedNativeAdImpl.toJSONObject());
            List<FeedNativeAd> subItems = feedNativeAdImpl.getSubItems();
            List<FeedNativeAd> groupNativeAds = feedNativeAdImpl.getGroupNativeAds();
            JSONArray subItemsArray = new JSONArray();
            JSONArray groupArray = new JSONArray();
            if (subItems != null && !subItems.isEmpty()) {
                for (FeedNativeAd subItem : subItems) {
                    if (!(subItem instanceof FeedNativeAdImpl)) {
                        continue;
                    }
                    subItemsArray.put(((FeedNativeAdImpl) subItem).toJSONObject());
                }
            }
            if(groupNativeAds != null && !groupNativeAds.isEmpty()) {
                for(FeedNativeAd nativeAd : groupNativeAds) {
                    if(!(nativeAd instanceof FeedNativeAdImpl)) {
                        continue;
                    }
                    groupArray.put(((FeedNativeAdImpl)nativeAd).toJSONObject());
                }
            }
            jsonObject.put("subItems", subItemsArray);
            jsonObject.put("groupNativeAds", groupArray);
        } catch (Exception e) {
            LogTool.w(TAG, "convert nativeAd toJsonObject: error = " + e);
        }
        String json = jsonObject.toString();
        byte[] adBytes = null;
        if (!TextUtils.isEmpty(json)) {
            adBytes = json.getBytes(StandardCharsets.UTF_8);
        }
        long costTime = System.currentTimeMillis() - startTime;
        LogTool.d(TAG, "adToBytes costTime" + costTime);
        return adBytes;
    }

    /**
     * Rebuilds an ad from uniqueAdToBytes output. Sub items and group members are parsed first
     * because createFromJson for the main ad takes them as lists. Every rebuilt wrapper, main or
     * nested, gets a newly generated uid. Returns null for empty input, JSON that fails to parse
     * or a missing nativeAd, and the result is not cached.
     */
    @Override
    public UniqueAd createUniqueAdfromBytes(@NonNull byte[] adBytes) {
        LogTool.i(TAG, "createUniqueAdfromBytes: adBytes.length: " + adBytes.length);
        if (adBytes.length <= 0) {
            return null;
        }
        long startTime = System.currentTimeMillis();
        String jsonString = new String(adBytes, StandardCharsets.UTF_8);
        FeedAdImpl feedAd = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject nativeAdJsonObject = jsonObject.optJSONObject("nativeAd");
            JSONArray subItemsArray = jsonObject.optJSONArray("subItems");
            JSONArray groupNativeAdsArray = jsonObject.optJSONArray("groupNativeAds");

            List<UniqueAd> groupAds = new ArrayList<>(0);
            List<UniqueAd> subItems = new ArrayList<>(0);

            List<FeedNativeAdImpl> subItemAds = null;
            if (subItemsArray != null) {
                int size = subItemsArray.length();
                if (size > 0) {
                    subItemAds = new ArrayList<>(size);

                    for (int i = 0; i < size; i++) {
                        JSONObject subItemJsonObject = subItemsArray.getJSONObject(i);
                        FeedNativeAdImpl subItemAdImpl = FeedNativeAdImpl.createFromJson(subItemJsonObject.toString(), null, null);
                        // Null parse results still go into the list handed to the main ad; only
                        // non-null ones get wrappers.
                        subItemAds.add(subItemAdImpl);

                        if(subItemAdImpl != null) {
                            FeedAdImpl subItem = new FeedAdImpl(subItemAdImpl);
                            subItem.setAdUid(generateAdUid());
                            subItems.add(subItem);
                        }
                    }
                }
            }


            List<FeedNativeAdImpl> groupAdList = null;
            if (groupNativeAdsArray != null) {
                int size = groupNativeAdsArray.length();
                if (size > 0) {
                    groupAdList = new ArrayList<>(size);

                    for (int i = 0; i < size; i++) {
                        JSONObject groupJsonObject = groupNativeAdsArray.getJSONObject(i);
                        FeedNativeAdImpl groupNativeAdImpl = FeedNativeAdImpl.createFromJson(groupJsonObject.toString(), null, null);
                        groupAdList.add(groupNativeAdImpl);

                        if(groupNativeAdImpl != null) {
                            FeedAdImpl feedGroupAd = new FeedAdImpl(groupNativeAdImpl);
                            feedGroupAd.setAdUid(generateAdUid());
                            // All group wrappers and the parent share this groupAds list, which
                            // fills as the loop goes on, so each ends up seeing the full group;
                            // the parent itself is not an entry.
                            feedGroupAd.setGroupAds(groupAds);
                            groupAds.add(feedGroupAd);
                        }
                    }
                }
            }

            FeedNativeAdImpl nativeAd = nativeAdJsonObject == null ? null : FeedNativeAdImpl.createFromJson(nativeAdJsonObject.toString(), groupAdList, subItemAds);
            if(nativeAd != null) {
                feedAd = new FeedAdImpl(nativeAd);
                feedAd.setAdUid(generateAdUid());
                feedAd.setGroupAds(groupAds);
                feedAd.setSubItems(subItems);
            }
        } catch (Exception e) {
            LogTool.w(TAG, "create FeedAdImpl from JsonStr: error: " + e);
        }
        long costTime = System.currentTimeMillis() - startTime;
        LogTool.d(TAG, "createAdFromBytes costTime" + costTime);
        return feedAd;
    }

    @Override
    @Nullable
    public FeedAd findFeedAd(String adUid) {
        // Lookup without full info.
        return findFeedAd(adUid, false);
    }

    @Override
    @Nullable
    public FeedAd findFeedAd(String adUid, boolean needFullInfo) {
        // Delegates to the cache, passing needFullInfo through unchanged.
        return adCache.find(adUid, needFullInfo);
    }

    @Override
    @Nullable
    public Map<String, UniqueAd> findFeedAds(List<String> adUids, boolean returnAllInfo) {
        // Always returns a map, empty when the cache returns null; the cache's FeedAdImpl values
        // are copied into a map typed by UniqueAd.
        Map<String, UniqueAd> uniqueAdMap = new HashMap<>();
        Map<String, FeedAdImpl> map = adCache.findAll(adUids, returnAllInfo);
        if (map != null) {
            uniqueAdMap.putAll(map);
        }
        return uniqueAdMap;
    }

    private void cacheFeedAd(UniqueAd uniqueAd) {
        // Only FeedAdImpl wrappers are cached; anything else is ignored without a log.
        if (!(uniqueAd instanceof FeedAdImpl)) {
            return;
        }
        FeedAdImpl feedAdImpl = (FeedAdImpl) uniqueAd;
        adCache.put(feedAdImpl);
    }

    /**
     * Lets the request's MixAdInjection list build the wrapper first and falls back to a plain
     * FeedAdImpl. An empty adId gives a freshly generated uid; otherwise the given id is used,
     * which is how splash loads apply adRequest.adUids.
     */
    @NonNull
    private static FeedAdImpl createFeedAd(@NonNull BaseRequest adRequest, @NonNull FeedNativeAdImpl nativeAd, String adId) {
        FeedAdImpl feedAd = createMixFeedAd(adRequest, nativeAd);
        if (feedAd == null) {
            feedAd = new FeedAdImpl(nativeAd);
        }

        String uid = TextUtils.isEmpty(adId) ? generateAdUid() : adId;
        feedAd.setAdUid(uid);
        return feedAd;
    }

    private static String generateAdUid() {
        return IdUtilities.generateAdUId();
    }

    /**
     * Injections are tried in order and the first non-null result wins. One that throws is logged
     * and reported as Stat 128, and the next is tried. A null return means no injection produced a
     * wrapper.
     */
    @Nullable
    private static FeedAdImpl createMixFeedAd(@NonNull BaseRequest adRequest, @NonNull FeedNativeAdImpl nativeAd) {
        List<MixAdInjection> mixAdInjections = PbMixAdLoader.getMixAdInjections(adRequest);
        if (mixAdInjections != null && !mixAdInjections.isEmpty()) {
            for (MixAdInjection injection : mixAdInjections) {
                try {
                    FeedAdImpl feedAd = injection.createFeedAd(nativeAd);
                    if (feedAd != null) {
                        return feedAd;
                    }
                } catch (Throwable t) {
                    String msg = FeedUtilities.getExceptionMessage(t);
                    LogTool.w(TAG, "createFeedAd: " + msg);

                    Stat.newStat(null, 128).putStatType("createFeedAd").putStatMsg(msg).setFeedNativeAd(nativeAd).fire();
                }
            }
        }
        return null;
    }

    /**
     * Appends this instance's toString so log lines from different instances can be told apart.
     */
    private void logInfo(String msg) {
        if(msg != null) {
            LogTool.i(TAG, msg + ", FeedAdNative = " + this);
        }
    }

    /**
     * Output of buildAdResult: the parent ads plus counts of members seen, dropped and kept.
     * AdLoaderCallback uses the counts to build its 10005 message.
     */
    public static class AdResult{
        @NonNull
        public final List<UniqueAd> uniqueAds;

        public final int originCount;
        public final int filteredCount;
        public final int remainCount;

        public AdResult(@NonNull List<UniqueAd> uniqueAds, int originCount, int filteredCount, int remainCount) {
            this.uniqueAds = uniqueAds;
            this.originCount = originCount;
            this.filteredCount = filteredCount;
            this.remainCount = remainCount;
        }

        @Override
        public String toString() {
            return "AdResult{" +
                    "uniqueAds.size =" + uniqueAds.size() +
                    ", originCount=" + originCount +
                    ", filteredCount=" + filteredCount +
                    ", remain=" + remainCount +
                    '}';
        }
    }


    /**
     * Carries a normal loader's results back to the listener. It is an inner class because it
     * needs buildAdResult and the cache of its owning instance. Success and failure each go
     * through dispatchRunnable and then tryFire on the shared TimeoutRunnable. Whichever of
     * result, failure or timeout calls tryFire first reaches the listener, and the rest are logged
     * and dropped.
     */
    public class AdLoaderCallback implements IAdLoaderListener {
        private final AdRequest adRequest;
        private final IFeedAdListener listener;
        private final TimeoutRunnable timeoutTask;
        /**
         * Used only to log cost time.
         */
        private final long startTime = System.currentTimeMillis();

        public AdLoaderCallback(@NonNull AdRequest adRequest, @NonNull IFeedAdListener listener) {
            this.adRequest = adRequest;
            this.listener = listener;
            timeoutTask = new TimeoutRunnable(listener, adRequest.toString(), adRequest.callbackOnMainThread);
        }

        @Override
        public void onFailed(int code, String msg) {
            LogTool.iArray(TAG, "load Ad : costTime = ", getCostTime(), ", code = ", code, ", msg = ", msg, ", adRequest = ", adRequest);
            dispatchRunnable(() -> {
                if (timeoutTask.tryFire()) {
                    listener.onError(code, msg);
                } else {
                    LogTool.dArray(TAG, "onFailed: is called, adRequest = ", adRequest);
                }
            }, adRequest.callbackOnMainThread);
        }

        @Override
        public void onLoaded(@NonNull List<FeedNativeAdImpl> nativeAds) {
            int originSize = nativeAds.size();
            LogTool.iArray(TAG, "onLoaded: costTime = ", getCostTime(), ", feedNativeAds.size = ", originSize, ", adRequest = ", adRequest);

            // Uses the request's adUids as bound parent uids; newFromAceiAd is false here
            // whichever loader ran.
            AdResult adResult = buildAdResult(nativeAds, adRequest, adRequest.getAdUids(), false);
            List<UniqueAd> uniqueAds = adResult.uniqueAds;
            if (uniqueAds.isEmpty()) {
                // Example: 3 members parsed and all dropped gives 10005 with (3_3_0); a load in
                // which no member was counted gives 10004.
                if(adResult.originCount > 0) {
                    onFailed(10005, "ad filter already: (" + adResult.originCount + "_" + adResult.filteredCount + "_" + adResult.remainCount + ")");
                } else {
                    onFailed(10004, "internal error: is empty");
                }
                return;
            }

            dispatchRunnable(() -> {
                if (timeoutTask.tryFire()) {
                    for (UniqueAd uniqueAd : uniqueAds) {
                        // Caching happens only on the winning path, so ads that lose to a timeout
                        // are never cached.
                        cacheFeedAd(uniqueAd);
                    }
                    listener.onFeedAdLoad(uniqueAds);
                } else {
                    LogTool.dArray(TAG, "onLoaded: is called, adRequest = ", adRequest);
                }
            }, adRequest.callbackOnMainThread);
        }

        private long getCostTime() {
            return System.currentTimeMillis() - startTime;
        }

        /**
         * A timeout of 0 or less posts nothing, so only the loader's own callback can end the
         * request. The posted task is not removed on success; when it runs later, tryFire returns
         * false and it does nothing.
         */
        public void startTimeout() {
            if (adRequest.getTimeout() > 0) {
                mainHandler.postDelayed(timeoutTask, adRequest.getTimeout());
            }
        }
    }

    /**
     * One-shot gate shared by a load callback and its timeout. tryFire is synchronized and sets
     * fired only once, so exactly one caller gets true. run is the timeout itself and reports
     * 10001 through dispatchRunnable when it wins.
     */
    public static class TimeoutRunnable implements Runnable {
        private final IFeedAdListener listener;
        private final String requestDesc;
        private final long startTime;
        private volatile boolean fired = false;
        private final boolean callbackOnMainThread;

        public TimeoutRunnable(@NonNull IFeedAdListener listener, String requestDesc, boolean callbackOnMainThread) {
            this.listener = listener;
            this.requestDesc = requestDesc;
            // Taken at construction, so the logged timeout cost is measured from when the callback
            // was created.
            startTime = System.currentTimeMillis();
            this.callbackOnMainThread = callbackOnMainThread;
        }

        @Override
        public void run() {
            if (!tryFire()) {
                return;
            }

            LogTool.dArray(TAG, "mTimeoutRunnable: costTime = ", System.currentTimeMillis() - startTime, ", adRequest = ", requestDesc);
            dispatchRunnable(() -> listener.onError(10001, "timeout"), callbackOnMainThread);
        }

        public synchronized boolean tryFire() {
            if (fired) {
                return false;
            }

            fired = true;
            return true;
        }
    }

    /**
     * A parameter map plus the report action; addParam returns this so calls chain. ReportRunnable
     * adds to this same map before running it.
     */
    public abstract static class StatRunnable implements Runnable {
        public Map<String, String> params = new HashMap<>();

        public StatRunnable addParam(String key, String value) {
            this.params.put(key, value);
            return this;
        }
    }

    /**
     * Listener wrapper used by loadNormalAd. It passes each result to the host listener first,
     * then schedules the request report. On success it also starts resource caching for the
     * delivered ads. It runs on whatever thread AdLoaderCallback dispatched to.
     */
    static class StatListener implements IFeedAdListener {
        private final FeedAdNative.IFeedAdListener listener;
        private final StatRunnable statRunnable;
        private final AdRequest request;
        private final AdLoader loader;
        private final long startTime;
        private final FeedAdNativeImpl feedAdNativeImpl;

        StatListener(FeedAdNativeImpl feedAdNativeImpl, StatRunnable statRunnable, long startTime, AdRequest request, AdLoader loader, FeedAdNative.IFeedAdListener listener) {
            this.feedAdNativeImpl = feedAdNativeImpl;
            this.statRunnable = statRunnable;
            this.startTime = startTime;
            this.request = request;
            this.loader = loader;
            this.listener = listener;
        }

        private void scheduleReport(int code, boolean loadedSuccess, List<UniqueAd> list) {
            final Runnable runnable = new ReportRunnable(this, list, loadedSuccess, code);

            // a timeout report waits a little so a late result can still be counted
            long delay = code == 10001 ? 5 : 0;
            // Example: code 10001 schedules the report 5 seconds out, while success (code 0) and
            // other errors run at once.
            ThreadPoolTool.schedule().schedule(runnable, delay, TimeUnit.SECONDS);
        }

        @Override
        public void onFeedAdLoad(@NonNull List<UniqueAd> uniqueAds) {
            this.listener.onFeedAdLoad(uniqueAds);
            scheduleReport(0, true, uniqueAds);
            // Resource prefetch starts only after the host listener has returned.
            cacheResources(feedAdNativeImpl.context, uniqueAds);
        }

        @Override
        public void onError(int errCode, String msg) {
            this.listener.onError(errCode, msg);
            scheduleReport(errCode, false, null);
        }
    }

    /**
     * Fills the StatRunnable map with the outcome and runs it only when the request_success_stat
     * preference is true, which defaults to false. It always sends the OBus request result, with
     * the time elapsed since loadNormalAd started.
     */
    static class ReportRunnable implements Runnable {
        private final StatListener statListener;
        private final List list;
        private final boolean loadedSuccess;
        private final int code;

        ReportRunnable(StatListener statListener, List list, boolean loadedSuccess, int code) {
            this.statListener = statListener;
            this.list = list;
            this.loadedSuccess = loadedSuccess;
            this.code = code;
        }

        @Override
        public void run() {
            int adCount = 0;
            String adId = "";
            // Errors pass a null list, so no adId param is added and loadedCount stays 0.
            if (list != null) {
                adCount = getAdCountIncludeGroup(list);
                String[] adIds = getAdIdsIncludeGroup(list);
                adId = adIds != null ? Arrays.toString(adIds) : adId;
                statListener.statRunnable.addParam("adId", adId);
            }
            statListener.statRunnable.addParam("loadedSuccess", loadedSuccess ? "y" : "n");
            statListener.statRunnable.addParam("loadedCount", String.valueOf(adCount));
            statListener.statRunnable.addParam("code", String.valueOf(code));

            if(PreferenceUtilities.getBoolean(statListener.feedAdNativeImpl.context, "request_success_stat", false)) {
                statListener.statRunnable.run();
            }
            AdOBusTrackUtils.reportAdRequestResult(code, loadedSuccess, adCount, adId, System.currentTimeMillis() - statListener.startTime, statListener.request, statListener.loader);
        }
    }


    /**
     * Carries splash loader results to the listener under the same one-shot rule as
     * AdLoaderCallback, using its own tryMarkCallback flag. It also lets the loader ask whether
     * the timeout fired and how long the last listener call took.
     */
    public class SplashLoadCallback implements ISplashAdLoaderListener {
        private final AdRequest adRequest;
        private final IFeedAdListener listener;
        private final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                // If a result was already delivered, the timeout does nothing.
                if (!tryMarkCallback()) {
                    return;
                }
                // Set only after winning the race, so isTimeOut is true only when the listener was
                // actually told timeout.
                timedOut = true;

                LogTool.dArray(TAG, "load splashAd timeout: ",
                        ", timeout ", adRequest.getTimeout(),
                        ", adRequest = ", adRequest);
                dispatchRunnable(() -> {
                    long executeStartTime = System.currentTimeMillis();
                    listener.onError(10001, "timeout");
                    // Measures only the listener call, not the dispatch delay.
                    callbackCostTime = System.currentTimeMillis() - executeStartTime;
                }, adRequest.callbackOnMainThread);
            }
        };

        /**
         * Written by the timeout task on the main thread and read through isTimeOut; volatile
         * makes the write visible to other threads.
         */
        private volatile boolean timedOut;

        /**
         * Read and written only inside the synchronized tryMarkCallback.
         */
        private boolean callbackDone = false;
        /**
         * Written by whichever callback won, after its listener call returns.
         */
        private long callbackCostTime = 0L;

        public SplashLoadCallback(@NonNull AdRequest adRequest, @NonNull IFeedAdListener listener) {
            this.adRequest = adRequest;
            this.listener = listener;
        }

        /**
         * As in AdLoaderCallback, a non-positive timeout posts nothing, and the task stays posted
         * after a result.
         */
        public void startTimeout() {
            if (adRequest.getTimeout() > 0) {
                mainHandler.postDelayed(timeoutTask, adRequest.getTimeout());
            }
        }

        @Override
        public boolean isTimeOut() {
            return timedOut;
        }

        @Override
        public long getCallbackCostTime() {
            return callbackCostTime;
        }

        @Override
        public void onFailed(int code, String msg) {
            LogTool.iArray(TAG, "load splashAd failed: ", ", code = ", code, ", msg = ", msg, ", adRequest = ", adRequest);
            dispatchRunnable(() -> {
                if (!tryMarkCallback()) {
                    LogTool.dArray(TAG, "onFailed: is called, adRequest = ", adRequest);
                    return;
                }

                long executeStartTime = System.currentTimeMillis();
                listener.onError(code, msg);
                callbackCostTime = System.currentTimeMillis() - executeStartTime;
            }, adRequest.callbackOnMainThread);
        }

        @Override
        public void onLoaded(@NonNull List<FeedNativeAdImpl> nativeAds) {
            // adUids bind by index: adRequest.adUids [u0] gives the first ad u0 and later ads
            // generated uids. Unlike the normal path there is no validation or AdFilter here.
            List<UniqueAd> allUniqueAds = new ArrayList<>();
            for (int i = 0; i < nativeAds.size(); i++) {
                FeedNativeAdImpl nativeAdImpl = nativeAds.get(i);
                FeedAdImpl feedAd = createFeedAd(adRequest, nativeAdImpl, adRequest.adUids != null && adRequest.adUids.length > i ? adRequest.adUids[i] : "");
                // A sky-full ad, or one marked as sky-full subscript, needs at least one sub item.
                // When the host provides a splash link manager, the first sub item's uid is passed
                // to it.
                if (feedAd.isSkyFullAd() || feedAd.getExtraInfo().isSkyFullSubScript()) {
                    // 获取子广告
                    List<UniqueAd> subItems = getSubItemAds(adRequest, nativeAdImpl);
                    if (subItems != null && subItems.size() > 0) {
                        UniqueAd firstItem = subItems.get(0);
                        if (firstItem == null) {
                            LogTool.i(TAG, "skyFullAd firstItem is null!");
                            // Leaving the loop drops this ad and every ad after it.
                            break;
                        }
                        feedAd.setSubItems(subItems);
                        IFeedUiAdapter feedUiAdapter = Providers.getInstance(FeedAdNativeImpl.this.context).getFeedUiAdapter();
                        ISplashLinkManager linkManager = null;
                        if (feedUiAdapter != null) {
                            linkManager = feedUiAdapter.getSplashLinkManager(FeedAdNativeImpl.this.context);
                        }
                        if (linkManager != null) {
                            linkManager.setLinkAdUid(firstItem.getAdUid());
                        }
                    } else {
                        LogTool.i(TAG, "skyFullAd subItem is null!");
                        // Same as above: break ends the whole loop, so this ad and all later ones
                        // are not added.
                        break;
                    }
                }
                allUniqueAds.add(feedAd);
            }

            final List<UniqueAd> uniqueAds = allUniqueAds;
            LogTool.iArray(TAG, "onAdLoaded: uniqueAds = ", uniqueAds);
            if (uniqueAds.isEmpty()) {
                // If the first ad already broke the loop, the list is empty and the request fails
                // with 10004.
                onFailed(10004, "internal error: is empty");
                return;
            }

            dispatchRunnable(() -> {
                if (!tryMarkCallback()) {
                    LogTool.dArray(TAG, "onLoaded: is called, adRequest = ", adRequest);
                    return;
                }

                for (UniqueAd uniqueAd : uniqueAds) {
                    // As in the normal path, only the winning delivery caches ads.
                    cacheFeedAd(uniqueAd);
                }
                LogTool.iArray(TAG, "load splashAd success");
                long executeStartTime = System.currentTimeMillis();
                listener.onFeedAdLoad(uniqueAds);
                callbackCostTime = System.currentTimeMillis() - executeStartTime;

                // Expose stats are marked valid on the IO pool, after the listener has returned.
                ThreadPoolTool.io().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (UniqueAd uniqueAd : uniqueAds) {
                                ((FeedAd) uniqueAd).getNativeAd().getMutableInfo().getExposeStat().onValid();
                            }
                        } catch (Throwable t) {
                            LogTool.w(TAG, "splashAd getExposeStat onValid", t);
                        }
                    }
                });
            }, adRequest.callbackOnMainThread);
        }

        /**
         * Synchronized because the timeout runs on the main thread while results may be dispatched
         * to a pool thread; the first caller wins.
         */
        private synchronized boolean tryMarkCallback() {
            if (callbackDone) {
                return false;
            }

            callbackDone = true;
            return true;
        }
    }
}
