/*
 * Defines a coroutine context element that handles exceptions. Its companion is the key, so
 * context[ExceptionHandlerElement] looks it up.
 */
package com.dalreren.perftest

import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext

interface ExceptionHandlerElement : CoroutineContext.Element {
    // 处理协程上下文中的异常
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun handleException(context: CoroutineContext, exception: Throwable)

    // 该元素在协程上下文中的键
    companion object ExceptionHandlerKey : CoroutineContext.Key<ExceptionHandlerElement>
}
