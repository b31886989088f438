/*
 * Holds the launch parameters of a short drama page, read from an Intent and its optional uri_data
 * link. loadFromIntent reassigns every property on each call and uses fixed defaults such as "-1"
 * for missing extras. It builds moduleParams from the link or from an extra. getFastPlayInfo then
 * turns the loaded fast-play fields into a ShortDramaInfo with one episode, so its result only
 * means something after loadFromIntent has run.
 */
package com.dalreren.perftest

import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import com.heytap.yoli.commoninterface.data.drama.PlaySpeedType
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.playlet.getCachedEpisode
import com.heytap.yoli.commoninterface.playlet.playPositionLruCache
import com.heytap.yoli.component.stat.bean.ModuleParams
import java.net.URLDecoder

/**
 * Every property has a private setter, so outside code can only read them and the values change
 * only through loadFromIntent.
 */
class ShortDramaJumpParam {
    var dramaId: String = ""
        private set
    var source: String = ""
        private set
    var index: Int? = null
        private set
    var coverImgUrl: String = ""
        private set
    var dramaTitle: String = ""
        private set
    var contentRankId: String = ""
        private set
    var contentRankPos: String = ""
        private set
    var isPlayHistoryIndex: Boolean = true
        private set
    var uriData: String? = null
        private set
    var isShowEpisode: Boolean = false
        private set
    /**
     * sposition, moduleType, materialId and transparentAlgorithm all fall back to "-1" when
     * loadFromIntent finds no extra.
     */
    var sposition: String = "-1"
        private set
    var moduleType: String = "-1"
        private set
    var playSpeedType: PlaySpeedType? = null
        private set
    var moduleParams: ModuleParams? = null
        private set
    var playUrl: String = ""
        private set
    var playPosition: Long = 0L
        private set
    var isMaterial: Boolean = false
        private set
    var dramaUuid: Int = -1
        private set

    var materialId: String = "-1"
        private set
    var transparentAlgorithm: String = "-1"
        private set


    var isFastPlay: Boolean = false
        private set
    var isContinuePlay: Boolean = false
        private set
    var continuousPlayDrama: ShortDramaInfo? = null
        private set

    var isNeedBackHomeTab: Boolean = false
        private set

    /**
     * 是否关闭其他剧集页
     */
    var isNeedFinishOtherDetail: Boolean = false
        private set

    /**
     * 解析模块参数
     */
    private fun parseModuleParams(intent: Intent): ModuleParams? {
        // Only a non-blank uriData is parsed. When it is null or blank, the result is the
        // ModuleParams extra, or null if that extra is missing or of another type. Any exception
        // while parsing gives ModuleParams(smodule = "DP", sreason = "") instead of falling back
        // to the extra.
        val moduleParams = uriData?.takeIf { it.isNotBlank() }?.let { data ->
            try {
                val uri = Uri.parse(data)

                // 提取openFrom参数，默认为-1
                val openFromVal = uri.getQueryParameter("openFrom") ?: "-1"

                // 提取是否从小部件
                val fromWidgetVal = uri.getQueryParameter(KEY_FROM_WIDGET)?.toBooleanStrictOrNull()

                // 特殊场景处理
                val customParams = when {
                    // 桌面小部件图标
                    fromWidgetVal == true && openFromVal.startsWith(PREFIX_WIDGET_ICON) -> {
                        // Example: fromWidget=true with openFrom=widget_icon_CT_3 selects this
                        // case. toBooleanStrictOrNull accepts only the exact strings true and
                        // false, so a value such as TRUE or 1 gives null and skips both widget
                        // cases.
                        ModuleParams(
                            ssource = "widget_dramalist",
                            sreason = "我的剧单"
                        )
                    }
                    // 负一屏入口
                    fromWidgetVal == true && openFromVal == VALUE_FUYI_DUANJU -> {
                        ModuleParams(
                            ssource = "fuyi_dramalist",
                            sreason = "负一屏_我的剧单"
                        )
                    }

                    else -> null
                }

                // Fallback order is the widget params above, then the ModuleParams extra, then a
                // DP module whose sreason is the openFrom value, which is "-1" when the link has
                // no openFrom.
                customParams ?: intent.getSerializableExtra(KEY_MODULE_PARAMS) as? ModuleParams
                ?: (ModuleParams(smodule = "DP", sreason = openFromVal))

            } catch (e: Exception) {
                Logger2.error("ShortDramaJumpParam", "parse uri error, $uriData", e)
                ModuleParams(smodule = "DP", sreason = "")
            }
        } ?: (intent.getSerializableExtra(KEY_MODULE_PARAMS) as? ModuleParams)

        return moduleParams
    }


    /**
     * Reads every extra afresh, so reusing one instance for a new Intent keeps nothing from the
     * previous one. uriData must be assigned before parseModuleParams runs, because that method
     * reads the property and not the intent.
     */
    fun loadFromIntent(intent: Intent) {
        dramaId = intent.getStringExtra(KEY_DRAMA_ID) ?: ""
        source = intent.getStringExtra(KEY_SOURCE) ?: ""
        // A missing or non-numeric index extra leaves index null.
        index = intent.getStringExtra(KEY_INDEX)?.toIntOrNull()
        coverImgUrl = intent.getStringExtra(KEY_COVER_IMG_URL) ?: ""
        dramaTitle = intent.getStringExtra(KEY_DRAMA_TITLE) ?: ""
        // The rank id and rank position fall back to "000000", unlike the "-1" defaults of the
        // other string fields.
        contentRankId = intent.getStringExtra(KEY_CONTENT_RANK_ID) ?: "000000"
        contentRankPos = intent.getStringExtra(KEY_CONTENT_RANK_POS) ?: "000000"
        // false.not() is true, so a missing extra keeps the history index. toBoolean gives true
        // only for "true" in any letter case, so any other value that is present turns it off.
        isPlayHistoryIndex =
            intent.getStringExtra(KEY_PLAY_HISTORY_INDEX)?.toBoolean() ?: false.not()
        uriData = intent.getStringExtra("uri_data")
        isShowEpisode = intent.getBooleanExtra(KEY_SHOW_EPISODE, false)
        sposition = intent.getStringExtra(KEY_SPOSITION) ?: "-1"
        moduleType = intent.getStringExtra("smoduleType") ?: "-1"
        playSpeedType = intent.getSerializableExtra(KEY_PLAY_SPEED_TYPE) as? PlaySpeedType
        moduleParams = parseModuleParams(intent)
        // Cleared first so that a URL from an earlier call does not survive when this intent has
        // no playUrl extra.
        playUrl = ""
        intent.getStringExtra(KEY_PLAY_URL)?.let {
            // The URL arrives percent-encoded; decode throws IllegalArgumentException on malformed
            // escapes, which leaves the URL empty.
            playUrl = try {
                // URLDecoder also turns each '+' into a space, so a literal plus in the URL must
                // arrive as %2B.
                URLDecoder.decode(it, "UTF-8")
            } catch (e: IllegalArgumentException) {
                Logger2.error("ShortDramaJumpParam", "decode play url error, $it", e)
                ""
            }
            if (DebugConfig.DEBUG) {
                Logger2.debug(
                    "ShortDramaJumpParam",
                    "advance play origin url = $it decode url = $playUrl"
                )
            }
        }
        // Defaults to 0 when absent; getFastPlayInfo later takes the larger of this and any cached
        // position.
        playPosition = intent.getLongExtra(KEY_PLAY_POSITION, 0)
        if (DebugConfig.DEBUG) {
            Logger2.debug("ShortDramaJumpParam", "advance play  playPosition = $playPosition")
        }
        isMaterial = intent.getBooleanExtra(KEY_IS_MATERIAL, false)
        if (DebugConfig.DEBUG) {
            Logger2.debug("ShortDramaJumpParam", "isMaterialType = $isMaterial")
        }
        dramaUuid = intent.getIntExtra(KEY_DRAMA_UUID, -1)
        materialId = intent.getStringExtra(KEY_MATERIAL_ID) ?: "-1"
        transparentAlgorithm = intent.getStringExtra(KEY_TRANSPARENT_ALGORITHM) ?: "-1"

        isFastPlay = intent.getBooleanExtra(KEY_FAST_PLAY, false)
        isContinuePlay = intent.getBooleanExtra(KEY_CONTINUE_PLAY, false)
        // Read whether or not isContinuePlay is set; getFastPlayInfo uses it only when both flags
        // are set.
        continuousPlayDrama = intent.getSerializableExtra(KEY_CONTINUOUS_PLAY_DRAMA) as? ShortDramaInfo

        isNeedBackHomeTab = intent.getBooleanExtra(KEY_NEED_BACK_HOME_TAB, false)
        isNeedFinishOtherDetail = intent.getBooleanExtra(KEY_NEED_FINISH_OTHER_DETAIL, false)
    }

    /**
     * Returns null when fast play is off. With continuePlay set and a drama held, it returns that
     * same object after unlocking its current episode and marking it as fast play, so repeated
     * calls mutate one instance. Otherwise playUrl must pass hasText and carry a duanjuId equal to
     * dramaId.
     */
    fun getFastPlayInfo(): ShortDramaInfo? {
        Logger2.info("ShortDramaJumpParam", "getFastPlayInfo fastPlay = $isFastPlay playUrl = $playUrl")
        if (!isFastPlay) return null
        if (isContinuePlay && continuousPlayDrama != null) {
            return continuousPlayDrama?.apply {
                currentEpisode.unlock = true
                fastPlay = true
            }
        }
        if (!playUrl.hasText()) return null
        val uri = playUrl.toUri()
        val duanjuIdFromUrl = uri.getQueryParameter(KEY_DUANJU_ID) ?: ""
        // Example: dramaId 42 with a playUrl query of duanjuId=42&episodeId=7 continues, while
        // duanjuId=43 or a missing duanjuId returns null.
        if (duanjuIdFromUrl != dramaId) return null

        val episodeIdFromUrl = uri.getQueryParameter(KEY_EPISODE_ID) ?: ""

        val tempDramaInfo = ShortDramaInfo(
            id = dramaId,
            dramaUuid = dramaUuid,
            transparentAlgorithm = transparentAlgorithm,
            source = source,
            fastPlay = isFastPlay
        )
        // A cached episode is used as it is, with its own position. Only when nothing is cached is
        // a new unlocked episode built from the URL's episodeId and playUrl.
        var episode = getCachedEpisode(tempDramaInfo)
        if (episode == null) {
            val cachePoistion = playPositionLruCache[tempDramaInfo.uniqueId]?:0L
            // Example: a cached position of 5000 and an intent position of 3000 give 5000. With no
            // cache entry the cached value counts as 0, so the intent's 3000 is used.
            val targetPosition = maxOf(cachePoistion, playPosition)
            episode = ShortDramaEpisode(
                id = episodeIdFromUrl,
                playUrl = playUrl,
                unlock = true,
                playPosition = targetPosition
            )
        }


        tempDramaInfo.currentEpisode = episode
        tempDramaInfo.episodeList = arrayListOf(episode)
        return tempDramaInfo
    }

    /**
     * Keys for Intent extras and link query parameters; loadFromIntent and getFastPlayInfo read
     * exactly these strings.
     */
    companion object {
        const val KEY_DRAMA_ID = "dramaId"
        const val KEY_SOURCE = "source"
        const val KEY_INDEX = "index"
        const val KEY_CURRENT = "current"
        const val KEY_SHOW_EPISODE = "showEpisode"
        const val KEY_PLAY_HISTORY_INDEX = "playHistoryIndex"
        const val KEY_NOTIFICATION_ACTION = "notificationAction"
        const val KEY_FROM_WIDGET = "fromWidget"
        const val KEY_FEED_CATEGORY = "feedCategory"
        const val KEY_CONTENT_RANK_ID = "contentRankID"
        const val KEY_CONTENT_RANK_POS = "contentRankPos"
        const val KEY_SPOSITION = "sposition"
        const val KEY_DRAMA_TITLE = "dramaTitle"
        const val KEY_TRANSPARENT_ALGORITHM = "transparentAlgorithm"
        const val KEY_DRAMA_TYPE = "dramaType"
        const val KEY_DRAMA_JUMP_URL = "dramaJumpUrl"
        const val KEY_PLAY_URL = "playUrl"
        const val KEY_PLAY_POSITION = "playPosition"
        const val KEY_DUANJU_ID = "duanjuId"
        const val KEY_EPISODE_ID = "episodeId"
        const val KEY_CURRENT_EPISODE = "currentEpisode"
        const val KEY_FAST_PLAY = "fastPlay"
        const val KEY_CONTINUE_PLAY = "continuePlay"
        const val KEY_CONTINUOUS_PLAY_DRAMA = "continuousPlayDrama"


        const val KEY_MODULE_PARAMS = "sModuleParams"
        const val KEY_ADD_WIDGET = "add_widget"
        const val KEY_SHORT_DRAMA_JUMP_PARAM = "ShortDramaJumpParam"
        const val KEY_PLAY_SPEED_TYPE = "playSpeedType"


        const val KEY_IS_MATERIAL = "is_material"
        const val KEY_DRAMA_UUID = "drama_uuid"
        const val KEY_MATERIAL_ID = "material_id"

        /**
         * 封面图url
         */
        const val KEY_COVER_IMG_URL = "cover_img_url"

        /** 是否关闭其他剧集页 */
        const val KEY_NEED_FINISH_OTHER_DETAIL = "need_finish_other_detail"

        // 常量定义
        const val PREFIX_WIDGET_ICON = "widget_icon_CT_"
        const val PREFIX_DUANJU = "duanju_"
        const val SUFFIX_DP = "_DP"
        /**
         * openFrom must equal VALUE_FUYI_DUANJU exactly, whereas it only has to begin with
         * PREFIX_WIDGET_ICON.
         */
        const val VALUE_FUYI_DUANJU = "fuyi_CT_duanju_DP"

        const val KEY_CALLER_FEED = "key_drama_info_activity_caller_feed"

        const val KEY_CALLER_DETAIL = "key_drama_info_activity_caller_detail"
        const val KEY_COVER_COLOR = "key_drama_info_cover_color"
        const val KEY_SEARCH = "search"
        const val KEY_NEED_BACK_HOME_TAB = "needBackHomeTab"
    }
}
