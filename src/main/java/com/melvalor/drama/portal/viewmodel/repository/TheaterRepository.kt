/*
 * Fetches short-drama theater data through DramaApi and turns page responses into
 * UnifiedVideoListResult objects for the UnifiedRepo base. Two standalone suspend calls,
 * getHotDramaRank and getRandomWatch, return their payload or null, and log failures instead of
 * throwing. The paged path has two halves. requestRemoteData reads keys from a QueryParam and
 * returns the raw ResultData<PageListInfo>. convertNetData takes that same type plus the
 * QueryParam, hands the elements to UnifiedFeedsDrawerParser, and copies status and paging fields
 * into the result. The API client and the parser are each built lazily on first use and then
 * reused.
 */
package com.melvalor.drama.portal.viewmodel.repository

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.quickapp.QuickAppUtils
import com.heytap.struct.webservice.opb.ResultInfo
import com.heytap.video.unified.biz.entity.UnifiedShortDramaEntity
import com.heytap.video.unified.biz.viewmodel.db.UnifiedShortVideoPageListDbEntity
import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.commoninterface.data.rank.HotDramaRankList
import com.heytap.yoli.commoninterface.data.theater.TheaterRandomWatch
import com.heytap.yoli.component.error.ResponseBizFailException
import com.heytap.yoli.component.network.entity.ResultData
import com.heytap.yoli.unified.biz.result.UnifiedVideoListResult
import com.heytap.yoli.unified.network.repo.QueryParam
import com.heytap.yoli.unified.network.repo.UnifiedRepo
import com.dalreren.perftest.AppSession
import com.dalreren.perftest.DramaApi
import com.dalreren.perftest.EnvironmentConfig
import com.melvalor.drama.drawer.UnifiedFeedsDrawerParser

class TheaterRepository : UnifiedRepo<ResultData<PageListInfo>, UnifiedShortVideoPageListDbEntity, UnifiedVideoListResult>() {
    /**
     * Keys the methods below look up in a QueryParam; each reader substitutes its own default when
     * a key is absent.
     */
    companion object {
        private const val logTag = "TheaterRepository"
        const val paramTheater = "theater"
        const val paramOffset = "offset"
        const val paramCategoryId = "category_id"
        const val paramCategoryNames = "categoryNames"
        const val paramCategoryVersion = "categoryVersion"
        const val paramChannelId = "channelId"
        const val paramScene = "scene"
        const val paramReqType = "reqType"
        const val paramRankId = "rankId"
        const val paramPageId = "pageID"
        const val paramRankConfig = "rankConfig"
        const val paramRankData = "rankData"
    }

    /**
     * Built through EnvironmentConfig on the first call that touches it, then shared by all three
     * network calls.
     */
    private val theaterService: DramaApi by lazy {
        EnvironmentConfig.getInstance().create(DramaApi::class.java)
    }

    /**
     * 解析数据实体
     */
    private val dataParser: UnifiedFeedsDrawerParser by lazy {
        UnifiedFeedsDrawerParser()
    }


    /**
     * A null param or a missing reqType, rankId or scene key is sent to the service as an empty
     * string.
     */
    suspend fun getHotDramaRank(
        param: QueryParam?
    ): HotDramaRankList? {
        val reqType: String = param?.get(paramReqType)?.toString() ?: ""
        val rankId: String = param?.get(paramRankId)?.toString() ?: ""
        val scene: String = param?.get(paramScene)?.toString() ?: ""
        runCatching {
            theaterService.getHotDramaRank(
                reqType,
                rankId,
                scene
            )
        }.onSuccess { data ->
            val result = data.result
            if (data.isSuccess()) {
                if (result != null) {
                    // onSuccess is inline, so this return leaves getHotDramaRank itself with the
                    // rank list; every other path falls through to the final null.
                    return result
                } else {
                    ShortDramaLogger.logErrorMsg(logTag, "getHotDramaRank data is null")
                }
            } else {
                ShortDramaLogger.logErrorMsg(
                    logTag, "getHotDramaRank response fail,result:$result"
                )
            }
        }.onFailure { e -> //可能是ClassCastException
            ShortDramaLogger.logErrorMsg(logTag, "getHotDramaRank error:${e.message}")
        }
        // Reached when the call throws, when the response is not a success, or when a success
        // carries a null result.
        return null
    }


    /**
     * Same flow as getHotDramaRank but with no parameters; its log messages are labelled
     * getRandomConfig.
     */
    suspend fun getRandomWatch(): TheaterRandomWatch? {
        runCatching {
            theaterService.getRandomWatchButton()
        }.onSuccess { data ->
            val result = data.result
            if (data.isSuccess()) {
                if (result != null) {
                    return result
                } else {
                    ShortDramaLogger.logErrorMsg(logTag, "getRandomConfig data is null")
                }
            } else {
                ShortDramaLogger.logErrorMsg(
                    logTag, "getRandomConfig response fail,result:$result"
                )
            }
        }.onFailure { e -> //可能是ClassCastException
            ShortDramaLogger.logErrorMsg(logTag, "getRandomConfig error:${e.message}")
        }
        return null
    }

    override fun convertNetData(
        data: ResultData<PageListInfo>,
        param: QueryParam?
    ): UnifiedVideoListResult {
        // Throws IllegalArgumentException on a null param, because param is passed on to
        // parseDrawerList.
        require(param != null)
        val result = data.result
        val elements = result?.elements ?: emptyList()
        // Only ret 0 is accepted; any other code throws ResponseBizFailException even when a
        // result is present.
        if (data.ret == 0) {
            val list = dataParser.parseDrawerList(elements, param)
            list.forEach {
                if (it is UnifiedShortDramaEntity) {
                    // The resume point comes from the lights episode's play position, for example
                    // 42000 when that episode has it. It is 0 when there is no such episode or no
                    // position.
                    it.continuePosition =  it.getLightsEpisode()?.playPosition ?: 0L
                }
            }

            // Copies the response envelope's status fields, so the result carries ret, msg,
            // requestId and timestamp alongside the list.
            val info = ResultInfo().also {
                it.ret = data.ret
                it.msg = data.msg
                it.requestId = data.requestId
                it.timestamp = data.timestamp
            }
            val result = UnifiedVideoListResult(info, list).also {
                // A success ret with a null result yields an empty page with default paging fields.
                data.result?.let { page ->
                    it.offset = page.offset.toInt()
                    it.hasMore = page.hasMore
                }
            }
            return result
        } else {
            throw ResponseBizFailException(null)
        }
    }

    override suspend fun requestRemoteData(param: QueryParam?): ResultData<PageListInfo> {
        val reqType: String = param?.get(paramReqType)?.toString() ?: ""
        val offset: String = param?.get(paramOffset)?.toString() ?: "0"
        // A non-numeric category such as "abc" becomes null rather than failing. channelId also
        // stays null when absent, while the other strings default to empty and offset defaults to
        // "0".
        val category_id: Int? = param?.get(paramCategoryId)?.toString()?.toIntOrNull()
        val channelId: String? = param?.get(paramChannelId)?.toString()
        val scene: String = param?.get(paramScene)?.toString() ?: ""
        val categoryNames: String = param?.get(paramCategoryNames)?.toString() ?: ""
        val categoryVersion: String = param?.get(paramCategoryVersion)?.toString() ?: ""
        val pageId: String = param?.get(paramPageId)?.toString() ?: ""
        // Exceptions from this call are not caught here; they propagate to the caller of
        // requestRemoteData.
        val result = theaterService.loadContent(
            reqType = reqType,
            offset = offset,
            categoryId = category_id,
            channelId = channelId,
            quickEngineVersion = QuickAppUtils.getQuickAppVersionCode(),
            scene = scene,
            categoryNames = categoryNames,
            categoryVersion = categoryVersion,
            pageId = pageId,
            traceId = AppSession.getTraceId()
        )
        return result
    }
}
