/*
 * Holds fixed protocol version, version name, API name and async-invoke constants.
 */
package com.dalreren.perftest

object ApiConfig {
    const val PROTOCOL_VERSION = 1
    const val VERSION_NAME = "0.0.1"
    const val API_NAME = "HeytapApi"
    const val ASYNC_INVOKE = "async_invoke"
}
