package com.heytap.okhttp.extension

import com.heytap.nearx.cloudconfig.api.IExceptionHandler
import com.heytap.nearx.taphttp.core.HeyCenter

/**
 * Logs the cloud-config controller's failures through the center's logger.
 */
class ExceptionHandler(private val heyCenter: HeyCenter) : IExceptionHandler {
    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        heyCenter.getLogger().e(TAG, msg, throwable)
    }

    companion object {
        private const val TAG = "CloudConfig"
    }
}
