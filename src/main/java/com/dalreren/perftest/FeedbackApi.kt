/*
 * Retrofit service that POSTs a JSON body to the feedback report endpoint from a coroutine,
 * returning a ResultData that holds a Boolean.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.network.entity.ResultData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface FeedbackApi {

    @Headers("Content-Type:application/json")
    @POST(value = "melvalor/report/feedback")
    suspend fun postFeedback(@Body body: RequestBody): ResultData<Boolean>

}
