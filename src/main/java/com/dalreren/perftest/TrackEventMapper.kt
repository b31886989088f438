/*
 * Converts stored tracking events between JSON and five TrackEvent entity classes, and maps each
 * class to its numeric upload type and net type. fromJson and getEventClass choose a class from
 * the same pair of values: the upload type selects realtime, timing or hash, and the net type
 * splits timing and hash into an all-net or a Wi-Fi variant. getUploadType and getEventNetType
 * read that pair back from a class. Unknown inputs are logged under the tag TrackExt and then fall
 * back to a default, or to null in fromJson.
 */
package com.dalreren.perftest

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import org.json.JSONException
import org.json.JSONObject

object TrackEventMapper {

    // 从 JSON 字符串构建 TrackEvent 实例
    fun fromJson(jsonString: String): TrackEvent? {
        // Every field is read with an opt getter, so a missing key yields a default instead of an
        // error. Missing netType, uploadType and dataType become the all-net, timing and BIZ
        // values. Text that is not a JSON object throws and ends in the catch below.
        try {
            val json = JSONObject(jsonString)
            val id = json.optLong("_id")
            val data = json.optString("data")
            val eventTime = json.optLong("eventTime")
            val netType = json.optInt("netType", EventNetType.NET_TYPE_ALL_NET.value())
            val uploadType = json.optInt("uploadType", UploadType.TIMING.value())
            val encryptType = json.optInt("encryptType")
            val dataType = json.optInt("dataType", DataType.BIZ.value())
            val cacheState = json.optInt("eventCacheStatus",0)


            // Any netType other than the all-net value, including unknown numbers, selects the
            // Wi-Fi variants below.
            val isAllNetType = netType == EventNetType.NET_TYPE_ALL_NET.value()

            return when {
                // Realtime has one class, so netType is ignored here. Example: uploadType REALTIME
                // with a Wi-Fi netType still gives TrackEventRealTime.
                uploadType == UploadType.REALTIME.value() -> TrackEventRealTime(id, data, eventTime,eventCacheStatus = cacheState, dataType = dataType, encryptType = encryptType)
                uploadType == UploadType.TIMING.value() -> if (isAllNetType)
                    TrackEventAllNet(id, data, eventTime,eventCacheStatus = cacheState, dataType = dataType, encryptType = encryptType)
                else TrackEventWifi(id, data, eventTime,eventCacheStatus = cacheState, dataType = dataType, encryptType = encryptType)

                uploadType == UploadType.HASH.value() -> if (isAllNetType)
                    TrackEventHashAllNet(id, data, eventTime,eventCacheStatus = cacheState, dataType = dataType, encryptType = encryptType)
                else TrackEventHashWifi(id, data, eventTime,eventCacheStatus = cacheState, dataType = dataType, encryptType = encryptType)
                else -> {
                    // An unrecognized uploadType gives null here, whereas getEventClass falls back
                    // to a timing class.
                    logger.u("TrackExt", "return null uploadType=[$uploadType] is wrong")
                    null

                }
            }
        } catch (e: Throwable) {
            // Anything thrown while parsing or constructing the entity is reported only as a null
            // result.
            return null
        }
    }

    /**
     * Uses the same selection as fromJson, but on raw values. Example: all-net with HASH gives
     * TrackEventHashAllNet, and HASH with any other netType gives TrackEventHashWifi.
     */
    fun getEventClass(eventNetType: Int, eventUploadType: Int): Class<out TrackEvent> {
        val isAllNetType = eventNetType == EventNetType.NET_TYPE_ALL_NET.value()

        return when {
            eventUploadType == UploadType.REALTIME.value() -> TrackEventRealTime::class.java
            eventUploadType == UploadType.TIMING.value() -> if (isAllNetType) TrackEventAllNet::class.java else TrackEventWifi::class.java
            eventUploadType == UploadType.HASH.value() -> if (isAllNetType) TrackEventHashAllNet::class.java else TrackEventHashWifi::class.java
            else -> {
                // Never returns null: an unknown upload type is treated like TIMING and still
                // split by net type.
                logger.u("TrackExt", "return TrackEventAllNet or TrackEventWifi" +
                        " when uploadType=[$eventUploadType] is wrong")
                if (isAllNetType) TrackEventAllNet::class.java else TrackEventWifi::class.java
            }
        }
    }


    /**
     * Inverts the net-type half of getEventClass. The two Wi-Fi classes give NET_TYPE_WIFI, and
     * the others, including TrackEventRealTime, give all-net.
     */
    fun getEventNetType(eventClass: Class<out TrackEvent>): Int {
        return when (eventClass) {
            TrackEventRealTime::class.java -> EventNetType.NET_TYPE_ALL_NET.value()
            TrackEventHashWifi::class.java,  -> EventNetType.NET_TYPE_WIFI.value()
            TrackEventHashAllNet::class.java,  -> EventNetType.NET_TYPE_ALL_NET.value()
            TrackEventWifi::class.java -> EventNetType.NET_TYPE_WIFI.value()
            TrackEventAllNet::class.java -> EventNetType.NET_TYPE_ALL_NET.value()
            else -> {
                // when compares classes by equality, so any other class, even a subclass of one
                // listed above, is logged and reported as all-net.
                logger.u(
                    "TrackExt",
                    "return all_net when clazz=[$eventClass] is wrong"
                )
                return EventNetType.NET_TYPE_ALL_NET.value()
            }
        }
    }

    // 去掉 client_id
    fun stripClientId(dataJson: JSONObject): JSONObject {
        // 创建副本
        val newJsonObject = JSONObject(dataJson.toString())
        // optJSONObject returns null when head is missing or not an object, and the copy is then
        // returned unchanged.
        val head = newJsonObject.optJSONObject("head")
        // The key starts with a literal dollar sign, escaped for the Kotlin string. Only this key
        // inside head is removed, not one at the top level.
        head?.remove("\$client_id")
        return newJsonObject
    }

    /**
     * Inverts the upload-type half of getEventClass. Both hash classes give HASH, both timing
     * classes give TIMING, and TrackEventRealTime gives REALTIME.
     */
    fun getUploadType(eventClass: Class<out TrackEvent>): Int {
        return when (eventClass) {
            TrackEventRealTime::class.java -> UploadType.REALTIME.value()

            TrackEventHashAllNet::class.java, -> UploadType.HASH.value()

            TrackEventHashWifi::class.java,  -> UploadType.HASH.value()

            TrackEventAllNet::class.java  -> UploadType.TIMING.value()

            TrackEventWifi::class.java -> UploadType.TIMING.value()

            else -> {
                // Unknown classes are logged and treated as TIMING.
                logger.u(
                    "TrackExt",
                    "return TIMING when clazz=[$eventClass] is wrong"
                )
                return UploadType.TIMING.value()
            }
        }
    }


    // 将 TrackEvent 对象转换为 JSON
    @Throws(JSONException::class)
    fun toJson(event: TrackEvent): JSONObject {
        // Writes the keys fromJson reads, plus isRealTime, which fromJson does not read. Parsing
        // the result back with fromJson picks the class from the stored uploadType and netType.
        val json = JSONObject()
        json.put("_id", event._id)
        json.put("data", event.data)
        json.put("eventTime", event.eventTime)
        json.put("netType", event.netType)
        json.put("isRealTime", event.isRealTime)
        json.put("uploadType", event.uploadType)
        json.put("encryptType", event.encryptType)
        json.put("dataType", event.dataType)
        json.put("eventCacheStatus", event.eventCacheStatus)
        return json
    }
}
