/*
 * Extends PlayerController2 with the audio play manager, the player pool, a second release call
 * and setting the current Playable.
 */
package com.dalreren.perftest

import com.heytap.browser.player.core.impl.AudioPlayManager
import com.heytap.browser.player.core.impl.multi.pool.PlayerPool

interface PlayerController3 : PlayerController2 {
    /**
     * 获取对音频客化的管理响应类
     */
    fun getAudioPlayManager(): AudioPlayManager

    fun release2()
    fun getPlayerPool(): PlayerPool
    fun setCurrentPlayable(currentPlayable: Playable?)
}
