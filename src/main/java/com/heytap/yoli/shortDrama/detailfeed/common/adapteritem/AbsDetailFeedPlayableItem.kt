/*
 * Base for detail feed items that play video, such as playable ads, where each holder keeps its
 * own PlayStrategy and exposes its bound entity as the thing to play. The controller starts as the
 * shared PlayerStore.commonStrategy, and setController can replace it, including with null. The
 * holder's PlaybackListener gets player callbacks, runs the default listener behaviour and passes
 * most events on to the PageSourceReporter player listener for the item context. A retry restarts
 * playback instead of passing the event on.
 */
package com.heytap.yoli.shortDrama.detailfeed.common.adapteritem

import com.heytap.player.PlayerStore
import com.heytap.player.playerview.VerticalFeedsPlayerView
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.PlayStrategy
import com.dalreren.perftest.ViewBindingHolder

/**
 * 可播放的广告item以及普通视频播放器的item封装
 */
abstract class AbsDetailFeedPlayableItem<T : UnifiedFeedsContentEntity, H : AbsDetailFeedPlayableItem.AbsDetailFeedPlayableViewHolder<T>> :
    AbsDetailFeedItem<T, H>() {
    private val tag:String = "AbsDetailFeedPlayableItem"

    /**
     * Holder that acts as a DetailFeedAdItem, using the bound entity, the stored controller and a
     * fixed playable flag.
     */
    abstract class AbsDetailFeedPlayableViewHolder<T : UnifiedFeedsContentEntity>(
        root: ViewBindingHolder,
        adapter: AbsMultiItemTypeAdapter<T, out AbsDetailFeedPlayableViewHolder<T>>,
    ) : AbsDetailFeedItem.AbsDetailFeedViewHolder<T>(root, adapter),
        DetailFeedAdItem<T> {
        companion object {
            private const val TAG8 = "AbsDetailFeedVideoCommonViewHolder"
        }

        /**
         * Open, so a subclass can supply its own PlaybackListener subclass.
         */
        open val playbackListener = PlaybackListener()
        override fun bindVideoInfo(videoInfo: T, position: Int) {
            // Uses the DetailFeedAdItem default body. The qualifier picks that interface, because
            // the parent holder declares this method abstract.
            super<DetailFeedAdItem>.bindVideoInfo(videoInfo, position)
        }

        /**
         * Read from PlayerStore when each holder is constructed, so a later setController affects
         * only this holder.
         */
        private var player: PlayStrategy? = PlayerStore.commonStrategy
        override fun setController(player: PlayStrategy?) {
            this.player = player
        }

        override fun getController(): PlayStrategy? {
            return player
        }

        override fun getEntity(): T {
            // Same precondition as requireVideoInfo: an entity must be bound first.
            return requireVideoInfo()
        }

        override fun isPlayable(): Boolean {
            return true
        }

        /**
         * Inner class, so each callback can use the enclosing holder's itemContext and startPlay.
         */
        open inner class PlaybackListener : VerticalFeedsPlayerView.DetailPlayerViewListener {
            override fun onFirstFrame() {
                super.onFirstFrame()
                PageSourceReporter
                    .playerListener(itemContext).onFirstFrame()
            }

            override fun onRetry() {
                super.onRetry()
                // A retry is not passed to the page listener; it calls startPlay on the holder
                // again.
                startPlay()
            }

            override fun onPlayStop() {
                super.onPlayStop()
                PageSourceReporter
                    .playerListener(itemContext).onPlayStop()
            }

            override fun onIdle() {
                super.onIdle()
                PageSourceReporter
                    .playerListener(itemContext).onIdle()
            }

            override fun onPlayingState() {
                super.onPlayingState()
                PageSourceReporter
                    .playerListener(itemContext).onPlayingState()
            }

            override fun onPlayStart() {
                super.onPlayStart()
                PageSourceReporter
                    .playerListener(itemContext).onPlayStart()
            }

            override fun onComplete() {
                super.onComplete()
                PageSourceReporter
                    .playerListener(itemContext).onComplete()
            }

            override fun onProgressUpdate(currentPosition: Long, totalDuration: Long) {
                // Progress is logged only in debug builds, but it is always passed on to the page
                // listener.
                if (BuildConfigReader.DEBUG){
                    Logger3.debug(
                        TAG8,
                        "onProgressUpdate: %s, totalDuration: %s", currentPosition, totalDuration
                    )
                }
                PageSourceReporter
                    .playerListener(itemContext).onProgressUpdate(currentPosition, totalDuration)
            }

        }
    }
}
