/*
 * Carries push metadata and converts it to and from JSON using the same five keys, so fromJson can
 * read what toJsonString writes. Parsing does all of its work inside one try block. Any
 * JSONException raised there makes fromJson return null instead of throwing.
 */
package com.heytap.yoli.commoninterface.push.viewmodel.bean

import androidx.annotation.Keep

import com.dalreren.perftest.JsonUtils

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONStringer

import yb.Logger

@Keep
data class PushMetaData(val requestCode: Int, val globalId: String, val rule: String, val content: String, val type: Int) {

    companion object {

        /**
         *  parse to PushMetaData from given jsonString
         *
         *  @param jsonString
         *  @return new PushMetaData, or null if the json is invalid
         */
        fun fromJson(jsonString: String): PushMetaData? {
            return try {
                // A malformed string throws JSONException here, and the catch turns it into null.
                val jsonObject = JSONObject(jsonString)
                PushMetaData(
                    JsonUtils.getInt(jsonObject, "requestCode"),
                    JsonUtils.getString(jsonObject, "globalId"),
                    JsonUtils.getString(jsonObject, "rule"),
                    JsonUtils.getString(jsonObject, "content"),
                    JsonUtils.getInt(jsonObject, "type")
                )
            } catch (e: JSONException) {
                // Logs the message under the Push tag; e.message is nullable and may be null.
                Logger.e("Push", e.message)
                null
            }
        }
    }

    /**
     * serialize into a json string
     *
     * @return json string
     */
    fun toJsonString(): String {
        val stringer = JSONStringer().`object`()
        stringer.key("requestCode").value(requestCode)
        stringer.key("globalId").value(globalId)
        stringer.key("rule").value(rule)
        stringer.key("content").value(content)
        stringer.key("type").value(type)
        // The object must be closed before toString, or the stringer's output is undefined.
        stringer.endObject()
        return stringer.toString()
    }
}
