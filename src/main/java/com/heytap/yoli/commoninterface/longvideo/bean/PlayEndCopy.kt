package com.heytap.yoli.commoninterface.longvideo.bean

import androidx.annotation.Keep

/**
 * 播放结束文案
 * playEnd 播放结束文案
 * playSubTitle 播放结束副标题
 * playEndButton 播放结束按钮
 * label 角标文案
 */
@Keep
data class PlayEndCopy(
    val playEnd: String,
    val playSubTitle: String,
    val playEndButton: String,
    val label: String
)
