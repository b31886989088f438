/*
 * Declares a Retrofit suspend GET call for the internal privacy URL. It sends service id, version
 * code, type, timestamp and an optional signature as query parameters.
 */
package com.dalreren.perftest

import com.melvalor.drama.mine.privacy.entity.PrivacyResult
import retrofit2.http.GET
import retrofit2.http.Query

interface PrivacyApi {
    @GET("node/privacy/index/getUrlInternal")
    suspend fun getInternalUrl(
        @Query(value = "service_id") serviceId: String,
        @Query(value = "version_code") versionCode: String,
        @Query(value = "type") code: Int,
        @Query(value = "t") t: Long,
        @Query(value = "sign") sign: String?
    ): PrivacyResult?
}
