// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// the pull-up (load more) footer of a SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** @return whether the footer shows the no-more-data state. */
    boolean setNoMoreData(boolean noMoreData);
}
