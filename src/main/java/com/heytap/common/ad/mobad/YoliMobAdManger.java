/*
 * Wraps the mobile ad SDK in one process-wide instance that initializes the SDK and loads hot
 * splash ads, per-scene interstitial ads and per-scene reward video ads. Splash state is a single
 * ad plus listener kept in fields; each new load replaces them, and releaseSplashAd clears them.
 * Reward videos live in two scene-keyed maps: preLoadMobRewardVideoAd fills the preload map, and
 * the public loadMobRewardVideoAd moves a still-valid preloaded entry into the active map or
 * starts a fresh request. SDK callbacks look up their scene's entry and compare its ad object with
 * the one they were created for, so callbacks from a superseded request are ignored.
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
import com.heytap.msp.mobad.api.ClassifyByAgeProvider;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.HotSplashAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.heytap.msp.mobad.api.params.SplashAdParams;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import logging.LogFacade;

import com.dalreren.perftest.AppContextHolder;

import com.dalreren.perftest.BuildConfigReader;

public class YoliMobAdManger {
    private static final String TAG = "YoliMobAdManger";
    private static final String MODULE = "YoliMobAd";
    /**
     * Shared source of the app id and of the per-scene ad code ids used by every load method.
     */
    private static final YoliMobAdCodeGetter mAdCodeGetter = new YoliMobAdCodeManager();
    /**
     * Captured once at class load; the SDK init and reward video ads use this application context
     * rather than an activity.
     */
    private static final Context mAppContext = AppContextHolder.getInstance().getAppContext();
    private SplashAd mSplashAd = null;
    private HotSplashAd mHotSplashAd = null;
    /**
     * Timeout in milliseconds, passed to both the splash and reward video param builders.
     */
    private static final int FETCH_TIME_OUT = 3000;//3s
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, the maximum age RewardAdInfo.isValid accepts.
     */
    private static final long REWARD_CACHE_VALID_TIME = 60 * 60 * 1000;//1h
    private YoliMobSplashAdListener mYoliMobSplashAdListener = null;
    /**
     * Active reward entries by scene; the close, click, reward and failure callbacks read only
     * this map.
     */
    private final Map<String, RewardAdInfo> rewardVideoAdMap = new HashMap<>();
    /**
     * Preloaded reward entries by scene, normally with a null listener until loadMobRewardVideoAd
     * moves them into rewardVideoAdMap.
     */
    private final Map<String, RewardAdInfo> rewardVideoPreLoadAdMap = new HashMap<>();

    private YoliMobAdManger(){

    }

    /**
     * A fresh random UUID string, used as the record id when a reward updates a task record.
     */
    private String generateFakeId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Holder idiom: INSTANCE is built lazily by class initialization on the first getInstance
     * call.
     */
    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        private static final YoliMobAdManger INSTANCE = new YoliMobAdManger();

        private Holder() {
        }
    }

    public static YoliMobAdManger getInstance() {
        return YoliMobAdManger.Holder.INSTANCE;
    }

    public void initMobAdSdk() {
        // Every time the SDK asks for the age class, the provider below returns this constant.
        String classifyByAge = "USER_AGE_ADULT";
        InitParams initParams = new InitParams.Builder()
                .setClassifyByAgeProvider(new ClassifyByAgeProvider() {
                    @Override
                    public String getClassifyByAge() {
                        return classifyByAge;
                    }
                })
                .setDebug(BuildConfigReader.DEBUG)
                .build();
        // The result is only logged; nothing here blocks later load calls when init fails.
        MobAdManager.getInstance().init(mAppContext, mAdCodeGetter.getAppId(), initParams, new IInitListener() {
            @Override
            public void onSuccess() {
                LogFacade.log(TAG, "mob ad init success.");
            }

            @Override
            public void onFailed(String msg) {
                LogFacade.log(TAG, "mob ad init fail:" + msg);
            }
        });
    }

    /**
     * Keeps one hot splash ad at a time, so each call destroys the previous ad before creating a
     * new one.
     */
    public void loadMobHotSplashAd(Context activity, YoliMobSplashAdListener yoliMobSplashAdListener) {
        LogFacade.log(TAG, "load mob hot splash ad");
        if(this.mHotSplashAd != null){
            this.mHotSplashAd.destroyAd();
        }
        // The callbacks read this field when they fire rather than a captured copy, so once
        // releaseSplashAd nulls it, late callbacks are dropped.
        this.mYoliMobSplashAdListener = yoliMobSplashAdListener;
        // Inflated with no parent and handed to the SDK as the area below the splash.
        View splashBottomView = LayoutInflater.from(activity).inflate(R.layout.yolimob_ad_splash_bottom_view, null);
        SplashAdParams mobAdParams = new SplashAdParams.Builder()
                .setFetchTimeout(FETCH_TIME_OUT)
                .setShowPreLoadPage(false)
                .setBottomArea(splashBottomView)
                .build();
        LogFacade.log(TAG, "return mob ad success");
        // The callbacks pass mHotSplashAd, which is the field's value when the callback runs, i.e.
        // the most recently created hot splash ad.
        this.mHotSplashAd = new HotSplashAd(activity, mAdCodeGetter.getColdSplashAdCodeId(), new IHotSplashListener() {
            @Override
            public void onAdFailed(int code, String msg) {
                if(mYoliMobSplashAdListener != null){
                    mYoliMobSplashAdListener.onMobAdFailed(code,msg);
                }
            }

            @Override
            public void onAdReady() {
                if(mYoliMobSplashAdListener != null){
                    mYoliMobSplashAdListener.onMobAdLoad(mHotSplashAd);
                }
            }

            @Override
            public void onAdShow(String duration) {
                if(mYoliMobSplashAdListener != null){
                    mYoliMobSplashAdListener.onMobAdShow(mHotSplashAd);
                }
            }

            @Override
            public void onAdDismissed() {
                if(mYoliMobSplashAdListener != null){
                    mYoliMobSplashAdListener.onMobAdDismiss(mHotSplashAd);
                }
            }

            @Override
            public void onAdClick() {
                if(mYoliMobSplashAdListener != null){
                    mYoliMobSplashAdListener.onMobAdClick();
                }
            }
        },mobAdParams);
    }

    public void loadMobInterstitialAd(Activity activity, final String scene, IMobInterstitialAdListener listener) {
        // Returns silently, with no listener callback, when the activity is finishing or destroyed
        // or the scene has no code id.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // An empty code id means this scene has no interstitial ad configured.
        if (mAdCodeGetter.getInterstitialAdCodeId(scene).isEmpty()) {
            return;
        }
        InterstitialAd interstitialAd = new InterstitialAd(activity, mAdCodeGetter.getInterstitialAdCodeId(scene));
        // Every callback logs the scene and forwards to the caller's listener, which may be null.
        interstitialAd.setAdListener(new IInterstitialAdListener() {
            @Override
            public void onAdReady() {
                LogFacade.log(TAG, "mob interstitial ad load success,scene is:" + scene);
                if(listener != null){
                    listener.onAdReady(interstitialAd);
                }
            }

            @Override
            public void onAdShow() {
                LogFacade.log(TAG, "mob interstitial ad showed,scene is:" + scene);
                if(listener != null){
                    listener.onAdShow(interstitialAd);
                }
            }

            @Override
            public void onAdFailed(String msg) {
                LogFacade.log(TAG, "mob interstitial ad failed,scene is:" + scene + " msg: " + msg);
                if(listener != null){
                    listener.onAdFailed(interstitialAd, msg);
                }
            }

            @Override
            public void onAdClose() {
                LogFacade.log(TAG, "mob interstitial ad close,scene is:" + scene);
                if(listener != null){
                    listener.onAdClose(interstitialAd);
                }
            }

            @Override
            public void onAdClick() {
                LogFacade.log(TAG, "mob interstitial ad clicked,scene is:" + scene);
                if(listener != null){
                    listener.onAdClick(interstitialAd);
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
                LogFacade.log(TAG, "mob interstitial ad failed,scene is:" + scene + "code : " +code +" msg: " + msg);
                if(listener != null){
                    listener.onAdFailed(interstitialAd, code, msg);
                }
            }
        });
        LogFacade.log(TAG, "mob interstitial ad load start,scene is:" + scene);
        // The listener is attached before loading starts, so an early onAdReady is not missed.
        interstitialAd.loadAd();
    }

    /**
     * Shared reward video loader; preLoad selects which map receives the new entry and which map
     * onAdSuccess checks.
     */
    private void loadMobRewardVideoAd(boolean preLoad, @MobAdScenes String scene, YoliMobRewardVideoListener listener) {
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT).build();
        // One-element array lets the anonymous listener refer to the ad created by the same
        // constructor call; it is filled right after the constructor returns, and callbacks
        // compare the map entry's ad with it to ignore requests that were replaced for the same
        // scene.
        final RewardVideoAd[] loadingAd = new RewardVideoAd[1];
        RewardVideoAd rewardVideoAd = new RewardVideoAd(mAppContext, mAdCodeGetter.getRewardAdCodeId(scene), new IRewardVideoAdListener() {
            @Override
            public void onVideoPlayStart() {
                LogFacade.log(TAG, "mob reward video ad play start.");
            }

            @Override
            public void onVideoPlayComplete() {
                LogFacade.log(TAG, "mob reward video ad play complete.");
            }

            @Override
            public void onVideoPlayError(String msg) {
                LogFacade.log(TAG, "mob reward video ad play error." + msg);
            }

            @Override
            public void onLandingPageOpen() {
                LogFacade.log(TAG, "mob reward video ad landing page open.");
            }

            @Override
            public void onLandingPageClose() {
                LogFacade.log(TAG, "mob reward video ad landing page close.");
                // Only the video close reports closing, since the video may still be showing.
            }

            @Override
            public void onVideoPlayClose(long playTime) {
                LogFacade.log(TAG, "mob reward video ad play close.");
                // Reports whether onReward fired for the active entry, so a video closed before
                // the reward passes false.
                RewardAdInfo rewardAdInfo = rewardVideoAdMap.get(scene);
                if (rewardAdInfo != null && rewardAdInfo.listener != null) {
                    rewardAdInfo.listener.onRewardAdClosed(rewardAdInfo.isGetReward);
                }
            }

            @Override
            public void onAdSuccess() {
                LogFacade.log(TAG, preLoad ? "mob reward video ad preload success." : "mob reward video ad load success.");
                // A preload success with a null listener only sets isRequestSuccess, which the
                // public loader later checks to reuse the ad.
                Map<String, RewardAdInfo> adMap = preLoad ? rewardVideoPreLoadAdMap : rewardVideoAdMap;
                RewardAdInfo rewardAdInfo = adMap.get(scene);
                if (rewardAdInfo != null && rewardAdInfo.rewardVideoAd == loadingAd[0]) {
                    rewardAdInfo.isRequestSuccess = true;
                    if (rewardAdInfo.listener != null) {
                        // The runnable handed to the caller shows the entry's ad only if the SDK
                        // reports it ready; otherwise the call does nothing.
                        rewardAdInfo.listener.onRewardAdLoad(() -> {
                            RewardVideoAd ad = rewardAdInfo.rewardVideoAd;
                            if (ad.isReady()) {
                                ad.showAd();
                            }
                        });
                    }
                }
            }

            @Override
            public void onAdFailed(String msg) {

            }

            @Override
            public void onAdClick(long playTime) {
                RewardAdInfo rewardAdInfo = rewardVideoAdMap.get(scene);
                if (rewardAdInfo != null && rewardAdInfo.listener != null) {
                    rewardAdInfo.listener.onAdClick(playTime);
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
                LogFacade.log(TAG, "mob reward video ad load fail.code=" + code + "=msg=" + msg);
                // Failures are reported only for the active map; a failed preload is just logged
                // and keeps isRequestSuccess false, so the next preload or load retries.
                RewardAdInfo rewardAdInfo = rewardVideoAdMap.get(scene);
                if (rewardAdInfo != null && rewardAdInfo.rewardVideoAd == loadingAd[0] && rewardAdInfo.listener != null) {
                    rewardAdInfo.listener.onRewardAdFailed(code,msg);
                }
            }

            @Override
            public void onReward(Object... objects) {
                LogFacade.log(TAG, "mob reward video ad on reward.");
                // For the task_center scene, and only when a task recorder is registered, a task
                // record is updated with a fresh UUID id.
                final TaskRecordModelInter mTaskRecordModelInter = AdInterface.INSTANCE.getMTaskRecordModelInter();
                if (mTaskRecordModelInter != null) {
                    if ("task_center".equals(scene)) {
                        mTaskRecordModelInter
                                .updateTaskRecord(32, generateFakeId(), 0L);
                    }
                }
                // The flag is later read by onVideoPlayClose to report the reward outcome.
                RewardAdInfo rewardAdInfo = rewardVideoAdMap.get(scene);
                if (rewardAdInfo != null) {
                    rewardAdInfo.isGetReward = true;
                    if (rewardAdInfo.listener != null) {
                        rewardAdInfo.listener.onRewardAdSuccess();
                    }
                }
            }
        });
        // Set before loadAd so any callback comparing against loadingAd[0] sees this ad.
        loadingAd[0] = rewardVideoAd;
        rewardVideoAd.loadAd(rewardVideoAdParams);
        if (preLoad) {
            // A newer preload replaces the old entry, and the replaced ad is destroyed; any late
            // callback it makes fails the loadingAd comparison.
            RewardAdInfo oldPreLoad = rewardVideoPreLoadAdMap.put(scene, new RewardAdInfo(rewardVideoAd, listener));
            if (oldPreLoad != null) {
                oldPreLoad.rewardVideoAd.destroyAd();
            }
        } else {
            // Any previous active entry has already been destroyed or taken over by the public
            // overload before this point.
            rewardVideoAdMap.put(scene, new RewardAdInfo(rewardVideoAd, listener));
        }
    }

    /**
     * Example: a preload requested at t=0 that succeeded is reused at t=30 min, since 1,800,000 ≤
     * 3,600,000 and onRewardAdLoad fires at once; at t=61 min it fails isValid, is destroyed and a
     * fresh request starts.
     */
    public void loadMobRewardVideoAd(@MobAdScenes String scene, YoliMobRewardVideoListener listener) {
        // The preload entry is always removed; when none exists, null is stored, so the active
        // entry is cleared either way.
        RewardAdInfo rewardAdInfo = rewardVideoPreLoadAdMap.remove(scene);
        RewardAdInfo oldAdInfo = rewardVideoAdMap.put(scene, rewardAdInfo);
        // The old active ad is destroyed unless it is the very entry being promoted.
        if (oldAdInfo != null && oldAdInfo != rewardAdInfo) {
            oldAdInfo.rewardVideoAd.destroyAd();
        }
        if (rewardAdInfo != null && rewardAdInfo.isRequestSuccess && rewardAdInfo.isValid()) {
            // Preloaded entries normally carry no listener, so the caller's listener is attached
            // before reporting the load.
            rewardAdInfo.listener = listener;
            LogFacade.log(TAG, "loadMobRewardVideoAd use preload mobAd,scene is :" + scene);
            if (rewardAdInfo.listener != null) {
                rewardAdInfo.listener.onRewardAdLoad(() -> {
                    RewardVideoAd ad = rewardAdInfo.rewardVideoAd;
                    if (ad.isReady()) {
                        ad.showAd();
                    }
                });
            }
        } else {
            // A preload that has not succeeded or has expired is discarded before a fresh
            // non-preload request replaces it.
            if (rewardAdInfo != null) {
                rewardAdInfo.rewardVideoAd.destroyAd();
            }
            loadMobRewardVideoAd(false, scene, listener);
        }
    }

    /**
     * Skips only when a successful, unexpired preload exists; a still-pending preload is replaced,
     * and the old ad is destroyed by the shared loader.
     */
    public void preLoadMobRewardVideoAd(@MobAdScenes String scene) {
        RewardAdInfo rewardAdInfo = rewardVideoPreLoadAdMap.get(scene);
        if (rewardAdInfo != null && rewardAdInfo.isRequestSuccess && rewardAdInfo.isValid()) {
            return;
        }
        loadMobRewardVideoAd(true, scene, null);
    }

    /**
     * Releases only the active entry; a preloaded ad for the scene stays cached.
     */
    public void releaseRewardAd(String scene) {
        RewardAdInfo rewardAdInfo = rewardVideoAdMap.remove(scene);
        if (rewardAdInfo != null) {
            rewardAdInfo.rewardVideoAd.destroyAd();
        }
    }

    /**
     * Clears the splash fields and listener so that callbacks from destroyed ads reach no one.
     */
    public void releaseSplashAd() {
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
        }
        if(mHotSplashAd != null){
            mHotSplashAd.destroyAd();
        }
        mSplashAd = null;
        mHotSplashAd = null;
        mYoliMobSplashAdListener = null;
    }

    /**
     * Per-scene reward state: the ad, the listener to notify, and flags set by SDK callbacks.
     */
    public static class RewardAdInfo {
        private final RewardVideoAd rewardVideoAd;
        private YoliMobRewardVideoListener listener;
        private boolean isGetReward;
        /**
         * Set by onAdSuccess only while this entry still holds the ad that succeeded.
         */
        private boolean isRequestSuccess;
        /**
         * Taken when the entry is created, at load request time rather than at load success, from
         * a clock counting since boot that wall-clock changes do not affect.
         */
        private long initTime;

        public RewardAdInfo(RewardVideoAd rewardVideoAd, YoliMobRewardVideoListener listener) {
            this.rewardVideoAd = rewardVideoAd;
            this.listener = listener;
            this.initTime = SystemClock.elapsedRealtime();
        }

        /**
         * True while the entry's age is at most one hour, e.g. 3,600,000 ms exactly is still
         * valid.
         */
        public boolean isValid() {
            return SystemClock.elapsedRealtime() - initTime <= REWARD_CACHE_VALID_TIME;
        }
    }
}
