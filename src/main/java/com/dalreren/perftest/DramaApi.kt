/*
 * Retrofit service for drama endpoints, where every call is a suspend GET whose parsed body
 * arrives wrapped in ResultData.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.commoninterface.data.rank.HotDramaRankList
import com.heytap.yoli.commoninterface.data.theater.TheaterRandomWatch
import com.heytap.yoli.component.network.entity.ResultData
import retrofit2.http.GET
import retrofit2.http.Query

interface DramaApi {


    /**
     * The density default is evaluated on each call that omits it, reading
     * ConfigProvider.instance.context, so that context must be set before any such call.
     */
    @GET("melvalor/drama/hotDramaRank")
    suspend fun getHotDramaRank(
        @Query("reqType") type: String,
        @Query("rankId") rankId: String,
        @Query("scene") category: String,
        @Query("density") density: String? = ConfigProvider.instance.context.resources.displayMetrics.density.toString()
    ): ResultData<HotDramaRankList>


    /**
     * Retrofit leaves null query values, such as categoryId or channelId, out of the URL, while
     * density is filled the same way as in getHotDramaRank.
     */
    @GET("melvalor/drama/portalPage")
    suspend fun loadContent(
        @Query("reqType") reqType: String,
        @Query("offset") offset: String,
        @Query("categoryId") categoryId: Int?,
        @Query("channelId") channelId: String?,
        @Query("quickEngineVersion") quickEngineVersion: Long,
        @Query("scene") scene: String?,
        @Query("categoryNames") categoryNames: String? = null,
        @Query("categoryVersion") categoryVersion: String? = null,
        @Query("density") density: String? = ConfigProvider.instance.context.resources.displayMetrics.density.toString(),
        @Query("pageID") pageId: String? = null,
        @Query("openFrom") openFrom: String? = null,
        @Query("traceId") traceId: String? = null
    ): ResultData<PageListInfo>

    /**
     * The leading slash makes this path resolve from the host root, so any path segment in the
     * base URL is dropped.
     */
    @GET("/melvalor/drama/randomWatchButton")
    suspend fun getRandomWatchButton(): ResultData<TheaterRandomWatch>
}
