/*
 * Preloads data before it is needed. Tab info and the home and reward channel info are fetched on
 * IO coroutines and kept in atomic references for later reads. Video buffers, sized per episode,
 * are handed to one preloader either at once or through a queue. When preLoadTabInfo succeeds it
 * starts both channel loads, and the reward load then looks up the reward page URL and asks the
 * web pre-render pool to preload it on the main thread. Each loading flag is set once and never
 * cleared here, so each network preload starts at most once per process.
 */
package com.melvalor.drama.preload

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaFeedEntity
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.data.channel.ChannelInfoResult
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.tab.TabInfoResult
import com.heytap.yoli.h5.preload.WebPreRenderPool
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.PlayableItem
import com.dalreren.perftest.PlayerLogger
import com.dalreren.perftest.Preloader
import com.dalreren.perftest.ShortDramaWebConfigManager
import com.melvalor.drama.repository.PlatformRepo
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PreloadManager : WebPreRenderPool.WebPreRenderListener {
    private const val TAG = "PreloadManager"
    /**
     * Bounds and default in bytes: calPreloadSize clamps every computed size into the range 10240
     * to 307200, and falls back to 102400 when the episode lacks data.
     */
    private const val MIN_PRELOAD_SIZE = 10 * 1024L
    const val DEFAULT_PRELOAD_SIZE = 100 * 1024L
    private const val MAX_PRELOAD_SIZE = 300 * 1024L

    /**
     * Each flag is claimed with compareAndSet(false, true) so only one fetch of its kind starts;
     * nothing here resets it, not even after a failure.
     */
    private val tabInfoLoading = AtomicBoolean(false)
    private val homeChannelLoading = AtomicBoolean(false)
    private val rewardChannelLoading = AtomicBoolean(false)
    private val platformRepo = PlatformRepo()
    /**
     * Each holds null until the matching fetch succeeds.
     */
    private val tabInfoRef = AtomicReference<TabInfoResult?>(null)
    private val homeChannelRef = AtomicReference<ChannelInfoResult?>(null)
    private val rewardChannelRef = AtomicReference<ChannelInfoResult?>(null)

    /**
     * Seeded from AppSpStore in init and replaced by cacheTabInfo; an empty id or type stops the
     * matching channel preload from starting.
     */
    private var homeTabType: String = ""

    private var homeTabId: String = ""

    private var rewardTabType: String = ""

    private var rewardTabId: String = ""

    /**
     * Written only by findRewardPageUrl; while it is null, preRenderPage does nothing.
     */
    var pageUrl : String? = null

    private val preloader: Preloader<PlayableItem> = ShortDramaPreloader()

    /**
     * FIFO queue filled by enqueuePreload and drained one item per executePreloadTask call.
     */
    private val preloadQueue: Queue<PlayableItem> = LinkedList()

    init {
        homeTabId = AppSpStore.getSplashLastHomeTabId()
        homeTabType = AppSpStore.getSplashLastHomeTabType()
        rewardTabId = AppSpStore.getSplashLastRewardTabId()
        rewardTabType = AppSpStore.getSplashLastRewardTabType()
        // Registering here routes the pool's callbacks to this object from its first access
        // onward.
        WebPreRenderPool.listener = this
    }

    /**
     * Takes the first channel with pageId page_h5_reward; on null data or no match, the previous
     * pageUrl is kept.
     */
    private fun findRewardPageUrl(data: ChannelInfoResult?) {
        data?.channelList?.firstOrNull {
            it.pageId == "page_h5_reward"
        }?.let {
            pageUrl = it.pageUrl
        }
    }

    /**
     * Only feed and detail entities yield an episode; any other type returns null, which makes
     * enqueuePreload and preloadVideo skip the entity.
     */
    private fun extractEpisode(feedsEntity: UnifiedFeedsContentEntity): ShortDramaEpisode? {
        val episode = when (feedsEntity) {
            is UnifiedShortDramaFeedEntity -> {
                feedsEntity.shortDramaInfo.currentEpisode
            }

            is UnifiedShortDramaDetailEntity -> {
                feedsEntity.episode
            }

            else -> {
                // Not supported
                null
            }
        }
        return episode
    }

    private fun calPreloadSize(episode: ShortDramaEpisode): Long {
        val videoSize = episode.videoSize
        val duration = episode.videoDuration

        // A non-positive size or duration cannot give a usable rate, so the fixed default is used.
        if (videoSize <= 0 || duration <= 0) {
            /**
             * Defaults to 100K
             */
            return DEFAULT_PRELOAD_SIZE
        }

        // 0.6 of the average bytes per unit of duration, clamped between the min and max sizes
        val preloadSize = ceil(videoSize / duration * 0.6).toLong()
        // Worked example: videoSize 600000 and duration 60 give 10000 times 0.6, which is 6000,
        // raised to 10240; videoSize 30000000 and duration 60 give 300000, which is kept.
        val finalSize = preloadSize.coerceAtLeast(MIN_PRELOAD_SIZE).coerceAtMost(MAX_PRELOAD_SIZE)
        ShortDramaLogger.logInfoMsg(
            TAG,
            "calPreloadSize:videoSize = $videoSize duration = $duration preSize = $preloadSize finalSize = $finalSize"
        )
        return finalSize
    }

    /**
     * cache tab info result
     */
    fun cacheTabInfo(tabInfoResult: TabInfoResult?) {
        // Every tab of HOME or REWARD type overwrites both the stored and the in-memory id and
        // type, so if several tabs share a type the last one wins. A null result or null list
        // changes nothing.
        tabInfoResult?.tabList?.forEach { tabInfo ->
            if (tabInfo.tabType == TabTypeHelper.TabType.HOME.type) {
                AppSpStore.setSplashLastHomeTabId(tabInfo.tabId)
                homeTabId = tabInfo.tabId
                AppSpStore.setSplashLastHomeTabType(tabInfo.tabType)
                homeTabType = tabInfo.tabType
            }
            if (tabInfo.tabType == TabTypeHelper.TabType.REWARD.type) {
                AppSpStore.setSplashLastRewardTabId(tabInfo.tabId)
                rewardTabId = tabInfo.tabId
                AppSpStore.setSplashLastRewardTabType(tabInfo.tabType)
                rewardTabType = tabInfo.tabType
            }
        }
    }

    /**
     * The buffer size is fixed at enqueue time, and entities without an episode are dropped
     * silently.
     */
    fun enqueuePreload(feedsEntity: UnifiedFeedsContentEntity) {
        val episode = extractEpisode(feedsEntity) ?: return
        preloadQueue.offer(
            PlayableItem(
                playable = feedsEntity,
                bufferSize = calPreloadSize(episode)
            )
        )
    }

    /**
     * Starts at most one preload per call, so callers must keep calling it to drain the queue.
     */
    fun executePreloadTask() {
        if (!preloadQueue.isEmpty()) {
            preloadQueue.poll()?.let {
                PlayerLogger.logLazy(TAG) {
                    "background preload video:${it.playable.playResTitle}"
                }
                preloader.preload(it)
            }
        }
    }

    /**
     * Home is tested first, so if home and reward share the same id and type, the home result is
     * returned. Null means either an unknown tab or a fetch that has not finished.
     */
    fun getPreloadChannelInfo(tabId: String, tabType: String): ChannelInfoResult? {
        return if (tabType == homeTabType && tabId == homeTabId) {
            if (homeChannelRef.get() != null) {
                ShortDramaLogger.logDebug(TAG) {
                    "preload ChannelInfo is not empty"
                }
            } else {
                ShortDramaLogger.logDebug(TAG) {
                    "preload ChannelInfo is empty"
                }
            }
            homeChannelRef.get()
        } else if (tabType == rewardTabType && tabId == rewardTabId) {
            if (rewardChannelRef.get() != null) {
                ShortDramaLogger.logDebug(TAG) {
                    "preload ChannelInfo is not empty"
                }
            } else {
                ShortDramaLogger.logDebug(TAG) {
                    "preload ChannelInfo is empty"
                }
            }
            rewardChannelRef.get()
        } else {
            null
        }
    }

    /**
     * Null until preLoadTabInfo's fetch succeeds; the logging does not affect the result.
     */
    fun getPreloadTabInfo(): TabInfoResult? {
        if (tabInfoRef.get() != null) {
            ShortDramaLogger.logDebug(TAG) {
                "preloadTabInfo is not empty"
            }
        } else {
            ShortDramaLogger.logDebug(TAG) {
                "preloadTabInfo is empty"
            }
        }
        return tabInfoRef.get()
    }

    /**
     * Skips when the id or type is empty or another call has already claimed the flag.
     */
    fun preLoadHomeChannelInfo() {
        if (homeTabId.isNotEmpty()
            && homeTabType.isNotEmpty()
            && homeChannelLoading.compareAndSet(false, true)
        ) {
            // Runs in GlobalScope on the IO dispatcher, so no caller's lifecycle cancels it;
            // runCatching catches failures, which are only logged.
            GlobalScope.launch(Dispatchers.IO) {
                runCatching {
                    ShortDramaLogger.logDebug(TAG) {
                        "start preload channelInfo"
                    }
                    platformRepo.getChannelList(
                        tabId = homeTabId,
                        tabType = homeTabType
                    )
                }.onSuccess { result ->
                    ShortDramaLogger.logDebug(TAG) {
                        "end preload channelInfo"
                    }
                    // The expected value is the one just read, so this acts as a plain store
                    // unless another write lands between the get and the compareAndSet, in which
                    // case this result is dropped.
                    homeChannelRef.compareAndSet(homeChannelRef.get(), result)
                }.onFailure {
                    ShortDramaLogger.logDebug(TAG) {
                        "preload home channel info failed"
                    }
                }
            }
        }
    }

    fun preLoadTabInfo() {
        if (tabInfoLoading.compareAndSet(false, true)) {
            GlobalScope.launch(Dispatchers.IO) {
                runCatching {
                    ShortDramaLogger.logDebug(TAG) {
                        "start preload tabInfo"
                    }
                    platformRepo.getTabList(false)
                }.onSuccess { result ->
                    ShortDramaLogger.logDebug(TAG) {
                        "end preload tabInfo"
                    }
                    tabInfoRef.compareAndSet(tabInfoRef.get(), result)
                    // These checks only avoid redundant calls, because each callee repeats the
                    // check atomically. The channel loads use the tab ids held now, from
                    // AppSpStore or cacheTabInfo, not ids from the result just fetched.
                    if (!homeChannelLoading.get()) {
                        preLoadHomeChannelInfo()
                    }
                    if (!rewardChannelLoading.get()) {
                        // preload reward channel
                        preloadRewardChannelInfo()
                    }
                }.onFailure {
                    ShortDramaLogger.logDebug(TAG) {
                        "preload tab info failed"
                    }
                }
            }
        }
    }

    fun preloadRewardChannelInfo() {
        // Checked before the flag is claimed, so with pre-rendering off the flag stays free and a
        // later call can still load.
        if (ShortDramaWebConfigManager.instance.isWebPreRenderEnable().not()) return
        if (rewardTabId.isNotEmpty()
            && rewardTabType.isNotEmpty()
            && rewardChannelLoading.compareAndSet(false, true)
        ) {
            GlobalScope.launch(Dispatchers.IO) {
                runCatching {
                    ShortDramaLogger.logDebug(TAG) {
                        "start preload channelInfo"
                    }
                    platformRepo.getChannelList(
                        tabId = rewardTabId,
                        tabType = rewardTabType
                    )
                }.onSuccess { result ->
                    ShortDramaLogger.logDebug(TAG) {
                        "end preload channelInfo"
                    }
                    rewardChannelRef.compareAndSet(rewardChannelRef.get(), result)
                    // Reads back the stored reference rather than result, so pageUrl follows
                    // whatever value ended up stored.
                    findRewardPageUrl(rewardChannelRef.get())

                    // Pre-rendering is started on the main dispatcher in a child of this IO
                    // coroutine; if no reward page was found, pageUrl may be null and nothing
                    // happens.
                    launch(Dispatchers.Main) {
                        PreloadManager.preRenderPage(pageUrl)
                    }
                }.onFailure {
                    ShortDramaLogger.logDebug(TAG) {
                        "preload home channel info failed"
                    }
                }
            }
        }
    }

    /**
     * Skips the queue and starts the preload at once, with the same sizing as enqueuePreload.
     */
    fun preloadVideo(feedsEntity: UnifiedFeedsContentEntity) {
        val episode = extractEpisode(feedsEntity) ?: return
        val item = PlayableItem(
            playable = feedsEntity,
            bufferSize = calPreloadSize(episode)
        )
        PlayerLogger.logLazy(TAG) {
            "preloadVideo:${feedsEntity.playResTitle}"
        }
        preloader.preload(item)
    }

    /**
     * Preload notifications from the pool are ignored.
     */
    override fun onPreload(url: String) {
    }

    /**
     * When the pool reports that a url was used, the same url is handed back to the pool for
     * preloading again.
     */
    override fun onUse(url: String?) {
        preRenderPage(url)
    }

    /**
     * A null url is ignored.
     */
    fun preRenderPage(url: String?) {
        url?.let {
            WebPreRenderPool.preload(it)
        }
    }
}
