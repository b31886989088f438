package com.melvalor.drama.teenmode.repository

import com.heytap.yoli.commoninterface.data.teen.SecurityQuestionDetail
import com.heytap.yoli.commoninterface.data.teen.TeenModeInfo
import com.heytap.yoli.component.network.entity.ResultData
import com.melvalor.drama.teenmode.bean.ActiveTimeResult
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 青少年模式接口
 */
interface TeenModeApi {

    @GET("melvalor/teenMode/getSecurityQuestions")
    suspend fun getSecurityQuestions(): ResultData<List<SecurityQuestionDetail>>

    @POST("melvalor/teenMode/checkSecurityAnswer")
    suspend fun checkSecurityAnswer(@Query("answer") answer: String): ResultData<Boolean>

    @GET("melvalor/teenMode/getTeenModeInfo")
    suspend fun getTeenModeInfo(): ResultData<TeenModeInfo>

    @POST("melvalor/teenMode/setTeenMode")
    suspend fun setTeenModeEnabled(
        @Query("enabled") enabled: Int,
        @Query("password") password: String,
        @Query("email") email: String
    ): ResultData<Boolean>

    @POST("melvalor/teenMode/verifyPassword")
    suspend fun verifyPassword(@Query("password") password: String): ResultData<Boolean>

    @POST("melvalor/teenMode/resetPassword")
    suspend fun resetPassword(
        @Query("questionId") questionId: Int,
        @Query("newPassword") newPassword: String,
        @Query("answer") answer: String
    ): ResultData<Boolean>

    @POST("melvalor/teenMode/verifyParentPassword")
    suspend fun verifyParentPassword(@Query("password") password: String): ResultData<Boolean>

    /**
     * 上报今日使用时长（秒），返回服务端累计的今日时长
     */
    @POST("melvalor/teenMode/uploadActiveTime")
    suspend fun uploadActiveTime(@Query("activeTime") activeTime: Int): ResultData<ActiveTimeResult>
}
