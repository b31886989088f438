/*
 * Maps a drawer item to the server style type used to show it. The item's first type string is
 * matched against a fixed table of exact types first. Only when no entry matches and the type
 * contains the mix-ad marker is a numeric ad style code read from the type's last
 * underscore-separated part, then mapped through a second table. Any other unknown type gets
 * EMPTY. An item with no type throws IllegalStateException, and a mix ad without a usable code
 * throws IllegalArgumentException.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.constants.AdItemStyleCode
import com.heytap.video.unified.biz.constants.VideoDrawerItemType
import com.heytap.melvalor.response.list.MelvalorDrawerItem
import com.heytap.yoli.component.constants.StyleServerType

/**
 * Takes the text after the last underscore as the code, so a type whose last part is 12 yields 12.
 * A last part that is not an integer, or a type that is not a mix ad, yields the NONE_AD code.
 */
private fun parseAdStyleCode(item: MelvalorDrawerItem): Int =
    if (isMixAd(item)) getItemType(item).split("_").let {
        if (it.isEmpty()) AdItemStyleCode.NONE_AD.styleCode
        else try {
            it.last().toInt()
        } catch (e: NumberFormatException) {
            AdItemStyleCode.NONE_AD.styleCode
        }
    } else AdItemStyleCode.NONE_AD.styleCode

/**
 * The exact-type table wins over the mix-ad check, so a type listed there is never parsed for an
 * ad code.
 */
fun toStyleServerType(videoDrawerItem: MelvalorDrawerItem): StyleServerType =
    styleOfType(getItemType(videoDrawerItem))
        ?: if (isMixAd(videoDrawerItem)) parseAdStyleCode(videoDrawerItem).let { style ->
            if (style == AdItemStyleCode.NONE_AD.styleCode) throw IllegalArgumentException("Has not ad!")
            else styleOfAdCode(style)
        } else StyleServerType.EMPTY

/**
 * The server type of an exact drawer item type; null for a type without its own entry (a mix ad
 * or an unknown type).
 */
fun styleOfType(type: String): StyleServerType? = when (type) {
    VideoDrawerItemType.SDK_AD.type -> StyleServerType.AD_TRANSPARENT
    VideoDrawerItemType.SOWING_INFO.type -> StyleServerType.SOWING_BANNER
    VideoDrawerItemType.ICON_GROUP.type -> StyleServerType.ICON_GROUP
    VideoDrawerItemType.SLIDE_TOPIC_SHORT_VIDEO.type -> StyleServerType.OPERATION_HORIZONTAL_SWIPE
    VideoDrawerItemType.SLIDE_TOPIC_FOLLOW_DYNAMICS.type -> StyleServerType.FOLLOW_DYNAMIC_CARD
    VideoDrawerItemType.SLIDE_TOPIC_GAME_APP.type -> StyleServerType.GAME_SLIDE_TOPICS
    VideoDrawerItemType.INTERESTS.type -> StyleServerType.INTEREST_TAG_GROUP
    VideoDrawerItemType.LV_DRAWER_ITEM_VO.type -> StyleServerType.LONG_VIDEO
    VideoDrawerItemType.PLAYLET.type -> StyleServerType.PLAYLET
    VideoDrawerItemType.SHORT_DRAMA_FEED.type -> StyleServerType.SHORT_DRAMA_FEED
    VideoDrawerItemType.PLAYLET_CARD.type -> StyleServerType.PLAYLET_CARD
    else -> null
}

/**
 * The server type of a mix ad's style code.
 */
fun styleOfAdCode(code: Int): StyleServerType = when (code) {
    AdItemStyleCode.BIG_IMAGE.styleCode -> StyleServerType.AD_BIG_IMAGE
    AdItemStyleCode.SMALL_IMAGE.styleCode -> StyleServerType.AD_SMALL_IMAGE
    AdItemStyleCode.GROUP_IMAGE.styleCode -> StyleServerType.AD_TOPIC_IMAGE
    AdItemStyleCode.HORIZONTAL_VIDEO.styleCode -> StyleServerType.AD_VIDEO_BIG_IMAGE
    AdItemStyleCode.APP_SMALL_ICON.styleCode -> StyleServerType.AD_APP_IMAGE
    AdItemStyleCode.SUPER_LARGE_IMAGE.styleCode -> StyleServerType.AD_LARGE_IMAGE
    AdItemStyleCode.TOPIC.styleCode -> StyleServerType.AD_TOPIC
    AdItemStyleCode.PATCH_VIDEO.styleCode -> StyleServerType.AD_PATCH_AD
    // Several ad codes map to EMPTY explicitly, which is the same result an unknown code gets.
    AdItemStyleCode.VERTICAL_APP_DOWNLOAD.styleCode -> StyleServerType.EMPTY
    AdItemStyleCode.HORIZONTAL_APP_DOWNLOAD.styleCode -> StyleServerType.EMPTY
    AdItemStyleCode.BANNER_IMAGE.styleCode -> StyleServerType.AD_BANNER
    AdItemStyleCode.TEXT_LINK.styleCode -> StyleServerType.EMPTY
    AdItemStyleCode.MULTI_PICTURE_CAROUSEL.styleCode -> StyleServerType.EMPTY
    AdItemStyleCode.PHOTO_TEXT.styleCode -> StyleServerType.EMPTY
    AdItemStyleCode.VERTICAL_PICTURE.styleCode -> StyleServerType.AD_VERTICAL_IMAGE
    AdItemStyleCode.VERTICAL_VIDEO.styleCode -> StyleServerType.AD_VERTICAL_VIDEO
    AdItemStyleCode.ICON.styleCode -> StyleServerType.EMPTY
    else -> StyleServerType.EMPTY
}

fun getItemType(videoDrawerItem: MelvalorDrawerItem): String =
    videoDrawerItem.type.firstOrNull()
        ?: throw IllegalStateException("Video drawer item has no type!")

/**
 * This is a substring test, so any type containing the mix-ad marker counts, not only an exact
 * match.
 */
fun isMixAd(videoDrawerItem: MelvalorDrawerItem): Boolean =
    getItemType(videoDrawerItem).contains(VideoDrawerItemType.MIX_AD.type)
