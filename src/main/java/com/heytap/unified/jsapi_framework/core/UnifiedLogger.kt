package com.heytap.unified.jsapi_framework.core

import android.util.Log

/**
 * Log output of the JS API framework: through the logger the app handed in with its
 * UnifiedJsBridgeConfig, or android.util.Log before that. Messages with arguments are formats.
 */
class UnifiedLogger private constructor() {

    private fun format(msg: String, args: Array<out Any?>): String =
        if (args.isEmpty()) msg else String.format(msg, *args)

    fun debug(tag: String, msg: String, vararg args: Any?) {
        val logger = UnifiedJsBridgeManager.getConfig()?.apiLog
        if (logger != null) {
            logger.d(tag, format(msg, args))
        } else if (UnifiedJsBridgeManager.getConfig()?.debug == true) {
            Log.d(tag, format(msg, args))
        }
    }

    fun warn(tag: String, msg: String, vararg args: Any?) {
        val logger = UnifiedJsBridgeManager.getConfig()?.apiLog
        if (logger != null) logger.w(tag, format(msg, args)) else Log.w(tag, format(msg, args))
    }

    fun error(tag: String, msg: String, vararg args: Any?) {
        val logger = UnifiedJsBridgeManager.getConfig()?.apiLog
        if (logger != null) logger.e(tag, format(msg, args)) else Log.e(tag, format(msg, args))
    }

    companion object {
        @JvmField
        val instance = UnifiedLogger()
    }
}
