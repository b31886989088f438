/*
 * Flattens a list of DrawerInfo into one list of UnifiedFeedsContentEntity. For each drawer it
 * first takes content from the registry's default handler, then from the handler chosen by the
 * drawer's dataType.
 */
package com.melvalor.drama.mine.viewmodel.parser

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.heytap.yoli.unified.network.repo.QueryParam
import com.dalreren.perftest.DataHandlerRegistry

class UnifiedFeedsDrawerParser {
    /**
     * The registry is built on first use and shared by every parseDrawerList call on this parser
     * instance.
     */
    @get:JvmName("contentCreatorFactory")
    private val contentCreatorFactory: DataHandlerRegistry by lazy { DataHandlerRegistry() }

    private fun getContentCreatorFactory(): DataHandlerRegistry = contentCreatorFactory

    /**
     * Items keep drawer order, with default-handler items ahead of type-handler items for each
     * drawer. Null or empty results add nothing, and an empty input list returns an empty list.
     */
    fun parseDrawerList(videoDrawerList: List<DrawerInfo>, param: QueryParam?): List<UnifiedFeedsContentEntity> {
        val contentList = mutableListOf<UnifiedFeedsContentEntity>()
        videoDrawerList.forEach { drawInfo ->
            val broadcastPlayItems = getContentCreatorFactory().getDefaultHandler().loadDrawerContent(drawInfo, param)
            broadcastPlayItems?.takeIf { it.isNotEmpty() }?.let { items ->
                contentList.addAll(items)
            }
            val contentSource = getContentCreatorFactory().getHandler(drawInfo.dataType)
            // Only the type handler is gated by canShowDrawer; the default handler's items are
            // added whether or not this check passes.
            if (contentSource.canShowDrawer(drawInfo)) {
                val items = contentSource.loadDrawerContent(drawInfo, param)
                items?.takeIf { it.isNotEmpty() }?.let { ctxList ->
                    contentList.addAll(ctxList) }
            }
        }

        return contentList
    }
}
