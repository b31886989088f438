/*
 * Loads and shows a full-screen splash ad in this activity. onCreate applies light status bar
 * mode, sets the layout, marks navigation translucent and then starts loadSplashAd. The request
 * asks for a screen-sized ad with the PRELOAD load type. A load success only shows a toast; the ad
 * is shown when render succeeds, by attaching a SplashAdListener and replacing the whole content
 * view with the splash view. Load failure, render failure, a click and a close all end in
 * finishActivity, and each callback shows a toast naming itself.
 */
package com.melvalor.drama.mine.ui.settings

import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.heytap.common.ad.csj.utils.CSJAdCodeType
import com.heytap.common.ad.csj.utils.CSJCodeFactory
import com.heytap.common.utils.getPx2dp
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.ImmersiveStatusBarUtils
import com.dalreren.perftest.ScreenUtils2
import com.melvalor.drama.mine.R

/**
 * 穿山甲开屏广告测试页面
 *
 */
class CSJSplashDemoActivity : AppCompatActivity() {

    /**
     * The image size is given in raw pixels, while the express view size is converted to dp
     * through getPx2dp; both cover the full device screen.
     */
    private fun loadSplashAd() {
        val adNative = TTAdSdk.getAdManager().createAdNative(this)
        val screenWidth = ScreenUtils2.getDeviceScreenWidth()
        val screenHeight = ScreenUtils2.getDeviceScreenHeight()
        // The final argument, 3500, is the load timeout handed to the SDK along with the slot and
        // listener.
        adNative.loadSplashAd(
            AdSlot.Builder().setCodeId(CSJCodeFactory.getCSJCodeImpl().getAdCode(CSJAdCodeType.SPLASH))
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setExpressViewAcceptedSize(getPx2dp(screenWidth), getPx2dp(screenHeight))
                .setAdLoadType(TTAdLoadType.PRELOAD).build(), object : TTAdNative.CSJSplashAdListener {
                // Nothing is displayed yet; the ad is only shown once onSplashRenderSuccess fires.
                override fun onSplashLoadSuccess(ad: CSJSplashAd) {
                    ShortDramaLogger.logErrorMsg("tme", "showBottomBannerAd")
                    ToastEx.makeText(
                        ContextListenerHub.getInstance().getContext(),
                        "onSplashLoadSuccess",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onSplashLoadFail(error: CSJAdError) {
                    ShortDramaLogger.logErrorMsg("tme", "onSplashLoadFail ${error.msg}")
                    ToastEx.makeText(
                        ContextListenerHub.getInstance().getContext(),
                        "onSplashLoadFail ${error.msg}",
                        Toast.LENGTH_SHORT
                    ).show()
                    // With no ad to show, the page closes.
                    finishActivity()
                }

                override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                    ToastEx.makeText(
                        ContextListenerHub.getInstance().getContext(),
                        "onSplashRenderSuccess",
                        Toast.LENGTH_SHORT
                    ).show()
                    // A null ad returns without finishing, so the activity stays open showing its
                    // own layout.
                    ad ?: return
                    // The listener is attached before showSplashView so the show, click and close
                    // events reach it.
                    ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                        override fun onSplashAdShow(splashAd: CSJSplashAd?) {
                            ToastEx.makeText(
                                ContextListenerHub.getInstance().getContext(),
                                "onSplashAdShow",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        override fun onSplashAdClick(splashAd: CSJSplashAd?) {
                            ToastEx.makeText(
                                ContextListenerHub.getInstance().getContext(),
                                "onSplashAdClick",
                                Toast.LENGTH_SHORT
                            ).show()
                            // A click closes this page as well, so the user does not come back to
                            // the splash afterwards.
                            finishActivity()
                        }

                        override fun onSplashAdClose(splashAd: CSJSplashAd?, closeType: Int) {
                            ToastEx.makeText(
                                ContextListenerHub.getInstance().getContext(),
                                "onSplashAdClose $closeType",
                                Toast.LENGTH_SHORT
                            ).show()
                            finishActivity()
                        }
                    })
                    // The platform content root is used so that removeAllViews clears the inflated
                    // layout and the splash fills the whole content area.
                    val container = findViewById<ViewGroup>(android.R.id.content)
                    // If the activity is already finishing or has no content root, the ad is not
                    // shown and the page closes.
                    if (container == null || isFinishing) {
                        finishActivity()
                        return
                    }
                    container.removeAllViews()
                    ad.showSplashView(container)
                }

                override fun onSplashRenderFail(ad: CSJSplashAd, csjAdError: CSJAdError) {
                    ShortDramaLogger.logErrorMsg("tme", "onSplashRenderFail")
                    ToastEx.makeText(
                        ContextListenerHub.getInstance().getContext(),
                        "onSplashRenderFail",
                        Toast.LENGTH_SHORT
                    ).show()
                    finishActivity()
                }
            }, 3500
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Light mode is applied to the decor view before setContentView inflates the layout.
        ImmersiveStatusBarUtils.setLightMode((window.decorView), true)
        setContentView(R.layout.activity_csj_splash_demo)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        loadSplashAd()
    }

    /**
     * The single exit used by every failure, click and close path.
     */
    private fun finishActivity() {
        finish()
    }
}
