package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaRankDrawerEntity
import com.heytap.video.unified.biz.entity.UnifiedTheaterRankEntity
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.unified.network.repo.QueryParam

/**
 * Home hot-rank drawers: the whole drawer becomes one rank drawer item, titled as the drawer,
 * holding one rank item per content entry that carries a rank.
 */
class DramaHomeHotSource : DrawerContentSource {
    override fun loadDrawerContent(
        drawerInfo: DrawerInfo,
        queryParam: QueryParam?
    ): List<UnifiedFeedsContentEntity> {
        val ranks = drawerInfo.contents.mapNotNull { item ->
            item.slideRank?.let { UnifiedTheaterRankEntity(it.duanjuVo.title, it) }
        }
        if (ranks.isEmpty()) return emptyList()
        return listOf(UnifiedShortDramaRankDrawerEntity(drawerInfo.title, ranks.toMutableList()))
    }

    override fun canShowDrawer(drawerInfo: DrawerInfo): Boolean = drawerInfo.contents.isNotEmpty()
}
