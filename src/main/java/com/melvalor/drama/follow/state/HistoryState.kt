/*
 * Immutable UI state for the history list: the selectable items plus error, empty and has-more
 * flags.
 */
package com.melvalor.drama.follow.state

import androidx.annotation.Keep
import com.dalreren.perftest.SelectableItem

@Keep
data class HistoryState(
    val list: List<SelectableItem> = mutableListOf(),
    val isError: Boolean = false,
    val isEmpty: Boolean = false,
    val isHasMore: Boolean = false
)
