package com.heytap.yoli.shortDrama.repository

import com.heytap.config.utils.ShortDramaLogger
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.PopupService

/**
 * Wraps PopupService calls for welfare popups and turns failures into false.
 */
class WelfareRepo {

    companion object WelfareRepoCompanion {
        private const val TAG = "WelfareRepo"
    }

    private val welfareService by lazy {
        EnvironmentConfig.getInstance().getService(PopupService::class.java)
    }

    /**
     * Catching Throwable also catches coroutine CancellationException, so cancellation comes back
     * as false and is not propagated.
     */
    suspend fun synNewUserPopup(source: String, actionType: String): Boolean {
        return try {
            welfareService.closePopup(source, actionType)?.result ?: false
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "synNewUserPopup:${e.message}")
            false
        }
    }
}
