/*
 * Holds a video ad's picture list, video link and playback state. Play position and mute changes
 * are also copied into adListBean when one is attached. The five report flags all start true, and
 * toString adds the picture list only while the debug switch is on.
 */
package com.heytap.common.ad.bean

import debug.DebugSwitch

open class YoliVideoAdInfo: YoliHeytapAdInfo() {
    /**图片列表*/
    var picUrls: List<MatInfo>? = null
    /**视频链接*/
    var videoUrl: String = ""
    var adListBean: AdLongListBean? = null

    /** 最后一次播放的结束位置 */
    var lastPlayPosition = 0L
        set(value) {
            field = value
            adListBean?.lastPlayPosition = value
        }
    var currentPlayState: Int? = null

    var isMuteState = true
        set(value) {
            field = value
            adListBean?.isMute = value
        }

    var isReportFeedPlayStart = true
    var isReportProgress25 = true
    var isReportProgress50 = true
    var isReportProgress75 = true
    var isReportFeedPlayEnd = true

    override fun toString(): String {
        return if (DebugSwitch.enabled) {
            val otherString = StringBuilder("")
            // Each picture is followed by a comma, so two pictures a and b print as
            // "picUrls=[a,b,], ".
            picUrls?.toList()?.forEach {
                otherString.append(it.toString()).append(",")
            }
            "picUrls=[$otherString], " + super.toString()
        } else {
            super.toString()
        }
    }
}
