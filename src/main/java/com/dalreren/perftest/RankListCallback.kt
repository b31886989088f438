package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.rank.Rank

/**
 * Answer of a ranking-category load: the rankings to show as tabs, or the failure.
 */
interface RankListCallback {

    fun onRankListLoaded(dramaRankList: List<Rank>)

    fun onLoadFailed()
}
