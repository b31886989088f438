/*
 * Wraps PopupService.closePopup, turning its response into a Boolean and logging failures instead
 * of throwing them.
 */
package com.heytap.yoli.shortDrama.repository

import com.heytap.config.utils.ShortDramaLogger
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.PopupService
import kotlin.coroutines.cancellation.CancellationException

class WelfareRepo {

    companion object WelfareRepoCompanion {
        private const val TAG = "WelfareRepo"
    }

    /**
     * The service is looked up on the first call.
     */
    private val welfareService by lazy {
        EnvironmentConfig.getInstance().getService(PopupService::class.java)
    }

    /**
     * Coroutine CancellationException is rethrown so cancellation propagates; other failures
     * come back as false.
     */
    suspend fun synNewUserPopup(source: String, actionType: String): Boolean {
        return try {
            // A null response or a null result field also yields false, the same as an exception.
            welfareService.closePopup(source, actionType)?.result ?: false
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            ShortDramaLogger.logErrorMsg(TAG, "synNewUserPopup:${e.message}")
            false
        }
    }
}
