/*
 * A coroutine context element under the given key that handles exceptions passed to
 * handleException. It logs the message and tells the callback onNoCard.
 */
package com.heytap.yoli.shortDrama.viewmodel

import com.heytap.config.utils.ShortDramaLogger
import com.dalreren.perftest.ExceptionHandlerElement
import com.dalreren.perftest.RandomCardCallback
import java.lang.ref.WeakReference
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 请求错误处理器
 */
class RequestErrorHandler(
    key: ExceptionHandlerElement.ExceptionHandlerKey, 
    private val reference: WeakReference<RandomCardCallback>
) : AbstractCoroutineContextElement(key), ExceptionHandlerElement {
        
        override fun handleException(context: CoroutineContext, e: Throwable) {
            ShortDramaLogger.logErrorMsg("ShortDramaDetailViewModel", "requestMaterialDramaInfo: error ${e.message}")
            // The callback is held weakly, so once it has been collected, the error is only
            // logged.
            reference.get()?.onNoCard()
        }
    }
