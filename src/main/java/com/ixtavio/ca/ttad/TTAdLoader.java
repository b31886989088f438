/*
 * Starts server-bid ad loads in the ad SDK ahead of time and later turns each load result into a
 * feed ad. loadAd and loadAdPos pick out ads whose ext carries an adm for external type "1184".
 * They key each ad by buildAdmId, store an AdLoadState in pendingStates, and start a feed,
 * draw-feed or reward-video load chosen by the bidding's slot type. buildInjectionInfo writes the
 * same key into the ad, and createFeedAd reads it back, removes the state, and may wait a bounded
 * time for the SDK callback before returning a real or failed ad.
 */
package com.ixtavio.ca.ttad;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.AppContext;
import com.ixtavio.ca.core.innerapi.utils.PreferenceUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.TTAdOBusStatObject;
import com.ixtavio.ca.mixadpb.proto.Ad;
import com.ixtavio.ca.mixadpb.proto.AdPosData;
import com.ixtavio.ca.ttad.api.TTAdUtilities;
import com.ixtavio.ca.ttad.api.TTServerBidding;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.params.BaseRequest;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.StatisticMonitorImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class TTAdLoader {
    private static final String TAG = "TTAdLoader";
    private final BaseRequest request;
    private final TTServerBidding bidding;
    /**
     * Keyed by buildAdmId(adm). An entry is added when a load starts and removed by createFeedAd,
     * so a second createFeedAd for the same id finds nothing and fails.
     */
    private final Map<String, AdLoadState> pendingStates = new ConcurrentHashMap<>();
    /**
     * Created lazily by getAdNative and reused for every later load by this loader.
     */
    private TTAdNative adNative;

    /**
     * Static, so it is shared by all loaders; it spaces out checkTTAdInit reports at least 60
     * seconds apart.
     */
    private static long lastCheckTime = 0;

    /**
     * Pushes the provider's personal-recommendation setting into the SDK wrapper each time a
     * loader is built.
     */
    public TTAdLoader(@NonNull BaseRequest request, @NonNull TTServerBidding bidding) {
        this.request = request;
        this.bidding = bidding;
        final Context context = AppContext.get();
        TTAdUtilities.setAllowPersonalRecommend(context, Providers.getInstance(context).allowPersonalRecommend());
    }

    /**
     * Synchronized, so concurrent loads create only one TTAdNative. It uses the bidding's activity
     * when there is one and otherwise the application context.
     */
    private synchronized TTAdNative getAdNative() {
        if (adNative == null) {
            // getActivity可能为空
            Context context = bidding.getActivity();
            if (context == null) {
                context = AppContext.get();
            }
            adNative = TTAdSdk.getAdManager().createAdNative(context);
        }
        return adNative;
    }

    @Nullable
    private static String getExternalAdm(Ad ad) {
        if (ad.ext == null) return null;
        if (!"1184".equals(ad.externalSdkType)) return null;
        return ad.ext.get("externalAdm");
    }

    /**
     * Stays zero or below until a commonStrategy with a positive value is parsed; after that,
     * parseCommonStrategy stops re-reading strategies.
     */
    private long maxAdmParseTime;

    /**
     * Parses the JSON in ext's commonStrategy. maxAdmParseTime sets the in-memory limit and is
     * stored in preferences when positive. A present admParseTimeReport is stored as a flag;
     * values that are not booleans count as true. Bad JSON is only logged. Example:
     * {"maxAdmParseTime":800} sets the limit to 800 ms and ends further parsing.
     */
    private void parseCommonStrategy(@NonNull Ad ad) {
        try {
            if (maxAdmParseTime <= 0 && ad.ext != null) {
                final String commonStrategy = ad.ext.get("commonStrategy");
                if (!TextUtils.isEmpty(commonStrategy)) {
                    final JSONObject jsonObject = new JSONObject(commonStrategy);
                    if (jsonObject.has("maxAdmParseTime")) {
                        maxAdmParseTime = jsonObject.getLong("maxAdmParseTime");
                    }
                    if (jsonObject.has("admParseTimeReport")) {
                        final boolean admParseTimeReport = jsonObject.optBoolean("admParseTimeReport", true);
                        PreferenceUtilities.putBoolean(AppContext.get(), "adm_parse_time_report", admParseTimeReport);
                    }
                    LogTool.dArray(TAG, "parseMaxAdmParseTime: mMaxAdmParseTime = ", maxAdmParseTime,
                            ", commonStrategy = ", commonStrategy);
                    if (maxAdmParseTime > 0) {
                        PreferenceUtilities.putLong(AppContext.get(), "tt_ad_max_adm_parse_time", maxAdmParseTime);
                    }
                }

            }
        } catch (Exception e) {
            LogTool.d(TAG, "onAdLoadInternal: " + e);
        }
    }

    /**
     * Puts the stored token under key "1184". The caller's map is changed in place, or a new map
     * is made if it was null. With no token, the input is returned unchanged, possibly null.
     */
    public Map<String, String> addBiddingToken(final Map<String, String> sdkToken) {
        final String tokenValue = BiddingTokenManager.getInstance().getBiddingToken(bidding);
        if (!TextUtils.isEmpty(tokenValue)) {
            Map<String, String> localSdkToken = sdkToken;
            if (localSdkToken == null) {
                localSdkToken = new HashMap<>();
            }
            localSdkToken.put("1184", tokenValue);
            return localSdkToken;
        }
        return sdkToken;
    }

    /**
     * Single-ad path. Nothing is loaded and no pending state is created when the ad has no adm or
     * the SDK has not initialized successfully.
     */
    public void loadAd(@NonNull Ad ad) {
        LogTool.d(TAG, "onAdLoad: ad");
        final String adm = getExternalAdm(ad);
        if (!TextUtils.isEmpty(adm) && TTAdUtilities.isTTAdInitSuccess()) {
            final List<AdItem> adItems = new ArrayList<>();
            adItems.add(new AdItem(ad, adm));
            loadAdList(adItems);
        }
    }

    /**
     * Starts one load per item, and all of them share one latch sized to the item count. This
     * method never waits on that latch itself.
     */
    private void loadAdList(List<AdItem> adItems) {
        final int count = (adItems != null) ? adItems.size() : 0;
        LogTool.d(TAG, "onAdLoadInternal: count = " + count);
        if (count > 0) {
            final CountDownLatch countDownLatch = new CountDownLatch(count);
            for (AdItem adItem : adItems) {
                loadAdInternal(AdItem.getAdm(adItem), AdItem.getAd(adItem), countDownLatch);
            }
        }
    }

    /**
     * Collects eligible ads from every position into one list, so one latch covers the whole
     * batch; if none are eligible, nothing is loaded.
     */
    public void loadAdPos(@NonNull Map<String, AdPosData> adPosMap) {
        LogTool.d(TAG, "onAdLoad: adPos");
        final List<AdItem> adItems = new ArrayList<>();
        for (AdPosData adPosData : adPosMap.values()) {
            if (adPosData.ads != null && !adPosData.ads.isEmpty()) {
                for (Ad ad : adPosData.ads) {
                    final String adm = getExternalAdm(ad);
                    if (!TextUtils.isEmpty(adm) && TTAdUtilities.isTTAdInitSuccess()) {
                        adItems.add(new AdItem(ad, adm));
                    }
                }
            }
        }
        loadAdList(adItems);
    }

    /**
     * Both onRewardVideoAdLoad and the one-argument cached callback store the ad, so the later
     * call overwrites the earlier one. The no-argument cached callback only logs.
     */
    private void loadRewardVideo(@NonNull AdSlot adSlot, @NonNull final String admId, @NonNull final AdLoadState state) {
        getAdNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogTool.iArray(TAG, "loadRewardVideoAd onError: admId = ", admId,
                        ", code = ", code,
                        ", msg = ", message);
                state.setLoadError("TTAdNative.loadRewardVideoAd code = " + code + " msg = " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                LogTool.iArray(TAG, "loadRewardVideoAd onRewardVideoAdLoad: admId = ", admId,
                        ", ttRewardVideoAd = ", ttRewardVideoAd);
                state.setRewardVideoAd(ttRewardVideoAd);
            }

            @Override
            public void onRewardVideoCached() {
                LogTool.iArray(TAG, "loadRewardVideoAd onRewardVideoCached: admId = ", admId);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                LogTool.iArray(TAG, "loadRewardVideoAd onRewardVideoCached: admId = ", admId,
                        ", ttRewardVideoAd = ", ttRewardVideoAd);
                state.setRewardVideoAd(ttRewardVideoAd);
            }
        });
    }

    private boolean isNotRewardSlot() {
        // True for every slot type except 7, the type that loadAdInternal routes to reward-video
        // loading.
        return bidding.getAdSlotType() != 7;
    }

    /**
     * The key is the hash of at most the first 1024 characters, a dash, then the hash of the full
     * adm. Example: for an adm of 10 characters, both hashes are equal, giving "h-h".
     * buildInjectionInfo calls the same method, so both sides derive the same key from the same
     * adm.
     */
    private static String buildAdmId(@NonNull String adm) {
        int hash = adm.hashCode();
        try {
            adm = adm.length() > 1024? adm.substring(0, 1024): adm;
        } catch (Exception e) {
        }

        return adm.hashCode() + "-" + hash;
    }

    /**
     * Any exception is logged and only this item is skipped; the other items in the batch still
     * load.
     */
    private void loadAdInternal(@NonNull final String adm,
                                @NonNull Ad ad,
                                @NonNull CountDownLatch countDownLatch) {
        LogTool.iArray(TAG, "onAdLoadInternal: ext = ", ad.ext);
        try {
            final String admId = buildAdmId(adm);

            final AdLoadState state = new AdLoadState(countDownLatch);
            // The state is stored under admId before the load starts, so createFeedAd can find it
            // even while the load is still running.
            pendingStates.put(admId, state);

            final AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(bidding.getCodeId())
                    .withBid(adm);
            final int adSlotType = bidding.getAdSlotType();
            // Reward name and amount are set only for slot type 7, and only when the request has a
            // non-empty name and an amount above 0.
            if (adSlotType == 7) {
                final String rewardName = request.getRewardName();
                if (!TextUtils.isEmpty(rewardName)) {
                    final int rewardAmount = request.getRewardAmount();
                    if (rewardAmount > 0) {
                        builder.setRewardName(rewardName);
                        builder.setRewardAmount(rewardAmount);
                        LogTool.iArray(TAG, "onAdLoadInternal: rewardName = ", rewardName,
                                ", rewardAmount = ", rewardAmount);
                    }
                }
            }
            final AdSlot adSlot = builder.build();
            LogTool.i(TAG, "onAdLoadInternal: startLoad , admId = " + admId + ", mTTServerBidding = " + bidding);
            // Type 7 loads a reward video, 9 a draw feed, and any other type a normal feed.
            switch (adSlotType) {
                case 7:
                    loadRewardVideo(adSlot, admId, state);
                    break;
                case 9:
                    loadDrawFeed(adSlot, admId, state);
                    break;
                default:
                    loadFeed(adSlot, admId, state);
                    break;
            }
            // Parsed after the load has started, so the limit it sets affects later createFeedAd
            // waits, not this load.
            parseCommonStrategy(ad);
        } catch (Throwable e) {
            LogTool.i(TAG, "onAdLoadInternal: " + e);
        }
    }

    private void loadFeed(@NonNull AdSlot adSlot, @NonNull final String admId, @NonNull final AdLoadState state) {
        getAdNative().loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LogTool.i(TAG, "loadFeedAd onError: code = " + code + ", msg = " + message + "admId = " + admId);
                state.setLoadError("TTAdNative.loadFeedAd code = " + code + " msg = " + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ttFeedAd) {
                // Only the first returned ad is kept; an empty list stores null.
                final TTFeedAd feedAd = ttFeedAd.isEmpty()? null: ttFeedAd.get(0);
                LogTool.iArray(TAG, "loadFeedAd onFeedAdLoad: admId = ", admId,
                        ", feedAd = ", feedAd);
                state.setFeedAd(feedAd);
            }
        });
    }

    /**
     * Because && binds tighter than ||, any slot other than 7 switches type 1 to 34 even when ext
     * is null. Example: type 1 on slot 9 gives 34. Type 1 on slot 7 with collectMode "1" stays 1.
     * Types other than 1 pass through.
     */
    private int resolveAdType(@NonNull Ad ad, int adType) {
        // 类型为1时，若采集模式为"2"或不是激励广告位，则改为34
        if (adType == 1) {
            final Map<String, String> externalAdEx = ad.ext;
            if (externalAdEx != null && "2".equals(externalAdEx.get("collectMode")) || isNotRewardSlot()) {
                adType = 34;
            }
        }
        return adType;
    }

    /**
     * Returns null for ads without an adm. Otherwise the map holds the key loadAdInternal used, so
     * the native ad can carry it to createFeedAd.
     */
    @Nullable
    public Map<String, String> buildInjectionInfo(@NonNull Ad ad) {
        final String adm = getExternalAdm(ad);
        if (TextUtils.isEmpty(adm)) {
            return null;
        }
        final Map<String, String> map = new HashMap<>();
        map.put("tt_ad_adm_id", buildAdmId(adm));
        return map;
    }

    /**
     * Sends both stat reports when the SDK is present but not initialized, at most once per
     * lastCheckTime window of 60 000 ms.
     */
    private static void checkTTAdInit(@NonNull FeedNativeAdImpl nativeAd) {
        final long now = System.currentTimeMillis();
        if (now - lastCheckTime > 60 * 1000L
                && TTAdUtilities.isTTAdExist()
                && !TTAdUtilities.isTTAdInitSuccess()) {
            lastCheckTime = now;
            Stat.newStat(null, 129)
                    .putStatType("checkTTAdInit")
                    .putStatMsg("isTTAdExist&&!isTTAdInitSuccess")
                    .setFeedNativeAd(nativeAd)
                    .fire();
            TecOBusStat.getInstance(null).track(new TTAdOBusStatObject.Builder()
                    .setRetMsg("checkTTAdInit")
                    .setErrorMsg("isTTAdExist&&!isTTAdInitSuccess")
                    .setFeedNativeAd(nativeAd)
                    .setRetCode(1001)
                    .build());
        }
    }

    private void loadDrawFeed(@NonNull AdSlot adSlot, @NonNull final String admId, @NonNull final AdLoadState state) {
        getAdNative().loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                // Uses the same first-item rule as loadFeed; the draw ad is stored through
                // setFeedAd.
                final TTDrawFeedAd drawFeedAd = list.isEmpty()? null: list.get(0);
                LogTool.iArray(TAG, "loadDrawFeedAd onDrawFeedAdLoad: admId = ", admId,
                        ", feedAd = ", drawFeedAd);
                state.setFeedAd(drawFeedAd);
            }

            @Override
            public void onError(int code, String message) {
                LogTool.i(TAG, "loadDrawFeedAd onError: code = " + code + ", msg = " + message + "admId = " + admId);
                state.setLoadError("TTAdNative.loadDrawFeedAd code = " + code + " msg = " + message);
            }
        });
    }

    @Nullable
    public FeedNativeAdImpl.Builder newNativeAdBuilder(@NonNull Ad ad) {
        // Only non-reward slots with an adm get the native builder; reward slots and ads without
        // an adm get null.
        return hasAdm(ad) && isNotRewardSlot()? new TTAdNativeBuilders.TTAdNativeAdBuilder(ad): null;
    }

    @Nullable
    public StatisticMonitorImpl.Builder newStatisticMonitorBuilder(@NonNull Ad ad, int adType) {
        // Any ad with an adm gets a monitor builder whose type has first gone through
        // resolveAdType.
        return hasAdm(ad)? new StatisticMonitorImpl.Builder(resolveAdType(ad, adType)): null;
    }

    /**
     * The limit is the larger of bidding.getAdmTimeout() and the parsed or stored limit, which
     * defaults to 500 when missing or not positive. Example: nothing parsed, stored 300,
     * admTimeout 800 gives 800. No context and admTimeout 0 gives 500.
     */
    private long getMaxAdmParseTime() {
        long millis = maxAdmParseTime;
        if (millis <= 0) {
            final Context context = AppContext.get();
            if (context != null) {
                millis = PreferenceUtilities.getLong(context, "tt_ad_max_adm_parse_time", 500L);
            }
        }
        millis = Math.max(millis > 0? millis: 500L, bidding.getAdmTimeout());
        LogTool.d(TAG, "getMaxAdmParseTime: " + millis);
        return millis;
    }

    /**
     * Returns null when the native ad's injection info lacks an adm id. Otherwise it returns a
     * real ad, or a FailedFeedAd when init failed, the state is missing, or no ad arrived.
     */
    public FeedAdImpl createFeedAd(@NonNull FeedNativeAdImpl nativeAd) {
        final long createTime = System.currentTimeMillis();
        checkTTAdInit(nativeAd);
        final Map<String, String> injectionInfo = nativeAd.getExtraInfo().getInjectionInfo();
        if (injectionInfo != null) {
            final String admId = injectionInfo.get("tt_ad_adm_id");
            if (!TextUtils.isEmpty(admId)) {
                // 初始化不成功，直接返回失败广告
                if (!TTAdUtilities.isTTAdInitSuccess()) {
                    reportCreateFailure(nativeAd, "!isTTAdInitSuccess");
                    return new FailedFeedAd(nativeAd, "!isTTAdInitSuccess");
                }
                // 没有找到匹配的AdLoadState，直接返回失败广告
                final AdLoadState state = pendingStates.remove(admId);
                if (state == null) {
                    reportCreateFailure(nativeAd, "ttAdState is null");
                    return new FailedFeedAd(nativeAd, "ttAdState is null");
                }
                final long maxAdmParseTime = getMaxAdmParseTime();
                TTFeedAd ttFeedAd = state.getFeedAd();
                TTRewardVideoAd ttRewardVideoAd = state.getRewardVideoAd();
                String ttErrorMsg = "unknown"; // 初始化默认值
                // 如果既没有拿到广告，也没有预拉取失败，说明还没有获取结果
                if (ttFeedAd == null && ttRewardVideoAd == null && !state.isLoadFailed()) {
                    // Example: a limit of 500 with the load started 200 ms ago leaves 300, so a
                    // worker thread waits up to 300 ms. After 600 ms the remainder is negative and
                    // there is no wait, and with 0 ms elapsed there is none either.
                    long timeout = System.currentTimeMillis() - state.getStartTime();
                    long time = maxAdmParseTime - timeout;
                    boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
                    LogTool.iArray(TAG, "createFeedAd: costTime = ", timeout, " deltaTime = ", time,
                            " isMainThread = ", isMainThread, " admId = ", admId);
                    // 子线程才等
                    if (!isMainThread) {
                        if (timeout > 0 && time > 0) state.await(time);
                        ttFeedAd = state.getFeedAd();
                        ttRewardVideoAd = state.getRewardVideoAd();
                    } else {
                        ttErrorMsg = "createFeedAdOnMainThread";
                        LogTool.w(TAG, "FeedWarn createFeedAd: " + ttErrorMsg);
                    }
                }
                final long now = System.currentTimeMillis();
                final long costTime = now - state.getStartTime();
                LogTool.iArray(TAG, "createFeedAd: admId = ", admId,
                        " ttFeedAd = ", ttFeedAd,
                        " ttRewardVideoAd = ", ttRewardVideoAd,
                        " costTime = ", now - createTime,
                        " totalTime = ", costTime);
                // If both were set, the feed ad takes precedence over the reward ad. The success
                // branches record the result and attach the native ad to the state, just as the
                // failure branch does.
                if (ttFeedAd != null) {
                    state.setResult("success");
                    state.attachNativeAd(nativeAd);
                    return new TTFeedAdImpl(nativeAd, ttFeedAd);
                } else if (ttRewardVideoAd != null) {
                    state.setResult("success");
                    state.attachNativeAd(nativeAd);
                    return new TTRewardAdImpl(nativeAd, ttRewardVideoAd);
                } else {
                    // 没拿到广告时取错误信息
                    String errorMsg = state.getErrorMsg();
                    if (TextUtils.isEmpty(errorMsg)) {
                        // With no SDK error, the message is "timeout:<ms>" once the total time has
                        // reached the limit, and otherwise the main-thread or "unknown" reason.
                        // Example: a limit of 500 and a total of 520 give "timeout:520".
                        errorMsg = costTime >= maxAdmParseTime? "timeout:" + costTime: ttErrorMsg;
                    }
                    reportCreateFailure(nativeAd, errorMsg);
                    // 失败时同样记录结果
                    state.setResult(errorMsg);
                    state.attachNativeAd(nativeAd);
                    return new FailedFeedAd(nativeAd, errorMsg);
                }
            }
        }
        return null;
    }

    /**
     * Reports the failure to both Stat (type 129) and TecOBusStat (code 1001), each tagged
     * createFeedAd.
     */
    private void reportCreateFailure(@NonNull FeedNativeAdImpl nativeAd, String errorMsg) {
        Stat.newStat(null, 129)
                .putStatType("createFeedAd")
                .putStatMsg(errorMsg)
                .setFeedNativeAd(nativeAd)
                .fire();
        TecOBusStat.getInstance(null).track(new TTAdOBusStatObject.Builder()
                .setRetMsg("createFeedAd")
                .setErrorMsg(errorMsg)
                .setFeedNativeAd(nativeAd)
                .setRetCode(1001)
                .build());
    }

    private static boolean hasAdm(Ad ad) {
        return !TextUtils.isEmpty(getExternalAdm(ad));
    }

    /**
     * Pairs an ad with its extracted adm, so the adm is read from ext only once per ad in a batch.
     */
    public static class AdItem {

        private final Ad ad;
        private final String adm;

        public AdItem(Ad ad, String adm) {
            this.ad = ad;
            this.adm = adm;
        }

        public static String getAdm(AdItem adItem) {
            return adItem.adm;
        }

        public static Ad getAd(AdItem adItem) {
            return adItem.ad;
        }
    }
}
