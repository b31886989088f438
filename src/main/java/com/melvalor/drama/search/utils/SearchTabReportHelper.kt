/*
 * Reports a statistics event each time the tab pager settles on a new page, labelling it "switch"
 * after a drag and "click" otherwise. Construction registers a page callback on the pager.
 * setCategories supplies the tab data and resets the baseline position. unregisterPageCallback
 * detaches the callback.
 */
package com.melvalor.drama.search.utils

import androidx.viewpager2.widget.ViewPager2
import com.coui.appcompat.viewpager.COUIViewPager2
import com.heytap.video.unified.biz.entity.UnifiedTheaterCategoryEntity
import com.heytap.yoli.component.stat.bean.PageParams
import com.dalreren.perftest.StatReportUtils

/**
 * 上报 tab 切换点击或滑动事件
 */
class SearchTabReportHelper(private val viewPager: COUIViewPager2) {
    
    private var lastPosition: Int = -1

    // 是否通过手势滑动tab
    private var scrolling = false

    private var categories: List<UnifiedTheaterCategoryEntity>? = null
    private var pageParams: PageParams? = null

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        // Dragging is taken to mean a swipe, so the next selection is reported as "switch" rather
        // than "click".
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                scrolling = true
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The first selection after construction or setCategories only records a baseline and
            // is not reported, such as the page shown when the pager is first set up.
            if (lastPosition < 0) {
                lastPosition = position
                return
            }

            // Without categories nothing is reported, and the drag flag is cleared so it does not
            // carry over to a later selection.
            if (categories.isNullOrEmpty()) {
                scrolling = false
                return
            }

            val item = categories?.getOrNull(position) ?: return
            // Sends the selected tab's category name and id, with a null id sent as "-1";
            // pageParams stays null unless setPageParams was called.
            StatReportUtils.Companion.reportFunctionEvent(
                hashMapOf(
                    "functionType" to "search_rec_list_card",
                    "functionName" to item.category.oppoCategory,
                    "functionID" to (item.category.categoryId?.toString() ?: "-1")
                ),
                pageParams,
                if (scrolling) "switch" else "click"
            )
            lastPosition = position
            scrolling = false
        }
    }

    init {
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    fun setPageParams(params: PageParams?): SearchTabReportHelper {
        pageParams = params
        return this
    }

    fun setCategories(pageCategories: List<UnifiedTheaterCategoryEntity>): SearchTabReportHelper {
        categories = pageCategories
        // Resetting to -1 turns the next selection into a baseline again, so a new category list
        // produces no report for its first page.
        lastPosition = -1
        return this
    }

    /**
     * The constructor registered the callback on the pager, so this call is what removes it.
     */
    fun unregisterPageCallback() {
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    companion object {
        private const val TAG = "TabReportHelper"
    }
}
