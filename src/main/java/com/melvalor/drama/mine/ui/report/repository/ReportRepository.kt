/*
 * Sends a prepared JSON request body through the FeedbackApi service and returns its ResultData
 * reply unchanged.
 */
package com.melvalor.drama.mine.ui.report.repository

import com.heytap.yoli.component.network.entity.ResultData
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.FeedbackApi
import okhttp3.RequestBody
import retrofit2.http.Body

class ReportRepository {

    /**
     * The service is built from EnvironmentConfig.getAutoTestConfig() on first use and reused for
     * every later submission.
     */
    private val reportService: FeedbackApi by lazy {
        EnvironmentConfig.getAutoTestConfig().create(FeedbackApi::class.java)
    }

    suspend fun submitReport(@Body body: RequestBody): ResultData<Boolean> {
        return reportService.postFeedback(body)
    }
}
