/*
 * Bundles one PlayerControl with the data AdPlayerImpl keeps beside it: the playable, its
 * MediaResource, the player type and the paused and released flags. Instances come only from
 * Factory.create, and two holders are equal exactly when they wrap the same player instance.
 */
package com.heytap.browser.player.core.impl

import com.heytap.browser.player.common.constant.Const
import com.heytap.browser.player.core.PlayerFactoryParam
import com.dalreren.perftest.MediaResource
import com.dalreren.perftest.PlayerControl
import com.dalreren.perftest.PlayerFactory
import com.dalreren.perftest.Playable

/**
 * 数据持有类，保存播放器的状态
 */
class PlayerHolder private constructor() {
    /**
     * 定义的type
     *
     */
    @Const.PlayerType
    var playerType: Int = 0
    var surface: MediaResource? = null
    var player: PlayerControl? = null

    //播放信息
    var businessId: String? = null
    var playable: Playable? = null

    var paused: Boolean = false
    var released: Boolean = false
    /** The url the media source plays. */
    var playUrl: String? = null
    /** Set once the player reported an error; an errored holder is not reused. */
    var error: Boolean = false

    /**
     * True only in player state 2 or 5, and false when there is no player.
     */
    val isActive: Boolean
        get() {
            val control = player ?: return false
            val state = control.playbackState
            return (2 == state) ||
                    (5 == state)
        }

    /**
     * Matches equals: equal holders share one player object and so the same hash; two holders with
     * null players are equal, with hash 0.
     */
    override fun hashCode(): Int {
        return player?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || PlayerHolder::class.java != other.javaClass) return false

        val holder = other as PlayerHolder
        return player === holder.player

    }

    companion object Factory {
        /**
         * A null factory yields a holder whose player is null; playerType is copied from the param
         * either way.
         */
        fun create(
            playerFactory: PlayerFactory<out PlayerControl?, in PlayerFactoryParam>?,
            param: PlayerFactoryParam
        ): PlayerHolder {
            val holder = PlayerHolder()
            holder.player = playerFactory?.create(param)
            holder.playerType = param.playerType
            return holder
        }
    }
}
