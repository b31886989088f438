/*
 * Tab-bar helpers that decide whether a fetched tab list differs from the cached one, and that
 * prefetch each tab's remote icons. prefetchHttpIcon gathers every http icon URL, keys each by tab
 * id plus an icon-kind suffix, and starts a prefetch per URL. It hands the list to the callback
 * before any download finishes. The combined download then runs on the network executor, and its
 * result on the main executor can remove failed tabs from that same mutable list. The
 * isDownloading flag is object-level state shared by every call.
 */
package com.heytap.yoli.maintabact.widget

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.os.Build
import android.text.TextUtils
import android.util.Pair
import com.heytap.mid_kit.common.network.action.PicPrefetch
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.yoli.commoninterface.data.tab.TabInfo
import com.dalreren.perftest.IoThreadScheduler
import com.dalreren.perftest.ListUtils
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.Observable3
import com.dalreren.perftest.TabDownloadWaiter

object TabUtils {

    /**
     * 最少Tab数量
     */
    const val MIN_TAB_COUNT = 3

    /**
     * This recovers the tab id from a collectPicUrls key by cutting at the first double
     * underscore, so "12__fouces" gives "12". Null, empty, or keys without "__" give null.
     */
    private fun extractTabId(fileName: String?): String? =
        if (fileName.isNullOrEmpty() || !fileName.contains("__")) {
            null
        } else {
            fileName.substring(0, fileName.indexOf("__"))
        }


    /**
     * It builds one (key, url) pair per http icon over the light and dark, selected and unselected
     * variants, so each tab yields zero to four pairs. It returns null for an empty input and an
     * empty list when no URL qualifies.
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private fun collectPicUrls(tabs: List<TabInfo>): List<Pair<String, String>>? {
        if (ListUtils.isEmpty(tabs)) return null
        val ret: MutableList<Pair<String, String>> = ArrayList()
        for (tab: TabInfo in tabs) {
            if (tab == null) continue
            if (isHttpUrl(tab.selectedLightPicUrl)) {
                ret.add(Pair.create(tab.tabId.toString() + "__fouces", tab.selectedLightPicUrl))
            }
            if (isHttpUrl(tab.lightPicUrl)) {
                ret.add(Pair.create(tab.tabId.toString() + "__unfocus", tab.lightPicUrl))
            }
            if (isHttpUrl(tab.selectedDarkPicUrl)) {
                ret.add(Pair.create(tab.tabId.toString() + "__darkfouces", tab.selectedDarkPicUrl))
            }
            if (isHttpUrl(tab.darkPicUrl)) {
                ret.add(Pair.create(tab.tabId.toString() + "__darkunfocus", tab.darkPicUrl))
            }
        }
        return ret
    }

    private val TAG = TabUtils::class.java.simpleName
    private var isDownloading = false
    /**
     * A change is reported only for a new list of at least MIN_TAB_COUNT tabs. The result is true
     * when the cache is null, empty or a different size, and otherwise true at the first index
     * whose tabs differ by equals.
     */
    fun isTabsChanged(newTabs: List<TabInfo>, cache: List<TabInfo>?): Boolean {
        if (ListUtils.isEmpty(newTabs)) return false
        if (newTabs.size < MIN_TAB_COUNT) return false
        return when {
            cache.isNullOrEmpty() -> {
                true
            }
            newTabs.size != cache.size -> {
                true
            }
            else -> {
                var i = 0
                val size = newTabs.size
                while (i < size) {
                    if (newTabs[i] != cache[i]) {
                        return true
                    }
                    i++
                }
                false
            }
        }
    }

    /**
     * 预加载图片
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    fun prefetchHttpIcon(infos: MutableList<TabInfo>, isFromCache: Boolean, download: PrefetchCallback) {
        if (ListUtils.isEmpty(infos)) return
        // 判断有无需要下载的icon
        val picUrls = collectPicUrls(infos)
        // The callback runs exactly once for any non-empty input, in one of three branches. An
        // empty input returns above without calling it.
        if (picUrls != null && picUrls.size > 0) {
            val temp: MutableList<Pair<String, Observable3<*>>> = ArrayList()
            for (pair in picUrls) {
                if (pair == null) continue
                val picUrl = pair.second
                // The key travels with its observable, so failed entries can be matched back to
                // tabs through extractTabId.
                val waiter: Pair<String, Observable3<*>> = Pair.create(pair.first, PicPrefetch.picPrefetch(picUrl))
                temp.add(waiter)
            }
            if (temp.size <= 0) {
                download.onResult(infos)
            } else {
                // The callback gets the list before downloads finish. Failed tabs are later
                // removed from this same object, so a receiver sees those removals only through
                // the reference it was given.
                download.onResult(infos)
                // Work is subscribed on the network executor and results are observed on the main
                // executor, so the list editing below runs on the main executor.
                val observable = TabDownloadWaiter.downloadTabs(temp)
                    .subscribeOn(IoThreadScheduler.from(AppExecutors.networkIO()))
                    .observeOn(IoThreadScheduler.from(AppExecutors.mainThread()))
                observable.subscribe(
                    { downloadError: List<String>? ->
                        if (isDownloading) {
                            isDownloading = false
                            return@subscribe
                        }
                        // The flag stays cleared after each result, so no later result is skipped.
                        isDownloading = false
                        if (!downloadError.isNullOrEmpty()) {
                            // 从原始Tabs中删除图标下载失败的Tab
                            val iterator: MutableIterator<TabInfo> = infos.iterator()
                            // Each tab is removed at most once, at the first failed key whose id
                            // equals its tabId. Removing through the iterator keeps the traversal
                            // valid while the list shrinks.
                            while (iterator.hasNext()) {
                                val tab = iterator.next()
                                for (s in downloadError) {
                                    if (TextUtils.equals(extractTabId(s), tab.tabId)) {
                                        Logger3.logFormat(
                                            TAG,
                                            "the tab[name:%s][id:%s][str:%s] icon is download failed, remove it from tabs",
                                            tab.tabName, tab.tabId, s
                                        )
                                        iterator.remove()
                                        break
                                    }
                                }
                            }
                        }
                    },
                    { throwable: Throwable -> Logger3.log(TAG, throwable.message) }
                )
            }
        } else {
            download.onResult(infos)
        }
    }

    private fun isHttpUrl(url: String?): Boolean {
        // This is true only for non-empty strings beginning with "http", which also admits
        // "https".
        return !(url == null || TextUtils.isEmpty(url)) && url.startsWith("http")
    }

    /**
     * 是否包含远端图标
     */
    private fun hasHttpIcon(tab: TabInfo): Boolean {
        // Only the light-theme icons are checked, so a tab with only dark URLs returns false.
        return isHttpUrl(tab.lightPicUrl) || isHttpUrl(tab.selectedLightPicUrl)
    }

    fun validateTabs(tabCache: List<TabInfo>?) {
        if (ListUtils.isEmpty(tabCache)) return
    }

    /**
     * This receives the tabs from prefetchHttpIcon on the caller's thread, before any icon
     * download completes.
     */
    interface PrefetchCallback {
        fun onResult(tabs: List<TabInfo>?)
    }
}
