package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaEntity
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.unified.network.repo.QueryParam

/**
 * Drama list drawers (aggregation page, hot theater page, search recommendations): one short-drama
 * item per content entry that carries a drama (the theater list keeps and draws those as its
 * square cards).
 */
class PlayletContentSource : DrawerContentSource {
    override fun loadDrawerContent(
        drawerInfo: DrawerInfo,
        queryParam: QueryParam?
    ): List<UnifiedFeedsContentEntity> =
        drawerInfo.contents.mapNotNull { item -> item.drama?.let { UnifiedShortDramaEntity(it) } }

    override fun canShowDrawer(drawerInfo: DrawerInfo): Boolean = drawerInfo.contents.isNotEmpty()
}
