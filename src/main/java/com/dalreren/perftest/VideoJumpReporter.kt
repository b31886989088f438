package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams

/**
 * The click event sent when a card opens a drama: the card's module, the drama at the card's
 * position and the page, later values winning on shared keys.
 */
object VideoJumpReporter {

    @JvmStatic
    fun report(
        position: Int,
        moduleParams: ModuleParams?,
        drama: ShortDramaInfo?,
        pageParams: PageParams?,
        clickType: String,
        clickName: String
    ) {
        PageContext.create().applyModuleParams(moduleParams)
            .applyOptionalShortDrama(position, drama, drama?.currentEpisode)
            .applyPageParams(pageParams)
            .reportClick(clickType, clickName)
    }
}
