/*
 * Base adapter for the detail feed that passes lifecycle events on to one view holder and finds
 * entries by id. For destroy, pause and resume it first runs the base handling. It then asks
 * PageSourceReporter for the current view holder of this item context and passes the same owner
 * on. If there is no current holder, only the base handling runs. Two lookups walk getItems() in
 * order with each entry's index: one matches the publisher id and calls back for every match, and
 * the other matches articleId and stops after the first.
 */
package com.heytap.yoli.shortDrama.detailfeed.common.adapter

import androidx.lifecycle.LifecycleOwner

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedItem.AbsDetailFeedViewHolder
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.getPublisherInfo2

/**
 * 将生命周期事件转发给当前的ViewHolder，并提供按条件遍历数据的方法
 */
abstract class AbsPlayerStateAdapter<T : UnifiedFeedsContentEntity, H : AbsDetailFeedViewHolder<T>>(
    itemContext: ItemContext
) :
    AbsMultiItemTypeAdapter<T, H>(itemContext) {

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        val scrollState = PageSourceReporter.from(itemContext).getCurrentViewHolder()
        scrollState?.apply {
            onDestroy(owner)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        val scrollState = PageSourceReporter.from(itemContext).getCurrentViewHolder()
        scrollState?.apply {
            onPause(owner)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        val scrollState = PageSourceReporter.from(itemContext).getCurrentViewHolder()
        scrollState?.apply {
            onResume(owner)
        }
    }

    /**
     * 遍历适配器中的媒体文章ID，并找到指定mediaNo的元素，执行回调操作
     *
     * @param mediaNo 特定的媒体编号，用于筛选数据列表中的条目
     * @param onMediaArticleFound 当找到匹配的媒体编号时执行的回调，传递索引和对应的数据实体
     */
    fun forEachMatchingMediaNo(
        mediaNo: String,
        onMediaArticleFound: (Int, T) -> Unit,
    ) {
        // 检查数据列表是否为空，为空则直接返回，避免不必要的遍历操作
        if (getItems().isEmpty()) return
        // 遍历数据列表，对每个元素的索引和实体进行操作
        getItems().forEachIndexed { index, data ->
            // 获取当前实体对应的发布者信息，并检查是否与指定的mediaNo匹配
            if (data.getPublisherInfo2()?.id == mediaNo) {
                // 如果匹配，执行回调函数，传递索引和数据实体
                onMediaArticleFound(index, data)
            }
        }
    }

    /**
     * Unlike forEachMatchingMediaNo, this calls onVideoFound at most once, for the lowest index
     * whose articleId equals videoId; when nothing matches, it makes no call.
     */
    fun forEachMatchingVideoId(
        videoId: String,
        onVideoFound: (Int, T) -> Unit
    ) {
        // 检查数据列表是否为空，为空则直接返回，避免不必要的遍历操作
        if (getItems().isEmpty()) return
        // 遍历数据列表，对每个元素的索引和实体进行操作
        getItems().forEachIndexed { index, data ->
            // 检查文章ID是否与指定的videoId匹配
            if (data.articleId == videoId) {
                // 如果匹配，执行回调函数，传递索引和数据实体
                onVideoFound.invoke(index, data)
                // A return inside the inline forEachIndexed lambda leaves this whole function,
                // which ends the loop after the first hit.
                return
            }
        }
    }
}
