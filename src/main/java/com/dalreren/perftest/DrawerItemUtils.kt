package com.dalreren.perftest

import com.heytap.video.unified.biz.constants.AdItemStyleCode
import com.heytap.video.unified.biz.constants.VideoDrawerItemType
import com.heytap.yoli.commoninterface.data.drawer.DrawerItemInfo
import com.heytap.yoli.component.constants.StyleServerType

/**
 * Reads a drawer item's type (the first entry of its type list) and the feed style it is shown
 * in, as DrawerItemStyleMapper does for the server's drawer items.
 */
object DrawerItemUtils {

    fun getItemType(item: DrawerItemInfo): String =
        item.type.firstOrNull() ?: throw IllegalStateException("Drawer item has no type!")

    /** A pass-through SDK ad slot. */
    fun isAdType(item: DrawerItemInfo): Boolean = getItemType(item) == VideoDrawerItemType.SDK_AD.type

    /** A mixed ad from the ad server; its type carries the style code ("mixAd_<code>"). */
    fun isMixAdType(item: DrawerItemInfo): Boolean = getItemType(item).contains(VideoDrawerItemType.MIX_AD.type)

    fun getStyleType(item: DrawerItemInfo): StyleServerType = when (getItemType(item)) {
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
        else -> if (isMixAdType(item)) getMixAdStyle(item) else StyleServerType.EMPTY
    }

    private fun getMixAdStyle(item: DrawerItemInfo): StyleServerType {
        val code = getItemType(item).substringAfterLast('_').toIntOrNull()
        return when (code) {
            AdItemStyleCode.BIG_IMAGE.styleCode -> StyleServerType.AD_BIG_IMAGE
            AdItemStyleCode.SMALL_IMAGE.styleCode -> StyleServerType.AD_SMALL_IMAGE
            AdItemStyleCode.GROUP_IMAGE.styleCode -> StyleServerType.AD_TOPIC_IMAGE
            AdItemStyleCode.HORIZONTAL_VIDEO.styleCode -> StyleServerType.AD_VIDEO_BIG_IMAGE
            AdItemStyleCode.APP_SMALL_ICON.styleCode -> StyleServerType.AD_APP_IMAGE
            AdItemStyleCode.SUPER_LARGE_IMAGE.styleCode -> StyleServerType.AD_LARGE_IMAGE
            AdItemStyleCode.TOPIC.styleCode -> StyleServerType.AD_TOPIC
            AdItemStyleCode.PATCH_VIDEO.styleCode -> StyleServerType.AD_PATCH_AD
            AdItemStyleCode.BANNER_IMAGE.styleCode -> StyleServerType.AD_BANNER
            AdItemStyleCode.VERTICAL_PICTURE.styleCode -> StyleServerType.AD_VERTICAL_IMAGE
            AdItemStyleCode.VERTICAL_VIDEO.styleCode -> StyleServerType.AD_VERTICAL_VIDEO
            else -> StyleServerType.EMPTY
        }
    }
}
