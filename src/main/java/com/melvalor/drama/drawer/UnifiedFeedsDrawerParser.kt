/*
 * Turns a list of drawer descriptions into one flat list of feed content entities. Each drawer
 * goes first to a fallback handler, then to the handler chosen by its data type, and both outputs
 * are appended in that order.
 */
package com.melvalor.drama.drawer

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.unified.network.repo.QueryParam
import com.dalreren.perftest.DrawerDataHandlers

/**
 * feeds流数据解析器，可扩展
 */
class UnifiedFeedsDrawerParser {
    private val contentCreatorFactory by lazy { DrawerDataHandlers() }
    fun parseDrawerList(
        videoDrawerList: List<DrawerInfo>,
        param: QueryParam?
    ): List<UnifiedFeedsContentEntity> {
        val unifiedFeedsContents = ArrayList<UnifiedFeedsContentEntity>()
        for (drawerInfo in videoDrawerList) {
            val subDrawerList =
                contentCreatorFactory.getFallbackHandler().loadFeeds(drawerInfo, param)
            if (subDrawerList?.isEmpty() == false) {
                unifiedFeedsContents.addAll(subDrawerList)
            }
            // Runs after the fallback, so its items follow the fallback's for the same drawer;
            // canLoad gates it, and null or empty results add nothing.
            contentCreatorFactory.getHandler(drawerInfo.dataType).apply {
                if (this.canLoad(drawerInfo)) {
                    val unifiedFeedsContent = this.loadFeeds(drawerInfo, param)
                    if (unifiedFeedsContent?.isEmpty() == false) {
                        unifiedFeedsContents.addAll(unifiedFeedsContent)
                    }
                }
            }
        }
        return unifiedFeedsContents
    }
}
