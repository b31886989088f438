/*
 * Mutable, serializable live-stream list entry that acts as both ListItem and Playable. It passes
 * most interface members to the shared ListItemDefaults and PlayableDefaults helpers with itself
 * as argument, so their results depend on the fields below. Members computed here are type from
 * videoFormat, play URL from url, id and itemID from cpUid, sid and replayId, title from
 * liveTitle, and a constant viewType. The companion exposes fixed quality levels and source names
 * only through getter functions.
 */
package com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean

import com.dalreren.perftest.ListItem
import com.dalreren.perftest.ListItemDefaults
import com.dalreren.perftest.Playable
import com.dalreren.perftest.PlayableDefaults
import java.io.Serializable

open class LiveListInfo: ListItem, Playable, Serializable {
    override val isAdvertPlayable: Boolean
        get() = ListItemDefaults.isAdvertPlayable(this)

    override val isPlayable: Boolean
        get() = ListItemDefaults.isPlayable(this)

    override fun getContentId(): String? {
        return PlayableDefaults.getContentId(this)
    }

    override fun getCoverUrl(): String {
        return PlayableDefaults.getCoverUrl(this)
    }

    override fun getPlayableKey(): String? {
        return PlayableDefaults.getPlayableKey(this)
    }

    override fun getSourceSite(): String? {
        return PlayableDefaults.getSourceSite(this)
    }

    /**
     * videoFormat starts as an empty string, so this returns null only after null is explicitly
     * assigned.
     */
    override fun getType(): String? {
        return videoFormat
    }

    override fun isValidPlayable(): Boolean {
        return PlayableDefaults.isValidPlayable(this)
    }

    override fun isSamePlayable(other: Playable?): Boolean {
        return PlayableDefaults.isSamePlayable(this, other)
    }

    /**
     * Constant for every instance, whatever its fields hold.
     */
    override val viewType: Int
        get() = -1

    override fun isPreview(): Boolean {
        return PlayableDefaults.isPreview(this)
    }

    companion object {
        /**
         * Kept private and read through the getFlv getters below, which return 1, 2 and 3.
         */
        private val FLV_SMOOTH = 1
        private val FLV_HD = 2
        private val FLV_UHD = 3

        private val SOURCE_YOULI = "youli"
        private val SOURCE_YY = "yy"

        fun getFlvSmooth(): Int {
            return FLV_SMOOTH
        }

        fun getFlvHd(): Int {
            return FLV_HD
        }

        fun getFlvUhd(): Int {
            return FLV_UHD
        }

        fun getYouliSource(): String {
            return SOURCE_YOULI
        }

        fun getYySource(): String {
            return SOURCE_YY
        }
    }

    var url: String? = null
    var uid: String = ""
    var cpUid: String = ""
    var sid: String? = null
    var ssid: String? = null
    var liveTitle: String = ""
    var name: String? = null
    var avatar: String? = null
    var coverImg: String = ""
    var modulePos = 0
    var gridPos = 0
    var pageMaxSize = 0
    var trackParam: String? = null

    var liveRoomLabel: String = ""
    var operationLabel: String? = null
    var subscriptLabel: String? = null

    var replayId: String = ""
    var replayUrl: String = ""
    var replayVideoSize: Long = 0
    /**
     * Nullable but starts at 0, so readers must handle null only after an explicit assignment.
     */
    var replayCount: Int? = 0
    var liveType = 0
    var liveStatus = 0


    /**
     * Both maps stay null until assigned, and nothing in this class fills them.
     */
    var realPlayUrls: MutableMap<Int, String>? = null
    var videoPlayUrls: MutableMap<Int, String>? = null

    var livePlayCount: String? = null
    var streamInfo: String = ""
    var followStatus = 0
    var followTime: Long = 0 //关注时间
    var timeLine: Long = 0
    var exposed = false
    var sex: Int = 0
    var continuePosition: Long = 0
    var source: String? = null
    var livePlayTime: Long = 0
    var fansNum: Long = 0
    var videoFormat: String? = ""
    var isMute = false
    var urlInvalideTime: Long = 0
    var popularity: Long =
        0
    var fromId: String = ""
    private var styleType = 0

    var dashType = 0

    private var parameter: Any? = null

    /**
     * Joins the three fields with underscores, and a null sid is written as the text null. For
     * example, cpUid a, sid null and replayId empty give a_null_.
     */
    override fun getId(): String {
        return cpUid + "_" + sid + "_" + replayId;
    }

    /**
     * Builds the same string as getId, so any change to one must be made to the other to keep them
     * equal.
     */
    override val itemID: String
        get() = cpUid + "_" + sid + "_" + replayId

    override val title: String?
        get() = liveTitle

    override fun getPlayResTitle(): String {
        return PlayableDefaults.getPlayResTitle(this)
    }

    /**
     * Falls back to an empty string when url is null and never consults replayUrl or the URL maps.
     */
    override fun getPlayUrl(): String {
        return url ?: ""
    }
}
