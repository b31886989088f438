/*
 * Gives Playable items film defaults: the source getters return "unknown", empty, null or zero,
 * while play URL, start, end and part checks delegate to Playable extension functions.
 * initSohuMediaUrl packs the source video id and site into a JSON string with a fixed online type.
 */
package com.heytap.yoli.commoninterface.longvideo.bean

import com.dalreren.perftest.Playable
import com.dalreren.perftest.getRelateEndMs
import com.dalreren.perftest.getRelateStartMs
import com.dalreren.perftest.isPlayEndAtOrBefore
import com.dalreren.perftest.isPlayRangeEmpty
import com.dalreren.perftest.isPositionInPlayRange
import com.dalreren.perftest.resolvePlayUrl
import org.json.JSONException
import org.json.JSONObject

interface IFilmPlayable : Playable {

    fun getFilmVid(): String = "unknown"

    /**
     * Reading yields an empty string, and assigning throws NotImplementedError unless an
     * implementer overrides the setter.
     */
    var filmUrl: String
        get() = ""
        set(value) {
            throw NotImplementedError()
        }

    fun getFilmPlayUrl(): String? = resolvePlayUrl()

    fun getFilmPlayStart(): Long = getRelateStartMs()
    fun getFilmPlayEnd(): Long = getRelateEndMs()

    /**
     * Relative bounds default to 0, separate from getFilmPlayStart and getFilmPlayEnd, which come
     * from Playable.
     */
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

    fun isNotPart(): Boolean = isPlayRangeEmpty()

    fun isPartInEnd(position: Long): Boolean = isPlayEndAtOrBefore(position)

    fun isInPart(position: Long): Boolean = isPositionInPlayRange(position)

    fun initSohuMediaUrl(): String {
        val source = getFilmSourceVideoId()
        val site = getFilmSourceSite()
        val jsonObject = JSONObject()
        val url = try {
            jsonObject.put("vid", source)
            // JSONObject.put with a null value removes the key, so a null site with an empty video
            // id yields {"vid":"","type":"online"}.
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
