/*
 * Coroutine exception handler that passes the exception to the thread's uncaught-exception
 * pre-handler, but only on API levels 26 and 27. The pre-handler getter on Thread is found by
 * reflection on first use and cached in preHandler, so the lookup runs at most once. Later calls
 * reuse the found method or the cached null.
 */
package com.dalreren.perftest

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class PreHandlerExceptionHandler() : AbstractCoroutineContextElement(ExceptionHandlerElement), ExceptionHandlerElement {
    @Volatile
    private var preHandler: Any? = this

    private fun findUncaughtPreHandler(): Method? {
        val stored = preHandler
        if (stored !== this) return stored as Method? // either null or found handler

        val result: Method? = try {
            // Reflective lookup for Android 8.0+
            val publicStaticModifier = Modifier.PUBLIC or Modifier.STATIC
            val candidate =
                Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
            // Both PUBLIC and STATIC must be set, because the method is invoked with a null
            // receiver.
            val isAccessible = candidate.modifiers and publicStaticModifier == publicStaticModifier
            if (isAccessible) candidate else null
        } catch (e: Throwable) {
            null
        }
        preHandler = result
        return result
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The range is inclusive, and any other API level returns without touching the exception.
        if (Build.VERSION.SDK_INT !in 26..27) return
        val h = findUncaughtPreHandler()?.invoke(null)
        // Safe cast, so a null or non-handler result means no handler is called.
        val handler = h as? Thread.UncaughtExceptionHandler
        handler?.uncaughtException(Thread.currentThread(), exception)
    }
}
