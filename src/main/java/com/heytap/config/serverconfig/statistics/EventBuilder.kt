/*
 * Collects string key/value pairs for one statistics event and hands them to the StatisticsHelper
 * singleton for reporting under the event type "data_request". The numeric put methods convert
 * with toString and go through putString, so every entry passes the same empty-key and empty-value
 * filter.
 */
package com.heytap.config.serverconfig.statistics

import android.content.Context
import android.text.TextUtils

class EventBuilder(
    private val context: Context,
    private val eventId: String
) {
    private val eventMap = HashMap<String, String>()

    fun putString(key: String, value: String): EventBuilder {
        // A pair with an empty key or an empty value is dropped silently, but the builder is still
        // returned so that chaining continues.
        if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
            this.eventMap[key] = value
        }
        return this
    }

    fun putDouble(key: String, value: Double): EventBuilder {
        return putString(key, value.toString())
    }

    fun putFloat(key: String, value: Float): EventBuilder {
        return putString(key, value.toString())
    }

    fun putInt(key: String, value: Int): EventBuilder {
        return putString(key, value.toString())
    }

    fun putLong(key: String, value: Long): EventBuilder {
        return putString(key, value.toString())
    }

    /**
     * The builder's own map is passed on and changed in place by report, so a second send reports
     * the same entries again with a new timestamp.
     */
    fun send() {
        StatisticsHelper.getInstance()
            .report(this.context, "data_request", this.eventId, this.eventMap)
    }

    companion object {
        private const val TAG = "StatisticsEvent"
    }
}
