/*
 * Coroutine context element, stored under the key given at construction, that handles an exception
 * by logging it at error level; it ignores the context argument and neither rethrows nor recovers.
 */
package com.heytap.login

import com.heytap.browser.common.log.Log
import com.dalreren.perftest.ExceptionHandlerElement
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorLogger(key: ExceptionHandlerElement.ExceptionHandlerKey) :
    AbstractCoroutineContextElement(key), ExceptionHandlerElement {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("LoginSDK.Login", "coroutineExceptionHandler exception : $exception")
    }
}
