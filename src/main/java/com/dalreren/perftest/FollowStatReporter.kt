package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder

/**
 * Follow (binge-watch) stat events.
 */
object FollowStatReporter {

    /**
     * A drama followed from [followSource] ("click_follow"...): the page, module and drama fields,
     * the reward step it earned ([rewardIndex], -1 for none) and why no reward came ([failReason]).
     */
    fun reportFollowClick(
        params: PageParams?,
        moduleParams: ModuleParams?,
        widgetParams: WidgetParams?,
        followSource: String,
        rewardIndex: Int,
        failReason: String?
    ) {
        ModelStatBuilder
            .create("client_type", "follow_click")
            .putParams(params.toMap())
            .putParams(moduleParams.toMap())
            .putParams(widgetParams.toMap())
            .putString("followSource", followSource)
            .putString("rewardIndex", rewardIndex.toString())
            .putString("failReason", failReason ?: "-1")
            .commitShortDrama()
    }
}
