/*
 * Wraps DramaApi2 for the liked-dramas list. loadMyLikes fetches one page and flattens the
 * LIKE_EPISODE_LIST drawers into MyLikeBean entries plus paging state. deleteLikes sends a
 * prebuilt request body to remove relations. Both catch every Throwable, log it and report failure
 * as false or null.
 */
package com.melvalor.drama.mine.viewmodel.repository

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.constants.VideoDrawerDataType
import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.MaterialEpisodeResolver
import com.dalreren.perftest.MyLikesResult
import com.dalreren.perftest.DramaApi2
import com.melvalor.drama.mine.bean.MyLikeBean
import okhttp3.RequestBody

class MyLikesRepository {
    /**
     * The service is created through EnvironmentConfig on first access and shared by both calls.
     */
    private val myLikesService: Lazy<DramaApi2> = lazy {
        EnvironmentConfig.getInstance().createService(DramaApi2::class.java)
    }
    private fun getMyLikesService() = myLikesService.value

    suspend fun deleteLikes(body: RequestBody): Boolean {
        return try {
            // The !! turns a null response into a NullPointerException, which the catch below
            // converts to false.
            val response = getMyLikesService().deleteRelation(body)!!
            if (response.isSuccess) {
                true
            } else {
                ShortDramaLogger.logErrorMsg(
                    TAG,
                    "batch deleteLikes fail:${response.errMsg}"
                )
                false
            }
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(
                TAG,
                "batch deleteLikes error:${e.message}}"
            )
            false
        }
    }

    suspend fun loadMyLikes(page: Int, pageSize: Int = 50): MyLikesResult? {
        try {
            val isBF = if (AppSpStore.isBasicFunctionMode()) 1 else 0
            // A null response or a result that is not PageListInfo throws here or on the cast
            // below; either is caught and returns null.
            val response = getMyLikesService().getMyLikeList(page, pageSize, isBF)!!
            if (response.isSuccess) {
                val result = response.result as PageListInfo
                val videoDrawerList = result.elements
                val list = mutableListOf<MyLikeBean>()
                // hasMore and offset start at false and 0 and are overwritten by each matching
                // drawer, so the last LIKE_EPISODE_LIST drawer wins. With no matching drawer the
                // result is (false, 0, empty list).
                var hasMore = false
                var offset = 0L
                videoDrawerList.forEach { drawInfo ->
                    if (drawInfo.dataType == VideoDrawerDataType.LIKE_EPISODE_LIST.code) {
                        hasMore = drawInfo.hasMore
                        offset = drawInfo.offset
                        // Records without a drama are skipped. Each kept drama is wrapped with
                        // false as MyLikeBean's first argument.
                        drawInfo.contents.forEach { record ->
                            record.drama?.let { drama ->
                                if (drama.isMaterialType()) {
                                    // Material-type dramas have currentEpisode replaced in place
                                    // before wrapping, so the bean holds the modified drama.
                                    drama.currentEpisode = MaterialEpisodeResolver.resolveEpisode(drama)
                                }
                                list.add(MyLikeBean(false, drama))
                            }
                        }
                    }
                }
                return MyLikesResult(hasMore, offset, list)
            } else {
                ShortDramaLogger.logErrorMsg(
                    "UnifiedRepo",
                    "loadMyLikes fail:${response.errMsg}"
                )
                return null
            }
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(
                "UnifiedRepo",
                "loadMyLikes error:${e.message}}"
            )
            return null
        }
    }

    companion object {
        const val TAG = "MyLikesRepository"
    }
}
