/*
 * Classifies the integer style type sent by the server by comparing it with the type of
 * StyleServerType entries. Single predicates test one entry, while isVideoStyle, isAdImageStyle,
 * isAdStyle and isShortDrama combine several. These groups overlap, so one type can satisfy more
 * than one of them. The object at the end re-exposes a subset as @JvmStatic members, so Java code
 * can call StyleServerTypeChecks.isAdStyle(type) and the like.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.constants.StyleServerType

fun isFollowDynamicCard(type: Int): Boolean {
    return StyleServerType.FOLLOW_DYNAMIC_CARD.type == type
}

fun isIconGroup(type: Int): Boolean {
    return StyleServerType.ICON_GROUP.type == type
}

fun isInterestTagGroup(type: Int): Boolean {
    return StyleServerType.INTEREST_TAG_GROUP.type == type
}

fun isLongVideo(styleType: Int): Boolean {
    return StyleServerType.LONG_VIDEO.type == styleType
}

fun isLongVideoRecommend(styleType: Int): Boolean {
    return StyleServerType.LONG_VIDEO_RECOMMEND.type == styleType
}

fun isLongVideoSeries(styleType: Int): Boolean {
    return StyleServerType.LONG_VIDEO_SERIES.type == styleType
}

fun isLongVideoTagCard(type: Int): Boolean {
    return StyleServerType.LONG_VIDEO_TAG_CARD.type == type
}

fun isPlaylet(styleType: Int): Boolean {
    return StyleServerType.PLAYLET.type == styleType
}

/**
 * Matches both the feed and the detail short drama styles. The object's isDramaFeedStyle and
 * isDramaDetailStyle test each one alone.
 */
fun isShortDrama(type: Int): Boolean {
    return StyleServerType.SHORT_DRAMA_FEED.type == type ||
            StyleServerType.SHORT_DRAMA_FEED.type == type ||
            StyleServerType.SHORT_DRAMA_DETAIL.type == type
}

fun isVideo(styleType: Int): Boolean {
    return StyleServerType.VIDEO.type == styleType
}

/**
 * Counts playable styles, including two ad styles. AD_VIDEO_BIG_IMAGE and AD_VERTICAL_VIDEO also
 * pass isAdImageStyle, so AD_VERTICAL_VIDEO.type returns true here and in isAdStyle.
 */
fun isVideoStyle(styleType: Int): Boolean {
    return (styleType == StyleServerType.VIDEO.type ||
            styleType == StyleServerType.SMALL_VIDEO.type ||
            styleType == StyleServerType.AD_VIDEO_BIG_IMAGE.type ||
            styleType == StyleServerType.AD_VERTICAL_VIDEO.type ||
            styleType == StyleServerType.LONG_VIDEO.type ||
            styleType == StyleServerType.PLAYLET.type ||
            styleType == StyleServerType.AD_TRANSPARENT.type ||
            styleType == StyleServerType.SHORT_VIDEO_PLAYABLE.type ||
            isShortDrama(styleType) ||
            styleType == StyleServerType.AD_TRANSPARENT.type)
}

fun isShortVideoPlayable(styleType: Int): Boolean {
    return StyleServerType.SHORT_VIDEO_PLAYABLE.type == styleType
}

fun isSmallVideo(type: Int): Boolean {
    return type == StyleServerType.SMALL_VIDEO.type
}

fun isSowingBanner(type: Int): Boolean {
    return StyleServerType.SOWING_BANNER.type == type
}

fun isAdTtVideo(type: Int): Boolean {
    return StyleServerType.AD_TT_VIDEO.type == type
}

fun isAdTransparent(type: Int): Boolean {
    return StyleServerType.AD_TRANSPARENT.type == type
}

/**
 * Compares against eleven ad entries. AD_TRANSPARENT is added only by isAdStyle, and AD_TT_VIDEO
 * is in neither group.
 */
fun isAdImageStyle(type: Int): Boolean {
    return type == StyleServerType.AD_BIG_IMAGE.type ||
            type == StyleServerType.AD_SMALL_IMAGE.type ||
            type == StyleServerType.AD_TOPIC_IMAGE.type ||
            type == StyleServerType.AD_VIDEO_BIG_IMAGE.type ||
            type == StyleServerType.AD_VERTICAL_VIDEO.type ||
            type == StyleServerType.AD_APP_IMAGE.type ||
            type == StyleServerType.AD_LARGE_IMAGE.type ||
            type == StyleServerType.AD_TOPIC.type ||
            type == StyleServerType.AD_PATCH_AD.type ||
            type == StyleServerType.AD_VERTICAL_IMAGE.type ||
            type == StyleServerType.AD_BANNER.type
}

fun isAdStyle(type: Int): Boolean {
    return type == StyleServerType.AD_TRANSPARENT.type || isAdImageStyle(type)
}

/**
 * Same test as isSmallVideo, and the object exposes both names.
 */
fun isSmallVideoType(type: Int): Boolean {
    return type == StyleServerType.SMALL_VIDEO.type
}

/**
 * The style checks above under one name, for callers that reach them as members.
 */
object StyleServerTypeChecks {
    /**
     * Each member delegates through a fully qualified call. A plain isAdStyle(type) inside the
     * object would resolve to the member itself and recurse.
     */
    @JvmStatic
    fun isAdStyle(type: Int): Boolean = com.dalreren.perftest.isAdStyle(type)

    @JvmStatic
    fun isVideoStyle(styleType: Int): Boolean = com.dalreren.perftest.isVideoStyle(styleType)

    @JvmStatic
    fun isVideo(styleType: Int): Boolean = com.dalreren.perftest.isVideo(styleType)

    @JvmStatic
    fun isSowingBanner(type: Int): Boolean = com.dalreren.perftest.isSowingBanner(type)

    @JvmStatic
    fun isSmallVideo(type: Int): Boolean = com.dalreren.perftest.isSmallVideo(type)

    @JvmStatic
    fun isShortDrama(type: Int): Boolean = com.dalreren.perftest.isShortDrama(type)

    @JvmStatic
    fun isSmallVideoType(type: Int): Boolean = com.dalreren.perftest.isSmallVideoType(type)

    /**
     * These two have no top-level counterpart and compare directly with StyleServerType.
     */
    @JvmStatic
    fun isDramaDetailStyle(type: Int): Boolean = StyleServerType.SHORT_DRAMA_DETAIL.type == type

    @JvmStatic
    fun isDramaFeedStyle(type: Int): Boolean = StyleServerType.SHORT_DRAMA_FEED.type == type

    /**
     * Ad creatives are fetched with the feed, so ad styles may play without network.
     */
    @JvmStatic
    fun isOfflineAllowedStyle(type: Int): Boolean = com.dalreren.perftest.isAdStyle(type)

    /**
     * The TT video ad brings its own play address and skips the article URL logic.
     */
    @JvmStatic
    fun isPolicyExcludedStyle(type: Int): Boolean = isAdTtVideo(type)
}
