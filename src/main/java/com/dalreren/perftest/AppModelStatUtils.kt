/*
 * Sends an app-start statistic each time the app comes to the foreground. onAppBackground stamps
 * the time and resets the page id, and onAppForeground queues a ReportTask on the disk IO
 * executor. The task reports only if at least 30 seconds have passed since that stamp and it is
 * running in the main process. The first report sent is typed "launch" and later ones
 * "moveToFront". The first report also registers, once, a login listener that republishes the
 * personalized-recommendation flag and statistic user info on each login callback.
 */
package com.dalreren.perftest

import android.app.Activity
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.login.yoli.KKUAUtils
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.yoli.commoninterface.app.init.ProcessInfoSupplier
import com.heytap.yoli.component.statistic_api.stat.StatProxy
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import com.heytap.yoli.h5.jsinterface.widget.JsWidgetManager
import com.heytap.yoli.push.reddot.RedDotUtil
import com.melvalor.drama.widget.followdrama.FollowDramaWidgetManager

/**
 * Reports app start on each return to the foreground, unless it comes within 30 seconds of going
 * to background.
 */
object AppModelStatUtils : AppLifecycleListener {

    /**
     * Despite its name, this holds the time the app last went to background; it stays 0 until
     * then, so the first foreground passes the interval check.
     */
    private var appForegroundTime: Long = 0L
    /**
     * Milliseconds, 30000; Int, widened to Long in the comparison.
     */
    private const val REPORT_INTERVAL = 30 * 1000
    /**
     * Cleared only after a report is actually sent, so a foreground skipped by either check leaves
     * the next report typed "launch".
     */
    private var firstLaunch = true
    private var isLoginListenerRegistered = false
    /**
     * Sent with each report; reset to "-1" on every background, so a report carries the "-1"
     * unless updatePageId ran since.
     */
    private var pageId = "-1"

    class ReportTask : BackgroundTask2("launcherApp") {

        override fun execute() {
            // Measured when the task runs, not when onAppForeground fired: background at 100000
            // and task at 120000 gives 20000 < 30000 and nothing is sent; at 140000 it gives 40000
            // and reports.
            if (System.currentTimeMillis() - appForegroundTime < REPORT_INTERVAL) {
                if (DebugConfig.DEBUG) {
                    Logger3.log(TAG, "report interval < $REPORT_INTERVAL, appForegroundTime = $appForegroundTime, currentTime = ${System.currentTimeMillis()}")
                }
                return
            }
            if (!ProcessInfoSupplier.isProcess(ProcessInfoSupplier.ProcessEnum.Main)) {
                if (DebugConfig.DEBUG) {
                    Logger3.log(TAG, "is not Main thread")
                }
                return
            }
            // Done here, so registration waits for the first report that passes both checks.
            registerLoginListener()
            // Common params are refreshed before reportAppStart so the report uses current values.
            StatProxy.setCommonParams(StatisticManager.getCommonParams())
            RedDotUtil.setShouldRefresh(true)

            val type = if (firstLaunch) "launch" else "moveToFront"
            AppStatReporter.reportAppStart(type, pageId, DebugConfig.ORIGIN, false, AppSession.getSessionId())
            firstLaunch = false
        }
    }

    private fun scheduleReport() {
        AppExecutors.runOnDiskIO(ReportTask())
    }

    override fun onAppBackground(lastFocusedActivity: Activity) {
        appForegroundTime = System.currentTimeMillis()
        updatePageId("-1")
        AppSession.markBackground()
    }

    override fun onAppForeground(lastFocusedActivity: Activity, isColdStart: Boolean) {
        // Every foreground schedules a report (the task skips one within the interval); widget cards
        // are checked on cold starts only.
        scheduleReport()
        if (isColdStart) {
            reportWidgetCards()
        }
    }

    private fun reportWidgetCards() {
        if (FollowDramaWidgetManager.isWidgetSizeChange()) {
            StatReporter2.reportWidgetCheck(
                "widget_card",
                "我的剧单"
            )
        }
        if (JsWidgetManager.isWidgetSizeChange()) {
            StatReporter2.reportWidgetCheck(
                "widget_reward",
                "福利任务桌面卡"
            )
        }
    }

    private fun registerLoginListener() {
        if (!isLoginListenerRegistered) {
            isLoginListenerRegistered = true
            // Guarded by the flag above, so repeated reports add just one listener.
            ProviderRegistry.getProvider(IUniformLoginService::class.java)
                .addLoginListener(PersonalizedRecommendListener())
        }
    }

    fun updatePageId(dp: String) {
        pageId = dp
    }

    private class PersonalizedRecommendListener : LoadCallback {

        override fun onLoaded(userInfo: LoginUserInfo?) {
            // A null userInfo or a null or empty token counts as logged out.
            val hasLogin = !userInfo?.token.isNullOrEmpty()
            // When logged in, the flag is also forced false while the login dialog is showing;
            // logged out, only the switch decides.
            if (hasLogin) {
                LiveDataBus.get().with("personalized_recommend_change").postValue(
                    AppSpStore.isPersonalizedSwitchOn() &&
                            !ProviderRegistry.getProvider(IUniformLoginService::class.java).isLoginDialogShowing()
                )
            } else {
                LiveDataBus.get().with("personalized_recommend_change").postValue(AppSpStore.isPersonalizedSwitchOn())
            }
            // 用登录回调的用户信息设置埋点公参
            StatisticManager.setUserInfo(userInfo)
            KKUAUtils.clearCache()
        }

    }

    private const val TAG = "AppModelStatUtils"

}
