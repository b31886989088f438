package com.heytap.video.unified.biz.entity

import com.heytap.annotation.Keep
import java.io.Serializable

/**
 * Serializable so the request can be passed whole; posFlag 0 is the current item, positive counts
 * forward from pos, negative backward.
 */
@Keep
data class ContentInfoReq(
    val contentId: String, // 内容 ID
    val score: Number? = null, // （选填）内容质量分
    val pos: Int, // 刷内位置
    val posFlag: Int? = 0, // 流内前后归类位置 0当前内容 大于0 表示后面 pos+position 小于0 表示前面 pos+position
    val isOperation: Boolean = true, // 在给定的位置是不是运营要求的位置 为了去重用
    val contentType: Number? = 2, // 2 为视频
    val title: String, // 内容标题
    val category: List<String> // 内容分类
) : Serializable
