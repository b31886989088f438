/*
 * Sends analytics events for two short drama card modules: a random card and a carousel of
 * selected cards. Each function builds a ModuleParams whose ID and name match, turns the
 * ItemContext into a PageContext, applies those params and a fixed playScene of 0, then fires one
 * report. The selected-card functions that take drama data also attach it with its position
 * through applyShortDrama. The functions share no state, so callers may invoke them in any order.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.playlet.data.SelectCardBean
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.applyModuleParams
import com.dalreren.perftest.applyShortDrama
import com.dalreren.perftest.putPairs

object RandomAndSelectReportUtil {
    private const val TAG = "RandomAndSelectReportUtil"
    fun reportRandomDramaCardShow(itemContext: ItemContext) {
        val params = ModuleParams(
            moduleID = "dp_random_drama_card",
            moduleName = "dp_random_drama_card"
        )
        PageContext.fromItemContext(itemContext).applyModuleParams(params)
            .putPairs("playScene" to "0").reportClick("videoCard")
    }

    fun reportRandomDramaCardClick(itemContext: ItemContext) {
        val params = ModuleParams(
            moduleID = "dp_random_drama_card",
            moduleName = "dp_random_drama_card"
        )
        PageContext.fromItemContext(itemContext).applyModuleParams(params)
            .putPairs("playScene" to "0").reportExpose()
    }

    fun reportSelectCardListShow(
        itemContext: ItemContext,
        selectCardList: List<SelectCardBean>? = arrayListOf()
    ) {
        // A non-null empty list returns early without logging; a null list is logged with a null
        // size and then reports nothing, because the safe call skips the loop.
        if (selectCardList != null && selectCardList.isEmpty()) {
            return
        }
        val params = ModuleParams(
            moduleID = "dp_select_drama_card",
            moduleName = "dp_select_drama_card"
        )
        ShortDramaLogger.e(TAG) { "手动曝光横滑list:${selectCardList?.size}" }
        // A fresh PageContext is built for each item, so no pairs or drama data carry over between
        // items; the list index becomes the reported position, so the third card reports position
        // 2.
        selectCardList?.withIndex()?.forEach {
            PageContext.fromItemContext(itemContext).applyModuleParams(params)
                .putPairs("playScene" to "0")
                .applyShortDrama(it.index, it.value.data).reportExpose()
        }
    }

    fun reportSelectDramaCardShow(itemContext: ItemContext, data: ShortDramaInfo, pos: Int) {
        val params = ModuleParams(
            moduleID = "dp_select_drama_card",
            moduleName = "dp_select_drama_card"
        )
        PageContext.fromItemContext(itemContext).applyModuleParams(params)
            .putPairs("playScene" to "0")
            .applyShortDrama(pos, data).reportClick("videoCard")
    }

    fun reportSelectDramaCardClick(itemContext: ItemContext) {
        val params = ModuleParams(
            moduleID = "dp_select_drama_card",
            moduleName = "dp_select_drama_card"
        )
        PageContext.fromItemContext(itemContext).applyModuleParams(params)
            .putPairs("playScene" to "0").reportExpose()
    }
}
