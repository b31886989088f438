/*
 * Retrofit service with one suspending GET for a download token, sending package name, detail
 * style and download ability as query parameters and decoding the body as ResultData<DownloadAd>.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.network.entity.ResultData
import com.heytap.yoli.downloadAd.been.DownloadAd
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface DownloadTokenService {

    @GET("/melvalorAd/download/getDownloadToken")
    @Headers("Content-Type:application/json")
    suspend fun getDownloadToken(
        @Query("pkgName") pkgName: String,
        @Query("detailStyle") detailStyle: Int,
        @Query("downloadAbility") ability: Int
    ): ResultData<DownloadAd>
}
