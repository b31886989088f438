/*
 * Declares the Retrofit endpoints for drama details, history, pushes, relations, unlocks and
 * reward tasks. Each method suspends and returns a ResultData wrapper. Several detail requests
 * default the density query from the current display, so callers usually omit it. Paths without a
 * leading slash resolve relative to the base URL's path, and the paths that start with "/" resolve
 * from the host root.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.AddRelationResultData
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.data.guide.HistoryGuideResult
import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.commoninterface.data.welfare.CollectCoinData
import com.heytap.yoli.commoninterface.data.welfare.TaskConfigData
import com.heytap.yoli.commoninterface.data.welfare.TaskUrlData
import com.heytap.yoli.commoninterface.data.welfare.ViewDurationReportData
import com.heytap.yoli.component.network.entity.ResultData
import com.heytap.yoli.shortDrama.adFree.AdFreeTimeSyncResult
import com.heytap.yoli.shortDrama.bean.PushInfoRequest
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ShortDramaApi {
    /**
     * The density default is evaluated on each call that omits it; for example, a display density
     * of 2.75 sends density=2.75. Retrofit drops a null pageID from the query.
     */
    @GET("melvalor/drama/getRecommendDuanjuInfo")
    suspend fun getRecommendDuanjuInfo(
        @Query("duanjuId") duanjuId: String,
        @Query("source") source: String,
        @Query("openFrom") openFrom: String,
        @Query("type") type: String,
        @Query("pageID") pageID: String? = null,
        @Query("density") density: String? = ConfigProvider.getInstance().getContext()
            .resources.displayMetrics.density.toString()
    ): ResultData<ShortDramaInfo>

    /**
     * A POST with no body; both values travel as query parameters, and reportValue is written as
     * its decimal string.
     */
    @POST("melvalor/reward/task/viewDurationReport")
    suspend fun reportViewDuration(
        @Query("taskCode") taskCode: String,
        @Query("reportValue") reportValue: Long
    ): ResultData<ViewDurationReportData>

    /**
     * The leading slash makes Retrofit replace any path segment of the base URL instead of
     * appending to it.
     */
    @POST("/melvalor/reward/common/getCommonConfig")
    suspend fun getCommonConfig(): ResultData<TaskUrlData>

    /**
     * Takes the same parameters as getRecommendDuanjuInfo, including the computed density default,
     * but targets the detail path.
     */
    @GET("melvalor/drama/getDuanjuInfo")
    suspend fun getShortDramaDetail(
        @Query("duanjuId") duanjuId: String,
        @Query("source") source: String,
        @Query("openFrom") openFrom: String,
        @Query("type") type: String,
        @Query("pageID") pageID: String? = null,
        @Query("density") density: String? = ConfigProvider.getInstance().getContext()
            .resources.displayMetrics.density.toString()
    ): ResultData<ShortDramaInfo>
    /**
     * The converter serializes PushInfoRequest into the request body.
     */
    @Headers("Content-Type:application/json")
    @POST("melvalor/push/add")
    suspend fun addPushInfo(@Body request: PushInfoRequest): ResultData<Boolean>

    /**
     * Identifies the drama by the query name dramaId, while the other detail calls use duanjuId.
     */
    @GET("melvalor/drama/innerFlowRetentionPopup")
    @Headers("Content-Type:application/json")
    suspend fun getRetentionDialog(
        @Query("dramaId") dramaId: String,
        @Query("source") source: String,
        @Query("openFrom") openFrom: String,
        @Query("pageID") pageID: String? = null,
        @Query("density") density: String? = ConfigProvider.getInstance().getContext()
            .resources.displayMetrics.density.toString()
    ): ResultData<PageListInfo>

    /**
     * selectedIds is sent as a single string, so callers must join several ids themselves.
     */
    @GET("melvalor/drama/randomCard")
    @Headers("Content-Type:application/json")
    suspend fun getRandomCard(
        @Query("openFrom") openFrom: String,
        @Query("type") type: String,
        @Query("selectedIds") selectedIds: String,
        @Query("pageID") pageID: String? = null,
        @Query("density") density: String? = ConfigProvider.getInstance().getContext()
            .resources.displayMetrics.density.toString()
    ): ResultData<ShortDramaInfo>
    /**
     * Neither parameter is nullable, so both always appear in the query.
     */
    @GET("melvalor/drama/getDramaOneTimeQuery")
    @Headers("Content-Type:application/json")
    suspend fun getDramaOneTimeQuery(
        @Query("reqType") reqType: String,
        @Query("historyGuideScene") historyGuideScene: String
    ): ResultData<HistoryGuideResult>
    /**
     * dramaUuid is an Int here, while addRelation takes it as a String.
     */
    @POST("melvalor/drama/getMaterialDetailInfo")
    suspend fun getMaterialDetailInfo(
        @Query("dramaUuid")
        dramaUuid: Int,
        @Query("materialId") materialId: String
    ): ResultData<ShortDramaInfo>

    /**
     * Pages results through offset and limit; the limit defaults to 20.
     */
    @POST ("melvalor/actor/getActorDetailInfo")
    suspend fun getActorDetailInfo(
        @Query("actorId") actorId: Long,
        @Query("dramaUuid") dramaUuid: Int,
        @Query("offset") offset: Long,
        @Query("limit") limit: Int = 20
    ): ResultData<PageListInfo>
    /**
     * The RequestBody is sent unchanged, so the caller must build the JSON and its media type.
     */
    @Headers("Content-Type:application/json")
    @POST("melvalor/history/add")
    suspend fun addHistory(@Body body: RequestBody): ResultData<Boolean>

    /**
     * Reuses the raw-body pattern of addHistory, but decodes the reply as AdFreeTimeSyncResult.
     */
    @Headers("Content-Type:application/json")
    @POST("melvalor/report/common")
    suspend fun reportCommon(@Body body: RequestBody): ResultData<AdFreeTimeSyncResult>

    /**
     * Sends both values as query parameters of a POST with no body.
     */
    @POST("melvalor/drama/getDuanjuDetailInfo")
    suspend fun getDuanjuDetailInfo(@Query("dramaUuid") dramaUuid: Int, @Query("openFrom") openFrom: String): ResultData<PageListInfo>

    /**
     * Every argument is non-nullable, so each of the nine query parameters is always sent.
     */
    @POST("melvalor/drama/addRelation")
    suspend fun addRelation(
        @Query("duanjuId") duanjuId: String, // 短剧ID, 必填
        @Query("dramaUuid") dramaUuid: String, // 短剧uuid, 必填
        @Query("source") source: String, // 视频来源, 必填
        @Query("episodeId") episodeId: String, // 切片ID, 必填
        @Query("episodeIndex") episodeIndex: Int, // 切片序号, 必填
        @Query("episodeUuid") episodeUuid: String, // 切片uuid
        @Query("relationType") relationType: String, // 分享类型
        @Query("operateType") operateType: String, // 操作类型
        @Query("materialId") materialId: String // 素材ID, 必填
    ): ResultData<AddRelationResultData>

    /**
     * Resolves from the host root, and sends all five values in the query string.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("/melvalor/reward/task/complete")
    suspend fun completeTask(
        @Query("taskId") taskId: Int,
        @Query("deviceToken") deviceToken: String,
        @Query("clientSignature") clientSignature: String,
        @Query("taskCode") taskCode: String,
        @Query("receiveType") receiveType: String
    ): ResultData<CollectCoinData>

    /**
     * clientSignature travels as an HTTP header here, unlike completeTask, where it is a query
     * parameter; a null openFrom is omitted.
     */
    @Headers("Content-Type:application/json")
    @POST("melvalor/reward/task/getTaskConfig")
    suspend fun getTaskConfig(
        @Header("clientSignature") clientSignature: String,
        @Query("transparent") transparent: String,
        @Query("reqTaskCodes") reqTaskCodes: String,
        @Query("deviceToken") deviceToken: String,
        @Query("openFrom") openFrom: String?
    ): ResultData<TaskConfigData>

    @GET("melvalor/unlock/add")
    suspend fun addUnlock(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): ResultData<Boolean>

}
