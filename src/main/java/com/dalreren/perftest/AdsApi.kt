/*
 * Retrofit service for the ad endpoints. Each call is a suspending POST with a JSON content type,
 * and each result comes back wrapped in ResultData.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.AdsResponse
import com.heytap.video.unified.biz.entity.DetailCaAdMixResponse
import com.heytap.yoli.component.network.entity.ResultData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AdsApi {
    /**
     * adType, useAdSdk and adCount go into the query string, and each header-map entry becomes one
     * more query parameter. Retrofit leaves out the adCount parameter when it is null. This path
     * has no leading slash, so it resolves against the base URL's path.
     */
    @POST("xifanAd/v1/getAds")
    @Headers("Content-Type:application/json")
    suspend fun getAds(
        @Query("adType") adType: String,

        @Query(USE_AD_SDK) useAdSdk: Int,
        @QueryMap header: Map<String, String>,
        @Body body : RequestBody?,
        @Query("adCount") adCount: Int? = null
    ): ResultData<AdsResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of under the
     * base URL's path.
     */
    @POST("/xifanAd/v1/getInflowAdMixSortAlg")
    @Headers("Content-Type:application/json")
    suspend fun getInflowAdMixSortAlg(
        @Body body : RequestBody?,
    ): ResultData<DetailCaAdMixResponse>

    companion object {
        const val USE_AD_SDK = "useAdSdk"
        const val AD_SDK_TRANS = "adSdkTrans"
        const val TOP_AD_SDK_TRANS = "topAdSdkTrans"
        const val CARD_AD_SDK_TRANS = "cardAdSdkTrans"
    }

}
