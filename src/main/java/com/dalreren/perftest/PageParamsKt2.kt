/*
 * Builds page-tracking parameters for a page that implements PageStatistics, using its arguments
 * bundle, its trackPageID and page data from PageDataProvider. Tab and channel entries read from
 * the bundle fill a PageParams.Builder, and each missing value falls back to "-1".
 */
package com.dalreren.perftest

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.stat.bean.PageData
import com.heytap.yoli.component.stat.bean.PageParams

/**
 * Fragments use their arguments and Activities use their intent extras; any other implementer
 * yields null.
 */
fun PageStatistics.getArgumentsBundle(): Bundle? {
    return when (this) {
        is Fragment -> arguments
        is Activity -> intent.extras
        else -> null
    }
}

fun getPageParams(pageStatistics: PageStatistics?): PageParams? {
    return buildPageParams(pageStatistics)
}

private fun buildPageParams(pageStatistics: PageStatistics?): PageParams? {
    val bundle = pageStatistics?.getArgumentsBundle()

    // No params are built when the page is null, when it skips stats, or when it has no
    // trackPageID; the result is then null.
    pageStatistics?.resolveStatSource()?.trackPageID()?.let {
        return PageParams.Builder()
            .apply {
                val tabInfo = bundle?.getSerializable("tab_info") as? TrackableTab
                val isDefaultTab = tabInfo?.isDefaultTab() == true

                if (isDefaultTab) {
                    setDefaultTabID(tabInfo?.getTrackTabId() ?: "-1")
                }

                val channelInfo = bundle?.getSerializable("channelInfo") as? ChannelInfo2
                val isDefaultChannel = channelInfo?.trackDefault() == true
                if (isDefaultChannel) {
                    setDefaultChannelID(channelInfo?.trackChannelId() ?: "-1")
                }

                // The default page id is set only on a default channel, and only if there is no
                // tab info or the tab is a default tab.
                if (isDefaultChannel && (tabInfo == null || isDefaultTab)) {
                    setDefaultPageId(it)
                }
                var pageData: PageData? = null
                // Page data is skipped when the bundle flags isFromAddTrack; a missing bundle
                // counts as false.
                if (!(bundle?.getBoolean("isFromAddTrack", false) ?: false)) {
                    pageData = PageDataProvider.getPageData(pageStatistics)
                }
                val params = pageData?.pageParams
                val isChannel = bundle?.getBoolean("isChannel", false) ?: false
                // In channel mode the page id and name come from the channel info; otherwise the
                // id is the tracked page id and the name is "-1".
                val pageId = if (isChannel) {
                    channelInfo?.trackPageId()
                } else {
                    it
                }
                val pageName = if (isChannel) {
                    channelInfo?.trackChannelName()
                } else "-1"
                // Empty channel strings fall back to "-1" just as null ones do.
                setTabID(tabInfo?.getTrackTabId() ?: "-1")
                    .setTabName(tabInfo?.getTrackTabName() ?: "-1")
                    .setPageID(pageId ?: "-1")
                    .setPageName(pageName ?: "-1")
                    .setChannelID(channelInfo?.trackChannelId().takeIf { !it.isNullOrEmpty() } ?: "-1")
                    .setChannelName(channelInfo?.trackChannelName().takeIf { !it.isNullOrEmpty() } ?: "-1")
                    .setChannelFlow(channelInfo?.trackSource().takeIf { !it.isNullOrEmpty() } ?: "-1")
                    .setSpageID(pageData?.pageId ?: "-1")
                    .setStabID(params?.tabID ?: "-1")
                    .setSchannelID(params?.channelID ?: "-1")
            }.build()
    }

    return null
}

/**
 * Returns the page itself unless it is non-null and skipStat is true; null input stays null.
 */
fun PageStatistics?.resolveStatSource(): PageStatistics? {
    // 依赖的那个页面存在且要跳过统计时，不能找源头参数
    return if (this == null || !this.skipStat()) {
        this
    } else {
        null
    }
}
