package com.heytap.common.ad.csj

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.dalreren.perftest.Logger3
import com.heytap.common.ad.constants.FlowAdType
import com.heytap.common.ad.csj.constants.CSJConst
import com.heytap.common.ad.csj.utils.CSJAdCodeType
import com.heytap.common.ad.csj.utils.CSJCodeFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import java.lang.ref.WeakReference
import kotlin.coroutines.resume

/**
 * Entry to the CSJ (Pangle) ad SDK: whether it is ready, which splash sources the app can show,
 * and loading a CSJ splash ad.
 */
object CSJAdManager {

    private const val TAG = CSJConst.TAG

    /** How long the SDK may take to load a splash ad, in ms. */
    private const val SPLASH_LOAD_TIMEOUT_MS = 3000

    @Volatile
    private var initialized = false

    /**
     * Makes the SDK ready once and tells whether it is. With [permissionEnabled] the SDK may ask
     * for its device permissions on the way.
     */
    @JvmStatic
    @Synchronized
    fun checkInit(permissionEnabled: Boolean): Boolean {
        if (!initialized) {
            val manager = TTAdSdk.getAdManager()
            initialized = manager != null
            Logger3.log(TAG, "checkInit permission:$permissionEnabled ready:$initialized")
        }
        return initialized
    }

    /** Splash sources the app has a loader for: the union (mob) SDK and CSJ. */
    @JvmStatic
    fun getSupportSplashAdTypeSet(): Set<FlowAdType> = setOf(FlowAdType.UNION_SDK, FlowAdType.CSJ_SDK)

    /**
     * Loads one CSJ splash ad for the activity in [reference]; null when the activity is gone, the
     * SDK is not ready, or the SDK has no ad.
     */
    suspend fun loadCsjSplashAd(reference: WeakReference<Activity>): CSJSplashAd? {
        val activity = reference.get()
        if (activity == null || activity.isFinishing) {
            Logger3.log(TAG, "loadCsjSplashAd activity gone")
            return null
        }
        if (!checkInit(false)) {
            Logger3.log(TAG, "loadCsjSplashAd sdk not init")
            return null
        }
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        val metrics = activity.resources.displayMetrics
        val adSlot = AdSlot.Builder()
            .setCodeId(CSJCodeFactory.getCSJCodeImpl().getAdCode(CSJAdCodeType.SPLASH))
            .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
            .build()
        return suspendCancellableCoroutine { continuation ->
            adNative.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
                override fun onSplashLoadSuccess(ad: CSJSplashAd) {
                    Logger3.log(TAG, "onSplashLoadSuccess")
                }

                override fun onSplashLoadFail(error: CSJAdError) {
                    Logger3.log(TAG, "onSplashLoadFail ${error.code} ${error.msg}")
                    if (continuation.isActive) continuation.resume(null)
                }

                override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                    if (continuation.isActive) continuation.resume(ad)
                }

                override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
                    Logger3.log(TAG, "onSplashRenderFail ${error.code} ${error.msg}")
                    if (continuation.isActive) continuation.resume(null)
                }
            }, SPLASH_LOAD_TIMEOUT_MS)
        }
    }
}
