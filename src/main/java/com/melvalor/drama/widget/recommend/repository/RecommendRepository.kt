/*
 * Fetches recommendation pages through RecommendApi and flattens each response's layout elements
 * into ShortDramaItem lists wrapped in RecommendResultList. Both methods catch any Throwable, log
 * it or an unsuccessful response, and return a fallback result instead of throwing.
 * getRecommendResultList also reports SUCCESS or FAILURE through the optional loadState callback.
 */
package com.melvalor.drama.widget.recommend.repository

import com.heytap.yoli.component.view.PageStatus
import com.dalreren.perftest.AppSession
import com.dalreren.perftest.ShortDramaItem
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.Logger2
import com.dalreren.perftest.RecommendResultList

class RecommendRepository {

    private val recommendService: RecommendApi by lazy {
        EnvironmentConfig.getMelvalorAutoTestConfig().createService(RecommendApi::class.java)
    }

    companion object {
        private const val TAG = "RecommendRepository"
        private const val relateRecommendScene = "relateRecommend"
    }

    suspend fun getRecommendResultList(
        offset: String,
        limit: String,
        isRefresh: Boolean,
        loadState: ((PageStatus) -> Unit)?,
        pageId: String?
    ): RecommendResultList {
        try {
            val result = recommendService.getRecommendResultList(offset, limit, pageId)
            if (result.isSuccess) {
                val pageListInfo = result.result
                val list = pageListInfo.elements
                val targetList = mutableListOf<ShortDramaItem>()
                var hasMore = false
                var targetOffset = 0
                // hasMore and targetOffset come from the page, not the element, so each pass sets
                // the same values; if elements is empty they stay false and 0, and the controller
                // then uses 0 as its next offset.
                list.forEach { viewLayout ->
                    hasMore = pageListInfo.hasMore
                    targetOffset = pageListInfo.offset.toInt()
                    viewLayout.contents.forEach { cardInfo ->
                        val unit = cardInfo.drama
                        // Cards without a drama are skipped, so the returned list can be shorter
                        // than the cards received.
                        if (unit != null) {
                            targetList.add(ShortDramaItem(unit))
                        }
                    }
                }
                loadState?.invoke(PageStatus.SUCCESS)
                return RecommendResultList(hasMore, targetOffset, targetList, isRefresh)
            } else {
                Logger2.error(TAG, "getSearchResultList fail:${result.errMsg}")
            }
        } catch (e: Throwable) {
            Logger2.error(TAG, "getSearchResultList error:${e.message}}")
        }
        loadState?.invoke(PageStatus.FAILURE)
        // Failure keeps hasMore true and echoes the incoming offset, e.g. offset "20" yields 20,
        // so the next load asks for the same page again.
        return RecommendResultList(true, offset.toInt(), mutableListOf(), isRefresh)
    }

    /**
     * Loads recommendations related to one drama id for the relateRecommend scene, sending the
     * session's open-from value; any failure returns a RecommendResultList built from its
     * defaults.
     */
    suspend fun getPlayRecommendList(
        duanjuId: String,
        source: String,
        limit: Int,
        pageId: String?
    ): RecommendResultList {
        try {
            val response = recommendService.getPlayRecommendDramaList(
                duanjuId,
                source,
                AppSession.instance.getOpenFrom(),
                relateRecommendScene,
                limit,
                pageId
            )
            if (response.isSuccess) {
                val elements = response.result.elements
                val list = mutableListOf<ShortDramaItem>()
                elements.forEach {
                    it.contents.forEach { cardInfo ->
                        val unit = cardInfo.drama
                        if (unit != null) {
                            list.add(ShortDramaItem(unit))
                        }
                    }
                }
                // Only elements is set; every other field keeps its constructor default.
                return RecommendResultList(
                    elements = list
                )
            } else {
                Logger2.error(TAG, "getPlayRecommendList fail:${response.errMsg}")
            }
        } catch (e: Throwable) {
            Logger2.error(TAG, "getPlayRecommendList error:${e.message}}")
        }
        return RecommendResultList()
    }
}
