package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedPlayletEntity
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.unified.network.repo.QueryParam

/**
 * Drama list drawers (aggregation page, hot theater page, search recommendations): one playlet
 * item per content entry that carries a drama.
 */
class PlayletContentSource : DrawerContentSource {
    override fun loadDrawerContent(
        drawerInfo: DrawerInfo,
        queryParam: QueryParam?
    ): List<UnifiedFeedsContentEntity> =
        drawerInfo.contents.mapNotNull { item -> item.drama?.let { UnifiedPlayletEntity(it) } }

    override fun canShowDrawer(drawerInfo: DrawerInfo): Boolean = drawerInfo.contents.isNotEmpty()
}
