/*
 * Closed set of list actions as singletons, allowing exhaustive when branches.
 */
package com.melvalor.drama.portal.viewmodel

sealed class RankingsAction {
    /**
     * 下拉刷新
     */
    object Refresh: RankingsAction()

    /**
     * 加载更多
     */
    object LoadMore: RankingsAction()

    /**
     * 重试加载
     */
    object Retry: RankingsAction()

}
