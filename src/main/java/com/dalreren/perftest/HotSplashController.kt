/*
 * On a foreground event that is not the first one, opens the splash page through the splash
 * service, but only when no tracked activity is alive and the hot-splash feature is enabled; each
 * failed check returns early without opening anything.
 */
package com.dalreren.perftest

import android.app.Activity
import com.heytap.yoli.commoninterface.splash.provide.connector.ISplashService
import com.melvalor.drama.widget.splash.DramaSplashManager

object HotSplashController : AppLifecycleListener {

    private const val TAG = "HotSplashController"

    override fun onAppForeground(lastFocusedActivity: Activity, isFirstForeground: Boolean) {
        super.onAppForeground(lastFocusedActivity, isFirstForeground)
        if (isFirstForeground) {
            // 冷启动不显示热启广告
            return
        }
        // 如果存在正在显示的页面，不显示广告
        if ((ContextListenerHub.getInstance().appContext as? ActivityTracker)?.hasActivityAlive() == true) {
            return
        }
        // feature未开启，不显示广告
        if (!DramaSplashManager.showHotSplashEnable(null)) {
            return
        }
        val splashService = ProviderRegistry.getProvider(ISplashService::class.java)

        // Falls back to the application context itself when it is not a tracker or the tracker has
        // no top fragment activity.
        val activity = ContextListenerHub.getInstance().appContext.let {
            (it as? ActivityTracker)?.getTopFragmentActivity() ?: it
        }
        splashService.openSplashPage(activity, "")
    }
}
