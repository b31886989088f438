/*
 * Base for list item delegates whose view holders can play video. Each item binds to the player
 * strategy registered under "bus_short_video". The auto-start, auto-stop, start and stop hooks
 * pass straight through to the base adapter. View-holder creation is timed, and the time is logged
 * only in debug builds.
 */
package com.heytap.yoli.datalist.videolist.item

import android.view.ViewGroup
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.axelladapter.playable.constants.PlayMode
import com.heytap.yoli.axelladapter.playable.constants.StopMode
import com.heytap.yoli.datalist.videolist.adapter.AbstractImmersedAdapter
import com.dalreren.perftest.BaseMultiItemAdapter
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.ListItem
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.PlayStrategy
import com.dalreren.perftest.PlayableViewHolder
import com.dalreren.perftest.PlayerStrategyRegister

abstract class AbsPlayableItem<T : ListItem, H> : BaseMultiItemAdapter<T, H>(), PlayableViewHolder<H>
        where H : AbsMultiItemTypeAdapter.ViewHolder {

    /**
     * Looked up once per instance at construction. Every subclass uses the same key unless it
     * reassigns this var.
     */
    override var playerStrategy: PlayStrategy = PlayerStrategyRegister.getPlayer(
        "bus_short_video"
    )

    /**
     * These four overrides only delegate to the base implementation, so they add no behavior of
     * their own.
     */
    override fun shouldAutoStart(holder: H): Boolean {
        return super.shouldAutoStart(holder)
    }

    override fun shouldAutoStop(holder: H): Boolean {
        return super.shouldAutoStop(holder)
    }

    override fun startPlay(holder: H, mode: PlayMode) {
        super.startPlay(holder, mode)
    }

    override fun stopPlay(holder: H, mode: StopMode) {
        super.stopPlay(holder, mode)
    }

    /**
     * 最后聚焦的条目是否为广告
     * @return true 是 false 否
     */
    fun isLastFocusItemAsSdkAd(): Boolean {
        // The position comes from AbstractImmersedAdapter's static last focus, not from this item.
        // The result is true only when the view type at that position equals 1000.
        return adapter.getItemViewType(AbstractImmersedAdapter.getLastFocusPosition()) == 1000
    }

    companion object {
        const val TAG = "AbsPlayableItem"
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): H {
        // 记录创建 ViewHolder 的耗时
        val s = "onCreateViewHolder(${javaClass.simpleName})"
        // This is wall-clock milliseconds, so a fast creation logs 0ms.
        val startTime = System.currentTimeMillis()
        val holder = super.onCreateViewHolder(parent, viewType)
        val cost = System.currentTimeMillis() - startTime
        if (BuildConfigReader.DEBUG) {
            // Example message: "Method onCreateViewHolder(VideoItem) cost time 12ms".
            Logger3.d("TraceBlock", "Method ${if (s.isNotEmpty()) "$s " else s}cost time ${cost}ms")
        }
        // The cast is unchecked because of type erasure, so the holder's type is not verified at
        // this point.
        return holder as H
    }
}
