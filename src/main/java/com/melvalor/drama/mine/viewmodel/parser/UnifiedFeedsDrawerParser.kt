package com.melvalor.drama.mine.viewmodel.parser

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.unified.network.repo.QueryParam
import com.dalreren.perftest.DrawerContentCreatorFactory

/**
 * Flattens a list of DrawerInfo into content entities; output order follows the input drawers.
 */
class UnifiedFeedsDrawerParser {
    private val contentCreatorFactory: DrawerContentCreatorFactory by lazy { DrawerContentCreatorFactory() }

    private fun getContentCreatorFactory(): DrawerContentCreatorFactory = contentCreatorFactory

    fun parseDrawerList(videoDrawerList: List<DrawerInfo>, param: QueryParam?): List<UnifiedFeedsContentEntity> {
        val contentList = mutableListOf<UnifiedFeedsContentEntity>()
        videoDrawerList.forEach { drawInfo ->
            val broadcastPlayItems = getContentCreatorFactory().getCommonContentSource().createContents(drawInfo, param)
            broadcastPlayItems?.takeIf { it.isNotEmpty() }?.let { items ->
                contentList.addAll(items)
            }
            val contentSource = getContentCreatorFactory().getContentSource(drawInfo.dataType)
            // The type-specific content is only loaded when its source accepts this drawer.
            if (contentSource.canShowDrawer(drawInfo)) {
                val items = contentSource.loadDrawerContent(drawInfo, param)
                items?.takeIf { it.isNotEmpty() }?.let { ctxList ->
                    contentList.addAll(ctxList) }
            }
        }

        return contentList
    }
}
