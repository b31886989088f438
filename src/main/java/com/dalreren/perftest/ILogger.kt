/*
 * Logging interface with five levels (verbose, info, debug, warning, error), each taking a
 * nullable tag, a nullable message and extra arguments.
 */
package com.dalreren.perftest

interface ILogger {
    fun v(
        tag: String?,
        msg: String?,
        vararg args: Any?,
    )

    fun i(
        tag: String?,
        msg: String?,
        vararg args: Any?,
    )

    fun d(
        tag: String?,
        msg: String?,
        vararg args: Any?,
    )

    fun w(
        tag: String?,
        msg: String?,
        vararg args: Any?,
    )

    fun e(
        tag: String?,
        msg: String?,
        vararg args: Any?,
    )
}
