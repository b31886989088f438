/*
 * Measures each foreground session of the app, reports how it ended, and ties the frame-rate
 * monitor and FPS overlay to foreground state. onAppForeground records a wall-clock start and an
 * elapsedRealtime start. onAppBackground subtracts that start from a new elapsedRealtime reading,
 * classifies the exit with getExitWay, and passes the duration, both wall-clock times, the exit
 * way and the current page to AppStatReporter.reportAppExit. The two start fields are shared
 * between the callbacks, so a background event before any foreground event is measured against 0.
 * Frame-rate monitoring starts on foreground and stops on background, when the overlay is also
 * hidden.
 */
package com.dalreren.perftest

import android.app.Activity
import android.os.SystemClock
import com.heytap.common.perfmonitor.framerate.PerfFrameRateMonitor
import com.heytap.mid_kit.common.base.BaseActivity
import com.heytap.yoli.commoninterface.maintabact.provide.connector.IMainTabActService
import com.heytap.yoli.component.utils.FpsFloatWindow

object AppRunningReporter : AppLifecycleListener {

    private const val TAG = "App2RunningBackGroundReport"
    private const val EXIT_WAY_BACK_KEY = "backKey"
    private const val EXIT_WAY_LINK_SWITCH = "linkSwitch"
    private const val EXIT_WAY_OTHER = "other"

    /**
     * Wall-clock start from TimeProvider, reported as is alongside the end time.
     */
    private var appRunningStartTime: Long = 0
    /**
     * Monotonic start used only for the duration, so changes to the device clock do not skew it.
     */
    private var appRunningStart: Long = 0


    override fun onAppBackground(lastFocusedActivity: Activity) {
        val appRunningEndTime = TimeProvider.getInstance().getCurrentTime()
        val appRunningEnd = SystemClock.elapsedRealtime()
        // For example, a start of 5000 and an end of 65000 give a 60000 ms session.
        val appRunningElapsed: Long = appRunningEnd - appRunningStart
        val sourcePageInfo = PageDataProvider.getCurrentPageData()
        val exitWay: String = getExitWay(lastFocusedActivity)
        // "-1" is reported when there is no current page data.
        val pageId: String = sourcePageInfo?.pageId ?: "-1"
        AppStatReporter.reportAppExit(appRunningElapsed, appRunningStartTime, appRunningEndTime, exitWay, pageId, sourcePageInfo?.pageParams)
        if (DebugConfig.DEBUG) {
            Logger3.info(
                TAG,
                "appRunningStartTime=" + appRunningStartTime + ",appRunningEndTime=" + appRunningEndTime + ",appRunningElapsed=" + appRunningElapsed + ",getCurrentActivity:" + lastFocusedActivity.javaClass.getSimpleName()
            )
        }

        PerfFrameRateMonitor.stopFrameRateMonitor()
        FpsFloatWindow.hide(false)
    }

    override fun onAppForeground(lastFocusedActivity: Activity, sameProcess: Boolean) {
        appRunningStartTime = TimeProvider.getInstance().getCurrentTime()
        appRunningStart = SystemClock.elapsedRealtime()
        if (DebugConfig.DEBUG) {
            Logger3.debug(TAG, "appRunningStartTime=$appRunningStartTime,appRunningStart=$appRunningStart")
        }
        PerfFrameRateMonitor.startFrameRateMonitor(true)
        if (isPerfMonitorEnabled()) {
            // The overlay appears only when the FPS setting is on and overlay permission is
            // granted.
            if (PermissionUtils.isOverlayPermissionGranted(lastFocusedActivity)) {
                FpsFloatWindow.show()
            }
        }
    }

    private fun isPerfMonitorEnabled() = AppSpStore.isFpsDetectEnabled()

    /**
     * Starts from the activity's simple class name and replaces it with the tracker's name only
     * for an instance of the main activity class.
     */
    private fun getExitPage(activity: Activity): String {
        var appExitPage: String = activity.javaClass.simpleName
        // The cast throws ClassCastException unless the context from ConfigProvider implements
        // ActivityTracker.
        val activityTracker = ConfigProvider.getInstance().context as ActivityTracker
        if (activityTracker.getMainActivityClass().isInstance(activity)) {
            appExitPage = activityTracker.getActivityName(activity)
        }
        if (DebugConfig.DEBUG) {
            Logger3.info(TAG, appExitPage + "-=-------------=-=-=---=-=-getAppExitPage")
        }
        return appExitPage
    }

    private fun getExitWay(activity: Activity): String {
        var exitWay = EXIT_WAY_LINK_SWITCH
        // A set push flag is consumed by resetting it to null, so it marks only one exit as a link
        // switch, and the classification below is skipped.
        if ((AppStatReporter.pushFlag == true)) {
            AppStatReporter.pushFlag = null
            return exitWay
        }
        val activityTracker = ConfigProvider.getInstance().context as ActivityTracker
        // An immersive BaseActivity gives backKey unless home was pressed. Otherwise, a non-main
        // or ignored activity gives other. Only a main activity that is not ignored keeps the
        // linkSwitch default.
        if (ProviderRegistry.getProvider(
                IMainTabActService::class.java
            ).isImmersive(activity) && activity is BaseActivity
        ) {
            exitWay = if (!activity.isHomePress()) {
                EXIT_WAY_BACK_KEY
            } else {
                EXIT_WAY_OTHER
            }
        } else if (!activityTracker.getMainActivityClass().isInstance(activity) || activityTracker.isActivityIgnored(
                activity
            )
        ) {
            exitWay = EXIT_WAY_OTHER
        }
        if (DebugConfig.DEBUG) {
            Logger3.info(TAG, exitWay + "-=-------------=-=-=---=-=-getExitWay")
        }
        return exitWay
    }
}
