/*
 * Extension accessors that read one display or link field from a feed item. Each uses a when on
 * the item's concrete entity type to pick the field. Types with no branch yield null, or 0 or an
 * empty list for the non-null accessors. castTo and castOrDefault narrow by Class.isInstance, and
 * asVideoArticle is built on castTo.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedMixAdEntity
import com.heytap.video.unified.biz.entity.UnifiedPlayletEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaFeedEntity
import com.heytap.video.unified.biz.entity.UnifiedSlideTopicEntity
import com.heytap.video.unified.biz.entity.UnifiedVideoArticleEntity
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.FilterWordsInfo
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.PublisherInfo

/**
 * Yields null when the receiver is null or is not a UnifiedVideoArticleEntity.
 */
fun UnifiedFeedsContentEntity?.asVideoArticle() = this.castTo(UnifiedVideoArticleEntity::class.java)

fun UnifiedFeedsContentEntity.getImage2() = when (this) {
    is UnifiedVideoArticleEntity -> {
        this.image0
    }
    is UnifiedMixAdEntity -> {
        this.imageUrl0
    }
    else -> null
}

fun UnifiedFeedsContentEntity.getUrl3() = when (this) {
    is UnifiedVideoArticleEntity -> {
        this.videoArticle.url
    }
    is UnifiedMixAdEntity -> {
        this.mixAd.targetUrl
    }
    else -> null
}

fun UnifiedFeedsContentEntity.getDeeplink2() = when (this) {
    is UnifiedVideoArticleEntity -> {
        this.videoArticle.deeplink
    }
    is UnifiedMixAdEntity -> {
        this.mixAd.dplUrl
    }
    else -> null
}

fun UnifiedFeedsContentEntity.getVideoUrl2() = when (this) {
    is UnifiedVideoArticleEntity -> {
        this.videoArticle.video.url
    }
    is UnifiedMixAdEntity -> {
        this.mixAd.videoUrl
    }
    else -> null
}


fun UnifiedFeedsContentEntity.getAvatarUrl() = when (this) {
    is UnifiedVideoArticleEntity -> {
        this.videoArticle.medium.avatar
    }
    is UnifiedMixAdEntity -> {
        // A mix ad without adLogo yields null.
        this.mixAd.adLogo?.url
    }
    else -> null
}

/**
 * This is the only accessor here that covers both short drama entity types; both read
 * shortDramaInfo.source.
 */
fun UnifiedFeedsContentEntity.getSource2() = when (this) {
    is UnifiedVideoArticleEntity -> {
        this.source
    }
    is UnifiedMixAdEntity -> {
        this.mixAd.adSource
    }
    is UnifiedShortDramaFeedEntity -> {
        this.shortDramaInfo.source
    }
    is UnifiedShortDramaDetailEntity -> {
        this.shortDramaInfo.source
    }
    else -> null
}

fun UnifiedFeedsContentEntity.getSourceName2() = when (this) {
    is UnifiedVideoArticleEntity -> {
        this.videoArticle.sourceName
    }
    is UnifiedMixAdEntity -> {
        // For mix ads, the ad's subTitle serves as the source name.
        this.mixAd.subTitle
    }
    else -> null
}

fun UnifiedFeedsContentEntity.getIssuedReason2() = when (this) {
    is UnifiedVideoArticleEntity -> {
        this.getIssuedReason()
    }
    is UnifiedSlideTopicEntity -> {
        this.issuedReason
    }
    else -> null
}

fun UnifiedFeedsContentEntity.getCategory() = when (this) {
    is UnifiedVideoArticleEntity -> {
        category0
    }
    is UnifiedSlideTopicEntity -> {
        "shortVideo"
    }
    else -> null
}

fun UnifiedFeedsContentEntity.getInstantAppLink2() = when (this) {
    is UnifiedVideoArticleEntity -> {
        this.videoArticle.instantAppLink
    }
    is UnifiedMixAdEntity -> {
        this.mixAd.instantUrl
    }
    else -> null
}

/**
 * Only mix ads carry a package name.
 */
fun UnifiedFeedsContentEntity.getPackageName() = when (this) {
    is UnifiedMixAdEntity -> {
        this.mixAd.pkg
    }
    else -> null
}

fun UnifiedFeedsContentEntity.getPublisherInfo2(): PublisherInfo? {
    return when (this) {
        is UnifiedVideoArticleEntity -> {
            this.publisherInfo
        }
        is UnifiedPlayletEntity -> {
            this.publisherInfo
        }
        is UnifiedSlideTopicEntity -> {
            // built from the last clicked slide topic item
            PublisherInfo().apply {
                // Uses the item at lastClickPosition, which must be a valid index. If the item
                // list or that item is null, the PublisherInfo is returned with its default
                // fields.
                this@getPublisherInfo2.slideTopicStyle.slideTopicItems?.get(
                    this@getPublisherInfo2.lastClickPosition
                )?.let {
                    this.mediaSource = it.source
                    this.id = this@getPublisherInfo2.articleId
                    // A null title becomes an empty string.
                    this.name = this@getPublisherInfo2.title ?: ""
                }
            }
        }
        else -> null
    }
}


fun UnifiedFeedsContentEntity.getVideoLength(): Int {
    return when (this) {
        is UnifiedVideoArticleEntity -> {
            this.videoArticle.video.length
        }
        is UnifiedSlideTopicEntity -> {
            // Same lookup as in getPublisherInfo2. A null list or item gives 0.
            this.slideTopicStyle.slideTopicItems?.get(this.lastClickPosition)?.length ?: 0
        }
        is UnifiedShortDramaDetailEntity->{
            // The episode duration is narrowed with toInt.
            this.episode.videoDuration.toInt()
        }
        else -> 0
    }
}

fun UnifiedFeedsContentEntity.getCoverImage() = when (this) {
    is UnifiedVideoArticleEntity -> {
        this.videoArticle.video.image
    }
    is UnifiedMixAdEntity -> {
        this.imageUrl0
    }
    else -> null
}

fun UnifiedFeedsContentEntity.getFilterWords() = when (this) {
    is UnifiedVideoArticleEntity -> {
        this.words
    }
    is UnifiedMixAdEntity -> {
        this.words
    }
    else -> mutableListOf<FilterWordsInfo>()
}

/**
 * 类型安全尝试转换
 */
fun <T : UnifiedFeedsContentEntity> UnifiedFeedsContentEntity?.castTo(cls: Class<T>): T? {
    // isInstance is false for null, so a null receiver yields null. The cast cannot fail after the
    // check.
    return if (cls.isInstance(this)) this as T else null
}

/**
 * 类型安全尝试转换，失败返回默认值
 */
fun <T : UnifiedFeedsContentEntity> UnifiedFeedsContentEntity?.castOrDefault(
    cls: Class<T>,
    default: T
): T {
    // A null receiver or an instance of another type returns default.
    return if (cls.isInstance(this)) this as T else default
}
