/*
 * Short-drama helpers: page name constants, query appending, channel checks, like and binge-watch
 * counters floored at zero, and an http check. ShortDramaUtils forwards to these for static calls.
 */
package com.dalreren.perftest

import android.net.Uri
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.data.channel.ChannelInfo
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import java.util.regex.Pattern

private const val TAG = "ShortDramaUtils"

/**
 * 链路参数
 */
private const val SHORTCUT = "shortcut"

/**
 * 短剧信息流页
 */
const val FEED_PAGE = "ShortDramaFeed"

/**
 * 短剧分集详情页
 */
const val DETAIL_PAGE = "ShortDramaDetail"

/**
 * 短剧主页
 */
const val HOME_PAGE = "ShortDramaHome"

fun appendParams(url: String, map: Map<String, String>): String {
    // Existing query parameters stay, and the map entries follow in iteration order. A URL ending
    // in "?x=1" with map y=2 ends in "?x=1&y=2". A key already present is added again, not
    // replaced.
    return Uri.parse(url).buildUpon().apply {
        for (entry in map.entries) {
            appendQueryParameter(entry.key, entry.value)
        }
    }.build().toString()
}

/**
 * 是否是短剧信息流频道
 */
fun ChannelInfo.isFlowChannel(): Boolean {
    return channelType == "outflow" || channelType == "inner_flow"
}

/**
 * 是否是短剧主页频道
 */
fun ChannelInfo.isHomeChannel(): Boolean {
    // Because && binds tighter than ||, rank and dramacollection channels count only on the HOME
    // tab type, while flow channels count on any tab.
    return isFlowChannel()
            || channelType == "rank" && tabType == TabTypeHelper.TabType.HOME.type
            || channelType == "dramacollection" && tabType == TabTypeHelper.TabType.HOME.type
}

fun ShortDramaEpisode.updateLike(isLike: Boolean) {
    this.isLike = isLike
    // The count moves on every call, even if isLike already had that value. Unliking at likeCnt 0
    // gives -1, which is then clamped back to 0.
    if (isLike) {
        likeCnt += 1
    } else {
        likeCnt -= 1
        if (likeCnt < 0) likeCnt = 0
    }
}

fun ShortDramaInfo.updateBingeWatch(value: Int) {
    bingeWatchStatus = value
    // Only 1 increments. Any other value, such as 0 or 2, decrements, with watchCount floored at
    // 0.
    if (value == 1) {
        watchCount += 1
    } else {
        watchCount -= 1
        if (watchCount < 0) watchCount = 0
    }
}
/**
 * 是否是 http/https
 */
fun String.isHttpUrl(): Boolean {
    return Pattern.matches("^https?://.*", this)
}


fun ShortDramaInfo.getDramaType() : Int{
    return this.type
}

/**
 * The drama helpers above under one name, for callers that reach them as members.
 */
object ShortDramaUtils {
    /** The page's view-holder presenter, bound to its item context (null before the page bound one). */
    @JvmStatic
    fun getViewHolderPresenter(itemContext: ItemContext) = ShortDramaPresenterHelper.getPresenter(itemContext)

    /** The page id the page set on its item context. */
    @JvmStatic
    fun getPageId(itemContext: ItemContext): String = itemContext.pageId

    @JvmStatic
    fun updateLike(episode: ShortDramaEpisode, isLike: Boolean) = episode.updateLike(isLike)

    @JvmStatic
    fun updateLikeState(episode: ShortDramaEpisode, isLike: Boolean) = episode.updateLike(isLike)

    @JvmStatic
    fun updateFollowState(info: ShortDramaInfo, value: Int) = info.updateBingeWatch(value)

    @JvmStatic
    fun isHomeChannel(channel: ChannelInfo): Boolean = channel.isHomeChannel()

    @JvmStatic
    fun isHttpUrl(value: String): Boolean = value.isHttpUrl()
}
