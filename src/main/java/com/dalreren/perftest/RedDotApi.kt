/*
 * Retrofit suspend endpoints for red-dot state, each keyed by a registrationId query parameter;
 * clearing also posts a JSON RequestBody, and results come wrapped in ResultData.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.network.entity.ResultData
import com.heytap.yoli.push.reddot.RedDotListBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

// 红点服务接口
interface RedDotApi {

    /**
     * 清除红点
     *
     * @param registrationId 注册 id
     * @param body 请求体
     */
    @Headers("Content-Type:application/json")
    @POST("melvalor/redDot/clear")
    suspend fun clearRedDot(
        @Query("registrationId") registrationId: String,
        @Body body: RequestBody
    ): ResultData<Boolean>

    @POST("melvalor/report/active")
    suspend fun reportActive(@Query("registrationId") registrationId: String): ResultData<Boolean>

    /**
     * Paths here lack a leading slash, so they are appended to the base URL's path.
     */
    @POST("melvalor/redDot/getRedDotInfos")
    suspend fun getRedDotInfos(@Query("registrationId") registrationId: String): ResultData<RedDotListBean>
}
