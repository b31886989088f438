package com.dalreren.perftest

import android.os.Build

/**
 * Switches read from system properties, and features that depend on the platform.
 */
object FeatureFlags {

    /** A boolean system property [name]; unset or unreadable gives [defaultValue]. */
    @JvmStatic
    fun isEnabled(name: String, defaultValue: Boolean): Boolean {
        val value = try {
            System.getProperty(name)
        } catch (e: SecurityException) {
            null
        } ?: return defaultValue
        return value.trim().lowercase().toBooleanStrictOrNull() ?: defaultValue
    }

    /** ProgressBar.setProgress(progress, animate) (Android 7). */
    @JvmStatic
    fun isAnimatedProgressSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /** ActionMode.Callback2 for the custom text selection menu (Android 6). */
    @JvmStatic
    fun isCustomTextMenuEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /** Flexible (floating) activity windows: the maker's system on Android 13 or later. */
    @JvmStatic
    fun isFlexibleWindowEnabled(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            Build.MANUFACTURER.lowercase() in setOf("oppo", "oneplus", "realme")
}
