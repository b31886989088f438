/*
 * Coroutine context element registered under the supplied ExceptionHandlerKey; its handleException
 * only writes the exception to the error log and takes no other action.
 */
package com.heytap.login

import com.heytap.browser.common.log.Log
import com.dalreren.perftest.ExceptionHandlerElement
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineExceptionLogger(key: ExceptionHandlerElement.ExceptionHandlerKey) :
    AbstractCoroutineContextElement(key), ExceptionHandlerElement {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The context parameter is not read; only the exception's string form is logged.
        Log.e("LoginSDK.Login", "coroutineExceptionHandler exception : $exception")
    }
}
