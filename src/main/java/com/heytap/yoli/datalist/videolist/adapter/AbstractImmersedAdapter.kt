package com.heytap.yoli.datalist.videolist.adapter

import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.axelladapter.playable.constants.PlayMode
import com.heytap.yoli.axelladapter.playable.constants.StopMode
import com.dalreren.perftest.DataItem
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.getPlayableViewHolder

/**
 * Abstract immersed adapter.
 *
 * The companion keeps the play positions shared by all immersed adapters:
 * autoStartIndex, lastStartIndex, lastStopIndex and landscapeAutoNext.
 */
abstract class AbstractImmersedAdapter<T : DataItem>(
    itemContext: ItemContext,
) : AbsMultiItemTypeAdapter<T, AbsMultiItemTypeAdapter.ViewHolder>(itemContext) {

    companion object {
        /**
         * Position set in auto start playing video.
         */
        var autoStartIndex: Int = -1

        /**
         * Last start playing video position.
         */
        var lastStartIndex: Int = -1

        /**
         * Last stop playing video position.
         */
        var lastStopIndex: Int = -1

        /**
         * True means need to play next video.
         */
        var landscapeAutoNext = false

        /**
         * The last focused position: the one a play was last tried on (lastStartIndex).
         */
        fun getLastFocusPosition(): Int = lastStartIndex
    }

    /**
     * The indices live in the companion, so constructing any immersed adapter wipes the state
     * shared with every other live instance.
     */
    init {
        // Every new adapter starts with reset shared play positions.
        autoStartIndex = -1
        lastStartIndex = -1
        lastStopIndex = -1
        landscapeAutoNext = false
    }

    /**
     * Resolve play mode by current position and whether it's the first item.
     * Note: This method may change landscapeAutoNext status.
     *
     * @param position Special position.
     * @param isFirstItem True means the first item.
     *
     * @return Play mode.
     */
    private fun resolvePlayMode(position: Int, isFirstItem: Boolean): PlayMode {
        // A pending landscape auto-next wins over position and is consumed once, so the next call
        // falls through to the other modes.
        return if (landscapeAutoNext) {
            landscapeAutoNext = false
            PlayMode.LANDSCAPE_DRAW_AUTO_NEXT
        } else if (position == 0 && !isFirstItem) {
            // play mode：continue
            PlayMode.CONTINUE
        } else {
            // Set play mode and enter landscape.
            if (isFirstItem) {
                PlayMode.LANDSCAPE_DRAW_HEAD
            } else {
                PlayMode.LANDSCAPE_DRAW_FOOT
            }
        }
    }

    /**
     * Try to start playing video.
     *
     * @param position Special position.
     * @param isFirstItem True means the first item.
     */
    fun tryStartPlay(position: Int, isFirstItem: Boolean) {
        // Without a play handler or a bound holder nothing changes, not even lastStartIndex.
        val handler = getPlayableViewHolder(position) ?: return
        val holder = getViewHolder(position) ?: return

        if (handler.shouldAutoStart(holder)) {
            handler.startPlay(holder, resolvePlayMode(position, isFirstItem))

            // autoStartIndex moves only when playback actually began; lastStartIndex below moves
            // on every attempt that reached a holder.
            autoStartIndex = position
        }

        lastStartIndex = position
    }

    /**
     * Try to stop playing video.
     *
     * @param isRollUp True means roll up list.
     * @param position Special position.
     */
    fun tryStopPlay(isRollUp: Boolean, position: Int) {
        val handler = getPlayableViewHolder(position) ?: return
        val holder = getViewHolder(position) ?: return

        // lastStopIndex is recorded even when the handler declines to stop.
        if (handler.shouldAutoStop(holder)) {
            handler.stopPlay(holder, if (isRollUp) StopMode.ROLL_UP else StopMode.ROLL_DOWN)
        }
        lastStopIndex = position
    }
}
