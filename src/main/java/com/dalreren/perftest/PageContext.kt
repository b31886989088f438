/*
 * Carries an insertion-ordered map of statistics parameters for one page item and hands that map
 * to StatisticsReporter or SearchStatReporter for each event. A context is built either empty or
 * from an ItemContext, where the play scene goes in first, then page parameters, then module
 * parameters. Every report method reads the same shared map, so whatever it holds at call time is
 * what gets sent.
 */
package com.dalreren.perftest

import androidx.annotation.CheckResult
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.app.PageStatistics

class PageContext private constructor(val params: MutableMap<String, String> = LinkedHashMap()) {

    companion object Factory {
        private const val TAG = "ShortDramaReporter"
        const val POSITION_KEY = "position"
        const val DEEP_URL_KEY = "deepUrl"
        const val PLAY_SCENE_KEY = "playScene"
        const val POSITION_ORIGIN_KEY = "position_origin"

        /**
         * The result must be kept, since the returned value from applyModuleParams is the finished
         * context.
         */
        @CheckResult
        fun fromItemContext(itemContext: ItemContext): PageContext {
            // A LinkedHashMap keeps insertion order, so playScene stays the first key.
            val params = LinkedHashMap<String, String>()
            val playScene = PageSourceReporter.getPlayScene(itemContext)
            // A missing play scene is stored as "0", so the key is always present.
            params[PLAY_SCENE_KEY] = playScene ?: "0"
            val pageContext = PageContext(params)

            val pageParams = getPageParams(itemContext)

            if(pageParams != null){
                pageContext.applyPageParams(pageParams)
            }else{
                val statistics = itemContext.fragment as? PageStatistics
                pageContext.applyPageParams(if (statistics != null) statistics.resolveStatSource()?.pageParams() else null)
            }

            return pageContext.applyModuleParams(getModuleParams(itemContext))
        }

        fun empty(): PageContext {
            return PageContext()
        }

        fun create(): PageContext = empty()

        /**
         * create and from are aliases for empty and fromItemContext.
         */
        fun from(itemContext: ItemContext): PageContext = fromItemContext(itemContext)
    }

    fun reportExpose() {
        ShortDramaLogger.i(TAG,"reportExpose")
        StatisticsReporter.reportShow(params)
    }

    fun reportSearchResult(
        searchType: String, searchName: String, searchPosition: String, searchCounts: String, resultShowType: String, matchLabel: String
    ) {
        SearchStatReporter.reportSearchResults(params, searchType, searchName, searchPosition, searchCounts, resultShowType, matchLabel)
    }

    /**
     * JvmOverloads gives Java callers a one-argument form in which clickName is empty.
     */
    @JvmOverloads
    fun reportClick(clickType: String, clickName: String = "") {
        StatisticsReporter.reportClick(params, clickType, clickName)
    }

    /** A click event of [clickType] (with [clickName] when the caller names the item). */
    @JvmOverloads
    fun report(clickType: String, clickName: String = "") {
        reportClick(clickType, clickName)
    }

    /** The controller views' name for [report]. */
    @JvmOverloads
    fun reportEvent(clickType: String, clickName: String = "") {
        report(clickType, clickName)
    }

    /**
     * Sends a click with the fixed type "videoJump" and the given name.
     */
    fun reportVideoJump(clickName: String) {
        StatisticsReporter.reportClick(params, "videoJump", clickName)
    }

    /**
     * Sends a click with the fixed type "videoState" and the given name.
     */
    fun reportVideoState(clickName: String) {
        StatisticsReporter.reportClick(params, "videoState", clickName)
    }

    /**
     * Goes to the function-click event instead of reportClick.
     */
    fun reportClickType(clickType: String) {
        StatisticsReporter.reportFunctionClick(params, clickType)
    }

    /**
     * Sends the function-button show event with the current params.
     */
    fun reportDismiss() {
        StatisticsReporter.reportFunctionButtonShow(params)
    }

    fun reportFeedback(feedBackCode: String, copyWriting: String) {
        StatisticsReporter.reportFeedback(params, feedBackCode, copyWriting)
    }

    fun reportSearchClick(searchType: String, searchName: String, searchPosition: String) {
        SearchStatReporter.reportSearchClick(params, searchType, searchName, searchPosition)
    }
}
