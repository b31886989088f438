/*
 * Declares the suspend operations the short drama feature uses for its server work. These cover
 * reporting tags, play history, play and video events and watch time; loading lists, actors,
 * details, introductions, recommendations and random cards; welfare coins, task config and ad-free
 * time; and uploading push info. Report calls answer with a Boolean and fetches with a nullable
 * result. collectCoin and syncFreeAdTime keep the ResultData wrapper, so callers can also read the
 * server status.
 */
package com.heytap.yoli.shortDrama.repository

import com.heytap.longvideo.protocols.framework.IService
import com.heytap.yoli.commoninterface.data.drama.DramaActorResult
import com.heytap.yoli.commoninterface.data.drama.DramaIntroductionInfo
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.commoninterface.data.welfare.CollectCoinData
import com.heytap.yoli.commoninterface.data.welfare.TaskConfigData
import com.heytap.yoli.commoninterface.data.welfare.ViewDurationReportData
import com.heytap.yoli.component.app.service.Service
import com.heytap.yoli.component.network.entity.ResultData
import com.heytap.yoli.shortDrama.adFree.AdFreeTimeSyncResult
import com.heytap.yoli.shortDrama.bean.PushInfoRequest

@Service(path = "/short_drama/service/repo")
interface IShortDramaRepository : IService {

    /**
     * One dramaId and type are sent with a whole list of tags. source and extra may be null, and
     * the Boolean result is the only outcome the caller gets.
     */
    suspend fun reportDramaTags(
        dramaId: String,
        type: String,
        tags: List<String>,
        source: String?,
        extra: String?
    ): Boolean

    /**
     * finished defaults to null, so callers may omit it; only info and playTime are required.
     */
    suspend fun uploadPlayHistoryInfo(
        info: ShortDramaInfo,
        playTime: Long,
        finished: Boolean? = null
    ): Boolean

    /**
     * Shares its exact parameter list with reportVideoEvent: seven Strings and one Int duration,
     * in the same order. Swapped string arguments therefore compile without error and must be
     * checked by hand.
     */
    suspend fun reportPlayEvent(
        eventType: String,
        dramaId: String,
        episodeId: String,
        style: String,
        duration: Int,
        sessionId: String,
        position: String,
        reason: String
    ): Boolean

    /**
     * Reports the seconds watched today; null when the server gives no report data.
     */
    suspend fun reportVideoOperation(param: Long): ViewDurationReportData?

    suspend fun getDramaActors(
        dramaId: Long,
        episodeId: Int,
        episodeNo: Long
    ): DramaActorResult?

    suspend fun loadDramaList(
        mediaId: String,
        pageContext: String,
        pageSize: String,
        channel: String?
    ): PageListInfo?

    suspend fun syncFreeAdTime(
        reqType: String? = "inflowFreeAd",
        bizType: String? = "",
        adFreeTime: Int?
    ): ResultData<AdFreeTimeSyncResult>?

    /**
     * The half-screen task page URL from the common config; null on failure.
     */
    suspend fun getUserToken(): String?

    /**
     * 上传推送消息
     *
     * @param request 请求
     * @return 是否上传成功
     */
    suspend fun uploadPushInfo(
        request: PushInfoRequest
    ): Boolean

    /**
     *
     * @param ch_attr String    来源字段
     * @param did String  剧的id
     * @param tabId String?  剧的id
     * @param channel String?  频道id
     * @param uniq_id String  处理逻辑使用   传空串"" 即可
     */
    suspend fun getRecommendDuanjuInfo(
        ch_attr: String,
        did: String,
        tabId: String?,
        channel: String? = "",
        uniq_id: String?
    ): ShortDramaInfo?

    suspend fun collectCoin(
        taskId: Int,
        taskCode: String,
        source: String
    ): ResultData<CollectCoinData>?

    suspend fun getTaskConfig(
        source: String,
        taskCode: String,
        extra: String? = null
    ): TaskConfigData?

    suspend fun getRandomCard(
        openfrom: String,
        fromPage: String,
        selectedIds: String,
        pageId: String?
    ): ShortDramaInfo?

    suspend fun getShortDramaDetail(
        ch_attr: String,
        did: String,
        tabId: String?,
        channel: String? = "",
        uniq_id: String?
    ): ShortDramaInfo?

    suspend fun getMaterialDramaDetail(
        cmd: Int,
        source: String
    ): ShortDramaInfo?

    suspend fun getShortDramaIntroductionInfo(
        cmd: Int,
        source: String
    ): DramaIntroductionInfo?

    suspend fun reportVideoEvent(
        eventType: String,
        dramaId: String,
        episodeId: String,
        style: String,
        duration: Int,
        sessionId: String,
        position: String,
        reason: String
    ): Boolean
}
