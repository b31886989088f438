package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams

/**
 * Events of a web search page: its load failures, the videos it opens and the pop-ups it shows.
 */
object PageStatReporter {

    /** A failed or empty load, sent as a click event of [clickType]. */
    @JvmStatic
    fun reportLoadFailed(pageParams: PageParams?, clickType: String) {
        PageContext.create().applyPageParams(pageParams).reportClick(clickType)
    }

    @JvmStatic
    fun reportVideoJump(
        position: Int,
        moduleParams: ModuleParams?,
        drama: ShortDramaInfo?,
        pageParams: PageParams?,
        clickType: String,
        clickName: String
    ) {
        VideoJumpReporter.report(position, moduleParams, drama, pageParams, clickType, clickName)
    }

    /** A pop-up shown at [position] of the module, for [drama] when it concerns one. */
    @JvmStatic
    fun reportPopShow(position: Int, moduleParams: ModuleParams?, drama: ShortDramaInfo?, pageParams: PageParams?) {
        PageContext.create().applyModuleParams(moduleParams)
            .applyOptionalShortDrama(position, drama, drama?.currentEpisode)
            .applyPageParams(pageParams)
            .reportExpose()
    }
}
