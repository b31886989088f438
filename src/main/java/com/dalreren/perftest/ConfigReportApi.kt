package com.dalreren.perftest

import com.heytap.yoli.component.network.entity.ResultData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 配置状态上报接口，body 为 {"basicFunctionMode": 0|1}
 */
interface ConfigReportApi {

    @Headers("Content-Type:application/json")
    @POST("melvalor/report/config")
    suspend fun reportConfig(@Body body: RequestBody): ResultData<Boolean>
}
