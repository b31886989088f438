/*
 * Writes player options into a PlayerConfig and returns that same instance; a new PlayerConfig is
 * used when none is passed. Left volume, right volume, load control and the audio-water unrank
 * value are always written, using their defaults when omitted. Each nullable option is written
 * only when passed, so keys not passed keep whatever the config already held.
 */
package com.dalreren.perftest

import com.heytap.browser.player.common.PlayerConfig

object PlayerConfigFactory {

    /**
     * 应用播放器配置参数，并返回已设置该参数信息的 [PlayerConfig] 对象
     *
     * @param playerConfig 待应用的播放器配置 [PlayerConfig]
     * @return 已应用给定配置参数的 [PlayerConfig] 对象
     */
    fun applySettings(
        playerConfig: PlayerConfig = PlayerConfig(),
        leftVolume: Float = 1.0f,
        loadControlParam: Int = 0,
        rightVolume: Float = 1.0f,
        connectionTimeoutMs: Int? = null,
        networkPhysicsQuality: Int? = null,
        networkPhysicsBuffSize: Int? = null,
        customBufferAudioWater: Boolean? = null,
        customBufferAudioWaterUnrank: Int = 1,
        demuxerThreadPriorityBuffer: Boolean? = null,
        demuxerThreadPriorityBufferParam: Boolean? = null,
        repeatMode: Int? = null,
        volume: Float? = null,
        mute: Boolean? = null,
        autoPlay: Boolean? = null
    ): PlayerConfig {
        return playerConfig.apply {
            // Called with no arguments, the config receives both volumes at 1.0, load control 0
            // and unrank 1, and no other keys.
            put(PlayerConfigKeys.LEFT_VOLUME, leftVolume)
            put(PlayerConfigKeys.LOAD_CONTROL_PARAM, loadControlParam)
            put(PlayerConfigKeys.RIGHT_VOLUME, rightVolume)
            // A null argument means the key is left alone rather than stored as null.
            connectionTimeoutMs?.let { put(PlayerConfigKeys.CONNECTION_TIMEOUT_MS, it) }
            networkPhysicsQuality?.let { put(PlayerConfigKeys.NETWORK_PHYSICS_QUALITY, it) }
            networkPhysicsBuffSize?.let { put(PlayerConfigKeys.NETWORK_PHYSICS_BUFF_SIZE, it) }
            customBufferAudioWater?.let { put(PlayerConfigKeys.CUSTOM_BUFFER_AUDIO_WATER, it) }
            put(PlayerConfigKeys.CUSTOM_BUFFER_AUDIO_WATER_UNRANK, customBufferAudioWaterUnrank)

            demuxerThreadPriorityBuffer?.let { put(PlayerConfigKeys.DEMUXER_THREAD_PRIORITY_BUFFER, it) }
            demuxerThreadPriorityBufferParam?.let { put(PlayerConfigKeys.DEMUXER_THREAD_PRIORITY_BUFFER_PARAM, it) }
            repeatMode?.let { put(PlayerConfigKeys.repeatModeKey, it) }
            volume?.let { put(PlayerConfigKeys.volumeKey, it) }
            mute?.let { put(PlayerConfigKeys.muteKey, it) }
            autoPlay?.let { put(PlayerConfigKeys.autoPlayKey, it) }
        }
    }
}
