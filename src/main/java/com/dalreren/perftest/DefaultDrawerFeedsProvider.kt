/*
 * Drawer content source that supplies nothing. Every load returns a new empty mutable list and
 * ignores the drawer and query, while every drawer is reported as showable.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.unified.network.repo.QueryParam

class DefaultDrawerFeedsProvider : DrawerContentSource {

    override fun loadDrawerContent(
        melvalorDrawer: DrawerInfo,
        param: QueryParam?
    ): MutableList<UnifiedFeedsContentEntity> {
        return mutableListOf()
    }

    override fun canShowDrawer(melvalorDrawer: DrawerInfo): Boolean {
        return true
    }
}
