package com.heytap.yoli.datalist.videolist.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.util.default
import com.heytap.player.PlayerStore
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.axelladapter.playable.constants.PlayMode
import com.heytap.yoli.axelladapter.playable.constants.StopMode
import com.heytap.yoli.datalist.videolist.item.AbsPlayableItem
import com.dalreren.perftest.DataItem
import com.dalreren.perftest.DefaultHandler
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ListItem
import com.dalreren.perftest.LogUtils
import com.dalreren.perftest.PlayReporter
import com.dalreren.perftest.PlayingState
import com.dalreren.perftest.indexOfFirstMatch as findFirstIndex
import com.dalreren.perftest.getPlayableViewHolder
import com.dalreren.perftest.isPositionVisible
import com.dalreren.perftest.forEachVisible as runOnItem

/**
 * Abstract adapter for video list.
 *
 * @property playingState Play state.
 */
abstract class AbstractVideoListAdapter<T : DataItem>(
    itemContext: ItemContext
) : AbsMultiItemTypeAdapter<T, AbsMultiItemTypeAdapter.ViewHolder>(itemContext) {

    companion object {
        private const val TAG = "AbstractVideoListAdapter"
    }

    val playingState = PlayingState()

    private var scrollListener: RecyclerView.OnScrollListener? = null

    val player
        get() = PlayerStore.commonStrategy
    val currentPlayable
        get() = player.getPlayer()

    /**
     * Check the last videoItem is visible or not. If it's paused manually,
     * return false and will replay last item.
     * If no other videoItems in the foreground,
     * return false and will replay the recommend video which in exposure
     *
     * @param newPlayableIndex The first videoItem in the foreground
     *
     * @return true if the last and the new videoItem are both advertising videoItems
     * and both are visible
     */
    private fun isLastItemStillVisible(newPlayableIndex: Int): Boolean {
        if (playingState.isPaused()) {
            LogUtils.d("DataListFrame", TAG, "paused need replay last info")
            return false
        }
        val playableIndex = playingState.getPlayingIndex()
        // Only two different positions with a real previous index (not -1) are compared; anything
        // else lets the new item start.
        return if (newPlayableIndex != playableIndex && playableIndex != -1) {
            // Two advert items may stay on screen together; the new one is held back only when
            // both are visible.
            if (isAdvertAt(newPlayableIndex) && isAdvertAt(playableIndex)) {
                val lastVisible = isPositionVisible(playableIndex)
                val visible = isPositionVisible(newPlayableIndex)
                val flag = lastVisible && visible
                LogUtils.d("DataListFrame", TAG, "lastItem & item at the same time visible -> $flag")
                flag
            } else {
                LogUtils.d("DataListFrame", TAG, "diff item need restoreAdvertPlay")
                // Moving from an advert to a different kind of item stops the old advert here
                // before the new item starts.
                restoreAdvertPlay(playableIndex)
                false
            }
        } else {
            LogUtils.d("DataListFrame", TAG, "the same playableIndex or no other live videos")
            false
        }
    }

    /**
     * Check the specified videoItem is advertising videoItem or not
     *
     * @param index The specified videoItem
     *
     * @return true specified videoItem is advertising videoItem
     */
    private fun isAdvertAt(index: Int): Boolean =
        getItemData(index)?.isAdvertPlayable.default()

    /**
     * Restore the played advertising videoItem manually while rolling off the screen.
     *
     * @param playableIndex Played advertising videoItem
     */
    private fun restoreAdvertPlay(playableIndex: Int) {
        if (!isAdvertAt(playableIndex)) return
        val playHandler = getPlayableViewHolder(playableIndex)
        val holder = getViewHolder(playableIndex) ?: return
        playHandler?.stopPlay(
            holder,
            StopMode.OTHERS
        )
        LogUtils.d("DataListFrame", TAG, "restoreAdvertPlay playableIndex -> $playableIndex")
    }

    /**
     * Update playing item's position after an item is removed.
     */
    private fun updatePlayingItemIndex() {
        if (PlayerStore.commonStrategy.isPlayerPlaying() ||
            PlayerStore.commonStrategy.isPlayerPaused()
        ) {
            // A removal can shift positions, so the index is re-derived from the player's bound
            // playable; if it is gone (-1) the stored index is left untouched.
            val index = getItems().indexOf<Any?>(currentPlayable?.getPlayable())
            LogUtils.e(
                "DataListFrame",
                TAG,
                "updatePlayingItemIndex, playingIndex$index, playingItemPosition: ${playingState.getPlayingIndex()}"
            )
            if (index != -1) {
                if (index != playingState.getPlayingIndex()) {
                    // Player's bound playable's index was not equal to playing item index
                    playingState.setPlayingIndex(index)
                }
            } else {
                return
            }
        }
    }

    override fun onItemRemoved(removed: T) {
        // The list must already be updated before the playing index is re-derived from getItems().
        super.onItemRemoved(removed)
        updatePlayingItemIndex()
    }

    /**
     * Try to find an available video item to play.
     *
     * @param playMode PlayMode will be set while drawing item.
     *
     * @return Start play video position.
     */
    fun tryStartPlayVideo(playMode: PlayMode): Int {
        var playableIndex = -1
        var startIndex = -1

        // After a pause the previously played position is tried first so the same video resumes;
        // otherwise the first playable item that agrees to auto start is chosen.
        if (playingState.isPaused()) {
            playableIndex = findFirstIndex { playingState.getLastIndex() == it }
        }

        if (playableIndex == -1) {
            playableIndex = findFirstIndex {
                val listItem = getItemData(it) ?: return@findFirstIndex false
                if (!listItem.isPlayable) {
                    return@findFirstIndex false
                }

                val handler = getPlayableViewHolder(it) ?: return@findFirstIndex false
                val holder = getViewHolder(it) ?: return@findFirstIndex false

                handler.shouldAutoStart(holder)
            }
        }

        if (playableIndex >= 0) {
            val handler = getPlayableViewHolder(playableIndex) ?: return -1
            val holder = getViewHolder(playableIndex) ?: return -1
            // When both the old and new adverts are still visible, nothing starts and -1 is
            // returned.
            if (isLastItemStillVisible(playableIndex)) return -1
            handler.startPlay(holder, playMode)
            startIndex = playableIndex
        }

        LogUtils.e("DataListFrame", TAG, "Try start video position=$startIndex, id=${getItemData(startIndex)?.itemID}")
        return startIndex
    }

    /**
     * Try to find should be stopped video item.
     *
     * @param stopMode Stop mode.
     *
     * @return Stop play video position.
     */
    fun tryStopPlayVideo(stopMode: StopMode): Int {
        // Without a tracked playing item, a player still active in this list is stopped so it
        // cannot keep running untracked.
        if (!playingState.isPlaying()) {
            if (isPlayerActive()) {
                PlayerStore.commonStrategy.stopPlayer()
            }
            return -1
        }
        val playingIndex = playingState.getPlayingIndex()
        val holder = getViewHolder(playingIndex)
        if (holder == null) {
            // The playing row has no holder (for example after a refresh), so playback is cleared
            // and the stop is reported as REFRESH.
            if (playingIndex != -1 && isPlayingVideo()) {
                PlayReporter.getInstance().setStopMode2(StopMode.REFRESH)
                PlayerStore.commonStrategy.clear()
                playingState.clear()
                return playingIndex
            }

            return -1
        }
        val itemView = adapterItemFactory.getDelegate(holder.itemViewType)
        if (itemView !is AbsPlayableItem<T, AbsMultiItemTypeAdapter.ViewHolder>) {
            LogUtils.e("DataListFrame", TAG, "Item class is ${itemView.javaClass.name}")
            return -1
        }
        val listItem = getItemData(playingIndex)
        // For non-advert items the player's playable must match this row by itemID and view type;
        // otherwise the player belongs to something else and is left alone.
        if (!listItem?.isAdvertPlayable.default()) {
            val playablePlayer = currentPlayable?.getPlayable()

            if (playablePlayer !is ListItem) {
                if (playablePlayer != null) {
                    LogUtils.e("DataListFrame", TAG, "Playable type is ${playablePlayer.javaClass.name}")
                }
                return -1
            }
            if (playablePlayer.itemID != listItem?.itemID ||
                playablePlayer.viewType != getItemViewType(playingIndex)
            ) {
                LogUtils.e("DataListFrame", TAG, "Player playable is not playing playable")
                return -1
            }
        }
        if (itemView.shouldAutoStop(holder)) {
            itemView.stopPlay(holder, stopMode)
            playingState.clear()
            return playingIndex
        } else if (stopMode == StopMode.RETURN_HOME_PAGE) {
            itemView.stopPlay(holder, stopMode)
            return playingIndex
        }
        return -1
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener ?: object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // With no data there are no positions to notify about the scroll state change.
                if (items.isEmpty()) {
                    return
                }

                this@AbstractVideoListAdapter.runOnItem { position ->
                    var viewHandler = adapterItemFactory.getDelegate(getItemViewType(position))
                    if (viewHandler is DefaultHandler) {
                        viewHandler.onScrollStateChanged(position, newState)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Positive dy means the content moves up, reported as ROLL_UP; every scroll step
                // checks whether the playing item should stop.
                val stopMode = if (dy > 0) StopMode.ROLL_UP else StopMode.ROLL_DOWN

                tryStopPlayVideo(stopMode).apply {
                    if (this != -1) {
                        LogUtils.e("DataListFrame", TAG,
                            "Stop playing video id=${getItemData(this)?.itemID}")
                    }
                }
            }
        }.also { scrollListener = it })
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        if (playingState.isPlaying()) {
            // Only video or advert playback is marked paused, so tryStartPlayVideo can later pick
            // the same position again.
            if (isPlayingVideo() || isAdvertAt(playingState.getPlayingIndex())) {
                // Remember last video position, an reset some status.
                playingState.pause()
            }
        }
    }

    /** Tells the items on screen that listen ([DefaultHandler]) that the page was shown or hidden. */
    fun notifyPageVisible(isVisible: Boolean) {
        runOnItem { position ->
            val viewHandler = adapterItemFactory.getDelegate(getItemViewType(position))
            if (viewHandler is DefaultHandler) {
                viewHandler.onPageVisible(position, isVisible)
            }
        }
    }

    /** Tells the items on screen that listen ([DefaultHandler]) that the page was selected or left. */
    fun notifyPageSelected(isSelected: Boolean) {
        runOnItem { position ->
            val viewHandler = adapterItemFactory.getDelegate(getItemViewType(position))
            if (viewHandler is DefaultHandler) {
                viewHandler.onPageSelected(position, isSelected)
            }
        }
    }

    /**
     * It means we have video in playing, and it was not stopped.
     *
     * @return True means player is active.
     */
    fun isPlayerActive(): Boolean {
        // Both checks require the player view to be in this adapter's context, so playback owned
        // by another screen is ignored.
        return !PlayerStore.commonStrategy.isStopped() && isPlayerBoundToList()
    }

    /**
     * Is video playing.
     *
     * @return True means video is in playing status.
     */
    fun isPlayingVideo(): Boolean {
        return PlayerStore.commonStrategy.isPlayerPlaying() &&
                isPlayerBoundToList()
    }

    fun isPlayingOrPaused() = (PlayerStore.commonStrategy.isPlayerPlaying() ||
            PlayerStore.commonStrategy.isPlayerPaused()) && isPlayerBoundToList()

    /**
     * Whether the player view is in current adapter context.
     *
     * When you need to display video player in some lists,
     * please override this method and write your own logic.
     *
     * @return True means player view is in current adapter context.
     */
    open fun isPlayerBoundToList(): Boolean {
        return PlayerStore.commonStrategy.isPlayerViewInContext(itemContext.context)
    }
}
