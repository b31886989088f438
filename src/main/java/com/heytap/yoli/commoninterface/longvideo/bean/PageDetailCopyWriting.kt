/*
 * Groups the play-start, play-end and detail copy, and any of them may be null.
 */
package com.heytap.yoli.commoninterface.longvideo.bean

import androidx.annotation.Keep

@Keep
data class PageDetailCopyWriting(
    val playStartCopy: PlayStartCopy?,
    val playEndCopy: PlayEndCopy?,
    val detailCopy: DetailCopy?
)
