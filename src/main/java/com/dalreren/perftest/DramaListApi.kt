package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.component.network.entity.ResultData

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 剧集列表接口
 */
interface DramaListApi {

    /**
     * The JSON Content-Type goes with the raw RequestBody, which must not be null. params travel as
     * URL query values.
     */
    @Headers("Content-Type:application/json")
    @POST("xifan/drama/v1/getList")
    suspend fun getDramaList(
        @QueryMap params: Map<String, String>,
        @Body bodyMap: RequestBody
    ): ResultData<PageListInfo>
}
