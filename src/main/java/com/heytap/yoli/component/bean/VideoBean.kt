/*
 * Serializable video record with a default for every property, so it can be built with no
 * arguments; only url, length and viewCnt can change afterward.
 */
package com.heytap.yoli.component.bean

import java.io.Serializable

data class VideoBean(
    var url: String? = null,
    var length: Int = 0,// 封面缩略图
    val image: String? = null,
    var viewCnt: Int = 0,
    val videoPlayInfos: List<VideoPlayInfoBean>? = null,
    val mainUrlExpireTime: Int = 0,
    val firstFramePoster: String? = null
):Serializable
