/*
 * Sorts a load-more page status. NONET or FAILURE calls refreshEmptyOf, and any other status
 * passes the empty LoadMoreNoOp to runIfAddedOf.
 */
package com.melvalor.drama.follow.ui

import com.heytap.yoli.component.view.PageStatus

private fun HistoryFragment.loadMoreRecommendData(actionType: PageStatus) {
    if (actionType == PageStatus.NONET || actionType == PageStatus.FAILURE) {
        this.refreshEmptyOf()
    } else {
        runIfAddedOf(LoadMoreNoOp)
    }
}
