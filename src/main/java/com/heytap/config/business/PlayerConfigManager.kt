/*
 * Caches the player settings of the PlayerControl group in fields that callers read through
 * properties and Java-style getter functions. initDefaults seeds fixed starting values.
 * parseConfig runs from loadConfig and after every config update, and re-reads each key while
 * passing the field's current value as the fallback argument. So the fallback for a read is
 * whatever initDefaults or the previous parse left, not a constant. The order of initDefaults and
 * parsing therefore decides the values in effect.
 */
package com.heytap.config.business

import com.heytap.config.GroupConfigManager
import com.heytap.config.utils.ShortDramaLogger

object PlayerConfigManager : GroupConfigManager() {
    private const val TAG = "PlayerConfigManager"
        private const val CONTROL_KEY = "PlayerControl"
        private const val MAX_PLAYER_SIZE_KEY = "maxPlayerSize"
        private const val MAX_CACHE_DIR_SIZE_KEY = "maxCacheDirSize"
        private const val MAX_CACHE_FILE_SIZE_KEY = "maxCacheFileSize"
        private const val HIGH_PERFORMANCE_ENABLE_KEY = "highPerformanceEnable"
        private const val PLAYBACK_BUFFER_MS_KEY = "playbackBufferMs"
        private const val PRELOAD_SIZE_KEY = "preloadSize"
        private const val MINI_WINDOW_ENABLE_KEY = "miniWindowEnable"

        // 当前配置值
        private var maxPlayerSize = 0
        private var maxCacheDirSize = 0L
        private var maxCacheFileSize = 0L
        private var playbackBufferMs = 0
        private var highPerformanceEnable = false
        /**
         * Public to read, private to write: only parseConfig and initDefaults assign it.
         */
        var preloadSize = 0
            private set
        private var miniWindowEnable = false

        // 公开访问的属性
        val isHighPerformanceEnable get() = highPerformanceEnable
        val maxCacheDirSizeOutside get() = maxCacheDirSize
        val maxCacheFileSizeOutside get() = maxCacheFileSize
        val maxPlayerSizeValue get() = maxPlayerSize
        val playbackBufferMsValue get() = playbackBufferMs
        val preloadSizeValue get() = preloadSize

        /**
         * These explicit get functions sit beside the properties above. Their names differ from
         * the property names, so they do not clash with the generated JVM getters.
         */
        fun getIsHighPerformanceEnable(): Boolean = highPerformanceEnable
        fun getMaxCacheDirSize(): Long = maxCacheDirSize
        fun getMaxCacheFileSize(): Long = maxCacheFileSize
        fun getMaxPlayerSize(): Int = maxPlayerSize
        fun getPlaybackBufferMs(): Int = playbackBufferMs
        fun isMiniWindowEnabled(): Boolean = miniWindowEnable

        // 内部配置解析方法
        private fun parseConfig() {
            // 从config中取出PlayerControl对应的JSON数据
            val controlConfig = getJSONObject(CONTROL_KEY)
            ShortDramaLogger.logInfoMsg(TAG, "config = $controlConfig")

            // 解析各配置项
            maxPlayerSize = getIntFrom(
                MAX_PLAYER_SIZE_KEY,
                controlConfig,
                maxPlayerSize
            )

            maxCacheDirSize = getLongFrom(
                MAX_CACHE_DIR_SIZE_KEY,
                controlConfig,
                maxCacheDirSize
            )

            maxCacheFileSize = getLongFrom(
                MAX_CACHE_FILE_SIZE_KEY,
                controlConfig,
                maxCacheFileSize
            )

            playbackBufferMs = getIntFrom(
                PLAYBACK_BUFFER_MS_KEY,
                controlConfig,
                playbackBufferMs
            )

            highPerformanceEnable = getBooleanFrom(
                HIGH_PERFORMANCE_ENABLE_KEY,
                controlConfig,
                highPerformanceEnable
            )

            preloadSize = getIntFrom(
                PRELOAD_SIZE_KEY,
                controlConfig,
                preloadSize
            )

            miniWindowEnable = getBooleanFrom(
                MINI_WINDOW_ENABLE_KEY,
                controlConfig,
                miniWindowEnable
            )

            ShortDramaLogger.logDebug(TAG) { " parseConfig result = $this" }
        }

        // 配置事件处理
        override fun onConfigUpdated(result: List<String>?) {
            // The base update handling runs before the fields are re-read.
            super.onConfigUpdated(result)
            parseConfig()
        }

        // 初始化默认配置方法
        override fun initDefaults() {
            // Starting values. miniWindowEnable is not reset here, so it keeps its previous value,
            // or false from its initializer if it was never parsed.
            maxPlayerSize = 6
            maxCacheDirSize = 500L
            maxCacheFileSize = 1L
            playbackBufferMs = 500
            highPerformanceEnable = false
            preloadSize = 1
        }

        // 外部配置加载方法
        override fun loadConfig() {
            // Parses without calling initDefaults, so every field keeps its previous value as the
            // fallback.
            parseConfig()
        }

        // 重写toString方法
        override fun toString(): String {
            // The text covers only four fields; maxPlayerSize, preloadSize and miniWindowEnable
            // are left out.
            return "PlayerConfigManager(maxCacheDirSize=$maxCacheDirSize, maxCacheFileSize=$maxCacheFileSize, highPerformanceEnable=$highPerformanceEnable, playbackBufferMs=$playbackBufferMs)"
        }
    }
