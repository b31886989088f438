/*
 * Keeps one feed ad native and one ad view factory per string tag in two process-wide maps,
 * creating each on first lookup and reusing it afterwards. Callers build a tag with
 * getAdNativeTag, fetch the native and factory through the getters, and drop both entries together
 * with removeAdNativeByTag, so the next lookup builds fresh ones. The factory kind is chosen from
 * the tag's text: the detail-feed key anywhere in it, or one of the short-drama prefixes at its
 * start.
 */
package com.heytap.common.ad.cavideo

import com.dalreren.perftest.AppInstance
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ResourceHelper
import com.ixtavio.ca.melvalor.ui.api.factory.ShortPlayBottomBarAdViewFactory
import com.ixtavio.ca.melvalor.ui.api.factory.SmallVideoAdViewFactory
import com.ixtavio.feed.api.AbsAdViewFactory
import com.ixtavio.feed.api.FeedAdManager
import com.ixtavio.feed.api.FeedAdNative

object CaAdNativeRepo {

    /**
     * Keyed by the full tag; an entry stays until removeAdNativeByTag drops it.
     */
    private val adNativesMap: MutableMap<String, FeedAdNative> = mutableMapOf()
    private val adViewFactoryMap: MutableMap<String, AbsAdViewFactory> = mutableMapOf()

    /**
     * Each native for a new tag is created with persistent storage on, and a repeated tag returns
     * the same instance.
     */
    fun getAdNativeByTag(tag: String) =
        adNativesMap.getOrPut(tag) {
            FeedAdManager.getInstance(AppInstance.getInstance().getContext())
                .createAdNative(
                    FeedAdNative.Config.Builder()
                        .setPersistentStorage(true)
                        .build()
                )
        }

    /**
     * configs only counts on the first call for a tag; later calls return the cached factory and
     * ignore whatever configs they pass.
     */
    fun getAdViewFactoryByTag(
        tag: String,
        configs: SmallVideoAdViewFactory.SmallVideoAdViewConfigs? = null
    ) =
        adViewFactoryMap.getOrPut(tag) {
            // Branches are tried in order, so a tag containing the detail-feed key wins over any
            // prefix. "shortDramaBottomInner" does not start with "shortDramaInner", so bottom-bar
            // tags reach their own branch rather than the inner one.
            when {
                tag.contains(DETAIL_FEED_AD_NATIVE_KEY) -> SmallVideoAdViewFactory(configs)
                tag.startsWith(SHORT_DRAMA_FEED) -> getShortDramaViewFactory(false, configs)
                tag.startsWith(SHORT_DRAMA_INNER) -> getShortDramaViewFactory(true, configs)
                tag.startsWith(SHORT_DRAMA_INNER_BOTTOM) -> ShortPlayBottomBarAdViewFactory()
                else -> SmallVideoAdViewFactory()
            }
        }

    fun removeAdNativeByTag(tag: String) {
        Logger3.info(TAG, "removeAdNativeByTag, tag: $tag")
        adNativesMap.remove(tag)
        adViewFactoryMap.remove(tag)
    }

    /**
     * Plain concatenation with no separator: key "shortDramaFeed" and page "12" give
     * "shortDramaFeed12", which the factory lookup matches by prefix.
     */
    fun getAdNativeTag(key: String, pageId: String): String = key + pageId

    private fun getShortDramaViewFactory(
        isSnackList: Boolean,
        configs: SmallVideoAdViewFactory.SmallVideoAdViewConfigs?,
    ): AbsAdViewFactory {
        val adViewConfigsBuilder = SmallVideoAdViewFactory.SmallVideoAdViewConfigs.Builder()
        // Copies the caller's card settings and turns video replay off. With null configs none of
        // this runs, and only the style and next hint below are set over the builder's defaults.
        configs?.let {
            adViewConfigsBuilder
                .setFocusCardEnable(it.focusCardEnable)
                .setEnhanceCardEnable(it.enhanceCardEnable)
                .setEnhanceCardEffectEnable(it.enhanceCardEffectEnable)
                .setFocusCardAppearDelaySecond(it.focusCardAppearDelaySecond)
                .setEnhanceCardAppearDelaySecond(it.enhanceCardAppearDelaySecond)
                .setEnhanceCardEffectAppearDelaySecond(it.enhanceCardEffectAppearDelaySecond)
                .setExpandClickArea(it.expandClickArea)
                .setTranslucentCardEnable(it.translucentCardEnable)
                .setReplayVideo(false)
        }
        // Style 1 for the inner list, 0 for the feed.
        var newAdViewConfigs = adViewConfigsBuilder
            .setStyle(if (isSnackList) 1 else 0)
            .setNextTextHint(ResourceHelper.getString2(R.string.ca_ad_content_view_utils_next))
            .build()
        return SmallVideoAdViewFactory(newAdViewConfigs)
    }

    const val TAG = "CaAdNativeRepo"
    const val SHORT_DRAMA_FEED = "shortDramaFeed"
    const val SHORT_DRAMA_INNER = "shortDramaInner"
    const val SHORT_DRAMA_INNER_BOTTOM = "shortDramaBottomInner"
    const val DETAIL_FEED_AD_NATIVE_KEY = "DetailFeedAdNativeKey"
}
