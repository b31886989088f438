package com.dalreren.perftest

import org.json.JSONException
import org.json.JSONObject

/**
 * An item's track parameters (a JSON object its server sends) merged into a report's params.
 */
object TrackParamUtils {
    private const val TAG = "TrackParamUtils"

    /**
     * Puts every field of [trackParam] into [params] as a string, over entries of the same name,
     * and returns the map; text that is not a JSON object adds nothing.
     */
    @JvmStatic
    fun mergeTrackParams(trackParam: String?, params: MutableMap<String, String>?): MutableMap<String, String> {
        val merged = params ?: HashMap()
        if (trackParam.isNullOrEmpty()) return merged
        try {
            val json = JSONObject(trackParam)
            for (key in json.keys()) {
                merged[key] = json.opt(key)?.toString() ?: ""
            }
        } catch (e: JSONException) {
            AppLogger.warn(TAG, "track params are not a JSON object: ${e.message}")
        }
        return merged
    }
}
