package com.dalreren.perftest

import android.content.Context
import android.view.View

import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import com.heytap.yoli.shortDrama.detailfeed.feed.adapteritem.viewholder.DetailFeedTransAdViewHolder

/**
 * 信息流透明卡广告View接口
 */
interface TransparentAdView {
    /**
     * 初始化广告
     */
    fun initAd(context: Context)

    /**
     * 获取广告View
     */
    fun getAdView(): View?

    /**
     * 获取播放器View
     */
    fun getPlayerView(): PlayerView3?

    /**
     * 绑定View
     */
    fun bindView(holder: DetailFeedTransAdViewHolder, entity: UnifiedAdTransparentEntity, position: Int, reporter: AdReporter? = null)

    /**
     * 是否已经加载好
     */
    fun isAdReady(): Boolean = false

    /**
     * 播放
     */
    fun play()

    /**
     * 暂停
     */
    fun pause()

    /**
     * 恢复
     */
    fun resume()

    /**
     * 停止
     */
    fun stop()

    /**
     * 释放
     */
    fun release()
}
