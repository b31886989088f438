package com.dalreren.perftest

import android.view.View
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.shortDrama.detailfeed.widget.SmallVideoFeedsPlayerView

/**
 * 剧集列表播放器状态回调的接口
 */
interface ShortDramaActionListener {
    // 剧集列表中单个视频的播放事件
    fun onPlayerEvent(
        playerView: SmallVideoFeedsPlayerView, videoEntity: UnifiedFeedsContentEntity, position: Int
    )

    /**
     * 长按卡片响应
     */
    fun onItemLongClick(
        pageView: View, videoEntity: UnifiedFeedsContentEntity, pos: Int
    )

    /**
     * 点击卡片响应
     */
    fun onItemClick(
        pageView: View, videoEntity: UnifiedFeedsContentEntity, pos: Int
    )

    /**
     * 点击更多
     * @param isSheetListener 底部弹窗监听
     */
    fun onMoreClick(
        anchorView: View, videoEntity: UnifiedFeedsContentEntity, pos: Int,isSheetListener:COUIBottomSheetDialogFragment.OnDismissListener
    )
}

/** The item-action handler the page bound on its item context (PageSourceReporter.bind). */
fun getActionListener(itemContext: ItemContext): ShortDramaActionListener? =
    PageSourceReporter.getActionHandler(itemContext) as? ShortDramaActionListener
