package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.component.network.entity.ResultData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The followed-dramas ("binge watch") list of the follow page, and deleting follows from it.
 */
interface FollowService {

    /** Body: {"delInfos": [{"duanjuId", "source"}, ...]}. */
    @Headers("Content-Type:application/json")
    @POST("melvalor/bingeWatch/del")
    suspend fun delFollow(@Body body: RequestBody): ResultData<Boolean>

    /**
     * One page of follows from [offset]: the follow list drawer, and on the first page the drawers
     * shown above it.
     */
    @GET("melvalor/bingeWatch/list")
    suspend fun getFollowList(
        @Query("offset") offset: String,
        @Query("limit") limit: String,
        @Query("basicFunctionMode") basicFunctionMode: Int
    ): ResultData<PageListInfo>
}
