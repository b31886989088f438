/*
 * Reads and writes system properties through one of two backends, chosen on every call. The OS
 * wrapper is used when isSupportedVersion holds; otherwise a reflection-based helper is used.
 */
package com.dalreren.perftest

import com.heytap.browser.tools.util.SystemPropertiesReflect
import com.oplus.wrapper.os.SystemProperties

object SystemPropertyHelper {
    @JvmStatic
    fun getProperty(key: String): String =
        if (isSupportedVersion()) {
            SystemProperties.get(key)
        } else {
            SystemPropertiesReflect.get(key)
        } ?: ""

    /**
     * The trailing ?: "" applies to whichever branch ran, so a null result gives an empty string
     * here, not defValue, just as in getProperty.
     */
    @JvmStatic
    fun getPropertyOrDefault(key: String, defValue: String): String =
        if (isSupportedVersion()) {
            SystemProperties.get(key, defValue)
        } else {
            SystemPropertiesReflect.get(key, defValue)
        } ?: ""

    @JvmStatic
    fun getBooleanProperty(key: String, defValue: Boolean): Boolean =
        if (isSupportedVersion()) {
            SystemProperties.getBoolean(key, defValue)
        } else {
            SystemPropertiesReflect.getBoolean(key, defValue)
        }

    @JvmStatic
    fun setProperty(key: String, value: String) {
        if (isSupportedVersion()) {
            SystemProperties.set(key, value)
        } else {
            SystemPropertiesReflect.set(key, value)
        }
    }

    /**
     * Support is decided by OsdkUtils.checkSupport with fixed arguments, and the result is not
     * cached between calls.
     */
    @JvmStatic
    private fun isSupportedVersion(): Boolean =
        OsdkUtils.checkSupport(
            33,
            26,
            1
        )
}
