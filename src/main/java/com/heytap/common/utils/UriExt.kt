package com.heytap.common.utils

import android.net.Uri
import com.dalreren.perftest.Logger3

/**
 * get param from uri
 * @param key name of the query parameter
 */
inline fun <reified T: Any> Uri.get(key: String): T {
    val value = getQueryParameter(key)
    var result: Any? = value
    try {
        result = when (T::class) {
            // Any text other than "true" (case-insensitive) becomes false and never throws.
            Boolean::class -> value?.toBoolean()
            Int::class -> value?.toInt()
            Float::class -> value?.toFloat()
            Long::class -> value?.toLong()
            String::class -> value
            else -> error("wrong type ${T::class}")
        }
        // A missing parameter leaves result null, so this cast to a non-null T throws, which is
        // then logged and rethrown.
        return result as T
    } catch (e: Exception) {
        Logger3.e("Uri", "get key: $key error. ", e)
        throw e
    }
}

/**
 * get param from uri, failing when the query parameter is missing
 * @param key name of the query parameter
 */
inline fun <reified T: Any> Uri.get_(key: String): T {
    val value = getQueryParameter(key)
    var result: Any? = value
    try {
        result = when (T::class) {
            // A missing parameter fails here with its key in the message, instead of at the cast.
            Boolean::class -> (value ?: error("empty query $key")).toBoolean()
            Int::class -> (value ?: error("empty query $key")).toInt()
            Float::class -> (value ?: error("empty query $key")).toFloat()
            Long::class -> (value ?: error("empty query $key")).toLong()
            String::class -> value ?: error("empty query $key")
            else -> error("wrong type ${T::class}")
        }
        return result as T
    } catch (e: Exception) {
        // Every failure is logged with its key and then rethrown, so callers still have to handle
        // it.
        Logger3.e("Uri", "get key: $key error. ", e)
        throw e
    }
}
