/*
 * Retrofit service for drama endpoints, both suspending and returning a nullable ResultData:
 * deleteRelation posts a caller-built body, and getMyLikeList requests one page of the like list
 * by offset and limit.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.component.network.entity.ResultData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface DramaApi2 {

    @Headers("Content-Type:application/json")
    @POST("melvalor/drama/delRelation")
    suspend fun deleteRelation(@Body body: RequestBody): ResultData<*>?

    @POST("melvalor/drama/mylike/list")//我的喜欢列表
    suspend fun getMyLikeList(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int,
            @Query("basicFunctionMode") basicFunctionMode: Int
    ): ResultData<PageListInfo?>?
}
