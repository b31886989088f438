package com.dalreren.perftest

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

    fun getStyleType(item: DrawerItemInfo): StyleServerType =
        styleOfType(getItemType(item)) ?: if (isMixAdType(item)) getMixAdStyle(item) else StyleServerType.EMPTY

    /** A mix ad without a numeric style code has no style. */
    private fun getMixAdStyle(item: DrawerItemInfo): StyleServerType =
        getItemType(item).substringAfterLast('_').toIntOrNull()?.let { styleOfAdCode(it) } ?: StyleServerType.EMPTY
}
