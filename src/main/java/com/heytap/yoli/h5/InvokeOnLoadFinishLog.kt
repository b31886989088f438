/*
 * Lazily builds a load-finish log message that embeds the given result string.
 */
package com.heytap.yoli.h5

import kotlin.jvm.internal.Lambda

private class InvokeOnLoadFinishLog(private val result: String) :
    Lambda<String>(0), Function0<String> {

    override fun invoke(): String {
        return "InvokeOnLoadFinish, result: $result"
    }
}
