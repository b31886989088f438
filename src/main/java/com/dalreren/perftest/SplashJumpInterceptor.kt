package com.dalreren.perftest

import android.app.Activity
import android.content.Intent
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.jump.deeplink.CommonDeeplink

/**
 * Lets a splash opened by an outside deep link skip its own flow: once the privacy agreement is
 * given, the link in the intent's data is routed at once and the splash finishes after the target's
 * enter animation. Without a link or the agreement, or when no route takes the link, the splash runs
 * as usual and routes the link itself.
 */
class SplashJumpInterceptor {

    fun shouldIntercept(activity: Activity, intent: Intent?): Boolean {
        val uri = intent?.data ?: return false
        val privacy = ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
        if (privacy == null || !privacy.isPrivacyAgreed()) {
            return false
        }
        val strategy = CommonDeeplink.DeeplinkStrategy()
            .setFromAppPush("notification_push" == uri.getQueryParameter("openFrom"))
        val routed = try {
            tryRouteDeeplink(uri.toString(), activity, null, strategy)
        } catch (e: Exception) {
            Logger3.error(TAG, "route $uri failed: $e")
            false
        }
        Logger3.info(TAG, "intercept $uri: $routed")
        if (routed) {
            activity.window.decorView.postDelayed({ activity.finish() }, FINISH_DELAY_MS)
        }
        return routed
    }

    private companion object {
        const val TAG = "SplashJumpInterceptor"
        const val FINISH_DELAY_MS = 500L
    }
}
