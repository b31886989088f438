/*
 * Sends one ep_unlock stat event per call. The event carries the unlock reason, the unlockable
 * episode count and a success flag, and the page, module and widget params are flattened into it
 * as extra fields.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder

/**
 * 解锁消费埋点工具
 */
object EpUnlockStats {

    /**
     * @param pageParams    页面参数
     * @param moduleParams  模块参数
     * @param widgetParams  组件参数
     * @param unlockReason  解锁原因
     * @param unlockMaxEp   当前可解锁的集数
     * @param failReason    解锁失败原因
     *
     * 根据[failReason]是否是空值或者为"-1"来决定[result]
     */
    fun reportEpUnlock(
        pageParams: PageParams?,
        moduleParams: ModuleParams?,
        widgetParams: WidgetParams?,
        unlockReason: String,
        unlockMaxEp: Int,
        failReason: String? = null
    ) {
        // Null, empty and "-1" all count as success, so failReason "timeout" gives false and "-1"
        // gives true.
        val result = (failReason.isNullOrEmpty() || failReason == "-1")

        // A null failReason is sent as "-1", so the failReason field is present on every event; an
        // empty string is sent unchanged.
        ModelStatBuilder.create("client_type", "ep_unlock")
            .putString("unlockReason", unlockReason)
            .putString("unlockMaxEp", unlockMaxEp.toString())
            .putString("result", if (result) "1" else "0")
            .putString("failReason", (failReason ?: "-1"))
            .putParams(PageParamsUtils.pageParamsToMap(pageParams))
            .putParams(ModuleParamsMapper.toModuleParamMap(moduleParams))
            .putParams(WidgetParamsMapper.toParamsMap(widgetParams))
            .commitShortDrama()
    }
}
