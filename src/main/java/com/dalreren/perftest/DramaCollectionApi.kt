/*
 * Retrofit endpoints for drama collections and their paged contents, both with leading-slash paths
 * resolved from the host root. The density default reads ContextListenerHub.instance.context on
 * every call that omits it, so a density of 2.75 is sent as "2.75", and that context must be
 * available first.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.collection.DramaCollectionResult
import com.heytap.yoli.component.network.entity.ResultData
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DramaCollectionApi {

    /**
     * Retrofit omits the scene, pageID or density query when the value passed is null.
     */
    @GET("/melvalor/drama/getCollectionList")
    suspend fun getDramaCollection(
        @Query("offset") offset: Int,
        @Query("scene") triggerScene: String?,
        @Query("pageID") pageId: String?,
        @Query("density") density: String? = ContextListenerHub.instance.context.resources.displayMetrics.density.toString()
    ): ResultData<DramaCollectionResult>

    /**
     * 分页获取合集中的短剧
     */
    @POST("/melvalor/drama/collection/detail")
    suspend fun getDramaCollectionDetail(
        @Query("offset") offset: Int,
        @Query("collectionId") collectionId: Long,
        @Query("scene") triggerScene: String,
        @Query("pageID") pageId: String? = null,
        @Query("density") density: String? = ContextListenerHub.instance.context.resources.displayMetrics.density.toString(),
        @Query("limit") limit: Int = 10
    ): ResultData<DramaCollectionResult>
}
