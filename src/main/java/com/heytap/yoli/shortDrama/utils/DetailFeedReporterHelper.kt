/*
 * Builds widget and follow statistics for the drama detail feed and sends them through
 * FollowStatReporter and StatReporter2. Each entry point reads the episode position and play scene
 * from an IPlayablePage, turns the drama into WidgetParams, and reports. Page params are read only
 * when the page also implements PageStatistics. watchAddWidgetResult reports "2" at once when
 * widgets can't be added. Otherwise it registers a WidgetAddCallback, whose later success or
 * failure reports "1" or "0" through the same popup report.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.video.unified.biz.entity.EpiPosition
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.dalreren.perftest.FollowStatReporter
import com.dalreren.perftest.IPlayablePage
import com.dalreren.perftest.StatReporter2
import com.dalreren.perftest.WidgetParams
import com.melvalor.drama.widget.followdrama.FollowDramaWidgetManager

class DetailFeedReporterHelper {

    /**
     * 点击追剧按钮
     */
    fun reportFollowClick(
        iPlayablePage: IPlayablePage,
        type: Int,
        shortDramaInfo: ShortDramaInfo,
        params: ModuleParams?,
        index: Int,
        extraInfo: String?
    ) {
        // Only types 0 and 4 map to a tag; any other type yields null, so the early return below
        // skips reporting entirely.
        val tag: String? = when (type) {
            0,
            4,
            -> "click_follow"

            else -> null
        }
        if (tag.isNullOrEmpty()) return
        val pageParams = (iPlayablePage as? PageStatistics)?.pageParams()
        val widgetParams = convertToWidgetParams(
            shortDramaInfo, iPlayablePage.getEpiPosition(), iPlayablePage.getPlayScene()
        )
        FollowStatReporter.reportFollowClick(pageParams, params, widgetParams, tag, index, extraInfo)
    }

    /**
     * 上报组件创建弹窗结果
     */
    fun reportWidgetCreatePopup(
        shortDramaInfo: ShortDramaInfo,
        createReason: String,
        resultValue: String,
        params: PageParams?,
        position: EpiPosition?,
        playScene: String? = null,
    ) {
        val widgetParams = convertToWidgetParams(
            shortDramaInfo, position, playScene
        )
        StatReporter2.reportWidgetCreate(
            params,
            ModuleParams(moduleType = "popup", moduleID = "widget_create_popup"),
            widgetParams,
            createReason,
            "widget_card",//组件类型
            "我的剧单",
            resultValue
        )
    }

    /**
     * Reports the outcome of an add-widget attempt for the given trigger type, either immediately
     * or once the widget manager answers.
     */
    fun watchAddWidgetResult(
        iPlayablePage: IPlayablePage,
        type: Int, shortDramaInfo: ShortDramaInfo
    ) {
        val position = iPlayablePage.getEpiPosition()
        val playScene = iPlayablePage.getPlayScene()
        val pageParams = (iPlayablePage as? PageStatistics)?.pageParams()

        // For example, type 1 reports as panelAdd, while an unmapped type such as 3 leaves
        // typeName null, so nothing is ever reported for it.
        val typeName = when (type) {
            0, 4 -> "click_follow"
            1 -> "panelAdd"
            2 -> "adpop"
            11 -> "taskRetainpopAdd"
            else -> null
        }

        // Captures the values read above so a later callback reports with them; it reports only
        // when its first argument equals the requested type and a name exists.
        val reportAddWidgetResult = { type_f: Int, typeName_f: String?, result_f: String ->
            if (type_f == type && typeName_f != null) {
                reportWidgetCreatePopup(
                    shortDramaInfo,
                    typeName_f,
                    result_f,
                    pageParams,
                    position,
                    playScene
                )
            }
        }

        val followDramaWidgetManager = FollowDramaWidgetManager.Companion
        if (!followDramaWidgetManager.getInstance().isSupportAddWidget()) {
            // Without widget support no callback is registered and the result is reported as 2
            // right away.
            reportAddWidgetResult.invoke(type, typeName, "2")
        } else {
            val widgetAddCallback = WidgetAddCallback(
                reportAddWidgetResult, typeName
            )
            followDramaWidgetManager.getInstance()
                .addCallback(widgetAddCallback)
        }
    }

    /** The drama's widget fields at the page's focused episode position. */
    private fun convertToWidgetParams(info: ShortDramaInfo, position: EpiPosition?, playScene: String?): WidgetParams =
        createDramaWidget(info, position?.episode, position?.position, playScene)

    class WidgetAddCallback(
        val function: (Int, String?, String) -> Unit,
        val typeName: String?
    ) :
        FollowDramaWidgetManager.WidgetAddCallback {
        override fun onFailure(code: Int, reason: String) {
            // Failure passes the manager's code where the type is expected, so it reports 0 only
            // when that code equals the requested type.
            function.invoke(code, typeName, "0")
        }

        override fun onSuccess(type: Int) {
            function.invoke(type, typeName, "1")
        }
    }
}
