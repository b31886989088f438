/*
 * Keeps one audio book's statistics fields in a string map and sends that same map with every
 * show, click, duration and play report through StatisticsReporter. Instances come from the
 * Factory companion: create wraps a given map, and fromItemContext fills it from an ItemContext.
 * Each report reads the live map, so fields added earlier, for example by putPlayParams, go out
 * with every later report.
 */
package com.dalreren.perftest

import androidx.annotation.CheckResult
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.stat.bean.PlayParams

/**
 * The map is stored as passed. create(extra) therefore shares the caller's map, and changes on
 * either side show up in later reports.
 */
class AudioBookStatParams private constructor(val data: MutableMap<String, String> = mutableMapOf()) {

    fun putPlayParams(playParams: PlayParams) {
        // The play fields are merged first, so the duration report sent right after already
        // carries them.
        data.putAll(toMap(playParams))
        StatisticsReporter.reportDuration(data)
    }

    fun reportExpose() {
        ShortDramaLogger.i(TAG, "reportExpose")
        StatisticsReporter.reportShow(data)
    }

    fun reportClick(clickType: String, clickName: String) {
        StatisticsReporter.reportClick(data, clickType = clickType, clickName = clickName)
    }

    fun reportVideoJump(clickName: String) {
        StatisticsReporter.reportClick(
            data,
            clickType = "videoJump",
            clickName = clickName
        )
    }

    fun reportVideoState(clickName: String) {
        StatisticsReporter.reportClick(
            data,
            clickType = "videoState",
            clickName = clickName
        )
    }

    fun reportClose() {
        StatisticsReporter.reportPlay(data)
    }

    companion object Factory {
        private const val TAG = "VoiceBookReporter"
        const val POSITION = "position"

        const val PLAY_SCENE = "playScene"

        const val POSITION_ORIGIN = "position_origin"

        fun create(extra: MutableMap<String, String> = mutableMapOf()) =
            AudioBookStatParams(extra)

        @CheckResult
        fun fromItemContext(itemContext: ItemContext): AudioBookStatParams {
            val params = mutableMapOf<String, String>()
            // A missing play scene is sent as "0".
            params[PLAY_SCENE] = itemContext.getPlayScene() ?: "0"
            val statParams = AudioBookStatParams(params)
            // Page params come only from a fragment that is a PageStatistics; for any other
            // fragment, null is passed.
            statParams.addPageParams((itemContext.fragment as? PageStatistics)?.resolveStatSource()?.pageParams())
            return statParams.addModuleParams(itemContext.getVoiceModuleParams())
        }
    }
}
