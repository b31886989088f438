package api

import com.dalreren.perftest.AdsApi
import com.heytap.video.unified.biz.entity.AdsResponse
import com.heytap.yoli.component.network.entity.ResultData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The detail bottom banner's ad request: the path segment names the banner (inflowBottomAd for
 * short dramas, audiobookBottomAd otherwise), the query map carries source, visitFrom, page ids
 * and adLocation, and the JSON body the SDK's adSdkTrans.
 */
interface BottomAdApi {
    @POST("xifanAd/v1/{adType}")
    @Headers("Content-Type:application/json")
    suspend fun getBottomAd(
        @Path("adType") adType: String,
        @Query(AdsApi.USE_AD_SDK) useAdSdk: Int,
        @QueryMap params: Map<String, String>,
        @Body body: RequestBody?
    ): ResultData<AdsResponse>
}
