/*
 * Turns epoch milliseconds into "yyyy-MM-dd HH:mm:ss" text in the US locale, logging any exception
 * and returning an empty string instead.
 */
package com.dalreren.perftest

import com.heytap.unified.jsapi_framework.core.UnifiedLogger
import java.util.Date
import java.util.Locale

object DateFormatter {

    const val TAG = "JsApiDateUtils"

    val instance: DateFormatter get() = this

    /**
     * 生成指定的date类型
     *
     * @param timeStamp 时间戳
     */
    fun formatTimestamp(timeStamp: Long): String {
        var result: String
        try {
            val date = Date(timeStamp)
            // A new formatter is built on every call, so none is shared across threads; no time
            // zone is set, so the default zone applies.
            val sdf = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            result = sdf.format(date)
            return result
        } catch (e: Exception) {
            UnifiedLogger.instance.error(TAG, "generateFormatDate error = ${e.message}")
        }
        result = ""
        return result
    }

}
