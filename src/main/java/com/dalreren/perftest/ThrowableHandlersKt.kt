/*
 * Expose CancellationCallback and CancelHandler as plain Throwable functions, and call a
 * nullable-Throwable handler.
 */
package com.dalreren.perftest

internal fun CancellationCallback.asCallbackHandler(): (Throwable)->Unit = this

internal fun CancelHandler.asCancelHandler(): (Throwable)->Unit = this

internal fun ((Throwable?) -> Unit).invokeHandler(throwable: Throwable?) = invoke(throwable)
