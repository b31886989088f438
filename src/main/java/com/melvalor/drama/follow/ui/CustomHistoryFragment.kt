/*
 * Adapts a history screen for hosting inside a MainTabPage parent. It lays out the drama and
 * audiobook lists as three-column grids, shows an edit button that hands edit mode to the parent,
 * and sizes the error and empty states by whether the parent is editing. Refreshes travel over the
 * "event_refresh_history" bus key: notifyHistoryChanged posts to it, and the observer added in
 * initObserve reloads the list only for the "refresh_history_with_del" payload. Adapters and
 * statistics parameters take their item context from the parent.
 */
package com.melvalor.drama.follow.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.stat.bean.PageParams
import com.dalreren.perftest.MainTabPage
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.resolveStatSource
import com.melvalor.drama.follow.R

class CustomHistoryFragment : HistoryFragment() {
    companion object {
        private const val TAG = "MineTabHistoryFragment"
        private const val SPAN_COUNT = 3
    }

    override fun skipStat(): Boolean {
        return true
    }


    override fun getTrackPageParams(): PageParams? {
        // Hard cast: this fragment must be hosted by a MainTabPage parent, otherwise
        // this throws ClassCastException.
        val parent = parentFragment as MainTabPage
        // Each step is a safe call, so the result is null if the parent gives no item context, its
        // fragment isn't a PageStatistics, or the stat source yields no params.
        return (parent.provideItemContext()?.fragment as? PageStatistics)?.resolveStatSource()?.pageParams()
    }

    private fun onRefreshEvent(type: Any?) {
        ShortDramaLogger.e(TAG) {
            "mine_tab_history refresh list,fragment isAdded:$isAdded,notify type :$type"
        }
        // The string posted by notifyHistoryChanged never equals this payload, so this fragment's
        // own notifications don't reload its list; isAdded skips the reload for a detached
        // fragment.
        if (isAdded && type == "refresh_history_with_del") {
            refreshListData()
        }
    }

    override fun refreshOnShow() {
        super.refreshOnShow()
        // Nothing happens when getCurrentAdapter returns null.
        getCurrentAdapter()?.onScrollIdle()
    }

    override fun initData() {
        binding.historyTabs.apply {
            val lp = layoutParams
            lp.height =
                resources.getDimensionPixelSize(R.dimen.short_drama_history_tab_container_height_new)

            layoutParams = lp
        }
        // This cast throws if the tab container's layout params aren't MarginLayoutParams;
        // reassigning layoutParams in both blocks makes the view pick up the changes.
        binding.historyTabs.apply {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = 0
            layoutParams = lp
        }
        val dramaRv = binding.dramaRecycleView
        // 1010: view type of drama history items
        setupRecyclerView(
            dramaRv,
            dramaAdapter,
            1010
        )
        val audioBookRv = binding.audioBookRecycleView
        // 1009: view type of audiobook history items
        setupRecyclerView(
            audioBookRv,
            audioBookAdapter,
            1009
        )
        binding.edit.visibility = View.VISIBLE
        binding.edit.setOnClickListener {
            onEditClick(it)
        }
    }

    private fun setupRecyclerView(rv: RecyclerView, adapter: RecyclerView.Adapter<*>?, type: Int) {
        val layoutManager = GridLayoutManager(context, SPAN_COUNT)
        rv.layoutManager = layoutManager
        // Items of the given view type take one column, all others span the whole row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With SPAN_COUNT 3, a drama item of type 1010 takes 1 of 3 columns, so three fit
                // per row, while any other type fills all 3; with a null adapter every position
                // fills the row.
                return if (adapter != null && (adapter.getItemViewType(position) == type)) {
                    1
                } else {
                    layoutManager.spanCount
                }
            }
        }
    }

    override fun initObserve() {
        super.initObserve()
        LiveDataBus.get().with("event_refresh_history").observe(this) {
            onRefreshEvent(it)
        }
    }

    private fun onEditClick(view: View) {
        // The soft cast makes the click do nothing when the parent isn't a MainTabPage.
        val parent = parentFragment as? MainTabPage
        parent?.enterEditMode()
    }

    override fun onErrorStateShown() {
        super.onErrorStateShown()

        val parent = parentFragment as? MainTabPage
        // Without a MainTabPage parent the non-editing height is used.
        val isEditing = parent?.isInEditMode() ?: false
        val topMargin = if (isEditing) {
            ResourceHelper.instance.getDimension(com.melvalor.drama.resource.R.dimen.short_drama_mine_tab_error_state_top_height_editing)
        } else {
            ResourceHelper.instance.getDimension(com.melvalor.drama.resource.R.dimen.short_drama_mine_tab_error_state_top_height)
        }

        // The chosen dimension becomes the state view's height, truncated by toInt(), even though
        // the variable is named as a margin.
        binding.stateView.apply {
            val lp = layoutParams
            lp.height = topMargin.toInt()
            layoutParams = lp
        }
    }

    override fun onEmptyStateShown() {
        super.onEmptyStateShown()
        // Unlike the error state, the height here goes to both adapters as their top margin, and
        // only when they are CustomHistoryAdapter instances.
        val parent = parentFragment as? MainTabPage
        val isEditing = parent?.isInEditMode() ?: false
        val topMargin = if (isEditing) {
            ResourceHelper.instance.getDimension(com.melvalor.drama.resource.R.dimen.short_drama_mine_tab_empty_state_top_height_editing)
        } else {
            ResourceHelper.instance.getDimension(com.melvalor.drama.resource.R.dimen.short_drama_mine_tab_empty_state_top_height)
        }
        (dramaAdapter as? CustomHistoryAdapter)?.setTopMargin(topMargin.toInt())
        (audioBookAdapter as? CustomHistoryAdapter)?.setTopMargin(topMargin.toInt())
        binding.refreshLayout.setEnableLoadMore(false)
    }

    override fun onHasDataChanged(hasData: Boolean) {
        super.onHasDataChanged(hasData)
        binding.edit.isClickable = hasData
        // Without data the button stays visible but is dimmed to 30% opacity and stops taking
        // clicks.
        binding.edit.alpha = if (hasData) 1f else 0.3f
    }

    override fun notifyHistoryChanged() {
        LiveDataBus.get().with("event_refresh_history")
            .postValue("notify refreshing history by mine tab")
    }

    override fun setTabs(tabs: ArrayList<String>) {
        for (name in tabs) {
            // Tabs are appended in list order and existing tabs aren't removed, so a second call
            // adds the names again.
            val tab = binding.historyTabs.newTab().setCustomView(R.layout.short_drama_history_tab_item)
            val customView = tab.customView
            customView?.findViewById<TextView>(R.id.tab_category)?.apply {
                text = name
            }

            tab.view.setBackgroundDrawable(null)
            binding.historyTabs.addTab(tab.updateTabView())
        }
    }

    override fun setEditMode(isEdit: Boolean) {
        super.setEditMode(isEdit)
        // The edit button is hidden while editing and shown again on leaving edit mode.
        binding.edit.visibility = if (isEdit) View.GONE else View.VISIBLE
    }

    override fun createAdapter(isAudioBook: Boolean): HistoryAdapter {
        val parent = parentFragment as MainTabPage
        // Falls back to this fragment's own itemContext when the parent provides none.
        val behaviorCtx = parent.provideItemContext() ?: itemContext
        val type = if (isAudioBook) {
            HistoryFragment.HistoryTabType.AUDIOBOOK
        } else {
            HistoryFragment.HistoryTabType.DRAMA
        }
        return CustomHistoryAdapter(behaviorCtx, type, createItemClickListener(), viewLifecycleOwner)
    }
}
