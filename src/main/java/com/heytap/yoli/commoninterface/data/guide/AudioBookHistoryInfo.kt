/*
 * Records one audio book history entry, mapping the JSON key audiobookVo onto voiceBookInfo.
 */
package com.heytap.yoli.commoninterface.data.guide

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo

import java.io.Serializable

/**
 * When built without arguments, historyTime is 0 and voiceBookInfo is a new AudioBookInfo, never
 * null.
 */
@Keep
data class AudioBookHistoryInfo(
    var historyTime: Long = 0,
    @SerializedName("audiobookVo")
    var voiceBookInfo: AudioBookInfo = AudioBookInfo()
) : Serializable
