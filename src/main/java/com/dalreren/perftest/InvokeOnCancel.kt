/*
 * Wraps a lambda as a CancelHandler; both onCancel and invoke pass the possibly null cause
 * straight to it.
 */
package com.dalreren.perftest

class InvokeOnCancel(
    @JvmField val handler: (Throwable?) -> Unit
) : CancelHandler() {
    override fun onCancel(cause: Throwable?) { handler(cause) }
    override fun invoke(cause: Throwable?) = onCancel(cause)
    override fun toString(): String = "InvokeOnCancel[${handler.classSimpleName}@$hexAddress]"
}
