/*
 * Produces an OUT result that may throw IOException, tagged with a config id.
 */
package com.dalreren.perftest

import java.io.IOException

interface ConfigProcessor<IN, OUT> {
    @Throws(IOException::class)
    fun process(): OUT

    fun configId(): String
}
