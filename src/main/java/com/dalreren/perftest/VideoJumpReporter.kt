package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.melvalor.drama.provider.IHomeModuleProvider

/**
 * The click event sent when a card opens a drama: the home module's drama event (the card's module,
 * the drama at the card's position and the page, later values winning on shared keys).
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
        ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
            .reportDramaEvent(position, moduleParams, drama, pageParams, clickType, clickName)
    }
}
