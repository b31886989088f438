package com.heytap.yoli.shortDrama.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.heytap.common.image.utils.PictureColorUtils
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
import com.heytap.yoli.commoninterface.data.drama.PlaySpeedType
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.commoninterface.data.welfare.TaskConfigData
import com.heytap.yoli.component.constants.StyleServerType
import com.heytap.yoli.shortDrama.R
import com.heytap.yoli.shortDrama.repository.IShortDramaRepository
import com.heytap.yoli.shortDrama.utils.ShortDramaAdPool
import com.dalreren.perftest.CardStateHelper
import com.dalreren.perftest.DramaCallback
import com.dalreren.perftest.DramaInfoCallback
import com.dalreren.perftest.DramaLoadCallback
import com.dalreren.perftest.ShortDramaItem
import com.dalreren.perftest.ShortDramaJumpParam
import com.melvalor.drama.preload.ShortDramaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * 短剧详情页数据：跳转参数、当前短剧、播放/解锁集数，以及详情页的网络请求。
 * The activity and the item presenters share one instance, so state set by one side is seen by
 * the other.
 */
class ShortDramaDetailViewModel : ViewModel() {

    companion object {
        private const val TAG = "ShortDramaDetailViewModel"
        /** Task code of the watch-drama task, whose config the retention dialog reads. */
        private const val TASK_CODE_VIEW_DRAMA = "viewDrama"
    }

    val repository: IShortDramaRepository by lazy(RepositoryFactory)

    val jumpParam: ShortDramaJumpParam by lazy(JumpParamFactory)

    /** The detail page's pool of preloaded ads; the activity releases it when it is destroyed. */
    val detailAdPool: ShortDramaAdPool by lazy(DetailAdPoolFactory)

    @get:JvmName("dramaInfo")
    @set:JvmName("dramaInfo")
    var dramaInfo: ShortDramaInfo? = null

    val playIndexData = MutableLiveData<Int>()

    val unlockedIndexData = MutableLiveData<Int>()

    val continuePositionData = MutableLiveData<Long>()

    /** Whether the episode panel is showing; null until the panel has reported once. */
    val epPanelShowData = MutableLiveData<Boolean>()

    val refreshingData = MutableLiveData<Boolean>()

    /** Set to true when the play-speed panel picks a speed for the current item. */
    val mLockedStateData = MutableLiveData<Boolean>()

    /** Set while a like/unlike request runs, cleared by the like tasks. */
    var likeInProgress = false

    var feedList: List<UnifiedFeedsContentEntity>? = null

    var selectedEpisode: ShortDramaEpisode? = null

    @get:JvmName("feedMode")
    var isFeedMode = false

    /** How the user left for the next drama (a click name, "autoGo" or "slideGo"); the first reason wins. */
    @set:JvmName("pendingId")
    var pendingId: String? = null

    @set:JvmName("nextDrama")
    var nextDrama: ShortDramaInfo? = null

    @get:JvmName("recommendList")
    @set:JvmName("recommendList")
    var recommendList: List<ShortDramaItem>? = null

    private val recommendDrama = MutableLiveData<ShortDramaInfo>()

    /** Episode to play: the published index, or the first episode before anything is published. */
    val playIndex: Int
        get() = playIndexData.value ?: 1

    val unlockedIndex: Int
        get() = unlockedIndexData.value ?: dramaInfo?.getUnlockedIndex() ?: 0

    val playSpeedType: PlaySpeedType?
        get() = jumpParam.playSpeedType

    fun getDramaInfo(): ShortDramaInfo? = dramaInfo

    fun setDramaInfo(info: ShortDramaInfo?) {
        dramaInfo = info
    }

    fun isFeedMode(): Boolean = isFeedMode

    fun setPendingId(id: String?) {
        pendingId = id
    }

    fun getGoType(): String? = pendingId

    fun setGoType(goType: String?) {
        pendingId = goType
    }

    /** The next drama is also published to the error item, which offers it as a recommendation. */
    fun setNextDrama(drama: ShortDramaInfo?) {
        nextDrama = drama
        drama?.let { recommendDrama.value = it }
    }

    fun getRecommendDrama(): LiveData<ShortDramaInfo> = recommendDrama

    fun getRecommendList(): List<ShortDramaItem>? = recommendList

    fun setRecommendList(list: List<ShortDramaItem>?) {
        recommendList = list
    }

    /** The collection card switch travels in the drama's dpSelection flags (bit 1). */
    fun isCollectionCardOpen2(): Boolean =
        CardStateHelper.buildCardState(dramaInfo?.dpSelection?.displayed ?: 0).isCollectionCardOpen

    fun findFirstLockedEpisodeIndex(): Int? = dramaInfo?.episodeList?.firstOrNull { !it.unlock }?.index

    /**
     * Toast text at the last episode: names the missing episodes that follow it, or says it is the
     * last one.
     */
    fun getMissingEpisodeTip(context: Context, info: ShortDramaInfo, episode: ShortDramaEpisode): String {
        val missing = info.findContinuousMissingEpisodesAfter(episode)
        return if (missing.isEmpty()) {
            context.getString(R.string.shortDrama_last_episode_tip)
        } else {
            context.getString(R.string.short_drama_missing_episode_tip, missing.first(), missing.last())
        }
    }

    /**
     * One detail entity per episode; the episode at playIndex becomes the drama's current episode.
     */
    fun convertToDetailVideoList(drama: ShortDramaInfo, playIndex: Int): List<UnifiedFeedsContentEntity> {
        drama.getShortDramaEpisode(playIndex)?.let { drama.currentEpisode = it }
        return drama.episodeList.map { UnifiedShortDramaDetailEntity(drama, it, it.playUrl) }
    }

    /**
     * Appends an error item for the current (or requested) drama to the feed list; a list that
     * already ends with one is left as it is.
     */
    fun addErrorItem() {
        val last = feedList?.lastOrNull()
        if (last is UnifiedShortDramaDetailEntity && last.styleType == StyleServerType.SHORT_DRAMA_ERROR_ITEM.type) return
        val info = dramaInfo ?: ShortDramaInfo(id = jumpParam.dramaId, source = jumpParam.source)
        val errorItem = UnifiedShortDramaDetailEntity(
            info,
            info.currentEpisode,
            styleType = StyleServerType.SHORT_DRAMA_ERROR_ITEM.type
        )
        feedList = (feedList ?: emptyList()) + errorItem
    }

    fun asyncRefreshDramaInfo(
        dramaId: String,
        source: String,
        feedSource: String,
        typeParams: String?,
        callback: DramaInfoCallback,
        pageId: String?
    ) {
        viewModelScope.launch {
            val info = withContext(Dispatchers.IO) {
                repository.getShortDramaDetail(dramaId, source, feedSource, typeParams, pageId)
            }
            if (info == null) {
                callback.onDramaInfoLoadFailure()
            } else {
                syncRefreshDramaInfo(info, null, 0)
                callback.onDramaInfoLoadSuccess(info)
            }
        }
    }

    suspend fun syncRefreshDramaInfo(
        newShortDrama: ShortDramaInfo?,
        callback: DramaCallback?,
        unlockToIndex: Int,
    ) {
        ShortDramaLogger.i(TAG, "syncRefreshDramaInfo newShortDrama = $newShortDrama")
        // A null drama fails the callback and leaves dramaInfo unchanged.
        val drama = newShortDrama ?: run {
            callback?.onFailure()
            return
        }
        dramaInfo = drama
        dramaInfo?.transparentAlgorithm = jumpParam.transparentAlgorithm
        // 使用新的剧集信息刷新剧集解锁信息。
        dramaInfo?.let {
            // Non-positive indexes skip unlocking, but the unlocked index is still published.
            if (unlockToIndex > 0) {
                it.unlockTo(unlockToIndex)
            }
            unlockedIndexData.value = it.getUnlockedIndex()
            ShortDramaLogger.i(
                TAG,
                "syncRefreshDramaInfo refresh local data unlockedIndexData = ${unlockedIndexData.value} followStatus = ${drama.isFollowStatus}"
            )
        }
        // The cover tint is computed once per drama UUID and then reused from ShortDramaStore.
        if (!ShortDramaStore.hasCoverColor(drama.dramaUuid)) {
            PictureColorUtils.fetchColorTint(drama.coverImageUrl, 0.6f, 0.4f).let {
                ShortDramaStore.putCoverColor(drama.dramaUuid, it)
            }
        }
        callback?.onSuccess(drama)
    }

    /** Loads a material drama; the callback is held weakly so a closed page is not kept. */
    fun requestMaterialDramaInfo(dramaUuid: Int, materialId: String?, callbackRef: WeakReference<DramaInfoCallback>) {
        viewModelScope.launch {
            val info = withContext(Dispatchers.IO) {
                repository.getMaterialDramaDetail(dramaUuid, materialId ?: "")
            }
            ShortDramaLogger.logInfoMsg(TAG, "requestMaterialDramaInfo: dramaUuid = $dramaUuid result = $info")
            if (info == null) {
                callbackRef.get()?.onDramaInfoLoadFailure()
            } else {
                syncRefreshDramaInfo(info, null, 0)
                callbackRef.get()?.onDramaInfoLoadSuccess(info)
            }
        }
    }

    /** Fetches the drama recommended after dramaId and stores it as the next drama. */
    fun getRecommendDramaList(dramaId: String, source: String, pageId: String?, callback: DramaLoadCallback) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                repository.getRecommendDuanjuInfo(dramaId, source, null, null, pageId)
            }
            // The requested drama (by id and source) takes over the fetched episodes.
            val requested = ShortDramaInfo(id = dramaId, source = source)
            NextDramaDetailUpdate(result, requested, this@ShortDramaDetailViewModel, callback)()
        }
    }

    /** Sends the unlocked episode ids; mainBlock gets whether the server accepted them. */
    fun uploadUnlockInfo(
        dramaId: String,
        source: String,
        episodeIds: List<String>,
        unlockType: String?,
        sessionId: String,
        pageId: String,
        mainBlock: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            val uploadResult = withContext(Dispatchers.IO) {
                repository.reportDramaTags(dramaId, source, episodeIds, unlockType, pageId)
            }
            ShortDramaLogger.logInfoMsg(TAG, "uploadUnlockInfo session = $sessionId result = $uploadResult")
            uploadUnlockInfoBlock(mainBlock, uploadResult)
        }
    }

    /**
     * Because this is inline, mainBlock may return from the caller. It receives uploadResult
     * unchanged.
     */
    private inline fun uploadUnlockInfoBlock(mainBlock: (Boolean) -> Unit, uploadResult: Boolean) = mainBlock(uploadResult)

    fun uploadShortDramaHistory(info: ShortDramaInfo, progress: Long, completed: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.uploadPlayHistoryInfo(info, progress, completed)
        }
    }

    suspend fun getTaskConfig(sessionId: String): TaskConfigData? =
        repository.getTaskConfig(sessionId, TASK_CODE_VIEW_DRAMA)

    suspend fun getPageListInfo(dramaId: String, source: String, sessionId: String, scene: String): PageListInfo? =
        repository.loadDramaList(scene, source, dramaId, sessionId)
}
