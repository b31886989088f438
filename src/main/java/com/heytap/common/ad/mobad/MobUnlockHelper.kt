/*
 * Drives rewarded-video unlocks per key. initUnlock creates or resets an UnlockStatus for a key
 * and hooks activity lifecycle callbacks. requestAD then loads an ad through DramaMobAdManager and
 * shows it either at once, for user-initiated requests, or after a countdown in one-second steps.
 * All keys share one countdown subscription, one lifecycle callback, one countdownTime and one
 * activityResumed flag, so starting work for one key stops the timing of the others. Every show
 * first goes through the privacy-consent provider, and requestAD does nothing for a key until
 * initUnlock has registered it.
 */
package com.heytap.common.ad.mobad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.heytap.common.R
import com.heytap.common.ad.mobad.interf.IRewardVideoAd
import com.heytap.common.ad.mobad.interf.YoliMobRewardVideoListener
import com.heytap.common.utils.NetworkObserver
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.dalreren.perftest.ActivityLifecycleListener
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Disposable2
import com.dalreren.perftest.IoThreadScheduler
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.MainThreadScheduler
import com.dalreren.perftest.Observable2
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.ShowWhenLockedHelper
import com.ixtavio.mobad.activity.VideoActivity
import java.util.concurrent.TimeUnit

class MobUnlockHelper {
    /**
     * Single countdown subscription shared by all keys; stopTimeDown disposes it before a new one
     * starts.
     */
    private var timeDownDisposable: io.reactivex.disposables.Disposable? = null
    /**
     * One UnlockStatus per caller key, filled by initUnlock and emptied by release.
     */
    private val unlockStatusMap = mutableMapOf<String, UnlockStatus>()

    /**
     * Only the callback from the latest initUnlock is kept; the previous one is unregistered
     * before it is replaced.
     */
    private var videoActivityCallback: ActivityLifecycleListener? = null
    private fun doRequestAD(status: UnlockStatus, context: Context) {
        // Guards against a second load for the same status while one is in flight.
        if (status.isAdLoading) {
            Logger3.debug(TAG, "request ing")
            return
        }
        status.requesting()
        DramaMobAdManager.getInstance()
            .loadMobRewardVideoAd(
                unlockScene, object : YoliMobRewardVideoListener {
                    // The ad is released on every close; a close without reward is also reported
                    // as a failure with CODE_USER_CLOSED, after the page-close callback.
                    override fun onRewardAdClosed(rewarded: Boolean) {
                        DramaMobAdManager.getInstance().releaseRewardAd(unlockScene)
                        status.unlockListener?.onAdPageClose()
                        if (!rewarded) {
                            status.onAdFailed(CODE_USER_CLOSED)
                        }
                    }

                    override fun onRewardAdLoad(ad: IRewardVideoAd) {
                        status.onAdReady(ad)
                        // User-initiated requests show the ad as soon as it loads, after consent;
                        // automatic ones wait for the countdown to reach zero.
                        if (status.isFromUser) {
                            val provider =
                                ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                            provider.requestPrivacyConsent(context as? Activity) {
                                if (it) {
                                    status.showAd()
                                }
                            }

                        } else {
                            startTimeDown(status) { timer ->
                                status.unlockListener?.onTiming(timer, status.defaultTimeDowns)
                                // Only the last tick, value 0, triggers the show; if consent is
                                // refused the ad stays unshown.
                                if (timer <= 0) {
                                    val provider =
                                        ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                                    provider.requestPrivacyConsent(context as? Activity) {
                                        if (it) {
                                            status.showAd()
                                        }
                                    }
                                }
                            }
                        }
                    }


                    override fun onAdClick(clickTime: Long) {
                        status.unlockListener?.onAdClicked()
                    }

                    override fun onRewardAdFailed(code: Int, msg: String?) {
                        status.onAdFailed(code, msg)
                    }

                    override fun onRewardAdSuccess() {
                        status.unlockListener?.onUnlocked()
                    }
                })
    }

    private fun mapForEach(function: (UnlockStatus) -> Unit) {
        for (status in unlockStatusMap.entries) {
            status.let {
                function.invoke(it.value)
            }
        }
    }

    /**
     * While the keyguard is locked no countdown starts, so an automatic request does not show its
     * ad at that point.
     */
    private fun startTimeDown(status: UnlockStatus, function: (Long) -> Unit) {
        if (ShowWhenLockedHelper.isKeyguardLocked2()) {
            Logger3.warn(TAG, "startTimeDown:checkWhenLock return")
            return
        }
        mapForEach {
            if (it != status) {
                it.onStopTiming()
            }
        }
        stopTimeDown()
        val total = countdownTime
        var timer = countdownTime
        // Assumes the source activity is visible when timing starts; the lifecycle callback
        // changes it afterwards.
        activityResumed = true
        // Ticks that arrive while the source activity is paused are dropped by the filter before
        // map runs, so the countdown pauses rather than skips. With countdownTime 10, map emits
        // 10, 9, ..., 0, since each value is timer before the decrement, and take(11) stops after
        // 0. Errors are swallowed.
        timeDownDisposable = Observable2.interval(1, TimeUnit.SECONDS)
            .filter {
                activityResumed
            }
            .map {
                timer--
                timer + 1
            }
            .take(total + 1)
            .observeOn(MainThreadScheduler.mainThread())
            .subscribeOn(IoThreadScheduler.io())
            .subscribe({ function.invoke(it) }, { })
    }

    private var activityResumed = true

    internal var unlockScene: String = "short_drama"
    private var countdownTime = 10L

    /**
     * countdownTime overwrites the shared value used by the next countdown for any key.
     */
    fun initUnlock(sourceActivity: Activity?, key: String, countdownTime: Long, unlockListener: IUnlockListener) {
        this.countdownTime = countdownTime

        // A repeated key reuses its existing status, which is then reset and given the new
        // listener in place of the old one.
        val status = unlockStatusMap[key] ?: UnlockStatus().apply {
            unlockStatusMap[key] = this
        }
        status.reset()
        status.unlockListener = unlockListener
        // If the context hub holds no Application, no lifecycle tracking is set up and
        // activityResumed keeps its last value.
        val application = getApplication() ?: return
        videoActivityCallback?.let {
            application.unregisterActivityLifecycleCallbacks(it)
        }
        videoActivityCallback = object : ActivityLifecycleListener() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Reports the ad page opening for this key when VideoActivity is created.
                if (activity is VideoActivity) {
                    unlockStatusMap[key]?.unlockListener?.onAdPageShow()
                }

            }

            override fun onActivityPaused(activity: Activity) {
                // Only the activity passed to this initUnlock call pauses and resumes the
                // countdown.
                if (sourceActivity == activity) {
                    activityResumed = false
                }
            }

            override fun onActivityResumed(activity: Activity) {
                if (sourceActivity == activity) {
                    activityResumed = true
                }
            }
        }
        videoActivityCallback?.let {
            application.registerActivityLifecycleCallbacks(it)
        }

    }

    fun release() {
        videoActivityCallback?.let {
            getApplication()?.unregisterActivityLifecycleCallbacks(it)
        }
        videoActivityCallback = null
        mapForEach { it.reset() }

        // After clearing, requestAD ignores every key until initUnlock runs again.
        unlockStatusMap.clear()
        stopTimeDown()
        DramaMobAdManager.getInstance()
            .releaseRewardAd(unlockScene)
    }

    fun requestAD(key: String, isFromUser: Boolean, context: Context) {
        val status = getStatus(key) ?: return
        // Other keys stop timing even if this request then fails for lack of network.
        mapForEach {
            if (it != status) {
                it.onStopTiming()
            }
        }
        if (!NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
            status.onAdFailed(CODE_NO_NETWORK, ResourceHelper.getString(R.string.tips_no_network))
            return
        }
        // A user tap during the countdown skips the rest of the wait and shows the ad whose
        // countdown is running, instead of loading a new one.
        if (isFromUser && status.isTiming) {
            // 提前播广告
            stopTimeDown(status)

            val provider =
                ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
            provider.requestPrivacyConsent(context as? Activity) {
                if (it) {
                    status.showAd()
                }
            }
            return
        }
        // Stored so that onRewardAdLoad can choose between showing at once and starting the
        // countdown.
        status.isFromUser = isFromUser
        doRequestAD(status, context)

    }

    /**
     * With no status argument, only the shared subscription is disposed; the timing state of each
     * status is left to the caller.
     */
    private fun stopTimeDown(status: UnlockStatus? = null) {
        status?.onStopTiming()
        timeDownDisposable?.let {
            it.dispose()
        }
        timeDownDisposable = null
    }

    /**
     * Returns null when the hub's context is not an Application, for example when it is an
     * Activity.
     */
    private fun getApplication(): Application? {
        val context = ContextListenerHub.getInstance().getContext()
        if (context is Application) {
            return context
        }
        return null
    }

    private fun getStatus(key: String): UnlockStatus? {
        return unlockStatusMap[key]
    }

    fun contain(key: String): Boolean {
        return unlockStatusMap.containsKey(key)
    }

    fun isAdLoading(key: String): Boolean {
        return unlockStatusMap[key]?.isAdLoading ?: false
    }

    fun reset(key: String) {
        unlockStatusMap[key]?.reset()
    }


    companion object {
        const val TAG = "UnlockHelper"
    }
}

/**
 * MobUnlockHelper passes CODE_NO_NETWORK and CODE_USER_CLOSED to onAdFailed; the other codes are
 * not referenced in this file.
 */
const val CODE_NO_NETWORK = -101 //断网
const val CODE_USER_CLOSED = -102 //用户关闭
const val CODE_SDK_MULTI_CLICK = 11003 // sdk multi click
const val CODE_SDK_NO_OPENID = 1051 // sdk 没有 openId
const val CODE_NO_FILL_AD = 1003 // 没有填充广告
const val CODE_NO_NET = 11009 // 无网络
