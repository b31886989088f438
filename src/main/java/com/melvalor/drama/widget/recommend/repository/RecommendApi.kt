/*
 * Declares Retrofit suspend endpoints for the recommended drama feed and for recommendations tied
 * to a given drama; both return a PageListInfo wrapped in ResultData. Default arguments read
 * density from the app context's display metrics at call time, so callers can omit it.
 */
package com.melvalor.drama.widget.recommend.repository

import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.component.network.entity.ResultData
import com.dalreren.perftest.ConfigProvider
import retrofit2.http.GET
import retrofit2.http.Query

interface RecommendApi {
    /**
     * Offset and limit are sent as strings; a null pageID leaves that query parameter out.
     */
    @GET("/duanju/recommend/list")
    suspend fun getRecommendResultList(
        @Query("offset") offset: String,
        @Query("limit") limit: String,
        @Query("pageID") pageID: String? = null,
        @Query("density") density: String? = ConfigProvider.getInstance().context
            .resources.displayMetrics.density.toString()
    ): ResultData<PageListInfo>

    @GET("melvalor/drama/recommend/list")
    suspend fun getPlayRecommendDramaList(
        @Query("duanjuId") duanjuId: String,
        @Query("source") source: String,
        @Query("openFrom") openFrom: String,
        @Query("scene") scene: String,
        @Query("limit") limit: Int,
        @Query("pageId") pageId: String?,
        @Query("density") density: String? = ConfigProvider.getInstance().context.resources.displayMetrics.density.toString()
    ): ResultData<PageListInfo>
}
