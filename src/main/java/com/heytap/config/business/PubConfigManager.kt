/*
 * Exposes assorted public config values as lazily computed properties and implements
 * PubConfigInter for the patch-ad switch. Each lazy value is computed once, on first access, and
 * then kept. Because loadConfig and initDefaults are empty, later config updates do not change a
 * value already read. The config-backed values are fetched by key with getString and getBoolean,
 * while several lazies return fixed numbers without reading config at all.
 */
package com.heytap.config.business

import android.text.TextUtils
import com.heytap.common.ad.api.PubConfigInter
import com.heytap.config.GroupConfigManager

object PubConfigManager : GroupConfigManager(), PubConfigInter {
    /**
     * Static field for Java callers, pointing at this singleton.
     */
    @JvmField
    val instance: PubConfigManager = this

    @Deprecated(" 废弃，后台未见此配置项")
        object XlogUploadKeys {
            const val XLOG_UPLOAD_ENABLED_KEY = "XlogUploadEnabled"
        }

        @Deprecated("废弃，默认playLength:10000,默认loopCount:1;废弃，后续只按照feedStyle: styleB展示小视频大卡片")
        object PlayLengthDefaults {
            const val DEFAULT_PLAY_LENGTH = 10000
            const val DEFAULT_LOOP_COUNT = 1
        }

        @Deprecated("废弃，后台未见此配置项")
        object PatchAdEnabledKeys {
            const val PATCH_AD_ENABLED_KEY = "patchAdEnabled"
            const val PATCH_AD_ENABLED_DEFAULT = true
        }

        object VideoListKeys {
            const val RELATED_VIDEOS_KEY = "related_videos"
            const val SMALL_PICS_VALUE = "small_pics"
            const val BIG_PICS_VALUE = "big_pics"
        }

        object ShareBoardKeys {
            const val SHARE_BOARD_KEY = "shareBoard"
            const val DEFAULT_SHARE_HOST = "share.example"
        }

        object LongNumKeys {
            const val LONG_NUM_KEY = "longNum"
        }

        private val shareBoard by lazy {
            getString(
                ShareBoardKeys.SHARE_BOARD_KEY,
                ShareBoardKeys.DEFAULT_SHARE_HOST
            )
        }
        /**
         * This and the next three lazies hold constants, not config: 0, 1, 0 and 10000.
         */
        private val bigCardLoopCount by lazy { 0 }
        private val loopCount by lazy {
            PlayLengthDefaults.DEFAULT_LOOP_COUNT
        }
        private val bigCardPlayLength by lazy {
            0
        }
        private val playLength by lazy {
            PlayLengthDefaults.DEFAULT_PLAY_LENGTH
        }
        private val patchAdEnabled by lazy {
            getBoolean(
                PatchAdEnabledKeys.PATCH_AD_ENABLED_KEY,
                PatchAdEnabledKeys.PATCH_AD_ENABLED_DEFAULT
            )
        }
        private val longNumber by lazy {
            // Passes null as the default; longNumValue is typed String? to match.
            getString(LongNumKeys.LONG_NUM_KEY, null)
        }
        private val xlogUploadEnabled by lazy {
            getBoolean(XlogUploadKeys.XLOG_UPLOAD_ENABLED_KEY, false)
        }
        /**
         * True only when related_videos reads exactly "big_pics". "small_pics", any other text, or
         * a null result give false.
         */
        private val detailVideoListBigPic by lazy {
            val configValue = getString(VideoListKeys.RELATED_VIDEOS_KEY, "small_pics")
            configValue?.let { TextUtils.equals(it, "big_pics") } ?: false
        }

        // 公共配置访问属性
        val bigCardLoopCountValue get() = bigCardLoopCount
        val bigCardPlayLengthValue get() = bigCardPlayLength
        val longNumValue: String? get() = longNumber
        val loopCountValue get() = loopCount
        val patchAdEnabledValue get() = patchAdEnabled
        val playLengthValue get() = playLength
        val shareBoardValue: String get() = shareBoard
        val detailVideoListBigPicValue get() = detailVideoListBigPic
        val xlogUploadEnabledValue get() = xlogUploadEnabled


        // 外部访问方法
        override fun patchAdEnabled() = patchAdEnabledValue

        override fun initDefaults() {}

        override fun loadConfig() {
        }
    }
