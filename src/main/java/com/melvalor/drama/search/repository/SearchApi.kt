/*
 * Declares the Retrofit search endpoints as suspend GET calls, one each for search results, hot
 * words, hidden words, recommendations and suggestions. Each returns a nullable ResultData
 * wrapping its page type. getHotWords and loadRecommend default their density query to the app
 * context's display density as text, such as "3.0", and read it on each call unless the caller
 * passes a value.
 */
package com.melvalor.drama.search.repository

import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.component.network.entity.ResultData
import com.dalreren.perftest.ContextListenerHub
import com.melvalor.drama.search.bean.PageDarkWordInfo
import com.melvalor.drama.search.bean.PageHotWordInfo
import com.melvalor.drama.search.bean.PageSuggestionsInfo
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {
    @GET("/melvalor/search/getSearchList")
    suspend fun getSearchList(
        @Query("keyword") keyword: String, @Query("pageIndex") pageIndex: Int,
        @Query("scene") scene: String?,
    ): ResultData<PageListInfo>?

    @GET("/melvalor/search/hotwords")
    suspend fun getHotWords(
        @Query("pageID") pageID: String,
        @Query("density") density: String? = ContextListenerHub.getInstance()
            .getContext().getResources().getDisplayMetrics().density.toString()
    ): ResultData<PageHotWordInfo>?

    @GET("/melvalor/search/hidenwords")
    suspend fun getHiddenWords(): ResultData<PageDarkWordInfo>?

    @GET("/melvalor/drama/searchRecommend")
    suspend fun loadRecommend(
        @Query("reqType") reqType: String,
        @Query("offset") offset: String,
        @Query("limit") limit: String,
        @Query("categoryId") categoryId: Int?,
        @Query("quickEngineVersion") quickEngineVersion: Long,
        @Query("pageID") pageID: String,
        @Query("density") density: String? = ContextListenerHub.getInstance()
            .getContext().getResources().getDisplayMetrics().density.toString()
    ): ResultData<PageListInfo>?

    @GET("/melvalor/search/suggestion")
    suspend fun getSuggestion(@Query("keyword") keyword: String): ResultData<PageSuggestionsInfo>?
}
