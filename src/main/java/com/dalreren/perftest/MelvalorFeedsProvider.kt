/*
 * Drawer content source that allows a drawer only when its title is shown and non-empty, and
 * builds feed entities from the drawer plus the extend info read from the query parameters.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.unified.network.repo.QueryParam
import com.heytap.yoli.utils.QueryParamUtil

/**
 * 抽屉 Feed 流生产方
 */
class MelvalorFeedsProvider : DrawerContentSource {
    override fun canShowDrawer(melvalorDrawer: DrawerInfo) =
        melvalorDrawer.showTitle && melvalorDrawer.title.isNotEmpty()

    override fun loadDrawerContent(melvalorDrawer: DrawerInfo, param: QueryParam?): List<UnifiedFeedsContentEntity> {
        val extendInfo = QueryParamUtil.getExtendBean(param)
        val page = extendInfo?.let { DrawerConverter.toPageElement(melvalorDrawer, it) }
        var entityList = page?.let {
            with(DrawerConverter) { it.buildTitles(melvalorDrawer.dataType, extendInfo) }
        }
        // A null from any step above, such as missing extend info or page element, becomes an
        // empty list, so callers never get null.
        if (entityList == null) {
            entityList = emptyList()
        }
        return entityList
    }
}
