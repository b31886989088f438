/*
 * Deduplicates ad exposure events in memory, keyed by the ad's uid. A banner exposure for the same
 * uid is recorded at most once per minute; a bottom bar exposure is recorded only once while the
 * process lives. Only EXPOSE is tracked, and CLICK passes through without touching either
 * collection. The collections are never cleared.
 */
package com.heytap.common.ad.utils

import com.ixtavio.feed.api.ad.UniqueAd

import kotlin.math.abs

/**
 * 记录广告曝光：banner 同一广告 1 分钟内只记录一次，底栏同一广告只记录一次
 */
object CaAdHelper {

    private val bottomBarExposeAd = linkedSetOf<String>()
    private val bannerExposeAd = linkedMapOf<String, Long>()

    fun statBannerCaAdAction(
        statAction: StatAction,
        pageId: String,
        currentItemPos: Int,
        adUnique: UniqueAd,
        adType: String,
        adLocation: String
    ) {
        val caContentId = adUnique.adUid

        // Example: exposed at time t, again at t+30 s returns early and keeps t; again at t+61 s
        // stores the new time.
        if (statAction == StatAction.EXPOSE && isInMinute(bannerExposeAd[caContentId])) {
            return
        }
        if (statAction == StatAction.EXPOSE) {
            bannerExposeAd[caContentId] = System.currentTimeMillis()
        }
    }

    fun statBottomBarCaAdAction(
        statAction: StatAction,
        pageId: String,
        currentItemPos: Int,
        adUnique: UniqueAd
    ) {
        val caContentId = adUnique.adUid

        // A uid already in the set returns early, so repeat bottom bar exposures are never
        // recorded.
        if (statAction == StatAction.EXPOSE && bottomBarExposeAd.contains(caContentId)) {
            return
        }
        if (statAction == StatAction.EXPOSE) {
            bottomBarExposeAd.add(caContentId)
        }
    }

    private fun isInMinute(time: Long?): Boolean {
        if (time == null) return false
        // abs() makes a stored time less than a minute ahead of the clock also count as recent.
        return abs(System.currentTimeMillis() - time) < 60 * 1000L
    }

    enum class StatAction {
        EXPOSE, CLICK;
    }

    private const val CA_AD_SOURCE = "CaAd"
}
