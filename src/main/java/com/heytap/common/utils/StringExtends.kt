/*
 * Null-safe string helpers and toast shortcuts. The resource-id fallbacks and all the toast
 * functions take the application context from ConfigProvider's shared instance. The parsing
 * helpers catch NumberFormatException and return a default.
 */
package com.heytap.common.utils

import android.widget.Toast
import com.heytap.common.utils.toast.ToastEx
import com.dalreren.perftest.ConfigProvider

// const value
const val STR_EMPTY = ""

const val STR_UNKNOWN = "unknown"

// default value
const val STR_ID_UNKNOWN = STR_UNKNOWN


// if the string is null or empty use the default value
fun String?.nullOrEmptyToDefault(defaultResId: Int) =
    this.takeIf { !it.isNullOrEmpty() }
        ?: ConfigProvider.getInstance().appContext.resources.getString(defaultResId)

// if the string is null or empty use the default value
fun String?.nullOrEmptyToDefault(default: String) = this.takeIf { !it.isNullOrEmpty() }
    ?: default

// if the string is null use the default value
fun String?.nullToDefault(defaultResId: Int) = this
    ?: ConfigProvider.getInstance().appContext.resources.getString(defaultResId)

// if the string is null use the default value
fun String?.nullToDefault(default: String) = this
    ?: default

fun String.longToastEx() {
    ToastEx.makeText(
        ConfigProvider.getInstance().appContext,
        this,
        Toast.LENGTH_LONG
    ).show()
}

fun String.toastEx() =
    ToastEx.makeText(ConfigProvider.getInstance().appContext, this, Toast.LENGTH_SHORT).show()

fun Int.longToastEx() {
    ToastEx.makeText(
        ConfigProvider.getInstance().appContext,
        this,
        Toast.LENGTH_LONG
    ).show()
}

fun Int.toastEx() =
    ToastEx.makeText(ConfigProvider.getInstance().appContext, this, Toast.LENGTH_SHORT).show()

/**
 * Unparseable text such as "abc" gives 0.0f, so callers cannot tell a real zero from bad input.
 */
fun String.safeToFloat() =
    try {
        toFloat()
    } catch (e: NumberFormatException) {
        //ignore
        0.0f
    }

/**
 * Null input returns defValue without parsing; "12x" also returns defValue, while "42" gives 42.
 */
fun safeToInt(s: String?, defValue: Int = 0) =
    try {
        s?.toInt() ?: defValue
    } catch (e: NumberFormatException) {
        //ignore
        defValue
    }

fun String?.maybeUnknown() = this.takeIf { !it.isNullOrEmpty() } ?: STR_UNKNOWN

/**
 * Keeps the first maxCount characters, so "abcdef" with 3 gives "abc"; null or a short enough
 * string comes back unchanged.
 */
fun String?.getLimitString(maxCount: Int): String? = (if (this != null && this.length > maxCount) this.substring(0, maxCount) else this)

/**
 * Runs block only for a non-null, non-empty string; otherwise nothing happens.
 */
fun String?.doNotNullOrEmpty(block: (String) -> Unit) {
    this?.takeIf { it.isNotEmpty() }?.let {
        block(it)
    }
}

/**
 * Like toastEx, but sets the tag on the same toast before showing it.
 */
fun String.toastWithTag(tag: String) {
    ToastEx.makeText(ConfigProvider.getInstance().appContext, this, Toast.LENGTH_SHORT)
        .apply {
            tag(tag)
            show()
        }
}

fun Int.toastWithTag(tag: String) {
    ToastEx.makeText(ConfigProvider.getInstance().appContext, this, Toast.LENGTH_SHORT)
        .apply {
            tag(tag)
            show()
        }
}

/**
 * Unlike orUnknown below, this also replaces an empty string.
 */
inline fun String?.fillIfNullOrEmpty(newValue: String): String
        = if (isNullOrEmpty()) newValue else this

inline fun String?.orUnknown(): String = this ?: "unknown"
