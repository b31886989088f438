/*
 * Lists a user's watch history from the portal service one page at a time and turns each response
 * into a unified video list result; it also deletes history entries. requestRemoteData reads the
 * offset and history kind from the QueryParam. convertNetData takes the ResultData shape that
 * requestRemoteData returns. The services and the parser are built lazily on first use and then
 * shared by later calls.
 */
package com.melvalor.drama.follow.repository

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.struct.webservice.opb.ResultInfo
import com.heytap.video.unified.biz.viewmodel.db.UnifiedShortVideoPageListDbEntity
import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.component.network.entity.ResultData
import com.heytap.yoli.unified.biz.result.UnifiedVideoListResult
import com.heytap.yoli.unified.network.repo.QueryParam
import com.heytap.yoli.unified.network.repo.UnifiedRepo
import com.dalreren.perftest.DramaApiService
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.FollowApiService
import com.dalreren.perftest.Logger3
import com.melvalor.drama.drawer.UnifiedFeedsDrawerParser
import com.melvalor.drama.follow.ui.HistoryFragment
import okhttp3.RequestBody

class HistoryRepository :
    UnifiedRepo<ResultData<PageListInfo>, UnifiedShortVideoPageListDbEntity, UnifiedVideoListResult>() {

    /**
     * Callers put these keys into QueryParam to pick the page offset and the history kind.
     * PAGE_SIZE is the limit sent with every list request.
     */
    companion object {
        private const val TAG = "HistoryRepository"
        const val OFFSET_KEY = "offset"
        const val HISTORY_TYPE_KEY = "historyType"
        const val DUANJU_HISTORY_TYPE = "duanjuHistory"
        const val AUDIOBOOK_HISTORY_TYPE = "audiobookHistory"
        const val PAGE_SIZE = 15
    }

    /**
     * Deletes go through followService; list reads go through platFormService.
     */
    private val followService: FollowApiService by lazy {
        EnvironmentConfig.getInstance().createService(FollowApiService::class.java)
    }

    private val platFormService: DramaApiService by lazy {
        EnvironmentConfig.getInstance().createService(DramaApiService::class.java)
    }

    private val dataParser: UnifiedFeedsDrawerParser by lazy {
        UnifiedFeedsDrawerParser()
    }

    /**
     * The body goes to the audiobook delete endpoint for the AUDIOBOOK tab and to the drama
     * endpoint for any other tab. The result is true only when the response reports success. A
     * failed response or any thrown error is logged and turned into false, so callers never get an
     * exception from here.
     */
    suspend fun delHistory(body: RequestBody, type: HistoryFragment.HistoryTabType): Boolean {
        return try {
            val result = if (type == HistoryFragment.HistoryTabType.AUDIOBOOK) {
                followService.deleteAudiobookHistory(body)
            } else {
                followService.deleteDramaHistory(body)
            }
            if (result.isSuccess()) {
                Logger3.logInfo(TAG, "delFollow isSuccess")
                true
            } else {
                Logger3.logInfo(TAG, "delFollow fail:${result.getErrMsg()}")
                false
            }
        } catch (error: Throwable) {
            Logger3.logError(TAG, "delFollow error:${error.message}}")
            false
        }
    }

    override suspend fun requestRemoteData(param: QueryParam?): ResultData<PageListInfo> {
        // A missing param or key gives offset "0", the first page. For example, offset 15 asks for
        // the second page of 15.
        val offSet = param?.get(OFFSET_KEY)?.toString() ?: "0"
        // Without a history type the drama history is listed; the reqType stays the same
        // for audiobook requests.
        val reqType = param?.get(HISTORY_TYPE_KEY)?.toString() ?: DUANJU_HISTORY_TYPE

        ShortDramaLogger.i(TAG, "history reqType:$reqType")
        return platFormService.getPortalPage(
            reqType = "duanjuHistoryList",
            offset = offSet,
            limit = PAGE_SIZE,
            historyType = reqType
        )
    }

    override fun convertNetData(
        data: ResultData<PageListInfo>,
        param: QueryParam?
    ): UnifiedVideoListResult {
        val pageListInfo = data.result
        // A response without a result gives an empty list, so the parser always gets a non-null
        // list.
        val pageList = pageListInfo?.elements ?: emptyList()
        // A non-zero ret is only logged. Parsing still runs, and ret is copied into the ResultInfo
        // below so callers can check it.
        if (data.ret != 0) {
            ShortDramaLogger.logError(TAG, "data.ret!=0")
        }
        val result = dataParser.parseDrawerList(pageList, param)
        val baseResult = UnifiedVideoListResult(
            ResultInfo().apply {
                this.ret = data.ret
                msg = data.msg
                requestId = data.requestId
                timestamp = data.timestamp
            },
            result
        )
        // pageListInfo is nullable above; the paging fields are copied only when the response
        // carries a result.
        if (pageListInfo != null) {
            baseResult.offset = pageListInfo.offset.toInt()
            baseResult.hasMore = pageListInfo.hasMore
        }
        return baseResult
    }

}
