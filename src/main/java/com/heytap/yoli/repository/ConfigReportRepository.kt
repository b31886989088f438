package com.heytap.yoli.repository

import com.alibaba.fastjson.JSONObject
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.network.entity.ResultData
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ConfigReportApi
import com.dalreren.perftest.EnvironmentConfig
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 配置上报仓库
 * 封装配置状态上报网络请求
 */
class ConfigReportRepository {

    /**
     * Built on first use, so the service comes from the config EnvironmentConfig returns at the
     * first report, not when the repository is created.
     */
    private val configReportService: ConfigReportApi by lazy {
        EnvironmentConfig.getMelvalorAutoTestConfig().createService(ConfigReportApi::class.java)
    }

    /**
     * 上报配置状态（当前的基础功能模式）
     * @return 是否上报成功
     */
    suspend fun configReport(): Boolean {
        // The body is a one-field JSON object, e.g. {"basicFunctionMode":1} when basic function
        // mode is on and 0 otherwise.
        JSONObject().apply {
            put(basicFunctionModeKey, if (AppSpStore.isBasicFunctionMode()) 1 else 0)
        }.let { json ->
            RequestBody.create(
                MediaType.parse("application/json"),
                json.toString()
            )
        }.run {
            // runCatching turns an error thrown by the request into a failure, which is logged
            // below instead of propagating.
            runCatching {
                configReportService.reportConfig(this)
            }
        }.onSuccess { data: ResultData<Boolean> ->
            if (data.isSuccess) {
                data.result?.let {
                    // This returns from configReport itself, so a successful response with a
                    // non-null result gives that result, which can still be false.
                    return it
                } ?: ShortDramaLogger.logErrorMsg(TAG, "configReport data is null")
            } else {
                ShortDramaLogger.logErrorMsg(
                    TAG,
                    "configReport response fail,result:${data.result}"
                )
            }
        }.onFailure {
            ShortDramaLogger.logErrorMsg(TAG, "configReport error:${it.message}")
        }
        // Reached after a thrown error, an unsuccessful response or a null result, and each of
        // these counts as not reported.
        return false
    }

    companion object {
        private const val basicFunctionModeKey = "basicFunctionMode"
        private val TAG: String = ConfigReportRepository::class.java.simpleName
    }
}
