/*
 * Retrofit interface with one suspending POST that sends a task code and type as query parameters.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.network.entity.ResultData

import retrofit2.http.POST
import retrofit2.http.Query

interface PopupService {

    @POST("/melvalor/reward/task/popupClose")
    suspend fun closePopup(
        @Query("taskCode") taskCode: String,
        @Query("type") type: String,
    ): ResultData<Boolean>?
}
