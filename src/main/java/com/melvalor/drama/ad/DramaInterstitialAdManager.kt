/*
 * Loads and shows three interstitial ads for drama playback: a pause pop-up after leaving a tab,
 * an in-flow pause ad and an in-flow end ad. Each entry point first passes that ad's last show
 * time to its ADConfigManager enable check, then requests the ad from DramaMobAdManager with its
 * own slot string and a callback object. The callbacks set the optional AdHostActivity showing
 * flag, call AdStateListener and FlowFinishListener hooks and send AdEventReporter events. The
 * three timestamps are state shared across calls in this singleton and are set right after showAd
 * is called.
 */
package com.melvalor.drama.ad

import android.app.Activity
import android.os.SystemClock

import com.heytap.common.ad.mobad.DramaMobAdManager
import com.heytap.common.ad.mobad.interf.IMobInterstitialAdListener
import com.heytap.config.ad.ADConfigManager
import com.heytap.msp.mobad.api.ad.InterstitialAd
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.dalreren.perftest.AdEventReporter

/**
 * 插屏广告管理类
 * 提供各种场景下的插屏广告调用功能
 */
object DramaInterstitialAdManager {
    
    /**
     * 提供当前 tab 及 tab 切换监听的宿主
     */
    interface TabChangeHost {
        /**
         * The out-flow ad compares this value with TabTypeHelper.TabType.HOME.type to choose
         * between showing the ad and only reporting it as visible.
         */
        fun getCurrentTab(): String
        /**
         * The out-flow ad installs a listener before loading and passes null here on close, on
         * failure, or once the tab leaves home.
         */
        fun setTabChangeListener(listener: ((String) -> Unit)?)
    }
    
    /**
     * 广告宿主 Activity 接口
     */
    interface AdHostActivity {
        fun isAdShowing(): Boolean
        /**
         * Applied only when the activity implements this interface: true once a load is requested
         * and again on show, false on close, on failure or on a tab switch.
         */
        fun setAdShowing(showing: Boolean)
    }
    
    /**
     * 广告状态监听接口
     * 广告播放过程中会调用对应的方法
     */
    interface AdStateListener {
        /** 内流广告展示时回调 */
        fun onAdStarted()
        /** 广告展示时回调；外流广告在非首页时也会回调 */
        fun onAdVisible()
        /** 暂停广告关闭时回调 */
        fun onAdCompleted()
        /** 内流广告关闭或加载失败时回调 */
        fun onAdDismissed()
    }
    
    /**
     * 广告流程结束监听接口
     * 广告关闭或加载失败时回调
     */
    interface FlowFinishListener {
        /**
         * showInnerFlowReturnAd calls this before onAdDismissed on close, but after it on either
         * load failure.
         */
        fun onFlowFinished()
    }
    
    /**
     * Elapsed-realtime of the last in-flow pause ad show, -1 until one is shown; it is passed to
     * the in-flow pause enable check.
     */
    private var lastPausePopAdTime: Long = -1
    
    /**
     * 加载离开tab的暂停弹窗广告
     * @param activity    当前 activity
     * @param params      dramaID　跟当前剧相关的所有配置聚合参数
     * @param adStateListener 广告状态监听，可选
     */
    @JvmStatic
    fun showOutFlowPauseAd(
        activity: Activity, 
        params: Map<String, String>? = null,
        adStateListener: AdStateListener? = null
    ) {
        // When the config check fails, nothing is loaded and no listener method is called.
        if (ADConfigManager.getOutflowPauseInterstitialAd().enable(lastOutFlowPauseAdTime)){
            val tabHost = activity as? TabChangeHost
            // This is set only once the ad is shown in onAdReady, so a tab switch before that
            // finds null and destroys nothing.
            var interstitialAd: InterstitialAd? = null
            
            // tab 变化 销毁广告
            tabHost?.setTabChangeListener { currentTab ->
                if (currentTab != TabTypeHelper.TabType.HOME.type) {
                    // tab 切换，销毁插屏广告
                    interstitialAd?.destroyAd()
                    // The listener removes itself, so the destroy runs once per request even if
                    // the tab changes again.
                    tabHost.setTabChangeListener(null)
                    (activity as? AdHostActivity)?.setAdShowing(false)
                }
            }
            
            // The out-flow pause slot, which is separate from the two in-flow slots below.
            DramaMobAdManager.getInstance().loadMobInterstitialAd(activity,
                "interstitial_out_flow_pause", object : IMobInterstitialAdListener{
                    override fun onAdClose(ad: InterstitialAd) {
                        (activity as? AdHostActivity)?.setAdShowing(false)
                        tabHost?.setTabChangeListener(null)
                        AdEventReporter.reportAdClickOrClose("out_flow_pause_pop_ad",params, true);
                        // 播放完成，跳过或关闭
                        tabHost?.let {
                            val currentTab = it.getCurrentTab()
                            // A close while a non-home tab is current calls onAdVisible and
                            // returns, so onAdCompleted is reached only when the host is on home
                            // or is not a TabChangeHost.
                            if (currentTab != null && currentTab != TabTypeHelper.TabType.HOME.type) {
                                adStateListener?.onAdVisible()
                                return
                            }
                        }
                        
                        adStateListener?.onAdCompleted()
                    }

                    // Each show marks the host as showing and calls onAdVisible before the show
                    // event is reported.
                    override fun onAdShow(ad: InterstitialAd) {
                        (activity as? AdHostActivity)?.setAdShowing(true)
                        // 广告可见
                        adStateListener?.onAdVisible()
                        AdEventReporter.reportAdShow("out_flow_pause_pop_ad",params);
                    }

                    override fun onAdClick(ad: InterstitialAd) {
                        AdEventReporter.reportAdClickOrClose("out_flow_pause_pop_ad",params, false);
                    }

                    override fun onAdReady(ad: InterstitialAd) {
                        // Runs only when the activity is neither finishing nor destroyed.
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            // 如果此时不在首页，则不显示插屏广告
                            tabHost?.let {
                                val currentTab = it.getCurrentTab()
                                // Example: the user pauses, then switches tabs before the ad
                                // loads; the ad is never shown or stored and no show time is
                                // recorded.
                                if (currentTab != null && currentTab != TabTypeHelper.TabType.HOME.type) {
                                    adStateListener?.onAdVisible()
                                    return
                                }
                            }

                            interstitialAd = ad
                            ad.showAd()
                            // The time is recorded right after showAd and feeds the next enable
                            // check at the top of this method.
                            lastOutFlowPauseAdTime = SystemClock.elapsedRealtime()
                        }
                    }

                    // The two failure overloads differ only in whether an error code is given, and
                    // both are handled the same way; neither calls an AdStateListener method.
                    override fun onAdFailed(ad: InterstitialAd, code: Int, msg: String?) {
                        (activity as? AdHostActivity)?.setAdShowing(false)
                        tabHost?.setTabChangeListener(null)
                        // 广告加载失败
                    }

                    override fun onAdFailed(ad: InterstitialAd, msg: String?) {
                        (activity as? AdHostActivity)?.setAdShowing(false)
                        tabHost?.setTabChangeListener(null)
                        // 加载失败时不回调完成
                    }
                })
            (activity as? AdHostActivity)?.setAdShowing(true)
        }
        
    }



    /**
     * 加载内流暂停广告，
     * @param activity    当前 activity
     * @param params      dramaID　跟当前剧相关的所有配置聚合参数
     * @param adStateListener 广告状态监听，可选
     */
    @JvmStatic
    fun showInnerFlowPauseAd(
        activity: Activity, 
        params: Map<String, String>? = null,
        adStateListener: AdStateListener? = null
    ) {
        // The in-flow pause ad is gated by its own config entry and its own timestamp.
        if (ADConfigManager.getInflowPauseInterstitialAd().enable(lastPausePopAdTime)){
            DramaMobAdManager.getInstance().loadMobInterstitialAd(activity,
                "interstitial_inner_flow_pause", object : IMobInterstitialAdListener{
                    override fun onAdClose(ad: InterstitialAd) {
                        (activity as? AdHostActivity)?.setAdShowing(false)
                        
                        // 播放完成，跳过或关闭
                        adStateListener?.onAdCompleted()
                        // On close, onAdCompleted always comes before onAdDismissed.
                        adStateListener?.onAdDismissed()
                        AdEventReporter.reportAdClickOrClose("inner_flow_pause_pop_ad",params, true);
                    }

                    override fun onAdShow(ad: InterstitialAd) {
                        (activity as? AdHostActivity)?.setAdShowing(true)
                        // 广告可见并开始播放
                        adStateListener?.onAdVisible()
                        // This ad calls onAdVisible before onAdStarted, while the end ad calls
                        // them in the opposite order.
                        adStateListener?.onAdStarted()
                        AdEventReporter.reportAdShow("inner_flow_pause_pop_ad",params);
                    }

                    override fun onAdClick(ad: InterstitialAd) {
                        AdEventReporter.reportAdClickOrClose("inner_flow_pause_pop_ad",params, false);
                    }

                    override fun onAdReady(ad: InterstitialAd) {
                        // If the activity is finishing or destroyed, the ad is not shown and the
                        // timestamp stays unchanged.
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            ad.showAd()
                            // 记录展示 时间
                            lastPausePopAdTime = SystemClock.elapsedRealtime()
                        }
                    }

                    // A failure calls only onAdDismissed, never onAdCompleted.
                    override fun onAdFailed(ad: InterstitialAd, code: Int, msg: String?) {
                        (activity as? AdHostActivity)?.setAdShowing(false)
                        // 广告加载失败
                        adStateListener?.onAdDismissed()
                    }

                    override fun onAdFailed(ad: InterstitialAd, msg: String?) {
                        (activity as? AdHostActivity)?.setAdShowing(false)
                        // 加载失败时不回调完成
                        adStateListener?.onAdDismissed()
                    }
                })

            (activity as? AdHostActivity)?.setAdShowing(true)
        } 
    }

    /**
     * Last out-flow pause show time, -1 until one is shown; it is read by the enable check in
     * showOutFlowPauseAd.
     */
    private var  lastOutFlowPauseAdTime:Long = -1;

    /**
     * Last in-flow end ad show time, -1 until one is shown.
     */
    private var  lastInnerFlowReturnAdTime:Long = -1;
    /**
     * 加载内流片尾广告
     * @param activity    当前 activity
     * @param params      dramaID　跟当前剧相关的所有配置聚合参数
     * @param adStateListener 广告状态监听，可选
     */
    @JvmStatic
    fun showInnerFlowReturnAd(
        activity: Activity, 
        params: Map<String, String>? = null,
        flowFinishListener: FlowFinishListener? = null,
        adStateListener: AdStateListener? = null
    ): Boolean {
        // A false result means no load was made and no listener will be called, so the caller must
        // continue its flow itself.
        if (!ADConfigManager.getInflowReturnInterstitialAd().enable(lastInnerFlowReturnAdTime)){
            // 广告不可用
            return false
        }
        
        // 加载片尾广告
        DramaMobAdManager.getInstance().loadMobInterstitialAd(activity,
            "interstitial_inner_flow_back", object : IMobInterstitialAdListener{
            
            override fun onAdClose(ad: InterstitialAd) {
                (activity as? AdHostActivity)?.setAdShowing(false)
                // 广告播放完成
                flowFinishListener?.onFlowFinished()
                // Flow completion is reported before onAdDismissed and before the close event is
                // sent.
                adStateListener?.onAdDismissed()
                
                AdEventReporter.reportAdClickOrClose("inner_flow_return_ad",params, true);
            }

            override fun onAdShow(ad: InterstitialAd) {
                (activity as? AdHostActivity)?.setAdShowing(true)
                // 广告开始播放并可见
                adStateListener?.onAdStarted()
                adStateListener?.onAdVisible()
                AdEventReporter.reportAdShow("inner_flow_return_ad",params);
            }

            override fun onAdClick(ad: InterstitialAd) {
                AdEventReporter.reportAdClickOrClose("inner_flow_return_ad",params, false);
            }

            override fun onAdReady(ad: InterstitialAd) {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // If the activity is finishing or destroyed the ad never shows, and no
                    // close or failure callback is sent here, so flowFinishListener may never
                    // fire.
                    ad.showAd()
                    // The time is set only after an actual showAd call, not when the request is
                    // made.
                    lastInnerFlowReturnAdTime = SystemClock.elapsedRealtime()
                }
            }

            override fun onAdFailed(ad: InterstitialAd, code: Int, msg: String?) {
                (activity as? AdHostActivity)?.setAdShowing(false)
                // 加载/播放失败，直接完成
                adStateListener?.onAdDismissed()
                // On failure, onAdDismissed comes first, then the flow is finished, so the caller
                // can move on without an ad.
                flowFinishListener?.onFlowFinished()
            }

            override fun onAdFailed(ad: InterstitialAd, msg: String?) {
                (activity as? AdHostActivity)?.setAdShowing(false)
                // 加载失败，直接完成
                adStateListener?.onAdDismissed()
                flowFinishListener?.onFlowFinished()
            }
        })

        // True means a load was requested, not that an ad appeared; the outcome arrives only
        // through the listeners.
        return true
    }

}
