package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedTheaterCategoryEntity
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.unified.network.repo.QueryParam

/**
 * Category drawers: one category item per content entry that carries a category, with the
 * entry's type tags.
 */
class DramaCategorySource : DrawerContentSource {
    override fun loadDrawerContent(
        drawerInfo: DrawerInfo,
        queryParam: QueryParam?
    ): List<UnifiedFeedsContentEntity> =
        drawerInfo.contents.mapNotNull { item ->
            item.categoryItem?.let { UnifiedTheaterCategoryEntity(it, item.type.toMutableList()) }
        }

    override fun canShowDrawer(drawerInfo: DrawerInfo): Boolean = drawerInfo.contents.isNotEmpty()
}
