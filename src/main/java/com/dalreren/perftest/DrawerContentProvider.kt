/*
 * Supplies drawer feed items. A drawer qualifies only when it shows a non-empty title. Loading
 * turns the query's extended parameters and the drawer into a page element, then builds a title
 * list from it.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.unified.network.repo.QueryParam
import com.heytap.yoli.utils.QueryParamUtil

class DrawerContentProvider : DrawerFeedSource {
    override fun canLoad(melvalorDrawer: DrawerInfo): Boolean {
        return melvalorDrawer.showTitle && melvalorDrawer.title.isNotEmpty()
    }

    /**
     * Any missing step, whether no extended parameters or no page element, yields an empty list
     * rather than null.
     */
    override fun loadFeeds(melvalorDrawer: DrawerInfo, param: QueryParam?): List<UnifiedFeedsContentEntity> =
        QueryParamUtil.getExtendBean(param)
            ?.let { extendQueryParam ->
                mapDrawerToPageElement(melvalorDrawer, extendQueryParam)
                    ?.let { pageElement ->
                        createTitleList(pageElement, melvalorDrawer.dataType, extendQueryParam)
                    }
            }
            ?: emptyList()
}
