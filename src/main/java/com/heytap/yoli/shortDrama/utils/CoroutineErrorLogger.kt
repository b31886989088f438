/*
 * Coroutine context element registered under the ExceptionHandlerElement key; handleException
 * writes only the exception's message to the short-drama error log, under the notification
 * manager's tag.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.config.utils.ShortDramaLogger
import com.dalreren.perftest.ExceptionHandlerElement
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorLogger : AbstractCoroutineContextElement(ExceptionHandlerElement),
    ExceptionHandlerElement {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ShortDramaLogger.logErrorFormat(ShortDramaNotificationManager.TAG, exception.message)
    }
}
