package com.dalreren.perftest

/**
 * The cloud-config module's log: every line goes to the app log ([Logger3]) under the module's
 * tag prefix.
 */
open class CloudLogger(private val tagPrefix: String = DEFAULT_PREFIX) {

    open fun debug(tag: String, message: String) {
        Logger3.d("$tagPrefix.$tag", message)
    }

    open fun info(tag: String, message: String) {
        Logger3.i("$tagPrefix.$tag", message)
    }

    open fun error(tag: String, message: String) {
        Logger3.e("$tagPrefix.$tag", message)
    }

    open fun error(tag: String, message: String, throwable: Throwable?) {
        Logger3.e("$tagPrefix.$tag", throwable, message)
    }

    companion object {
        private const val DEFAULT_PREFIX = "CloudConfig"
        private val fallback = CloudLogger()

        /** Logs through [logger], or through the module's default log when there is none. */
        @JvmStatic
        fun logDebug(logger: CloudLogger?, tag: String, message: String) {
            (logger ?: fallback).debug(tag, message)
        }
    }
}
