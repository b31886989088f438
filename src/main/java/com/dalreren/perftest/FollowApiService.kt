package com.dalreren.perftest

import com.heytap.yoli.component.network.entity.ResultData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 观看历史删除接口，body 为 {"delInfos": [...]}
 */
interface FollowApiService {

    @Headers("Content-Type:application/json")
    @POST("melvalor/history/del")
    suspend fun deleteDramaHistory(@Body body: RequestBody): ResultData<Boolean>

    @Headers("Content-Type:application/json")
    @POST("melvalor/audiobook/history/del")
    suspend fun deleteAudiobookHistory(@Body body: RequestBody): ResultData<Boolean>
}
