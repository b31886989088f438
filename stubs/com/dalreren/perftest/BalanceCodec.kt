// Stand-in for the track SDK's balance row codec (BalanceCodec, flattened into the app's package),
// which no registry serves: balance rows cross processes as JSON objects of their fields; a row
// that does not parse reads as null.
package com.dalreren.perftest

import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import org.json.JSONException
import org.json.JSONObject

object BalanceCodec {

    fun encode(record: UploadEventRecord): JSONObject = JSONObject()
        .put("_id", record._id)
        .put("eventTime", record.eventTime)
        .put("createNum", record.createNum)
        .put("uploadNum", record.uploadNum)
        .put("sequenceId", record.sequenceId)

    fun parseCompleteness(json: String): BalanceCompleteness? = parse(json) {
        BalanceCompleteness(it.optLong("_id"), it.optLong("eventTime"), it.optLong("createNum"),
            it.optLong("uploadNum"), it.optString("sequenceId"))
    }

    fun parseRealtimeCompleteness(json: String): BalanceRealtimeCompleteness? = parse(json) {
        BalanceRealtimeCompleteness(it.optLong("_id"), it.optLong("eventTime"), it.optLong("createNum"),
            it.optLong("uploadNum"), it.optString("sequenceId"))
    }

    fun parseHashCompleteness(json: String): BalanceHashCompleteness? = parse(json) {
        BalanceHashCompleteness(it.optLong("_id"), it.optLong("eventTime"), it.optLong("createNum"),
            it.optLong("uploadNum"), it.optString("sequenceId"))
    }

    private inline fun <T> parse(json: String, build: (JSONObject) -> T): T? =
        try {
            build(JSONObject(json))
        } catch (e: JSONException) {
            null
        }
}
