/*
 * Contract for a call run either synchronously through execute or asynchronously through enqueue.
 */
package com.dalreren.perftest

import java.io.IOException

interface AsyncCall<in In, out Out> {

    fun isExecuted(): Boolean

    fun cancel()

    @Throws(IOException::class)
    fun execute(): Out?

    fun enqueue(callback: Callback2<Out?>)

}
