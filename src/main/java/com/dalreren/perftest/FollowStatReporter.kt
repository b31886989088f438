package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder

/**
 * Statistics of following a drama from a play page.
 */
object FollowStatReporter {

    /**
     * The follow button was clicked: a content click with the page, module and drama fields, the
     * follow source ([addSource], e.g. "click_follow") as its click type, the list position and the
     * page's extra info ("-1" when none).
     */
    fun reportFollowClick(
        pageParams: PageParams?,
        moduleParams: ModuleParams?,
        widgetParams: WidgetParams?,
        addSource: String,
        position: Int,
        extraInfo: String?
    ) {
        ModelStatBuilder.create("content_type", "content_click")
            .putParams(pageParams.toMap())
            .putParams(moduleParams.toMap())
            .putParams(widgetParams.toMap())
            .putString("clickType", addSource)
            .putString("clickName", "follow")
            .putString("position", position.toString())
            .putString("extraInfo", extraInfo ?: "-1")
            .commitShortDrama()
    }
}
