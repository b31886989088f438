/*
 * Holds the process-wide reporting state, which is an optional app id and a TrackReporter
 * callback, and stamps each outgoing event before passing it to that callback. Callers get the
 * single instance through getInstance and set the callback, and optionally the app id, before
 * building events with newEvent and sending them. If no callback is set, or after clearCallback,
 * report does nothing.
 */
package com.heytap.config.serverconfig.statistics

import android.content.Context
import com.dalreren.perftest.TrackReporter

class StatisticsHelper private constructor() {
    private var appId: String? = null
    private var callback: TrackReporter? = null

    fun report(context: Context, eventType: String, eventId: String, eventMap: HashMap<String, String>) {
        // The app_id and client_timestamp entries overwrite any caller entries that use the same
        // keys.
        appId?.let { eventMap["app_id"] = it }
        eventMap["client_timestamp"] = System.currentTimeMillis().toString()
        this.callback?.reportEvent(context, "114101", eventType, eventId, eventMap)
    }

    companion object {
        /**
         * SYNCHRONIZED mode creates exactly one instance, even when several threads first reach it
         * at the same time.
         */
        private val instanceLazy: Lazy<StatisticsHelper> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = { StatisticsHelper() })

        fun getInstance(): StatisticsHelper {
            return instanceLazy.value
        }
    }

    fun newEvent(
        context: Context,
        eventId: String
    ): EventBuilder {
        return EventBuilder(
            context,
            eventId
        )
    }

    fun getAppId(): String? {
        return this.appId
    }

    fun setAppId(appId: String) {
        this.appId = appId
    }

    fun setCallback(callback: TrackReporter) {
        this.callback = callback
    }

    fun setAppIdNullable(appId: String?) {
        this.appId = appId
    }

    fun clearCallback() {
        this.callback = null
    }

}
