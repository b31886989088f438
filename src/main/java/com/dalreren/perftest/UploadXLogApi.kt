/*
 * Retrofit interface posting a request body to v3/xlog.php, answered through AutodisposeSource.
 */
package com.dalreren.perftest

import com.heytap.yoli.log.model.entities.UploadXLogResponse

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface UploadXLogApi {

    @POST("v3/xlog.php?team=video")
    fun uploadXLog(@Body body: RequestBody): AutodisposeSource<UploadXLogResponse>

}
