/*
 * Lazily logs the view holder's text after a fixed prefix; the holder is held by reference, so its
 * text is taken when invoked.
 */
package com.heytap.yoli.shortDrama.fragment

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedItem

private class OperateBackAndDpGuideViewLogMessage(private val viewHolder: AbsDetailFeedItem.AbsDetailFeedViewHolder<out UnifiedFeedsContentEntity>) :
    Function0<String> {
    override fun invoke() = "viewHolder类型:$viewHolder"
}
