/*
 * Holds one video article record as a plain data holder with no logic: every field has a default,
 * so an instance can be built from any subset of values. Because it implements Serializable, Java
 * serialization of an instance succeeds only if each non-null nested object, such as the video,
 * medium, image, label and realTimeData values, is serializable too.
 */
package com.heytap.yoli.component.bean

import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.Item
import java.io.Serializable

/**
 * Equality, hashing and copy cover every constructor property, so changing a var field such as
 * likeCnt, isLike, isFavorite or favoriteCount also changes its hash. The list fields default to
 * null rather than empty, so callers must check them for null, while video and medium always start
 * as new default objects.
 */
data class VideoArticleBean(
        var id: String = "",
        val statisticsid: String? = null,
        var title: String? = null,
        var url: String? = null,
        val images: List<String>? = null,
        val category: List<String>? = null,
        var sourceName: String? = null,
        val contentType: Int = 0,
        val publishTime: Int = 0,
        var cmtCnt: Int = 0,
        // 点赞数量
        var likeCnt: Int = 0,
        val viewCnt: Int = 0,
        val cmtUrl: String? = null,
        val styleType: Int = -1,
        val video: VideoBean = VideoBean(),
        val transparent: String? = null,
        val cmtNumShowType: Int = 0,
        var source: String? = null,
        val imageObjs: List<ImageObjBean>? = null,
        val summary: String? = null,
        var isLike: Boolean = false,
        val statisticsName: String? = null,
        val leftLabels: List<LabelObjBean>? = null,
        val filterWords: List<ReasonObjBean>? = null,
        var deeplink: String? = null,
        val viewLabel: LabelObjBean? = null,
        val instantAppLink: String? = null,
        val medium: MediumBean = MediumBean(),
        // 是否是收藏状态
        var isFavorite: Boolean = false,
        val beHotTime: Long = 0,
        var issuedReason: String? = null,
        val sourceMedia: String? = null,
        var trackParam: String? = null,
        val relationList: List<RelationInfoBean>? = null,
        val topics: List<ArticleTopicBean>? = null,
        val outReqId: String? = null,
        val outSids: List<String>? = null,
        var favoriteCount: Int = 0, // 收藏数
        val realTimeData: Item? = null
) : Serializable
