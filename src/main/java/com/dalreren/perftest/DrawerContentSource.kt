/*
 * Adapts a drawer content source to DrawerFeedSource by forwarding loadFeeds and canLoad to
 * loadDrawerContent and canShowDrawer, so implementers write only the drawer-specific pair.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.unified.network.repo.QueryParam

interface DrawerContentSource : DrawerFeedSource {
    // 从服务端或者缓存获取抽屉里面的数据
    fun loadDrawerContent(drawerInfo: DrawerInfo,queryParam: QueryParam?) :List<UnifiedFeedsContentEntity>?

    // 检查当前条件是否满足抽屉的播放条件
    fun canShowDrawer(drawerInfo: DrawerInfo): Boolean

    /** The same source as the drawer parser's handlers ask it. */
    override fun loadFeeds(drawerInfo: DrawerInfo, queryParam: QueryParam?): List<UnifiedFeedsContentEntity>? =
        loadDrawerContent(drawerInfo, queryParam)

    /**
     * canLoad mirrors canShowDrawer exactly, so changing one changes the other.
     */
    override fun canLoad(drawerInfo: DrawerInfo): Boolean = canShowDrawer(drawerInfo)
}
