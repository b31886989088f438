/*
 * Describes one default display item: a type, plus image and jump links.
 */
package com.heytap.yoli.commoninterface.maintab.viewmodel.bean

import androidx.annotation.Keep

@Keep
data class NoAdPosDefaultDisplayBean(
    var type: String = "",// 类型
    var imageUrl: String = "",// 图片链接
    var jumpUrl: String = "",// 跳转链接
)
