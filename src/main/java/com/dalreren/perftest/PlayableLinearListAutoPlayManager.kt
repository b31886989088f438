package com.dalreren.perftest

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.heytap.player.PlayerStore
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.yoli.axelladapter.playable.constants.PlayMode
import com.heytap.yoli.axelladapter.playable.constants.StopMode
import com.heytap.yoli.datalist.videolist.ui.AbsPlayableLinearListFragment

/**
 * Auto play of a vertical video list ([AbsPlayableLinearListFragment]): when the list rests, the
 * playable item whose middle is nearest the list's centre line ([setCenterOffset], in the list's
 * own coordinates) plays; the item that played before stops (when [autoStopEnabled]). With
 * [autoPlayOnce] only the first item after the page shows starts by itself. After each start the
 * page's preload controller, if it has one, preloads around the playing item.
 */
class PlayableLinearListAutoPlayManager<T : PlayableData>(
    private val activity: FragmentActivity,
    private val host: AbsPlayableLinearListFragment<T>,
    private val autoStartEnabled: Boolean,
    private val autoPlayOnce: Boolean,
    private val autoStopEnabled: Boolean,
    private var centerOffset: Int
) {
    companion object {
        private const val TAG = "PlayableLinearListAutoPlayManager"
    }

    /** Whether an item already started by itself (for [autoPlayOnce] and the play mode). */
    private var autoPlayed = false

    private val autoPlayTask = Runnable { startAutoPlay() }

    private val preloadController: AbsPreloadController<T>? by lazy { host.loadPreloadAnchor(activity) }

    fun setCenterOffset(offset: Int) {
        centerOffset = offset
    }

    /** The pending auto-play step, for the page to cancel on the main thread. */
    fun getAutoPlayTask(): Runnable = autoPlayTask

    /** Runs [startAutoPlay] after [delayMillis], replacing any step still pending. */
    fun scheduleAutoPlay(delayMillis: Long) {
        AppExecutors.removeOnMainThread(autoPlayTask)
        AppExecutors.runOnMainThread(autoPlayTask, delayMillis)
    }

    /** Plays the item at the centre line when the page may auto play now. */
    fun startAutoPlay() {
        if (!autoStartEnabled || (autoPlayOnce && autoPlayed)) {
            return
        }
        if (!host.isViewCreated() || !host.canAutoPlay()) {
            return
        }
        val position = findCenterPosition()
        if (position == RecyclerView.NO_POSITION) {
            LogUtils.d("DataListFrame", TAG, "no playable item on screen")
            return
        }
        play(position, false, if (autoPlayed) PlayMode.AUTO_SWIPE else PlayMode.VANGUARD_FIRST)
    }

    /**
     * Plays the item at [position]; with [force] it plays even when the item would not start by
     * itself or already is the playing one.
     */
    fun moveToPosition(position: Int, force: Boolean) {
        play(position, force, PlayMode.AUTO_SWIPE)
    }

    /** The item after [current] that can play is scrolled to and played (auto next). */
    fun playNext(current: T) {
        val adapter = host.adapter
        val next = adapter.indexOfNextPlayable(current)
        if (next == -1) {
            LogUtils.d("DataListFrame", TAG, "no playable item after ${current.itemID}")
            return
        }
        if (adapter.isPositionVisible(next)) {
            host.focusPosition = RecyclerView.NO_POSITION
            play(next, true, PlayMode.AUTO_NEXT)
        } else {
            // The page plays it when the scroll comes to rest (focusPosition).
            host.focusPosition = next
            host.recyclerView.smoothScrollToPosition(next)
        }
    }

    private fun play(position: Int, force: Boolean, mode: PlayMode) {
        val adapter = host.adapter
        val state = adapter.playingState
        if (!force && state.getPlayingIndex() == position && adapter.isPlayingVideo()) {
            return
        }
        val handler = adapter.getPlayableViewHolder(position) ?: return
        val holder = adapter.getViewHolder(position) ?: return
        if (!force && !handler.shouldAutoStart(holder)) {
            return
        }
        val playing = state.getPlayingIndex()
        if (autoStopEnabled && playing != -1 && playing != position) {
            stopAt(playing)
        }
        handler.startPlay(holder, mode)
        state.setPlayingIndex(position)
        autoPlayed = true
        LogUtils.i("DataListFrame", TAG, "play position=$position, id=${adapter.getItemData(position)?.itemID}")
        preloadController?.requestPreload(
            adapter.getItems(), position, preloadAnchor = host.getPreloadAnchor(AbsPreloadController.PRELOAD_FORWARD)
        )
    }

    private fun stopAt(position: Int) {
        val adapter = host.adapter
        val handler = adapter.getPlayableViewHolder(position)
        val holder = adapter.getViewHolder(position)
        if (handler != null && holder != null) {
            handler.stopPlay(holder, StopMode.OTHERS)
        } else if (adapter.isPlayerActive()) {
            PlayerStore.commonStrategy.stopPlayer()
        }
        adapter.playingState.clear()
    }

    /** The visible playable position whose middle is nearest the centre line, or NO_POSITION. */
    private fun findCenterPosition(): Int {
        val list = host.recyclerView
        val adapter = host.adapter
        var best = RecyclerView.NO_POSITION
        var bestDistance = Int.MAX_VALUE
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            val position = list.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || adapter.getItemData(position)?.isPlayable != true) {
                continue
            }
            val distance = Math.abs((child.top + child.bottom) / 2 - centerOffset)
            if (distance < bestDistance) {
                bestDistance = distance
                best = position
            }
        }
        return best
    }
}
