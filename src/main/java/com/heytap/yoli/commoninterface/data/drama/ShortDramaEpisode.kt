/*
 * Holds one short-drama episode as Gson reads it, with episodeId, hasLike and likeNum mapped onto
 * renamed fields, and derives tracking, playback-length, validity and log values from it.
 */
package com.heytap.yoli.commoninterface.data.drama

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalreren.perftest.hasText
import java.io.Serializable

@Keep
data class ShortDramaEpisode(
    @SerializedName("episodeId")
    var id: String = "-1",
    var index: Int = 1,
    var title: String = "",
    var coverImageUrl: String = "",
    var unlock: Boolean = false,
    var playUrl: String = "",
    var videoDuration: Float = 0F,
    var videoWidth: Int = 0,
    var videoHeight: Int = 0,
    var videoSize: Long = 0,
    var playPosition: Long = 0L,
    var episodeUuid: String = "-1",
    @SerializedName("hasLike")
    var isLike: Boolean = false,
    @SerializedName("likeNum")
    var likeCnt: Int = 0,
    var bizType: String = STATUS_NORMAL, // normal, missEpisode
    var tagType: String = ""
) : Serializable {
    /**
     * Tracking keys on index rather than id, so index 3 yields doc id "3".
     */
    val trackDocId get() = index.toString()
    val trackTitle get() = "第${index}集"

    /**
     * Valid only when id has left its "-1" default and playUrl has text.
     */
    fun isValidEpi() = id != "-1" && playUrl.hasText()

    val videoDurationMs: Long get() {
        // Seconds to milliseconds, truncated: 12.5F gives 12500.
        return (videoDuration * 1000).toLong()
    }

    fun episodeBaseInfoString(): String {
        return "title=${title},playUrl=${playUrl},playIndex=${index},uuid=$episodeUuid"
    }

    /**
     * Exact string match, so any other bizType makes both isMiss and isNormalEpisode false.
     */
    fun isMiss() = bizType == STATUS_MISS_EPISODE

    fun isNormalEpisode() = bizType == STATUS_NORMAL

    companion object {
        private const val STATUS_NORMAL = "normal"
        private const val STATUS_MISS_EPISODE = "missEpisode"
    }
}
