package com.heytap.yoli.commoninterface.longvideo.bean

import androidx.annotation.Keep

/**
 * 详情文案
 * detailTitle 详情标题
 * detailSubTitle 详情副标题
 * detailButton 详情按钮
 * jumpType 跳转方式
 * linkType 跳转Type
 * deepLink deeplink
 * defaultLink 链接
 */
@Keep
data class DetailCopy(
    val detailTitle: String,
    val detailSubTitle: String,
    val detailButton: String,
    val jumpType: Int,
    val linkType: Int,
    val deepLink: String,
    val defaultLink: String
)
