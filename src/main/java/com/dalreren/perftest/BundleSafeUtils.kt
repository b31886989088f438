/*
 * Extension functions that read typed values from a Bundle inside try/catch, so any Throwable from
 * the lookup yields null or the caller's default instead of propagating. A vararg writer sends
 * each pair to the matching typed put call and returns the same Bundle for chaining.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.os.Parcelable
import java.util.ArrayList

/**
 * 安全方式获取 Bundle 中的值，出错时返回默认值
 */
fun Bundle.getStringSafely(key: String?): String? {
    // Any Throwable raised while reading is swallowed and reported as null, not only a type
    // mismatch.
    return try {
        getString(key)
    } catch (e: Throwable) {
        null
    }
}

fun Bundle.getIntSafely(key: String?, default: Int = 0): Int {
    return try {
        // The default is returned both when the key is missing and when reading throws, so a
        // caller cannot tell the two apart.
        getInt(key, default)
    } catch (e: Throwable) {
        default
    }
}

fun Bundle.getLongSafely(key: String?, default: Long = 0L): Long {
    return try {
        getLong(key, default)
    } catch (e: Throwable) {
        default
    }
}

fun Bundle.getFloatSafely(key: String?, default: Float = 0f): Float {
    return try {
        getFloat(key, default)
    } catch (e: Throwable) {
        default
    }
}

fun Bundle.getBoolSafely(key: String?, default: Boolean = false): Boolean {
    return try {
        getBoolean(key, default)
    } catch (e: Throwable) {
        default
    }
}

fun Bundle.getStringArrayListSafely(key: String?): ArrayList<String>? {
    return try {
        getStringArrayList(key)
    } catch (e: Throwable) {
        null
    }
}

fun Bundle.getLongArraySafely(key: String?): LongArray? {
    return try {
        getLongArray(key)
    } catch (e: Throwable) {
        null
    }
}

/**
 * 批量设置参数
 */
fun Bundle.put(vararg params: Pair<String, Any?>): Bundle {
    // Each pair is matched by its runtime type in the order listed. A nested Bundle has its
    // entries merged in and its key ignored, and null or any unlisted type is skipped without
    // error.
    params.forEach { (key, value) ->
        when (value) {
            is Int -> putInt(key, value)
            is IntArray -> putIntArray(key, value)
            is Long -> putLong(key, value)
            is LongArray -> putLongArray(key, value)
            is CharSequence -> putCharSequence(key, value)
            is String -> putString(key, value)
            is Float -> putFloat(key, value)
            is FloatArray -> putFloatArray(key, value)
            is Double -> putDouble(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is Char -> putChar(key, value)
            is CharArray -> putCharArray(key, value)
            is Short -> putShort(key, value)
            is ShortArray -> putShortArray(key, value)
            is Boolean -> putBoolean(key, value)
            is BooleanArray -> putBooleanArray(key, value)
            is Bundle -> putAll(value)
            is Parcelable -> putParcelable(key, value)
            is Array<*> -> @Suppress("UNCHECKED_CAST")
            // Only arrays whose element type is Parcelable are stored; other arrays fall through
            // and are dropped.
            if (value is Array<*> && value.isArrayOf<Parcelable>())
                putParcelableArray(
                    key,
                    value as Array<Parcelable>
                )
        }
    }
    return this
}
