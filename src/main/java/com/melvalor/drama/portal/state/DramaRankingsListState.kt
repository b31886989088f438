/*
 * Holds the rankings list screen state: the rank items plus loading and error flags.
 */
package com.melvalor.drama.portal.state

import androidx.annotation.Keep

import com.heytap.yoli.commoninterface.data.rank.RankItem

@Keep
data class DramaRankingsListState(
    val drawerList: List<RankItem> = ArrayList(),
    val isLoading: Boolean = false,
    val isError: Boolean = false,
)
