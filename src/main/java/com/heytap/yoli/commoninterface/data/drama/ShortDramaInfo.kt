/*
 * ShortDramaInfo is a Gson-mapped, serializable list item that describes one short drama: its
 * episodes, ad settings, tags and ranking extensions. Most episode helpers search episodeList by
 * episode number and skip episodes whose isMiss() is true, to find neighbouring playable episodes
 * and the numbers missing between them. playIndex reads currentMaterial when videoMaterialType is
 * 1 and currentEpisode otherwise, and the description, play URL and cover accessors follow the
 * same split. Ad positions are parsed lazily: the first read of adPositionList also sets
 * isAdStartFromFirst, which getAdMandatoryAdTime relies on.
 */
package com.heytap.yoli.commoninterface.data.drama

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.heytap.video.unified.biz.utils.AspectRatio
import com.heytap.yoli.commoninterface.R
import com.heytap.yoli.component.utils.Utils
import com.dalreren.perftest.AdPositionParser
import com.dalreren.perftest.AspectRatioHelper
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.ListItem
import com.dalreren.perftest.ListItemDefaults
import com.dalreren.perftest.Logger2
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.hasText
import java.io.Serializable
import kotlin.math.max
import kotlin.math.min

/**
 * The generated equals, hashCode and copy cover only the constructor properties, so adPositionList
 * and isAdStartFromFirst are left out; a copy starts with a null adPositionList and parses
 * adPositions again on first read.
 */
@Keep
data class ShortDramaInfo(
    @SerializedName("duanjuId")
    var id: String = "-1",
    override var title: String = "",
    var coverImageUrl: String = "",
    var desc: String = "",
    var total: Int = 0,
    var updateStatus: String = "",
    var updateAt: Long = 0,
    var source: String = "",
    var currentEpisode: ShortDramaEpisode = ShortDramaEpisode(),
    var episodeList: MutableList<ShortDramaEpisode> = ArrayList(),

    @SerializedName("rewardedType")
    var rewardedTypeList: MutableList<String> = ArrayList(),
    // 每次最多加载广告数
    var preloadAdCount: Int = 0,
    // 广告投放位置集合 1,2,3
    var adPositions: String = "",
    // 强制观看广告时长
    var mandatoryAdTime: Int = 0,
    // 可跳过的广告位置 1,2
    var noMandatoryAdPositions: String = "",
    // 广告源
    var adSources: String = "",
    @SerializedName("buriedCategoryName")
    val buriedCategory: String? = null,
    // 1为原生短剧
    var type: Int = 1,
    var jumpUrl: String? = null,
    // 角标
    var tag: String? = null,
    // 角标颜色值
    var tagColor: String? = null,
    /**
     * 策略ID，默认值 "000000" 表示无效
     */
    var contentRankID: String = "000000",
    /**
     * 策略Pos
     */
    var contentRankPos: String = "-1",
    // 分类标签集合
    var categories: List<String> = emptyList(),
    // 版权标签
    @SerializedName("jumpTags")
    var copyrightTags: List<ShortDramaTagConfig>? = null,
    // 1为追剧中
    var bingeWatchStatus: Int = 0,
    // 追剧数
    @SerializedName("bingeWatchNumber")
    var watchCount: Long = 0,
    // 1为素材短剧
    var videoMaterialType: Int = 0,
    // 素材短剧 正在播放的素材
    var currentMaterial: CurrentMaterial = CurrentMaterial(),
    var qualification: String? = null,
    // 选集信息
    var dpSelection: DpSelections = DpSelections(),
    // 是否是推荐短剧
    var isRecommend: Boolean = false,
    var playViewText: String? = "",
    // 短剧tag
    var tags: String = "",
    // 推荐的短剧
    @SerializedName("recommendDuanjuInfo")
    val recommendShortDramaInfo: ShortDramaInfo? = null,
    var dramaUuid: Int = -1,

    var transparentAlgorithm: String = "-1",
    /**
     * 站外短剧运营标签扩展信息
     */
    var outFlowExt: RankEntity? = null,
    var cardExt: RankEntity? = null,
    var fastPlay: Boolean = false,
    var inFlowExt: InFlowExtBean? = null,
    /**
     * 剧的演员列表数据
     */
    var actorList: List<ActorInfo> = emptyList()
) : Serializable, ListItem {

    private companion object {
        private const val TAG = "ShortDramaInfo"
    }

    // Only meaningful after the adPositionList getter has run, because that getter is the only
    // place that assigns it.
    private var isAdStartFromFirst = false

    // 首次读取时由 adPositions 解析
    var adPositionList: List<Int>? = null
        get() {
            // Parsing happens on the first read while the backing field is null, so changing
            // adPositions afterwards does not refresh the cached list or the start flag.
            if (field == null) {
                AdPositionParser.parse(adPositions).let {
                    isAdStartFromFirst = it.first
                    field = it.second
                }
            }
            return field
        }

    /**
     * 深拷贝一份
     */
    fun deepCopy(): ShortDramaInfo {
        val copy = copy()
        // currentEpisode is copied apart from the list copies, so it is no longer the same
        // instance as any episodeList element, even when it was before.
        copy.currentEpisode = copy.currentEpisode.copy()
        copy.episodeList = copy.episodeList.map {
            it.copy()
        }.toMutableList()
        copy.copyrightTags = copy.copyrightTags?.map { it.copy() }
        return copy
    }

    /**
     * 获取指定剧集与其前一个有效集之间缺失的集数
     */
    fun findContinuousMissingEpisodesAfter(episode: ShortDramaEpisode): List<Int> {
        val missingEpisodesList = ArrayList<Int>()

        // 第一集就不看了
        if (episode.index == 1) {
            return missingEpisodesList
        }

        // Example: numbers 1, 2 (miss), 3 (miss), 4; for episode 4 the previous playable episode
        // is 1, so the result is [2, 3].
        val preEpisode = findPerEfficientEpisode(episode)
        if (preEpisode != null) {
            if (episode.index - preEpisode.index > 1) {
                for (shortDramaEpisode in preEpisode.index + 1 until episode.index) {
                    missingEpisodesList.add(shortDramaEpisode)
                }
            }
            if (DebugConfig.DEBUG) {
                Logger2.debug(TAG, "findContinuousMissingEpisodesAfter episodeIndexList:$missingEpisodesList")
            }
        } else {
            // 前面没有有效集 都是缺失的集
            for (shortDramaEpisode in 1 until episode.index) {
                missingEpisodesList.add(shortDramaEpisode)
            }
            if (DebugConfig.DEBUG) {
                Logger2.debug(TAG, "findContinuousMissingEpisodesAfter find none efficient episode")
            }
        }

        return missingEpisodesList
    }

    /**
     * 获取指定剧集与其后一个有效集之间缺失的集数
     */
    fun findContinuousMissingEpisodesBefore(episode: ShortDramaEpisode): List<Int> {
        val missingEpisodesList = ArrayList<Int>()
        // An empty list gives 0 here.
        val maxEpisodeIndex = getMaxEpisodeIndex()
        // 最后一集就不看了
        if (episode.index == maxEpisodeIndex) {
            return missingEpisodesList
        }

        // Example: numbers 3, 4 (miss), 5 (miss), 6; for episode 3 the next playable episode is 6,
        // so the result is [4, 5].
        val nextEpisode = findNextEfficientEpisode(episode)
        if (nextEpisode != null) {
            if (nextEpisode.index - episode.index > 1) {
                for (shortDramaEpisode in episode.index + 1 until nextEpisode.index) {
                    missingEpisodesList.add(shortDramaEpisode)
                }
            }
            if (DebugConfig.DEBUG) {
                Logger2.debug(TAG, "findContinuousMissingEpisodesBefore find efficient episode:$missingEpisodesList")
            }
        } else {
            // 后面找不到有效的可播放集了，用maxIndex取判断
            if (DebugConfig.DEBUG) {
                Logger2.debug(TAG, "findContinuousMissingEpisodesBefore find none efficient episode")
            }
            // Example: episode 7 with max 10 and no later playable episode gives [8, 9, 10]; if
            // the episode number is at or above the max the range is empty.
            for (shortDramaEpisode in episode.index + 1..maxEpisodeIndex) {
                missingEpisodesList.add(shortDramaEpisode)
                if (shortDramaEpisode == maxEpisodeIndex) break
            }
        }

        return missingEpisodesList
    }

    /**
     * 找到第一个有效集
     */
    fun findFirstEfficientEpisode(): ShortDramaEpisode? {
        return episodeList.firstOrNull {
            !it.isMiss()
        }
    }

    /**
     * 找到最后一个有效集
     */
    fun findLastEfficientEpisode(): ShortDramaEpisode? {
        // findLast scans from the tail, so this is the playable episode at the highest list
        // position.
        return episodeList.findLast {
            !it.isMiss()
        }
    }

    /**
     * 寻找后一个有效集
     */
    fun findNextEfficientEpisode(episode: ShortDramaEpisode): ShortDramaEpisode? {
        // Matches on episode number rather than instance, so a copied episode with the same number
        // is found.
        val currentEpisodeD = episodeList.firstOrNull {
            it.index == episode.index
        }
        // A missing episode gives a position past the end of the list, so the search returns null
        // instead of starting from the head of the list.
        val indexOfNext = if (currentEpisodeD == null) {
            episodeList.size
        } else {
            episodeList.indexOf(currentEpisodeD)
        }.let {
            it + 1
        }
        // When the current episode is the last element, indexOfNext equals size and fails this
        // check, giving null; otherwise drop skips everything up to and including it.
        val nextEfficientEpisode = if (indexOfNext in episodeList.indices) {
            episodeList.drop(indexOfNext).firstOrNull{
                !it.isMiss()
            }
        } else {
            null
        }
        if (DebugConfig.DEBUG) {
            Logger2.debug(TAG, "findNextEfficientEpisode ${episode.index} $currentEpisodeD ${indexOfNext - 1} $nextEfficientEpisode")
        }
        return nextEfficientEpisode
    }

    /**
     * 寻找前一个有效集
     */
    fun findPerEfficientEpisode(episode: ShortDramaEpisode): ShortDramaEpisode? {
        val currentEpisodeD = episodeList.firstOrNull {
            it.index == episode.index
        }
        val indexOfPrev = if (currentEpisodeD == null) {
            -1
        } else {
            episodeList.indexOf(currentEpisodeD)
        }
        // Position 0 (nothing before it) and -1 (not found) both give null; take keeps only the
        // elements ahead of the current one.
        val prevEfficientEpisode = if (indexOfPrev in 1 until episodeList.size) {
            episodeList.take(indexOfPrev).findLast{
                !it.isMiss()
            }
        } else {
            null
        }
        if (DebugConfig.DEBUG) {
            Logger2.debug(TAG, "findPerEfficientEpisode ${episode.index} $currentEpisodeD $indexOfPrev $prevEfficientEpisode")
        }
        return prevEfficientEpisode
    }

    private fun isAdStartFromFirst(): Boolean {
        // With no parsed positions, ads count as not starting from the first slot, whatever the
        // parser set.
        return if (!adPositionList.isNullOrEmpty()) isAdStartFromFirst else false
    }

    fun getAdMandatoryAdTime(adPosition: Int): Int {
        var p = adPosition

        // Example: when ads do not start from the first slot, adPosition 1 becomes 2, and with
        // noMandatoryAdPositions "1,2" the forced time is 0.
        if (!isAdStartFromFirst()) {
            p++
        }

        if (getNoMandatoryAdPositionList().contains(p)) {
            return 0
        }
        return mandatoryAdTime
    }

    fun getCurrentTrackEpi(): ShortDramaEpisode? {
        // Prefers the list entry whose number equals playIndex, falls back to currentEpisode, and
        // returns null when the chosen one fails isValidEpi.
        return (getShortDramaEpisode(playIndex) ?: currentEpisode).let {
            if (it.isValidEpi()) {
                it
            } else {
                null
            }
        }
    }

    fun getDisplayCategory(maxCanShowNum: Int = 4): CharSequence {
        return StringBuilder().apply {
            for (category in categories) {
                // Length is counted without spaces, and the loop stops at the first category that
                // does not fit, so later shorter ones are not tried. Example with limit 4 and
                // ["都市","爱情","悬疑"]: 0+2 and 2+2 fit, 4+2 breaks, giving "都市 爱情".
                if (toString().replace(" ", "").length + category.length > maxCanShowNum) {
                    break
                }
                append(category)
                append(" ")
            }
        }.toString().trim()
    }

    fun getEpisodeById(id: String): ShortDramaEpisode? {
        return episodeList.firstOrNull { item ->
            item.id == id
        }
    }

    fun getMaxEpisodeIndex(): Int {
        var maxIndex = 0
        episodeList.forEach {
            maxIndex = max(maxIndex, it.index)
        }
        return maxIndex
    }

    /**
     * 由剧集的唯一ID计算在集合中的位置
     * @return 返回有效的位置数据，[0,episodeList.size)
     */
    fun getPositionInListWithEpisodeId(epiId: String): Int {
        // An id that matches nothing also yields 0, the same as a match at the head of the list.
        return episodeList.indexOfFirst {
            epiId == it.id
        }.let {
            if (it < 0) {
                0
            } else {
                it
            }
        }
    }

    /**
     * 由剧集的序号计算在集合中的位置
     * @return 返回有效的位置数据，[0,episodeList.size)
     */
    fun getPositionInListWithEpisodeIndex(epiIndex: Int): Int {
        // An episode number that matches nothing also yields 0, the same as a match at the head of
        // the list.
        return episodeList.indexOfFirst {
            epiIndex == it.index
        }.let {
            if (it < 0) {
                0
            } else {
                it
            }
        }
    }

    fun getRealDescString(): String {
        // Material dramas format desc alone; other dramas also pass playIndex as the episode
        // number.
        return if (isMaterialType()) {
            ResourceHelper.instance
                .getFormattedString(R.string.drama_desc,
                    desc)
        } else {
            Utils.context.resources.getString(R.string.drama_episode_description, playIndex, desc)
        }
    }

    fun getShortDramaEpisode(playIndex: Int): ShortDramaEpisode? {
        return episodeList.firstOrNull {
            playIndex == it.index
        }
    }

    val totalSize: Int get() {
        // Returns the larger of the declared total and the loaded list size.
        return if (total < episodeList.size) {
            episodeList.size
        } else {
            total
        }
    }

    fun getUnlockedIndex(): Int {
        // Walks from the head and stops at the first locked episode, returning the number of the
        // last one in the leading unlocked run. Example: flags T, T, F, T on numbers 1 to 4 give
        // 2; an empty list or a locked head gives 0.
        var unlocked = 0
        for (episode in episodeList) {
            if (episode.unlock) {
                unlocked = episode.index
            } else {
                break
            }
        }

        return unlocked
    }

    fun hasAd(): Boolean {
        // Needs both a positive preload count and a non-empty positions string.
        return preloadAdCount > 0 && adPositions.isNotEmpty()
    }

    override val isAdvertPlayable: Boolean
        get() = ListItemDefaults.isAdvertPlayable(this)

    val isAllUnlocked: Boolean get() {
        // all() on an empty list is true.
        return episodeList.all {
            it.unlock
        }
    }

    /**
     * 判断短剧是否已经更新完成
     */
    fun isComplete(): Boolean {
        // Compares loaded list size, not episode numbers, against total, so a total of 0 always
        // counts as complete.
        return episodeList.size >= total
    }

    /**
     * 判断一个有效集是否为第一个有效集
     */
    fun isFirstEfficientEpisode(episode: ShortDramaEpisode): Boolean {
        if (episode.isMiss()) {
            return false
        }
        // Compares episode numbers rather than list positions, so the result does not depend on
        // list order.
        return episodeList.none {
            it.index < episode.index && !it.isMiss()
        }
    }

    val isFollowStatus: Boolean get() {
        return 1 == bingeWatchStatus
    }

    fun isMaterialType(): Boolean {
        return 1 == videoMaterialType
    }

    fun isNativeDrama(): Boolean {
        return 1 == type
    }

    fun isLastTwoEfficientEpisode(episodeIndex: Int): Boolean{
        // True for the last or second-to-last playable episode; the second check works only when
        // the last playable episode is not at list position 0.
        val lastEpisode = findLastEfficientEpisode()
        if (lastEpisode?.index == episodeIndex) {
            return true
        }
        if (lastEpisode != null) {
            val preEpisode = findPerEfficientEpisode(lastEpisode)
            if (preEpisode?.index == episodeIndex) {
                return true
            }
        }
        return false
    }

    // 素材横屏短剧
    fun isMaterialAndHorizontalPlayType(): Boolean{
        // A material drama counts as horizontal when the helper cannot map its video size to a
        // known ratio and returns OTHER.
        return isMaterialType() && AspectRatioHelper.fromSize(currentMaterial.videoWidth, currentMaterial.videoHeight) == AspectRatio.OTHER
    }

    override val isPlayable: Boolean
        get() = ListItemDefaults.isPlayable(this)

    fun isPlayingLastEpisode(): Boolean {
        // With an empty list the max is 0, so this holds only when playIndex is also 0.
        return (playIndex == getMaxEpisodeIndex())
    }

    /**
     * 是否显示跳转版权标签
     */
    fun isShowCopyrightTag(): Boolean {
        // Only the first tag is checked; a null list, empty list or null tag gives false.
        return copyrightTags?.firstOrNull()?.tag?.isNotEmpty() == true
    }

    /**
     * 是否显示常规分类标签
     */
    fun isShowDramaNormalTag(): Boolean {
        return categories.isNotEmpty()
    }

    fun isShowICP(): Boolean {
        return !qualification.isNullOrEmpty()
    }

    /**
     * 播放用当前集的播放地址
     */
    fun getRealPlayUrl(): String {
        // The material URL is used only when it passes its own validity check; otherwise
        // currentEpisode's URL is used even for material dramas.
        return if (isMaterialType() && currentMaterial.isValidMaterialPlayUrl()) {
            currentMaterial.playUrl
        } else {
            currentEpisode.playUrl
        }
    }

    /**
     * 策略ID 是否有效（非空且不是默认值）
     */
    fun isStrategyValid(): Boolean = contentRankID.isNotEmpty() && contentRankID != "000000"

    val realCoverImageUrl: String
        get() {
            // The material cover replaces coverImageUrl only for material dramas whose cover
            // passes its validity check.
            return if (!isMaterialType() || !currentMaterial.isValidCoverImageUrl()) {
                coverImageUrl
            } else {
                currentMaterial.coverImageUrl
            }
        }

    /**
     * source+_+duanju_id表示一部短剧的唯一标示
     */
    val uniqueId: String get() {
        return source + "_" + id
    }

    // Joins id and source without a separator, so it differs from uniqueId.
    override val itemID: String get() = id + source

    override val viewType: Int
        get() = 0

    val playIndex: Int get() {
        return if (isMaterialType()) {
            currentMaterial.index
        }else {
            currentEpisode.index
        }
    }

    /**
     * 分享的url
     */
    fun shareUrl(openFrom:String): String {
        // dramaUuid defaults to -1 when the server sends none.
        return (EnvironmentConfig.getMelvalorBaseUrl() + "/index.html?dramaUuid=" + dramaUuid + "&openFrom="+openFrom)
    }

    fun shouldAutoFollowDrama(): Boolean {
        // fastPlay dramas never auto-follow; others auto-follow only when not already followed and
        // not manually removed by the user.
        return if (fastPlay) {
            false
        } else {
            !isManualDelBingeWatch() && !isFollowStatus
        }
    }

    /**
     * 用户是否手动删除了追剧
     */
    private fun isManualDelBingeWatch(): Boolean {
        // A null inFlowExt counts as not removed.
        return this.inFlowExt?.manualDelBingeWatch == 1
    }

    private fun getNoMandatoryAdPositionList(): List<Int> {
        return try {
            // Pieces are trimmed, so "1, 2" gives [1, 2]; an empty string splits into one empty
            // piece that fails toInt, and the catch returns an empty list after logging.
            noMandatoryAdPositions.split(",").map {
                it.trim().toInt()
            }
        } catch (e: Exception) {
            Logger2.error("getNoMandatoryAdPositions", "error: $e $noMandatoryAdPositions")
            emptyList()
        }
    }

    /**
     * 当前是否需要展示拥可以进入短剧合集页面的合集筛选入口
     */
    fun shouldShowOutflowCollection(): Boolean {
        //如果展示榜单条,直接return
        if (shouldShowOutflowRankBar()) {
            // The rank bar takes precedence, so the collection entry never shows alongside it.
            return false
        }
        // Copied into a local so the smart cast holds on the mutable property.
        val outFlowExt = this.outFlowExt
        //素材短剧，二游短剧不支持榜单和合集
        return !isMaterialType() && outFlowExt != null && "dramacollection" == outFlowExt.hotDramaRankType && outFlowExt.outflowRailPrefixText.hasText()
    }

    fun shouldShowOutflowRankBar(): Boolean {
        val outFlowExt = this.outFlowExt
        // All three texts must be present; unlike the other two checks, material dramas are not
        // excluded here.
        return outFlowExt != null && outFlowExt.outflowRailText.hasText()
                && outFlowExt.displayText.hasText()
                && outFlowExt.hotDramaRankType.hasText()
    }

    fun shouldShowOutflowRankView(): Boolean {
        val outFlowExt = this.outFlowExt
        // rankSortNum must hold text and must not be "0".
        return !isMaterialType() //素材短剧，二游短剧不支持榜单和合集
                && outFlowExt != null
                && outFlowExt.outflowRailPrefixText.hasText()
                && outFlowExt.rankSortNum.hasText()
                && "0" != outFlowExt.rankSortNum
    }

    // Marks episodeList positions 0..n-1 as unlocked, where n is the smaller of unlock and
    // episodeList.size, so list position stands in for episode number. Zero or negative unlock
    // does nothing.
    fun unlockTo(unlock: Int) {
        for (i in 1..min(unlock, episodeList.size)) {
            episodeList[i - 1].unlock = true
        }
    }

    /**
     * 获取去掉<tag></tag> 标签的标题
     */
    val clearTagTitle: String get() {
        // Only the marker strings are removed; the text between them stays.
        return title.replace("<tag>", "").replace("</tag>", "")
    }

}
