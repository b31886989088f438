/*
 * Collects string extras in a map and reports them under one of four fixed event ids through
 * ModelStatBuilder. Extras accumulate across reports, and a later put overwrites an earlier one
 * with the same key.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder

/**
 * A helper class for building and reporting statistic events.
 */
class StatEventBuilder {
    private val extras = mutableMapOf<String, String>()

    fun addExtras(extras: Map<String, String>): StatEventBuilder {
        // The parameter shadows the field; each pair goes through putExtra.
        extras.forEach { (key, value) ->
            putExtra(key, value)
        }
        return this
    }

    private fun reportEvent(eventKey: String, eventId: String) {
        ModelStatBuilder.create(eventKey, eventId)
            .putParams(extras)
            .commitShortDrama()
    }

    fun putExtra(key: String, value: String?): StatEventBuilder {
        // A null value is stored as "-1".
        extras[key] = value ?: "-1"
        return this
    }

    fun reportCardExposure() {
        reportEvent("content_type", "20180032")
    }

    fun reportCardClick() {
        reportEvent("content_type", "20180035")
    }

    fun reportPlay() {
        reportEvent("content_type", "content_play")
    }

    fun reportDuration() {
        reportEvent("content_type", "content_duration")
    }
}
