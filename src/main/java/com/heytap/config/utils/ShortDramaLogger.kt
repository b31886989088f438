/*
 * Builds tags for one feature area and forwards messages to Logger2 at the requested level. Each
 * tag joins the prefix, the app version name and the caller's tag with underscores, so tag "Feed"
 * becomes "ShortDrama_<version>_Feed". Debug and verbose output is passed as a lazy block, and
 * that block runs only when the show-all-log switch is on (the message is then written at info
 * level) or when DebugConfig.DEBUG is set. Info, warn and error calls are forwarded
 * unconditionally. The Format variants build their text with String.format and turn a formatting
 * exception into an error log instead of throwing it.
 */
package com.heytap.config.utils

import com.heytap.browser.tools.util.AppUtils
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.Logger2
import com.dalreren.perftest.ShortDramaConfigManager

object ShortDramaLogger {
    private const val LOG_PREFIX = "ShortDrama"
    private const val SEPARATOR = "_"
    /**
     * Evaluated once, when this object is first used, from ConfigProvider's context, and reused in
     * every tag afterwards.
     */
    private val versionName = AppUtils.getVersionName(
        ConfigProvider.instance.context
    )

    @JvmStatic
    private fun buildMapString(map: Map<String, Any>?): String {
        // Entries are appended as key:value with no separator between them, so the map {a=1, b=2}
        // prints as {a:1b:2}. A null or empty map prints as {}.
        return StringBuilder().run {
            this.append("{")
            if (!map.isNullOrEmpty()) {
                for (entry in map.entries) {
                    this.append(entry.key + ":" + entry.value)
                }
            }
            this.append("}")
            this
        }.toString()
    }

    @JvmStatic
    fun logDebug(tag: String, block: () -> String) {
        // The show-all switch is checked first and raises the message to info level, so it appears
        // even when DebugConfig.DEBUG is false. The block is never invoked when neither condition
        // holds.
        if (ShortDramaConfigManager.instance.isShowAllLogEnabled()) {
            Logger2.info(LOG_PREFIX + SEPARATOR + versionName + SEPARATOR + tag, block())
        } else if (DebugConfig.DEBUG) {
            Logger2.debug(LOG_PREFIX + SEPARATOR + versionName + SEPARATOR + tag, block())
        }
    }

    @JvmStatic
    fun logVerbose(tag: String, block: () -> String) {
        if (ShortDramaConfigManager.instance.isShowAllLogEnabled()) {
            Logger2.info(LOG_PREFIX + SEPARATOR + versionName + SEPARATOR + tag, block())
        } else if (DebugConfig.DEBUG) {
            Logger2.verbose(LOG_PREFIX + SEPARATOR + versionName + SEPARATOR + tag, block())
        }
    }

    @JvmStatic
    fun logInfoMsg(tag: String, msg: String) {
        Logger2.info(LOG_PREFIX + SEPARATOR + versionName + SEPARATOR + tag, msg)
    }

    @JvmStatic
    fun logInfoMap(tag: String, map: Map<String, Any>?) {
        logInfoMsg(tag, buildMapString(map))
    }

    @JvmStatic
    fun logDebugFormat(tag: String, format: String?, vararg args: Any) {
        // Nothing is logged when format is null or empty, or when no args are given, so a plain
        // message passed here without args is dropped.
        if (!format.isNullOrEmpty() && args.isNotEmpty()) {
            try {
                // Formatting runs inside the lazy block, so it is skipped entirely when debug
                // output is off. When output is on, the block runs within logDebug inside this
                // try, so the catch still applies.
                logDebug(tag) { format.format(*args) }
            } catch (e: Throwable) {
                logErrorMsg(tag, "log d error:${e.message},format:$format")
            }
        }
    }

    @JvmStatic
    fun logErrorMsg(tag: String, msg: String) {
        Logger2.error(LOG_PREFIX + SEPARATOR + versionName + SEPARATOR + tag, msg)
    }

    @JvmStatic
    fun logErrorMap(tag: String, map: Map<String, Any>?) {
        logErrorMsg(tag, buildMapString(map))
    }

    @JvmStatic
    fun logErrorFormat(tag: String?, format: String?, vararg args: Any) {
        if (!format.isNullOrEmpty() && args.isNotEmpty()) {
            try {
                // A null tag becomes empty, which gives the tag "ShortDrama_<version>_" with
                // nothing after the last underscore.
                logErrorMsg(tag.orEmpty(), format.format(*args))
            } catch (e: Throwable) {
                logErrorMsg(tag.orEmpty(), "log e error:${e.message},format:$format")
            }
        }
    }

    @JvmStatic
    fun logInfoFormat(tag: String?, format: String?, vararg args: Any) {
        if (!format.isNullOrEmpty() && args.isNotEmpty()) {
            try {
                logInfoMsg(tag.orEmpty(), format.format(*args))
            } catch (e: Throwable) {
                logErrorMsg(tag.orEmpty(), "log i error:${e.message},format:$format")
            }
        }
    }

    @Deprecated(
        "recommend to use a function to give msg",
        ReplaceWith(expression = "d(tag) { msg }", "com.heytap.config.utils.ShortDramaLogger.d")
    )
    @JvmStatic
    fun logDebugMsg(tag: String, msg: String) {
        logDebug(tag) { msg }
    }

    @JvmStatic
    fun logDebugMap(tag: String, map: Map<String, Any>?) {
        logDebug(tag) { buildMapString(map) }
    }

    @JvmStatic
    fun logVerboseFormat(tag: String, format: String?, vararg args: Any) {
        if (!format.isNullOrEmpty() && args.isNotEmpty()) {
            try {
                logVerbose(tag) { format.format(*args) }
            } catch (e: Throwable) {
                logErrorMsg(tag, "log v error:${e.message}")
            }
        }
    }

    @JvmStatic
    fun logWarnFormat(tag: String?, format: String?, vararg args: Any) {
        if (!format.isNullOrEmpty() && args.isNotEmpty()) {
            try {
                logWarnMsg(tag.orEmpty(), format.format(*args))
            } catch (e: Throwable) {
                logErrorMsg(tag.orEmpty(), "log w error:${e.message},format:$format")
            }
        }
    }

    @Deprecated(
        "recommend to use a function to give msg",
        ReplaceWith(expression = "d(tag) { msg }", "com.heytap.config.utils.ShortDramaLogger.d")
    )
    @JvmStatic
    fun logVerboseMsg(tag: String, msg: String) {
        logDebug(tag) { msg }
    }

    @JvmStatic
    fun logVerboseMap(tag: String, map: Map<String, Any>?) {
        logDebug(tag) { buildMapString(map) }
    }

    @JvmStatic
    fun logWarnMsg(tag: String, msg: String) {
        Logger2.warn(LOG_PREFIX + SEPARATOR + versionName + SEPARATOR + tag, msg)
    }

    @JvmStatic
    fun logWarnMap(tag: String, map: Map<String, Any>?) {
        logWarnMsg(tag, buildMapString(map))
    }

    @JvmStatic
    fun e(tag: String, block: () -> String) {
        logDebug(tag, block)
    }

    @JvmStatic
    fun debug(tag: String, block: () -> String) {
        logDebug(tag, block)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        logInfoMsg(tag, msg)
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        logInfoMsg(tag, msg)
    }

    @JvmStatic
    fun logError(tag: String, msg: String) {
        logErrorMsg(tag, msg)
    }
}
