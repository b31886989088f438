/*
 * Holds one ad tracking event's data, and send() reports it. In debug builds, send() logs the ad
 * source, code and type with a stack trace. It then gets LogService from the uniformLoginDomain of
 * the module chosen by adSourceModule, and posts a task named "send" to the network IO executor.
 */
package com.heytap.common.ad.log

import android.annotation.SuppressLint
import android.util.Log
import com.heytap.common.ad.api.AdInterface
import com.heytap.common.ad.log.service.LogService
import com.heytap.struct.webservice.executor.AppExecutors
import com.dalreren.perftest.BackgroundTask2
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.Logger3

class LogBusiness(
    private val logData: String,
    private val fromId: String?,
    private val type: String?,
    private val statName: String?,
    private val isDetail: Boolean = false,
    private val adSource: String,
    private val adCode: String = "1",
    private val adSourceModule: Int
) {
    companion object {
        private const val TAG = "LogBusiness"
    }

    fun send() {
        // The Throwable is never thrown. It only captures the caller chain, and release builds
        // skip building it.
        if (BuildConfigReader.DEBUG) {
            Logger3.log(
                TAG,
                "adSource=$adSource,adCode=$adCode,type=$type,trace:${
                    Log.getStackTraceString(
                        Throwable("调试信息流api埋点上报链路，非异常")
                    )
                }"
            )
        }

        AdInterface.getModelBiz(adSourceModule).uniformLoginDomain.createService(LogService::class.java)
        AppExecutors.runOnNetworkIO(object : BackgroundTask2("send") {
            @SuppressLint("CheckResult")
            override fun execute() {

            }
        })
    }

    private fun printLog(map: Map<String, String>) {
    }
}
