/*
 * Sends short drama statistics events for home modules and search. The exposure, click, search
 * click and custom events are passed to the registered IHomeModuleProvider. The search error and
 * block_web_success events are built and committed here with ModelStatBuilder, putting the page
 * params in as a map.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder
import com.melvalor.drama.provider.IHomeModuleProvider

object ModuleStatReporter {

    /**
     * 上报模块内部曝光
     */
    fun reportModuleExpose(
        position: Int,
        moduleParam: ModuleParams?,
        dramaInfo: ShortDramaInfo?,
        pageParams: PageParams?
    ) {
        ProviderRegistry.getProvider(IHomeModuleProvider::class.java).reportDramaItemClick(position, moduleParam, dramaInfo,pageParams)
    }

    /**
     * 上报模块内部点击
     */
    fun reportModuleClick(
        position: Int,
        moduleParam: ModuleParams?,
        dramaInfo: ShortDramaInfo?,
        pageParams: PageParams?,
        clickType: String,
        clickName: String
    ) {
        // The provider is looked up again on every call, so nothing is cached between reports.
        ProviderRegistry.getProvider(IHomeModuleProvider::class.java).reportDramaEvent(position, moduleParam, dramaInfo,pageParams, clickType, clickName)
    }

    /**
     * 上报搜索点击事件
     */
    fun reportSearchClick(
        pageParams: PageParams?,
        searchType: String,
        searchName: String,
        searchPosition: String
    ) {
        // The search type, name and position are passed in the same order they arrive.
        ProviderRegistry.getProvider(IHomeModuleProvider::class.java).reportSearchClick(pageParams, searchType, searchName,searchPosition)
    }

    // 自定义埋点
    fun reportCustomEvent(extra: HashMap<String, String>, pageParams: PageParams?, clickType: String) {
        ProviderRegistry.getProvider(IHomeModuleProvider::class.java).reportModuleExpose(extra, pageParams, clickType)
    }

    /**
     * 搜索上报
     */
    fun reportSearchError(pageParams: PageParams?, searchException: String?, source: String? = null) {
        // A null source or exception is sent as "-1", so the goUrl and searchException fields are
        // always present.
        ModelStatBuilder.create("client_type", "search_error")
            .putParams(PageParamsUtils.pageParamsToMap(pageParams))
            .putString("goUrl", source ?: "-1")
            .putString("searchException", searchException ?: "-1")
            .commitShortDrama()
    }

    /**
     * 上报 block_web_success 事件
     */
    fun reportBlockWebSuccess(pageParams: PageParams?, source: String?) {
        // As in reportSearchError, a null source is sent as goUrl "-1".
        ModelStatBuilder.create("client_type", "block_web_success")
            .putParams(PageParamsUtils.pageParamsToMap(pageParams))
            .putString("goUrl", source ?: "-1")
            .commitShortDrama()
    }
}
