package com.heytap.common.ad.scene.patch.bean

import java.io.Serializable

/**
 * What the playing video tells its patch ad: the skip button's text, the countdown's caption,
 * the play type ("trial" while a paid video is watched as a trial) and the video's feature type
 * (1 is an ordinary video).
 */
data class ExtraInfo @JvmOverloads constructor(
    val jumpText: String? = null,
    val countDownContent: String? = null,
    val playType: String? = null,
    val featureType: Int? = null
) : Serializable
