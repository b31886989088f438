/*
 * Immutable UI state for the follow list: the followed items, a default drawer list, and loading,
 * error, empty and has-more flags.
 */
package com.melvalor.drama.follow.state

import androidx.annotation.Keep
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.melvalor.drama.follow.bean.FollowBean

@Keep
data class FollowListState(
    val followList: List<FollowBean> = mutableListOf(),
    val defaultDrawerList: List<DrawerInfo> = mutableListOf(),
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val isEmpty: Boolean = false,
    val isHasMore: Boolean = false
)
