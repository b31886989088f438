/*
 * Adapts the follow-list fragment to sit inside a mine-tab host page. It borrows the host's item
 * context and statistics page params, and it sizes its container by the host's edit mode. Paging
 * runs through the loader. Load-more stays enabled after an error so the user can try again. The
 * edit button in the title is dimmed and made unclickable while the adapter holds no items.
 */
package com.melvalor.drama.follow.ui

import android.os.Bundle
import android.view.View
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.dalreren.perftest.MainTabPage
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.resolveStatSource
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.melvalor.drama.follow.R
import com.melvalor.drama.follow.state.FollowListState

class CustomFollowFragment : FollowFragment() {

    companion object {
        private const val TAG = "MineTabFollowFragment"

        /**
         * The name is stored under the fragment_name argument, so it is kept when the system
         * recreates the fragment.
         */
        fun newInstance(followFragmentName: String): FollowFragment {
            return CustomFollowFragment().apply {
                arguments = Bundle().apply {
                    putString("fragment_name", followFragmentName)
                }
            }
        }
    }

    override fun createAdapter(): FollowAdapter {
        // Falls back to this fragment's own item context when the parent is not a MainTabPage or
        // provides no context.
        val context = (parentFragment as? MainTabPage)?.provideItemContext()?: itemContext
        return CustomFollowAdapter(context, itemClickListener, viewLifecycleOwner)
    }

    override fun getModuleParams() = ModuleParams(
        moduleType = "follow_list",
        moduleName = "追剧记录")
    override fun skipStat(): Boolean = true
    override fun trackPageID(): String = "page_mine"

    override fun getPageParams(): PageParams? {
        // Hard cast: the parent must implement MainTabPage here, or this throws.
        val pageContext = (parentFragment as MainTabPage).provideItemContext()
        return (pageContext?.fragment as? PageStatistics)?.resolveStatSource()?.pageParams()
    }

    /**
     * Hides the refresh indicator at once and reloads through the loader. Nothing happens until
     * the adapter exists.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (adapter != null) {
            setRefreshing(false)
            loader.load()
        }
    }

    /**
     * Load-more asks for the next page, whose follows are added to the list.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Ignored until the adapter exists, the same as onRefresh.
        if (adapter != null) {
            loader.loadPage(loader.page + 1)
            loadData()
        }
    }

    override fun renderState(state: FollowListState) {
        super.renderState(state)
        // Load-more is enabled on error as well as when more pages exist, so a failed page can be
        // requested again by pulling up.
        binding.refreshLayout.setEnableLoadMore(state.isError || state.isHasMore)
    }

    override fun updateTitleState() {
        // An adapter that is not set and an empty item list both count as no data.
        val hasData = adapter != null && !adapter?.itemList.isNullOrEmpty()

        binding.titleContainer.apply {
            if (isTitleHidden()) {
                // Visibility is only written when it differs from the wanted value.
                if (visibility != View.GONE) visibility = View.GONE
            } else {
                if (visibility != View.VISIBLE) visibility = View.VISIBLE
            }
        }
        binding.edit.isClickable = hasData
        binding.edit.alpha = if (hasData) 1.0f else 0.3f
    }

    override fun getContentHeight(): Int {
        // Any parent that is not a MainTabPage gets the normal height.
        return if ((parentFragment as? MainTabPage)?.isInEditMode() == true) {
            ResourceHelper.getDimension(R.dimen.mine_tab_follow_container_height_edit).toInt()
        } else {
            ResourceHelper.getDimension(R.dimen.mine_tab_follow_container_height_normal).toInt()
        }
    }

    override fun showEditControls() {
        binding.titleContainer.visibility = View.VISIBLE
        binding.edit.visibility = View.VISIBLE
        binding.edit.setOnClickListener { (parentFragment as? MainTabPage)?.enterEditMode() }
    }

    override fun scheduleLayoutUpdate() {
        // Posted, so the height is computed later from the view's message queue. If the container
        // or its layout params are null by then, nothing changes. Reassigning the params makes the
        // view request a new layout.
        layoutContainer?.post(Runnable {
            val params = layoutContainer?.layoutParams ?: return@Runnable
            params.height = getContentHeight()
            layoutContainer?.layoutParams = params
        })
    }

    override fun onPageInvisible() {
        super.onPageInvisible()
        // Tells the adapter that scrolling is idle once the page is hidden, after the base class
        // has handled it.
        adapter?.onScrollIdle()
    }
}
