package com.dalreren.perftest

import android.util.Log
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.httpdns.env.ApiEnv
import com.heytap.okhttp.extension.request.OKHttpRequestHandler

/**
 * Turns a [HeyTapConfig]'s settings into the network library's own types.
 */
object ConfigConverter {

    /** A Log priority to the logger level that prints it and above; above WARN prints errors only. */
    fun toLogLevel(priority: Int): LogLevel = when {
        priority <= Log.VERBOSE -> LogLevel.LEVEL_VERBOSE
        priority == Log.DEBUG -> LogLevel.LEVEL_DEBUG
        priority == Log.INFO -> LogLevel.LEVEL_INFO
        priority == Log.WARN -> LogLevel.LEVEL_WARNING
        else -> LogLevel.LEVEL_ERROR
    }

    /** Hands each message, its arguments filled in, to the hook with its Log priority. */
    fun toLogHook(hook: HeyTapConfig.LogHook): Logger.ILogHook = object : Logger.ILogHook {
        override fun v(tag: String, msg: String, throwable: Throwable?, vararg args: Any) =
            hook.log(Log.VERBOSE, tag, format(msg, args), throwable)

        override fun d(tag: String, msg: String, throwable: Throwable?, vararg args: Any) =
            hook.log(Log.DEBUG, tag, format(msg, args), throwable)

        override fun i(tag: String, msg: String, throwable: Throwable?, vararg args: Any) =
            hook.log(Log.INFO, tag, format(msg, args), throwable)

        override fun w(tag: String, msg: String, throwable: Throwable?, vararg args: Any) =
            hook.log(Log.WARN, tag, format(msg, args), throwable)

        override fun e(tag: String, msg: String, throwable: Throwable?, vararg args: Any) =
            hook.log(Log.ERROR, tag, format(msg, args), throwable)
    }

    /** The center's own requests go through OkHttp with these timeouts. */
    fun toRequestHandler(config: DnsTimeConfig): IRequestHandler = OKHttpRequestHandler(config)

    fun toApiEnv(env: Int): ApiEnv = when (env) {
        HeyTapConfig.ENV_TEST -> ApiEnv.TEST
        HeyTapConfig.ENV_DEV -> ApiEnv.DEV
        else -> ApiEnv.RELEASE
    }

    private fun format(msg: String, args: Array<out Any>): String =
        if (args.isEmpty()) msg else try {
            String.format(msg, *args)
        } catch (e: java.util.IllegalFormatException) {
            msg
        }
}
