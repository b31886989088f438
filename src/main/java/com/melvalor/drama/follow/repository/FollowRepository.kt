/*
 * Calls the follow service to delete follows and to load a page of the followed-drama list. Both
 * calls catch every throwable and log it, returning false or null instead of throwing. The list
 * call keeps hot-recommendation drawers whole and flattens watch-list drawers into dramas plus
 * paging state.
 */
package com.melvalor.drama.follow.repository

import com.heytap.video.unified.biz.constants.VideoDrawerDataType
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.commoninterface.data.follow.FollowInfo
import com.heytap.yoli.unified.network.repo.QueryParam
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.FollowList
import com.dalreren.perftest.FollowService
import com.dalreren.perftest.PageLimitConfig
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.EnvironmentConfig
import okhttp3.RequestBody

class FollowRepository {

    companion object {
        private const val TAG = "FollowRepository"
        const val OFFSET_KEY = "offset"
        const val LIMIT_KEY = "limit"
    }

    /**
     * Created on first use, so the service is built from the environment config only when a
     * request is made.
     */
    private val followService by lazy {
        EnvironmentConfig.getInstance().createService(FollowService::class.java)
    }

    suspend fun delFollow(body: RequestBody): Boolean {
        try {
            val response = followService.delFollow(body)
            return if (response.isSuccess()) {
                Logger3.info(TAG, "delFollow isSuccess")
                true
            } else {
                Logger3.info(TAG, "delFollow fail:${response.errMsg}")
                false
            }
        } catch (e: Throwable) {
            Logger3.error(TAG, "delFollow error:${e.message}}")
            return false
        }
    }

    suspend fun getFollowList(param: QueryParam?): FollowInfo? {
        try {
            // Falls back to offset "0" when the param or its key is missing, so a null param
            // requests the first page; the page size always comes from config.
            val offset = param?.get(OFFSET_KEY)?.toString() ?: "0"
            val limit = PageLimitConfig.followPageLimit.toString()
            val basicFunction: Int = if (AppSpStore.isBasicFunctionMode()) 1 else 0
            val response = followService.getFollowList(offset, limit, basicFunction)
            if (response.isSuccess()) {
                val pageList = (response.result).elements
                val topList = ArrayList<DrawerInfo>()
                val watchList = ArrayList<ShortDramaInfo>()
                var hasMore = false
                // Shadows the request offset; this one holds the next-page offset reported by the
                // server.
                var offset = 0
                pageList.forEach {
                    // 检查是否为热播推荐类型
                    if (it.dataType == VideoDrawerDataType.SHORT_DRAMA_HOME_HOT.code) {
                        topList.add(it)
                    }

                    // 检查是否为追剧列表类型
                    if (it.dataType == VideoDrawerDataType.BINGE_WATCH_LIST.code) {
                        // If several watch-list drawers arrive, dramas from all of them are
                        // collected but hasMore and offset come from the last one; contents
                        // without a drama are skipped.
                        hasMore = it.hasMore
                        offset = it.offset.toInt()
                        it.contents.forEach { content ->
                            content.drama?.let { drama ->
                                watchList.add(drama)
                            }
                        }
                    }
                }
                return FollowInfo(
                    FollowList(hasMore, offset, watchList),
                    topList
                )
            } else {
                Logger3.info(TAG, "getFollowList fail:${response.errMsg}")
            }
        } catch (e: Throwable) {
            Logger3.error(TAG, "getFollowList error:${e.message}}")
        }
        // Reached on an error response or an exception, so callers cannot tell these apart.
        return null
    }
}
