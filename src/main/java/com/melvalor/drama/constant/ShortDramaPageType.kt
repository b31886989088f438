/*
 * Defines the page type strings and decides which of them count as feed pages. Seven types are
 * always accepted by isFeedType, and novel and comic are added only while the feature flag is on.
 */
package com.melvalor.drama.constant

import androidx.annotation.StringDef
import com.dalreren.perftest.FeatureFlags2

/**
 * 页面类型
 */
@StringDef(
    ShortDramaPageType.TYPE_FEED,
    ShortDramaPageType.TYPE_DETAIL,
    ShortDramaPageType.TYPE_PORTAL_PAGE,
    ShortDramaPageType.TYPE_VOICE_BOOK,
    ShortDramaPageType.TYPE_RANK,
    ShortDramaPageType.TYPE_DRAMA_COLLECTION,
)
@Retention(AnnotationRetention.SOURCE)
annotation class ShortDramaPageType {

    companion object {
        const val TYPE_FEED = "outflow" // 外流
        const val TYPE_DETAIL = "inner_flow" // 内流
        const val TYPE_PORTAL_PAGE = "theater" // 剧场
        const val TYPE_VOICE_BOOK = "audiobook" // 有声书
        const val TYPE_RANK = "rank" // 短剧榜单
        const val TYPE_NOVEL = "novel" // 网文
        const val TYPE_REWARD = "reward" // 奖励
        const val TYPE_COMIC = "comic" // 漫画
        const val TYPE_DRAMA_COLLECTION = "dramacollection" // 合集页
        /**
         * The flag is queried on every call rather than cached, so "comic" returns false while the
         * flag is off and true once it is on; unknown strings always return false.
         */
        fun isFeedType(type: String): Boolean {
            val isFeed = type == TYPE_FEED
                    || type == TYPE_DETAIL
                    || type == TYPE_PORTAL_PAGE
                    || type == TYPE_VOICE_BOOK
                    || type == TYPE_RANK
                    || type == TYPE_DRAMA_COLLECTION
                    || type == TYPE_REWARD
            // 网文和漫画仅在开关打开时支持
            return if (FeatureFlags2.isNovelComicEnabled()) {
                isFeed
                        || type == TYPE_NOVEL
                        || type == TYPE_COMIC
            } else {
                isFeed
            }
        }
    }
}
