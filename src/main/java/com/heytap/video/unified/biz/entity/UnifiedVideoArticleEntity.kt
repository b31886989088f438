/*
 * Wraps a VideoArticleBean as a feed entity, with most properties reading and writing straight
 * through to the bean. Property initializers and the two init blocks run in declaration order at
 * construction. They take the cover, category strings, filter words, publisher info, per-quality
 * URL and size maps and report module and category from the bean's medium, images and play infos;
 * these are copied once. Identity comes from articleId alone: equals and hashCode both use it.
 */
package com.heytap.video.unified.biz.entity

import com.google.gson.Gson
import com.heytap.browser.common.log.Log
import com.heytap.common.ad.bean.YoliHeytapAdInfo
import com.heytap.video.unified.biz.inf.UnifiedReportInfo
import com.heytap.yoli.commoninterface.longvideo.bean.IFilmPlayable
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.FilterWordsInfo
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.Item
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.PublisherInfo
import com.heytap.yoli.component.bean.LabelObjBean
import com.heytap.yoli.component.bean.MediumBean
import com.heytap.yoli.component.bean.RelationInfoBean
import com.heytap.yoli.component.bean.VideoArticleBean
import com.heytap.yoli.component.bean.VideoPlayInfoBean
import com.heytap.yoli.component.constants.StyleServerType
import com.dalreren.perftest.CommentCountable
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.ExtendedConfigSource
import com.dalreren.perftest.FormatUtils
import com.dalreren.perftest.StyleServerTypeChecks
import com.dalreren.perftest.VideoArticleCoverHelper
import com.dalreren.perftest.findLastNonEmptyValue
import com.dalreren.perftest.getRelateEndMs
import com.dalreren.perftest.getRelateStartMs
import com.dalreren.perftest.isPlayEndAtOrBefore
import com.dalreren.perftest.isPlayRangeEmpty
import com.dalreren.perftest.isPositionInPlayRange
import com.dalreren.perftest.resolvePlayUrl

open class UnifiedVideoArticleEntity(
    val videoArticle: VideoArticleBean = VideoArticleBean(),
    fromId: String = "smallVideo",
    styleType: Int = StyleServerType.EMPTY.type
) : UnifiedFeedsContentEntity(fromId, styleType), CommentCountable, ExtendedConfigSource,
    IFilmPlayable {
    var authorId: String? = null
    var isExpandSummary = false
    var needShowAdCard = false
    // 横向流视频
    var isHorizontalFlowVideo = false
    var yoliBaseAdInfo: YoliHeytapAdInfo? = null
    /**
     * -1 means not set yet, so getFavoriteCount estimates a value on first read.
     */
    private var favoriteCount = -1
    var showFirstFramePoster = false
    // 文章 ID
    override var articleId: String
        get() = videoArticle.id
        set(value) {
            videoArticle.id = value
        }

    var image0: String? = null

    var category0: String? = null

    val categoryListStr: String?

    val leftLabel0: LabelObjBean? = videoArticle.leftLabels?.getOrNull(0)

    val words: List<FilterWordsInfo>

    /**
     * Keeps the medium object read at construction, so relationType reads and writes that object.
     */
    private val relationTypeMedium: MediumBean =videoArticle.medium

    var relationType: Int
        get() = relationTypeMedium.relationType
        set(value) {
            relationTypeMedium.relationType = value
        }

    init {
        // Null when the bean has no image list or it is empty.
        image0 = videoArticle.images?.getOrNull(0)
        category0 = videoArticle.category?.getOrNull(0)
        // Comma-joined categories, e.g. ["a","b"] gives "a,b"; null when the bean has no category
        // list.
        categoryListStr = videoArticle.category?.joinToString(",")

        // Copies id, name and url into FilterWordsInfo objects; a null filter list gives an empty
        // list.
        words = videoArticle.filterWords?.map {
            FilterWordsInfo().apply {
                id = it.id
                name = it.name
                url = it.url
            }
        } ?: arrayListOf()
    }

    /**
     * Filled only when the medium has a non-empty mediaNo; otherwise stays a default
     * PublisherInfo. It is built once, so later medium changes are not reflected.
     */
    open val publisherInfo: PublisherInfo = PublisherInfo().apply {
        val medium = videoArticle.medium
        if (!medium.mediaNo.isNullOrEmpty()) {
            hasSubscribed = medium.followStatus
            avatarUrl = medium.avatar.orEmpty()
            name = medium.name.orEmpty()
            desc = medium.summary.orEmpty()
            mediaSource = medium.mediaSource ?: ""
            id = medium.mediaNo.orEmpty()
        }
    }

    val relationInfo0: RelationInfoBean? =
        videoArticle.relationList?.getOrNull(0)

    /**
     * Uses the first-frame poster, else the fallback poster, else the default cover. For
     * small-video styles with showFirstFramePoster false, a non-empty fallback replaces even a
     * present first-frame poster.
     */
    override fun getCanPreloadImageUrl(): String? {
        var ret: String? = videoArticle.video.firstFramePoster
        // 小视频样式且不展示首帧时，有备用封面则优先使用
        val preferFallback = !showFirstFramePoster
            && StyleServerTypeChecks.isSmallVideoType(styleType)
            && !VideoArticleCoverHelper.getFallbackPoster(this).isNullOrEmpty()
        if (ret.isNullOrEmpty() || preferFallback) {
            ret = VideoArticleCoverHelper.getFallbackPoster(this)
            if (DebugConfig.DEBUG) {
                Log.d("UnifiedVideoArticleEntityKt", "Not has firstFramePoster, id=%s", getId())
            }
        }
        return if (ret.isNullOrEmpty()) VideoArticleCoverHelper.getDefaultCover(this) else ret
    }

    // 未设置时按点赞数和评论数估算
    fun getFavoriteCount(): Int {
        // Estimated once and cached: likeCnt 10, commentCount 3, favorited gives (2 + 1.5).toInt()
        // = 3, then 4. Later like or comment changes don't update it unless a negative value is
        // set again.
        if (favoriteCount < 0) {
            favoriteCount =
                (likeCnt * 0.2f + commentCount * 0.5f).toInt()
            if (isFavorite) {
                ++favoriteCount
            }
        }
        return favoriteCount
    }

    fun setFavoriteCount(favoriteCount: Int) {
        this.favoriteCount = favoriteCount
    }

    override var commentCount: Int
        get() = videoArticle.cmtCnt
        set(value) {
            videoArticle.cmtCnt = value
        }

    fun getCommentCountFormat(): String {
        return FormatUtils.formatCountWithPrecision(commentCount.toLong(), true)
    }

    /**
     * Copied at construction; assigning it does not write back to the bean.
     */
    var videoUrl: String = videoArticle.video.url ?: ""

    var videoImage: String = videoArticle.video.image ?: ""

    /**
     * Both maps are keyed by quality and filled in the second init block.
     */
    val videoPlayUrls: MutableMap<Int?, String> = mutableMapOf()
    val videoPlayMainUrls: MutableMap<Int?, String> = mutableMapOf()

    /**
     * Prefers the quality-0 entry's size when non-zero, else the first entry's size, else 0.
     * Example: [q1 size 5, q0 size 0] gives 5.
     */
    val videoSizeByte = videoPlayInfos?.firstOrNull { it.quality == 0 }
        ?.let { it.size.takeIf { it != 0 } }
        ?: videoPlayInfos?.firstOrNull()?.size
        ?: 0

    /**
     * Integer division to whole MiB, so 3,000,000 bytes gives 2 and anything under 1 MiB gives 0.
     */
    val videoSize = videoSizeByte / (1024 * 1024)

    val videoSizes: MutableMap<Int?, Int?> = mutableMapOf()

    /**
     * Taken from the last play info with a non-empty format; getType falls back to "unknown" when
     * none has one.
     */
    val videoFormat: String? = videoPlayInfos?.lastOrNull { it.format.isNullOrEmpty().not() }?.format

    /**
     * Last play info with a non-negative type, else 0.
     */
    val videoType: Int = videoPlayInfos?.lastOrNull { it.type >= 0 }?.type ?: 0

    val videoCodecType: String? = videoPlayInfos?.lastOrNull { it.codecType.isNullOrEmpty().not() }?.codecType

    val videoWidth0: Int = videoPlayInfos?.getOrNull(0)?.width ?: 0
    val videoHeight0: Int = videoPlayInfos?.getOrNull(0)?.height ?: 0

    /**
     * Getter with no backing field, so the initializers above can read it before this line runs.
     */
    private val videoPlayInfos: List<VideoPlayInfoBean>?
        get() = videoArticle.video.videoPlayInfos

    init {
        // When two play infos share a quality, the later one overwrites the earlier in all three
        // maps; null URLs become "".
        videoPlayInfos?.forEach {
            videoPlayUrls[it.quality] = it.url ?: ""
            videoPlayMainUrls[it.quality] = it.mainUrl ?: ""
            videoSizes[it.quality] = it.size
        }
        // Reads the overridden reportInfo, so transparent is also filled here.
        reportInfo.let {
            // EMPTY and VIDEO styles count as list cards.
            val list = styleType == StyleServerType.EMPTY.type
                    || styleType == StyleServerType.VIDEO.type
            // isHorizontalFlowVideo still holds its initial false during construction, so this
            // branch gives "list_video_card" here.
            it.moduleType = if (list) {
                if (isHorizontalFlowVideo) "related_recommend_list" else "list_video_card"
            } else if (styleType == StyleServerType.SMALL_VIDEO.type) {
                "list_video_card"
            } else {
                "-1"
            }
            it.category = if (styleType == StyleServerType.EMPTY.type
                || styleType == StyleServerType.VIDEO.type
            ) {
                // A list card from "longVideo" is categorised as long video; any other fromId
                // gives "shortVideo".
                if(fromId == "longVideo") "longVideo" else "shortVideo"
            } else if (styleType == StyleServerType.SMALL_VIDEO.type) {
                "smallVideo"
            } else {
                "-1"
            }
        }
    }

    var isLike: Boolean
        set(value) {
            videoArticle.isLike = value
        }
        get() {
            return videoArticle.isLike
        }

    var isFavorite: Boolean
        set(value) {
            videoArticle.isFavorite = value
        }
        get() {
            return videoArticle.isFavorite
        }

    override fun getId(): String = articleId

    override fun getType(): String = videoFormat ?: "unknown"

    override fun isNotPart(): Boolean {
        return isPlayRangeEmpty()
    }

    override fun isInPart(timeMs: Long): Boolean {
        return isPositionInPlayRange(timeMs)
    }

    override fun isPartInEnd(timeMs: Long): Boolean {
        return isPlayEndAtOrBefore(timeMs)
    }

    override fun getPlayUrl(): String {
        // The cast lets the shared map helper run over the quality map; a null result becomes "".
        return (videoPlayUrls as Map<Int, String>).findLastNonEmptyValue().orEmpty()
    }

    override fun getFilmPlayUrl(): String? {
        return resolvePlayUrl()
    }

    override fun getFilmPlayStart(): Long {
        return getRelateStartMs()
    }

    override fun getFilmPlayEnd(): Long {
        return getRelateEndMs()
    }

    fun getLikeCountFormat(): String {
        return FormatUtils.formatCountWithPrecision(likeCnt.toLong(), true)
    }

    /**
     * Serializes the current publisherInfo with a new Gson instance on each read.
     */
    val publisherInfoJsonString: String
        get() = Gson().toJson(publisherInfo)

    var likeCnt: Int
        get() = videoArticle.likeCnt
        set(likeCnt) {
            videoArticle.likeCnt = likeCnt
        }

    override var title: String?
        get() = videoArticle.title
        set(value) {
            videoArticle.title = value
        }

    var url: String?
        get() = videoArticle.url
        set(value) {
            videoArticle.url = value
        }

    var source: String?
        get() = videoArticle.source
        set(value) {
            videoArticle.source = value
        }

    /** The article's real-time data as the feed sent it (search position, shown on the search page). */
    val realTimeData: Item? get() = videoArticle.realTimeData

    fun getIssuedReason(): String? = videoArticle.issuedReason

    fun setIssuedReason(value: String?) {
        videoArticle.issuedReason = value
    }

    fun getTrackParam(): String? = videoArticle.trackParam

    fun setTrackParam(value: String?) {
        videoArticle.trackParam = value
    }

    /**
     * Hashes only articleId, so changing articleId while the entity sits in a hash set or map
     * moves its bucket.
     */
    override fun hashCode(): Int = articleId.hashCode()

    override val reportInfo: UnifiedReportInfo
        get() = super.reportInfo.also {
            if (it.transparent.isNullOrEmpty()) {
                it.transparent = videoArticle.transparent
            }
        }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other == null || other !is UnifiedFeedsContentEntity) {
            false
        } else {
            articleId == other.articleId
        }
    }

    /**
     * Makes clone public and returns this entity type by casting the result of super.clone.
     */
    public override fun clone(): UnifiedVideoArticleEntity {
        return super.clone() as UnifiedVideoArticleEntity
    }

    companion object {
        const val CONTENT_TYPE_VIDEO_ADVERT_FULL_H5 = 941
        // 竖屏小视频
        const val CONTENT_TYPE_VERTICAL_SMALL_VIDEO = 5
        // 横屏中视频
        const val CONTENT_TYPE_HORIZONTAL_SHORT_VIDEO = 2
    }
}
