package com.dalreren.perftest

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.stat.bean.PageData

/**
 * The page the user is on, for statistics: each page (a PageStatistics activity or fragment)
 * shown becomes the current page, linked to the page shown before it, which is its source page.
 * Pages without a page id (skipStat) are not tracked. Pages report through AppStateObserver
 * (registered at the app's start) or call onPageShow / onPageHide themselves.
 */
object PageDataProvider : AppLifecycleListener {

    private const val TAG = "PageDataProvider"

    private val pages = LinkedHashMap<String, PageData>()
    private var currentPage: PageData? = null

    @JvmStatic
    val instance: PageDataProvider
        get() = this

    @get:JvmName("currentPageDataValue")
    val currentPageData: PageData?
        get() = currentPage

    @JvmStatic
    fun getCurrentPageData(): PageData? = currentPage

    @JvmStatic
    fun currentPageData(): PageData? = currentPage

    @JvmStatic
    fun getCurrent(): PageData? = currentPage

    @JvmStatic
    fun getPageData(): PageData? = currentPage

    @JvmStatic
    fun pageData(): PageData? = currentPage

    @JvmStatic
    fun data(): PageData? = currentPage

    /** The data of the page the given page was opened from (the current page if it isn't shown yet). */
    @JvmStatic
    fun getPageData(page: PageStatistics): PageData? {
        val shown = pages[page.uniqueKey()] ?: return currentPage
        return shown.lastPageData
    }

    /** The page id of the page the given page was opened from. */
    @JvmStatic
    fun getSourcePage(page: PageStatistics): String? = getPageData(page)?.pageId

    @JvmStatic
    fun onPageShow(activity: FragmentActivity, fragment: Fragment?) {
        val page = (fragment ?: activity) as? PageStatistics ?: return
        if (page.skipStat()) return
        val key = page.uniqueKey()
        val shown = pages[key]
        val data = if (shown != null) {
            // Back on a page already shown: it keeps the source page it was opened from.
            shown.copy(startShowTime = System.currentTimeMillis(), isVisible = true, pageParams = page.pageParams())
        } else {
            PageData(
                uniqueKey = key,
                pageId = page.trackPageID() ?: "-1",
                ignoreStat = false,
                isVisible = true,
                pageParams = page.pageParams(),
                lastPageData = currentPage?.takeIf { it.uniqueKey != key }
            )
        }
        pages[key] = data
        currentPage = data
        Logger3.d(TAG, "onPageShow ${data.pageId}")
    }

    @JvmStatic
    fun onPageHide(activity: FragmentActivity, fragment: Fragment?) {
        val page = (fragment ?: activity) as? PageStatistics ?: return
        pages[page.uniqueKey()]?.isVisible = false
        // A finished page no longer needs its entry; its data stays reachable as a source page.
        if (fragment == null && activity.isFinishing || fragment != null && fragment.isRemoving) {
            pages.remove(page.uniqueKey())
        }
    }

    override fun onFragmentVisible(activity: FragmentActivity, fragment: Fragment?) =
        onPageShow(activity, fragment)

    override fun onFragmentHidden(activity: FragmentActivity, fragment: Fragment?) =
        onPageHide(activity, fragment)
}
