package com.melvalor.drama.follow.state

import androidx.annotation.Keep
import com.dalreren.perftest.HistoryItem

@Keep
data class HistoryState(
    val list: List<HistoryItem> = mutableListOf(),
    val isError: Boolean = false,
    val isEmpty: Boolean = false,
    val isHasMore: Boolean = false
)
