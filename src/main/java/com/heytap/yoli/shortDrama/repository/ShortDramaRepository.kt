/*
 * Fetches and reports short-drama data for the app through one ShortDramaApi instance held in a
 * LazyProvider. Each suspend method calls one endpoint and unwraps the response envelope. A thrown
 * call or an unsuccessful response is logged and becomes null or false, so callers never see the
 * exception. Some methods do more with the payload: drama details are cached in ShortDramaStore,
 * introduction and actor screens are built from typed element lists, and a successful history
 * upload posts LiveDataBus events and updates the store. Task and unlock calls are signed, task
 * calls with SecKitUtils plus a device token, and prepare registers the instance with
 * ServiceRegistry.
 */
package com.heytap.yoli.shortDrama.repository

import android.content.Context
import android.os.Build
import android.util.Base64
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.common.ad.api.AdInterface
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.struct.webservice.LazyProvider
import com.heytap.video.unified.biz.constants.VideoDrawerDataType
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaEntity
import com.heytap.yoli.commoninterface.data.drama.ActorInfo
import com.heytap.yoli.commoninterface.data.drama.DramaActorResult
import com.heytap.yoli.commoninterface.data.drama.DramaIntroductionInfo
import com.heytap.yoli.commoninterface.data.drama.OperationType
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.data.guide.HistoryGuideInfo
import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.commoninterface.data.welfare.CollectCoinData
import com.heytap.yoli.commoninterface.data.welfare.TaskConfigData
import com.heytap.yoli.commoninterface.data.welfare.ViewDurationReportData
import com.heytap.yoli.component.constants.StyleServerType
import com.heytap.yoli.component.network.entity.ResultData
import com.heytap.yoli.shortDrama.R
import com.heytap.yoli.shortDrama.adFree.AdFreeTimeSyncResult
import com.heytap.yoli.shortDrama.bean.PushInfoRequest
import com.dalreren.perftest.DevAttestHelper
import com.dalreren.perftest.DramaEvents
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.MaterialDramaHelper
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.ServiceRegistry
import com.dalreren.perftest.ShortDramaApi
import com.dalreren.perftest.SignUtils
import com.melvalor.drama.preload.ShortDramaStore
import com.melvalor.drama.risk.SecKitUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import java.net.URLEncoder
import java.util.UUID

/**
 * 短剧数据相关仓库实现
 */
@Route(
    path = "/short_drama/service/repo"
)
/**
 * Routed service implementation of IShortDramaRepository; every network call goes through
 * shortDramaService.get().
 */
class ShortDramaRepository : IShortDramaRepository {
    companion object {
        private const val TAG = "ShortDramaRepository"
        /**
         * Secret passed to SignUtils.buildSignature in reportDramaTags; changing it changes every
         * unlock signature.
         */
        private const val SIGN_KEY = "YOUR_SIGN_KEY"
        const val REQ_TASK_CODES_PREFIX = "reqTaskCodes="
    }

    /**
     * 短剧数据服务
     */
    private val shortDramaService = LazyProvider { createShortDramaService() }

    /**
     * A null scene is sent as "homescreen" and a null position as an empty type; extra is passed
     * through as pageID unchanged.
     */
    override suspend fun getShortDramaDetail(
        dramaId: String,
        source: String,
        scene: String?,
        position: String?,
        extra: String?
    ): ShortDramaInfo? {
        // The try is used as an expression: on success its value is the response envelope that
        // .run receives, while the catch returns null from the method, so the run block only ever
        // sees a real response.
        try {
            shortDramaService.get().getShortDramaDetail(
                duanjuId = dramaId,
                source = source,
                openFrom = scene ?: "homescreen",
                type = position ?: "",
                pageID = extra
            )
        }catch (e:Throwable){
            ShortDramaLogger.logErrorMsg(TAG,"getShortDramaDetail error:${e.message}")
            return null
        }.run {
            // Only a successful envelope with a non-null payload returns data; every other path
            // logs and falls through to the final return null.
            if (isSuccess) {
                result?.run {
                    result?.let {
                        // Caching here, before returning, puts the fetched drama in
                        // ShortDramaStore for later lookups, such as the one in
                        // uploadPlayHistoryInfo.
                        ShortDramaStore.cacheDramaInfo(it)
                    }
                    return this
                }?: kotlin.run {
                    ShortDramaLogger.logErrorMsg(TAG,"getShortDramaDetail data is null")
                }
            }else{
                ShortDramaLogger.logErrorMsg(TAG,"getShortDramaDetail response fail,result:$result")
            }
        }
        return null
    }

    /**
     * Same request shape and defaults as getShortDramaDetail, but the result is not cached;
     * instead it is flagged as a recommendation.
     */
    override suspend fun getRecommendDuanjuInfo(
        dramaId: String,
        source: String,
        scene: String?,
        position: String?,
        extra: String?
    ): ShortDramaInfo? {
        try {
            shortDramaService.get().getRecommendDuanjuInfo(
                duanjuId = dramaId,
                source = source,
                openFrom = scene ?: "homescreen",
                type = position ?: "",
                pageID = extra
            )
        }catch (e:Throwable){
            ShortDramaLogger.logErrorMsg(TAG,"getRecommendDuanjuInfo error:${e.message}")
            return null
        }.run {
            if (isSuccess) {
                result?.run {
                    // Marks the returned object so callers can tell it came from the
                    // recommendation endpoint.
                    isRecommend = true
                    return this
                }?: kotlin.run {
                    ShortDramaLogger.logErrorMsg(TAG,"getRecommendDuanjuInfo data is null")
                }
            }else{
                ShortDramaLogger.logErrorMsg(TAG,"getRecommendDuanjuInfo response fail,result:$result")
            }
        }
        return null
    }

    /**
     * The material endpoint's payload is not a ShortDramaInfo; MaterialDramaHelper.convert turns
     * it into one before it is returned.
     */
    override suspend fun getMaterialDramaDetail(
        id: Int,
        source: String
    ): ShortDramaInfo? {
        try {
            shortDramaService.get().getMaterialDetailInfo(id, source)
        }catch (e:Throwable){
            ShortDramaLogger.logErrorMsg(TAG,"getMaterialDramaDetail error:${e.message}")
            return null
        }.run {
            if (isSuccess) {
                result?.run {
                    return MaterialDramaHelper.convert(this)
                }?: kotlin.run {
                    ShortDramaLogger.logErrorMsg(TAG,"getMaterialDramaDetail data is null")
                }
            }else{
                ShortDramaLogger.logErrorMsg(TAG,"getMaterialDramaDetail response fail,result:$result")
            }
        }
        return null
    }

    /**
     * Builds the introduction panel from the response's element list, where each element's
     * dataType decides whether it carries the base drama or recommendations.
     */
    override suspend fun getShortDramaIntroductionInfo(
        id: Int,
        source: String
    ): DramaIntroductionInfo? {
        try {
            shortDramaService.get().getDuanjuDetailInfo(
                dramaUuid = id,
                openFrom = source
            )
        }catch (e:Throwable){
            ShortDramaLogger.logErrorMsg(TAG,"getShortDramaIntroductionInfo error:${e.message}")
            return null
        }.run {
            if (isSuccess) {
                val elements = result.elements
                // Localized default title; it is replaced only by a recommend-list element whose
                // showTitle is true.
                var recommendTitle = ResourceHelper.instance.getString(R.string.recommended_for_you)
                // If no base-info element carries a drama, callers receive this empty
                // ShortDramaInfo rather than null.
                var dramaInfo: ShortDramaInfo = ShortDramaInfo()
                var nextDramaInfos: MutableList<UnifiedFeedsContentEntity> = emptyList<UnifiedFeedsContentEntity>().toMutableList()

                // Elements are scanned in order, and a later base-info drama overwrites an earlier
                // one; with dramas A then B, baseDramaInfo is B.
                elements.forEach { elements ->
                    if (elements.dataType == VideoDrawerDataType.INTRODUCTION_DRAMA_BASE_INFO.code) {
                        elements.contents.forEach { content ->
                            content.drama?.let {
                                dramaInfo = it
                            }
                        }
                    }
                    // Recommended dramas are wrapped as UnifiedShortDramaEntity items with the
                    // recommend-item style so the list adapter can render them directly.
                    if (elements.dataType == VideoDrawerDataType.INTRODUCTION_DRAMA_RECOMMEND_LIST.code) {
                        elements.contents.forEach { content ->
                            content.drama?.let {
                                nextDramaInfos.add(
                                    UnifiedShortDramaEntity(
                                        drama = it,
                                        styleType = StyleServerType.SHORT_DRAMA_INFO_RECOMMEND_ITEM.type
                                    )
                                )
                            }
                        }
                        // With several titled recommend elements, the last one's title wins.
                        if (elements.showTitle) {
                            recommendTitle = elements.title
                        }
                    }
                }

                return DramaIntroductionInfo(
                    baseDramaInfo = dramaInfo,
                    recommendList = nextDramaInfos,
                    recommendListTitle = recommendTitle,
                )
            }else{
                ShortDramaLogger.logErrorMsg(TAG,"getShortDramaIntroductionInfo response fail,result:$result")
            }
        }
        return null
    }

    /**
     * Reports the playback position to the server and, on success, refreshes the listeners and the
     * local store; returns true only after a successful response.
     */
    override suspend fun uploadPlayHistoryInfo(
        dramaInfo: ShortDramaInfo,
        playPosition: Long,
        retryed: Boolean?
    ): Boolean {

        // Material-type dramas are never reported; the method returns false without any request.
        if (dramaInfo.isMaterialType()) {
            return false
        }

        try {

            val jsonObject = JSONObject()
            jsonObject.put("duanjuId", dramaInfo.id)
            jsonObject.put("episodeId", dramaInfo.currentEpisode.id)
            jsonObject.put("source", dramaInfo.source)
            jsonObject.put("index", dramaInfo.playIndex)
            jsonObject.put("playPosition", playPosition)
            // retryed == true is sent as "outflow"; false and null are both sent as "inflow".
            jsonObject.put("generateScene", if (retryed == true) "outflow" else "inflow")

            shortDramaService.get().addHistory(
                RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
            )
        }catch (e:Throwable){
            ShortDramaLogger.logErrorMsg(TAG,"uploadPlayHistoryInfo error:${e.message}")
            return false
        }.run {
            // Side effects below run only after the server accepts the history entry.
            if (isSuccess) {
                ShortDramaLogger.logInfoMsg(TAG,"uploadPlayHistoryInfo isFeed :${retryed},data = $result")
                //收藏的通知刷新
                LiveDataBus.get().with("event_refresh_history").postValue("notify refreshing history")
                // The pair's first value is retryed == true, and the caller's dramaInfo is mutated
                // in place with the new playPosition before it is posted.
                LiveDataBus.get().with("event_refresh_follow_drama").postValue(
                    DramaEvents.FollowDramaChanged(Pair(retryed == true, dramaInfo.also {
                        it.currentEpisode.playPosition = playPosition
                    }))
                )
                // Only an explicit false takes this branch; a null retryed goes to the else
                // branch, even though it was sent as "inflow".
                if (retryed == false){
                    ShortDramaLogger.logDebug(TAG) { "viewmodel update cache history" }
                    val shortDramaStore = ShortDramaStore
                    // Prefers the instance already in the store so its other fields are kept; the
                    // argument is used only when nothing is cached under its uniqueId.
                    val cacheDramaInfo = shortDramaStore.getDramaInfo(dramaInfo.uniqueId)?: dramaInfo
                    // The cached entry gets a copy of the current episode with the reported
                    // position and unlock set to true.
                    cacheDramaInfo.currentEpisode = dramaInfo.currentEpisode.copy().also {
                        it.playPosition = playPosition
                        it.unlock = true
                    }
                    shortDramaStore.cacheDramaInfo(cacheDramaInfo,true)
                }else{
                    // The retry path records the position on the passed object itself and saves it
                    // as the recent drama instead of updating the detail cache.
                    dramaInfo.currentEpisode.playPosition = playPosition
                    ShortDramaStore.saveRecentShortDramaInfo(dramaInfo)
                }
                return true
            }else{
                ShortDramaLogger.logErrorMsg(TAG,"uploadPlayHistoryInfo response fail,result:${this}.isSuccess")
            }
        }
        return false
    }

    /**
     * 上报视频操作事件
     */
    override suspend fun reportVideoEvent(
        dramaId: String,
        sourceId: String,
        episodeId: String,
        source: String,
        clickEpisodeTimes: Int,
        traceId: String,
        groupId: String,
        extra: String
    ): Boolean {
        // Sends a relation with operateType DEL. Parameters are remapped: sourceId becomes
        // dramaUuid, clickEpisodeTimes becomes episodeIndex, traceId becomes episodeUuid, groupId
        // becomes relationType and extra becomes materialId.
        try {
            shortDramaService.get().addRelation(
                duanjuId = dramaId,
                dramaUuid = sourceId,
                episodeId = episodeId,
                source = source,
                episodeIndex = clickEpisodeTimes,
                episodeUuid = traceId,
                relationType = groupId,
                operateType = OperationType.DEL.name,
                materialId = extra
            ).run {
                // Here the run sits inside the try, so both a failed envelope and a thrown call
                // end at return false.
                if (isSuccess) {
                    return true
                }else{
                    Logger3.error(TAG, "unlikeDrama fail:${errMsg}")
                }
            }
        }catch (e:Throwable){
            Logger3.error(TAG, "unLikeDrama error:${e.message}}")
        }
        return false
    }

    override suspend fun reportPlayEvent(
        dramaId: String,
        sourceId: String,
        episodeId: String,
        source: String,
        clickEpisodeTimes: Int,
        traceId: String,
        groupId: String,
        extra: String
    ): Boolean {
        // Same mapping as reportVideoEvent, but with operateType ADD.
        try {
            shortDramaService.get().addRelation(
                duanjuId = dramaId,
                dramaUuid = sourceId,
                episodeId = episodeId,
                source = source,
                episodeIndex = clickEpisodeTimes,
                episodeUuid = traceId,
                relationType = groupId,
                operateType = OperationType.ADD.name,
                materialId = extra
            ).run {
                if (isSuccess) {
                    return true
                }else{
                    Logger3.error(TAG, "likeDrama fail:${errMsg}")
                }
            }
        }catch (e:Throwable){
            Logger3.error(TAG, "likeDrama error:${e.message}}")
        }
        return false
    }
    /**
     * 创建短剧数据服务
     */
    private fun createShortDramaService(): ShortDramaApi {
        // Called through the LazyProvider to supply the ShortDramaApi instance; the API is built
        // from EnvironmentConfig's configuration object.
        return EnvironmentConfig.getMelvalorAutoTestConfig().create<ShortDramaApi>(ShortDramaApi::class.java)
    }

//<editor-fold desc="任务数据">

    override suspend fun reportVideoOperation(param: Long): ViewDurationReportData? {
        // Sends the fixed type "viewDrama" with param; a successful response with a null payload
        // also yields null.
        try {
            shortDramaService.get().reportViewDuration("viewDrama", param)
        }catch (e:Throwable){
            ShortDramaLogger.logErrorMsg(TAG,"viewDurationReport error:${e.message}")
            return null
        }.run {
            if (isSuccess) {
                result?.run {
                    return this
                }
            }else{
                ShortDramaLogger.logErrorMsg(TAG,"getRecommendDuanjuInfo data is null")
            }
        }
        return null
    }


    /**
     * 获取短剧历史引导
     */
    suspend fun getShortDramaHistoryGuide(duanjuId: String, source: String): HistoryGuideInfo? {
        // Not part of the interface. duanjuId is sent as reqType and source as historyGuideScene.
        try {
            shortDramaService.get().getDramaOneTimeQuery(
                reqType = duanjuId,
                historyGuideScene = source,
            ).run {
                if (isSuccess) {
                    result?.run {
                        // A guide counts as present only when autoDismissTime is positive; zero or
                        // a negative value is logged and treated as no guide.
                        if (this.historyGuide.autoDismissTime > 0){
                            return this.historyGuide
                        }
                        ShortDramaLogger.logErrorMsg(TAG,"getShortDramaHistoryGuide no data")
                    }
                }else{
                    ShortDramaLogger.logErrorMsg(TAG,"getShortDramaHistoryGuide response fail,resultData:${this}")
                }
            }
        }catch (e:Throwable){
            ShortDramaLogger.logErrorMsg(TAG,"getShortDramaHistoryGuide error:${e.message}")
        }
        return null

    }

    /**
     * Arguments are passed by position in the order bizType, source, scene, extra, so the API's
     * parameter order must match.
     */
    override suspend fun getRandomCard(bizType: String, source: String, scene: String, extra: String?): ShortDramaInfo? {
        try {
            shortDramaService.get().getRandomCard(
                bizType, source, scene, extra
            )
        }catch (e:Throwable){
            ShortDramaLogger.logErrorMsg(TAG,"getRandomCard error:${e.message}")
            return null
        }.run {
            if (isSuccess) {
                result?.run {
                    return this
                }
                ShortDramaLogger.logErrorMsg(TAG,"getRandomCard data is null")
            }else{
                ShortDramaLogger.logErrorMsg(TAG,"getRandomCard response fail,result:$result")
            }
        }
        return null
    }

    /**
     * Calls the retention-dialog endpoint. On success the payload is returned as is, which may be
     * null; failures and exceptions give null.
     */
    override suspend fun loadDramaList(bizType: String, source: String, dramaId: String, extra: String?): PageListInfo? {
        try {
            shortDramaService.get().getRetentionDialog(
                bizType, source, dramaId, extra
            ).run {
                if (isSuccess) {
                    return result
                }else{
                    Logger3.warn(TAG, "getRetentionDialog fail:${errMsg}")
                }
            }
        }catch (e:Throwable){
            Logger3.error(TAG, "getRetentionDialog error:${e.message}}")
        }
        return null
    }

    /**
     * dramaId is sent as actorId, page as dramaUuid and size as offset. The result is assembled
     * into one actor header plus a list of drama items.
     */
    override suspend fun getDramaActors(dramaId: Long,page: Int,size: Long): DramaActorResult? {
        try {
            shortDramaService.get().getActorDetailInfo(
                actorId = dramaId,
                dramaUuid = page,
                offset = size
            )
        }catch (e:Throwable){
            ShortDramaLogger.logErrorMsg(TAG,"getActor error:${e.message}")
            return null
        }.run {
            if (isSuccess) {
                val actorInfos = result.elements
                var masterInfo = ActorInfo()
                var dramaInfos: MutableList<UnifiedFeedsContentEntity> = mutableListOf()

                // ACTOR elements supply the header; if several carry an actorInfo, the last one
                // wins, and with none the empty ActorInfo is returned.
                actorInfos.forEach { elements ->
                    if (elements.dataType == VideoDrawerDataType.ACTOR.code) {
                        elements.contents.forEach { content ->
                            content.actorInfo?.let {
                                masterInfo = it
                            }
                        }
                    }
                    if (elements.dataType == VideoDrawerDataType.INTRODUCTION_DRAMA_BASE_INFO.code) {
                        elements.contents.forEach { content ->
                            content.drama?.let {
                                dramaInfos.add(
                                    UnifiedShortDramaEntity(
                                        drama = it,
                                        styleType = StyleServerType.SHORT_DRAMA_COMMON_ITEM.type
                                    )
                                )
                            }
                        }
                        // When the server reports no more pages, a no-more footer is appended
                        // after each base-info element's dramas; two such elements would give two
                        // footers.
                        if (!result.hasMore) {
                            // Anonymous entity with an empty id whose only job is to carry the
                            // no-more style type into the list.
                            dramaInfos.add(object : UnifiedFeedsContentEntity("", StyleServerType.PLAYLET_NO_MORE_ITEM.type) {
                                override var articleId: String = ""
                            })
                        }
                    }
                }
                // offset and hasMore are copied from the response so the caller can request the
                // next page.
                return DramaActorResult(
                    offset = result.offset,
                    hasMore = result.hasMore,
                    actorInfo = masterInfo,
                    starringList = dramaInfos,
                )
            }else{
                ShortDramaLogger.logErrorMsg(TAG,"getActor response fail,result:${result}")
            }
        }
        return null
    }

    /**
     * Sends a signed task-config request; any failure to sign, attest or call gives null.
     */
    override suspend fun getTaskConfig(
        source: String,
        taskCode: String,
        extra: String?
    ): TaskConfigData? {
        try {
            // 使用URLEncoder对token进行编码
            val encodedToken = URLEncoder.encode(
                Base64.encodeToString(SecKitUtils.instance.sign("reqTaskCodes=$taskCode"), Base64.DEFAULT),
                "utf-8"
            )

            // source travels as the transparent field and extra as openFrom; the device token is
            // resolved freshly on each call.
            shortDramaService.get().getTaskConfig(
                clientSignature = encodedToken,
                transparent = source,
                reqTaskCodes = taskCode,
                deviceToken = DevAttestHelper.resolveToken(),
                openFrom = extra
            )
        }catch (e:Throwable){
            ShortDramaLogger.logErrorMsg(TAG,"getTaskConfig error:${e.message}")
            return null
        }.run {
            if (isSuccess) {
                result?.let {
                    // Inside let, timestamp resolves to the response envelope, so the server
                    // timestamp is copied onto the returned config.
                    it.timestamp = timestamp
                    return it
                }
            }else{
                ShortDramaLogger.logErrorMsg(TAG,"getTaskConfig data is null")
            }
        }
        return null
    }

    /**
     * Signs "taskCode=…&taskId=…" in that fixed order, so the server must verify the same string.
     */
    override suspend fun collectCoin(
        taskId: Int,
        taskCode: String,
        source: String
    ): ResultData<CollectCoinData>? {
        try {
            // 使用URLEncoder对token进行编码
            val encodedToken = URLEncoder.encode(
                Base64.encodeToString(SecKitUtils.instance.sign("taskCode=$taskCode&taskId=$taskId"), Base64.DEFAULT),
                "utf-8"
            )

            shortDramaService.get().completeTask(
                taskId = taskId,
                deviceToken = DevAttestHelper.resolveToken(),
                clientSignature = encodedToken,
                taskCode = taskCode,
                receiveType = source
            )
        }catch (e:Throwable){
            ShortDramaLogger.logErrorMsg(TAG,"collectCoin error:${e.message}")
            return null
        }.run {
            // The whole envelope is returned whatever isSuccess is, so callers must check success
            // and the payload themselves; null means only that the call threw.
            ShortDramaLogger.logInfoMsg(TAG,"collectCoin response,result:${ret}")
            return this
        }
    }

    /**
     * Reads the common config and returns its halfScreenJumpUrl; an unsuccessful response or an
     * exception gives null.
     */
    override suspend fun getUserToken(): String? {
        try {
            shortDramaService.get().getCommonConfig()
        }catch (e:Throwable){
            ShortDramaLogger.logErrorMsg(TAG,"getHalfScreenTaskUrl error:${e.message}")
            return null
        }.run {
            if (isSuccess) {
                ShortDramaLogger.logErrorMsg(TAG,"getHalfScreenTaskUrl ${result.halfScreenJumpUrl}")
                return result.halfScreenJumpUrl
            }else{
                ShortDramaLogger.logErrorMsg(TAG,"getHalfScreenTaskUrl failed")
            }
        }
        return null
    }

    override suspend fun syncFreeAdTime(reqType: String?, bizType: String?, adFreeTime: Int?): ResultData<AdFreeTimeSyncResult>? {
        try {
            // org.json's put with a null value removes the key, so any null argument is left out
            // of the request body instead of being sent as null.
            val jsonObject = JSONObject()
            jsonObject.put("reqType", reqType)
            jsonObject.put("bizType", bizType)
            jsonObject.put("inflowFreeAdTime", adFreeTime)
            shortDramaService.get().reportCommon(
                RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
            )
        }catch (e:Throwable){
            ShortDramaLogger.logErrorMsg(TAG,"reportCurrentWatchFreeAdSuccessTime error:${e.message}")
            return null
        }.run {
            // The envelope is returned only when it is successful and has a non-null payload.
            if (isSuccess) {
                if (result != null) {
                    return this
                }
            }else{
                ShortDramaLogger.logErrorMsg(TAG,"reportCurrentWatchFreeAdSuccessTime failed")
            }
        }
        return null
    }

//</editor-fold>

    override suspend fun reportDramaTags(
        dramaId: String,
        source: String,
        episodeIds: List<String>,
        unlockType: String?,
        extra: String?
    ): Boolean {
        // Builds a signed unlock report as a parameter map. Example: episodeIds ["3","4"] are sent
        // as "3,4".
        var unlockResult: Boolean?
        try {
            val jsonMap = mutableMapOf<String, Any>()
            jsonMap["source"] = source
            jsonMap["duanjuId"] = dramaId
            jsonMap["episodeIds"] = episodeIds.joinToString(separator = ",")
            val uuid = UUID.randomUUID()
            // A fresh random nonce and the current time make each signature differ between calls.
            jsonMap["nonce"] = uuid
            jsonMap["timeStamp"] = System.currentTimeMillis().toString()
            jsonMap["appKey"] = "client"
            // rewardType is added only for a non-empty unlockType, so null and "" produce the same
            // signed map.
            if (unlockType?.isNotEmpty() == true) {
                jsonMap["rewardType"] = unlockType
            }

            // The signature covers only the fields added above; abTestSid, androidVersionCode and
            // appId are added after it and are not signed.
            val sign = SignUtils.buildSignature(jsonMap, SIGN_KEY, true)
            jsonMap["sign"] = sign
            // The cookie interface or its values may be absent, and an empty string is sent in
            // that case.
            var abtValues = AdInterface.mCookieInter?.abtValues
            if (abtValues == null){
                abtValues = ""
            }
            jsonMap["abTestSid"] = abtValues
            // The platform API level as text, for example "33".
            val androidVersionCode = Build.VERSION.SDK_INT.toString()
            jsonMap["androidVersionCode"] = androidVersionCode
            jsonMap["appId"] = "drama"

            shortDramaService.get().addUnlock(
                jsonMap
            )
        }catch (e:Throwable){
            ShortDramaLogger.logErrorFormat(TAG,"uploadUnlockInfo error:",e)
            return false
        }.run {
            // A success with a null payload is reported as false.
            unlockResult = result
            if (isSuccess) {
                ShortDramaLogger.logInfoMsg(TAG,"uploadUnlockInfo data = $unlockResult")
                return unlockResult ?: false
            }else{
                ShortDramaLogger.logErrorMsg(TAG,"uploadUnlockInfo response fail,result:${this}.result")
            }
        }
        return false
    }

    override suspend fun uploadPushInfo(
        pushInfoRequest: PushInfoRequest
    ): Boolean {
        // Returns the payload flag even when isSuccess is false; a failure only adds a log line.
        shortDramaService.get().addPushInfo(pushInfoRequest).run {
            if (!isSuccess) {
                ShortDramaLogger.logInfoMsg(TAG, "pushInfoError, msg:${this.msg}")
            }
            return result
        }
    }

    /**
     * Registers this repository with ServiceRegistry so other components can look it up.
     */
    override fun prepare() {
        ServiceRegistry.register(this)
    }

    /**
     * No setup is needed here, because the network service is created on first use.
     */
    override fun init(context: Context?) {}

}
