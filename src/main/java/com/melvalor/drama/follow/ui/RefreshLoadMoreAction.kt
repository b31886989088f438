/*
 * Finishes the layout's load-more and marks the fragment as having more data. It then sets
 * load-more enablement from the fragment's own check and hides the list footer if an adapter
 * exists.
 */
package com.melvalor.drama.follow.ui

import com.scwang.smartrefresh.layout.SmartRefreshLayout

public class RefreshLoadMoreAction(public val refreshLayout: SmartRefreshLayout, public val fragment: HistoryFragment) : () -> Unit {
    public override fun invoke(): Unit {
        refreshLayout.finishLoadMore()
        fragment.setHasMoreOf(true)
        refreshLayout.setEnableLoadMore(fragment.isLoadMoreEnabledOf())
        fragment.getCurrentAdapter()?.updateFooterVisibility(false)
    }
}
