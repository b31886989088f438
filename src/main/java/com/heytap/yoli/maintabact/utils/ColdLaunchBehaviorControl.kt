/*
 * Decides, once per calendar day on a cold start, whether to open the detail player for the user's
 * most recent short drama. tryToDetailPlayRecentDrama first checks the premium config flag, a
 * home-screen launch and the stored last auto-open time. It then uses the cached recent drama from
 * ShortDramaStore, or else loads watch history on the IO dispatcher and continues on the main
 * dispatcher. goDetailPlayHistory is the single point that records the time and opens the detail
 * page.
 */
package com.heytap.yoli.maintabact.utils

import com.heytap.common.utils.TimeUtils
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedTheaterHistoryEntity
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.maintabact.MainActivity
import com.heytap.yoli.shortDrama.bean.GoDetailParams
import com.heytap.yoli.shortDrama.utils.ShortDramaManager
import com.heytap.yoli.unified.network.repo.QueryParam
import com.dalreren.perftest.ActivityTracker
import com.dalreren.perftest.AppSession
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.CoroutineBuilders
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.EmptyScope
import com.dalreren.perftest.PremiumUserConfigManager
import com.melvalor.drama.follow.repository.HistoryRepository
import com.melvalor.drama.preload.ShortDramaStore

object ColdLaunchBehaviorControl {
    const val TAG = "ColdLaunchBehaviorControl"

    /**
     * Skips dramas already on their last episode or not of native type. Nothing is recorded in
     * that case, so a later call on the same day can still auto-open.
     */
    private fun goDetailPlayHistory(shortDramaInfo: ShortDramaInfo) {
        if (shortDramaInfo.isPlayingLastEpisode() || !shortDramaInfo.isNativeDrama()) {
            ShortDramaLogger.i(TAG, "Not auto go detail, because is last epi or not default type")
            return
        }
        ShortDramaLogger.i(TAG, "Auto go detail play history, title ${shortDramaInfo.title}")
        // The time is stored before opening the detail page, so the same-day check in
        // tryToDetailPlayRecentDrama blocks any further auto-open until the date changes.
        AppSpStore.recordColdStartAutoGoDetailTime()
        ShortDramaManager.openDetail(
            GoDetailParams(shortDramaInfo, isAutoGoDetail = true)
        )
    }

    fun tryToDetailPlayRecentDrama() {
        if (!PremiumUserConfigManager.isAutoJumpToDetailPlayHistory()) {
            ShortDramaLogger.i(TAG, "Not auto go detail, not enable DetailPlayHistory")
            return
        }
        if (!AppSession.isHomeScreenLaunch()) {
            ShortDramaLogger.i(TAG, "Not auto go detail, not HomeScreen launch")
            return
        }
        // For example, if the stored time falls earlier on today's date, the method returns here.
        // A time from yesterday lets it go on.
        if (TimeUtils.isSameDay(
                System.currentTimeMillis(),
                AppSpStore.getColdStartAutoGoDetailTime()
            )
        ) {
            ShortDramaLogger.i(TAG, "Not auto go detail, today had auto go detail")
            return
        }

        // On the cached path, the drama opens at once, without the top-activity check used on the
        // network path.
        val shortDrama = ShortDramaStore.getRecentShortDramaInfo()
        if (shortDrama != null) {
            goDetailPlayHistory(shortDrama)
            return
        }

        // No cached drama: load the watch history and open the first native drama if the main screen is on top
        CoroutineBuilders.launch(EmptyScope, DispatcherProvider2.mainDispatcher) {
            val shortDramas = mutableListOf<ShortDramaInfo>()
            CoroutineBuilders.withContext(DispatcherProvider2.ioDispatcher) {
                // Any exception from the request or the parsing is swallowed. The list then stays
                // empty and nothing opens.
                runCatching {
                    val historyResp = HistoryRepository().getNetData(
                        QueryParam().apply {
                            put("offset", "0")
                            put("historyType", "duanjuHistory")
                        }
                    )
                    val items =
                        historyResp?.result as? List<UnifiedFeedsContentEntity> ?: emptyList()
                    items.forEach { item ->
                        if (item is UnifiedTheaterHistoryEntity && item.dramaHistoryInfo.shortDrama.isNativeDrama()) {
                            shortDramas.add(item.dramaHistoryInfo.shortDrama)
                        }
                    }
                }
            }
            if (!shortDramas.isEmpty()) {
                // The check runs after the request returns, since the user may have left the main
                // screen while it was loading.
                val topActivity =
                    (ContextListenerHub.getInstance()
                        .getContext() as? ActivityTracker)?.getTopFragmentActivity()
                if (topActivity is MainActivity) {
                    // Only the first native entry is tried. If it is on its last episode,
                    // goDetailPlayHistory returns and later entries are not considered.
                    goDetailPlayHistory(shortDramas.first())
                }
            }
        }
    }
}
