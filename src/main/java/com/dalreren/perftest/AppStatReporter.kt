/*
 * Builds and commits two client-type statistics events through ModelStatBuilder: one when the app
 * quits and one when it starts. Each call creates a fresh builder, adds typed fields and commits
 * it, so no per-event state is kept between calls.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder

/**
 * Description 应用数据上报
 */
object AppStatReporter {
    var pushFlag : Boolean? = null
    /**
     * 应用退出上报
     */
    fun reportAppExit(
        duration: Long,
        startTime: Long,
        exitTime: Long,
        appExitWay: String,
        pageId: String,
        params: PageParams? = null
    ) {
        ModelStatBuilder
            .create("client_type", "client_quit")
            .putLong("appStartTime", startTime)
            .putLong("appExitTime", exitTime)
            .putLong("appDuration", duration)
            .putString("appExitWay", appExitWay)
            .putString("pageID", pageId)
            .putParams(PageParamsUtils.pageParamsToMap(params))
            .commitShortDrama()
    }

    /**
     * 应用启动上报
     */
    fun reportAppStart(openType: String?, deepLink: String?, origin: String?,flag : Boolean,pushMsgId: String) {
        // Push permission is read at the moment of reporting and sent as 1 when enabled, 0
        // otherwise.
        val ifOpenPush = if (DevToolsChecker.isPushEnabled(ContextListenerHub.instance.getContext())) {
            1
        } else {
            0
        }
        ModelStatBuilder
            .create("client_type", "client_start")
            .putString("openType", openType)
            .putString("deepLink", deepLink)
            .putInt("ifOpenPush", ifOpenPush)
            .putString("origin",origin)
            .putString("pushMsgId",if (pushMsgId.isEmpty()){"-1"}else{pushMsgId})
            .commitShortDrama()
    }
}
