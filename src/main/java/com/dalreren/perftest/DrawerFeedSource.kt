/*
 * Contract for a source that reports whether it can serve a drawer and loads its feed entries,
 * possibly null.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.unified.network.repo.QueryParam

interface DrawerFeedSource {

    fun loadFeeds(drawerInfo: DrawerInfo, queryParam: QueryParam?): List<UnifiedFeedsContentEntity>?

    fun canLoad(drawerInfo: DrawerInfo): Boolean
}
