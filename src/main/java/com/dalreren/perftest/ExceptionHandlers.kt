package com.dalreren.perftest

import java.util.ServiceLoader

/**
 * Loaded once at first access using this class's loader; the list is fixed afterwards.
 */
val handlers: Collection<ExceptionHandlerElement> = ServiceLoader.load(
    ExceptionHandlerElement::class.java,
    ExceptionHandlerElement::class.java.classLoader
).iterator().asSequence().toList()

/**
 * Passes the exception to the current thread's uncaught exception handler.
 */
fun dispatchUncaughtException(e: Throwable) {
    val thread = Thread.currentThread()
    thread.uncaughtExceptionHandler.uncaughtException(thread, e)
}

/**
 * Used to verify the expected [ExceptionHandlerElement] instance is available to be called where necessary.
 *
 * Throws an [IllegalStateException] when the registration is not found
 */
fun checkRegistered(mk: ExceptionHandlerElement) {
    // Membership uses equals, so the argument must equal a loaded instance, not merely share its
    // type.
    if (handlers.contains(mk)) return
    throw IllegalStateException("Exception handler was not found via a ServiceLoader")
}
