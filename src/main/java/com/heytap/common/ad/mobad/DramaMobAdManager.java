/*
 * Manages ad SDK work through one app-wide singleton: SDK start-up, a single hot splash ad, reward
 * video ads per scene with a preload cache, and one-off interstitial ads. Reward ads live in two
 * maps keyed by scene. Preloads sit in one map until loadMobRewardVideoAd(scene, listener) moves
 * the entry into the active map. There, SDK callbacks for reward, click and close are routed to
 * its listener. Whenever an entry is displaced in either map, its ad is destroyed, and
 * releaseRewardAd ends an active one. Splash callbacks are forwarded through a shared listener
 * field that releaseSplashAd clears.
 */
package com.heytap.common.ad.mobad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;

import com.heytap.common.ad.api.AdInterface;
import com.heytap.common.ad.api.TaskRecordModelInter;
import com.heytap.common.ad.mobad.constants.MobAdScenes;
import com.heytap.common.ad.mobad.impl.YoliMobAdCodeManager;
import com.heytap.common.ad.mobad.interf.IMobInterstitialAdListener;
import com.heytap.common.ad.mobad.interf.YoliMobAdCodeGetter;
import com.heytap.common.ad.mobad.interf.YoliMobRewardVideoListener;
import com.heytap.common.ad.mobad.interf.YoliMobSplashAdListener;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.HotSplashAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.dalreren.perftest.ConfigProvider;
import com.dalreren.perftest.DebugConfig;
import com.dalreren.perftest.Logger2;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds all ad state in instance fields; the private constructor leaves getInstance as the only
 * way to reach it.
 */
public class DramaMobAdManager {
    private DramaMobAdManager() {
    }

    /**
     * Fetch timeout in milliseconds, 3 * 1000 = 3000, applied to both splash and reward video
     * requests.
     */
    private static final int FETCH_TIME_OUT = 3 * 1000;

    //广告信息缓存时间，1小时
    private static final long REWARD_CACHE_VALID_TIME = 60 * 60 * 1000;

    private static final String TAG = "DramaMobAdManager";

    /**
     * Couples one reward video ad with the listener that should receive its events and the moment
     * it was created. It also carries two flags that SDK callbacks set: isRequestSuccess after a
     * matching load success and isGetReward after a reward.
     */
    public static class RewardAdInfo {
        public RewardAdInfo(RewardVideoAd rewardVideoAd, YoliMobRewardVideoListener listener) {
            this.rewardVideoAd = rewardVideoAd;
            this.listener = listener;
            this.initTime = SystemClock.elapsedRealtime();
        }

        private final RewardVideoAd rewardVideoAd;
        /**
         * Not final because a preloaded entry is created with a null listener and receives the
         * caller's listener when it is taken into the active map.
         */
        private YoliMobRewardVideoListener listener;
        private long initTime;
        private boolean isGetReward;
        private boolean isRequestSuccess;

        /**
         * Uses elapsedRealtime, which counts from boot and ignores wall-clock changes. Example: an
         * entry created at 10,000 ms stays valid through 3,610,000 ms and is stale at 3,610,001
         * ms, since the 3,600,000 ms limit is inclusive.
         */
        public boolean isValid() {
            long curTime = SystemClock.elapsedRealtime();
            //缓存时间为有效期REWARD_CACHE_VALID_TIME
            boolean isValid = curTime - initTime <= REWARD_CACHE_VALID_TIME;
            return isValid;
        }
    }

    /**
     * Resolved once when the class is initialised and used for SDK init and every reward video ad,
     * so reward ads are never built on an activity context.
     */
    private static final Context mAppContext = ConfigProvider.getInstance().getContext();

    //激励视频Ad缓存
    private final Map<String, RewardAdInfo> rewardVideoAdMap = new HashMap<>();

    // 预加载视频Ad缓存
    private final Map<String, RewardAdInfo> rewardVideoPreLoadAdMap = new HashMap<>();

    /**
     * Only one hot splash ad exists at a time; its callbacks read this field and the listener
     * field below when they fire, not when the ad was created.
     */
    private HotSplashAd mHotSplashAd = null;
    private YoliMobSplashAdListener mYoliMobSplashAdListener = null;

    public void loadMobHotSplashAd(Context context, YoliMobSplashAdListener listener) {
        Logger2.info(TAG, "load mob hot splash ad");
        // Destroys any earlier splash ad first, so it is released even when the null-context check
        // below then returns without loading.
        if (mHotSplashAd != null) {
            releaseSplashAd();
        }
        if(context == null){
            Logger2.warn(TAG,"context is null");
            return;
        }
        mYoliMobSplashAdListener = listener;
        // The supplied context is used only to inflate the bottom area view passed through the
        // params; the ad itself is built on the application context.
        View container = LayoutInflater.from(context).inflate(R.layout.my_container_splash, null);
        SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT)
                .setShowPreLoadPage(false).setBottomArea(container).build();
        Logger2.info(TAG, "return mob ad success");
        mHotSplashAd = new HotSplashAd(ConfigProvider.getInstance().getContext(),
                mAdCodeGetter.getColdSplashAdCodeId(),
                new IHotSplashListener() {

            @Override
            public void onAdFailed(int code, String msg) {
                // Reading the field at callback time means events stop reaching the caller once
                // releaseSplashAd clears it.
                if (mYoliMobSplashAdListener != null) {
                    mYoliMobSplashAdListener.onMobAdFailed(code, msg);
                }
            }

            @Override
            public void onAdReady() {
                if (mYoliMobSplashAdListener != null) {
                    mYoliMobSplashAdListener.onMobAdLoad(mHotSplashAd);
                }
            }

            @Override
            public void onAdShow(String from) {
                if (mYoliMobSplashAdListener != null) {
                    mYoliMobSplashAdListener.onMobAdShow(mHotSplashAd);
                }
            }

            @Override
            public void onAdClick() {
                if (mYoliMobSplashAdListener != null) {
                    mYoliMobSplashAdListener.onMobAdClick();
                }
            }

            @Override
            public void onAdDismissed() {
                if (mYoliMobSplashAdListener != null) {
                    mYoliMobSplashAdListener.onMobAdDismiss(mHotSplashAd);
                }
            }
        }, splashAdParams);

    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, when getInstance first
     * touches Holder, and class initialization makes that creation thread-safe.
     */
    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        private static final DramaMobAdManager INSTANCE = new DramaMobAdManager();

        private Holder() {
        }
    }

    public static DramaMobAdManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Init results are only logged and no flag is kept, so the load methods do not check whether
     * init succeeded. The age provider always reports the same fixed classification, and debug
     * mode follows the debug config.
     */
    public void initMobAdSdk() {
        InitParams initParams =
                new InitParams.Builder()
                        .setClassifyByAgeProvider(() -> "USER_AGE_ADULT")
                        .setDebug(DebugConfig.DEBUG)
                        .build();
        // 使用MobAdManager初始化sdk
        MobAdManager.getInstance().init(mAppContext, mAdCodeGetter.getAppId(), initParams, new IInitListener() {
            @Override
            public void onSuccess() {
                Logger2.info(TAG, "mob ad init success.");
            }

            @Override
            public void onFailed(final String msg) {
                Logger2.info(TAG, "mob ad init fail:" + msg);
            }
        });
    }

    /**
     * 预加载激励视频广告(仅当前场景有效，已有有效的预加载广告时不再加载)
     *
     * @param mobAdScenes 广告场景
     */
    public void preLoadMobRewardVideoAd(final @MobAdScenes String mobAdScenes) {
        // A new preload starts when none exists, when one is still loading (isRequestSuccess
        // false), or when it has expired; the new one overwrites and destroys the old entry. A
        // loaded, fresh preload is kept as is.
        RewardAdInfo preLoadRewardAdInfo = rewardVideoPreLoadAdMap.get(mobAdScenes);
        if (preLoadRewardAdInfo == null || !preLoadRewardAdInfo.isRequestSuccess || !preLoadRewardAdInfo.isValid()) {
            loadMobRewardVideoAd(true, mobAdScenes, null);
        }
    }


    /**
     * 加载激励视频广告
     *
     * @param listener    播放器回调
     * @param mobAdScenes 广告场景
     */
    public void loadMobRewardVideoAd(final @MobAdScenes String mobAdScenes, final YoliMobRewardVideoListener listener) {
        //使用预加载广告(如果未找到有效的预加载广告，则立即进行加载)
        RewardAdInfo preLoadRewardAdInfo = rewardVideoPreLoadAdMap.remove(mobAdScenes);//这里删除为了去掉预加载广告的内存缓存
        // The preload is always moved into the active map, even when it is null or unusable, and
        // whatever active entry it displaces is destroyed. The identity check keeps the moved
        // entry alive if the same object was already there.
        RewardAdInfo replacedRewardAdInfo = rewardVideoAdMap.put(mobAdScenes, preLoadRewardAdInfo);
        if (replacedRewardAdInfo != null && replacedRewardAdInfo != preLoadRewardAdInfo) {
            replacedRewardAdInfo.rewardVideoAd.destroyAd();
        }
        // Example: a preload that finished loading 10 minutes ago is reused and its listener is
        // notified at once. One still loading, or older than an hour, falls to the else branch,
        // whose fresh load overwrites the moved entry and destroys its ad.
        if (preLoadRewardAdInfo != null && preLoadRewardAdInfo.isRequestSuccess && preLoadRewardAdInfo.isValid()) {
            // Attaching the caller's listener routes later reward, click and close events from
            // this ad to the caller.
            preLoadRewardAdInfo.listener = listener;
            Logger2.info(TAG, "loadMobRewardVideoAd use preload mobAd,scene is :" + mobAdScenes);
            //通知回调，回调可直接显示广告
            if (preLoadRewardAdInfo.listener != null) {
                // The runnable handed to the listener shows the ad only if the SDK still reports
                // it ready, so calling it after the ad has lapsed does nothing.
                preLoadRewardAdInfo.listener.onRewardAdLoad(() -> {
                    RewardVideoAd rewardVideoAd = preLoadRewardAdInfo.rewardVideoAd;
                    if (rewardVideoAd.isReady()) {
                        rewardVideoAd.showAd();
                    }
                });
            }
        } else {
            loadMobRewardVideoAd(false, mobAdScenes, listener);
        }
    }

    /**
     * 加载或预加载激励视频广告
     * @param isPreload 是否预加载
     * @param mobAdScenes 广告场景
     * @param listener 回调
     */
    private void loadMobRewardVideoAd(boolean isPreload, final @MobAdScenes String mobAdScenes,
                                      final YoliMobRewardVideoListener listener) {
        RewardVideoAdParams rewardVideoAdParams =
                new RewardVideoAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT).build();
        // A one-element array lets the anonymous listener, built before the ad exists, compare
        // callbacks against the instance assigned below.
        final RewardVideoAd[] loadingAd = new RewardVideoAd[1];
        final RewardVideoAd rewardVideoAd = new RewardVideoAd(mAppContext,
                mAdCodeGetter.getRewardAdCodeId(mobAdScenes), new IRewardVideoAdListener() {

            @Override
            public void onAdSuccess() {
                Logger2.info(TAG, isPreload?"mob reward video ad preload success.": "mob reward video ad load success.");
                // Looks up the entry by scene when the callback fires and acts only if it still
                // holds this ad instance.
                // After a preload has been moved to the active map, this lookup in the preload map
                // finds nothing, and the caller has already been notified.
                RewardAdInfo cacheRewardAdInfo = isPreload ? rewardVideoPreLoadAdMap.get(mobAdScenes) : rewardVideoAdMap.get(mobAdScenes);
                if (cacheRewardAdInfo != null && cacheRewardAdInfo.rewardVideoAd == loadingAd[0]) {
                    // Marking success here is what preLoadMobRewardVideoAd and the public loader
                    // check to decide whether a preload can be reused. For a preload the listener
                    // is null at this point, so nobody is notified until the public loader takes
                    // it.
                    cacheRewardAdInfo.isRequestSuccess = true;
                    if (cacheRewardAdInfo.listener != null) {
                        cacheRewardAdInfo.listener.onRewardAdLoad(() -> {
                            RewardVideoAd rewardVideoAd = cacheRewardAdInfo.rewardVideoAd;
                            if (rewardVideoAd.isReady()) {
                                rewardVideoAd.showAd();
                            }
                        });
                    }
                }
            }

            @Override
            public void onAdFailed(String msg) {
            }

            @Override
            public void onAdFailed(int code, String msg) {
                Logger2.info(TAG, "mob reward video ad load fail."+"code="+code+"=msg="+msg);
                // Failures are reported only to this ad's entry in the active map, so a preload
                // stays silent.
                RewardAdInfo cacheRewardAdInfo = rewardVideoAdMap.get(mobAdScenes);
                if (cacheRewardAdInfo != null && cacheRewardAdInfo.rewardVideoAd == loadingAd[0]
                        && cacheRewardAdInfo.listener != null) {
                    cacheRewardAdInfo.listener.onRewardAdFailed(code, msg);
                }
            }

            @Override
            public void onAdClick(long duration) {
                // Click, reward and close look up the active entry by scene without the instance
                // check, so they reach whichever listener is current for that scene.
                RewardAdInfo cacheRewardAdInfo = rewardVideoAdMap.get(mobAdScenes);
                if (cacheRewardAdInfo != null && cacheRewardAdInfo.listener != null) {
                    cacheRewardAdInfo.listener.onAdClick(duration);
                }
            }

            @Override
            public void onReward(Object... args) {
                Logger2.info(TAG, "mob reward video ad on reward.");
                TaskRecordModelInter mTaskRecordModelInter = AdInterface.INSTANCE.getMTaskRecordModelInter();
                // The task record is written only for the "task_center" scene and only when the
                // task record interface has been supplied; each reward gets a fresh random UUID as
                // its id.
                if (mTaskRecordModelInter != null && "task_center".equals(mobAdScenes)) {
                    mTaskRecordModelInter.updateTaskRecord(32, generateFakeId(), 0L);
                }
                RewardAdInfo cacheRewardAdInfo = rewardVideoAdMap.get(mobAdScenes);
                if (cacheRewardAdInfo != null) {
                    // Setting this flag before the close event lets onVideoPlayClose report true
                    // once a reward has been granted.
                    cacheRewardAdInfo.isGetReward = true;
                    if (cacheRewardAdInfo.listener != null) {
                        cacheRewardAdInfo.listener.onRewardAdSuccess();
                    }
                }
            }

            @Override
            public void onVideoPlayStart() {
                Logger2.info(TAG, "mob reward video ad play start.");
            }

            @Override
            public void onVideoPlayError(String msg) {
                Logger2.info(TAG, "mob reward video ad play error." + msg);
            }

            @Override
            public void onVideoPlayClose(long showDuration) {
                Logger2.info(TAG, "mob reward video ad play close.");
                RewardAdInfo cacheRewardAdInfo = rewardVideoAdMap.get(mobAdScenes);
                if (cacheRewardAdInfo != null && cacheRewardAdInfo.listener != null) {
                    // Only closing the video reports a close, with the current reward flag.
                    cacheRewardAdInfo.listener.onRewardAdClosed(cacheRewardAdInfo.isGetReward);
                }
            }

            @Override
            public void onVideoPlayComplete() {
                Logger2.info(TAG, "mob reward video ad play complete.");
            }

            @Override
            public void onLandingPageOpen() {
                Logger2.info(TAG, "mob reward video ad landing page open.");
            }

            @Override
            public void onLandingPageClose() {
                Logger2.info(TAG, "mob reward video ad landing page close.");
            }
        });
        // Assigned before loadAd so that callbacks triggered by the load can match the instance.
        loadingAd[0] = rewardVideoAd;
        // 加载视频广告
        rewardVideoAd.loadAd(rewardVideoAdParams);
        // This entry is stored after loadAd starts. Any earlier entry for the scene is overwritten
        // and its ad is destroyed.
        RewardAdInfo replacedRewardAdInfo;
        if (isPreload) {
            replacedRewardAdInfo = rewardVideoPreLoadAdMap.put(mobAdScenes, new RewardAdInfo(rewardVideoAd, listener));
        } else {
            replacedRewardAdInfo = rewardVideoAdMap.put(mobAdScenes, new RewardAdInfo(rewardVideoAd, listener));
        }
        // The displaced ad is destroyed, so a scene never keeps two live ads in the same map.
        if (replacedRewardAdInfo != null) {
            replacedRewardAdInfo.rewardVideoAd.destroyAd();
        }
    }


    private String generateFakeId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Only the active map is cleared; a preload for the same scene stays cached.
     */
    public void releaseRewardAd(String mobAdScenarios) {
        RewardAdInfo rewardAdInfo = rewardVideoAdMap.remove(mobAdScenarios);
        if (rewardAdInfo != null) {
            rewardAdInfo.rewardVideoAd.destroyAd();
        }
    }

    /**
     * Clears the listener even when no ad exists, so splash callbacks that still fire find no
     * listener to call.
     */
    public void releaseSplashAd() {
        if (mHotSplashAd != null) {
            mHotSplashAd.destroyAd();
            mHotSplashAd = null;
        }
        mYoliMobSplashAdListener = null;
    }

    // 广告位配置
    private static final YoliMobAdCodeGetter mAdCodeGetter = new YoliMobAdCodeManager();

    /**
     * Each call builds a new interstitial ad that this class does not keep; the listener receives
     * it in every callback and holds the only handle to it.
     */
    public void loadMobInterstitialAd(Activity activity, String scene, IMobInterstitialAdListener listener) {
        // Returns silently, with no listener call, when the activity is finishing or destroyed or
        // when the scene has no ad code.
        if(activity.isFinishing() || activity.isDestroyed()){
            return;
        }
        YoliMobAdCodeGetter mAdCodeGetter = DramaMobAdManager.mAdCodeGetter;
        String codeId = mAdCodeGetter.getInterstitialAdCodeId(scene);
        if (codeId.isEmpty()) {
            return;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(activity, mAdCodeGetter.getInterstitialAdCodeId(scene));
        interstitialAd.setAdListener(new IInterstitialAdListener() {
            @Override
            public void onAdFailed(String msg) {
                Logger2.info(TAG, "mob interstitial ad failed,scene is:" + scene + " msg: " + msg);
                if (listener != null) {
                    listener.onAdFailed(interstitialAd, msg);
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
                Logger2.info(TAG, "mob interstitial ad failed,scene is:" + scene + "code : " + code + " msg: " + msg);
                if (listener != null) {
                    listener.onAdFailed(interstitialAd, code, msg);
                }
            }

            @Override
            public void onAdReady() {
                Logger2.info(TAG, "mob interstitial ad load success,scene is:" + scene);
                if (listener != null) {
                    listener.onAdReady(interstitialAd);
                }
            }

            @Override
            public void onAdClick() {
                Logger2.info(TAG, "mob interstitial ad clicked,scene is:" + scene);
                if (listener != null) {
                    listener.onAdClick(interstitialAd);
                }
            }

            @Override
            public void onAdShow() {
                Logger2.info(TAG, "mob interstitial ad showed,scene is:" + scene);
                if (listener != null) {
                    listener.onAdShow(interstitialAd);
                }
            }

            @Override
            public void onAdClose() {
                Logger2.info(TAG, "mob interstitial ad close,scene is:" + scene);
                if (listener != null) {
                    listener.onAdClose(interstitialAd);
                }
            }
        });

        Logger2.info(TAG, "mob interstitial ad load start,scene is:" + scene);
        // Load results arrive through the listener set above; showing the ad is left to the
        // caller.
        interstitialAd.loadAd();
    }

    /**
     * Returns null when no splash ad has been loaded, or after releaseSplashAd.
     */
    public HotSplashAd getHotSplashAd() {
        return mHotSplashAd;
    }
}
