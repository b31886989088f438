package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams

/**
 * Show and play events of a web page inside the app; the page params carry the page's domain and
 * address.
 */
object WebStatReporter {

    @JvmStatic
    fun reportWebShow(pageParams: PageParams?, moduleParams: ModuleParams?, drama: ShortDramaInfo?) {
        val context = PageContext.create().applyModuleParams(moduleParams)
        drama?.let { context.applyShortDramaInfo(it, it.currentEpisode) }
        context.applyPageParams(pageParams).reportExpose()
    }

    /**
     * A play event [clickType] on the page at [url]; [clickName] names it (else the address), and
     * [extra] adds the caller's own fields.
     */
    @JvmStatic
    fun reportPlayClick(
        pageParams: PageParams?,
        moduleParams: ModuleParams?,
        drama: ShortDramaInfo?,
        clickType: String,
        clickName: String?,
        url: String,
        extra: Map<String, String>?
    ) {
        val context = PageContext.create().applyModuleParams(moduleParams)
        drama?.let { context.applyShortDramaInfo(it, it.currentEpisode) }
        extra?.let { context.putAll2(it) }
        context.applyPageParams(pageParams).reportClick(clickType, clickName ?: url)
    }
}
