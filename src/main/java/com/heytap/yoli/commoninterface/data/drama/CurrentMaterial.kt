/*
 * Holds one material's display and playback data; the JSON keys hasLike and likeNum map onto
 * isLike and likeCnt, and the defaults set materialId to "-1" and index to 1.
 */
package com.heytap.yoli.commoninterface.data.drama

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalreren.perftest.hasText
import java.io.Serializable

/**
 * 当前展示材料信息
 */
@Keep
data class CurrentMaterial(
    var materialId: String = "-1",
    var index: Int = 1,
    var title: String = "",
    var coverImageUrl: String = "",
    var playUrl: String = "",
    var videoDuration: Float = 0f,
    var videoWidth: Int = 0,
    var videoHeight: Int = 0,
    var videoSize: Long = 0L,
    @SerializedName("hasLike")
    var isLike: Boolean = false,
    @SerializedName("likeNum")
    var likeCnt: Int = 0
) : Serializable{

    /**
     * True only when hasText accepts coverImageUrl, which starts empty by default.
     */
    fun isValidCoverImageUrl(): Boolean {
        return coverImageUrl.hasText()
    }

    /**
     * Applies the same hasText check to playUrl.
     */
    fun isValidMaterialPlayUrl(): Boolean {
        return playUrl.hasText()
    }
}
