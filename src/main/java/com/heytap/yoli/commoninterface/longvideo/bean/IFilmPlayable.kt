package com.heytap.yoli.commoninterface.longvideo.bean

import com.dalreren.perftest.Playable
import org.json.JSONException
import org.json.JSONObject

interface IFilmPlayable : Playable {

    fun getFilmVid(): String = "unknown"

    /**
     * Reading gives an empty string by default; implementers that do not override it throw on
     * assignment.
     */
    var filmUrl: String
        get() = ""
        set(value) {
            // NotImplementedError, so a write to an implementation without its own setter fails
            // loudly instead of being dropped.
            throw NotImplementedError()
        }

    fun getFilmPlayUrl(): String?

    fun getFilmPlayStart(): Long
    fun getFilmPlayEnd(): Long

    fun getFilmRelateStart(): Long = 0L
    fun getFilmRelateEnd(): Long = 0L

    fun isFilmEnable(): Boolean = true


    fun getFilmSource(): String? {
        return null
    }

    fun getFilmSourceSite(): String? { return null }

    fun getFilmSourceVideoId(): String {
        return ""
    }

    fun getFilmSourceVideoType(): Int {
        return 0
    }

    fun getFilmSourceAlbumId(): String {
        return ""
    }

    fun isNotPart(): Boolean

    fun isPartInEnd(position: Long): Boolean

    fun isInPart(position: Long): Boolean

    /**
     * Builds a JSON object with vid, site and type "online"; on a JSONException it returns
     * whatever fields were put before the failure.
     */
    fun initSohuMediaUrl(): String {
        val source = getFilmSourceVideoId()
        val site = getFilmSourceSite()
        val jsonObject = JSONObject()
        val url = try {
            jsonObject.put("vid", source)
            jsonObject.put("site", site)
            jsonObject.put("type", "online")
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            jsonObject.toString()
        }
        return url
    }
}
