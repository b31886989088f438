/*
 * Fetches a page of drama detail feed items through DramaListApi and turns the raw
 * ResultData<PageListInfo> into a UnifiedVideoListResult. requestRemoteData builds the query and
 * body from the QueryParam. convertNetData parses the elements, copies the server status and
 * paging fields across, then filters the result's item list in place. getTimeoutSeconds drops to
 * 10 seconds when the short cache setting is on.
 */
package com.heytap.yoli.shortDrama.repository

import com.heytap.browser.common.log.Log
import com.heytap.struct.webservice.opb.ResultInfo
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.component.network.entity.ResultData
import com.heytap.yoli.unified.biz.result.UnifiedVideoListResult
import com.heytap.yoli.unified.network.repo.QueryParam
import com.heytap.yoli.unified.network.repo.UnifiedRepo
import com.heytap.yoli.utils.feedsVideoRequestParams
import com.heytap.yoli.utils.getRecType
import com.heytap.yoli.utils.requestBody
import com.dalreren.perftest.AdStyleChecks
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.DramaListApi
import com.dalreren.perftest.StyleServerTypeChecks
import com.dalreren.perftest.asVideoArticle
import com.melvalor.drama.drawer.UnifiedFeedsDrawerParser

class DetailFeedRepo : UnifiedRepo<ResultData<PageListInfo>, Unit, UnifiedVideoListResult>() {

    companion object DetailFeedRepoCompanion {
        const val TAG = "DetailFeedRepo"
    }

    /**
     * The service lookup runs on the first request, not when the repo is built.
     */
    private val homeService by lazy {
        EnvironmentConfig.getInstance().getService(DramaListApi::class.java)
    }

    private val feedsDrawerParser by lazy {
        UnifiedFeedsDrawerParser()
    }

    override suspend fun requestRemoteData(param: QueryParam?): ResultData<PageListInfo> {
        // A null param throws IllegalArgumentException, since both the query and the body are
        // derived from it.
        require(param != null)
        val queryParams = param.feedsVideoRequestParams
        val requestBody = param.requestBody
        return homeService.getDramaList(queryParams, requestBody)
    }

    override fun convertNetData(
        data: ResultData<PageListInfo>,
        param: QueryParam?
    ): UnifiedVideoListResult {
        val feedsElements = feedsDrawerParser.parseDrawerList(data.result.elements, param)
        val resultInfo = ResultInfo().apply {
            ret = data.ret
            msg = data.msg
            requestId = data.requestId
            timestamp = data.timestamp
        }
        val result = UnifiedVideoListResult(resultInfo, feedsElements)
        if (feedsElements.isNotEmpty()) {
            // Any parsed element marks the result as a success (ret 0), whatever ret the server
            // sent. With no elements, the server's ret is kept.
            result.info.ret = 0
            // Every parsed element gets the page's transparent value and the response requestId.
            // This runs before the ad filter below.
            feedsElements.forEach {
                it.listTransparent = data.result.transparent
                it.reportInfo.requestId = result.info.requestId
            }
        }
        result.transparent = data.result.transparent
        result.offset = data.result.offset.toInt()

        result.hasMore = data.result.hasMore
        // Filtering works on result.second in place: survivors are collected in their original
        // order, then the list is cleared and refilled, so the same list object is kept. Example:
        // [non-ad video, supported ad, unsupported ad] becomes [video with recType set, ad with
        // adCode set].
        result.second?.let {
            if (it.isNotEmpty()) {
                // Keep non-ad entries and supported ad styles, drop the other ad entries
                val resultList = arrayListOf<UnifiedFeedsContentEntity>()
                it.forEach { content ->
                    content.asVideoArticle()?.showFirstFramePoster = true
                    if (!StyleServerTypeChecks.isAdStyle(content.styleType)) {
                        content.recType = getRecType(param)
                        resultList.add(content)
                    } else {
                        when {
                            AdStyleChecks.isSupportedAdStyle(content.styleType) -> {
                                content.reportInfo.adCode = "6"
                                resultList.add(content)
                            }

                            else -> {
                                if (DebugConfig.DEBUG) {
                                    Log.d(
                                        TAG,
                                        "Filter drop info=${content.id}, styleType=${content.styleType}"
                                    )
                                }
                            }
                        }
                    }
                }
                it.clear()
                it.addAll(resultList)
            }
        }
        return result
    }

    override fun getTimeoutSeconds(): Long {
        return if (AppSpStore.useShortCacheDuration()) {
            10
        } else {
            super.getTimeoutSeconds()
        }
    }
}
